package com.tf.write.text.xml.view5;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * This blank printable is used for no side printing.
 * This does nothing and returns zero everytime with 
 * no care of parameters. Somehow in duplex printing, 
 * we need blank page for the second side printing.
 */
class BlankPrintable implements Printable
{
    /**
     * The owner is stored but never read by print.
     */
    private final DuplexPageable owner;

    /**
     * Constructor method.
     */
    BlankPrintable(DuplexPageable owner)
    {
        this.owner = owner;
    }
      
    /**
     * This paints nothing and returns zero.
     * This method is used only for Duplex printing.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
        // PAGE_EXISTS is returned so the job prints an empty side instead of ending there.
        return Printable.PAGE_EXISTS;
    }
}
