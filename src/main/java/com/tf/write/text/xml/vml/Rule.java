/*
 * Describes one rule by its id, type, how and idref strings, plus a list of `RuleOption` objects
 * kept in the order they are added.
 */
package com.tf.write.text.xml.vml;

import java.util.Vector;

public class Rule {

    String ruleId, ruleType, how, idref;
    Vector options;

    public Rule() {
        this(null, null, null);
    }

    /**
     * This form leaves `how` null; use the four-argument form or `setHow` to supply it.
     */
    public Rule(String id, String type, String ref) {
        options = new Vector();
        ruleId = id;
        ruleType = type;
        idref = ref;
    }

    public Rule(String id, String type, String how, String ref) {
        options = new Vector();
        ruleId = id;
        ruleType = type;
        this.how = how;
        idref = ref;
    }

    /**
     * Builds a `RuleOption` from the four values and appends it, recreating the list first if the
     * field is null.
     */
    public void addOption(boolean required, boolean relative, String value, int priority) {
        if (options != null) {
            options.add(new RuleOption(required, relative, value, priority));
        } else {
            options = new Vector();
            options.add(new RuleOption(required, relative, value, priority));
        }
    }

    public void addOption(RuleOption opt) {
        if (options != null) {
            options.add(opt);
        } else {
            options = new Vector();
            options.add(opt);
        }
    }

    public String getHow() {
        return how;
    }

    public void setHow(String h) {
        how = h;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String i) {
        ruleId = i;
    }

    public String getIdref() {
        return idref;
    }

    public void setIdref(String r) {
        idref = r;
    }

    /**
     * Returns the live `Vector`, so changes made by callers affect this rule.
     */
    public Vector getOptions() {
        return options;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String t) {
        ruleType = t;
    }

    /**
     * Prints only the four strings, not the options.
     */
    public String toString() {
        return "[Rule : " + "id = " + ruleId + ", " + "type = " + ruleType + ", " + "how = "
                + how + ", " + "idref = " + idref + "]";
    }
}
