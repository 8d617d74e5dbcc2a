/*
 * Writes one stylesheet entry. The entry is a brace, a style reference chosen by the entry's kind,
 * tsrowd for the ROW_DEFAULTS kind, the formatting attributes, then the style name and a
 * semicolon. The style sheet sets the kind to one of the three static markers and assigns the
 * numeric id before the entry is written. A named style of kind SKIP_VALUE writes no reference.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

/** A style definition. Each style that can be referenced in the document has a style definition. It
    specifies both text and paragraph attributes. */
public class StyleDefinition extends RtfElement {

    /**
     * Kind markers compared by identity in writeGroupOpen: DEST_MARK adds a \* prefix,
     * ROW_DEFAULTS adds tsrowd, and SKIP_VALUE is left out for named styles.
     */
    public static Object DEST_MARK   = RtfKeywords.CHARACTER_STYLE;
    public static Object SKIP_VALUE  = RtfKeywords.STYLE_INDEX;
    public static Object ROW_DEFAULTS= RtfKeywords.TABLE_STYLE;

    private String     name;
    private String     displayName;
    private Object     type;
    private int        styleId;

    /**
     * Set only through markNamed; combined with SKIP_VALUE, it suppresses the reference in
     * writeGroupOpen.
     */
    private boolean hasName = false;

    public StyleDefinition(Writer out) {
        super(null, out);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.tableTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.tableRowTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.tableCellTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.paragraphTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.styleTag));
    }

    public StyleDefinition(Writer out, RtfAttributes attrs) {
        super(null, out, attrs);
    }

    protected void writeGroupBody() throws IOException {
        // Removing STYLE_INDEX keeps the index out of the attribute output; the id is written only
        // by writeChild in writeGroupOpen.
        rtfAttributes.remove(RtfKeywords.STYLE_INDEX);
        writeAttributes();
        // A null name is written as the text null followed by the semicolon.
        writeText(name + ";");
    }

    protected void writeGroupOpen() throws IOException {
        writeBrace(true);
        // The reference is skipped only for a named style of kind SKIP_VALUE, the pair
        // addNamedStyle sets; an unnamed SKIP_VALUE style still writes its id, e.g. a style with
        // id 12 writes that child.
        if(!isNamed() || !type.equals(SKIP_VALUE)) {
            // == compares identity, so the kind must be the very object held in the static field.
            if (type==DEST_MARK)
                writeRaw("\\*");
            writeChild(type, new Integer(styleId));
        }
        // tsrowd follows the reference, for table kinds only.
        if (type==ROW_DEFAULTS)
            writeKeyword("tsrowd");
    }

    protected void writeGroupClose() throws IOException {
        // The line break after the closing brace puts each style on its own line.
        writeBrace(false);
        newLine();
    }

    public void setStyleName(String s) {
        name = s;
    }

    public String getStyleName() {
        return name;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setType(Object t) {
        type = t;
    }

    public Object getType() {
        return type;
    }

    public void setStyleId(int id) {
        styleId = id;
    }

    public int getStyleId() {
        return styleId;
    }

    public void markNamed() {
        hasName = true;
    }

    public boolean isNamed() {
        return hasName;
    }
}
