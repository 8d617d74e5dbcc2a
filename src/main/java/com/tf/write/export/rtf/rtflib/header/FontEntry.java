/*
 * Writes one font of the font table as a brace group. The group holds the font attributes, an
 * optional panose group, the font name encoded for the font's charset, an optional falt group with
 * the alternate name, and a closing semicolon. The setters fill the name, panose and alternate
 * name before the entry is written.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.writefilter.rtf.util.CharsetUtil;
import java.io.IOException;
import java.io.Writer;

/** A font entry. Each font has a unique font entry in the font table. */
public class FontEntry extends RtfElement {

    private String panose = null;
    private String alternate = null;
    private String name = null;

    public FontEntry(Writer out) {
        this(out, null);
    }

    public FontEntry(Writer out, RtfAttributes attributes) {
        super(null, out, attributes);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.fontTag));
    }

    protected void writeGroupBody() throws IOException {
        writeAttributes();

        // Panose is written only when set, as its own group placed before the name.
        if(panose != null) {
            writeBrace(true);
            writeControl("panose");
            writeText(panose);
            writeBrace(false);
        }
        // The charset attribute picks the encoding for the name, so it must be set; a missing
        // value comes back null and the intValue call throws.
        writeKeyword(name, CharsetUtil.getEncoding(
            ((Integer)rtfAttributes.get(RtfKeywords.FONT_CHARSET)).intValue()));
        // The alternate name follows the main name and is written only when set.
        if (alternate != null) {
            writeBrace(true);
            writeControl("falt");

            writeText(alternate);
            writeBrace(false);
        }
        // The semicolon ends the entry inside the brace opened by writeGroupOpen.
        writeRaw(";");
    }

    protected void writeGroupOpen() throws IOException {
        writeBrace(true);
    }

    protected void writeGroupClose() throws IOException {
        writeBrace(false);
    }

    public void setPanose(String panose) {
        this.panose = panose;
    }

    public void setAlternate(String altFontName) {
        this.alternate = altFontName;
    }

    public void setName(String fontName) {
        this.name = fontName;
    }

    /**
     * FontTable keys its index on this name, so the name should not change once the font is
     * registered.
     */
    public String getName() {
        return name;
    }
}
