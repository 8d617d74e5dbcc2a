package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.docarea.HeaderFooterArea;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XML;

import java.util.Enumeration;

/**
 *
 * This class takes care of the header and footer elements in the XML structure.
 */
public class HeaderFooterConverter extends AbstractRtfConverter {
    /** Current header or footer. */
    private HeaderFooterArea headerFooter;
    /** Whether the current element is a footer (w:ftr); headers and footers keep their type under one key. */
    private boolean footer;

    /**
     * Class constructor.
     *
     * @param document The RtfDocument which is the result document of the
     *                 conversion.
     */
    public HeaderFooterConverter(RtfExporter document) {
        super(document);
    }

    /**
     * Adds a header or footer to the current section.
     *
     * @param elem The header or footer element.
     */
    public RtfElement convert(Element elem) {
        // Drawing mode is switched before the area is created so that content written into the
        // header or footer uses this mode.
        document.setDrawingMode(1);
        // A fresh area replaces any previous one; convertProperties writes into whichever area is
        // current, so it must be created first.
        headerFooter = new HeaderFooterArea(document.getWriter());
        footer = elem.getAttributes().get(ElementProperties.NAME_KEY) == XML.Tag.FTR;
        convertProperties(elem.getAttributes());
        // The area is attached to the section only after its type is set from the element's
        // attributes.
        document.getSection().putHeaderFooter(headerFooter);
        return headerFooter;
    }

    /**
     * Converts the properties of a header or footer element to RTF properties.
     *
     * @param properties The properties of the header or footer.
     */
    public RtfAttributes convertProperties(PropertyTable properties) {

        // if no header or footer was created yet, there is nothing we can do.
        if (headerFooter == null) {

            if (RtfLog.debug) {
                RtfLog.logError("header or footer가 생성되지 않았습니다.");
            }

            // Returns null without touching the section when convert has not run since the last
            // reset.
            return null;
        }

        RtfLog.logSection("begin header or footer properties convert.");

        for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
            boolean handled = false;
            Object key = keys.nextElement();
            Object value = properties.get(key);

            handled = handleProperty(key, value);

            // log the properties
            if (RtfLog.debug) {
                if (handled) {
                    RtfLog.log(key.toString() + " - " + value.toString());
                } else {
                    RtfLog.log(key.toString() + " - " + value.toString() + " "
                               + "------------------------------ unhandled.");
                }
            }
        }

        // Returns the inherited area, not the header or footer's own attributes; this method
        // writes nothing into area itself.
        return area;
    }

    /**
     * Converts one single header or footer property.
     *
     * @param key The key of the property.
     * @param value The value of the property.
     *
     * @return true if the property could be handled, otherwise false,
     */
    public boolean handleProperty(Object key, Object value) {
        boolean handled = true;

        // Keys are compared by identity, so only the shared ElementProperties constants match; an
        // equal but distinct key is reported as unhandled.
        if (key == ElementProperties.HEADER_TYPE && !footer) {
            setHeaderType(value);
        } else if (key == ElementProperties.HEADER_TYPE) {
            setFooterType(value);
        } else
            handled = false;

        return handled;
    }

    /**
     * Resets the converter.
     */
    public void reset() {
        // After a reset, convertProperties does nothing until convert creates a new area.
        headerFooter = null;
    }

    /**
     * Sets the header type of the given header or footer object.
     *
     * @param value The header type.
     */
    private void setHeaderType(Object value) {
        // The value must be an Integer; any other type throws ClassCastException here.
        int type = ((Integer) value).intValue();

        // Only the values 1, 2 and 4 are mapped (1 to 3, 2 to 2, 4 to 4); any other value leaves
        // the type as it was and is only logged.
        switch (type) {
            case 1:
                headerFooter.setType(3);
                break;
            case 2:
                headerFooter.setType(2);
                break;
            case 4:
                headerFooter.setType(4);
                break;
            default:
                if (RtfLog.debug) {
                    RtfLog.logError("invalid header type : " + type);
                }
                break;
        }
    }

    /**
     * Sets the footer type of the given header or footer object.
     *
     * @param value The footer type.
     */
    private void setFooterType(Object value) {
        int type = ((Integer) value).intValue();

        // Footer values map 1 to 6, 2 to 5 and 4 to 7; any other value leaves the type unchanged.
        switch (type) {
            case 1:
                headerFooter.setType(6);
                break;
            case 2:
                headerFooter.setType(5);
                break;
            case 4:
                headerFooter.setType(7);
                break;
            default:
                if (RtfLog.debug) {
                    // The message says header even though this is the footer path.
                    RtfLog.logError("invalid header type : " + type);
                }
                break;
        }
    }
}
