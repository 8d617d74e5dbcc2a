/*
 * Moves the caret, or extends the selection, by one visible width. The visible rectangle is
 * shifted left or right by its own width, a corner of the shifted rectangle is mapped to a
 * document offset, and the offset is clamped to the document before use.
 */
package com.tf.write.text.xml;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

class PageMoveAction extends EditorAction {

	/** select */
	private boolean select;

	/** backward */
	private boolean backward;

	/**
	 * PageMoveAction
	 * <p>
	 * 
	 * @param name
	 *            java.lang.String
	 * @param backward
	 *            boolean
	 * @param select
	 *            boolean
	 */
	public PageMoveAction(String name, boolean backward, boolean select) {
		super(name);
		this.select = select;
		this.backward = backward;
	}

	public void actionPerformed(ActionEvent ae) {

		EditorComponent editor = getEditorComponent(ae);
		if (editor != null) {
			Rectangle visible = new Rectangle();
			editor.computeVisibleRect(visible);
			if (backward) {
				// Backward movement stops at x = 0; forward movement is not limited here.
				visible.x = Math.max(0, visible.x - visible.width);
			} else {
				visible.x += visible.width;
			}
			// Nothing happens when the editor reports no caret offset (-1).
			if (editor.getCaretOffset() != -1) {
				int newpos = 0;
				if (backward) {
					// Backward takes the top-left corner. Forward takes the bottom-right pixel: x
					// + width and y + height lie just outside the rectangle, hence the -1.
					newpos = editor.viewToOffset(new Point(visible.x, visible.y));
				} else {
					newpos = editor.viewToOffset(new Point(visible.x
							+ visible.width - 1, visible.y + visible.height - 1));
				}
				XMLEditorModel doc = editor.getEditorModel();
				// An offset past the last index is pinned to length - 1, and a negative one to 0;
				// an offset of exactly 0 is left as is. Example: length 100 and newpos 150 gives
				// 99.
				if ((newpos != 0) && (newpos > doc.getLength() - 1)) {
					newpos = doc.getLength() - 1;
				} else if (newpos < 0) {
					newpos = 0;
				}

				// select chooses selectTo instead of placeCaret.
				if (select) {
					editor.selectTo(newpos);
				} else {
					editor.placeCaret(newpos);
				}
			}
		}
	}
}
