package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Inserts an empty paragraph wrapped in text box content.
 */
public class InsertParaAction extends ActionBase4 {
	private static XML.Tag[]	tags = {XML.Tag.VML_SHAPE};

	/** Constructor. */
	public InsertParaAction() {
		super("insert-para", tags, XML.Tag.TXBX_CONTENT);
	}

	public void actionPerformed(ActionEvent ev) {
		WriteEditorPane pane = getWritePane(ev);
		// Inserts at the selection end without replacing the selected text.
		setReplaceMode(false);
		int offset = pane.getSelEnd();
		setInsertOffset(offset);
		// into the selected shape, not into a shape that starts where it ends
		setTargetElement(((XMLDocument) pane.getDocument()).findElement(offset - 1, XML.Tag.VML_SHAPE));
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?StartFragment?>");
		sb.append("<w:txbxContent>");
		sb.append("<w:p>");
		sb.append("</w:p>");
		sb.append("</w:txbxContent>");
		sb.append("<?EndFragment?>");
		
		try {
			// UTF-8 is always supported, so the empty catch cannot be reached.
			super.setFragment(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {}
		
		super.actionPerformed(ev);
		// the caret goes into the new paragraph, so typing goes into the shape
		Element txbxEl = ((XMLDocument) pane.getDocument()).findElement(offset, XML.Tag.TXBX_CONTENT);
		if (txbxEl != null) {
			pane.selectRange(txbxEl.getStartOffset(), txbxEl.getStartOffset());
		}
	}
}
