// Stand-in for com.tf.common.manager.AppletManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

/** The library holds nothing for an applet host, so releasing one has nothing to free. */
public class AppletManager {
  public static void release(Object applet) {
  }
}
