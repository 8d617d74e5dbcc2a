// Stand-in for com.tf.common.help.HelpFeatures of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

/** A help menu feature is on only when its topic can be shown. */
public class HelpFeatures {
  public static boolean isEnabled(int topic) {
    return HelpAvailability.isAvailable(topic);
  }
}
