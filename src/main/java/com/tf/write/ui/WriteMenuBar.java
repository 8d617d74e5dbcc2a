package com.tf.write.ui;

import com.tf.common.control.AppMenuBar;

/** The menu bar of a write window (built by MenuBarBuilder). */
public class WriteMenuBar extends AppMenuBar {
}
