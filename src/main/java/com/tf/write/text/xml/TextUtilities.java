/*
 * Static helpers that find word and paragraph boundaries by running a java.text word BreakIterator
 * over one paragraph's text at a time. Results are converted between document offsets and offsets
 * relative to the paragraph start. The next-word and previous-word searches walk paragraph by
 * paragraph until a letter or digit starts a boundary, and throw XmlException when the document
 * runs out.
 */
package com.tf.write.text.xml;

import java.text.BreakIterator;

/**
 * Word and paragraph positions in an editor's document.
 */
public final class TextUtilities {

	private TextUtilities() {
	}

	public static Element getParagraph(EditorComponent c, int offset) {
		// The editor's document must be an XMLDocument, or the cast throws ClassCastException.
		return ((XMLDocument) c.getDocument()).getParagraphElement(offset);
	}

	/** The paragraph's text and a word break iterator over it. */
	private static BreakIterator words(XMLDocument doc, Element p) throws XmlException {
		BreakIterator words = BreakIterator.getWordInstance();
		words.setText(doc.getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset()));
		return words;
	}

	public static int getWordStart(EditorComponent c, int offset) throws XmlException {
		XMLDocument doc = (XMLDocument) c.getDocument();
		Element p = doc.getParagraphElement(offset);
		if (p == null) {
			// With no paragraph at the offset, the offset itself is returned unchanged.
			return offset;
		}
		int start = p.getStartOffset();
		BreakIterator words = words(doc, p);
		// The relative offset is clamped to the last index of the paragraph text, so an offset at
		// or past the paragraph end still lands inside it. For example, with start 10, end 15 and
		// offset 20, rel is min(10, 4) = 4.
		int rel = Math.min(offset - start, p.getEndOffset() - start - 1);
		// isBoundary keeps an offset that is already at a boundary; otherwise preceding moves back
		// to the previous boundary.
		return start + (words.isBoundary(rel) ? rel : words.preceding(rel));
	}

	public static int getWordEnd(EditorComponent c, int offset) throws XmlException {
		XMLDocument doc = (XMLDocument) c.getDocument();
		Element p = doc.getParagraphElement(offset);
		if (p == null) {
			return offset;
		}
		int start = p.getStartOffset();
		int end = words(doc, p).following(Math.min(offset - start, p.getEndOffset() - start - 1));
		// following returns DONE when no boundary comes after the offset, and then the paragraph
		// end is used.
		return end == BreakIterator.DONE ? p.getEndOffset() : start + end;
	}

	/** The start of the next word after offset; at a paragraph's end, the next paragraph's start. */
	public static int getNextWord(EditorComponent c, int offset) throws XmlException {
		XMLDocument doc = (XMLDocument) c.getDocument();
		for (int pos = offset; pos <= doc.getLength();) {
			Element p = doc.getParagraphElement(pos);
			if (p == null) {
				break;
			}
			String text = doc.getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset());
			BreakIterator words = words(doc, p);
			// A boundary counts as a word start only if the character there is a letter or digit,
			// so boundaries before spaces or punctuation are passed over. Boundaries at the text
			// end are skipped.
			for (int b = words.following(pos - p.getStartOffset()); b != BreakIterator.DONE && b < text.length(); b = words.next()) {
				if (Character.isLetterOrDigit(text.charAt(b))) {
					return p.getStartOffset() + b;
				}
			}
			// A paragraph ending past getLength is the last one, because the storage ends with the
			// implied paragraph mark, so the search stops there and throws.
			if (p.getEndOffset() > doc.getLength()) {
				break;
			}
			pos = p.getEndOffset();
			// following only reports boundaries after the position, so the next paragraph's first
			// character is checked here. If it is not whitespace, it is returned as the next
			// word's start; otherwise the scan continues from that paragraph start.
			if (doc.getText(pos, 1).trim().length() > 0) {
				return pos;
			}
		}
		throw new XmlException("No more words", offset);
	}

	/** The start of the word before offset; at a paragraph's start, that of the previous paragraph's last word. */
	public static int getPreviousWord(EditorComponent c, int offset) throws XmlException {
		XMLDocument doc = (XMLDocument) c.getDocument();
		for (int pos = offset; pos > 0;) {
			Element p = doc.getParagraphElement(pos);
			if (p == null) {
				break;
			}
			String text = doc.getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset());
			BreakIterator words = words(doc, p);
			// The start index is clamped to the text length, the largest offset preceding accepts.
			for (int b = words.preceding(Math.min(pos - p.getStartOffset(), text.length())); b != BreakIterator.DONE; b = words.previous()) {
				// a note's words lie inside its mark's paragraph, and are not the body's
				if (b < text.length() && Character.isLetterOrDigit(text.charAt(b)) && doc.findNoteMarker(p.getStartOffset() + b) == doc.findNoteMarker(p.getStartOffset())) {
					return p.getStartOffset() + b;
				}
			}
			// The search continues from the last character of the previous paragraph. Once pos
			// reaches 0 the loop ends and the method throws.
			pos = p.getStartOffset() - 1;
		}
		throw new XmlException("No more words", offset);
	}

	public static int findBoundary(EditorComponent c, int offset) throws XmlException {
		// Gives the same result as getNextWord, including its exception at the document end.
		return getNextWord(c, offset);
	}

	/** The end of the word at offset. */
	public static int computeOffset(EditorComponent c, int offset) throws XmlException {
		return getWordEnd(c, offset);
	}
}
