package com.tf.write.export.rtf;

import com.tf.write.export.RtfExportException;
import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.header.ListLevel;
import com.tf.write.export.rtf.rtflib.header.ListOverride;
import com.tf.write.export.rtf.rtflib.header.ListOverrideTable;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XML;

import java.util.Enumeration;

/**
 *
 * This class takes care of the list element in the xml structure.
 */
public class ListConverter extends AbstractRtfConverter {
    /** List table. */
    private ListOverrideTable listTable;

    /** List id. */
    private int listId;

    /** List definition converter. */
    private ListDefConverter listDefConverter;

    /** List overrides for the levels. */
    private ListOverride[] levels = new ListOverride[9];

    /**
     * Class constructor.
     *
     * @param document The converter's document.
     */
    public ListConverter(RtfExporter document) {
        super(document);
        // One override table is created per converter and reused across lists; levels are appended
        // to it by storeLevels.
        listTable = new ListOverrideTable(document.getWriter());
    }

    /**
     * Returns null.
     *
     * @param list The list.
     */
    public RtfElement convert(Element list) throws RtfExportException {
        return null;
    }

    /**
     * Converts the properties of a list element to RTF properties.
     *
     * @param properties The properties of the list.
     */
    public RtfAttributes convertProperties(PropertyTable properties) {
        // The table's own attributes become area, so every put below writes straight into the
        // override table.
        area = listTable.getAttributes();

        // A new definition converter per call means each list gets its own ListEntry.
        listDefConverter = new ListDefConverter(this, document);

        if (RtfLog.debug) {
            RtfLog.logSection("begin list property convert.");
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

        // Levels must be stored before the definition is registered; registerListDef needs a
        // definition to have been set through RESOLVER_KEY, otherwise getListDef returns null and
        // this throws.
        storeLevels();
        registerListDef();

        return area;
    }

    /**
     * Converts one single list property.
     *
     * @param key The key of the property.
     * @param value The value of the property.
     *
     * @return true if the property could be handled, otherwise false,
     */
    public boolean handleProperty(Object key, Object value) {
        boolean handled = true;

        if (area == null) {
            area = new RtfAttributes();
        }

        // RESOLVER_KEY and ILST are matched by identity, while the level keys are matched with
        // equals.
        if (key == ElementProperties.RESOLVER_KEY) {
            setListDef(value);
        } else if (key == XML.Tag.ILST) {
            setListId(value);
        } else if (key.equals("w:lvl0") || key.equals("w:lvl1") || key.equals("w:lvl2")
                   || key.equals("w:lvl3") || key.equals("w:lvl4") || key.equals("w:lvl5")
                   || key.equals("w:lvl6") || key.equals("w:lvl7") || key.equals("w:lvl8")) {
                   String stringKey = (String) key;
            // The level index is the last character of the key, for example "w:lvl3" gives 3, so
            // only levels 0 to 8 can occur.
            convertLevel(Integer.parseInt(stringKey
                                          .substring(stringKey.length() - 1)), value);
        } else
            handled = false;

        return handled;
    }

    /**
     * Resets the converter.
     */
    public void reset() {
        area = null;
    }

    /**
     * Sets the id of the list.
     */
    private void setListId(Object value) {
        // The id must be a decimal string; anything else throws NumberFormatException.
        listId = Integer.parseInt((String) value);
    }

    /**
     * Defines the list.
     */
    private void setListDef(Object value) {
        Style listDefStyle = (Style) value;
        listDefConverter.convertProperties(listDefStyle);
    }

    /**
     * Defines a level of the list.
     */
    private void convertLevel(int level, Object value) {
        ListOverride override = new ListOverride(this.document.getWriter());
        ListLevel levelInfo = new ListLevel(this.document.getWriter(), level);
        override.setLevel(levelInfo);

        // The value is a style name looked up in the document's style sheet.
        Style listLevelStyle = document.getStyleSheet().findStyle((String) value);

        ListLevelConverter listLevelConverter = new ListLevelConverter(
            this, document, levelInfo);
        levelInfo.getAttributes().add(listLevelConverter.convertProperties(listLevelStyle));

        // Always true for keys w:lvl0 to w:lvl8; a later key for the same level replaces the
        // earlier override.
        if (level < 9) {
            levels[level] = override;
        }
    }

    /**
     * Stores the id of the list definition and registers the list
     * definition with the header of the RTF document.
     */
    private void registerListDef() {
        int defId = listDefConverter.getListDef().getListId();

        // The override refers to the definition by the definition's own id, not by the ILST value.
        area.put(RtfKeywords.LIST_ID, defId);
        document.getListTable().putList(defId, listDefConverter.getListDef());
    }

    /**
     *  Writes the stored levels to the document.
     */
    private void storeLevels() {
        int levelCount = 0;

        // Overrides are added in level order from 0 to 8, whatever order the properties came in;
        // empty slots are skipped.
        for (int i = 0; i < levels.length; i++) {
            if (levels[i] != null) {
                listTable.addLevel(levels[i]);
                levels[i] = null;
                levelCount++;
            }
        }

        // The count only includes the levels that were set, e.g. levels 0 and 2 give 2.
        area.put(RtfKeywords.LIST_OVERRIDE_COUNT, levelCount);
    }

    /**
     * Returns the list table. (The list override table)
     */
    public ListOverrideTable getListTable() {
        return listTable;
    }
}
