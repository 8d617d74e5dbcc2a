package com.tf.write.text.xml;

import com.tf.write.text.xml.view5.utils.ElementUtils;

public class ResolvedParagraph extends BranchElement {
	private final XMLDocument document; 
	public ResolvedParagraph(XMLDocument document, Element p, PropertyTable attrs) {
		super(document, p, attrs);
		this.document = document;
	}

	/**
	 * Gets the name of the element.
	 *
	 * @return the name
	 */
	public String getElementName() {
		Object o = resolveProperty(ElementUtil.NAME_KEY);
		if (o != null) {
			return o.toString();
		}
		return super.getElementName();
	}

	/**
	 * Looks the key up locally, then falls back only to the direct parent's attributes. Section,
	 * table, row and cell elements do not inherit missing keys.
	 */
	public Object resolveProperty(Object key) {
		Object value = localAttributes.get(key);
		if (value == null) {
			// Only the local NAME_KEY is checked here, so this lookup does not call back into
			// this method.
			Object name = localAttributes.get(ElementUtil.NAME_KEY);
			if (name instanceof XML.Tag) {
				if (name == ElementUtils.SECTION_TAG || name == ElementUtils.TABLE_TAG ||
						name == ElementUtils.ROW_TAG || name == ElementUtils.CELL_TAG) {
					return null;
				}
			}
			PropertyTable resolveParent = null;

			Element parent = parentElement;
			if (parent != null) {
				resolveParent = parent.getAttributes();
			}
			if (resolveParent != null) {
				value = resolveParent.get(key);
			}
		}
		return value;
	}
}
