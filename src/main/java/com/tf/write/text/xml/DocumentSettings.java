/*
 * Adapts the settings set to the PropertyTable interface. Every method fetches the set stored
 * under SETTINGS_KEY in the element's attributes again and delegates to it. Nothing is cached, so
 * a later replacement of that set is seen at once.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * The document settings (w:docPr) together with the element that holds them; reads and writes go
 * to the settings set the root element keeps.
 */
public class DocumentSettings implements PropertyTable {

	private final Element element;

	public DocumentSettings(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	public AttributeSet2 getAttributes() {
		// Returns null when the element has no settings entry, and then every delegating method
		// below throws.
		return (AttributeSet2) element.getAttributes().get(AttrKeys.SETTINGS_KEY);
	}

	/**
	 * Identical to get.
	 */
	public Object getProperty(Object key) {
		return get(key);
	}

	public int size() {
		return getAttributes().size();
	}

	public boolean containsKey(Object key) {
		return getAttributes().containsKey(key);
	}

	public boolean isSubsetOf(PropertyTable other) {
		return getAttributes().isSubsetOf(other);
	}

	public boolean containsAll(PropertyTable other) {
		return getAttributes().containsAll(other);
	}

	/**
	 * copy and snapshot return whatever the settings set produces, not a DocumentSettings.
	 */
	public PropertyTable copy() {
		return getAttributes().copy();
	}

	public PropertyTable snapshot() {
		return getAttributes().snapshot();
	}

	public Object get(Object key) {
		return getAttributes().get(key);
	}

	public Enumeration keys() {
		return getAttributes().keys();
	}

	public boolean put(Object key, Object value) {
		return getAttributes().put(key, value);
	}
}
