/*
 * Writes an lfolevel group for a list override: the listoverrideformat keyword followed by the
 * full output of the held ListLevel. The level must be set through setLevel before writing,
 * because the body calls write on it directly.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import java.io.IOException;
import java.io.Writer;

public class ListOverride extends RtfElement {
    private ListLevel level;

    public ListOverride(Writer out) {
        this(out, null);
    }

    public ListOverride(Writer out, RtfAttributes attributes) {
        super(null, out, attributes);
    }

    protected void writeGroupOpen() throws IOException {
        writeBrace(true);
        writeKeyword("lfolevel");
    }

    protected void writeGroupClose() throws IOException { writeBrace(false); }

    protected void writeGroupBody() throws IOException {
        writeKeyword("listoverrideformat");
        level.write();
    }

    public ListLevel getLevel() {
        return level;
    }

    public void setLevel(ListLevel l) {
        level = l;
    }
}
