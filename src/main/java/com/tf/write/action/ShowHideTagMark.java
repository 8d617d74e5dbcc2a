/*
 * Defines an action whose actionPerformed has an empty body, so invoking it changes neither the
 * document nor the view.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * No implementation yet.
 */
public class ShowHideTagMark extends WriteAction {
	public void actionPerformed(ActionEvent e) {
    }

}
