// Stand-in for com.tf.common.help.HelpAvailability of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

/** No help files or help services come with this library, so no topic is available. */
public class HelpAvailability {
  public static boolean isAvailable(int topic) {
    return false;
  }
}
