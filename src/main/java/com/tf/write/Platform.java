/*
 * Reads the host platform once at class load; Linux here means any platform that is neither Mac
 * nor Windows.
 */
package com.tf.write;

import com.tf.common.util.Environment;

/** The platform the key bindings and accelerator tables are chosen for. */
public class Platform {
    public static final boolean isMac = Environment.isMac();
    public static final boolean isLinux = !isMac && !Environment.isWindows();
}
