package com.tf.write.text.xml;

/** The diagonal border from top right to bottom left of a cell, read like the other diagonal. */
class Tr2blHandler extends Tl2brHandler {
    Tr2blHandler(XMLReader reader) {
        super(reader);
    }
}
