// Stand-in for com.tf.xcom.install.InstallTask of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.install;

/** Work that needs an optional component; a task does its work in run() or in execute(). */
public interface InstallTask {
  default void run() {
  }

  default void execute() {
  }
}
