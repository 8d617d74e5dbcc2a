/*
 * Information entry whose only difference from its siblings is the title keyword that writeContent
 * supplies to RtfInfoGroup.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfInfoGroup;
import java.io.IOException;
import java.io.Writer;

/** The document's title group. */
public class TitleInfo extends RtfInfoGroup {

    public TitleInfo(RtfGroup parent, Writer out) {
        super(parent, out);
    }

    protected void writeContent() throws IOException {
        writeKeyword("title");
    }
}
