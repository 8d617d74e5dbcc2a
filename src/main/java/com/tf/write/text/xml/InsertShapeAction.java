/*
 * Builds the XML fragment for a new shape, or a group of shapes, placed inside a paragraph.
 * writeShape only stores the fragment through setFragment, and actionPerformed does no work of its
 * own before delegating to the base action.
 */
package com.tf.write.text.xml;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

public class InsertShapeAction extends ActionBase4 {
    /** for supported tags. */
    static private XML.Tag[] tags = new XML.Tag[] {XML.Tag.P};

    public InsertShapeAction() {
        super("insert-shape-action", tags, XML.Tag.PICT);
    }

    public void actionPerformed(ActionEvent actionevent) {
        super.actionPerformed(actionevent);
    }

    /*
     * Builds the fragment for a shape with the given id, type and bounds.
     */
    public void writeShape(String shapeName, int shapeType, java.awt.Rectangle bounds) {
        // Passing null children makes the full overload write a plain v:shape.
        writeShape(shapeName, shapeType, bounds, null);
    }

    /** For a group (children not null): a v:group holding a v:shape of each of its shapes, by id. */
    public void writeShape(String shapeName, int shapeType, java.awt.Rectangle bounds, com.tf.drawing.ShapeList children) {
        // A non-null children list, even an empty one, selects the v:group tag.
        String tag = children != null ? "v:group" : "v:shape";

        StringBuffer stringbuffer = new StringBuffer();
        // The fragment markers are placed inside this w:p wrapper, which closes after EndFragment.
        stringbuffer.append("<w:p>");

        stringbuffer.append("<?StartFragment?>");

        stringbuffer.append("<w:pict>");
        // Bounds go into the inline style as twips; for example bounds (100,200,1440,720) give
        // margin-left:100twip, margin-top:200twip, width:1440twip and height:720twip. The type
        // attribute is a fixed prefix followed by shapeType in decimal.
        stringbuffer.append("<" + tag + " id=\"" + shapeName + "\"" + " type=\"#_x0000_t" + shapeType + "\""
                + " style=\"position:absolute;left:0;text-align:left;"
                + "margin-left:" + bounds.x + "twip;" + "margin-top:" + bounds.y + "twip;"
                + "width:" + bounds.width + "twip;" + "height:" + bounds.height + "twip;" + "z-index:1\">");

        // Text-box shapes get a v:textbox holding one paragraph with a single empty w:t run, both
        // carrying a fareast font hint.
        if ((shapeType == 202 || com.tf.drawing.util.ShapeTypeUtils.isTextBoxShape(shapeType))) {
            stringbuffer.append("<v:textbox>");
            stringbuffer.append("<w:txbxContent>");

            stringbuffer.append("<w:p>");

            stringbuffer.append("<w:pPr>");
            stringbuffer.append("<w:rPr>");
            stringbuffer.append("<w:rFonts w:hint=\"fareast\" />");

            stringbuffer.append("<wx:font wx:val=\"바탕\" />");

            stringbuffer.append("</w:rPr>");
            stringbuffer.append("</w:pPr>");

            stringbuffer.append("<w:r>");
            stringbuffer.append("<w:rPr>");
            stringbuffer.append("<w:rFonts w:hint=\"fareast\" />");
            stringbuffer.append("<wx:font wx:val=\"바탕\" />");
            stringbuffer.append("</w:rPr>");

            stringbuffer.append("<w:t></w:t>");
            stringbuffer.append("</w:r>");
            stringbuffer.append("</w:p>");

            stringbuffer.append("</w:txbxContent>");
            stringbuffer.append("</v:textbox>");

        }

        stringbuffer.append("<w10:wrap type=\"square\" />");

        // Each child adds only an empty v:shape that carries its id; the loop is skipped when
        // children is null.
        for (int i = 0; children != null && i < children.size(); i++) {
            stringbuffer.append("<v:shape id=\"" + children.get(i).getId() + "\"/>");
        }
        stringbuffer.append("</" + tag + ">");
        stringbuffer.append("</w:pict>");

        stringbuffer.append("<?EndFragment?>");
        stringbuffer.append("</w:p>");

        // Every Java platform supports UTF-8, so the empty catch is not reached.
        try {
            super.setFragment(stringbuffer.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {}

    }
}
