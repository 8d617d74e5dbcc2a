package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.header.ListEntry;
import com.tf.write.export.rtf.rtflib.header.ListLevel;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;

import java.util.Enumeration;

/**
 *
 * Converter for the listDef element (a list entry).
 */
class ListDefConverter extends AbstractRtfConverter {
    /** The list entry. */
    private ListEntry listDef;

    /** The list level infos. */
    private ListLevel[] levelInfos;

    /** Reference to the parent converter. */
    private final ListConverter parent;

    /** Depth of nested convertProperties calls made through convertLevels. */
    private int nestingDepth;

    /**
     * Class constructor.
     *
     * @param parent_ The converter's parent list converter.
     * @param doc     The converter's document.
     */
    public ListDefConverter(ListConverter parent_, RtfExporter doc) {
        super(doc);

        parent = parent_;
        // Nine slots, one per level w:lvl0 to w:lvl8.
        levelInfos = new ListLevel[9];
    }

    /**
     * Returns the list entry.
     */
    public ListEntry getListDef() {
        return listDef;
    }

    /**
     * Returns null.
     *
     * @param element The listDef (a style element).
     */
    public RtfElement convert(Element element) throws RtfExportException {
        return null;
    }

    /**
     * Converts the given listDef.
     */
    public RtfAttributes convertProperties(PropertyTable properties) {
        // The entry is created only once, so a recursive call through convertLevels keeps filling
        // the same entry and area.
        if (listDef == null) {
            listDef = new ListEntry(document.getWriter());
            area = listDef.getAttributes();
        }

        if (RtfLog.debug) {
            RtfLog.logSection("begin listDef property convert.");
        }

        for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = properties.get(key);
            boolean handled = handleProperty(key, value);

            // log the properties
            if (RtfLog.debug) {
                if (handled) {
                    RtfLog.log(key.toString() + " - " + value.toString());
                } else {
                    RtfLog.log(key.toString() + " - " + value.toString()
                               + "------------------------------ unhandled.");
                }
            }
        }

        // Levels are stored only by the outermost call, so each level is added to the entry once.
        if (nestingDepth == 0) {
            storeLevels();
        }

        return area;
    }

    /**
     * Converts one single listDef property.
     *
     * @param key The key of the property.
     * @param value The value of the property.
     *
     * @return true if the property could be handled, otherwise false,
     */
    public boolean handleProperty(Object key, Object value) {
        boolean handled = true;

        // These keys are compared with equals, while RESOLVER_KEY below is compared by identity.
        if (key.equals(XML.Tag.LSID)) {
            setListDefId(value);
        } else if (key.equals(XML.Tag.TMPL)) {
            setTemplateCode(value);
        } else if (key.equals(XML.Tag.PLT)) {
            setListType(value);
        } else if (key.equals("w:lvl0") || key.equals("w:lvl1") || key.equals("w:lvl2")
                   || key.equals("w:lvl3") || key.equals("w:lvl4") || key.equals("w:lvl5")
                   || key.equals("w:lvl6") || key.equals("w:lvl7") || key.equals("w:lvl8")) {
                   String stringKey = (String) key;
            convertLevel(Integer.parseInt(stringKey
                                          .substring(stringKey.length() - 1)), value);
        } else if (key == ElementProperties.RESOLVER_KEY) {
            // A referenced style's properties are converted into this same entry.
            convertLevels(value);
        } else
            handled = false;

        return handled;
    }

    /**
     * Resets the converter.
     */
    public void reset() {
    }

    /**
     * Sets the id of the list entry.
     */
    private void setListDefId(Object value) {
        String hexId = (String) value;
        // The id is hexadecimal and parsed as a long so that values up to FFFFFFFF are accepted;
        // the cast keeps the low 32 bits, so those become negative ints.
        long id = Long.parseLong(hexId, 16);
        listDef.setListId((int) id);
    }

    /**
     * Sets the template code of the list entry.
     */
    private void setTemplateCode(Object value) {
        String hexTemplateId = (String) value;
        long templateId = Long.parseLong(hexTemplateId, 16);
        // Parsed the same way as the list id; large hex values wrap to negative.
        area.put(RtfKeywords.LIST_TEMPLATE_ID, (int) templateId);
    }

    /**
     * Sets the list type. Other list types are ignored.
     */
    private void setListType(Object value) {
        String listType = (String) value;

        // Any other list type string sets nothing.
        if (listType.equals("HybridMultilevel")) {
            area.setFlag(RtfKeywords.LIST_HYBRID);
        } else if (listType.equals("SingleLevel")) {
            area.put(RtfKeywords.LIST_SIMPLE, 1);
        } else if (listType.equals("Multilevel")) {
            area.put(RtfKeywords.LIST_SIMPLE, 0);
        }
    }

    /**
     * Defines an indentation level.
     */
    private void convertLevel(int level, Object value) {
        // An existing level with the same index is replaced.
        levelInfos[level] = new ListLevel(document.getWriter(), level);

        Style listLevelStyle = document.getStyleSheet().findStyle((String) value);
        ListLevelConverter listLevelConverter = new ListLevelConverter(parent, document, levelInfos[level]);
        levelInfos[level].getAttributes().add(listLevelConverter.convertProperties(listLevelStyle));
    }

    /**
     * Writes the stored indentation levels.
     */
    private void storeLevels() {
        for (int i = 0; i < levelInfos.length; i++) {
            if (levelInfos[i] != null) {
                listDef.addLevel(levelInfos[i]);
            }
        }
    }

    /**
     * Defines the indentation levels explicitly.
     */
    private void convertLevels(Object value) {
        nestingDepth++;
        try {
            convertProperties((Style) value);
        } finally {
            nestingDepth--;
        }
    }
}
