package com.tf.write.text.xml.view5;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * This class will allocate the page numbers for the
 * duplex printing. The first pass maps sheets onto the
 * even source indices; after {@link #markFinished()} the
 * sheets are mapped onto the other side.
 */
public class DuplexPageable implements Pageable
{
    /** The source pageable. */
    private Pageable pageable;

    /** 
     * This indicates flip on the long edge.
     */
    private boolean flipped;

    /** 
     * This indicates which part of page first initiated.
     */
    private boolean swapped;
    
    /** This indicates a reverse order. */
    private boolean reverseOrder;
    
    /** The total sheet count. */
    private int sheetCount;
    
    /** 
     * The flag whether the first pass is finished. 
     * TRUE means the other side of the sheets is mapped.
     */
    private boolean finished = false;
    
    /**
     * Constructor method.
     *
     * @param pageable the source pageable
     * @param flipped  whether flipped(true) or not
     * @param swapped  whether swapped(true) or not
     * @param reverseOrder reverse order
     */
    public DuplexPageable(final Pageable pageable, final boolean flipped
                        , final boolean swapped, final boolean reverseOrder)
    {
        // set the properties
        this.pageable = pageable;
        // Flipped means binding on the long edge; swapped and reverse order change which side runs
        // backward.
        this.flipped = flipped;
        this.swapped = swapped;
        this.reverseOrder = reverseOrder;

        // make sheet count
        if (flipped == true) {
            // Flipped: one sheet per two pages, rounded up, e.g. 5 pages gives 2 + 1 = 3 sheets.
            this.sheetCount = pageable.getNumberOfPages() / 2
                            + pageable.getNumberOfPages() % 2;
        } else {
            // Otherwise the count is based on pages plus one, e.g. 5 pages gives 3 + 0 = 3, 4
            // pages gives 2 + 1 = 3.
            this.sheetCount = (pageable.getNumberOfPages() + 1) / 2
                            + (pageable.getNumberOfPages() + 1) % 2;
        }
    }
    
    /**
     * Marks the finish.
     */
    public void markFinished() {
        this.finished = true;
    }
    
    /**
     * Returns the page number in source pageable, corresponding
     * to the given page number.
     *
     * @param pageIndex the page number
     * @return          the page number of source pageable
     */
    private int toSourcePage(int pageIndex) {
        // Until markFinished is called, even source pages are printed; after it, the odd ones.
        if (this.finished == false) {
            if ((this.flipped == true) && (this.swapped == true)) {
                pageIndex = this.sheetCount - (pageIndex + 1);
            } else if ((this.flipped == false) && (this.reverseOrder == true)) {
                pageIndex = this.sheetCount - (pageIndex + 1);
            }

            // return the source page number to be printed
            return (pageIndex * 2);
            
        } else {
            if (this.flipped == true) {
                if (this.reverseOrder == true) {
                    pageIndex = this.sheetCount - (pageIndex + 1);
                }
                
                return (pageIndex * 2 + 1);
                
            } else {
                if (this.swapped == true) {
                    pageIndex = this.sheetCount - (pageIndex + 1);
                }
                
                // Unflipped second side is one page back, so sheet 0 maps to -1 and prints blank.
                return (pageIndex * 2 - 1);
            }            
        }
    }

    /**
     * Returns the printable for the right page.
     * If the requested page is out of range, returns
     * a blank printable.
     *
     * @param pageIndex the page index
     * @return          the printable to be used for printing
     */
    private Printable printableAt(int pageIndex) {
        // Indices out of range, such as -1 or one past the last page, give a blank side.
        if ((pageIndex < 0) || (this.pageable.getNumberOfPages() <= pageIndex)) {
            return new BlankPrintable(this);
        } else {
            return this.pageable.getPrintable(pageIndex);
        }
    }
    
    /**
     * Returns the pageformat for the right page.
     * If the requested page is before the first page, returns
     * the first page format; if it is past the last page,
     * returns the last page format.
     *
     * @param pageIndex the page index
     * @return          the page format
     */
    private PageFormat pageFormatAt(int pageIndex) {
        // Out of range sides borrow the nearest real page format so the blank side has a valid
        // size.
        if (pageIndex < 0) {
            return this.pageable.getPageFormat(0);
        } else if (this.pageable.getNumberOfPages() <= pageIndex) {
            return this.pageable.getPageFormat(this.pageable.getNumberOfPages() - 1);
        } else{
            return this.pageable.getPageFormat(pageIndex);
            
        }
    }
    
    /** 
     * This method transforms the page number, 
     * then calls and returns the source pageable's 
     * printable with the transformed page number.
     *
     * @param pageIndex the page index
     * @return          the corresponding printable
     */
    public Printable getPrintable(int pageIndex) {
        return printableAt(toSourcePage(pageIndex));
    }
    
    /** 
     * This method transforms the page number, 
     * then calls and returns the source pageable's 
     * page format with the transformed page number.
     *
     * @param pageIndex the page index
     * @return          the corresponding page format
     */
    public PageFormat getPageFormat(int pageIndex) {
        return pageFormatAt(toSourcePage(pageIndex));
    }
    
    /**
     * This method returns the number of sheets for the
     * printable target.
     */
    public int getNumberOfPages() {
        // Counts sheets per side, not source pages.
        return this.sheetCount;
    }
}
