// Stand-in for com.tf.xcom.clipart.event.ClipartAdapter of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.clipart.event;

/** Receives the picture picked in the clip art dialog. */
public class ClipartAdapter {
  public void imageSelected(ClipartEvent event) {
  }
}
