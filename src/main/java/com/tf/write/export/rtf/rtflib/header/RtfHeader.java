/*
 * Writes the RTF document header in a fixed order: the charset keyword and the header attributes
 * come first. The font, color, style and list tables follow. The information group and the user
 * properties come last, when they are set. The four tables are created empty in the constructor
 * and filled by callers through the getters before writing. The open and close hooks write
 * nothing, so the header adds no braces of its own.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.common.i18n.CodePageUtil;
import com.tf.common.util.Environment;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfKeywords;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.write.export.rtf.rtflib.docarea.RtfDocument;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/** The RTF header.  The header contains the character set, the document attributes, the font table, color table,
    stylesheet and list table. */
public class RtfHeader extends RtfElement {

    private RtfDocument document;
    private FontTable fontTable;
    private ColorTable colorTable;
    private StyleSheet styleSheet;
    private ListTable listTable;
    private GeneratorInfo info;
    private UserPropsTable customProps;

    private final String charsetName;
    {
        // Chosen once per instance from the platform: mac on Mac, ansi elsewhere; it is the first
        // keyword the body writes.
        charsetName = Environment.isMac() ? "mac" : "ansi";
    }

    private final Map attributes = new HashMap();

    public RtfHeader(RtfDocument doc, Writer out) {
        super(null, out);

        document = doc;
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.headerTag));

        // The ANSI code page attribute starts from CodePageUtil's default and is written by
        // writeAttributes with the other header attributes.
        rtfAttributes.set(RtfKeywords.ANSI_CODE_PAGE, CodePageUtil.getDefaultCodePage());

        // These table objects are handed out by the getters, so entries added through them before
        // writing are the ones that appear in the output.
        fontTable  = new FontTable();
        colorTable = new ColorTable();
        styleSheet = new StyleSheet();
        listTable  = new ListTable();
    }

    /**
     * Font and color indexes handed out after this body has run are not in the output, so every
     * table must be complete before the header is written.
     */
    protected void writeGroupBody() throws IOException {
        // write header information
        writeKeyword(charsetName);

        // write document attributes
        writeAttributes();

        // write font table
        fontTable.write(this);

        // write color table
        colorTable.write(this);

        // write stylesheet
        styleSheet.write(this);

        // write list table
        listTable.write(this);

        // info is set by GeneratorInfo's constructor through setInfo; without it no information
        // group is written.
        if(info != null) {
            info.write();
        }
        // Custom properties come last and only when setCustomProps was called.
        if (customProps != null) {
            customProps.write();
        }

   }

    protected void writeGroupOpen() throws IOException { }

    protected void writeGroupClose() throws IOException { }

    public void setInfo(GeneratorInfo i) {
        info = i;
    }

    public void setCustomProps(UserPropsTable cp) {
        customProps = cp;
    }

    public FontTable getFontTable() {
        return fontTable;
    }

    /**
     * Stored under STYLESHEET_LOW_CHARSET; this setter and the three like it below only set an
     * attribute, which writeAttributes then emits.
     */
    public void setLanguageId(int lang) {
        rtfAttributes.set(RtfKeywords.STYLESHEET_LOW_CHARSET, lang);
    }

    public ColorTable getColorTable() {
        return colorTable;
    }

    public void setDefaultLanguage(int lang) {
        rtfAttributes.set(RtfKeywords.STYLESHEET_HIGH_CHARSET, lang);
    }

    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public void setDocumentKind(int kind) {
        rtfAttributes.set(RtfKeywords.STYLESHEET_DOUBLE_BYTE_CHARSET, kind);
    }

    public ListTable getListTable() {
        return listTable;
    }

    public void setViewKind(int view) {
        rtfAttributes.set(RtfKeywords.STYLESHEET_BI_CHARSET, view);
    }
}
