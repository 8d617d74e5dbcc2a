// Stand-in for com.tf.common.help.HelpStatus of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.help;

import java.io.File;

import com.tf.common.manager.PathManager;
import com.tf.common.util.PreferenceStore;

/**
 * Help and registration states as the settings record them: key State<n> of section [Help] in
 * jcomposer.ini (104 = registered). A state that is not recorded is absent.
 */
public class HelpStatus {
  public static boolean hasState(int state) {
    PreferenceStore store = new PreferenceStore(
        PathManager.getInstance().getConfigDirectory() + File.separator + "jcomposer.ini", "JComposer");
    store.load();
    return store.getBoolean("Help", "State" + state, false);
  }
}
