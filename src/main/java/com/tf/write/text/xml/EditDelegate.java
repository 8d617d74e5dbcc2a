package com.tf.write.text.xml;

/**
 * Delegate for edits on run modifiers and editor components.
 */
public class EditDelegate {
	
	/**
	 * add an element to a paragraph.
	 * 
	 * @param parent
	 * @param idx
	 * @param elem
	 */
	public void addElement( RunModifier parent, int idx, Bias elem ){
		// Sets the run at idx with setRun.
		parent.setRun(idx,elem);
	}

	/**
	 * @param parent
	 * @param idx
	 * @param e
	 */
	public void removeElement(RunModifier parent, int idx, Bias e) {
		// Despite its name, this calls insertRun at idx.
		parent.insertRun(idx, e);
	}
	
	/**
	 * dispatches the command to the table editor of the root component.
	 * 
	 * @param root
	 * @param cursor offset
	 * @param cp
	 * @param cmd
	 * @param props
	 * @return
	 */
	public int executeCommand(EditorComponent root, int cursor, Bias cp, int cmd, Bias[] props, int options) 
		throws XmlException {
		// The root must provide a table editor. The result of execute is passed back unchanged.
		TableEditor tp = root.getTableEditor();
		return tp.execute(root, cursor, cp, cmd, props, options);
	}
}
