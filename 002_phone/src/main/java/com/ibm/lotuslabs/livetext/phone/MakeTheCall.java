package com.ibm.lotuslabs.livetext.phone;

import com.ibm.rcp.content.IDocumentContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class MakeTheCall implements IObjectActionDelegate {

	private String number = null;

	/**
	 * Evaluated once per class load: the workbench window shell is used only when no
	 * com.ibm.rcp.annotation bundle matching that version is installed.
	 */
	private static boolean useWorkbenchShell = Platform.getBundles("com.ibm.rcp.annotation","1.5.3")==null;

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	@Override
	public void run(IAction action) {
		if (this.number != null) {
			callNumber(number);
		}
	}
	private void callNumber(String number) {

		// Drops the "(0)" trunk prefix before digits are kept, so it does not end up inside an
		// international number.
		number = number.replace("(0)", "");
		// Keeps only the digits and a leading "+"; "+44 (0)20 1234-5678" becomes "+442012345678".
		String call = number.replaceAll("[^\\d]", "");
		if (number.trim().startsWith("+"))
			call = "+" + call;
		Shell shell = null;
		if (useWorkbenchShell){
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		} else {
			shell = Display.getCurrent().getActiveShell();
		}
		
		boolean is64bit = false;
		if (System.getProperty("os.name").contains("Windows")) {
		    // On Windows the bitness comes from the ProgramFiles(x86) environment variable, which
		    // decides which Program Files folder holds the client.
		    is64bit = (System.getenv("ProgramFiles(x86)") != null);
		} else {
		    is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
		}
		File f;
	      if (is64bit) {
	    	  f = new File("C:\\Program Files (x86)\\Cisco Systems\\Cisco Jabber\\CiscoJabber.exe");
	      } else {
				f = new File("C:\\Program Files\\Cisco Systems\\Cisco Jabber\\CiscoJabber.exe");
	  		}   
		try {

			if (f.isFile() && f.canRead()) {
				ArrayList<String> params = new ArrayList<String>();

				params.add(f.toString());
				// The URI switch and the tel: URI go to the process as two arguments.
				params.add("-URI");
				params.add("tel:"+call);
				new ProcessBuilder(
						params).start();
			} else {
				MessageDialog.openInformation(shell, "Make the Call", "Cisco Jabber Software not found.");
			}
		} catch (Exception ex) {
			// Any launch failure is reported in a dialog rather than thrown out of the action.
			MessageDialog.openInformation(shell, "Make the Call",ex.getMessage());
		}

	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection sel) {
		IDocumentContent content = getContent(sel);
		this.number = getNumber(content);
		// The action stays disabled unless the selection yields a phone property or text.
		action.setEnabled(this.number!=null);
	}

	/**
	 * Gets the number from an IDocumentContent. It looks first for
	 * a property "phone" and if not found uses the text of the content
	 */
	private String getNumber(IDocumentContent content) {
		String phoneNum = null;
		if (content!=null) {
			phoneNum = getProperty(content,"phone");
			// A "phone" property that is blank after trimming counts as missing, so the content
			// text is used instead.
			if (phoneNum==null) {
				phoneNum = content.getText();
			}
		}
		return phoneNum;
	}


	/**
	 * Get the value of a properties from IDocumentContent
	 */
	private String getProperty(IDocumentContent content,String propertyName) {
		String property = null;
		Properties prop = content.getProperties();
		if (prop!=null) {
			String val = prop.getProperty(propertyName);
			if (val!=null) {
				val = val.trim();
				if (val.length()>0){
					property = val;
				}
			}
		}
		return property;
	}
	/**
	 * Gets an instance of IDocumentContent for an ISelection
	 * Return null if the selection is not of the expected type
	 */
	private IDocumentContent getContent(ISelection selection) {
		IDocumentContent content = null;
		if (selection instanceof IStructuredSelection) {
			// Only the first element of a multi-selection is considered.
			Object obj = ((IStructuredSelection)selection).getFirstElement();
			if (obj instanceof IDocumentContent) {
				content = (IDocumentContent)obj;
			}
		}
		return content;
	}
}
