/*
 * Time entry of the RTF information group that differs from its siblings only in its keyword:
 * writeContent supplies creatim and RtfTimeGroup does the rest.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfTimeGroup;
import java.io.IOException;
import java.io.Writer;

public class CreateTimeInfo extends RtfTimeGroup {
    /** Constructs a new CreateTimeInfo object */
    public CreateTimeInfo(RtfGroup parent, Writer out) {
        // Delegates with null attributes, so the RtfTimeGroup constructor gets no initial
        // attributes.
        this(parent, out, null);
    }

    public CreateTimeInfo(RtfGroup parent, Writer out, RtfAttributes attrs) {
        super(parent, out, attrs);
    }

    protected void writeContent() throws IOException {
        writeKeyword("creatim");
    }
}
