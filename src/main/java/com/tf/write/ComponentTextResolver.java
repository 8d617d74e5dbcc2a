/*
 * Answers each text request by showing a password prompt over the stored component, passing the
 * requested type through and returning the prompt's result.
 */
package com.tf.write;

import com.tf.write.ui.dlg.PasswordDialog;
import com.tf.writefilter.doc.TextResolver;

import javax.swing.JComponent;

class ComponentTextResolver implements TextResolver {
    JComponent component = null;
    ComponentTextResolver(JComponent component) {
        this.component = component;
    }
    
    public String resolve(String type) {
        return PasswordDialog.askPassword(component, type);
    }
}
