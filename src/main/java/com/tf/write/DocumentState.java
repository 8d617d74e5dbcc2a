/*
 * Plain mutable holder of one document's view and editing state, with public fields read and
 * written directly; WriteOptions keeps one shared instance of it.
 */
package com.tf.write;

import java.util.Vector;

public class DocumentState {
    public static final int MAX_ITEMS = 10;

    public int cursor = 0;

    public Vector items = new Vector();

    public String title = "";

    public int pageIndex = 0;

    public String path = "";

    public boolean visible = true;

    public boolean modified = false;

    public boolean readOnly = false;

    public boolean enabled = true;

    public int lineCount;

    public int scrollPos = 0;

    /**
     * The three name arrays each hold MAX_ITEMS (10) slots and start filled with null.
     */
    public String[] pageNames = new String[MAX_ITEMS];

    public int bookmarkCount = 0;

    public String[] bookmarkNames = new String[MAX_ITEMS];

    public int labelCount = 0;

    public String[] labelNames = new String[MAX_ITEMS];

    public String language = "";

    public String author = "";

    public boolean locked = false;
}
