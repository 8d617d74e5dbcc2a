/*
 * Empty interface declaring no methods; only a type marker.
 */
package com.tf.write.text.xml;

public interface Keyed {

}
