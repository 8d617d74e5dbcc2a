/*
 * Sets up a text box inside the shape the reader is building. Outside a real group, the inset
 * attribute becomes a MarginBounds on the shape. parseMargins splits the inset into four sizes,
 * and defaultMargin supplies a value for each missing side. In every case the shape gets a
 * DrawingElementHolder wrapping it.
 */
package com.tf.write.text.xml;

import java.awt.Insets;

import com.tf.drawing.MarginBounds;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.vml.VmlParser;

/**
 * Handler for a text box tag, which contains margin information.
 */
public class VmlTextboxHandler extends TagHandler
{
    private final XMLReader reader;

    public VmlTextboxHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {

        // Does not call super.handleStart; the cast assumes the attribute list is a PropertyTable.
        PropertyTable attrList = (PropertyTable)omittedAttr.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

        // Get the id attribute.
        String id = (String)attrList.getAttribute(XmlAttrName.id);

        // Get the style attribute.
        String style = (String)attrList.getAttribute(XmlAttrName.style);

        // Get the inset attribute.  This contains up to 4 comma-separated
        // values with the left, top, right, and bottom insets.  If a value if
        // missing, then it is set to a default value.
        String inset = (String)attrList.getAttribute(XmlAttrName.inset);

        // Outside a group, apply the insets as the drawing's margin.
        if (!reader.isInRealGroupShape()) {
            // Missing inset is treated as empty, so all four sides take their defaults.
            if (inset == null) {
                inset = "";
            }
            // Always four entries in left, top, right, bottom order. e.g. "a,b" sets left and top
            // from parseIntValue of "a" and "b", while right gets 142 and bottom gets 74.
            int[] sizes = parseMargins(inset);

            // A new MarginBounds is made for every text box, so margins are never shared between
            // shapes.
            MarginBounds margin = new MarginBounds();
            if (margin == null) {
                margin = new MarginBounds();
            }
            // Inset values come as left, top, right, bottom but Insets takes top, left, bottom,
            // right, hence the reordering.
            margin.setInsets(new Insets(sizes[1], sizes[0], sizes[3], sizes[2]));
            if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(reader._currentShapeObject != null);
            // Requires a current shape from the reader; without debug checks a null shape throws
            // here.
            reader._currentShapeObject.setMargin(margin);
        }
        if (DebugFlags.DEBUG_ENABLED) DebugFlags.assertCondition(reader._currentShapeObject != null);
        // The element holder is set inside groups too, only the margin is skipped there.
        reader._currentShapeObject.setElementHolder(new DrawingElementHolder(reader._currentShapeObject));
    }

    public void handleEnd(XML.Tag tag) {

    }

    /**
     * Breaks up the string into a array and inserts defaults if necessary.
     */
    private int[] parseMargins(String input) {
        // Missing or empty tokens take defaults; e.g. ",10" gives 142, 10, 142, 74.
        String[] tokens = VmlParser.splitString(input, ",");
        // The array has a fixed length of 4, so tokens beyond the fourth are ignored.
        int[] values = new int[4];
        for (int i = 0 ; i < 4 ; i++) {
            // Verify there are a sufficient number of tokens.
            if (i > tokens.length - 1 || tokens[i].equals("")) {
                // Both a missing token and an empty one, as in "5,,7", fall back to the default
                // for that position.
                values[i] = defaultMargin(i);
            } else {
                // The value from VmlParser.parseIntValue is used as is, with no range check.
                values[i] = VmlParser.parseIntValue(tokens[i]);
            }
        }
        return values;
    }

    /**
     * Provide default margin values.
     */
    private int defaultMargin(int index) {
        // Left and right default to 142, top and bottom to 74; any other index gives 0.
        switch(index) {
            case 0:
                // left margin default
                return 142;
            case 1:
                // top margin default
                return 74;
            case 2:
                // right margin default
                return 142;
            case 3:
                // bottom margin default
                return 74;
            default:
                return 0;
            }
    }
}
