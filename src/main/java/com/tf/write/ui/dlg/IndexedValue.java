package com.tf.write.ui.dlg;

/**
 * Pairs a value with its position for display in TableDialog lists.
 */
class IndexedValue {

    /**
     * The value;
     */
    private Object value;

    /** The value index.  */
    private int index;
    private final TableDialog owner;

    /**
     * Creates a new IndexedValue instance with the
     * provided <code>index</code> and <code>value</code>.
     *
     * @param index -
     * @param value -
     */
    public IndexedValue(TableDialog owner, Object value, int index) {
    	this.owner = owner;
        this.value = value;
        this.index = index;
    }

    /**
     * @return the value.
     */
    public Object getValue() {
        return value;
    }

    /**
     * @return the index.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets a new value.
     *
     * @param aValue - new value.
     */
    public void setValue(Object aValue) {
        value = aValue;
    }

    /**
     * Sets a new index.
     *
     * @param anIndex - new index.
     */
    public void setIndex(int anIndex) {
        index = anIndex;
    }

    /**
     * Renders as "(index)value", e.g. "(2)Row".
     */
    public String toString() {
        return new StringBuffer("(").append(index).append(")").append(value).toString();
    }
    
}
