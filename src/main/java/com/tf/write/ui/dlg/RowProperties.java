/*
 * Mutable holder for one table row's settings: a split flag, height value and rule, and a header
 * flag, tied to the TableDialog that owns it. Fields are public and read or written directly.
 */
package com.tf.write.ui.dlg;

/**
 * This class holds information about a table row.
 * 
 */
class RowProperties {
    public boolean cantSplit;
    public int heightValue;
    public int heightRule;
    public boolean tblHeader;

    private final TableDialog owner;

    public RowProperties(TableDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * Makes an independent copy of the four values; the new instance keeps the same owner
     * reference rather than a copied dialog.
     */
    public RowProperties copy() {
        RowProperties props = new RowProperties(owner);
        props.cantSplit = this.cantSplit;
        props.heightValue = this.heightValue;
        props.heightRule = this.heightRule;
        props.tblHeader = this.tblHeader;
        return props;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("[RowProp:");
        buff.append("cantSplit=").append(this.cantSplit).append(",");
        buff.append("heightVal=").append(this.heightValue).append(",");
        buff.append("heightRule=").append(this.heightRule).append(",");
        buff.append("tblHeader=").append(this.tblHeader).append("]");
        return buff.toString();
    }

}
