/*
 * Refreshes the owner's horizontal ruler, then its vertical ruler, through
 * WriteEmbedViewer.updateRuler.
 */
package com.tf.write;

class RulerRefreshTask implements Runnable {
	private final WriteEmbedViewer owner;
	
	RulerRefreshTask(WriteEmbedViewer owner) {
		this.owner = owner;
	}
	
	public void run() {
        WriteEmbedViewer.updateRuler(owner, owner.horizontalRuler);
        WriteEmbedViewer.updateRuler(owner, owner.verticalRuler);
    }
}
