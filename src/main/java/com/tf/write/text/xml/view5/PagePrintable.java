package com.tf.write.text.xml.view5;

import com.tf.common.awt.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.text.xml.view5.view.PageView3;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * A printable object to print a specified PageView.
 */
class PagePrintable implements Printable {

	/** The PageView */
	PageView3 page;
	    
	/**
	 * Create a new PagePrintable.
	 * 
	 * @param page the PageView whose contents is to be printed.
	 */
	public PagePrintable(PageView3 page) {
	    
	    this.page = page;
	}

    /**
     * Print the contents of the PageView.
     * 
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(Graphics gr, PageFormat format, int pageIndex)
            throws PrinterException {
        
        Painter painter = new Painter();
        painter.setGraphics(GraphicsUtil.toGraphics2D(gr));
        painter.setScale(UnitConverter.getPrintScale());
        page.paint(painter, new Rectangle(0, 0, page.getSpan(0), page.getSpan(1)));
        // Detaches the printer Graphics so the painter keeps no reference to it after the page is
        // drawn.
        painter.setGraphics((Graphics2D) null);
        
        return Printable.PAGE_EXISTS;
    }
}
