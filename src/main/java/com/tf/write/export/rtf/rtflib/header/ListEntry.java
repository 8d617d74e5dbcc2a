/*
 * Writes one list definition of the list table: the list keyword, the list attributes, the schema
 * attributes and the listid value. Levels are kept as children of the group. addLevel accepts up
 * to nine of them, and getLevel returns null for an index at or past the child count.
 */
package com.tf.write.export.rtf.rtflib.header;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.writefilter.Assertions;
import java.io.IOException;
import java.io.Writer;

/** A list definition of the list table, holding at most nine list levels.
*/
public class ListEntry extends RtfGroup {

    private int listId;

    public ListEntry(Writer out) {
        this(out, null);
    }

    public ListEntry(Writer out, RtfAttributes attributes) {
        super(null, out, attributes);
        setType(RtfSchemaTable.getEntries(RtfSchemaTable.listTag));
    }

    protected void writeGroupOpen() throws IOException {
        writeBrace(true);
        writeKeyword("list");
    }

    protected void writeGroupClose() throws IOException {
        writeBrace(false);
    }

    protected void writeGroupBody() throws IOException {
        writeAttributes();
        writeSchemaAttributes();
        // The id is appended to the keyword text, e.g. id 3 gives listid3; it stays 0 until
        // setListId is called.
        writeKeyword("listid" + listId);
    }

    public void addLevel(ListLevel level) {
        // A tenth or later level is dropped; an assertion is raised for it only when assertions
        // are enabled.
        if(getChildCount() < 9)
        {
            addChild(level);
        }
        else if (Assertions.enabled)
        {
            Assertions.check(false, "list에 listlevel의 갯수가 이미 9개이므로 추가하지 못하였음..");
        }
    }

    public ListLevel getLevel(int i) {
        // Returns null rather than failing when i is at or past the number of levels.
        if(getChildCount() <= i)
        {
            return null;
        }

        return (ListLevel)children.get(i);
    }

    public void setListId(int id) {
        listId = id;
    }

    public int getListId() {
        return listId;
    }

}
