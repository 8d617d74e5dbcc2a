package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.util.WordStats;

/**
 * An instance of this class represents the FILESIZE field of Word.
 */
public class FileSizeField extends AbstractField {

	/** Flag for specifying the size in kilobytes */
	public static final char KILO_FLAG = 'k';

	/** Flag for specifying the size in megabytes */
	public static final char MEGA_FLAG = 'm';

	private static final CharFlagMap SIZE_FLAGS = new CharFlagMap(new char[] {
	        KILO_FLAG, MEGA_FLAG }, new boolean[] { false, false });

	public FileSizeField(WriteHost host, FieldPosition range) {
		super(host, "FileSize", range); //$NON-NLS-1$
	}

	public static FieldResult create(FieldCursor tokens, WriteHost subject,
	        FieldInfo2 t) {
		FileSizeField ff = new FileSizeField(subject, tokens.getRange());
		ff.setBeginMark(t);
		ff.parse(tokens);
		return ff;
	}

	/**
	 * This is the primary method to be used for performing the evaluation of
	 * the field. At this stage the argument is whether the result has to be
	 * inserted into the document or not.
	 * 
	 * @param update
	 *            whether the result has to be inserted into the document.
	 */
	public String evaluate(boolean update) {

		// Size in bytes of the saved file named by the panel.
		double fileSize = WordStats.getByteCount(getContext().getHost()
		        .getPanel().getFileName());

		// Only the first specific switch counts; if both k and m are given, the later one is
		// ignored.
		if (specificSwitches.size() > 0) {
			char modifier = specificSwitches.get(0).getChar();
			if (modifier == KILO_FLAG) {
				// Decimal units: 1000 bytes per kilobyte, not 1024.
				fileSize = fileSize / 1000d;
			} else if (modifier == MEGA_FLAG) {
				fileSize = fileSize / 1000d / 1000d;
			}
		}

		// round to the nearest integer
		String result = String.valueOf((int) (fileSize + 0.5d));

		// evaluate optional field results - for further error handling & switch support
		for (int j = 0; j < items.size(); j++) {
			FieldResult item = items.get(j);
			try {
				item.evaluate(update);
			} catch (FieldException ie) {
				// ignore
			}
		}

		if (hasError()) {
			result = getError().getMessage();
		}

		// General switches apply to the rounded integer text, or to the error message if one was
		// recorded.
		result = applyGeneralSwitches(result, formatSwitches, update);

		if (update) {
			insertText(result, hasError());
		}

		return result;
	}

	/**
	 * This method is empty since our field doesn't require 'text' to be
	 * applied.
	 */
	protected void applyText(String text) {
	}

	/**
	 * This function returns the CharFlagMap instance specific to this field
	 * Derived classes MUST override this method and provide their specific instance.
     @return CharFlagMap the specific char-to-flag map to be used by this field
	 */
	protected CharFlagMap createContext() {
	    return SIZE_FLAGS;
	}
}
