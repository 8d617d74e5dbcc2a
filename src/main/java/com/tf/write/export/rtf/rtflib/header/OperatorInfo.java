/*
 * Information entry whose only difference from its siblings is the operator keyword that
 * writeContent supplies to RtfInfoGroup.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfInfoGroup;
import java.io.IOException;
import java.io.Writer;

public class OperatorInfo extends RtfInfoGroup {
    /** Constructs a new OperatorInfo object */
    public OperatorInfo(RtfGroup parent, Writer out) {
        super(parent, out);
    }

    protected void writeContent() throws IOException {
        writeKeyword("operator");
    }
}
