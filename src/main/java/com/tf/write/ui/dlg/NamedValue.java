package com.tf.write.ui.dlg;

import com.tf.write.text.xml.ListDefinition;

/**
 * Pairs a display label with a list definition. 
 */
class NamedValue {

    private String label;
    private ListDefinition value;
    private final ParagraphListDialog owner;

    /**
     * The owner dialog is kept but not used by this class.
     */
    public NamedValue(ParagraphListDialog owner, String label, ListDefinition value) {
        this.owner = owner;
        setLabel(label);
        setValue(value);
    } //NamedValue

    public String getLabel() {
        return label;
    } //getLabel

    public ListDefinition getValue() {
        return value;
    } //getValue

    public void setLabel(String s) {
        label = s;
    } //setLabel

    public void setValue(ListDefinition xmlid) {
        value = xmlid;
    } //setValue
} //class NamedValue
