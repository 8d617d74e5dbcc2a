package com.tf.write.text.xml;

/** The reader a document gives for reading WordprocessingML into it (XMLReader). */
public interface DocumentReader extends ImportTarget {
}
