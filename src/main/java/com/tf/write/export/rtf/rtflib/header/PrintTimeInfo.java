package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfTimeGroup;
import java.io.IOException;
import java.io.Writer;

/**
 * Time entry of the RTF information group that differs from its siblings only in its keyword:
 * writeContent supplies printim and RtfTimeGroup does the rest.
 */
public class PrintTimeInfo extends RtfTimeGroup {

    public PrintTimeInfo(RtfGroup parent, Writer out) {
        // Delegates with null attributes.
        this(parent, out, null);
    }

    public PrintTimeInfo(RtfGroup parent, Writer out, RtfAttributes attrs) {
        super(parent, out, attrs);
    }

    protected void writeContent() throws IOException {
        writeKeyword("printim");
    }
}
