/*
 * Evaluates an Info field, which names a document property and may give a new value for it.
 * evaluate resolves the first two parsed items into propertyName and propertyValue, matches the
 * keyword ignoring case, and reads the result from the document properties, the editor statistics
 * or the host path. It then formats dates, replaces the result with an error's message, applies
 * the general switches and, when asked, inserts the text. applyText later writes inserted text
 * back into five editable properties when a value argument was given, and the p, k and m switches
 * from UNIT_FLAGS shape the file name and file size results.
 */
package com.tf.write.field;

import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.util.NumberingUtil;
import com.tf.write.util.WordStats;

import java.util.Date;

import javax.swing.JOptionPane;

public class InfoField extends AbstractField {

	// 필드별 스위치 정보. p : 전체 경로, k : KB, m : MB
	private static final CharFlagMap UNIT_FLAGS = new CharFlagMap(new char[] { 'p', 'k', 'm' }, new boolean[] { false, false, false });

	// 딸려오는 정보
	private String propertyName = null;
	/**
	 * Like propertyName, this is assigned only when its item exists, so it keeps its value from an
	 * earlier evaluate call otherwise.
	 */
	private String propertyValue = null;
	
	/**
	 * Once the help dialog has been shown this stays true, and every later evaluate on this
	 * instance skips insertText.
	 */
	private boolean printedHelp;
	
	/**
	 * The pattern passed to NumberingUtil.formatDate for every date keyword, unless date
	 * formatting is disabled.
	 */
	private static final String DATE_FORMAT = "M/d/yyyy h:mm:ss AM/PM";

	public InfoField(WriteHost aWriteHost, FieldPosition aPosition) {
		super(aWriteHost, "Info", aPosition);
	}

	/**
	 * 필드를 생성합니다.
	 * @param cursor FieldCursor 객체
	 * @param writeHost WriteHost 객체
	 * @param field FieldInfo2 객체
	 * @return 생성된 Info 필드
	 */
	public static FieldResult create(FieldCursor cursor, WriteHost writeHost, FieldInfo2 field) {
		// The range comes from the cursor and the begin mark is set before parse reads the cursor;
		// the field itself is returned as the FieldResult.
		InfoField instance = new InfoField(writeHost, cursor.getRange());
		instance.setBeginMark(field);
		instance.parse(cursor);

		return instance;
	}

	/** {@inheritDoc} */
	public String evaluate(boolean fieldResult) {

		String localeResult = "";
		Date localeDate = null;

		// 사용자가 지정한 인자가 있는 경우
		XMLDocument xmlDoc = (XMLDocument) getEditor().getDocument();
		// A failed resolution does not stop evaluation: the exception's message becomes the
		// keyword, which then matches no case and ends in error20.
		if (items.size() > 0) {
			try {
				propertyName = items.get(0).resolveValue(fieldResult);
			} catch (FieldException e) {
				propertyName = e.getMessage();
			}
		}
		if (items.size() > 1) {
			try {
				propertyValue = items.get(1).resolveValue(fieldResult);
			} catch (FieldException e) {
				propertyValue = e.getMessage();
			}
		}
		// Items past the second are still resolved so their side effects run, but their results
		// and failures are discarded.
		for (int i = 2; i < items.size(); i++) {
			try {
				items.get(i).resolveValue(fieldResult);
			} catch (FieldException e) {
				continue;
			}
		}

		if (propertyName == null) {
			// Info 필드의 필수 인자가 빠짐.
			setError(new FieldException(FieldException.KIND_PREFIXED_B, FieldException.error20));
		} else if (propertyName.equalsIgnoreCase("Author")) {
			// A second argument replaces the stored property in the result; applyText later saves
			// inserted text into the document for this case.
			localeResult = (propertyValue == null) ? ElementProperties.getAuthor(xmlDoc.getDocumentProperties()) : propertyValue;
		} else if (propertyName.equalsIgnoreCase("Comments")) {
			localeResult = (propertyValue == null) ? ElementProperties.getComments(xmlDoc.getDocumentProperties()) : propertyValue;
		} else if (propertyName.equalsIgnoreCase("CreateDate")) {
			// A missing creation date falls back to the current time, so CreateDate always
			// produces a date.
			localeDate = ElementProperties.getCreateDate(xmlDoc.getDocumentProperties());
			if (localeDate == null) {
				localeDate = new Date();
			}
		} else if (propertyName.equalsIgnoreCase("EditTime")) {
			localeResult = String.valueOf(WordStats.getEditTime(getEditor()));
		} else if (propertyName.equalsIgnoreCase("FileName")) {
			localeResult = getHost().getCommandSet().getPath();
			if (!specificSwitches.hasSwitch('p')) {
				// Without the p switch only the part after the last separator is kept; a path with
				// no separator has lastIndexOf -1 and is kept whole.
				localeResult = localeResult.substring(localeResult.lastIndexOf(WriteConstants.FILE_SEPARATOR_CHAR) + 1, localeResult.length());
			}
		} else if (propertyName.equalsIgnoreCase("FileSize")) {
			double tmp = WordStats.getFileSize(getHost().getCommandSet().getPath());
			// Only the first specific switch is checked, so a p given first leaves the size in
			// bytes. With k, 2600 bytes gives 2.6 and then 3; with m, 2,600,000 bytes also gives
			// 3.
			if (specificSwitches.getSwitchCount() > 0) {
				char unit = specificSwitches.getSwitch(0).getSwitchChar();
				if (unit == 'k') {
					tmp /= 1000.0;
				} else if (unit == 'm') {
					tmp = tmp / 1000.0 / 1000.0;
				}
			}
			// Adding 0.5 before the int cast rounds halves upward for non-negative sizes: 2.5
			// becomes 3 and 2.4 becomes 2.
			localeResult = String.valueOf((int) (tmp + 0.5));
		} else if (propertyName.equalsIgnoreCase("Keywords")) {
			localeResult = (propertyValue == null) ? ElementProperties.getKeywords(xmlDoc.getDocumentProperties()) : propertyValue;
		} else if (propertyName.equalsIgnoreCase("LastSavedBy")) {
			localeResult = ElementProperties.getLastSavedBy(xmlDoc.getDocumentProperties());
		} else if (propertyName.equalsIgnoreCase("NumChars")) {
			localeResult = String.valueOf(WordStats.getCharCount(getEditor()));
		} else if (propertyName.equalsIgnoreCase("NumPages")) {
			localeResult = String.valueOf(WordStats.getPageCount(getEditor()));
		} else if (propertyName.equalsIgnoreCase("NumWords")) {
			localeResult = String.valueOf(WordStats.getWordCount(getEditor()));
		} else if (propertyName.equalsIgnoreCase("PrintDate")) {
			localeDate = ElementProperties.getPrintDate(((XMLDocument) getEditor().getDocument()).getDocumentProperties());
		} else if (propertyName.equalsIgnoreCase("RevNum")) {
			localeResult = String.valueOf(ElementProperties.getRevisionNumber(((XMLDocument) getEditor().getDocument()).getDocumentProperties()));
		} else if (propertyName.equalsIgnoreCase("SaveDate")) {
			localeDate = ElementProperties.getSaveDate(((XMLDocument) getEditor().getDocument()).getDocumentProperties());
		} else if (propertyName.equalsIgnoreCase("Subject")) {
			localeResult = (propertyValue == null) ? ElementProperties.getSubject(xmlDoc.getDocumentProperties()) : propertyValue;
		} else if (propertyName.equalsIgnoreCase("Template")) {
			// Template은 빈 결과를 되돌린다.
		} else if (propertyName.equalsIgnoreCase("Title")) {
			localeResult = (propertyValue == null) ? ElementProperties.getTitle(xmlDoc.getDocumentProperties()) : propertyValue;
		} else if (propertyName.equalsIgnoreCase("-HELP")) {
			StringBuffer helpString = new StringBuffer();
			helpString.append("Author\n");
			helpString.append("Comments\n");
			helpString.append("CreateDate\n");
			helpString.append("EditTime\n");
			helpString.append("FileName\n");
			helpString.append("FileSize\n");
			helpString.append("Keywords\n");
			helpString.append("LastSavedBy\n");
			helpString.append("NumChars\n");
			helpString.append("NumPages\n");
			helpString.append("NumWords\n");
			helpString.append("PrintDate\n");
			helpString.append("RevNum\n");
			helpString.append("SaveDate\n");
			helpString.append("Subject\n");
			helpString.append("Template\n");
			helpString.append("Title\n");
			JOptionPane.showMessageDialog(null, helpString.toString(), "info keywords", JOptionPane.INFORMATION_MESSAGE);
			printedHelp = true;
		} else {
			// An unknown keyword raises the same error20 as a missing one.
			setError(new FieldException(FieldException.KIND_PREFIXED_B, FieldException.error20));
		}

		// Date 계열일 경우 local에 맞춰서 변환
		if (localeDate != null || (propertyName != null && (propertyName.equalsIgnoreCase("PrintDate") || propertyName.equalsIgnoreCase("SaveDate")))) {
			// PrintDate and SaveDate reach this point even when their date is null, and then pass
			// a null string to formatDate; other dates pass their Date.toString text.
			localeResult = (localeDate != null) ? localeDate.toString() : null;
			if (!isDateFormatDisabled()) {
				try {
					localeResult = NumberingUtil.formatDate(DATE_FORMAT, localeResult, locales, scriptType);
				} catch (FieldException e) {
					// A formatting failure is recorded only when no earlier error exists, so the
					// first error's message wins.
					if (!hasError()) {
						setError(e);
					}
				}
			}
		}

		if (hasError()) {
			// The error message replaces the result before the general switches run, so the
			// switches are applied to the error text as well.
			localeResult = getError().getMessage();
		}

		localeResult = applyGeneralSwitches(localeResult, formatSwitches, fieldResult);

		// Insertion needs both the field-result flag and no help shown; the computed text is
		// returned either way.
		if (fieldResult && !printedHelp) {
			insertText(localeResult, hasError());
		}

		return localeResult;
	}

	/**
	 * 이것은 info field의 고유한 동작이다.<br>
	 * info field가 Insert Field Result시 입력하는 텍스트를 정보로 저장한다.
	 */
	protected void applyText(String text) {
		// Saves only when a second argument was given, and only for the five editable properties;
		// the text passed in is stored, not propertyValue.
		if (propertyValue != null) {
			if (propertyName.equalsIgnoreCase("Author")) {
				ElementProperties.setAuthor(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), text);
			} else if (propertyName.equalsIgnoreCase("Comments")) {
				ElementProperties.setComments(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), text);
			} else if (propertyName.equalsIgnoreCase("Keywords")) {
				ElementProperties.setKeywords(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), text);
			} else if (propertyName.equalsIgnoreCase("Subject")) {
				ElementProperties.setSubject(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), text);
			} else if (propertyName.equalsIgnoreCase("Title")) {
				ElementProperties.setTitle(((XMLDocument) getEditor().getDocument()).getDocumentProperties(), text);
			}
		}
	}

	/** {@inheritDoc} */
	protected CharFlagMap createContext() {
		// Every InfoField shares this one static map, with p, k and m all initially false.
		return UNIT_FLAGS;
	}
}
