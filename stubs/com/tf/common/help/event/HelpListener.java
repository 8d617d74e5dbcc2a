// Stand-in for com.tf.common.help.event.HelpListener of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help.event;

public interface HelpListener {
  void registerHelpTopics();
}
