package com.tf.write.text.xml;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

import com.tf.write.text.xml.event.ElementRange;

/**
 * This class ElementArrayUndoEdit extends from AbstractUndoableEdit implements
 * ElementRange.
 */
public class ElementArrayUndoEdit extends AbstractUndoableEdit implements ElementRange
{
  /**
   * Records a replaceRange on a branch element; elements and otherElements trade places on every
   * undo and redo.
   */
  private Element element;
  private Element[] elements;
  private Element[] otherElements;
  /**
   * Start position of the replaced range in the branch's children; it is the same for undo and
   * redo.
   */
  private int index;
  
  /**
   * This method constructor for ElementArrayUndoEdit.
   * 
   * @param e
   * @param index
   * @param elements
   * @param otherElements
   */
  public ElementArrayUndoEdit( Element e, int index, Element[] elements, Element[] otherElements )
  {
    this.element = e;
    this.index = index;
    this.elements = elements;
    this.otherElements = otherElements;
  }
  
  /**
   * This method is Implementation of the
   * com.tf.write.text.xml.event.ElementRange method.
   * 
   * @return Element
   */
  public Element getElement()
  {
    return element;
  }
  
  /**
   * This method is Implementation of the
   * com.tf.write.text.xml.event.ElementRange method.
   * 
   * @return int
   */
  public int getIndex()
  {
    return index;
  }
  
  /**
   * This method is Implementation of the
   * com.tf.write.text.xml.event.ElementRange method.
   * 
   * @return Element[]
   */
  public Element[] getElements()
  {
    return elements;
  }
  
  /**
   * @return Element[]
   */
  public Element[] getOtherElements()
  {
    return otherElements;
  }
  
  /**
   * Redoes the edit by swapping the element arrays and replacing the range.
   * 
   * @exception CannotRedoException
   */
  public void redo() throws CannotRedoException
  {
    // The superclass call must come first; it throws when redo is not allowed, before any state
    // changes.
    super.redo();
    // After the swap, elements holds the children now being removed and otherElements the children
    // being put back.
    Element[] temp = elements;
    elements = otherElements;
    otherElements = temp;
    
    ( ( BranchElement ) element ).replaceRange( index, elements.length,
        otherElements );
  }
  
  /**
   * Undoes the edit.<br>
   * Called when the user selects "undo".
   */
  public void undo() throws CannotUndoException
  {
    // The superclass call must come first; it throws when undo is not allowed, before any state
    // changes.
    super.undo();
    try
    {
      ( ( BranchElement ) element ).replaceRange( index,
          otherElements.length, elements );
    }
    catch ( ArrayIndexOutOfBoundsException e )
    {
    }
    // The swap is done after the replace and regardless of its outcome, so a later redo sees the
    // arrays in the reversed roles.
    Element[] temp = elements;
    elements = otherElements;
    otherElements = temp;
  }
}
