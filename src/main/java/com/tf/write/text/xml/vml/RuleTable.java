/*
 * Maps rule ids to `Rule` objects in a `Hashtable`, alongside a v_ext string. `addRule` overwrites
 * an existing id, while `putRule` keeps the rule already stored under it.
 */
package com.tf.write.text.xml.vml;

import java.util.Enumeration;
import java.util.Hashtable;

public class RuleTable {

    String vExt;
    Hashtable rules;

    public RuleTable() {
        rules = new Hashtable();
    }

    public void addRule(String id, String type, String ref) {
        // Replaces any rule already stored under this id. `Hashtable` rejects null keys, so the id
        // must be non-null here and in `putRule`.
        rules.put(id, new Rule(id, type, ref));
    }

    public void putRule(String id, Rule rule) {
        // The first rule stored under an id wins; later calls with the same id are ignored.
        if (!hasRule(id)) {
            rules.put(id, rule);
        }
    }

    public boolean hasRule(String id) {
        if (rules.containsKey(id)) {
            return true;
        }
        return false;
    }

    public void removeRule(String id) {
        // Removing an id that is not present does nothing.
        if (hasRule(id)) {
            rules.remove(id);
        }
    }

    public Rule getRule(String id) {
        if (hasRule(id)) {
            // Returns null for an unknown id, the same as a direct `Hashtable` lookup would.
            return (Rule) rules.get(id);
        }
        return null;
    }

    public Hashtable getRules() {
        return rules;
    }

    public void setRules(Hashtable r) {
        rules = r;
    }

    public String getVExt() {
        return vExt;
    }

    public void setVExt(String v) {
        vExt = v;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[rules : v_ext = " + vExt + "]");
        if (rules != null && rules.size() != 0) {
            // `Hashtable` enumeration order is unspecified, so rules can print in any order.
            Enumeration en = rules.elements();
            while (en.hasMoreElements()) {
                Rule r = (Rule) en.nextElement();
                buf.append("\t" + r.toString());
            }
        }
        return buf.toString();
    }
}
