/*
 * Deletes the word after the caret by running a next-word selection move and then removing
 * whatever that move selected.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Caret 다음의 단어를 선택하여 삭제한다.
 */
class DeleteWordAction extends EditorAction {

	public DeleteWordAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		EditorComponent editor = getEditor(e);
		if (editor != null) {
			// 길이가 1인 cell에서는 삭제하지 않는다.
			Element te = ((XMLDocument)editor.getDocument()).getElement(editor.getSelectionStart(), XML.Tag.TC);
			// A cell one position long, for example start 10 and end 11, returns before anything
			// moves.
			if(te != null && te.getEndOffset() - te.getStartOffset() == 1){
				return;
			}
			(
				new MoveElementAction("selection-next-word", true)).actionPerformed(e);
			// Only a non-empty selection is removed; a failed removal is printed and not thrown.
			if(editor.getSelectionStart() != editor.getSelectionEnd()){
				try {
					editor.getDocument().remove(editor.getSelectionStart(), editor.getSelectionEnd()-editor.getSelectionStart());
				} catch (XmlException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
