/*
 * Builds, once when the class loads, a private list of five function entries, each pairing its
 * list index with a function name and a third integer.
 */
package com.tf.write.ui.dlg.field;

import java.util.ArrayList;

public abstract class FormulaFunctions {
	private static ArrayList functionList = null;
	
	static {
		functionList = new ArrayList(18);
		functionList.add(0, new FunctionEntry(0, "ABS", 0));
		functionList.add(1, new FunctionEntry(1, "AND", 1));
		functionList.add(2, new FunctionEntry(2, "AVERAGE", 2));
		functionList.add(3, new FunctionEntry(3, "COUNT", 2));
		functionList.add(4, new FunctionEntry(4, "DEFINED", 0));
	}
}
