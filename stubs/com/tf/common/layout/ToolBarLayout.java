// Stand-in for com.tf.common.layout.ToolBarLayout of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.layout;

/** The tool bar area's layout: tool bars stack on the edges they are added to (see CustomLayout). */
public class ToolBarLayout extends CustomLayout {
}
