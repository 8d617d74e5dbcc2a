/*
 * Writes "DrawingOrder" to standard error when triggered and changes no document or window state.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class DrawingOrder extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		System.err.println("DrawingOrder");
	}}
