package com.tf.write.text.xml;

class ViewRefresher implements Runnable
{
	/**
	 * The associated editor pane
	 */
	private final WriteEditorPane editor;
	
	/**
	 * The action that created this refresher.
	 */
	private final StyleChangeAction owner;
	
	/**
	 * Creates the refresher
	 * <br>
	 * @param owner the action that created this refresher
	 * @param editor the editor pane whose views are refreshed
	 */
	ViewRefresher(StyleChangeAction owner, WriteEditorPane editor)
	{
		this.owner = owner;
		this.editor = editor;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 * <br>
	 */
	public void run()
	{
	    // The input attributes at the caret and the hosts' commands are refreshed; this must run on
	    // the event thread because it touches components.
	    DocumentEditor editorKit = (DocumentEditor) editor.getKit();
		editorKit.updateInputAttributes();
		editorKit.refresh();
	}
}
