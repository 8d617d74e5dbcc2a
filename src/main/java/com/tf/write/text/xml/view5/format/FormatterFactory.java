/*
 * Builds the ColumnBalancer for a column layout by wrapping it in a new ColumnChain.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.ColumnLayout2;

public class FormatterFactory {

     static ColumnBalancer createFormatter(ColumnLayout2 columnLayout) {
            return new ColumnChain(columnLayout);
    }
}
