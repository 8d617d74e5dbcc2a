// Stand-in for com.tf.xcom.install.InstallManager of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.install;

import javax.swing.JFrame;

/** The speller and autocorrect ship with this library, so nothing is installed: a task runs at once. */
public class InstallManager {
  /** Set by a task while it runs, so that a second one does not start. */
  public static boolean busy;

  public static void execute(InstallTask task, JFrame owner) {
    task.run();
  }

  public static void start(InstallTask task, JFrame owner) {
    task.execute();
  }
}
