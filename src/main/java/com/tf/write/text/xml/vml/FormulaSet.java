/*
 * Keeps an ordered array of `Formula` objects, null until the first one is added or an array is
 * set.
 */
package com.tf.write.text.xml.vml;

public class FormulaSet implements VmlProperty {

    private Formula[] formulas;

    public FormulaSet() {
    }

    public Formula[] getFormulas() {
        return formulas;
    }

    public void setFormulas(Formula[] flas) {
        formulas = flas;
    }

    public void addFormula(Formula fla) {
        // A null formula is ignored. Otherwise the array is replaced by one that is one slot
        // longer: with two formulas, a length-3 array gets both copies plus the new one at index
        // 2.
        if (fla == null) {
            return;
        }

        if (formulas == null) {
            formulas = new Formula[1];
            formulas[0] = fla;
        } else {
            Formula[] tmp = new Formula[formulas.length + 1];
            System.arraycopy(formulas, 0, tmp, 0, formulas.length);
            tmp[formulas.length] = fla;
            formulas = tmp;
        }
    }

    /**
     * Puts each formula on its own line; with no formulas the result is "[FormulaSet:]".
     */
    public String toString() {
        StringBuffer sbuf = new StringBuffer("[FormulaSet:");
        if (formulas != null) {
            for (int i = 0; i < formulas.length; i++) {
                sbuf.append("\n").append(formulas[i]);
            }
        }
        return sbuf.toString() + "]";
    }
}
