/*
 * Answers navigation queries for an editor pane by walking its document's element tree and its
 * page layout. Notes are found by a depth-first search from a position, wrapping around to the
 * start. Headers and footers are read from what the laid-out pages show, falling back to the
 * section elements while the caret's page is not laid out. Sections are identified by their index
 * in the document's section list, matched by identity.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.view.ChildView;

import java.awt.Rectangle;

/**
 * Finds the notes, headers and footers of a pane's document: whether it has notes and where the
 * next one is, and the header or footer of the caret's page and of the sections around it.
 * Offsets are the starts of the elements found, -1 where there is none.
 */
public class PartNavigator {
	private final EditorComponent pane;

	PartNavigator(EditorComponent pane) {
		this.pane = pane;
	}

	private XmlContext2 doc() {
		return (XmlContext2) pane.getModel();
	}

	/** The first element tagged tag within e that starts at from or later, in document order. */
	private static Element find(Element e, XML.Tag tag, int from) {
		// Pre-order: an element is tested before its children, so an enclosing match wins over a
		// nested one.
		if (XmlContext2.tagOf(e) == tag && e.getStartOffset() >= from) {
			return e;
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			Element c = e.getChild(i);
			// Children ending at or before from cannot hold a match and are skipped. Example: with
			// from 10, a child spanning 0 to 8 is not entered, while one spanning 5 to 12 is.
			if (c.getEndOffset() > from) {
				Element found = find(c, tag, from);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The next note of the kind at or after pos, or else the first in the document. */
	private int noteAt(XML.Tag tag, int pos) {
		Element n = find(doc().getRootElement(), tag, pos);
		if (n == null) {
			n = find(doc().getRootElement(), tag, 0);
		}
		// -1 only when the document has no note of the kind at all.
		return n == null ? -1 : n.getStartOffset();
	}

	public boolean hasFootnotes() {
		return noteAt(XML.Tag.FOOTNOTE, 0) > -1;
	}

	public boolean hasEndnotes() {
		return noteAt(XML.Tag.ENDNOTE, 0) > -1;
	}

	public int getFootnoteIndexAt(int pos) {
		return noteAt(XML.Tag.FOOTNOTE, pos);
	}

	public int getEndnoteIndexAt(int pos) {
		return noteAt(XML.Tag.ENDNOTE, pos);
	}

	/** The index of the section of the caret's page (in a header or footer, the page it is edited on); the caret's section while its page is not laid out. */
	private int sectionIndex() {
		ChildView page = page();
		Element s = page == null ? doc().getSectionElement(pane.getCaretPosition()) : ((BlockLayout2) page.getLayout()).getLayoutContext().getElement();
		// The section list is scanned from 0 until getSection returns null, comparing elements by
		// identity; a section not in the list gives -1.
		for (int i = 0; s != null && doc().getSection(i) != null; i++) {
			if (doc().getSection(i) == s) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The start of the header or footer (tag) that the pages of section index of the type show (4 the first page,
	 * 2 even pages, 1 odd pages, as BaseFormat.findElementIn takes them; for odd pages, else the section's first);
	 * a section without one shows that of the nearest section before it that has one (BaseFormat.findElement).
	 */
	private int partOf(int index, XML.Tag tag, int type) {
		Element s = index < 0 ? null : doc().getSection(index);
		Element p = s == null ? null : tag == XML.Tag.HDR
				? (type == 4 ? ElementUtils.getFirstHeader(s) : type == 2 ? ElementUtils.getEvenHeader(s) : ElementUtils.getOddHeader(s))
				: (type == 4 ? ElementUtils.getFirstFooter(s) : type == 2 ? ElementUtils.getEvenFooter(s) : ElementUtils.getOddFooter(s));
		// Only odd pages (type 1) fall back to the first part of that kind anywhere in the
		// section; first-page and even parts go straight to the previous section.
		p = p != null || s == null || type != 1 ? p : find(s, tag, s.getStartOffset());
		// Example: if section 2 has no odd header and section 1's starts at offset 120, index 2
		// returns 120. At index 0 with none found, the result is -1.
		return p != null ? p.getStartOffset() : s != null && index > 0 ? partOf(index - 1, tag, type) : -1;
	}

	/** The caret's page (in a header or footer, the page it is edited on); with a backward bias, the page of the character before it, where it is shown. */
	private ChildView page() {
		TextDocumentView v = (TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0);
		int pos = pane.getCaretPosition();
		// With a backward bias at offset 0 there is no previous character, so the caret offset
		// itself is used.
		return v.getLayout().getChild(v.getLayout().getChildIndex(pane.getDotBias() == Bias.BACKWARD && pos > 0 ? pos - 1 : pos));
	}

	/** The start of the header (footer) the page shows, as the layout put it there, or -1. */
	private int shownOn(ChildView page, XML.Tag tag) {
		// The header is the page layout's start float and the footer its end float; the float's
		// start offset is mapped back to the header or footer element.
		Layout h = tag == XML.Tag.HDR ? ((BlockLayout2) page.getLayout()).getStartFloat() : ((BlockLayout2) page.getLayout()).getEndFloat();
		Element p = h == null ? null : doc().getHeaderFooterAt(h.getStart());
		return p == null ? -1 : p.getStartOffset();
	}

	/** The start of the header (footer) the caret's page shows; while that page is not laid out, the odd pages' one of the caret's section. */
	private int shown(XML.Tag tag) {
		ChildView page = page();
		return page == null ? partOf(sectionIndex(), tag, 1) : shownOn(page, tag);
	}

	/**
	 * The odd pages' part (the caret's kind) of section index; where no page shows it, the part the first of the
	 * section's pages that shows one shows (as the first page header of a \titlepg section of one page); where the
	 * section has no such page (as a section that starts no page of its own), that of the nearest section on from it by step.
	 */
	private int shownFrom(int index, int step) {
		int p = partOf(index, kind(), 1), first = -1;
		TextDocumentView v = (TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0);
		// Stops at once when the section has no part; otherwise each page is checked for showing
		// exactly p.
		for (int i = 0; p > -1 && i < v.getLayout().getChildCount(); i++) {
			ChildView page = v.getLayout().getChild(i);
			if (shownOn(page, kind()) == p) {
				return p;
			}
			// Keeps the first non-negative part shown by a page of this section. Pages showing
			// nothing leave it at -1, so a later page can still set it.
			first = first < 0 && ((BlockLayout2) page.getLayout()).getLayoutContext().getElement() == doc().getSection(index) ? shownOn(page, kind()) : first;
		}
		// Recursion ends once partOf gives -1, as it does for a negative index.
		return p < 0 ? -1 : first > -1 ? first : shownFrom(index + step, step);
	}

	/** The kind the caret is in: the footer when in one, else the header. */
	private XML.Tag kind() {
		return doc().getFooterElement(pane.getCaretPosition()) != null ? XML.Tag.FTR : XML.Tag.HDR;
	}

	/** The header of the caret's page, or its footer when it shows no header; that page becomes the one they are edited on. */
	public int getHeaderFooterIndex() {
		ChildView page = page();
		if (page != null) {
			((TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0)).getLayout().select(page);
		}
		int h = headerOffset();
		// A page that shows no header falls back to its footer; the result is -1 when it shows
		// neither.
		return h > -1 ? h : footerOffset();
	}

	/** The header (footer) the caret's page shows (Switch Between Header and Footer). */
	public int headerOffset() {
		return shown(XML.Tag.HDR);
	}

	public int footerOffset() {
		return shown(XML.Tag.FTR);
	}

	public int nextOffset() {
		int i = sectionIndex();
		// An unknown caret section gives -1 instead of searching from section 0.
		return i < 0 ? -1 : shownFrom(i + 1, 1);
	}

	public int previousOffset() {
		// No guard is needed: at section 0, or with an unknown section, the index is negative and
		// partOf gives -1.
		return shownFrom(sectionIndex() - 1, -1);
	}

	public Rectangle modelToView(EditorComponent c, int offset) throws XmlException {
		// Delegates to the given component, not to this navigator's pane.
		return c.modelToView(offset);
	}
}
