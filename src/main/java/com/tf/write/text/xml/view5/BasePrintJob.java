/*
 * Holds, as final fields, what a print request asks for beyond the service and attributes that the
 * PrintTarget superclass keeps. These are the page range kind with its range strings, duplex with
 * the odd and even page order, copies, collation and the advanced flag.
 */
package com.tf.write.text.xml.view5;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * What the print dialog asked for: the service and attributes, the page range (its kind, "All",
 * "Current" or a list, and the ranges), manual duplex with the order of the front and back
 * sheets, copies and collation, and whether the advanced options are used.
 */
class BasePrintJob extends PrintTarget {

    /**
     * The range kind is kept as given; this class does not check it against pageRanges.
     */
    final String rangeType;
    final String[] pageRanges;
    final boolean duplex;
    final boolean oddOrder;
    final boolean evenOrder;
    final int copies;
    final boolean collate;
    final boolean advanced;

    /**
     * Copies each argument into its field as given; pageRanges keeps the caller's array, so later
     * changes to that array are seen through this job.
     */
    BasePrintJob(PrintService service, PrintRequestAttributeSet attributes, String rangeType,
            String[] pageRanges, boolean duplex, boolean oddOrder, boolean evenOrder,
            PrintRequestAttributeSet duplexAttributes, int copies, boolean collate, boolean advanced) {
        super(service, attributes);
        this.rangeType = rangeType;
        this.pageRanges = pageRanges;
        this.duplex = duplex;
        this.oddOrder = oddOrder;
        this.evenOrder = evenOrder;
        this.copies = copies;
        this.collate = collate;
        this.advanced = advanced;
    }
}
