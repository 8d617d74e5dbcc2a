package com.tf.write.text.xml;

/**
 * <code>HighlightTargetWrapper</code> adapts an <code>EditorView</code>
 * to the <code>RunModifier</code> interface.
 */
class HighlightTargetWrapper extends RunModifier {
	
	/**********************************************************/
	/*********************** fields ***************************/
	/**********************************************************/
	
	/** the <code>EditorView</code> object */
	private final EditorView target;
	
	/**********************************************************/
	/*********************** constructors *********************/
	/**********************************************************/
	
	/**
	 * Creates an instance of the <code>HighlightTargetWrapper</code>.
	 *
	 * @param _target	the <code>EditorView</code> object
	 */
	HighlightTargetWrapper (EditorView _target) {
		this.target = _target;
	}
	
	/**********************************************************/
	/***************************** methods ********************/
	/**********************************************************/
	
	public ViewController getRunStore () {
		return target;
	}
	
	public void setRun (int position, Bias bias) {
		target.applyCaret(position, bias, false);
	}
	
	public void insertRun (int offset, Bias bias) {
		target.updateDot(offset, bias);
	}
}
