/*
 * Nothing is added to NoOpTagHandler except a constructor forwarding the reader.
 */
package com.tf.write.text.xml;

/** Bold for complex-script text (w:b-cs), which the model does not distinguish; ignored. */
class BCsHandler extends NoOpTagHandler {
    BCsHandler(XMLReader reader) {
        super(reader);
    }
}
