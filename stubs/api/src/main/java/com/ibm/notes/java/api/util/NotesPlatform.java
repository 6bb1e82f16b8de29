/*
 * Stand-in for the Notes client's NotesPlatform: it hands out the one session of the in-memory
 * Domino stand-in.
 */
package com.ibm.notes.java.api.util;

import lotus.domino.Session;

public class NotesPlatform {

	private static final NotesPlatform instance = new NotesPlatform();

	private final Session session = new Session();

	public static NotesPlatform getInstance() {
		return instance;
	}

	public Session getSession() {
		return session;
	}
}
