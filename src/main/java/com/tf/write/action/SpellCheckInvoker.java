/*
 * Runs a spell check over the active document as an InstallTask handed to InstallManager.execute.
 * The owner is passed as parent frame only when it is a JFrame; other owners pass null. run builds
 * a WriteWordIterator over the document pane, registers the SpellerRegistry singleton as its
 * callback and starts checkSpelling with the owner as parent component.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;
import com.tf.xcom.install.InstallManager;
import com.tf.xcom.install.InstallTask;
import com.tf.xcom.nspeller.SpellerRegistry;

import java.awt.Component;

import javax.swing.JFrame;

public class SpellCheckInvoker implements InstallTask {

	private WriteHost owner;
	
	private SpellCheckInvoker(WriteHost owner) {
		this.owner = owner;
	}
	
	public static void launch(WriteHost owner) {
		Component component = owner instanceof JFrame ? (JFrame)owner : null;
		
		InstallManager.execute(new SpellCheckInvoker(owner), (JFrame)component);
	}

    public void run() {
		try {
			// InstallManager.busy is a static guard shared by all tasks. A run that finds it set
			// returns without touching it.
			if (InstallManager.busy) {
				return;
			}
	    	InstallManager.busy = true;
			
			final SpellerRegistry speller = SpellerRegistry.getInstance();
			final WriteWordIterator wordIterator = new WriteWordIterator(this.owner.getCommandSet().getDividerBox().getDocumentModel());
	    	wordIterator.setSpellCallback(speller);
			
	    	speller.checkSpelling((Component)this.owner, wordIterator, false);
	    	
	    	// Release the guard so later runs can proceed.
	    	InstallManager.busy = false;
		} catch (Throwable t) {
			// The guard is also cleared on any Throwable, so a failed check cannot block later
			// runs.
			InstallManager.busy = false;
			t.printStackTrace();
		}
	}
}
