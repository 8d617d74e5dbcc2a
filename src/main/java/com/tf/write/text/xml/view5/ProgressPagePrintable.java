package com.tf.write.text.xml.view5;

import com.tf.write.text.xml.view5.view.PageView3;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JProgressBar;

/**
 * A printable object to print a specified PageView and report the
 * progress on a progress bar.
 */
class ProgressPagePrintable extends PagePrintable {

    JProgressBar progressBar;
    
    int pageCount;
    
    /**
     * Creates a printable that updates the progress bar as each page is printed.
     */
    public ProgressPagePrintable(PageView3 page, JProgressBar progressBar, int pageCount) {
        super(page);

        this.progressBar = progressBar;
        this.pageCount = pageCount;
    }

    /**
     * Print the contents of the PageView.
     * 
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    @Override
    public int print(Graphics gr, PageFormat format, int pageIndex) throws PrinterException {
        final int result = super.print(gr, format, pageIndex);
        
        if (progressBar != null) {
            progressBar.setMaximum(pageCount);
            progressBar.setValue(pageIndex + 1);
        }
        
        return result;
    }
}
