/*
 * Only a constructor that passes the reader to DocSuppDataHandler, which does all the handling.
 */
package com.tf.write.text.xml;

/** A part the model does not read; its contents are skipped to the end tag. */
class MailMergeHandler extends DocSuppDataHandler {
    MailMergeHandler(XMLReader reader) {
        super(reader);
    }
}
