/*
 * Keeps list definitions and list override tables keyed by integer id and writes them as the RTF
 * listtable and listoverridetable groups. The put methods keep the first object stored for an id
 * and ignore later ones for that id. Both groups are written on every call to write, even when
 * they are empty.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/** The list table. */
public class ListTable {

    private Hashtable listTables         = new Hashtable();
    private Hashtable listOverrideTables = new Hashtable();

    public ListTable() {
    }

    public void write(RtfHeader header) throws IOException {
        header.writeBrace(true);
        header.writeControl("listtable");
        // Hashtable key enumeration follows no particular order, so lists are not written sorted
        // by id or in insertion order.
        Enumeration e = listTables.keys();
        Object key = null;
        while (e.hasMoreElements()) {
            // Each list definition starts on its own line.
            header.newLine();
            key = e.nextElement();
            ((ListEntry)listTables.get(key)).write();
        }
        header.writeBrace(false);

        header.newLine();
        header.writeBrace(true);
        header.writeControl("listoverridetable");
        // Overrides are enumerated the same way, also in no particular order.
        e = listOverrideTables.keys();
        while (e.hasMoreElements()) {
            key = e.nextElement();
            ((ListOverrideTable)listOverrideTables.get(key)).write();
        }
        header.writeBrace(false);
        header.newLine();
    }

    /**
     * A second put with the same id leaves the first list in place; containsList tells whether an
     * id is taken.
     */
    public void putList(int id, ListEntry list) {
        Integer i = new Integer(id);
        if (!listTables.containsKey(i)) {
            listTables.put(i, list);
        }
    }

    public void putListOverride(int id, ListOverrideTable listOverride) {
        Integer i = new Integer(id);
        if (!listOverrideTables.containsKey(i)) {
            listOverrideTables.put(i, listOverride);
        }
    }

    public boolean containsList(int id) {
        return listTables.containsKey(new Integer(id));
    }

    public boolean containsListOverride(int id) {
        return listOverrideTables.containsKey(new Integer(id));
    }

    public ListEntry getList(int id) {
        return (ListEntry) listTables.get(new Integer(id));
    }

    public ListOverrideTable getListOverride(int id) {
        return (ListOverrideTable) listOverrideTables.get(new Integer(id));
    }
}
