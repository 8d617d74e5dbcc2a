/*
 * Opens the footnote options dialog for the note at the selection start. computeMode allows it
 * only in main, footnote and endnote layout modes. For a range, it also requires both ends to lie
 * in the same note. actionPerformed then reads that note's footnote and section numbering
 * properties and passes them to InsertFootnoteDialog.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FootnotePr;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.SectionNumbering;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.InsertFootnoteDialog;

import java.awt.event.ActionEvent;

/**
 * Note Option dialog 를 처리하는 클래스
 */
public class NoteOption extends WriteAction {

	public void actionPerformed(ActionEvent je) {

		if (!isEnabledInMode(computeMode(findContainer(je))))
			return;

		WriteEditorPane AContext = findTextBody(je);
		XMLDocument doc = (XMLDocument) AContext.getDocument();
		// gubun tells the dialog where the selection starts: 1 inside a footnote element, 2 on a
		// note marker. With neither, nothing is shown.
		int gubun = 0;

		if (doc.getFootnoteElement(AContext.getSelectionStart()) != null)
			gubun = 1;
		else if (doc.findNoteMarker(AContext.getSelectionStart()) != null)
			gubun = 2;
		if (gubun == 0)
			return;

		Element Footnote = doc.findNoteElement(AContext
				.getSelectionStart());
		FootnotePr ft = ElementProperties.getPageBorder(Footnote.getAttributes())
				.getFootnotePr();
		SectionNumbering sn = ElementProperties.getDocumentPropsOrNew(
				Footnote.getAttributes()).getSectionNumbering();
		// The numbering position is copied from the document's properties, not from the note's own
		// attributes.
		sn.setPosition(ElementProperties.getDocumentPropsOrNew(
				doc.getDocumentAttributes()).getPosition());
		// more is true when the first root element has more than one child.
		boolean more = (doc.getRootElement(0).getChildCount() > 1) ? true
				: false;
		InsertFootnoteDialog.showDialog(findContainer(je), ft, sn, more, gubun);

	}

	public int computeMode(WriteHost frame) {
		if (!isEnabledInMode(super.computeMode(frame))) {
			return 0;
		}

		WriteEditorPane AContext = frame.getCommandSet().getEditor();
		ModeType smode = AContext.getLayoutMode();
		if (!ModeType.MODE_MAIN.equals(smode)
				&& !ModeType.MODE_FOOTNOTE.equals(smode)
				&& !ModeType.MODE_ENDNOTE.equals(smode))
			return 0;

		XMLDocument doc = (XMLDocument) AContext.getDocument();
		int startPos = 	AContext.getSelectionStart();
		int len = 		AContext.getSelectionEnd();

		// For a range, len is the selection end, so len - 1 is the last selected character;
		// selecting 5–12 checks positions 5 and 11.
		if (startPos != len) {
			Element element = doc.getFootnoteElement(startPos);

			// 선택 영역의 시작과 끝이 같은 요소 안에 있어야 한다.
			Element target;
			if (element != null) {
				target = doc.getFootnoteElement(len - 1);
				if (element != target)
					return 0;
			} else if (doc.findNoteMarker(startPos) != doc.findNoteMarker(len - 1)) {
				return 0;
			}
		}
		return 1;
	}
}
