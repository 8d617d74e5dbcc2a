/*
 * A listener with a single callback that takes no arguments, for dialog events.
 */
package com.tf.write.ui.dlg;

import java.util.EventListener;

public interface DialogListener extends EventListener{
	void onEvent();
}
