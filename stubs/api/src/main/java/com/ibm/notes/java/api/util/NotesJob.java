/*
 * Stand-in for the Notes client's NotesJob: an Eclipse job whose work runs with the Notes
 * session. A NotesException ends the job with an error status.
 */
package com.ibm.notes.java.api.util;

import lotus.domino.NotesException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public abstract class NotesJob extends Job {

	public NotesJob(String name) {
		super(name);
	}

	protected final IStatus run(IProgressMonitor monitor) {
		try {
			return runInNotesThread(monitor);
		} catch (NotesException e) {
			return new Status(IStatus.ERROR, "notes.api.standin", e.getMessage(), e);
		}
	}

	protected abstract IStatus runInNotesThread(IProgressMonitor monitor) throws NotesException;
}
