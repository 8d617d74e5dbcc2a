/*
 * Information entry whose only difference from its siblings is the subject keyword that
 * writeContent supplies to RtfInfoGroup.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfInfoGroup;
import java.io.IOException;
import java.io.Writer;

public class SubjectInfo extends RtfInfoGroup {
    /** Constructs a new SubjectInfo object */
    public SubjectInfo(RtfGroup parent, Writer out) {
        super(parent, out);
    }

    protected void writeContent() throws IOException {
        writeKeyword("subject");
    }
}
