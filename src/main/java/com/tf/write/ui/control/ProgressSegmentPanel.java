package com.tf.write.ui.control;

import javax.swing.JPanel;

/** A panel a page control of the editor is shown in. */
public class ProgressSegmentPanel extends JPanel {
}
