// Stand-in for com.tf.common.manager.ActionTimer of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/** A Swing timer whose interval is given in minutes. */
public class ActionTimer extends Timer {
  private static final int MINUTE = 60000;

  public ActionTimer(ActionListener listener, int minutes) {
    super(minutes * MINUTE, listener);
  }

  public int getInterval() {
    return getDelay() / MINUTE;
  }

  /**
   * The first delay too: the timer is stopped after each save and started again by the next edit.
   * A running timer starts its wait again with the new interval.
   */
  public void setInterval(int minutes) {
    setDelay(minutes * MINUTE);
    setInitialDelay(minutes * MINUTE);
    if (isRunning()) {
      restart();
    }
  }
}
