/*
 * Inserts a page break by forwarding to the editor kit's PageBreak action with the controller's
 * editor as event source; it has no mode check of its own.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 * "쪽 나누기" 관련 액션을 처리하는 클래스
 */
public class PageBreak extends WriteAction {

	public void actionPerformed(ActionEvent je) {
		WriteEditorPane AContext = findController(je).getEditor();
		XMLEditorKit kit = (XMLEditorKit) AContext.getKit();
		kit.getAction("PageBreak").actionPerformed(
				new ActionEvent(AContext, 1001, "PageBreakAction"));
		
	}

}
