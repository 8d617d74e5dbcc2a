/*
 * Shows either a debugger selection dialog or the about box, chosen by the write.developerMode
 * system property. The about image is loaded relative to the WriteFrame class, which is looked up
 * once and then cached.
 */
package com.tf.write.action;

import com.tf.common.awt.ImageLoader;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.AboutDialogs;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.debug.DebuggerSelectDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class About extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		WriteHost window 
			= findContainer(e);
		// Boolean.getBoolean reads a JVM system property, so this branch runs only when the
		// property is set to true.
		if (Boolean.getBoolean("write.developerMode")) {
            final WriteEditorPane textBody 
            	= findTextBody(e);
            JFrame frame = (JFrame)findContainer(e);
            new DebuggerSelectDialog(frame,textBody).show();
        } else {
			AboutDialogs.showAboutDialog(
				(Component)window,
				ImageLoader.loadImage(
					"com/tf/write/ui/image/about_write.jpg",
					writeClass == null
						? (writeClass = loadClass("com.tf.write.WriteFrame"))
						: writeClass),
				Color.BLACK,
				ResourceManager.getString("@@TFWRITE@@"));
        }
	}
 
	/**
	 * Filled on first use by the about branch and reused on later calls.
	 */
	static Class writeClass;
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException e) {
			// Turns the checked lookup failure into an unchecked error so the lookup can sit
			// inside the expression above.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
