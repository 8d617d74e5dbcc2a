/*
 * Writes one listlevel group on a new line, filled only by writeAttributes. The constructor calls
 * setType with the list-level, run and paragraph schema entries in turn, so the level's attributes
 * come from those tables.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

/**
 * ListLevel은 ListEntry의 자식으로 두면서 목록문단모양서식, 텍스트속성(글자모양)을 갖는다.
 */
public class ListLevel extends RtfElement {

    /** Creates a new instance of ListLevel */
    public ListLevel(Writer out, int level) {
        // Delegates with null attributes.
        this(out, level, null);
    }

    public ListLevel(Writer out, int level, RtfAttributes attributes) {
        super(null, out, attributes);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.listLevelTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.runTag));
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.paragraphTag));
    }

    protected void writeGroupOpen() throws IOException {
        newLine();
        writeBrace(true);
        writeKeyword("listlevel");
    }

    protected void writeGroupClose() throws IOException { writeBrace(false); }

    protected void writeGroupBody() throws IOException {
        writeAttributes();
    }
}
