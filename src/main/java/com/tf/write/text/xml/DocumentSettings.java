package com.tf.write.text.xml;

/**
 * The document settings (w:docPr) together with the element that holds them.
 */
public class DocumentSettings {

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
}
