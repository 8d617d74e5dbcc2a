// Stand-in for com.tf.common.filter.ProgressCallback of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

public interface ProgressCallback {
  /** Called as each page (numbered from 1) is printed. */
  void updateProgress(int page);
}
