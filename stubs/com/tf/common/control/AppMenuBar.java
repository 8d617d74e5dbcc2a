// Stand-in for com.tf.common.control.AppMenuBar of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/** The application's menu bar (a CustomMenuBar and a CommonMenuBar). */
public class AppMenuBar extends CustomMenuBar {
}
