/*
 * Turns a table row's attribute table into a TableRowProperties model for the exporter. process
 * first calls reset2, which installs a fresh FrameProperties on the exporter and its paragraph
 * style. It then walks every key and calls the matching apply method, which reads the value back
 * from the table through ElementUtil and stores it on a lazily created model; each key and value
 * is logged. When at least one setter ran, the model becomes the row properties of that fresh
 * frame.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

import com.tf.common.debug.DebugFlags;
import com.tf.writefilter.xmlmodel.w.FrameProperties;
import com.tf.writefilter.xmlmodel.w.TableLeftIndent;
import com.tf.writefilter.xmlmodel.w.TableRightIndent;
import com.tf.writefilter.xmlmodel.w.TableRowProperties;

class PropertyCollector extends ActionBase {

	private TableRowProperties model;

	private final XMLExporter owner8;


	private PropertyCollector(XMLExporter owner8) {
		super(owner8, null);
		this.owner8 = owner8;
	}


	public TableRowProperties getModel() {
		// Created on first use, so model stays null until some apply method stores a value;
		// process relies on this to skip attaching an empty model.
		if (model == null) {
			model = new TableRowProperties();
		}
		return model;
	}

	private void applyCellSpacing(PropertyTable attrs) {
		int mValue = ElementUtil.getCellSpacing(attrs);
		getModel().setCellSpacing(mValue);
	}

	private void applyRowSpacing(PropertyTable attrs) {
		int mValue = ElementUtil.getRowSpacing(attrs);
		getModel().setRowSpacing(mValue);
	}

	private void applyKindAttr(PropertyTable attrs) {
		int mValue = ElementUtil.getKind(attrs);
		getModel().setKind(mValue);
	}

	private void applyNoOp(PropertyTable attrs) {
		// do_nothing
	}

	private void applyWidthAttr(PropertyTable attrs) {
		int mValue = ElementUtil.getWidth(attrs);
		getModel().setWidth(mValue);
	}

	private void applyHeightAttr(PropertyTable attrs) {
		int mValue = ElementUtil.getHeight(attrs);
		getModel().setHeight(mValue);
	}

	private void applyLeftIndent(PropertyTable attrs) {
		MeasureValue mValue = ElementUtil.getLeftIndent(attrs);
		getModel().setLeftIndent(new TableLeftIndent(mValue.type, mValue.value));
	}

	private void applyRightIndent(PropertyTable attrs) {
		MeasureValue mValue = ElementUtil.getRightIndent(attrs);
		getModel().setRightIndent(new TableRightIndent(mValue.type, mValue.value));
	}

	private void applyAlignment(PropertyTable attrs) {
		getModel().setAlignment(ElementUtil.getAlignment(attrs));
	}

	private void applyBorderSpacing(PropertyTable attrs) {
		getModel().setBorderSpacing(ElementUtil.getBorderSpacing(attrs));
	}


	/**
	 * Each call starts from a new FrameProperties, so properties of an earlier row never carry
	 * over. A table holding only SKIPPED_KEY or unrecognized keys leaves model null, and the row
	 * properties stay unset.
	 */
	public void process(PropertyTable attrs) {
		reset2();

		for (Enumeration keys = attrs.keys(); keys.hasMoreElements();/*EMPTY*/) {
			Object key = keys.nextElement();
			Object value = attrs.get(key);
			// Keys are matched by identity, so only the ElementUtil constant objects are
			// recognized; any other key is only logged.
			if (key == ElementUtil.CELL_SPACING_KEY) {
				this.applyCellSpacing(attrs);
			} else if (key == ElementUtil.ROW_CELL_SPACING_KEY) {
				// A row cell-spacing key is applied as row spacing, through its own setter.
				this.applyRowSpacing(attrs);
			} else if (key == ElementUtil.KIND_KEY) {
				this.applyKindAttr(attrs);
			} else if (key == ElementUtil.SKIPPED_KEY) {
				this.applyNoOp(attrs);

			} else if (key == ElementUtil.WIDTH_KEY) {
				this.applyWidthAttr(attrs);
			} else if (key == ElementUtil.HEIGHT_KEY) {
				this.applyHeightAttr(attrs);
			} else if (key == ElementUtil.LEFT_INDENT_KEY) {
				this.applyLeftIndent(attrs);
			} else if (key == ElementUtil.RIGHT_INDENT_KEY) {
				this.applyRightIndent(attrs);
			} else if (key == ElementUtil.ALIGNMENT_KEY) {
				this.applyAlignment(attrs);
			} else if (key == ElementUtil.BORDER_SPACING_KEY) {
				this.applyBorderSpacing(attrs);
			}


			String out = "W_TR : key : " + key + ", value : " + value; // debug
			DebugFlags.log(out);
		}

		// update frame/tablerow properties
		if (null != model) {
			XMLExporter.getFrameProperties(owner8).setRowProperties(model);
		}

	}

	public void reset2() {
		model = null;
		// The new frame is stored first so that the paragraph style, set on the next line, refers
		// to the same object that process later fills.
		XMLExporter.setFrameProperties(owner8, new FrameProperties());
		XMLExporter.getParagraphStyle(owner8).setFrameProperties(XMLExporter.getFrameProperties(owner8));
	}

	// lets the exporter reach the private constructor
	PropertyCollector(XMLExporter owner8, ExporterAccessTag tag) {
		this(owner8);
	}

}
