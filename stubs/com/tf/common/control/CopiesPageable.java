// Stand-in for com.tf.common.control.CopiesPageable of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** Repeats the pages of a Pageable for several copies, collated (1 2 1 2) or not (1 1 2 2). */
public class CopiesPageable implements Pageable {
  private final Pageable pages;
  private final int copies;
  private final boolean collate;

  public CopiesPageable(Pageable pages, int copies, boolean collate) {
    this.pages = pages;
    this.copies = Math.max(1, copies);
    this.collate = collate;
  }

  public int getNumberOfPages() {
    return pages.getNumberOfPages() * copies;
  }

  private int source(int i) {
    return collate ? i % pages.getNumberOfPages() : i / copies;
  }

  public PageFormat getPageFormat(int i) {
    return pages.getPageFormat(source(i));
  }

  public Printable getPrintable(int i) {
    return pages.getPrintable(source(i));
  }
}
