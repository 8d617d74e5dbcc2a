/*
 * Responds to the help registration event: when help state 104 is not set but state 107 is, each
 * open write window hides its HelpRegister menu item and shows HelpRegisterCustomer instead.
 */
package com.tf.write;

class HelpRegistrar implements com.tf.common.help.event.HelpListener {
    HelpRegistrar() {
    }

    /**
     * @see com.tf.common.help.event.HelpListener#registerHelpTopics()
     */
    public void registerHelpTopics() {
        if (!com.tf.common.help.HelpStatus.hasState(104)) {
            if (com.tf.common.help.HelpStatus.hasState(107)) {
                String[] hostNames = WindowManager.getWindowNames();
                WriteHost host;

                // A null name array means there are no windows to update, so nothing changes.
                if (hostNames != null) {
                    for (int i = 0; i < hostNames.length; i++) {
                        host = WindowManager.getWindow(hostNames[i]);

                        if (host != null) {
                            com.tf.write.ui.MenuBarBuilder.setMenuItemVisible(host, "HelpRegister", false);
                            com.tf.write.ui.MenuBarBuilder.setMenuItemVisible(host, "HelpRegisterCustomer", true);
                        } else if (com.tf.write.debug.DebugFlags.DEBUG_ENABLED) {
                            // A name with no window is skipped, and fails an assertion only when
                            // debugging is enabled.
                            com.tf.write.debug.DebugFlags.assertCondition(false);
                        }
                    }
                }
            }
        }
    }
}
