/*
 * Pairs a print service, which may be null, with the request attributes that printWithService
 * sends with the pages.
 */
package com.tf.write.text.xml.view5;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

class PrintTarget {
	
	final PrintService printService;
	final PrintRequestAttributeSet attributes;

	PrintTarget(PrintService printService, PrintRequestAttributeSet attributes) {
		this.printService = printService;
		this.attributes = attributes;
	}
}
