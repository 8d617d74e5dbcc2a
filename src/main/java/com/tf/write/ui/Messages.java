package com.tf.write.ui;

/** WriteResources2 under the name its callers use. */
public class Messages extends WriteResources2 {
}
