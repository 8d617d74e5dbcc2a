// Stand-in for com.tf.common.help.HelpManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

import com.tf.common.help.event.HelpListener;

public class HelpManager {
  /** A state is still required while the settings do not record it (104: registration). */
  public static boolean isRequired(int state) {
    return !HelpStatus.hasState(state);
  }

  /** Lets the listener fit its help entries to the current states. */
  public static void register(HelpListener listener) {
    listener.registerHelpTopics();
  }
}
