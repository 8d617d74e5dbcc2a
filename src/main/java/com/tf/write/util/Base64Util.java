package com.tf.write.util;

/**
 * {@link StringCodec} under the name the binary-data reader uses.
 */
public class Base64Util extends StringCodec {
}
