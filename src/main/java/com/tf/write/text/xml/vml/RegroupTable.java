/*
 * Holds a v_ext string and an ordered list of `RegroupEntry` objects. Entries are only ever
 * appended, never removed or de-duplicated, and `toString` prints them after the v_ext header.
 */
package com.tf.write.text.xml.vml;

import java.util.Vector;

public class RegroupTable {

    String vExt;
    Vector entries;

    public RegroupTable() {
        // The no-argument form leaves v_ext null but still creates the entry list.
        this(null);
    }

    public RegroupTable(String v_ext) {
        entries = new Vector();
        vExt = v_ext;
    }

    public void addEntry(int newE, int oldE) {
        // Recreates the list if the package-visible field has been set to null, so adding never
        // fails on a missing list; `addEntry(RegroupEntry)` does the same.
        if (entries != null) {
            entries.add(new RegroupEntry(newE, oldE));
        } else {
            entries = new Vector();
            entries.add(new RegroupEntry(newE, oldE));
        }
    }

    public void addEntry(RegroupEntry e) {
        if (entries != null) {
            entries.add(e);
        } else {
            entries = new Vector();
            entries.add(e);
        }
    }

    public String getVExt() {
        return vExt;
    }

    public void setVExt(String v_ext) {
        vExt = v_ext;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[regrouptable : v_ext = " + vExt + "]");
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                buf.append("\t" + entries.get(i));
            }
        }
        return buf.toString();
    }
}
