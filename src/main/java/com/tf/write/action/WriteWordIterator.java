/*
 * Walks the editor's document word by word for the spell checker. position is where the next
 * search starts, and -1 once no word remains. selection and text hold the last word found; the
 * replace, scroll and selection-text methods act on it, so nextWord must run first. A word inside
 * a field run is read as the field's displayed result, and one skip character is removed from
 * every word. spellCallback must be set before restoreFocus is called and before scrollToWord can
 * move the window.
 */
package com.tf.write.action;

import com.tf.write.WriteOptions;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.formatInfo.TypedChildFormatInfo;
import com.tf.write.util.TextRange;
import com.tf.write.util.WordLocator;
import com.tf.xcom.nspeller.SpellerRegistry;
import com.tf.xcom.nspeller.WordIterator;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Word iterator for spell checker
 */
public class WriteWordIterator implements WordIterator {
  
    private WriteEditorPane view;
    /**
     * Set to -1 at the end of the document. After that, fetchNextWord returns null until reset.
     */
    private int            position = 0;
    private String         text     = null;
    private TextRange      selection = null;
    private SpellerRegistry spellCallback = null;

    public WriteWordIterator(WriteEditorPane view) {
        this.view = view;
    }

    public String nextWord() {
        return fetchNextWord();
    }

    private String fetchNextWord() {
        if (position < 0) {
            return null;
        }

        XMLDocument doc = (XMLDocument) view.getDocument();

        try {
            // locate word
            selection = WordLocator.findWordAt(position, view);

            if (selection != null) {
              Element elem = doc.getElementAt(selection.getOffset(), XML.Tag.R);

              if (ElementProperties.isFieldRun(elem.getAttributes())) {
                FieldResult.reset();
                // The field is found from the word's start offset. The loop below gathers runs
                // from the field start up to its end, stepping by each run's end offset.
                FieldPosition fieldRange = AbstractField.findFieldByEnd(selection.getOffset(), view);
                final StringBuffer sb = new StringBuffer();

                for (int i = fieldRange.start, size = fieldRange.end; i < size; i = elem.getEndOffset()) {
                  elem = doc.getElementAt(i, XML.Tag.R);
                  
                  // Instruction runs are left out, so the word equals the field's visible result.
                  if (!ElementProperties.isFieldInstruction(elem.getAttributes())) {
                    try {
                      sb.append(doc.getText(elem.getStartOffset(), elem.getEndOffset() - elem.getStartOffset()));
                    } catch (XmlException e2) {
                      e2.printStackTrace();
                    }
                  }
                }
                
                  // For a field, the whole result becomes the word. position still moves only past
                  // the located word range.
                  text = sb.toString();
              } else {
                text = doc.getText(selection.getOffset(), selection.getLength());
              }

                // store next position
                position = selection.getOffset() + selection.getLength();
            } else {
                // no more words
                position = -1;
                text = null;
            }
        } catch (XmlException e) {
            e.printStackTrace();
        }

        if (text != null) {
          // drop skip characters from the word
          final StringBuffer sb = new StringBuffer(text.length());
          
          for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            
            // Only SKIP_CHARS[0] is removed. For example, w, skip, o, r, d gives word.
            if (ch != XMLDocument.SKIP_CHARS[0]) {
              sb.append(text.charAt(i));
            }
          }
          
          text = sb.toString();
        }

        if (WriteOptions.spellCheck) {
            // Clears the dirty flag of the format info at the new position, just past the word,
            // and hides the caret while checking.
            TypedChildFormatInfo formatInfo = (TypedChildFormatInfo) ((TextDocumentView) view.getLayoutUI().getRootView(view)
                    .getChild(0)).getHelper().getFormatInfo().getFormatInfoAt(position);
            
            if (formatInfo != null) {
            	formatInfo.setDirty(false);
            }

            view.getCaret().setVisible(false);
        }

        return text;
    }

    public void replaceCurrentWord(String newText) {
        if (selection == null) {
            return;
        }

        // position shifts by the length change, so the next search starts right after the new
        // text.
        position = replaceWordText(newText, selection.getOffset(), selection.getLength(),
                                   view, position);
    }

  /**
   * Replaces a range and returns spzcPosition shifted by newText.length() - length. For example,
   * replacing colour (6) with color (5) turns 20 into 19. On XmlException the position comes back
   * unchanged.
   */
  static public int replaceWordText(String newText, int offset, int length, WriteEditorPane view, final int spzcPosition) {
    XMLDocument doc = (XMLDocument) view.getDocument();
    
    Element elem = doc.getElementAt(offset, XML.Tag.R);
    AttributeSet2 attrs = null;

    int spzcPos2 = spzcPosition;
    
    // Inside a field, the new text takes the style of the run just after the field's separator
    // mark.
    if ( ElementProperties.isFieldRun(elem.getAttributes()) ) {
      FieldResult.reset();
      FieldPosition fieldRange = AbstractField.findFieldByEnd(offset, view);

      try {
        FieldCursor cursor = new FieldCursor(fieldRange, view);
        AbstractField field = (AbstractField) FieldResult.resolve(cursor, view.findEditorAncestor(), null);
        
        if (field != null) {
          final int offsetAfterSep = AbstractField.findMarkerIndex(field.getSeparatorMark(), view, field.getStartIndex()) + 1;
          
          if (offsetAfterSep >= 0) {
            attrs = ElementProperties.copyStyleProperties(doc.getElementAt(offsetAfterSep, XML.Tag.R).getAttributes(), null);
          }
        }
        
      } catch (FieldException e) {
        e.printStackTrace();
      } catch (XmlException e2) {
        e2.printStackTrace();
      }
    }

    // Otherwise the new text keeps the style of the run being replaced.
    if (attrs == null) {
      attrs = ElementProperties.copyStyleProperties(elem.getAttributes(), null);
    }
    
    // do replace
    try {
      // Replace and restyle form one update. endUpdate sits in finally, so it runs even after an
      // XmlException.
      doc.beginUpdate(view.getEditMode());
      
      doc.replaceText(offset, length, newText, null);
      
      doc.setCharacterAttributes(offset, newText.length(), attrs, false);
      
      spzcPos2 = spzcPosition + newText.length() - length;
    } catch (XmlException e) {
      e.printStackTrace();
    } finally {
      doc.endUpdate();
    }

    return spzcPos2;
  }

    public void replaceWordAll(String newText) {
        // Needs a current word from nextWord.
        if ((text == null) || (selection == null)) {
            return;
        }

        if (text.equals(newText)) {
            return;
        }

        XMLDocument doc = (XMLDocument) view.getDocument();
        // This outer update wraps every replacement. Each replaceWordText call nests its own
        // begin/end inside it.
        doc.beginUpdate(view.getEditMode());

        String textToReplace = text;
        // The caller's position is saved, and restored after the loop rescans from the document
        // start.
        int offsetBackup = position;

        // reset to start of document
        reset();

        while (true) {
            if (text == null) {
                break;
            }

            String str = fetchNextWord();
            if (str == null) {
                break;
            }

            // Matching is exact and case-sensitive against the word that was current.
            if (textToReplace.equals(str)) {
                replaceCurrentWord(newText);
            }
        }

        position = offsetBackup;

        doc.endUpdate();
    }

    public void scrollToWord() {
        if (selection == null) {
            return;
        }

        // select word
        view.select(selection.getOffset(), selection.getOffset() +
                    selection.getLength());

        // Scrolling needs spellCallback. Without it, only a debug assertion fires.
        if (spellCallback != null) {
          try {
                Rectangle ret = view.getLayoutUI().getCharBounds(view, selection.getOffset());

                if (ret != null) {
                  scrollIntoView(ret);
                }
              
            } catch (XmlException e) {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
            }
        } else {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
        }
    }

    /**
     * Acts only when the word overlaps the editor ancestor's bounds. It then moves that component
     * above the word if there is room, otherwise below. For example, with editor height 200, a
     * word at y=300 moves it to y=100; a word at y=150 gives 150-200<0, so it moves to y=150+word
     * height.
     */
    private void scrollIntoView(Rectangle rect) {
      if (!intersectsView(rect)) {
        return;
      }

      Rectangle editorBounds = spellCallback.getBoundsOf((Component) view.findEditorAncestor());
      Rectangle wordBounds = toScreenRect(rect);
      
      if ((wordBounds.y  - editorBounds.height) >= 0) {
        spellCallback.moveTo((Component) view.findEditorAncestor(), editorBounds.x, wordBounds.y  - editorBounds.height);
      } else {
        spellCallback.moveTo((Component) view.findEditorAncestor(), editorBounds.x, wordBounds.y + wordBounds.height);
      }
    }

    private boolean intersectsView(Rectangle rect) {
      Rectangle wordBounds = toScreenRect(rect);
      Rectangle editorBounds = spellCallback.getBoundsOf((Component) view.findEditorAncestor());
      
      if (editorBounds.intersects(wordBounds)) {
        return true;
      }
      
      return false;
    }
    
    /**
     * Converts to screen coordinates and forces the width to 1, so only the word's first column
     * counts.
     */
    private Rectangle toScreenRect(Rectangle rect) {
      Rectangle result = (Rectangle)rect.clone();
      result.x += view.getLocationOnScreen().x;
      result.y += view.getLocationOnScreen().y;
      result.width = 1;
      return result;
    }

    /**
     * Resets only the search start. selection and text keep the last word.
     */
    public void reset() {
        position = 0;
    }

    /**
     * Puts the caret at the view's last position. It hides the speller only if it is visible.
     */
    public void restoreFocus() {
        view.requestFocusInWindow();
        view.setCaretPosition(view.getLastPosition());
        
        if (spellCallback.isSpellerVisible()) {
          if (WriteOptions.spellCheck) {
            view.getCaret().setVisible(true);
          }
          spellCallback.hideSpeller();
        }
    }

    public String getSelectionText() {
        return selection.getText();
    }

    /**
     * Ignoring a word does nothing here.
     */
    public void ignoreWord(String word) {
    }

    public void setSpellCallback(SpellerRegistry spellCallback) {
        this.spellCallback = spellCallback;
    }
}
