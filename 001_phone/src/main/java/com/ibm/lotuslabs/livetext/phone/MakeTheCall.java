package com.ibm.lotuslabs.livetext.phone;

import com.ibm.rcp.content.IDocumentContent;

import java.io.File;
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
	// 
	// ciscoJabber commandline
	// 
	//   -URI string is the URI. For example “-URI tel:1234”. 
	// 
	
	private static boolean useWorkbenchShell = Platform.getBundles("com.ibm.rcp.annotation", "1.5.3") == null;
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// unused.			
	}

	public void run(IAction action) {
		if (number != null) {
			callNumber(number);	
		}
	}

	private void callNumber(String number) {

		// Drops a bracketed trunk zero before the digits are stripped, so "+44 (0)20 7946" dials
		// +44207946 rather than +440207946.
		number = number.replace("(0)","");
		// keep only the digits and dial them with a leading +
		String call = number.replaceAll("[^\\d]", "");
		call = "+" + call;
		
		Shell shell = null;
		if (useWorkbenchShell) {
			shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		} else {
			// Without the workbench shell this relies on being called on the UI thread, where
			// Display.getCurrent() is not null.
			shell = Display.getCurrent().getActiveShell();
		}

		// C:\Program Files (x86)\Cisco Systems\Cisco Jabber\CiscoJabber.exe
		// C:\Program Files\Cisco Systems\Cisco Jabber\CiscoJabber.exe
		
		// what type of operating system are we running on
		boolean is64bit = false;
		// On Windows the presence of the ProgramFiles(x86) variable decides 64-bit; elsewhere
		// os.arch containing "64" does, though the paths below are Windows paths either way.
		if (System.getProperty("os.name").contains("Windows")) {
		    is64bit = (System.getenv("ProgramFiles(x86)") != null);
		} else {
		    is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
		}
		
		File f;
		// A 64-bit Windows keeps the 32-bit Jabber under "Program Files (x86)", so that path is
		// chosen there.
		if(is64bit){
			// 64bit
		    f = new File("C:\\Program Files (x86)\\Cisco Systems\\Cisco Jabber\\CiscoJabber.exe");
		}else{
			// 32bit
			f = new File("C:\\Program Files\\Cisco Systems\\Cisco Jabber\\CiscoJabber.exe");
		}
		
		try {
			if (f.isFile() && f.canRead()) {
		        Runtime rt = Runtime.getRuntime();
				rt.exec(new String[] { f.toString(), "-URI", "tel:" + call });
			}else{
				  MessageDialog.openInformation(shell, "Make the Call", "Cisco Jabber Software not found.");
			}
		} catch (Exception ex) {
			  MessageDialog.openInformation(shell, "Make the Call", ex.getMessage());
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IDocumentContent content = getContent(selection);
		// The number is cached here and read by run; a selection that is not document content
		// clears it and disables the action.
		number = getNumber(content);
		action.setEnabled(number != null);
	}

	private String getNumber(IDocumentContent content) {
		String phoneNum = null;
			if (content != null) {
				// prefer the 'phone' property of the content
				phoneNum = getProperty(content, "phone"); 

				// fall back to the recognized text
				if (phoneNum == null) {
					// Used only when the 'phone' property is absent or blank after trimming.
					phoneNum = content.getText();
				}
			}
		
		return phoneNum;
	}

	/**
	 * Gets property value from content
	 * 
	 * @param content			The contents
	 * @param propertyName		The name of the property
	 * @return String			Property value
	 */
	private String getProperty(IDocumentContent content, String propertyName) {
		String property = null;
		Properties prop = content.getProperties();
		if (prop != null) {
			String val = prop.getProperty(propertyName);
			if (val != null) {
				val = val.trim();
				// A whitespace-only value counts as missing, so the caller falls back to the text.
				if (val.length() > 0) {
					property = val;
				}
			}
		}

		return property;
	}
	

	private IDocumentContent getContent(ISelection selection) {
		IDocumentContent content = null;
		if (selection instanceof IStructuredSelection) {
			Object obj = ((IStructuredSelection) selection).getFirstElement();
			if (obj instanceof IDocumentContent) {
				content = (IDocumentContent) obj;
			}
		}
		return content;
	}
}
