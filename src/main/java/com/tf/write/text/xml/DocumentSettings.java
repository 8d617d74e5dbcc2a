package com.tf.write.text.xml;

import java.util.Collections;
import java.util.Enumeration;

/**
 * The document settings (w:docPr) together with the element that holds them; read like any
 * attribute set.
 */
public class DocumentSettings implements ElementAttributes {

	private final Element element;

	public DocumentSettings(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public AttributeSet2 getAttributes() {
		return (AttributeSet2) element.getAttributes().get(AttrKeys.SETTINGS_KEY);
	}

	public Object get(Object key) {
		return getAttributes() == null ? null : getAttributes().get(key);
	}

	public Object getProperty(Object key) {
		return get(key);
	}

	public Enumeration keys() {
		return getAttributes() == null ? Collections.emptyEnumeration() : getAttributes().keys();
	}
}
