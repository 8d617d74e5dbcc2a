/*
 * Subclass of StyleAttributes that adds no members of its own.
 */
package com.tf.write.text.xml;

class ParaAttrImpl extends StyleAttributes
{
}
