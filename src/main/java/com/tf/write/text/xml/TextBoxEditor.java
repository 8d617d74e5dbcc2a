/*
 * Inserts a configured text box at the caret of the pane the event came from. It writes the shape
 * and, for a vertical box, rewrites its content to flow vertically. It then lets the superclass
 * insert the box, fills the new box with the configured text and puts the caret at the box's
 * start.
 */
package com.tf.write.text.xml;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Inserts a text box (shape type 202) at the caret, in the frame and with the text configured;
 * a vertical box flows its text top to bottom. The caret goes into the box.
 */
public class TextBoxEditor extends InsertShapeAction {
	/**
	 * Shared by all instances, and each insertion takes the next value, so shape ids run
	 * _x0000_s2049, _x0000_s2050 and so on.
	 */
	private static int count;
	private boolean vertical;
	private String text;
	private Rectangle frame = new Rectangle(0, 0, 2880, 1440);

	public void configure(boolean vertical, String text, Rectangle frame) {
		this.vertical = vertical;
		this.text = text;
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		WriteEditorPane pane = getEditorPane(e);
		if (pane == null) {
			return;
		}
		int offset = pane.getCaretPosition();
		writeShape("_x0000_s" + (2049 + count++), 202, frame);
		if (vertical) {
			try {
				// Only the exact tag <v:textbox> with no attributes is rewritten. Every Java
				// platform supports UTF-8, so the catch does not fire.
				String xml = new String(getContent(), "UTF-8").replace("<v:textbox>",
						"<v:textbox style=\"layout-flow:vertical\">");
				setContent(xml.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				throw new IllegalStateException(ex);
			}
		}
		super.actionPerformed(e);
		XMLDocument doc = (XMLDocument) pane.getDocument();
		// The box is searched one position past the caret offset taken before the insertion.
		Element box = doc.findElement(offset + 1, XML.Tag.TXBX_CONTENT);
		if (box != null) {
			try {
				if (text != null && text.length() > 0) {
					doc.insertString(box.getStartOffset(), text, null);
				}
			} catch (XmlException ex) {
				ex.printStackTrace();
			}
			pane.selectRange(box.getStartOffset(), box.getStartOffset());
		}
		// The text is used once: a later insertion without configure gets an empty box, while
		// vertical and frame stay as set.
		text = null;
	}
}
