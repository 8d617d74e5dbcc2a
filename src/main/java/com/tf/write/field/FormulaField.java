package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.field.calculator.EvaluationException;
import com.tf.write.field.calculator.ExpressionSolver;
import com.tf.write.field.calculator.UnknownFunctionException;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;
import com.tf.write.util.NumberingUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * 수식을 구성하는 필드들을 모아 수식 문자열을 만들고 그 결과를 계산합니다.
 */
public final class FormulaField {

    /**
     * <code>FormulaField</code>을 모두 계산하기 위한 클래스가 들어있는 <code>List</code>
     */
    private ArrayList entries = new ArrayList();

    /**
     * Numeric tokens are parsed with this pattern, and the format is shared and not synchronized.
     * A plain digit string such as "12" parses, and a non-number such as a bookmark name fails
     * with ParseException.
     */
    static final DecimalFormat numberFormat = new DecimalFormat("0,000.0");

    /**
     * <code>FormulaField</code>의 계산을 위한 클래스를 (<code>FieldResult</code>의 하위클래스임)을 추가합니다.
     *
     * @param field <code>FormulaField</code>의 계산을 위한 클래스를
     */
    public void addField(FieldResult field) {
        // Fields are kept in insertion order. Both format and evaluate concatenate the results in
        // that order.
        entries.add(field);
    }

    /**
     * 등록된 필드들의 결과를 이어 붙인 문자열을 돌려줍니다. 오류가 난 필드는 오류 메시지로 대신합니다.
     *
     * @param aFlag 결과를 문서에 반영하려면 true를, 그렇지 않으면 false를 인자로 넘깁니다.
     * @return 결과값
     */
    public String format(boolean aFlag) {
        StringBuffer buffer = new StringBuffer();

        // A field that fails contributes its exception message in place of its value, so the
        // output is never cut short.
        for (int i = 0; i < entries.size(); i++) {
            FieldResult field = (FieldResult) entries.get(i);
            try {
                buffer.append(field.evaluate(aFlag));
            } catch (FieldException ex) {
                buffer.append(ex.getMessage());
            }
        }

        return buffer.toString();
    }

    /**
     * 결과 값을 구합니다.
     *
     * @param host 문서
     * @param aFlag 결과를 문서에 반영하려면 true를, 그렇지 않으면 false를 인자로 넘깁니다.
     * @return 결과 값
     */
    public double evaluate(WriteHost writeHost, boolean aFlag) throws FieldException {
        WriteEditorPane host = writeHost.getCommandSet().getDocument();
        StringBuffer buffer = new StringBuffer();
        BookmarkManager mgr = null;
        String result = "0";

        for (int i = 0; i < entries.size(); i++) {
            FieldResult field = (FieldResult) entries.get(i);

            if (field.isPlainText()) {
                buffer.append(field.evaluate(aFlag));
            } else {
                String str = field.evaluate(aFlag);
                Number number = parseNumber(str);

                if (number != null) { // 일반 숫자
                    buffer.append(number.toString());
                } else {
                    // The bookmark manager is built only once a non-numeric token appears, so a
                    // formula made only of numbers never creates one.
                    if (mgr == null) {
                        mgr = new BookmarkManager(host);
                    }

                    // Case does not matter here. TRUE becomes 1 and FALSE becomes 0, so the solver
                    // sees only digits.
                    if ("TRUE".equalsIgnoreCase(str)) {
                        buffer.append(1);
                    } else if ("FALSE".equalsIgnoreCase(str)) {
                        buffer.append(0);
                    } else if (mgr.hasBookmark(str)) {
                        // bookmark 참조.
                        buffer.append(evaluateReference(str, mgr, host));
                    } else {
                        // A token that is not a number, a boolean or a known bookmark stops
                        // evaluation, and the name is reported in upper case.
                        throw new FieldException(2, FieldException.UNDEFINED_REFERENCE + str.toUpperCase());
                    }
                }
            }
        }
        // If the solver throws, the error is reported as a FieldException.
        try {
            result = ExpressionSolver.calculate(buffer.toString());
        } catch (EvaluationException e) {
            throw new FieldException(2, e.getMessage());
        } catch (UnknownFunctionException e) {
            throw new FieldException(2, e.getMessage());
        } catch (Exception e) {
            throw new FieldException(2, e.getMessage());
        }

        return Double.parseDouble(result);
    }

    private double evaluateReference(String aBookmarkName, BookmarkManager aBookmarkMgr,
                                     WriteEditorPane aHost) {
        if (aBookmarkMgr.hasBookmark(aBookmarkName)) {
            ListEntry entry = aBookmarkMgr.getBookmark(aBookmarkName);
            try {
                // The range starts one past getType() and has length getLevel() - getType() - 2.
                // With 10 and 20 that reads 8 characters from offset 11.
                String str = ((XMLDocument)aHost.getDocument()).getTextRange(
                        entry.getType() + 1, entry.getLevel() - entry.getType() - 2);
                return NumberingUtil.parseNumber(str);
            } catch (XmlException ex) {
                ex.printStackTrace();
            } catch (NullPointerException e) {
                ;
            }
        }

        // A bookmark that is missing or cannot be read counts as 0.
        return 0;
    }

    private Number parseNumber(String s) {
        try {
            // parse reads a leading number and ignores trailing text. With "5abc" it returns 5,
            // and it returns null only when no number comes first.
            return numberFormat.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
