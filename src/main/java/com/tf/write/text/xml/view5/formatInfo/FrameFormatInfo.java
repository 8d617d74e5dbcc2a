/*
 * Format info container whose spacing is the first column width that SectionFormat reports for its
 * element. It collects child elements only when asked about no element or about its own element.
 */
package com.tf.write.text.xml.view5.formatInfo;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.SectionFormat;

import java.util.ArrayList;

public class FrameFormatInfo extends FormatInfoContainer {
	SectionFormat sizer;

	public FrameFormatInfo(Element element) {
		super(element);
		sizer = new SectionFormat(element);
	}

	public float getSpacing() {
		return SectionFormat.getFirstColumnWidth(getElement());
	}

	public Element[] getChildElements(Element position) {
		// Any other position yields null without asking the children.
		if (position != null && position != this.getElement()) {
			return null;
		}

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
