package com.tf.write.ui.control;

import com.tf.write.WriteHost;

import javax.swing.JComboBox;

/** A tool bar combo box that knows the window it serves. */
public class WriteComboBox extends JComboBox {
    private WriteHost host;

    public void setHost(WriteHost host) {
        this.host = host;
    }

    public WriteHost getWriteHost() {
        return host;
    }
}
