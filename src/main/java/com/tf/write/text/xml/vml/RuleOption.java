/*
 * Holds one option of a `Rule`: required and relative flags, a value string and a priority.
 */
package com.tf.write.text.xml.vml;

public class RuleOption {

    boolean required;
    boolean relative;
    String value;
    int priority;

    public RuleOption() {
        // Default option: not required, not relative, null value, priority 0.
        this(false, false, null, 0);
    }

    public RuleOption(boolean required, boolean relative, String value, int priority) {
        this.required = required;
        this.relative = relative;
        this.value = value;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isRelative() {
        return relative;
    }

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
