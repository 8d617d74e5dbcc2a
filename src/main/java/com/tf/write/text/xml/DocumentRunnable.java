package com.tf.write.text.xml;

/**
 * 에디터 컨트롤러를 갱신하는 Runnable 
 *  
 */
class DocumentRunnable implements Runnable {
	
	/**
	 * Stored but never used by run.
	 */
	private final TableResizeHandler owner;
	/**
	 * 에디터<br>
	 */
	private final DocumentEditor editorKit;

	/**
	 * Runnable Instance 생성. 
	 * @param owner
	 * @param editorKit
	 */
	DocumentRunnable(TableResizeHandler owner, DocumentEditor editorKit) {
		this.owner = owner;
		this.editorKit = editorKit;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		editorKit.refresh();
	}
}
