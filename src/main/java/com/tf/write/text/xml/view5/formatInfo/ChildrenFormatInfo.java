/*
 * Builds one row format info per child element and inserts them at the front of the child list.
 * Every row gets the same column widths, read from this element's attributes, and offset 0.
 * getChildElements joins the element arrays its rows return, in row order, and gives null rather
 * than an empty array.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;

import java.util.ArrayList;

public class ChildrenFormatInfo extends FormatInfoContainer {

	public ChildrenFormatInfo(Element parent) {
		super(parent);
	}

	protected void createChildren() {
		Element parent = getElement();
		int count = parent.getChildCount();

		if (count > 0) {
			ColumnWidths columns = ElementUtil.getFontData(parent
					.getAttributes());
			FormatInfo[] rows = new FormatInfo[count];
			for (int i = 0; i < count; i++) {
				rows[i] = new RowFormatInfo(parent.getChild(i), columns,
						0);
			}
			replaceChildren(0, 0, rows);
		}
	}

	public Element[] getChildElements(Element position) {
		ArrayList list = new ArrayList(10);

		for (int j = 0; j < getChildCount(); j++) {
			Element[] idxes = getChild(j).getChildElements(position);

			if (idxes == null) {
				continue;
			}

			for (int i = 0; i < idxes.length; i++) {
				list.add(idxes[i]);
			}
		}

		if (list.size() == 0) {
			return null;
		}

		Element[] child = new Element[list.size()];
		list.toArray(child);

		return child;
	}
}
