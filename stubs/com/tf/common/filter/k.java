// Stand-in for com.tf.common.filter.k of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filter;

/** Its class loader is the one that loads the FilterResource bundle. */
public class k {
}
