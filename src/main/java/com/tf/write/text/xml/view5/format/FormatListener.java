package com.tf.write.text.xml.view5.format;

/**
 * A part of the layout that takes part in formatting (layouts, the table builder, the controller).
 */
public interface FormatListener {
}
