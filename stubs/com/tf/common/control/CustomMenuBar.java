// Stand-in for com.tf.common.control.CustomMenuBar of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/** A menu bar (a CommonMenuBar). */
public class CustomMenuBar extends CommonMenuBar {
}
