// Stand-in for com.tf.common.filter.PageProgressListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

public interface PageProgressListener {
  /** Called as each page (numbered from 1) is printed. */
  void onProgress(int page);
}
