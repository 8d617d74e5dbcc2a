// Stand-in for com.tf.common.manager.ConfigManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

/** The user's details as the system knows them. */
public class ConfigManager {
  private static final ConfigManager INSTANCE = new ConfigManager();

  public static ConfigManager getInstance() {
    return INSTANCE;
  }

  /** The user name, or null when the system does not tell it. */
  public Object getUserInfo() {
    return getUserName();
  }

  public String getUserName() {
    String name = System.getProperty("user.name");
    return name == null || name.isEmpty() ? null : name;
  }
}
