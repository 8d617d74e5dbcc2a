package com.tf.write.ui.dlg;

/**
 * Simple holder of a list entry; toString returns the name, so list widgets show it.
 */
public class ListEntry {

    private int type;
    private int level;
    private String name;
    private String value;

    ListEntry() {
    }

    public void set(String name, int type, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String toString() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /** For a bookmark: the offset of its start mark (kept as the type). */
    public int getStart() {
        return type;
    }

    /** For a bookmark: the end offset of its end mark (kept as the level). */
    public int getEnd() {
        return level;
    }
}
