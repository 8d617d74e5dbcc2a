/*
 * Moves the caret to the boundary that TextUtilities.findBoundary reports for the current caret
 * position, using moveCaretPosition when built with insertMode true and setCaretPosition
 * otherwise.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * This class ToggleInsertAction extends from EditorAction.
 */
class ToggleInsertAction extends EditorAction
{
  private boolean insertMode;
  
  /**
   * This method constructor for ToggleInsertAction.
   * 
   * @param name
   * @param insertMode
   */
  ToggleInsertAction( String name, boolean insertMode )
  {
    super( name );
    this.insertMode = insertMode;
  }
  
  public void actionPerformed( ActionEvent event )
  {
    EditorComponent editorComponent = getEditorComponent( event );
    if ( editorComponent != null )
    {
      try
      {
        int index = TextUtilities.findBoundary( editorComponent, editorComponent
            .getCaretPosition() );
        if ( insertMode )
        {
          editorComponent.moveCaretPosition( index );
        }
        else
        {
          editorComponent.setCaretPosition( index );
        }
      }
      catch ( XmlException e )
      {
        // When findBoundary throws XmlException, the caret stays where it was and the look and
        // feel gives error feedback instead.
        UIManager.getLookAndFeel().provideErrorFeedback( editorComponent );
      }
    }
  }

  
}
