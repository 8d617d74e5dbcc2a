/*
 * Placeholder RtfElement with no parent or name, whose begin, content and end hooks write nothing
 * when it is closed.
 */
package com.tf.write.export.rtf;

import com.tf.write.export.rtf.rtflib.RtfElement;

import java.io.IOException;

class NullRtfHandler extends RtfElement {

	private final RtfExporter owner;

	public NullRtfHandler(RtfExporter d) {
		super(null, null);
		this.owner = d;
	}

	protected void onBegin() throws IOException {
	}

	protected void onContent() throws IOException {
	}

	protected void onEnd() throws IOException {
	}
}
