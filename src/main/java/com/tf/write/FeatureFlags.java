/*
 * Holds install-wide switches read once at class load, plus a record of hosts whose start failed.
 * setFailed marks or clears a host and isDisabled reads the mark, so a host is disabled only
 * between those two calls. Most queries pass straight through to PathManager.
 */
package com.tf.write;

import com.tf.common.manager.PathManager;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Switches of this install and the hosts whose start failed. A host whose resources or settings
 * could not be loaded is marked failed; its New, Open and Save commands are then disabled.
 */
public class FeatureFlags {
    /**
     * IS_MAC and MAC both copy Platform.isMac at class load and so always agree.
     */
    public static final boolean IS_MAC = Platform.isMac;
    public static final boolean MAC = Platform.isMac;
    /** The editor paints through Swing's double buffer. */
    public static final boolean DOUBLE_BUFFERED = true;
    /** Tool bar combos keep the fixed height of 20 pixels. */
    public static final boolean USE_PREFERRED_COMBO_HEIGHT = false;
    /** Menus show no "(F)" mnemonic hints where the platform shows no mnemonics. */
    public static final boolean stripMnemonicHints = com.tf.common.util.Platform.hidesMnemonics();
    /** There is no splash window. */
    public static boolean enabled = false;
    /** Documents are handed to the launcher that embeds the program instead of a new frame. */
    public static final boolean embedded = PathManager.isEmbedded();
    public static boolean newWriteDisabled = false;

    /**
     * Hosts are compared by identity, not equals, so two distinct host objects are tracked apart;
     * the synchronized wrapper makes add, remove and contains lock one monitor.
     */
    private static final Set failed = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap()));

    /**
     * Marking a host twice leaves one entry; clearing an unmarked host changes nothing.
     */
    public static void setFailed(Object host, boolean b) {
        if (b) failed.add(host); else failed.remove(host);
    }

    public static boolean isDisabled(Object host) {
        // False for any host never passed to setFailed(host, true).
        return failed.contains(host);
    }

    /** Mail and closing are off in a restricted install. */
    public static boolean isRestricted() {
        return PathManager.isRestricted();
    }

    public static boolean isReadOnly(WriteHost host) {
        return PathManager.isReadOnly();
    }

    public static boolean isViewer(WriteHost host) {
        return isViewOnly();
    }

    /** A read-only install only shows documents. */
    public static boolean isViewOnly() {
        return PathManager.isReadOnly();
    }

    /** An embedded program holds one document at a time. */
    public static boolean isSingleDocument() {
        // Fixed for the life of the program, because embedded is final and read from PathManager
        // once.
        return embedded;
    }
}
