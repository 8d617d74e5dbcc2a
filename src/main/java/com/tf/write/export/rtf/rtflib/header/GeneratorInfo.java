package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

/** The document information group of the RTF header, preceded by a generator group when a generator is set.
    Each child is written in its own group. */
public class GeneratorInfo extends RtfGroup {

    private String generator = null;

    /**
     * The constructor registers this group with the header, so only the last one built is written.
     */
    public GeneratorInfo(RtfHeader header, Writer out) {
        super(null, out);
        header.setInfo(this);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.docInfoTag));
    }

    /**
     * The generator group is written before the info group and lies outside it.
     */
    protected void writeGroupOpen() throws IOException {

        if(generator != null) {
            writeBrace(true);
            writeControl("generator");
            writeText(generator + ";");
            writeBrace(false);
        }

        writeBrace(true);
        writeKeyword("info");
    }

    protected void writeGroupClose() throws IOException {
        writeBrace(false);
        newLine();
    }

    protected void writeGroupBody() throws IOException {
        writeAttributes();
        writeSchemaAttributes();
    }

    /**
     * Each child is wrapped in its own braces.
     */
    protected void writeChild(Object key, Object value) throws IOException {
        writeBrace(true);
        super.writeChild(key, value);
        writeBrace(false);
    }

    public void setGenerator(String s) {
        generator = s;
    }
}
