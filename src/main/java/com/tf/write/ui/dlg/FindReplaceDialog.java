package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.HighlightPainter;
import com.tf.write.text.xml.RangeHighlighter;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.PaintableView;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.CharUtil;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Find/replace dialog over the whole document text. The search runs on a snapshot of the model
 * text, so positions it returns are model offsets. findOption and findText are static and so
 * shared by every instance of this dialog.
 */
public class FindReplaceDialog extends ControlDialog implements ControlListener {
	/**
	 * Status codes passed to showSearchMessage. NOT_FOUND and NO_MATCH are both -1, so a failed
	 * search reports "search completed".
	 */
	protected static int NOT_FOUND = -1;
	protected static int ERROR_NOT_FOUND = -2;
	protected static int REPLACE_ALL_DONE = -3;

	protected static int SPACE_FOUND = 1;
	protected static int NO_SPACE = 2;

	protected final static int NO_MATCH = -1;
	protected static final int BLOCK_NOT_FOUND = -5;

	private static FindOption findOption;
	private static String findText;
	private String replaceText;
	private int matchStart;
	private int matchEnd;
	private int matchLength;
	/**
	 * Pooled iterator holding the document snapshot. It is taken from IteratorPool on first use
	 * and must be given back through releaseSearchBuffer.
	 */
	private CharArrayIterator searchBuffer;
	protected boolean replaceFlag;
	private boolean wrapAround;
	private boolean selectionOnly;
	private boolean selectionActive;
	public long startTime;

	/**
	 * Creates modal dialog.
	 */
	public FindReplaceDialog(WriteHost owner) {
		super(owner, true, "com/tf/write/ui/dlg/template/DlgFindReplace.ui", WriteResources2.getDialogResource());
		initialize();
	}

	public void actionPerformed(ActionEvent e) {
		String id = getComponentId(e.getSource());
		int count = 0;
		// Each find step records the match through selectMatch and sets replaceFlag, which Replace
		// checks before it acts.
		if (id.equals("IDC_FIND_NEXT")) {
			showSearchMessage(findNext(), NO_MATCH);
		} else if (id.equals("IDC_REPLACE")) {
			// Replace only acts on a match found by an earlier find. Otherwise it finds first, so
			// the first press never changes the text.
			if (!isReplaceFlag()) {
				showSearchMessage(findNext(), NO_MATCH);
			} else {
				replaceCurrent();
				showSearchMessage(findNext(), NO_MATCH);
			}
		} else if (id.equals("IDC_REPLACE_ALL")) {
			// The loop stops when findNext returns NO_MATCH or BLOCK_NOT_FOUND. Both are negative
			// and neither counts as a hit.
			while (findNext() >= 0) {
				count++;
				replaceCurrent();
			}
			showSearchMessage(REPLACE_ALL_DONE, count);
		}

		else if (id.equals("IDC_MORE_LESS")) {

			if (((JButton) findComponent(id)).getText().equals(WriteResources2.getString("IDS_FIND_LESS"))) {
				setControlText(id, WriteResources2.getString("IDS_FIND_MORE"));
				((JPanel) findComponent("IDC_SEARCH_OPTION_PANEL")).setVisible(false);
			} else {
				setControlText(id, WriteResources2.getString("IDS_FIND_LESS"));
				((JPanel) findComponent("IDC_SEARCH_OPTION_PANEL")).setVisible(true);
			}
		} 
		super.actionPerformed(e);
	}

	public void itemStateChanged(ItemEvent e) {
		String id = getComponentId(e.getSource());
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (id.equals("IDC_MATCH_CASE")) {
				getFindOption().setMatchCase(true);
			} else if (id.equals("IDC_MATCH_WORD")) {
				getFindOption().setMatchWord(true);
			} else if (id.equals("IDC_SEARCH_DIRECT")) {
				if(getFindOption() == null) return;
				// The combo index is used directly as the direction code: 0 backward, 1 forward, 2
				// whole document.
				byte item = (byte) ((JComboBox) findComponent(id)).getSelectedIndex();
				getFindOption().setDirection(item);
				     
				// In whole-document mode matchLength holds the wrap limit, which is the selection
				// start. After the forward pass fails, wrappedSearch searches from 0 up to that
				// limit.
				if (item == 2) {
					setMatchLength(Math.min(getSelectionEnd(), getSelectionStart()));
					setWrapAround(true);
				}
			}
		} else {
			if (id.equals("IDC_MATCH_CASE")) {
				getFindOption().setMatchCase(false);
			} else if (id.equals("IDC_MATCH_WORD")) {
				getFindOption().setMatchWord(false);
			} 
		}
	}

	/**
	 * Initializes dialog control states.
	 */
	protected void initialize() {
		addComboItems("IDC_SEARCH_DIRECT", "ID_SEARCH_DIRECTION");
		// Options must be loaded before the other steps, since they all read getFindOption().
		findOption = loadFindOption();
		loadFindText();
		// This runs after loadFindText, so a selected word replaces the remembered search text.
		loadSelectionAsFindText();
		applyCheckBoxes();
		applyDirection();
	}

	protected void storeSearchBuffer() {
		XMLEditorModel model = getWriteDocument().getEditorModel();
		if (searchBuffer == null) {
			searchBuffer = IteratorPool.obtain();
		}
		try {
			// The whole document is read again before every search, so offsets match the current
			// model after each replacement.
			model.readText(0, model.getLength(), searchBuffer);
		} catch (XmlException e) {
			e.printStackTrace();
		}
	}

	protected void releaseSearchBuffer() {
		if (getSearchBuffer() != null) {
			IteratorPool.release(getSearchBuffer());
			searchBuffer = null;
		}
	}

	protected void saveFindOptions() {
		getWriteDocument().getEditorModel().putProperty("findoption", getFindOption());
	}

	protected void loadFindText() {
		if (! isFindTextNull()) {
			JTextField findField = (JTextField) findComponent("IDC_FIND_WHAT");
			findField.setText(getFindText());
			findField.selectAll();
		}
	}

	protected void applyCheckBoxes() {
		// Select found checkboxes
		if (getFindOption().isFindAllFrame()) {
			((TFCheckBox) findComponent("IDC_FIND_ALL_FRAME")).setSelected(true);
		}

		if (getFindOption().isMatchCase()) {
			((TFCheckBox) findComponent("IDC_MATCH_CASE")).setSelected(true);
		}
		if (getFindOption().isMatchWord()) {
			((TFCheckBox) findComponent("IDC_MATCH_WORD")).setSelected(true);
		}
	}

	protected void applyDirection() {
		byte direction = getFindOption().getDirection();
		((JComboBox) findComponent("IDC_SEARCH_DIRECT")).setSelectedIndex(direction);
		if (direction == 2) {
			// Unlike itemStateChanged, this uses the selection end, not the smaller endpoint, as
			// the wrap limit.
			setMatchLength(getSelectionEnd());
			setSelectionOnly(false);
			setWrapAround(true);
		}
	}

	protected void loadSelectionAsFindText() {
		int selEnd = getSelectionEnd(); // Avoid repeated function calls
		int selStart = getSelectionStart();
		String selectedWord = "";

		matchStart = Math.min(selEnd, selStart);
		matchEnd = Math.max(selEnd, selStart);
		if (getMatchStart() != getMatchEnd()) {
			try {
				selectedWord = getWriteDocument().getEditorModel().getText(matchStart, (matchEnd - matchStart));
			} catch (XmlException e) {
				e.printStackTrace();
			}
			// A selection with an inner space is taken as a block to search inside, not as the
			// search word. Leading and trailing spaces are trimmed first and do not count.
			if (containsSpace(selectedWord) == SPACE_FOUND) {
				getFindOption().setDirection((byte) 1);
				setSelectionOnly(true);
				setSelectionActive(false);
			} else {
				JTextField findField = (JTextField) findComponent("IDC_FIND_WHAT");
				findField.setText(selectedWord);
				findField.selectAll();
			}
		}
	}

	private int containsSpace(String word) {
		char[] letters = word.trim().toCharArray();
		for (int i = 0; i < letters.length; i++) {
			if (letters[i] == ' ') {
				return SPACE_FOUND;
			}
		}
		return NO_SPACE;
	}

	public static void showDialog(WriteHost owner) {
		FindReplaceDialog dialog = new FindReplaceDialog(owner);
		dialog.show();
	}

	protected int findNext() {
		int startIndex = -1;
		String word = getControlText("IDC_FIND_WHAT");
		// An empty search field returns -1 at once, so the caller shows "search completed".
		if (word.length() == 0) {
			return startIndex;
		}
		if (!word.equals(getFindText())) {
			setFindText(word);
		}
		storeSearchBuffer();
		startIndex = findIn(word, getSearchBuffer());

		if (startIndex != -1 && startIndex != BLOCK_NOT_FOUND) {
			selectMatch(startIndex, word);
			setReplaceFlag(true);
		} else {
			setReplaceFlag(false);
		}

		return startIndex;
	}

	/*
	 * Method search the contents of the document for a search word according to the supplied options
	 */
	protected int findIn(String word, CharArrayIterator buffer) {
		char search[] = null, moveBuffer[] = null;

		// When case does not matter, both the word and the document are lowercased. Indexes stay
		// valid only while lowercasing keeps the length, which String.toLowerCase does not promise
		// for every character. Only the snapshot's own range is searched (buffer.toString()): the
		// array around it is the model's, whose gap holds old text.
		if (getFindOption().isMatchCase()) {
			search = word.toCharArray();
			moveBuffer = buffer.toString().toCharArray();
		} else {
			search = word.toLowerCase().toCharArray();
			String tempStr = buffer.toString().toLowerCase();
			moveBuffer = tempStr.toCharArray();
		}
		int mode = searchWithMode(moveBuffer, search);

		if (mode == NO_MATCH) {
			return mode;
		}

		if (getFindOption().isMatchWord()) {
			while (mode != NO_MATCH && mode != BLOCK_NOT_FOUND) {
				// For a match that is not a whole word, the caret moves past it (searching up, onto
				// its last character) and the search runs again, because the start index comes from
				// the caret.
				if (isWordBoundary(moveBuffer, mode, search.length)) {
					break;
				}
				getWriteDocument().moveCaret(mode + search.length - (getFindOption().getDirection() == 0 ? 1 : 0));

				// Search again, may be there is similar word in the same paragraph or another paragraph
				if (mode == -1) {
					break;
				} else {
					mode = searchWithMode(moveBuffer, search);
				}
			}
		}
		return mode;
	}

	/**
	 * Search for method represented by selected direction item
	 * @param text
	 *            to search from
	 * @param searchWord
	 *            to search for
	 * @return index where search word is found.
	 *
	 * @see com.tf.write.ui.dlg.FindOption
	 */
	protected int searchWithMode(char text[], char searchWord[]) {

		int modeIndex = searchStartIndex();
		int index = 0;
		switch (getFindOption().getDirection()) {
			case 0:
				index = backwardSearch(text, searchWord, modeIndex);
				break;
			case 1:
				index = forwardSearch(text, searchWord, modeIndex);
				break;
			case 2:
				index = wrappedSearch(text, searchWord, modeIndex);
				break;
		}
		// If the caret still equals the stored range, block mode is reset so the next search
		// scopes to the block again.
		if (getSelectionStart() == matchStart && getSelectionEnd() == matchEnd) {
			setSelectionActive(false);
		}
		return index;
	}

	/**
	 * Selects search word
	 *
	 * @param startIndex
	 *            int the index of the word return from the search
	 * @param word
	 *            String the search word
	 */
	protected void selectMatch(int startIndex, String word) {

		WriteEditorPane editor = getWriteDocument();
		XMLEditorModel doc = editor.getEditorModel();

		if (startIndex != NO_MATCH) {
			// A match beyond the document length is only logged and is not highlighted or selected.
			if(startIndex > doc.getLength()){
				System.out.println("도큐먼트 길이보다 긴곳에 발견되었따??" + startIndex);
				return;
			}
			PaintableView fv = editor.getPaintableView();
			// reset() clears the earlier highlights, so only one match is shown at a time.
			fv.reset();
			HighlightPainter sas = RangeHighlighter.DEFAULT_RENDERER;
			try {
				fv.createItem(startIndex, startIndex + word.length(), sas);
			} catch (XmlException e) {
			}
			// The match is also selected, so the next search starts from it and Replace acts on it.
			editor.select(startIndex, startIndex + word.length());

			System.out.println();
		}
	}

	protected void replaceCurrent() {
		String theReplace = getReplaceText();
		AttributeSet2 attr = ((DocumentEditor) getWriteDocument().getKit()).getInputAttributes();
		try {
			// The new text is inserted first and the old match, which now follows it, is removed
			// after it.
			int offset = getMinSelection();
			getWriteDocument().getEditorModel().insertString(offset, theReplace, attr);
			getWriteDocument().getEditorModel().remove(offset + theReplace.length(), getFindText().length());
		} catch (XmlException e) {
			e.printStackTrace();
		}
		setReplaceFlag(false);
	}

	/*
	 * Checks whether the match is delimited by separator characters on both sides.
	 */
	protected boolean isWordBoundary(final char[] buffer, final int startIndex, final int wordLength) {
		int start = 0, end = 0;
		// start is the character before the match. At offset 0 nothing comes before it, so the
		// left side counts as a boundary.
		start = (startIndex == 0) ? 0 : startIndex - 1;
		end = startIndex + wordLength;

		if (start < 0 && end > buffer.length) {
			return false;
		}

		if (start != 0 && !CharUtil.isDelimiter(buffer[start])) {
			return false;
		}

		// end is the index right after the match. A match that ends at the buffer end counts as
		// a boundary on the right.
		if (end >= buffer.length || CharUtil.isDelimiter(buffer[end])) {
			return true;
		}
		return false;
	}

	/*
	 * Searches forward from startIndex, or only within the stored match range when searching a selection.
	 */
	protected int forwardSearch(char[] text, char searchWord[], final int startIndex) {

		int sourceHayStackStartCount = startIndex;
		int sourceHayStackOffset = 0;
		int sourceHeyStackCount = 0;
		int targetStackOffset = 0;
		int targetHeyStackCount = searchWord.length;
		int sourceEndIndex = 0;
		int haystackStartSource = startIndex;

		// Check for occurances of matches in a block of text
		if (isSelectionOnly() && !isSelectionActive()) {
			sourceHayStackOffset = getMatchStart();
			sourceHeyStackCount = getMatchEnd() - getMatchStart();
			haystackStartSource = 0;
			setSelectionActive(true);
		} else {
			sourceHayStackOffset = 0;
			sourceHeyStackCount = text.length;
		}

		sourceEndIndex = indexOfChars(text, sourceHayStackOffset, sourceHeyStackCount, searchWord, targetStackOffset, targetHeyStackCount,
				haystackStartSource);

		// The first condition covers the "All Document" mode and the second one the non-block search.
		if (getFindOption().getDirection() == 2 || !isSelectionOnly()) {
			return sourceEndIndex;
		}
		// Matches beyond the end of the block are not accepted
		if (sourceEndIndex >= getMatchEnd()) {
			return BLOCK_NOT_FOUND;
		} else {
			return sourceEndIndex;
		}
	}

	/*
	 * Searches backward from startIndex, or only within the stored match range when searching a selection.
	 */
	protected int backwardSearch(char[] text, char searchWord[], final int startIndex) {
		int sourceStartOffset = 0;

		// Find position to start backward search from.
		int From = startIndex;

		int targetStartOffset = 0;
		// Backward search ends at the caret. Example: caret at 50 gives srcCount 50, and
		// the start index is then clamped to 50 - word length.
		int targetCount = From;
		int n = searchWord.length;

		// Check for occurances of matches in a block of text
		if (isSelectionOnly() && !isSelectionActive()) {
			if (getMatchStart() != 0) {
				sourceStartOffset = getMatchStart();
			}
			targetCount = getMatchEnd() - getMatchStart() + 1;
			From = targetCount;
			setSelectionActive(true);
		}

		int index = lastIndexOfChars(text, sourceStartOffset, targetCount, searchWord, targetStartOffset, n, From);
		if (isSelectionOnly() && index < getMatchStart()) {
			return BLOCK_NOT_FOUND;
		}
		return index;
	}

	protected int wrappedSearch(char[] text, char[] searchWord, int start) {

		int startIndex = start;
		int from = startIndex + 1;
		if (isWrapAround()) {
			startIndex = forwardSearch(text, searchWord, start);
			// If the forward pass from the caret fails, the search wraps once to the top.
			// wrapAround then stays false, so later calls search only the area before the limit.
			if (startIndex == -1) {
				setWrapAround(false);
				from = 0;
			}
		}
		if (!isWrapAround()) {

			int sourceStartIndex = 0;
			// sourceCount is matchLength - 1. Example: limit 100 searches indexes that let a match
			// end at or before 99.
			int sourceCount = getMatchLength() - 1;
			int targetOffset = 0;
			int targetCount = searchWord.length;

			startIndex = indexOfChars(text, sourceStartIndex, sourceCount, searchWord, targetOffset, targetCount, from);

		}
		return startIndex;
	}

	/*
	 * Loads the find options from the document model or creates them if not found
	 */
	private FindOption loadFindOption() {

		XMLEditorModel model = getWriteDocument().getEditorModel();
		// Options are kept on the model under "findoption", so they outlive the dialog for that
		// document.
		if ((findOption = (FindOption) model.getProperty("findoption")) == null) {
			findOption = new FindOption();
		}
		return findOption;
	}

	/**
	 * Show some message depending on the parameter
	 * @param statusCode
	 *            int
	 * @param replaceCount
	 *            int
	 */
	protected void showSearchMessage(int statusCode, int replaceCount) {

		Object[] message = null;
		if (statusCode == NOT_FOUND) {
			MessageDialogs.showMessage(this, "IDMS_SEARCH_COMPLETED", 1);
		} else if (statusCode == REPLACE_ALL_DONE) {
			message = new Object[] { Integer.toString(replaceCount) };
			MessageDialogs.showFormattedMessage(this, "IDMS_REPLACE_ALL_COMPLETED", message, 1);
		} else if (statusCode == BLOCK_NOT_FOUND) {
			// Answering 0 to the confirm turns off block mode, so the next find searches the whole
			// document.
			if (MessageDialogs.showConfirm(this, "IDMS_BLOCK_SEARCH_CONTINUE", 3) == 0) {
				setSelectionOnly(false);
			}

		}
	}

	/**
	 * Both exits save the options and return the pooled buffer.
	 */
	public void closeDialog() {
		saveFindOptions();
		releaseSearchBuffer();
		super.closeDialog();
	}

	public void onOk() {
		saveFindOptions();
		releaseSearchBuffer();
		super.onOk();
	}

	protected int searchStartIndex() {
		// Backward search starts at the left end of the selection. Other directions start at the
		// right end, so the current match is skipped.
		if (getFindOption().getDirection() == 0) {
			return Math.min(getSelectionStart(), getSelectionEnd());
		} else {
			return Math.max(getSelectionStart(), getSelectionEnd());
		}
	}

	protected int getSelectionEnd() {
		return getWriteDocument().getCaretRange().getEnd();
	}

	protected int getSelectionStart() {
		return getWriteDocument().getCaretRange().getStart();
	}

	public boolean isWrapAround() {
		return wrapAround;
	}

	public boolean isSelectionOnly() {
		return selectionOnly;
	}

	public boolean isReplaceFlag() {
		return replaceFlag;
	}

	public void setReplaceFlag(boolean b) {
		replaceFlag = b;
	}

	public void setSelectionOnly(boolean b) {
		selectionOnly = b;
	}

	public static void setFindOption(FindOption findOption) {
		FindReplaceDialog.findOption = findOption;
	}

	public void setWrapAround(boolean b) {
		wrapAround = b;
	}

	private FindOption getFindOption() {
		return findOption;
	}

	public String getFindText() {
		if (isFindTextNull()) {
			findText = getControlText("IDC_FIND_WHAT");
		}

		return findText;
	}

	/**
	 * This is true only for null. An empty string counts as set and is returned as it is.
	 */
	protected boolean isFindTextNull() {
		if (findText == null) {
			return true;
		} else if (findText.length() == 0) {
			return false;
		}
		return false;
	}

	public void setFindText(String findText) {
		FindReplaceDialog.findText = findText;
	}

	public CharArrayIterator getSearchBuffer() {
		return searchBuffer;
	}

	public void setSearchBuffer(CharArrayIterator searchBuffer) {
		this.searchBuffer = searchBuffer;
	}

	public int getMatchStart() {
		return matchStart;
	}

	public int getMatchEnd() {
		return matchEnd;
	}

	public int getMatchLength() {
		return matchLength;
	}

	public void setMatchStart(int start) {
		matchStart = start;
	}

	public void setMatchEnd(int end) {
		matchEnd = end;
	}

	public void setMatchLength(int length) {
		matchLength = length;
	}

	protected void startTimer() {
		System.out.println("Starting time evaluation");
		startTime = System.currentTimeMillis();
	}

	protected void stopTimer() {
		System.out.println("End time evaluation");
		System.out.println((System.currentTimeMillis() - startTime) + " millis");
	}

	protected void printMatchRange() {
		System.out.println("Start Index : " + getMatchStart());
		System.out.println("End Index : " + getMatchEnd());
	}

	protected int getMinSelection() {
		return Math.min(getSelectionEnd(), getSelectionStart());
	}

	protected int getMaxSelection() {
		return Math.max(getSelectionEnd(), getSelectionStart());
	}

	public String getReplaceText() {
		if (isReplaceTextNull() || !getControlText("IDC_REPLACE_WITH").equals(replaceText)) {
			replaceText = getControlText("IDC_REPLACE_WITH");
		}

		return replaceText;
	}

	public void setReplaceText(String replaceText) {
		this.replaceText = replaceText;
	}

	protected boolean isReplaceTextNull() {
		if (replaceText == null) {
			return true;
		} else if (replaceText.length() == 0) {
			return false;
		}
		return false;
	}

	/*
	 * Finds the first occurrence of target in source starting at fromIndex, like String.indexOf.
	 */
	static int indexOfChars(char[] source, int sourceOffset, int sourceCount, char[] target, int targetOffset, int targetCount, int fromIndex) {

		// This mirrors String.indexOf, with fromIndex counted from sourceOffset. Example: offset
		// 5, count 10, from 2 begins at index 7 and stops at 5 + 10 - target length.
		if (fromIndex >= sourceCount) {
			return (targetCount == 0 ? sourceCount : -1);
		}
		if (fromIndex < 0) {
			fromIndex = 0;
		}
		if (targetCount == 0) {
			return fromIndex;
		}

		char first = target[targetOffset];
		int i = sourceOffset + fromIndex;
		int max = sourceOffset + (sourceCount - targetCount);

		outer: for (; i <= max; i++) {
			/* Look for first charcter. */
			if (source[i] != first) {
				while (++i <= max && source[i] != first)
					;
			}

			/* Found first character, now look at the rest of the target */
			if (i <= max) {
				int j = i + 1;
				int end = j + targetCount - 1;
				for (int k = targetOffset + 1; j < end; j++, k++) {
					if (source[j] != target[k]) {
						continue outer;
					}
				}
				return i;
			}
		}
		return -1;
	}

	/*
	 * Finds the last occurrence of tgt in src at or before fromIndex, like String.lastIndexOf.
	 */
	static int lastIndexOfChars(char src[], int srcOffset, int srcCount, char tgt[], int tgtOffset, int tgtCount, int fromIndex) {
		System.out.print("DlgFind.lastIndexOf() : ");
		System.out.print(", sourdceOffset = " + srcOffset);
		System.out.print(", sourceCount = " + srcCount);
		System.out.print(", targetOffset = " + tgtOffset);
		System.out.print(", targetCount = " + tgtCount);
		System.out.println(", fromIndex = " + fromIndex);
		// rightIndex is the last start at which the whole target fits. fromIndex is clamped to it
		// before the last-character scan.
		int rightIndex = srcCount - tgtCount;
		if (fromIndex < 0) {
			return -1;
		}
		if (fromIndex > rightIndex) {
			fromIndex = rightIndex;
		}
		/* Empty string always matches. */
		if (tgtCount == 0) {
			return fromIndex;
		}

		int strLastIndex = tgtOffset + tgtCount - 1;
		char strLastChar = tgt[strLastIndex];
		int min = srcOffset + tgtCount - 1;
		// i points at the last character of a candidate whose start is fromIndex, and the scan
		// moves left from there.
		int i = min + fromIndex;

		startSearchForLastChar: while (true) {
			while (i >= min && src[i] != strLastChar) {
				i--;
			}
			if (i < min) {
				return -1;
			}
			int j = i - 1;
			int start = j - (tgtCount - 1);
			int k = strLastIndex - 1;
			while (j > start) {
				if (src[j--] != tgt[k--]) {
					i--;
					continue startSearchForLastChar;
				}
			}
			return start + 1;
		}
	}

	public boolean isSelectionActive() {
		return selectionActive;
	}

	public void setSelectionActive(boolean selectionActive) {
		this.selectionActive = selectionActive;
	}
}
