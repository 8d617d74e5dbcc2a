/*
 * Holds the level text given at construction and uses the level-text schema entries as its type.
 * When written, it emits the leveltext keyword after an opening brace, then its attributes, then
 * the text appended raw.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

/** The text of a single numbering level, written as a leveltext group ending with a semicolon. */
public class LevelTextInfo extends RtfElement {
    private String text;

    public LevelTextInfo(Writer out, String text) {
        this(out, text, null);
    }

    public LevelTextInfo(Writer out, String text, RtfAttributes attributes) {
        super(null, out, attributes);
        this.text = text;
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.levelTextTag));
    }

    protected void writeGroupOpen() throws IOException {
        writeBrace(true);
        writeKeyword("leveltext");
    }

    protected void writeGroupClose() throws IOException { 
        writeBrace(false);
    }

    protected void writeGroupBody() throws IOException {
        writeAttributes();
        // A null text leaves only the attributes and the semicolon, so the group still ends
        // properly.
        if (text != null) {
            // The space separates the text from a preceding control word; the text is written raw,
            // so any RTF escaping must already be in it.
            writeRaw(" ");
            writeRaw(text);
        }
        writeRaw(";");
    }
}
