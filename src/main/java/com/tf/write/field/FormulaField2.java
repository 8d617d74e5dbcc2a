/*
 * Evaluates an '=' field by turning its items into one expression string and solving it. Literal
 * items are appended as evaluated. Other items become numbers, 1 or 0 for TRUE or FALSE, or the
 * number found in a bookmark's text, and an unknown name stops the build with an error.
 * ExpressionSolver then computes the string, the result is trimmed to the solver's precision
 * unless raw output is requested, and general switches are applied only when no error was
 * recorded.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.field.calculator.EvaluationException;
import com.tf.write.field.calculator.ExpressionSolver;
import com.tf.write.field.calculator.UnknownFunctionException;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.util.NumberingUtil;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * <p>
 * Represents a '=' field. This field performs arithmetic
 * operations, such as '+', '-', '/', '*', etc.
 * 
 */
public class FormulaField2 extends AbstractField {

	/**
	 * Shared pattern for reading numeric items; parsing accepts grouped input such as "1,234.5",
	 * and Number.toString then gives "1234.5", so grouping commas never reach the solver.
	 */
	static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("0,000.0");
	
	public FormulaField2(WriteHost host, FieldPosition range) {
		super(host, "=", range);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host,
	        FieldInfo2 type) {
		FormulaField2 f = new FormulaField2(host, cursor.getRange());
		f.setBeginMark(type);
		f.parseFrom(cursor, 1);
		return f;
	}

	/**
	 * This is the primary method to be used for performing the evaluation of
	 * the field.
	 */
	public String evaluate(boolean update) {

		String result = "";

		StringBuffer sb = new StringBuffer();
		BookmarkManager bmgr = null;
		for (int i = 0; i < items.size(); i++) {
			try {
				FieldResult item = items.get(i);

				if (item.isLiteral()) {
					sb.append(item.evaluate(update));
				} else {
					String val = item.evaluate(update);
					Number num = parseNumber(val);
					if (num != null) {
						sb.append(num.toString());
					} else {
						// The bookmark manager is built only once a non-numeric value appears, and
						// is then reused for the remaining items.
						if (bmgr == null) {
							bmgr = new BookmarkManager(getDocumentModel());
						}
						if ("TRUE".equalsIgnoreCase(val)) {
							sb.append(1);
						} else if ("FALSE".equalsIgnoreCase(val)) {
							sb.append(0);
						} else {
							if (bmgr.hasBookmark(val)) {
								// Appends the bookmark's value as a double, for example 5.0; a
								// bookmark whose text cannot be read contributes 0.
								double n = resolveReference(val, bmgr);
								sb.append(n);
							} else {
								handleError(new FieldException(2, 
										FieldException.error26 + val.toUpperCase()));
								// Stops at the first unknown name; the recorded error then skips
								// the solver and the message becomes the result.
								break;
							}
						}
					}
				}

			} catch (FieldException e) {
				handleError(e);
			}
		}

		if (!hasError()) {
			try {
				// The solver is reached only through static calls, so it is reset before each
				// calculation, and its precision is read afterwards to shape the output.
				ExpressionSolver.reset();
				result = ExpressionSolver.calculate(sb.toString());
			} catch (EvaluationException e) {
				e.printStackTrace();
				handleError(new FieldException(2, String.valueOf(e.getMessage())));
			} catch (UnknownFunctionException e) {
				e.printStackTrace();
				handleError(new FieldException(2, String.valueOf(e.getMessage())));
			} catch (Exception e) {
				e.printStackTrace();
				handleError(new FieldException(2, String.valueOf(e.getMessage())));
			}

			// format the result unless raw number output is requested
			if (hasError()) {
				result = getError().getMessage();
			} else if (!isRawNumber()) {
				try {
					// Builds a pattern with one optional digit per unit of precision, for example
					// "0.##" for a precision of 2.
					StringBuffer format = new StringBuffer("0.");
					for (int i = 0; i < ExpressionSolver.getPrecision(); i++) {
						format.append("#");
					}
					result = NumberingUtil.formatParsedNumber(format.toString(), result);
				} catch (FieldException ex) {
					ex.printStackTrace();
				}
			}

			if (!hasError()) {
				result = applyGeneralSwitches(result, formatSwitches, update);
			}
		} else {
			result = getError().getMessage();
		}

		if (update) {
			insertText(result, hasError());
		}

		return result;
	}

	/**
	 * This function is used to determine whether the supplied string
	 * can be parsed as a number.
	 */
	private boolean isNumber(String str) {
		try {
			NUMBER_FORMAT.parse(str);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	private Number parseNumber(String str) {
		try {
			return NUMBER_FORMAT.parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Reads the bookmark's text span, starting at getType() + 1 with length getLevel() - getType()
	 * - 2; for type 10 and level 20 that is getText(11, 8). Returns 0 when the bookmark is absent
	 * or reading fails.
	 */
	private double resolveReference(String ref, BookmarkManager bmgr) {
		if (bmgr.hasBookmark(ref)) {
			ListEntry le = bmgr.getBookmark(ref);

			try {
                return NumberingUtil.parseNumber(((XMLDocument) getDocumentModel()
                        .getDocument()).getText(le.getType() + 1, le.getLevel() - le.getType() - 2));
            } catch (XmlException e) {
                e.printStackTrace();
            } catch (java.lang.NullPointerException ex) {
                // ignore
            }

		}
		return 0;
	}

	protected void applyText(String text) {
	}

	protected CharFlagMap createContext() {
		return null;
	}

}
