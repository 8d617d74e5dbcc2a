/*
 * Modes are ints, computed per WriteHost and checked for support and enablement.
 */
package com.tf.write;

public interface WriteModeController extends WriteConstants2 {
    public int computeMode(WriteHost host);

    public boolean isSupported(int mode);

    public boolean isEnabledInMode(int mode);

    public boolean isActive();
}
