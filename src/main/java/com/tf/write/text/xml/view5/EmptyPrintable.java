/*
 * Printable that draws nothing and answers PAGE_EXISTS for every page index, so each requested
 * page prints blank.
 */
package com.tf.write.text.xml.view5;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class EmptyPrintable implements Printable {
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		return Printable.PAGE_EXISTS;
	}
}
