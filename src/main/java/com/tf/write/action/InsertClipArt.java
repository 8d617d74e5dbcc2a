/*
 * Forwards the clip-art command to the drawing host's CLIPART action, with the text editor as
 * source. It is enabled in every layout except normal. Of the listener callbacks, only onSelected
 * acts, reading the data and consuming the event.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ModeType;
import com.tf.xcom.clipart.event.ClipArtListener;
import com.tf.xcom.clipart.event.ClipArtEvent;

import java.awt.event.ActionEvent;
import java.util.EventObject;

public class InsertClipArt extends WriteAction implements ClipArtListener {
	
	public void actionPerformed(ActionEvent ae) {	
		if(!isEnabledInMode(computeMode(findContainer(ae)))) return;		
		
		// Launch ClipArt Module.
		WriteHost host = findContainer(ae);
		WriteEditorPane jt = findTextBody(ae);
		// A new event carries the editor as its source and CLIPART as its command.
		host.getDrawingHost().getActions().get("CLIPART").actionPerformed(new ActionEvent(jt, ActionEvent.ACTION_PERFORMED,"CLIPART"));

	}

	public int computeMode(WriteHost jn) {
		if (!isEnabledInMode(super.computeMode(jn))) {
			return 0;
		}
		
		WriteEditorPane jt = jn.getCommandSet()
												 .getEditor();
		ModeType mt = jt.getLayoutMode();
		// Normal layout gives 0; every other layout mode gives 1 once the base mode is on.
		if (ModeType.NORMAL.equals(mt)) {
			return 0;
		} else {
			return 1;
		}
	}
	
	public void onSelected(ClipArtEvent ev) {

		byte[] data = ev.getData();
		// The event is consumed whatever its data holds.
		ev.consume();
		
		if(data != null && findContainer((EventObject) ev) != null) {
		}
	}
	
	public void onCancelled(ClipArtEvent ev) {
	
		// no impl. needed.
	}
	
	public void onInserted(ClipArtEvent ev) {
	
		// NO-OP
	}
	
	public void onError(ClipArtEvent ev) {
	
		// NO-OP
	}
}
