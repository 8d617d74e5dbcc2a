package com.tf.write.ui.dlg;

import java.util.HashMap;

import com.tf.write.ui.WriteResources2;

import java.util.Arrays;

/**
 * A thread-safe table of FontDescriptor entries keyed by descriptor name, with a sorted view.
 */
public class StyleRegistry {
    /**
     * The type could not be identified.
     */
    public static final int NONE = -1;

    /**
     * Index of the built-in paragraph label.
     */
    public static final int BUILT_IN_PARAGRAPH = 0;

    /**
     * Index of the built-in character label.
     */
    public static final int BUILT_IN_CHARACTER = 1;

    /**
     * Index of the built-in table label.
     */
    public static final int BUILT_IN_TABLE = 2;

    /**
     * entries by name
     */
    private HashMap entries;

    /**
     * The comparator that will be used to return the sorted entries.
     */
    private static final ColumnState comparator = new ColumnState();

    public StyleRegistry() {
        super();
        entries = new HashMap();
    }

    /**
     * Sets the label of the entry.
     * <p>
     * Note that this value has only effect when the style-registry entry already exists.
     * 
     * @param styleName
     * @param label
     */
    public synchronized void setLabel(String styleName, String label) {
        if (entries.containsKey(styleName)) {
            // The setters store into FontDescriptor fields under other names: label in script,
            // quick style in italic, priority in size, outline level in charset, locked in
            // underline.
            getEntry(styleName).script = label;
        }
    }

    /**
     * Sets the quick style flag of the entry.
     * <p>
     * Note that this value has only effect when the style-registry entry already exists.
     * 
     * @param styleName
     * @param preview
     */
    public synchronized void setQuickStyle(String styleName, boolean preview) {
        if (entries.containsKey(styleName)) {
            getEntry(styleName).italic = preview;
        }
    }

    /**
     * Sets the priority of the entry.
     * <p>
     * Note that this value has only effect when the style-registry entry already exists.
     * 
     * @param styleName
     * @param priority
     */
    public synchronized void setPriority(String styleName, int priority) {
        if (entries.containsKey(styleName)) {
            getEntry(styleName).size = priority;
        }
    }

    /**
     * Sets the outline level of the entry.
     * <p>
     * Note that this value has only effect when the style-registry entry already exists.
     * 
     * @param styleName
     * @param outlineLevel
     */
    public synchronized void setOutlineLevel(String styleName, int outlineLevel) {
        if (entries.containsKey(styleName)) {
            getEntry(styleName).charset = outlineLevel;
        }
    }

    /**
     * Specifies if the entry is currently locked.
     * <p>
     * Note that this value has only effect when the style-registry entry already exists.
     * 
     * @param styleName
     * @param locked
     */
    public synchronized void setLocked(String styleName, boolean locked) {
        if (entries.containsKey(styleName)) {
            getEntry(styleName).underline = locked;
        }
    }

    /**
     * Adds a descriptor to the table. An entry with the same name is replaced.
     * @param descriptor
     */
    public synchronized void addEntry(FontDescriptor descriptor) {
        // The key is descriptor.name, so two descriptors with the same name keep only the later
        // one.
        entries.put(descriptor.name, descriptor);
    }

    /**
     * Removes the entry with the given name, if it exists.
     * 
     * @param styleName
     */
    public synchronized void removeEntry(String styleName) {
        if (entries.containsKey(styleName)) {
            entries.remove(styleName);
        }
    }

    /**
     * Checks if an entry with the given name exists.
     * 
     * @param styleName
     * @return
     */
    public synchronized boolean containsEntry(String styleName) {
        return entries.containsKey(styleName);
    }

    /**
     * @return the descriptor with the given name, or null if the name is not available.
     */
    public synchronized FontDescriptor getEntry(String fontName) {
        if (fontName != null && entries.containsKey(fontName)) {
            return (FontDescriptor)entries.get(fontName);
        }
        return null;
    }

    /**
     * @return the label of one of the built-in types, or null for other types.
     */
    public synchronized String getBuiltInLabel(int type) {
        switch (type) {
        	case BUILT_IN_PARAGRAPH:
        	case BUILT_IN_CHARACTER:
        	case BUILT_IN_TABLE:
        	    // The label is taken from the resource array by type index, so that array must
        	    // hold at least three entries.
        	    return WriteResources2.getStrings("IDMS_CT_BUILT_IN_LABELS")[type];
        }
        return null;
    }

    /**
     * @return the number of entries
     */
    public synchronized int size() {
        return entries.size();
    }

    /**
     * The result is a new array, so changing it does not change the registry; the entries are in
     * no fixed order.
     */
    public synchronized FontDescriptor[] getAll() {
        Object[] objs = entries.values().toArray();
        FontDescriptor[] descs = new FontDescriptor[objs.length];
        for (int i = 0; i < descs.length; i++) {
            descs[i] = (FontDescriptor)objs[i];
        }
        return descs;
    }

    public synchronized FontDescriptor[] getSorted() {
        FontDescriptor[] descs = getAll();
        // The array is sorted in place with the shared comparator; every call sorts a fresh copy.
        Arrays.sort(descs, comparator);
        return descs;
    }


    /** The program settings add the caption labels under this name. */
    public synchronized void add(FontDescriptor descriptor) {
        addEntry(descriptor);
    }

    public synchronized boolean contains(String styleName) {
        return containsEntry(styleName);
    }
}
