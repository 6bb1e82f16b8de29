/*
 * Checks how MakeTheCall enables its action from the selection. content() builds an
 * IDocumentContent with a chosen text and an optional phone property, and after each
 * selectionChanged call the test reads isEnabled on the same Action.
 */
package com.ibm.lotuslabs.livetext.phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rcp.content.IDocumentContent;

import java.util.Properties;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class MakeTheCallTest {

	private static IDocumentContent content(String text, String phone) {
		Properties properties = new Properties();
		// A null phone leaves the property unset, because Properties rejects null values.
		if (phone != null)
			properties.setProperty("phone", phone);
		return new IDocumentContent() {
			public String getText() {
				return text;
			}

			public Properties getProperties() {
				return properties;
			}
		};
	}

	@Test
	public void selectionEnablesTheActionOnlyForDocumentContent() {
		MakeTheCall call = new MakeTheCall();
		Action action = new Action() {
		};
		call.selectionChanged(action, new StructuredSelection(content(null, "+1 555 0100")));
		assertTrue("phone property", action.isEnabled());
		call.selectionChanged(action, new StructuredSelection(content(null, "  ")));
		assertFalse("blank phone property and no text", action.isEnabled());
		call.selectionChanged(action, new StructuredSelection(content("555 0100", "  ")));
		assertTrue("text when the phone property is blank", action.isEnabled());
		// A plain string is not IDocumentContent, so the action must turn off even though the
		// string reads as a number.
		call.selectionChanged(action, new StructuredSelection("555 0100"));
		assertFalse("no document content", action.isEnabled());
	}
}
