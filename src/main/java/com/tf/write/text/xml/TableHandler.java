/*
 * process reads a table alignment from the property table and keeps it in a fresh
 * TableRowProperties, which replaces the one from any previous call.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.TableRowProperties;

/**
 * Exports the properties of a table or of a table style: its alignment (left, center, right),
 * gathered for the style or row the exporter writes.
 */
class TableHandler extends ActionBase {

    private static final String[] ALIGN = { "left", "center", "right" };

    TableRowProperties properties;

    TableHandler(XMLExporter exporter, Object access) {
        super(exporter, access);
    }

    public void process(PropertyTable a) {
        properties = new TableRowProperties();
        int align = ElementProperties.getTableAlignment(a);
        // An index outside 0 to 2 falls back to "left": 2 gives "right", while 3 or -1 give
        // "left".
        properties.setAlignment(ALIGN[align >= 0 && align < ALIGN.length ? align : 0]);
    }
}
