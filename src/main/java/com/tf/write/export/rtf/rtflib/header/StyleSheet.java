package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.util.Hashtable;

/** The style sheet.  The style sheet contains the list of styles that can be referenced in the document. */
public class StyleSheet {

    /**
     * Ordinary styles are numbered from 10, and the named style always takes index 0.
     */
    private static int firstStyleIndex = 10;
    private static int defaultStyleIndex = 0;

    private Hashtable indexByName;
    private Hashtable styles;

    private int nextIndex = firstStyleIndex;

    public StyleSheet() {
        indexByName = new Hashtable();
        styles = new Hashtable();
    }

    public void reset() {
        indexByName = new Hashtable();
        styles = new Hashtable();

        nextIndex = firstStyleIndex;
    }

    /**
     * The named style is stored at index 0, so adding a second one replaces the first in both
     * maps.
     */
    public void addNamedStyle(StyleDefinition def) {

        def.markNamed();
        def.setType(def.SKIP_VALUE);

        String name = def.getStyleName();
        Integer index = new Integer(defaultStyleIndex);

        def.setStyleId(index.intValue());

        indexByName.put(name, index);
        styles.put(index, def);
    }

    public void addCharacterStyle(StyleDefinition def) {
        def.setType(def.SKIP_VALUE);
        addStyleEntry(def);
    }

    public void addParagraphStyle(StyleDefinition def) {
        def.setType(def.DEST_MARK);
        addStyleEntry(def);
    }

    public void addTableStyle(StyleDefinition def) {
        def.setType(def.ROW_DEFAULTS);
        addStyleEntry(def);
    }

    /**
     * Ids grow by one per call and are never reused until reset; the map is keyed by display name,
     * so a repeated display name points to the newest id.
     */
    private void addStyleEntry(StyleDefinition def) {
        String name = def.getDisplayName();
        Integer id = new Integer(nextIndex++);

        def.setStyleId(id.intValue());

        indexByName.put(name, id);
        styles.put(id, def);
    }

    public StyleDefinition getStyle(int index) {
        return (StyleDefinition) styles.get(new Integer(index));
    }

    public int getStyleIndex(String name) {
        if (name == null)
            return -1;

        Object o = indexByName.get(name);
        if (o == null)
            return -1;
        else
            return ((Integer)o).intValue();
    }

    /**
     * Index 0 is written first when present and then ids 10 upward; this needs contiguous ids,
     * otherwise a null entry is cast and written.
     */
    public void write(RtfHeader header) throws IOException {
        if (styles == null || styles.size() == 0)
            return;

        header.newLine();
        header.writeBrace(true);
        header.writeKeyword("stylesheet");
        StyleDefinition defaultStyle = (StyleDefinition)styles.get(new Integer(defaultStyleIndex));
        if (defaultStyle != null)
            defaultStyle.write();

        int i = firstStyleIndex;
        // When index 0 is present one slot of the count belongs to it, so with 3 styles the loop
        // covers ids 10 and 11.
        int sz = firstStyleIndex + styles.size() - (defaultStyle != null ? 1 : 0);
        for (; i < sz; i++) {
            ((StyleDefinition) styles.get(new Integer(i))).write();
        }
        header.writeBrace(false);
    }

    public int indexOf(String name) {
        return getStyleIndex(name);
    }

    public StyleDefinition get(int index) {
        return getStyle(index);
    }
}
