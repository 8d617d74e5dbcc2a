/*
 * Finds a pattern in a chunk of document text held as a char array, forward or backward, and wraps
 * the result in a SearchMatch for the find dialog. search is the only entry point and hands off to
 * searchMatch. searchMatch returns null for the wildcard, sounds-like and word-form options, and
 * otherwise picks a direction from markWasRemoved. Both scans compare characters through
 * charsMatch. They return a chunk-relative offset, NOT_FOUND, or LIMIT_REACHED once a wrapped
 * search in the shared FindReplaceDialog2 instance passes its anchor.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlException;
import com.tf.write.util.CharUtil;

class TextSearcher {
	/**
     * Restrict instantiation of this class.
     */
    private TextSearcher() {
    }
    
    //-------------------------------------------------------------------------

	private static final boolean MATCH_ENABLED = false;
	
    private static final boolean MATCH_DEFAULT = true;

    /** The return value if the pattern wasn't found. */
    private static final int NOT_FOUND = -1;
    
    /** The return value if a wrapped search reached its anchor. */
	private static final int LIMIT_REACHED = -2;

	private static SearchMatch searchMatch(char[] text, int text_off, int text_len,
			char[] patt, int patt_off, int patt_len, int patt_start, int section,
    		FindOptionsManager option, boolean markWasRemoved, WriteEditorPane etPane) {
    	SearchMatch searchMatch;
    	
    	if (FindOptionsManager.isWildcardsOf(option)
    		|| FindOptionsManager.isSoundsEnglishOf(option)
    		|| FindOptionsManager.isAllWordFormsOf(option)
    		|| FindOptionsManager.isSoundsJapaneseOf(option)) {
    		return null;
    	} else if (!markWasRemoved) {
        	searchMatch = new SearchMatch(FindOptionsManager.getDialogOf(option), indexOfForward(
        			text, text_off, text_len, patt, patt_off, patt_len, patt_start, section,
        			option, etPane), patt_len);
    	} else if (markWasRemoved) {
    		searchMatch = new SearchMatch(FindOptionsManager.getDialogOf(option), indexOfBackward(
           			text, text_off, text_len, patt, patt_off, patt_len, patt_start, section,
            		option, etPane), patt_len);
    	} else {
    		return null;
    	}

    	return searchMatch;
    }
	
	private static int indexOfForward(char[] text, int text_off, int text_len,
    		char[] patt, int patt_off, int patt_len, int patt_start, int section,
    		FindOptionsManager option, WriteEditorPane etPane) {
    	// A start at or past the chunk end can only match an empty pattern, and that match is
    	// reported at text_len.
    	if (patt_start >= text_len) {
            return patt_len == 0 ? text_len : NOT_FOUND;
        }
    	
        if (patt_start < 0) {
            // force patt_start non-negative
            patt_start = 0;
        }

        if (patt_len == 0) {
            return patt_start;
        }
        
        // c0 is the first pattern character, and i and e are absolute array indices, with e the
        // last start where the whole pattern still fits. For example, text_off 10, text_len 20 and
        // patt_len 5 give e = 25.
        char c0 = patt[patt_off];
        int i = text_off + patt_start;
        int e = text_off + text_len - patt_len;
        
        outer:
        while (true) {
        	if (i <= e) {
        		// In a wrapped search the scan stops once the candidate's document offset reaches
        		// the dialog's anchor. A negative section means the chunk has no document offset,
        		// so the check is skipped.
        		if (FindReplaceDialog2.isWrapped(FindReplaceDialog2.getInstance()) && section >= 0
        				&& FindReplaceDialog2.offsetOf(section, i - text_off)
        				>= FindReplaceDialog2.anchorOf(FindReplaceDialog2.getInstance())) {
        			return LIMIT_REACHED;
        		}
        		
        		if (!charsMatch(text[i], c0, option)) {
        			i++;
        			continue;
        		}
        	}
        	
        	// This is reached both when the scan runs past e and when i already started beyond e.
        	if (i > e) {
        		return NOT_FOUND;
        	}
        	
        	// try to match the rest of the pattern here
        	for (int j = i + 1, e1 = j + patt_len - 1, k = patt_off + 1; j < e1;) {
        		if (!charsMatch(text[j++], patt[k++], option)) {
        			// On a mismatch the scan moves one start forward and goes back to the
        			// first-character test.
        			i++;
        			continue outer;
        		}
        	}
        	
        	// Whole-word mode rejects a match that has a non-delimiter character next to it, and
        	// then resumes just past the whole match.
        	if (FindOptionsManager.isWholeWordsOf(option)) {
        		try {
        			// The preceding character is read from the editor pane, or from the chunk where
        			// section is negative (no offset in the document); the check is skipped when
        			// the match starts the chunk.
        			if (i - text_off > 0 && !CharUtil.isWordDelimiter(section < 0 ? text[i - 1] :
        					etPane.getTextRange(FindReplaceDialog2.offsetOf(section, i - text_off - 1), 1)
        					.charAt(0))) {
        				i += patt_len;
        				continue;
        			}
        			
        			// The character after the match is checked only when it lies inside the chunk,
        			// so a match ending at the chunk end passes this test.
        			if (i - text_off + patt_len < text_len && !CharUtil.isWordDelimiter(
        					text[i + patt_len])) {
        				i += patt_len;
        				continue;
        			}
        		} catch (XmlException exception) {
        			// If reading from the pane fails, the match is still returned as found.
        			exception.printStackTrace();
        		}
        	}
        	
            return i - text_off; // found it! return the offset
        }
    }

	private static int indexOfBackward(char[] text, int text_off, int text_len,
			char[] patt, int patt_off, int patt_len, int patt_start, int section, 
			FindOptionsManager option, WriteEditorPane etPane) {
        // max is the last chunk-relative start where the pattern fits. A larger start is pulled
        // back to max, and a negative start leaves nothing to search.
        int max = text_len - patt_len;
        if (patt_start < 0) {// no point to search
            return NOT_FOUND;
        }
        
        if (patt_start > max) {
            patt_start = max; // force patt_start <= max
        }

        if (patt_len == 0) {
            return patt_start;
        }
        
		// The backward scan aligns the pattern's last character with i, and s0 is the lowest such
		// index. For example, text_off 0, patt_len 3 and patt_start 5 give s0 = 2 and i = 7, so
		// the first try covers text[5..7].
		int patt_end = patt_off + patt_len - 1;
        char c0 = patt[patt_end];
        int s0 = text_off + patt_len - 1;
        int i = s0 + patt_start;
        
        outer:
        while (true) {
        	if (i >= s0) {
        		// This is the document offset of the candidate match's start, taking section as
        		// the chunk's end in the document. For example, text_off 0, text_len 20, patt_len
        		// 3 and i 7 give section - 15, the offset of index 5.
        		int wrappedOffset = section - (text_len - i + patt_len + text_off - 1);
        		
        		if (FindReplaceDialog2.isWrapped(FindReplaceDialog2.getInstance()) && section >= 0
        				&& wrappedOffset < FindReplaceDialog2.anchorOf(FindReplaceDialog2.getInstance())) {
        			return LIMIT_REACHED;
        		}
        		
        		if (!charsMatch(text[i], c0, option)) {
        			i--;
        			continue;
        		}
        	}
        	
        	if (i < s0) {
        		return NOT_FOUND;
        	}
        	
        	// try to match the rest of the pattern here
        	int j = i - 1;
        	// e1 = i - patt_len is the index just before the candidate, so a full match starts at
        	// e1 + 1.
        	int e1 = j - (patt_len - 1);
        	int k = patt_end - 1;
        	while (j > e1) {
        		if (!charsMatch(text[j--], patt[k--], option)) {
        			i--;
        			continue outer;
        		}
        	}
        	
        	if (FindOptionsManager.isWholeWordsOf(option)) {
        		try {
        			// The chunk ends where the search started (section, its end in the document),
        			// so the character after a match at its end is read from the editor pane.
        			if (e1 >= text_off && !CharUtil.isWordDelimiter(text[e1])
        					|| !CharUtil.isWordDelimiter(i + 1 < text_off + text_len ? text[i + 1]
        					: etPane.getTextRange(section, 1).charAt(0))) {
        				i--;
        				continue;
        			}
        		} catch (XmlException exception) {
        			exception.printStackTrace();
        		}
        	}
        	
            return e1 - text_off + 1; // return the offset
        }
    }

    private static boolean charsMatch(char aChar, char anotherChar, FindOptionsManager option) {
    	// Without match case both characters are uppercased, so 'a' and 'A' compare equal.
    	if (!FindOptionsManager.isMatchCaseOf(option)) {
    		aChar = Character.toUpperCase(aChar);
    		anotherChar = Character.toUpperCase(anotherChar);
    	}
    	
    	// When the half/full width option is off, both characters are mapped to full width, so 'A'
    	// and its full-width form compare equal.
    	if (!FindOptionsManager.isHalfFullWidthOf(option)) {
			aChar = toFullWidth(aChar);
			anotherChar = toFullWidth(anotherChar);
    	}

        return aChar == anotherChar;
    }

    private static char toFullWidth(char singleByteCharacter) {
        // Printable ASCII moves into the Unicode full-width block: space becomes U+3000 and every
        // other character shifts by 65248, so 'A' (65) becomes U+FF21. Characters outside that
        // range come back unchanged.
        if(' ' <= singleByteCharacter && singleByteCharacter <= '~') {
        	if (singleByteCharacter == ' ') {
				return '\u3000';
			} else {
				return (char) (singleByteCharacter + 65248);
			}
        } else {
        	return singleByteCharacter;
        }
   }
	
	// ---- client API ---------------------------------------------------
	
	/**
	 * Searches the pattern in the text, backwards if <code>markWasRemoved</code>
	 * is <code>true</code>, forwards otherwise.
	 */
	static SearchMatch search(char[] text, int text_off, int text_len,
			char[] patt, int patt_off, int patt_len, int patt_start, int section,
			FindOptionsManager option, boolean markWasRemoved, WriteEditorPane etPane) {

		return searchMatch(text, text_off, text_len, patt, patt_off, patt_len, patt_start,
				section, option, markWasRemoved, etPane);
    }
}
