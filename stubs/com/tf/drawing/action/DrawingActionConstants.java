// Stand-in for com.tf.drawing.action.DrawingActionConstants of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

public interface DrawingActionConstants {
}
