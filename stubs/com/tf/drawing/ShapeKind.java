// Stand-in for com.tf.drawing.ShapeKind of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeKind {
}
