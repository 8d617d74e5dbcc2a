/*
 * actionPerformed reads the mode once: with bit 2 set it gives the edited section its own header
 * or footer filled with a copy of the shown one; otherwise it removes the section's own and moves
 * the caret to the nearest earlier one. Both paths run in one compound edit. The edited section is
 * found by index from the page view's first child, through pageStart and sectionIndex, and findOwn
 * finds a header or footer by tag and level in a section's last child.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.InsertHeaderFooterAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;

import java.awt.event.ActionEvent;

/**
 * "Same as Previous" of the header/footer bar. A section without a header (footer) of a kind shows
 * the one of the section before; the caret is then in that earlier section's header, and the
 * button is checked. Unchecking gives the section being edited a copy of its own; checking removes
 * the section's own, so the previous one shows again. The section edited is the one of the page
 * the header or footer is edited on.
 */
public class LinkToPrevious extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		int mode = computeMode(findContainer(e));
		if (!isEnabledInMode(mode)) {
			return;
		}
		WriteEditorPane pane = findTextBody(e);
		XMLDocument doc = (XMLDocument) pane.getDocument();
		Element hf = doc.getHeaderFooterAt(pane.getCaretOffset());
		int index = sectionIndex(doc, pageStart(pane));
		// No header at hf's start means hf is a footer.
		XML.Tag tag = doc.getHeaderElement(hf.getStartOffset()) != null ? XML.Tag.HDR : XML.Tag.FTR;
		int level = ElementProperties.getHeaderLevel(hf.getAttributes());
		doc.beginCompoundEdit(pane.getCaretOffset());
		try {
			// Bit 2 means the shown one belongs to an earlier section, so this click unlinks.
			if ((mode & 2) != 0) {
				Element section = doc.getSection(index);
				((InsertHeaderFooterAction) ((XMLEditorKit) pane.getKit()).getAction("InsertHeaderFooter"))
						.insertHeaderFooter(pane, section, tag, level);
				Element own = findOwn(section, tag, level);
				if (own != null) {
					// If the new element holds one empty paragraph, the copy puts hf's paragraphs
					// before it and the removal drops that last child.
					doc.copyElementRange(own, own.getStartOffset(), hf, hf.getStartOffset(), hf.getEndOffset());
					// the copy goes before the new header's empty paragraph, which goes; the caret follows
					doc.removeElements(own, own.getChildCount() - 1, 1);
					pane.setCaretPosition(own.getStartOffset());
				}
			} else {
				// the document's removeElements keeps the final mark; a lone header goes with its sectPr
				Element gone = hf.getParent().getChildCount() > 1 ? hf : hf.getParent();
				doc.removeElements(gone.getParent(), gone.getParent().getChildStart(gone.getStartOffset()), 1);
				// the page shows the nearest earlier section's one of the kind again; the caret goes there
				Element shown = null;
				// From index 3 this tries sections 2, 1 and 0; if none has one, the caret stays
				// put.
				while (shown == null && index > 0) {
					shown = findOwn(doc.getSection(--index), tag, level);
				}
				if (shown != null) {
					pane.setCaretPosition(shown.getStartOffset());
				}
			}
		} catch (XmlException ex) {
			ex.printStackTrace();
		} finally {
			doc.endCompoundEdit();
		}
	}

	/** Enabled in a header or footer of a section after the first; bit 2 while it is the previous one's. */
	public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		XMLDocument doc = (XMLDocument) pane.getDocument();
		Element hf = doc.getHeaderFooterAt(pane.getCaretOffset());
		// index < 1 rejects the first section (0) and a section not found (-1).
		int index = hf == null ? -1 : sectionIndex(doc, pageStart(pane));
		if (hf == null || index < 1) {
			return 0;
		}
		Element owner = doc.getSectionAt(hf.getStartOffset());
		// 3 when the header or footer shown lies in another section than the edited one (linked,
		// so checked); 1 when it is the section's own.
		return owner != doc.getSection(index) ? 3 : 1;
	}

	public boolean isActive() {
		return true;
	}

	/** The start of the page the header or footer is edited on (the page view's selected page, as its Same as Previous label takes it). */
	private static int pageStart(WriteEditorPane pane) {
		return ((TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0)).getOwnerElement().getStartOffset();
	}

	/** The index of the section holding pos, or -1. */
	private static int sectionIndex(XMLDocument doc, int pos) {
		Element s = doc.getSectionAt(pos);
		int i = 0;
		// A linear scan: getSection returns null past the last section, which ends the loop and
		// gives -1.
		while (doc.getSection(i) != null && doc.getSection(i) != s) {
			i++;
		}
		return doc.getSection(i) == null ? -1 : i;
	}

	/** The header or footer of the kind given in the section's properties (its last child). */
	private static Element findOwn(Element section, XML.Tag tag, int level) {
		Element sectPr = section.getChild(section.getChildCount() - 1);
		for (int i = 0; i < sectPr.getChildCount(); i++) {
			Element child = sectPr.getChild(i);
			// The tag is compared by identity, and the level must match as well.
			if (child.getAttributes().get(ElementProperties.NAME_KEY) == tag
					&& ElementProperties.getHeaderLevel(child.getAttributes()) == level) {
				return child;
			}
		}
		return null;
	}
}
