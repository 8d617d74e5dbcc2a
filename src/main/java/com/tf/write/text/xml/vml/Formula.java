/*
 * Holds one equation string, which a `FormulaSet` collects and `toString` prints as
 * "(Formula:eqn=...)".
 */
package com.tf.write.text.xml.vml;

public class Formula {
    private String equation;

    public Formula() {
    }

    public String getEquation() {
        return equation;
    }

    public void setEquation(String e) {
        equation = e;
    }

    public String toString() {
        return new StringBuffer().append("(Formula:")
                .append("eqn=").append(equation)
                .append(")")
                .toString();
    }
}
