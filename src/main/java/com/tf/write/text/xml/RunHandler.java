/*
 * Turns model runs into export nodes along two paths. processElement builds a RunNode from a run
 * element's attributes and text, hands it to the exporter, and also adds it to the current frame
 * properties when there are any. write(Style) instead builds a RunProperties for a style and keeps
 * it, and the static getProperties reads it back.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.RunNode;
import com.tf.writefilter.xmlmodel.w.RunProperties;
import com.tf.writefilter.xmlmodel.w.UnderlineValues;

/**
 * Exports a run: its text and character formats become a run of the paragraph being written. For
 * a style it gathers the style's run properties.
 */
class RunHandler extends ActionBase {

    private final XMLExporter exporter;

    private RunProperties properties;

    RunHandler(XMLExporter exporter, Object access) {
        super(exporter, access);
        this.exporter = exporter;
    }

    /**
     * Returns null until write has been called on r.
     */
    static RunProperties getProperties(RunHandler r) {
        return r.properties;
    }

    public void write(Style style) {
        properties = new RunProperties();
        format(properties, style);
    }

    public void processElement(Element run) {
        RunNode node = new RunNode();
        format(node, run.getAttributes());
        try {
            // The run's text is the document text between its start and end offsets. XmlException
            // is rethrown as an unchecked IllegalStateException.
            node.setText(exporter.getDocument().getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset()));
        } catch (XmlException e) {
            throw new IllegalStateException(e);
        }
        XMLExporter.setRunProperties(exporter, node);
        if (XMLExporter.getFrameProperties(exporter) != null) {
            XMLExporter.getFrameProperties(exporter).addRunProperties(node);
        }
    }

    private static void format(RunNode node, PropertyTable a) {
        node.setBold(ElementProperties.isBold(a));
        node.setItalic(ElementProperties.isItalic(a));
        int u = ElementProperties.getUnderlineType(a);
        // Only underline types 1 to NAMES.length-1 map to a name. 0 (none) or an out-of-range
        // value gives null, e.g. u=0 sets no underline.
        node.setUnderline(u > 0 && u < UnderlineValues.NAMES.length ? UnderlineValues.NAMES[u] : null);
        node.setFontSize(ElementProperties.getFontSize(a));
        node.setFont(ElementProperties.getFontName(a));
        node.setColor(ElementProperties.getColor(a));
    }
}
