/*
 * Moves the caret to the position layoutRun gives from the current dot and bias, extending the
 * selection with moveDot when insert is true and collapsing it with setDot otherwise.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class ShiftAction extends EditorAction
{
  private boolean insert;

  ShiftAction(String name, boolean insert)
  {
    super(name);
    this.insert = insert;
  }

  public void actionPerformed(ActionEvent e)
  {
    EditorComponent comp = getEditorComponent(e);
    if (comp != null)
    {
      // with shift held, nothing happens in these layout modes
      if ((e.getModifiers() & 1) != 0)
      {
        WriteEditorPane pane = (WriteEditorPane)comp;
        if ((pane.getLayoutMode().equals(ModeType.PRINT_PREVIEW)) || 
          (pane.getLayoutMode().equals(ModeType.READ_ONLY)))
        {
          return;
        }
      }
      int pos = comp.getDot();
      Bias dot = comp.getDotBias();
      // One-element array used as an out-parameter: layoutRun writes the new bias into it.
      Bias[] biasRet = { null };
      int nextPos = comp.getLayoutUI().layoutRun(pos, dot, biasRet, insert);
      // A negative result leaves the caret where it was.
      if (nextPos > -1)
        if (insert) {
          comp.moveDot(nextPos, biasRet[0]);
        }
        else
          comp.setDot(nextPos, biasRet[0]);
    }
  }
}
