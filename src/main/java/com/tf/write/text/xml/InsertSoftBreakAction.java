package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

public class InsertSoftBreakAction extends StyledEditorAction {
	public InsertSoftBreakAction() {
		super("insertSoftBreakAction");
	}

	/**
	 * The operation to perform when this action is triggered.
	 * 
	 * @param e
	 *            the action event
	 */
	public void actionPerformed(ActionEvent e) {
		EditorComponent target = getEditorComponent(e);
		if ((target != null) && (e != null)) {
			if ((!target.isEditable()) || (!target.isEnabled())) {
				UIManager.getLookAndFeel().provideErrorFeedback(target);
				return;
			}
			XMLDocument doc = (XMLDocument) target.getDocument();
			ViewController protocol = target.getViewController();
			int dot = Math.min(protocol.getPageCount(), protocol
					.getCaretPosition());
			int mark = Math.max(protocol.getPageCount(), protocol
					.getCaretPosition());

			// insertSoftBreak in table
			Element tr = doc.getTableElement(dot);
			if (tr != null) {
				CellSelector.getInstance(target, false);

				Element paragraph = doc.getCellElement(dot);
				Element row = paragraph.getParent();
				int trIdx = tr.getChildStart(row.getStartOffset());
				row.getChildStart(paragraph.getStartOffset());

				if (row.getChildCount() - 1 == row.getChildStart(dot)) {
					// only made when insert soft break is pressed at last cell of a row
					if (tr.getChild(trIdx + 1) != null) {
						Element tmpElem = tr.getChild(trIdx + 1).getChild(0);
						dot = tmpElem.getStartOffset();
						mark = tmpElem.getStartOffset();
					} else {
						dot = tr.getEndOffset();
						mark = tr.getEndOffset();
					}
				}
			}

			doc.beginEdit(dot);
			if (dot != mark) {
				try {
					doc.remove(dot, mark - dot);
				} catch (XmlException de) {
					UIManager.getLookAndFeel().provideErrorFeedback(target);
				}
			}
			
			AttributeSet2 saticAttr = ((DocumentEditor) ((WriteEditorPane) target)
					.getEditor()).getCharacterAttributes();

			StyleAttributes allAttr0 = new StyleAttributes();
			allAttr0.addAttributes(saticAttr);
			ElementUtil.setControlCode(allAttr0, 6); // soft break code

			String content = "\u000E";
			if (content != null && content.length() > 0) {

				try {
					doc.insertString(dot, content, allAttr0); 
				} catch (XmlException de) {
					UIManager.getLookAndFeel().provideErrorFeedback(target);
				}
			}
			
			target.setSelectionStart(dot + 1);
			target.setSelectionEnd(dot + 1);
			
			doc.endEdit();

			AutoCorrectHandler.autoCorrect((WriteEditorPane) target, target.getCaretOffset() - 2,
					content);
		}
	}
}
