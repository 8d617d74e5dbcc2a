/*
 * Writes the fchars group on a new line and places the stored characters inside it as text. The
 * string comes from the constructor or from setChars.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfElement;
import java.io.IOException;
import java.io.Writer;

public class FcharsInfo extends RtfElement {

    private String chars = null;

    /**
     * The element has no parent; only the writer and the character string are kept.
     */
    public FcharsInfo(Writer out, String fchars) {
        super(null, out);
        chars = fchars;
    }

    protected void writeGroupOpen() throws IOException {
        newLine();
        writeBrace(true);
        writeControl("fchars");
    }

    protected void writeGroupClose() throws IOException {
        writeBrace(false);
    }

    protected void writeGroupBody() throws IOException {
        writeText(chars);
    }

    public void setChars(String s) {
        chars = s;
    }
}
