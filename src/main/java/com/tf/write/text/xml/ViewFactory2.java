/*
 * Maps an element to its layout view by the tag stored under NAME_KEY, checked in a fixed order;
 * shapes are further split by shape kind and VML shape type. Body, block and text-box content all
 * become StackViews built with the argument 1, and text boxes are flagged with setTextBox.
 */
package com.tf.write.text.xml;

public class ViewFactory2 implements LayoutContext {

	/**
	 * Chooses a view by the element's tag name: paragraphs flow into rows, tables lay out their
	 * rows and cells. Anything without a recognised tag gets a LeafElementView.
	 */
	public ElementView createView(Element elem) {
		PropertyTable attrs = elem.getAttributes();
		Object name = attrs.get(ElementUtil.NAME_KEY);
		// Names that are not an XML.Tag, including a missing name, skip all checks and get a leaf
		// view.
		if (name instanceof XML.Tag) {
			XML.Tag tag = (XML.Tag)name;
			if (tag == XML.Tag.SHAPE) {
				// Only shape kind 2 with a VmlElement under SHAPE_KEY is looked at further: type
				// 75 gives a picture view, 202 a text-box stack, and every other shape, including
				// a kind-2 shape with no VmlElement, falls back to a leaf view.
				if (ElementUtil.getShapeKind(attrs) == 2) {
					com.tf.write.text.xml.vml.VmlElement shape = (com.tf.write.text.xml.vml.VmlElement)attrs
							.get(ElementUtil.SHAPE_KEY);
					if (shape != null) {
						if (shape.getShapeType() == 75) {
							return new com.tf.write.text.xml.jsview.PictureView(elem);
						}
						if (shape.getShapeType() == 202) {
							com.tf.write.text.xml.jsview.StackView view = new com.tf.write.text.xml.jsview.StackView(
									elem, 1);
							view.setTextBox(true);
							return view;
						}
					}
				}
				return new com.tf.write.text.xml.jsview.LeafElementView(elem);
			}
			if (tag == XML.Tag.EMBEDDED_OBJECT) {
				return new com.tf.write.text.xml.jsview.EmbeddedObjectView(elem);
			}
			if (tag == XML.Tag.PARAGRAPH) {
				return new com.tf.write.text.xml.jsview.ParagraphView(elem);
			}
			if (tag == XML.Tag.TBL) {
				return new com.tf.write.text.xml.jsview.TableView(elem);
			}
			if (tag == XML.Tag.BODY) {
				return new com.tf.write.text.xml.jsview.StackView(elem, 1);
			}
			if (tag == XML.Tag.BLOCK) {
				return new com.tf.write.text.xml.jsview.StackView(elem, 1);
			}
			// A DOCUMENT element gets no view here; asking for one throws a RuntimeException, so
			// views are created only for elements below it.
			if (tag == XML.Tag.DOCUMENT) {
				throw new RuntimeException("in normalview, DocumentTag have not corresponding view");
			}
			if (tag == XML.Tag.SUB_DOCUMENT) {
				return new com.tf.write.text.xml.jsview.SubDocumentView(elem);
			}
			if (tag == XML.Tag.TXBX_CONTENT) {
				com.tf.write.text.xml.jsview.StackView view = new com.tf.write.text.xml.jsview.StackView(
						elem, 1);
				view.setTextBox(true);
				return view;
			}
		}
		return new com.tf.write.text.xml.jsview.LeafElementView(elem);
	}
}
