/*
 * Wraps a paragraph Style for list display, labelling it with its WX_UI_NAME attribute, or NAME
 * when that is absent, after a paragraph mark.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;

/**
 * 각 문단 노드를 보여주기 위한 간단한 래퍼
 */
class ParagraphItem {
	private Style node = null;

	ParagraphItem(Style node) {
		this.node = node;
	}

	public String getName() {
		return ElementProperties.getStyleName(node);
	}

	public Style getNode() {
		return this.node;
	}

	public String toString() {
		String tmp = (String) node.getAttribute(XML.Tag.WX_UI_NAME);
		if (tmp == null)
			tmp = (String) node.getAttribute(XML.Tag.NAME);
		return "  ¶ " + tmp;
	}
}
