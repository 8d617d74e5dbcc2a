package com.tf.write.text.xml.vml;

/** A marker interface without members.
 */
public interface Marker
{
}
