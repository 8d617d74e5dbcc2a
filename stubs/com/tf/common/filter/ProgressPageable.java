// Stand-in for com.tf.common.filter.ProgressPageable of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/** A Pageable that tells its listener the number of each page as it is printed. */
public class ProgressPageable implements Pageable {
  private final Pageable pageable;
  private PageProgressListener listener;
  private ProgressCallback callback;

  public ProgressPageable(Pageable pageable) {
    this.pageable = pageable;
  }

  public Pageable getPageable() {
    return pageable;
  }

  public int getStartPage() {
    return 1;
  }

  public int getEndPage() {
    return pageable.getNumberOfPages();
  }

  public void setPrintListener(PageProgressListener listener) {
    this.listener = listener;
  }

  public void setPrintListener(ProgressCallback callback) {
    this.callback = callback;
  }

  public int getNumberOfPages() {
    return pageable.getNumberOfPages();
  }

  public PageFormat getPageFormat(int index) {
    return pageable.getPageFormat(index);
  }

  public Printable getPrintable(int index) {
    Printable page = pageable.getPrintable(index);
    return (g, format, i) -> {
      int result = page.print(g, format, i);
      if (result == Printable.PAGE_EXISTS) {
        if (listener != null) listener.onProgress(index + 1);
        if (callback != null) callback.updateProgress(index + 1);
      }
      return result;
    };
  }
}
