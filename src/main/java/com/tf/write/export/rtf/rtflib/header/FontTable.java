/*
 * Gives each font a 0-based index keyed by its name and writes the collected FontEntry objects as
 * the RTF fonttbl group in registration order. The first font registered under a name wins. A
 * later entry with the same name gets the earlier index, and its own settings are never written.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/** The font table. */
public class FontTable {
    private Hashtable fontIndexes = null;
    private Vector fonts = null;

    public FontTable() {
        this.fonts         = new Vector();
        this.fontIndexes   = new Hashtable();
    }

    public void reset() {

    }

    /**
     * Looks up by name only; e.g. the first font gets 0, because addFont records the size before
     * appending and size() - 1 is taken after the append. A null name throws NullPointerException
     * from the Hashtable.
     */
    public int getFontIndex(FontEntry font) {

        Object o = fontIndexes.get(font.getName());
        int index;
        if(o == null) {
            addFont(font);
            index = fonts.size() - 1;
        }
        else {
            index = ((Integer)o).intValue();
        }
        return index;
    }

    /**
     * Nothing is written when no font has been registered.
     */
    public void write(RtfHeader header) throws IOException {
        if (fonts == null || fonts.size() == 0)
            return;

        header.writeBrace(true);
        header.writeKeyword("fonttbl");
        int length = fonts.size();
        for (int i = 0; i < length; i++)
            ((FontEntry)fonts.get(i)).write();
        header.writeBrace(false);
    }

    private void addFont(FontEntry entry) {
        fontIndexes.put(entry.getName(), new Integer(fonts.size()));
        fonts.addElement(entry);
    }

    public FontEntry getFont(int index) {
        return (FontEntry) fonts.get(index);
    }
}
