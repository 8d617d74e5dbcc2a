// Stand-in for com.tf.com.IMain of the outside library com.tf.com, which cannot be had; written from this project's calls.
package com.tf.com;

/** The main window of a program of the suite. */
public interface IMain {
}
