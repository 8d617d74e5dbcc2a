package com.tf.write.util;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.XmlException;

import java.util.Locale;

public class WordLocator {

    /*
     * Finds the range of the word that starts at or after the given offset.
     */
    public static TextRange findWordAt(int offset, WriteEditorPane editor) throws XmlException {
        // Preconditions: a non-null editor, a non-empty document and 0 <= offset < length;
        // otherwise IllegalArgumentException.
        if (editor == null) { throw new IllegalArgumentException("editor is null."); }
        XMLDocument doc = (XMLDocument) editor.getDocument();
        if (doc == null) { throw new IllegalArgumentException("doc is null."); }
        if (doc.getLength() == 0) { throw new IllegalArgumentException("doc's length is zero."); }
        if (offset < 0 || offset >= doc.getLength()) { throw new IllegalArgumentException("illegal offset : offset(" + offset + "), length(" + doc.getLength() + ")"); }

        Element element = null;
        int currentOffset = offset; // currentOffset which is cursor inner doc
        int docEnd = doc.getLength(); // document end offset
        TextRange result = new TextRange();
        Locale firstLocale = null; // the first Locale when parsing begins
        // Walks run by run; the result offset stays -1 until the first letter or digit is found,
        // and leading spaces, slashes, annotations, field runs and other run types before it are
        // skipped.
        loop: while (currentOffset < docEnd) {
            element = doc.getElement(currentOffset, XML.Tag.R);
            if (element == null && DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
            int runType = ElementUtil.getRunType(element.getAttributes());

            // runs inside an annotation are skipped.
            if (element.getParent().getName().equals(XML.Tag.AML_ANNOTATION.getName())) {
                currentOffset = element.getEndOffset();

                // field run.
            } else if (ElementUtil.isFieldRun(element.getAttributes())) {
                // A field run ends a word that has already started.
                if (TextRange.offsetOf(result) < 0) {
                    currentOffset = element.getEndOffset();
                } else {
                    TextRange.setLength(result, (currentOffset - TextRange.offsetOf(result)));
                    break loop;
                }

                // if the run is normal textRun.
            } else if (runType == 0) {
                while (currentOffset < element.getEndOffset()) {
                    char digitChar = doc.getText(currentOffset, 1).charAt(0);
                    // Spaces and '/' separate words.
                    if (NumberingFormats.isSpaceChar(digitChar) || digitChar == '/') {
                        if (TextRange.offsetOf(result) < 0) {
                            currentOffset = currentOffset + 1;
                        } else {
                            TextRange.setLength(result, (currentOffset - TextRange.offsetOf(result)));
                            break loop;
                        }
                    } else if (TextRange.offsetOf(result) < 0) {
                        // Punctuation before the word is skipped without starting it.
                        if (Character.isLetterOrDigit(digitChar)) {
                            TextRange.setOffset(result, currentOffset);
                            // remember the locale of the word's first character
                            firstLocale = TextRange.setLocale(result, ElementUtil.getLocales(element.getAttributes())[ElementUtil.getLocaleIndex(element
                                .getAttributes())]);
                            currentOffset = currentOffset + 1;
                        } else {
                            currentOffset = currentOffset + 1;
                        }
                    } else if (firstLocale.equals(ElementUtil.getLocales(element.getAttributes())[ElementUtil.getLocaleIndex(element.getAttributes())])) {
                        currentOffset = currentOffset + 1;
                    } else {
                        TextRange.setLength(result, (currentOffset - TextRange.offsetOf(result)));
                        break loop;
                    }
                }
                // Reached when the run is used up, so the scan moves on to the next run.
                currentOffset = element.getEndOffset();

                // not a field, not a text - need to skip.
            } else {
                if (TextRange.offsetOf(result) < 0) {
                    currentOffset = element.getEndOffset();
                } else {
                    TextRange.setLength(result, (currentOffset - TextRange.offsetOf(result)));
                    break loop;
                }
            }
        }

        // the word runs to the end of the document.
        if (currentOffset >= docEnd && TextRange.offsetOf(result) >= 0) {
            TextRange.setLength(result, (docEnd - TextRange.offsetOf(result)));
        }
        // if no valid word range is found.
        if (TextRange.lengthOf(result) < 0 || TextRange.offsetOf(result) < 0) { return null; }
        // trimming. between the firstChar and last Char index
        // if last char is not a valid Character, keep deleting it until that is
        // of valid character.
        for (int i = TextRange.lengthOf(result) + TextRange.offsetOf(result) - 1; i >= TextRange.offsetOf(result); i--) {
            // Trailing non-alphanumeric characters inside the word are dropped from the end.
            if (!Character.isLetterOrDigit(doc.getText(i, 1).charAt(0))) {
                TextRange.shrinkLength(result);
            } else {
                break;
            }
        }
        TextRange.setText(result, doc.getText(TextRange.offsetOf(result), TextRange.lengthOf(result)));
        return result;
    }
}
