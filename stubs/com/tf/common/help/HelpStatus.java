// Stand-in for com.tf.common.help.HelpStatus of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

import java.io.File;

import com.tf.common.manager.PathManager;
import com.tf.common.util.PreferenceStore;

/**
 * Help and registration states as the settings record them: key State<n> of section [Help] in
 * jcomposer.ini (104 = registered), read once. A state that is not recorded is absent.
 */
public class HelpStatus {
  private static PreferenceStore settings;

  public static synchronized boolean hasState(int state) {
    if (settings == null) {
      settings = new PreferenceStore(PathManager.getInstance().getConfigDirectory() + File.separator + "jcomposer.ini", "JComposer");
      settings.load();
    }
    return settings.getBoolean("Help", "State" + state, false);
  }
}
