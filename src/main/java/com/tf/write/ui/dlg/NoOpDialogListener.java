/*
 * Holds a TableOfContentsDialog reference and offers item, action and spin handlers whose bodies
 * are all empty.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.event.ColorListener;

import java.awt.event.ItemEvent;

class NoOpDialogListener {

	TableOfContentsDialog owner;

	public NoOpDialogListener(TableOfContentsDialog dialog) {
		this.owner = dialog;
	}

	public void onItemChanged(ItemEvent itemEvent) {
	}

	public void onAction() {
	}

	public void onSpinChanged(ColorListener colorEvent) {
	}

}
