package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfInfoGroup;
import java.io.IOException;
import java.io.Writer;

/**
 * Information entry that writes template as a control word rather than a keyword and stores the
 * template string as the group's value.
 */
public class TemplateInfo extends RtfInfoGroup {

    public TemplateInfo(Writer out) {
        super(null, out);
    }

    protected void writeContent() throws IOException {
        writeControl("template");
    }

    /**
     * Stores the string as the value of the inherited RtfInfoGroup.
     */
    public void setTemplate(String str) {
        setValue(str);
    }
}
