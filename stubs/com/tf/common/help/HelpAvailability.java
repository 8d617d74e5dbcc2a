// Stand-in for com.tf.common.help.HelpAvailability of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

/**
 * Every help topic is offered, so its menu item and action run (HelpManager then says that it has
 * no content for it); customer registration (107) only where the settings record it.
 */
public class HelpAvailability {
  public static boolean isAvailable(int topic) {
    return topic != 107 || HelpStatus.hasState(107);
  }
}
