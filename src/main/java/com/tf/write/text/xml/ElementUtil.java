/*
 * Adds nothing to ElementProperties; the constructor only hands the name to its superclass.
 */
package com.tf.write.text.xml;

/**
 * The element property keys and accessors under the name part of the code uses; all of them are
 * those of ElementProperties.
 */
public class ElementUtil extends ElementProperties {

    public ElementUtil(String name) {
        super(name);
    }
}
