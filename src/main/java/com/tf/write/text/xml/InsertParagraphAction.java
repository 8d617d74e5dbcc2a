package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * 문단 삽입과 관련된 EventHandler.
 */

public class InsertParagraphAction extends InsertElementAction {
	private WriteEditorPane editor;

	private static XML.Tag[] tags = { XML.Tag.WX_SECT, XML.Tag.TC,
			XML.Tag.TXBX_CONTENT, XML.Tag.HDR, XML.Tag.FTR };

	public InsertParagraphAction() {
		super("insert-para", tags, XML.Tag.P);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
	}

	/**
	 * command 실행을 위한 value를 넘겨준다.
	 * 
	 * @param editor
	 *          에디터 인스턴스.
	 * @param value
	 *          모델에 추가될 입력 값
	 */
	public void setInputData(WriteEditorPane editor, byte[] value) {
		// A null editor leaves the state unchanged; a null value keeps the editor but sets no
		// input value.
		if (editor == null) {
			return;
		}
		this.editor = editor;
		if (value == null) {
			return;
		}
		super.setInputValue(value);
	}

}
