package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.util.NumberingUtil;

/**
 * 커서가 위치한 페이지의 페이지 번호를 리턴하는 {@link FieldResult}의 구현 클래스이다.
 *
 */
public class PageField extends AbstractField {

	/** Document position at which the page is looked up. */
	int pageIndex;

	/**
	 * 생성자.
	 */
	public PageField(WriteHost host, FieldPosition nested) {
		super(host, "Page", nested);
	}

	/**
	 * 생성자.
	 *
	 * @param cursor 필드 문자열의 커서
	 * @param host 필드가 가지고 있는 문서 정보
	 * @param beginMark 필드의 begin marker
	 * @param pageNum 페이지를 찾을 문서상의 위치
	 */
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 beginMark,
			int pageNum) {

		PageField field = new PageField(host, cursor.getRange());
		field.setBeginMark(beginMark);
		// pageIndex is a document position, not a page number; it is set before parse runs.
		field.pageIndex = pageNum;
		field.parse(cursor);
		return field;
	}


	/**
	 * 필드의 내용을 리턴한다.
	 *
	 * @param evaluate true이면 결과를 문서에 반영한다.
	 */
	public String evaluate(boolean evaluate) {

		String newCode = null;

		// Page number at the field's position: the number the layout gives the page that holds it
		// (a section's Start at counts; a header's pages show their own numbers, see PageNumberView).
		int pageNumber = getEditor().getViewFactory().getRootView(getEditor()).getPageNumber(pageIndex);
		newCode = Integer.toString(pageNumber);

		// Without a text switch, the number is formatted as the section specifies.
		if (hasTextSwitch() == false) {

			Element wxSect = ((XMLDocument) getEditor().getDocument())
			    .findElement(pageIndex, XML.Tag.WX_SECT);
			if (wxSect != null) {
				PropertyTable sectAttr = wxSect.getAttributes();
				if (ElementUtil.getListLevels(sectAttr) != null) {
					try {
						newCode = NumberingUtil.formatNumber(ElementUtil.getListLevels(sectAttr),
						    pageNumber);
					} catch (FieldException e) {
						// Only the first error is kept; a later formatting failure does not
						// replace it.
						if (hasError() == false) {
							setError(e);
						}
					}
				}
			}
		}

		if (hasError()) {
			newCode = getError().getMessage();
		}
		// General switches are applied before the nested items are evaluated, unlike NumPages and
		// NumWords.
		newCode = applyGeneralSwitches(newCode, formatSwitches, evaluate);

		for (int i = 0; i < items.size(); i++) {
			try {
				FieldResult item = items.get(i);
				item.evaluate(evaluate);
			} catch (FieldException e) {
				// Do nothing
			}
		}

		// Substitute the field result with new result.
		if (evaluate == true) {
			insertText(newCode, hasError());
		}

		return newCode;
	}


	/** The field's result on the page that holds the offset (a header's field on each of its pages, see PageNumberView; PAGEREF's bookmark). */
	public String evaluateAt(int offset) {
		pageIndex = offset;
		return evaluate(false);
	}

	@Override
	protected void applyText(String text) {
		// Do nothing
	}

	@Override
	protected CharFlagMap createContext() {
		return null;
	}

}
