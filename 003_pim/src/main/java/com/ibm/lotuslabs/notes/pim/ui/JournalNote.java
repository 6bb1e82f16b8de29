/*
 * A journal entry editor made of a subject line and a multi-line body, each showing grey
 * placeholder text while empty. Any key press in either field marks the note dirty, and save
 * writes it only when dirty or forced, through a runnable handed to Applications.execute. The
 * first save creates a journal document and keeps its UNID, so later saves rewrite that document's
 * Subject and Body items. createValueMap turns a stored document into a map, which the map
 * constructor or loadDocument feeds back into the fields. Items set through setProperties are
 * applied to the document on each save.
 */
package com.ibm.lotuslabs.notes.pim.ui;

import com.ibm.lotuslabs.notes.pim.Applications;
import com.ibm.lotuslabs.notes.pim.IDatabaseRunnable;
import com.ibm.lotuslabs.notes.pim.JournalEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class JournalNote extends Composite {

	private MyText text;

	private MyText subject;

	private boolean isDirty = false;

	private String unid;

	private Map properties;

	/**
	 * Display.getCurrent() returns null off the UI thread, so a note must be built on that thread.
	 */
	private Color background = Display.getCurrent().getSystemColor(
			SWT.COLOR_WHITE);

	private Color textcolor = Display.getCurrent().getSystemColor(
			SWT.COLOR_BLACK);

	private Color ghostcolor = Display.getCurrent().getSystemColor(
			SWT.COLOR_GRAY);

	private static final String UNID = "unid";

	private static final String SUBJECT = "subject";

	private static final String BODY = "body";

	public JournalNote(Composite parent) {
		super(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		setLayout(layout);
		setBackground(background);

		subject = new MyText(this, "Subject", SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		subject.setLayoutData(data);

		text = new MyText(this, "Type text here for this item.", SWT.BORDER
				| SWT.MULTI | SWT.WRAP);
		data = new GridData(GridData.FILL_BOTH);
		text.setLayoutData(data);
	}

	/**
	 * Both fields are cleared first, then loadDocument fills them; a null subject or body in the
	 * map brings the placeholder back.
	 */
	public JournalNote(Composite parent, Map map) {
		this(parent);
		subject.setText("");
		text.setText("");
		loadDocument(map);
	}

    public void setProperties(Map properties) {
        this.properties = properties;
    }
    
    protected Map getProperties() {
        return properties;
    }
    
    protected void addProperties(Document doc) {
        Map prop = getProperties();
        if(prop != null) {
            Set keys = prop.keySet();
            Iterator itr = keys.iterator();
            while(itr.hasNext()) {
                Object key = itr.next();
                Object val = prop.get(key);
                try {
                // A null value in the map deletes that item from the document; any other value
                // replaces it.
                if(val == null) {
                    doc.removeItem(key.toString());
                } else {
                    doc.replaceItemValue(key.toString(), val);
                }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	private void saveEntry(final String subject, final String text) {
		IDatabaseRunnable run = new IDatabaseRunnable() {
			public void run(Session session, Database db) throws NotesException {
				Document entry = null;
				// With no stored UNID, or no document found for it, the entry is created as a new
				// journal document and its UNID is kept for later saves.
				if (unid != null) {
					entry = db.getDocumentByUNID(unid);
				}
				if (entry != null) {
					// Each item is removed before being written, so the document ends up with only
					// the new value instead of an extra item beside the old one.
					entry.removeItem("Subject");
					entry.appendItemValue("Subject", subject);
					entry.removeItem("Body");
					RichTextItem body = entry.createRichTextItem("Body");
					body.appendText(text);
				} else {
					entry = JournalEntry.createJournalDocument(session, db, subject, text);
					unid = entry.getUniversalID();
				}
				// Properties go on after Subject and Body, so a property keyed "Subject" replaces
				// the text just written.
				addProperties(entry);
				entry.save();
			}

		};
		Applications.execute(Applications.APP_JOURNAL, "Saving Journal Entry",
				run);
	}

	public void save(boolean force) {
		// Ctrl+S calls this with force true, so it saves even when nothing was typed.
		if (isDirty || force) {
			String text = getText();
			String subject = getSubject();
			saveEntry(subject, text);
		}
	}

	public String getText() {
		if (text == null)
			return "";
		return text.getText();
	}

	public void setText(String text) {
		if (this.text != null) {
			this.text.setText(text);
		}
	}

	public String getSubject() {
		if (subject == null)
			return "";
		return subject.getText();
	}

	public void setSubject(String subject) {
		if (this.subject != null) {
			this.subject.setText(subject);
		}
	}

	public boolean setFocus() {
		return text.setFocus();
	}

	/**
	 * Text field that shows a grey placeholder ("ghost") text while empty.
	 */
	class MyText implements KeyListener, FocusListener {

		Text item;

		String ghost;

		boolean bGhosted;

		public MyText(Composite parent, String ghost, int flags) {
			item = new Text(parent, flags);
			this.ghost = ghost;
			bGhosted = false;
			item.addKeyListener(this);
			item.addFocusListener(this);
			setGhost();
		}

		public void setText(String text) {
			// Only null shows the placeholder; an empty string is kept as real, empty text.
			if (text == null) {
				setGhost();
			} else {
				item.setForeground(textcolor);
				item.setText(text);
				bGhosted = false;
			}
		}
		
		private void setGhost() {
			// With no placeholder this falls back to setText(""), which sets the text to empty and
			// does not loop, because the argument is not null.
			if (ghost == null) {
				setText("");
			} else {
				item.setForeground(ghostcolor);
				item.setText(ghost);
				bGhosted = true;
				item.clearSelection();
			}
		}
		
		public boolean setFocus() {
			return item.setFocus();
		}

		public String getText() {
			// While the placeholder shows, the widget holds the placeholder string, so an empty
			// result keeps it out of saves.
			if (bGhosted) {
				return "";
			}
			return item.getText();
		}

		public void setLayoutData(Object data) {
			item.setLayoutData(data);
		}

		public void focusGained(FocusEvent event) {
			// Clearing on focus means typing starts in an empty field rather than after the
			// placeholder.
			if (bGhosted) {
				setText("");
			}
		}

		public void focusLost(FocusEvent event) {
			if (ghost != null) {
				// Trimming means a field holding only spaces, e.g. "   ", is treated as empty and
				// shows the placeholder again.
				String t = item.getText().trim();
				if (t.length() == 0) {
					setGhost();
				}
			}
		}

		public void keyPressed(KeyEvent e) {
			// Every key counts, including modifier keys and shortcuts, so Ctrl+C alone marks the
			// note dirty.
			isDirty = true;
		}

		// Clipboard, select-all and save shortcuts
		public void keyReleased(KeyEvent e) {
			// The mask must equal MOD1 exactly, so Ctrl+Shift+S matches none of these shortcuts,
			// while Ctrl+S calls save(true).
			if (e.stateMask == SWT.MOD1) {
				if (e.keyCode == 'x' || e.keyCode == 'X') {
					item.cut();
				} else if (e.keyCode == 'c' || e.keyCode == 'C') {
					item.copy();
				} else if (e.keyCode == 'a' || e.keyCode == 'A') {
					item.selectAll();
				} else if (e.keyCode == 'v' || e.keyCode == 'V') {
					item.paste();
				} else if (e.keyCode == 's' || e.keyCode == 'S') {
					save(true);
				}
			}
		}
	}

    public static Map createValueMap(Document doc) throws NotesException {
        Map map = new HashMap();
        map.put(UNID, doc.getUniversalID());
        String title = doc.getItemValueString("Subject");
        // A blank value becomes null, e.g. a Subject of "  " maps to null, so loading it shows the
        // placeholder instead of spaces.
        if(title != null && title.trim().length() == 0) {
            title = null;
        }
        map.put(SUBJECT, title);
		String contents = doc.getItemValueString("Body");
        if(contents != null && contents.trim().length() == 0) {
            contents = null;
        }
		map.put(BODY, contents);
        return map;
    }
    
	public void loadDocument(Map map) {
	    // A missing UNID leaves unid null, so the next save creates a new journal document instead
	    // of updating one.
	    unid = (String)map.get(UNID);
	    setSubject((String)map.get(SUBJECT));
	    setText((String)map.get(BODY));
	}

}
