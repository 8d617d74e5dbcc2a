/*
 * Protected pass-throughs to BasePanel let each print pane choose the class loader for its
 * resources and build itself from a .ui template path and a DialogInfo.
 */
package com.tf.write.ui.print;

import com.tf.common.dlgs.BasePanel;
import com.tf.common.util.DialogInfo;

/** A pane of the print dialog: a panel built from its .ui template, its controls looked up by id. */
public class PrintPaneBase extends BasePanel {
    protected void setClassLoader(ClassLoader loader) {
        setResourceClassLoader(loader);
    }

    protected void initialize(String templatePath, DialogInfo info) {
        initPanel(templatePath, info);
    }
}
