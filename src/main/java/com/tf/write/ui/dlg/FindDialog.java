/*
 * Runs the find dialog for a write document: the dialog's controls set a find option, and each
 * find-next press copies the whole document text into a pooled buffer, searches it, and selects
 * the hit in the editor pane. The find option and the last search text are static, so all
 * instances share them; the option is read from and written back to the editor model's
 * "findoption" property. initialize must run before any search, since it loads the option and
 * fixes the selection range that selection-only searches use. Direction byte 0 searches backward,
 * 1 forward, and 2 forward from the caret with a wrapped pass from the document start.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.util.DialogInfo;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorModel;
import com.tf.write.text.xml.XmlException;
import com.tf.write.util.CharUtil;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FindDialog extends ResourceDialog implements ControlListener {

	/**
	 * Result codes that showSearchResult maps to message keys.
	 */
	protected static int SEARCH_COMPLETED = -1;
	protected static int SEARCH_COMPLETED_NONE = -2;

	/**
	 * Selection bounds captured by initRange, ordered so startIndex <= endIndex; they form the
	 * window of a selection-only search.
	 */
	private int startIndex;
	private int endIndex;
	/**
	 * Set to the selection start when direction 2 is chosen; searchAll's wrapped pass passes
	 * docLength - 1 as its window length.
	 */
	private int docLength;
	// 검색 대상 텍스트를 갖는 버퍼
	private CharArrayIterator searchBuffer;

	/**
	 * True after findNext selects a match, false after a miss.
	 */
	protected boolean inFrame;
	/**
	 * True while direction 2 is on its forward pass; searchAll clears it when that pass fails so
	 * the next pass scans from the start.
	 */
	private boolean wrapAround;
	/**
	 * Set when the dialog opens on a non-empty selection; forward and backward searches are then
	 * confined to startIndex..endIndex.
	 */
	private boolean selectionOnly;

	/**
	 * 찾기 옵션을 갖는다.
	 * 
	 * @see FindOption
	 */
	private static FindOption findOption;

	/**
	 * String by id IDC_FINDWHAT
	 */
	private static String findWhat;

	public FindDialog(WriteHost rh) {
		super(rh, true, "com/tf/write/ui/dlg/template/DlgFind.ui",
				com.tf.write.ui.WriteResources2.getDialogResource());

		initialize();
	}

	public FindDialog(WriteHost rh, boolean isModeless, String uiXml, DialogInfo di) {
		super(rh, true, uiXml, di);
		initialize();
	}

	/**
	 * Only IDC_FINDNEXT is handled here; every event still goes to super so the base dialog's own
	 * buttons keep working.
	 */
	public void actionPerformed(ActionEvent ae) {
		String id = getComponentId(ae.getSource());

		if (id.equals("IDC_FINDNEXT")) {
			findNext();
		}

		super.actionPerformed(ae);
	}

	/**
	 * Check boxes update the option on both select and deselect, while radio buttons act only on
	 * SELECTED, since deselecting one comes with selecting another.
	 */
	public void itemStateChanged(ItemEvent ie) {
		String id = getComponentId(ie.getSource());

		if (ie.getStateChange() == ItemEvent.SELECTED) {
			if (id.equals("IDC_FIND_ALL_FRAME")) {
				getFindOption().setFindAllFrame(true);
			} else if (id.equals("IDC_MATCHCASE")) {
				getFindOption().setMatchCase(true);
			} else if (id.equals("IDC_MATCHWORD")) {
				getFindOption().setMatchWord(true);
			} else if (id.equals("IDC_FIND_UP")) {
				getFindOption().setDirection((byte) 0);
			} else if (id.equals("IDC_FIND_DOWN")) {
				getFindOption().setDirection((byte) 1);
			} else if (id.equals("IDC_FIND_ALL")) {
				getFindOption().setDirection((byte) 2);
				// The caret becomes the limit of the wrapped pass, and wrap-around starts the
				// forward pass from the caret.
				setDocLength(getSelStart());
				setWrapAround(true);
			}
		} else {
			if (id.equals("IDC_FIND_ALL_FRAME")) {
				getFindOption().setFindAllFrame(false);
			} else if (id.equals("IDC_MATCHCASE")) {
				getFindOption().setMatchCase(false);
			} else if (id.equals("IDC_MATCHWORD")) {
				getFindOption().setMatchWord(false);
			}
		}
	}

	/**
	 * IDC_FINDNEXT에 해당하는 버튼이 눌리면 호출되어서 찾기를 진행하는 부분.
	 * 
	 * @see FindDialog#selectMatch(int, String)
	 */
	protected int findNext() {
		// An empty pattern returns -1 without touching the selection or the buffer.
		int pos = -1;
		String pattern = getControlText("IDC_FINDWHAT");

		if (pattern.length() == 0) {
			return pos;
		}

		if (!pattern.equals(getFindWhat())) {
			setFindWhat(pattern);
		}

		// The buffer is refilled on each press so edits made since the last search are seen.
		storeSearchBuffer();
		pos = findInBuffer(pattern, getSearchBuffer());

		if (pos != -1) {
			// Selecting the match moves the next search start: for a forward search "ab" found at
			// 10 selects 10..12, and the next getSearchStart returns 12.
			selectMatch(pos, pattern);
			setInFrame(true);
		} else {
			setInFrame(false);
		}
		return pos;
	}

	protected int findInBuffer(String pattern, CharArrayIterator textData) {
		char[] content = null;
		char[] needle = null;
		int pos = -1;

		// Without match case both pattern and text are lowercased, so the comparison ignores case.
		if (getFindOption().isMatchCase()) {
			needle = pattern.toCharArray();
			content = textData.toString().toCharArray();
		} else {
			needle = pattern.toLowerCase().toCharArray();
			content = textData.toString().toLowerCase().toCharArray();
		}

		pos = findWithOption(content, needle);

		if (pos == -1) {
			return pos;
		}

		if (getFindOption().isMatchWord()) {
			boolean isWordBoundary = false;
			// Repeats findWithOption until the match lies on a word boundary; each repeat starts
			// past the previous match, and a search that does not move past it ends the loop.
			do {
				isWordBoundary = isWordBoundary(content, pos, needle.length);
				if (isWordBoundary) {
					break;
				}
				int prev = pos;
				byte direction = getFindOption().getDirection();
				// A backward search with start prev + length - 1 admits only matches that end
				// before that point, so a needle of length 3 with prev 10 gets end 12 and a last
				// possible start of 9; other directions restart at prev + 1.
				pos = findWithOption(content, needle, direction == 0 ? prev + needle.length - 1 : prev + 1);
				if (pos == prev || (direction == 0 && pos > prev) || (direction == 1 && pos != -1 && pos < prev)) {
					pos = -1;
				}
			} while (pos != -1);

		}
		return pos;
	}

	/**
	 * @param src
	 *            : 해당 문서의 내용. 검색시 사용됨..
	 * @param pattern
	 *            : 검색을 위한 패턴.
	 * @return: 검색 결과에 대한 위치를 돌려줌.
	 */
	protected int findWithOption(char[] src, char[] pattern) {
		return findWithOption(src, pattern, getSearchStart());
	}

	/**
	 * Dispatches on the option's direction; any value other than 0, 1 or 2 returns 0.
	 */
	private int findWithOption(char[] src, char[] pattern, int startIndex) {
		int result = 0;

		switch (getFindOption().getDirection()) {
		case 0: {
			result = searchBackward(src, pattern, startIndex);
		}
			break;
		case 1: {
			result = searchForward(src, pattern, startIndex);
		}
			break;
		case 2: {
			result = searchAll(src, pattern, startIndex);
		}
		default:
			break;
		}

		return result;
	}

	protected void selectMatch(int index, String searchKeyword) {
		// 검색된 것을 선택함.
		WriteEditorPane docu = getWriteDocument();
		// A hit past the model's length is logged and leaves the selection unchanged.
		if (index > docu.getEditorModel().getLength()) {
			System.out.println("도큐먼트 길이보다 긴곳에 발견되었따??" + index);
			return;
		}
		docu.setSelectionStart(index);
		docu.setSelectionEnd(index + searchKeyword.length());
	}

	protected boolean isWordBoundary(char[] content, int start, int length) {
		// left is the character before the match, or 0 when the match starts the text.
		int left = start == 0 ? 0 : start - 1;
		int right = start + length;
		if (left < 0 && right > content.length) {
			return false;
		}
		// When left is 0, which covers a match at index 0 or 1, the left side is accepted without
		// reading content[0].
		if (left == 0) {
		} else if (!CharUtil.isWordDelimiter(content[left])) {
			return false;
		}

		// A match ending at the end of the document counts as having a right boundary.
		if (right >= content.length || CharUtil.isWordDelimiter(content[right])) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The option loads first because every init step reads it; initRange runs before
	 * initRadioButtons so a direction it forces shows in the radio buttons.
	 */
	protected void initialize() {
		findOption = loadFindOption();

		initFindField();
		initRange();
		initCheckBoxes();
		initRadioButtons();
	}

	protected void storeSearchBuffer() {
		XMLEditorModel editor = getWriteDocument().getEditorModel();

		if (searchBuffer == null) {
			// The buffer is taken from IteratorPool once and reused across presses until
			// releaseSearchBuffer returns it.
			searchBuffer = IteratorPool.obtain();
		}

		try {
			// The whole document is read on every search. The snapshot may share the model's array,
			// whose gap holds old text, so only its own range is searched (findInBuffer).
			editor.getText(0, editor.getLength(), searchBuffer);
		} catch (XmlException e) {
			// On failure the error is printed and the search goes on with whatever the buffer
			// holds.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the buffer to the pool and clears the field so the next storeSearchBuffer obtains a
	 * new one; both close paths call it.
	 */
	protected void releaseSearchBuffer() {
		if (getSearchBuffer() != null) {
			IteratorPool.release(getSearchBuffer());
			searchBuffer = null;
		}
	}

	protected void saveFindOption() {
		// Storing the option on the model lets the next dialog on the same document restore it in
		// loadFindOption.
		XMLEditorModel editor = getWriteDocument().getEditorModel();
		editor.putProperty("findoption", getFindOption());
	}

	protected void initFindField() {
		System.out.println("initFindWhatText : " + getFindWhat());

		// Prefills the last search text and selects it so typing replaces it.
		if (!isFindWhatEmpty()) {
			JTextField field = (JTextField) this.findComponent("IDC_FINDWHAT");
			field.setText(getFindWhat());
			field.selectAll();
		}
	}

	/**
	 * Only turns check boxes on; a box whose flag is off keeps the template's state.
	 */
	protected void initCheckBoxes() {
		if (getFindOption().isFindAllFrame()) {
			((TFCheckBox) this.findComponent("IDC_FIND_ALL_FRAME")).setSelected(true);
		}

		if (getFindOption().isMatchCase()) {
			((TFCheckBox) this.findComponent("IDC_MATCHCASE")).setSelected(true);
		}

		if (getFindOption().isMatchWord()) {
			((TFCheckBox) this.findComponent("IDC_MATCHWORD")).setSelected(true);
		}
	}

	protected void initRadioButtons() {
		byte value = getFindOption().getDirection();
		if (value == 0) {
			((JRadioButton) this.findComponent("IDC_FIND_UP")).setSelected(true);
		} else if (value == 1) {
			((JRadioButton) this.findComponent("IDC_FIND_DOWN")).setSelected(true);
		} else if (value == 2) {
			((JRadioButton) this.findComponent("IDC_FIND_ALL")).setSelected(true);
			setDocLength(getSelStart());
			setSelectionOnly(false);
			setWrapAround(true);
		}
	}

	protected void initRange() {
		int selStart = getSelStart();
		int selEnd = getSelEnd();

		this.startIndex = Math.min(selStart, selEnd);
		this.endIndex = Math.max(selStart, selEnd);

		// A non-empty selection forces a forward, selection-only search; selection 20..5 gives
		// startIndex 5 and endIndex 20.
		if (getStartIndex() != getEndIndex()) {
			getFindOption().setDirection((byte) 1);
			setSelectionOnly(true);
		}
	}

	/**
	 * In selection mode the window is source[startIndex..endIndex) with offsets relative to
	 * startIndex; a start equal to endIndex, as on the first press, restarts at the window's
	 * beginning. With selection 5..20 the first press searches from relative 0, and a hit at
	 * relative 3 returns 8.
	 */
	protected int searchForward(char[] src, char[] what, int startIndex) {
		int realStart = startIndex;
		int iStart = 0, iEndIndex = 0;
		printIndexes();
		if (isSelectionOnly()) {
			realStart = startIndex == getEndIndex() ? 0 : startIndex - getStartIndex();
			iStart = getStartIndex();
			iEndIndex = getEndIndex() - getStartIndex();
		} else {
			iEndIndex = src.length;
		}

		int pos = indexOfChars(src, iStart, iEndIndex, what, 0, what.length, realStart);

		if (this.isSelectionOnly() && pos != -1) {
			pos += getStartIndex();
		}

		return pos;
	}

	/**
	 * Outside selection mode the window is [0, startIndex), so a match must end before the search
	 * start. In selection mode the window runs from startIndex through endIndex inclusive and the
	 * search always begins at its end, whatever start is passed.
	 */
	protected int searchBackward(char[] src, char[] what, int startIndex) {
		int realStart = 0, iStart = 0, iEndIndex = 0;
		printIndexes();
		iEndIndex = startIndex;
		realStart = startIndex;

		if (isSelectionOnly()) {
			if (getStartIndex() != 0)
				iStart = getStartIndex();
			iEndIndex = getEndIndex() - getStartIndex() + 1;
			realStart = iEndIndex;
		}

		int pos = lastIndexOfChars(src, iStart, iEndIndex, what, 0, what.length, realStart);

		if (this.isSelectionOnly() && pos != -1) {
			pos += getStartIndex();
		}

		return pos;
	}

	/**
	 * The first press runs a forward search from the caret; if it fails, wrapAround is cleared and
	 * the text from 0 up to docLength - 1 is scanned. With the caret at 50 that window has length
	 * 49. Once wrapAround is off, each press starts one character past the passed start.
	 */
	protected int searchAll(char[] src, char[] what, int startIndex) {
		int ret = startIndex;
		int start = startIndex + 1;
		if (isWrapAround()) {
			ret = searchForward(src, what, startIndex);
			if (ret == -1) {
				setWrapAround(false);
				start = 0;
			}
		}
		if (!isWrapAround()) {
			ret = indexOfChars(src, 0, getDocLength() - 1, what, 0, what.length, start);
		}
		return ret;
	}

	private FindOption loadFindOption() {
		XMLEditorModel editor = getWriteDocument().getEditorModel();
		// Assigns the static option directly; a document with no stored option gets a new
		// FindOption with its defaults.
		this.findOption = (FindOption) editor.getProperty("findoption");
		/**
		 * 문서를 처음 열었을 때 해당 Document && Editor에 대한 find 옵션이 없기 때문에, 기본값을 설정할 필요가 있는 것이다. 이런 검색 기록은 한
		 * 문서에서만 유효한 것이기 때문이다.
		 */

		if (this.findOption == null) {
			this.findOption = new FindOption();
		}

		return this.findOption;
	}

	/**
	 * 검색 결과를 메시지 다이얼로그를 이용해서 보여준다.
	 * 
	 * @param errCode
	 */
	protected void showSearchResult(int errCode) {
		String result = null;
		// Any other code passes a null message key.
		if (errCode == SEARCH_COMPLETED) {
			result = "IDMS_SEARCH_COMPLETED";
		} else if (errCode == SEARCH_COMPLETED_NONE) {
			result = "IDMS_SEARCH_COMPLETED_NONE";
		}

		MessageDialogs.showMessage(this, result, 1);
	}

	/**
	 * Both close paths save the option and release the buffer before the base dialog closes.
	 */
	public void closeDialog() {
		saveFindOption();
		releaseSearchBuffer();
		super.closeDialog();
	}

	@Override
	public void onOk() {
		saveFindOption();
		releaseSearchBuffer();
		super.onOk();
	}

	/**
	 * Backward searches start at the selection's lower end and the others at its upper end, so the
	 * currently selected match is skipped either way.
	 */
	protected int getSearchStart() {
		if (getFindOption().getDirection() == 0) {
			return Math.min(getSelEnd(), getSelStart());
		} else {
			return Math.max(getSelEnd(), getSelStart());
		}
	}

	protected int getSelStart() {
		return getWriteDocument().getSelection().getStart();
	}

	protected int getSelEnd() {
		return getWriteDocument().getSelection().getEnd();
	}

	public static void showFindDialog(WriteHost sh) {
		FindDialog dlg = new FindDialog(sh);
		dlg.show();
	}

	/**
	 * private 멤버 메소드들 getter & setter
	 */

	public boolean isWrapAround() {
		return wrapAround;
	}

	public boolean isSelectionOnly() {
		return selectionOnly;
	}

	public boolean isInFrame() {
		return inFrame;
	}

	public void setFindWhat(String findWhat) {
		FindDialog.findWhat = findWhat;
	}

	public void setInFrame(boolean val) {
		this.inFrame = val;
	}

	public void setSelectionOnly(boolean val) {
		this.selectionOnly = val;
	}

	public static void setFindOption(FindOption option) {
		FindDialog.findOption = option;
	}

	public void setWrapAround(boolean wrapAround) {
		this.wrapAround = wrapAround;
	}

	private FindOption getFindOption() {
		return findOption;
	}

	public String getFindWhat() {
		// Only a null value is treated as empty, so the field is read once to seed the shared
		// text; an empty string is kept as it is.
		if (isFindWhatEmpty()) {
			findWhat = getControlText("IDC_FINDWHAT");
		}
		return findWhat;
	}

	protected boolean isFindWhatEmpty() {
		if (findWhat == null) {
			return true;
		} else if (findWhat.length() == 0) {
			return false;
		}

		return false;
	}

	public CharArrayIterator getSearchBuffer() {
		return this.searchBuffer;
	}

	public void setSearchBuffer(CharArrayIterator arrayIterator) {
		this.searchBuffer = arrayIterator;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getDocLength() {
		return docLength;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setDocLength(int length) {
		this.docLength = length;
	}

	/** Test를 위한 멤버 필드들 */
	public long startTime;

	protected void startTimer() {
		System.out.println("Starting time evaluation");
		startTime = System.currentTimeMillis();
	}

	protected void stopTimer() {
		System.out.println("End time evaluation");
		System.out.println((System.currentTimeMillis() - startTime) + " millis");
	}

	protected void printIndexes() {
		System.out.println("Start Index : " + getStartIndex());
		System.out.println("End Index : " + getEndIndex());
	}

	// Forward search for target within source, in the manner of String.indexOf()
	static int indexOfChars(char[] source, int sourceOffset, int sourceCount, char[] target, int targetOffset, int targetCount, int fromIndex) {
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
		// max is the last absolute index where a full match still fits, e.g. offset 5, count 15
		// and target length 3 give 17.
		int max = sourceOffset + (sourceCount - targetCount);

		for (int i = sourceOffset + fromIndex; i <= max; i++) {
			/* Look for first character. */
			if (source[i] != first) {
				while (++i <= max && source[i] != first)
					;
			}

			/* Found first character, now look at the rest of target */
			if (i <= max) {
				int j = i + 1;
				int end = j + targetCount - 1;
				for (int k = targetOffset + 1; j < end && source[j] == target[k]; j++, k++)
					;

				if (j == end) {
					/* Found whole string. */
					return i - sourceOffset;
				}
			}
		}
		return -1;
	}

	// Backward search for target within source, in the manner of String.lastIndexOf()
	static int lastIndexOfChars(char[] source, int sourceOffset, int sourceCount, char[] target, int targetOffset, int targetCount, int fromIndex) {
		/*
		 * Check arguments; return immediately where possible.
		 */
		int rightIndex = sourceCount - targetCount;
		if (fromIndex < 0) {
			return -1;
		}
		if (fromIndex > rightIndex) {
			fromIndex = rightIndex;
		}
		/* Empty string always matches. */
		if (targetCount == 0) {
			return fromIndex;
		}

		int strLastIndex = targetOffset + targetCount - 1;
		char strLastChar = target[strLastIndex];
		int min = sourceOffset + targetCount - 1;
		int i = min + fromIndex;

		startSearchForLastChar: while (true) {
			while (i >= min && source[i] != strLastChar) {
				i--;
			}
			if (i < min) {
				return -1;
			}
			int j = i - 1;
			int start = j - (targetCount - 1);
			int k = strLastIndex - 1;

			while (j > start) {
				if (source[j--] != target[k--]) {
					i--;
					continue startSearchForLastChar;
				}
			}
			return start - sourceOffset + 1;
		}
	}
}
