/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.tf.write.text.xml;

class EmptyHandler
{
}
