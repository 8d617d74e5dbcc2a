package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.undo.AbstractUndoableEdit;

import com.tf.drawing.DrawingObject;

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
		Element shapeEl = ((XMLDocument) pane.getDocument()).findElement(offset - 1, XML.Tag.VML_SHAPE);
		setTargetElement(shapeEl);
		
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
		
		((XMLDocument) pane.getDocument()).beginEdit(offset); // the text and the shape's holding it undo as one
		super.actionPerformed(ev);
		// the caret goes into the new paragraph, so typing goes into the shape
		Element txbxEl = ((XMLDocument) pane.getDocument()).findElement(offset, XML.Tag.TXBX_CONTENT);
		if (txbxEl != null) {
			pane.selectRange(txbxEl.getStartOffset(), txbxEl.getStartOffset());
			// the shape holds text now, as one read with its v:textbox: a press in it goes into its text
			DrawingObject shape = ElementProperties.getDrawingObject(((XMLDocument) pane.getDocument()).getCharacterElement(shapeEl.getStartOffset()).getAttributes());
			DrawingElementHolder holder = new DrawingElementHolder(shape);
			shape.setElementHolder(holder);
			((XMLDocument) pane.getDocument()).addEdit(new AbstractUndoableEdit() {
				public void undo() {
					super.undo();
					shape.setElementHolder(null);
				}

				public void redo() {
					super.redo();
					shape.setElementHolder(holder);
				}
			});
		}
		((XMLDocument) pane.getDocument()).endEdit();
	}
}
