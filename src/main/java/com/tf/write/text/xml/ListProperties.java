package com.tf.write.text.xml;

/**
 * The list settings (w:listPr) of the paragraph or style being read.
 */
public class ListProperties extends ListInfo {
}
