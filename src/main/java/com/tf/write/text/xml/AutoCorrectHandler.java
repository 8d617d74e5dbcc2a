/*
 * Looks up the word just before a typed separator in a replacement map read from
 * AutoCorrectInvoker.dictionaryPath, and replaces that word in the document. The map is cached and
 * read again only when the file's modification time changes.
 */
package com.tf.write.text.xml;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.tf.write.action.AutoCorrectInvoker;

/**
 * Applies the user's AutoCorrect list (one "typed TAB replacement" pair a line) when a word is
 * ended by a space, tab, paragraph mark or punctuation.
 */
final class AutoCorrectHandler {

	private static Map list = new HashMap();

	/**
	 * No file reports a modification time of -1, so the first call reads the file. A missing file
	 * reports 0 and yields an empty map.
	 */
	private static long loaded = -1;

	private AutoCorrectHandler() {
	}

	private static synchronized Map list() {
		File f = new File(AutoCorrectInvoker.dictionaryPath);
		if (f.lastModified() != loaded) {
			loaded = f.lastModified();
			list = new HashMap();
			try {
				if (f.exists()) {
					List lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
					for (int i = 0; i < lines.size(); i++) {
						String line = (String) lines.get(i);
						int tab = line.indexOf('\t');
						// Lines without a tab, or starting with one, are skipped. If a key
						// repeats, the later line wins.
						if (tab > 0) {
							list.put(line.substring(0, tab), line.substring(tab + 1));
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/** Replaces the word ending at offset when typed ends a word and the list has it. */
	static void autoCorrect(WriteEditorPane pane, int offset, String typed) {
		if (typed == null || typed.length() != 1 || Character.isLetterOrDigit(typed.charAt(0)) || offset < 0) {
			return;
		}
		XMLDocument doc = (XMLDocument) pane.getDocument();
		try {
			int end = offset + 1;
			// offset must be the word's last character, a letter or digit; end is one past it.
			if (end > doc.getLength() || !Character.isLetterOrDigit(doc.getText(offset, 1).charAt(0))) {
				return;
			}
			int start = offset;
			// The scan stops only at whitespace, so punctuation before the word stays in the key.
			// For example, with "(teh" at offsets 0 to 3 and offset 3, the key is "(teh".
			while (start > 0 && !Character.isWhitespace(doc.getText(start - 1, 1).charAt(0))) {
				start--;
			}
			String replacement = (String) list().get(doc.getText(start, end - start));
			if (replacement != null) {
				doc.replaceRange(start, end - start, replacement, null);
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
	}
}
