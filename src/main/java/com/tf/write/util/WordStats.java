package com.tf.write.util;

import com.tf.io.XFile;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;

import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Document statistics: counts of pages, words, characters, paragraphs and lines, the editing time,
 * and the properties written into a document when it is saved or printed.
 */
public class WordStats {

	/** When the editing of each document began in this session. */
	private static final Map<XMLEditorModel, Long> editingSince = new WeakHashMap<XMLEditorModel, Long>();

	// ---- counts of the selected ranges (the whole document when nothing is selected)

	public static int countPages(WriteEditorPane pane, Rangeable[] ranges) {
		return getPageCount(pane);
	}

	public static int countWords(WriteEditorPane pane, Rangeable[] ranges) {
		return countWords(getText(pane, ranges));
	}

	public static int countCharactersOnly(WriteEditorPane pane, Rangeable[] ranges) {
		return countCharacters(getText(pane, ranges), false);
	}

	public static int countCharacters(WriteEditorPane pane, Rangeable[] ranges) {
		return countCharacters(getText(pane, ranges), true);
	}

	public static int countParagraphs(WriteEditorPane pane, Rangeable[] ranges) {
		return countParagraphs(getText(pane, ranges));
	}

	public static int countLines(WriteEditorPane pane, Rangeable[] ranges) {
		return countLines(getText(pane, ranges));
	}

	// ---- counts of the whole document

	/** Pages as the layout shows them (the status bar's count). */
	public static int getPageCount(WriteEditorPane pane) {
		return pane.getViewFactory().getRootView(pane).getPageCount();
	}

	public static int getPageCount(WriteHost host) {
		return getPageCount(host.getCommandSet().getDocument());
	}

	public static int getWordCount(WriteEditorPane pane) {
		return countWords(getText(pane, null));
	}

	public static int getWordCount(WriteHost host) {
		return getWordCount(host.getCommandSet().getDocument());
	}

	/** Characters without spaces. */
	public static int getCharacterCount(WriteEditorPane pane) {
		return countCharacters(getText(pane, null), false);
	}

	public static int getCharCount(WriteEditorPane pane) {
		return getCharacterCount(pane);
	}

	public static int getCharactersWithSpacesCount(WriteEditorPane pane) {
		return countCharacters(getText(pane, null), true);
	}

	public static int getCharacterCountWithSpaces(WriteEditorPane pane) {
		return getCharactersWithSpacesCount(pane);
	}

	public static int getParagraphCount(WriteEditorPane pane) {
		return countParagraphs(getText(pane, null));
	}

	public static int getLineCount(WriteEditorPane pane) {
		return countLines(getText(pane, null));
	}

	/** Minutes of editing: those saved with the document and those of this session. */
	public static long getTotalEditingTime(WriteEditorPane pane) {
		XMLEditorModel doc = pane.getXmlDocument();
		long saved = 0;
		if (doc instanceof XMLDocument) {
			try {
				Object time = ((XMLDocument) doc).getDocumentProperties().getAttribute(ElementProperties.EDIT_TIME);
				saved = time == null ? 0 : Long.parseLong(time.toString().trim());
			} catch (NumberFormatException e) {
				saved = 0;
			}
		}
		Long since;
		synchronized (editingSince) {
			since = editingSince.get(doc);
			if (since == null)
				editingSince.put(doc, since = Long.valueOf(System.currentTimeMillis()));
		}
		return saved + (System.currentTimeMillis() - since.longValue()) / 60000;
	}

	public static long getTotalEditingMinutes(WriteEditorPane pane) {
		return getTotalEditingTime(pane);
	}

	public static long getEditTime(WriteEditorPane pane) {
		return getTotalEditingTime(pane);
	}

	/** Size of a file in bytes, 0 when it does not exist. */
	public static long getByteCount(String fileName) {
		if (fileName == null)
			return 0;
		XFile file = new XFile(fileName);
		return file.exists() ? file.length() : 0;
	}

	public static long getFileSize(String path) {
		return getByteCount(path);
	}

	// ---- document properties

	/**
	 * Writes the statistics (as Integers, which the RTF writer reads), the editing time, the save
	 * time and the next revision number into the document properties before a save; a Save As of
	 * a document never saved before also records its creation time.
	 */
	public static void prepareStats(WriteEditorPane pane, boolean saveAs) {
		if (!(pane.getXmlDocument() instanceof XMLDocument))
			return;
		AttributeSet2 props = ((XMLDocument) pane.getXmlDocument()).getDocumentProperties();
		String now = DateUtil.formatIso(new Date());
		props.addAttribute(ElementProperties.pageCount, Integer.valueOf(getPageCount(pane)));
		props.addAttribute(ElementProperties.wordCount, Integer.valueOf(getWordCount(pane)));
		props.addAttribute(ElementProperties.characterCount, Integer.valueOf(getCharacterCount(pane)));
		props.addAttribute(ElementProperties.lineCount, Integer.valueOf(getLineCount(pane)));
		props.addAttribute(ElementProperties.paragraphCount, Integer.valueOf(getParagraphCount(pane)));
		ElementProperties.setEditTime(props, (int) getTotalEditingTime(pane));
		ElementProperties.setRevision(props, ElementProperties.getRevisionNumber(props) + 1);
		props.addAttribute(ElementProperties.modified, now);
		if (saveAs && ElementProperties.getCreatedTime(props) == null)
			props.addAttribute(ElementProperties.created, now);
	}

	/** Records the time of printing in the document properties. */
	public static void updatePrintInfo(WriteEditorPane pane) {
		if (pane.getXmlDocument() instanceof XMLDocument)
			((XMLDocument) pane.getXmlDocument()).getDocumentProperties().addAttribute(
					ElementProperties.printed, DateUtil.formatIso(new Date()));
	}

	// ---- counting

	/** The text of the non-empty ranges, one paragraph each, or of the whole document. */
	private static String getText(WriteEditorPane pane, Rangeable[] ranges) {
		XMLEditorModel doc = pane.getXmlDocument();
		StringBuffer text = new StringBuffer();
		try {
			if (ranges != null) {
				for (int i = 0; i < ranges.length; i++) {
					int start = Math.min(ranges[i].getStart(), ranges[i].getEnd());
					int end = Math.max(ranges[i].getStart(), ranges[i].getEnd());
					if (end > start)
						text.append(shownText(doc, start, end)).append('\n');
				}
			}
			if (text.length() == 0)
				text.append(shownText(doc, 0, doc.getLength()));
		} catch (XmlException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	/** The text as shown: the codes of fields are left out, their results stay. */
	private static String shownText(XMLEditorModel doc, int start, int end) throws XmlException {
		StringBuffer text = new StringBuffer();
		for (int i = start; i < end;) {
			Element run = ((XMLDocument) doc).getCharacterElement(i);
			int next = Math.min(end, Math.max(run.getEndOffset(), i + 1));
			if (!ElementProperties.isFieldInstruction(run.getAttributes()))
				text.append(doc.getText(i, next - i));
			i = next;
		}
		return text.toString();
	}

	/** Words are the runs of characters between blanks. */
	static int countWords(String text) {
		int words = 0;
		boolean inWord = false;
		for (int i = 0; i < text.length(); i++) {
			boolean blank = isBlank(text.charAt(i));
			if (!blank && !inWord)
				words++;
			inWord = !blank;
		}
		return words;
	}

	/** Characters other than paragraph and line breaks; with spaces or without. */
	static int countCharacters(String text, boolean withSpaces) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (withSpaces ? (c == ' ' || c == '\t' || c == '\u3000' || !isBlank(c)) : !isBlank(c))
				count++;
		}
		return count;
	}

	/** Paragraphs that hold any text. */
	static int countParagraphs(String text) {
		int count = 0;
		for (String paragraph : text.split("[\n\r\f]"))
			if (countWords(paragraph) > 0)
				count++;
		return count;
	}

	/** Lines of the paragraphs that hold text, a line break starting a new line. */
	static int countLines(String text) {
		int count = 0;
		for (String line : text.split("[\n\r\f\u000b\u2028]"))
			if (countWords(line) > 0)
				count++;
		return count;
	}

	private static boolean isBlank(char c) {
		return c < ' ' || Character.isWhitespace(c) || Character.isSpaceChar(c);
	}
}
