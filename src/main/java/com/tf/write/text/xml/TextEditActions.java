/*
 * Implements Delete, Backspace, Enter, Tab and Home for an XMLDocument, plus helpers that remove
 * ranges. A false return from a key handler stops further handling of the key; true leaves it to
 * the default handling. The handlers branch on where the caret or selection lies: tables and
 * cells, containers such as headers and footers, annotations, objects and list blocks. deleteRange
 * and removeRange call EditorAction.beforeRemove before removing text. Edits that take several
 * steps sit between beginUndoGroup and endUndoGroup, so one undo reverts them.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;
import com.tf.write.action.ListBullet;
import com.tf.write.action.ListNumbered;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.HyperlinkField;
import com.tf.write.ui.dlg.WarningDialog;

import java.awt.event.ActionEvent;
import java.util.Set;
import java.util.Vector;

/**
 * Text edit related actions.
 */
 public class TextEditActions {
    /**
     * Removes length characters from offset, but keeps the last character when the range ends
     * where a container begins or where the child holding offset ends. For example, with a child
     * spanning 20..30, deleteRange(c, 25, 5) removes 25..28 and keeps 29. In the branches that
     * return, the caret collapses at offset. When no container or child holds offset, the range is
     * removed as given and the selection is left alone.
     */
    public static void deleteRange(EditorComponent component, int offset, int length){
        // The component must be a WriteEditorPane holding an XMLDocument; otherwise these casts
        // throw ClassCastException.
        XMLDocument doc = (XMLDocument)((WriteEditorPane)component).getDocument();
        int origOffset = offset;
        int endOffset = offset + length;
        // When a container (cell, text box, note, header or footer) starts exactly at the end
        // offset, one character less is removed; for example, 10 and 5 remove 4 characters.
        Element next = doc.getContainerElement(endOffset);
        if (next != null && next.getStartOffset() == endOffset){
            try {
                EditorAction.beforeRemove(component, offset, length - 1);
                doc.removeText(offset, length - 1);
                component.select(origOffset, origOffset);
                
                return;
            } catch(XmlException ex) {
                ex.printStackTrace();
            }
        }
        // Otherwise, the child of the container at offset decides how much is removed.
        Element elem = doc.getContainerElement(origOffset);
        if (elem != null){
            elem = elem.getChild(elem.getChildStart(origOffset));
            if (elem != null) {
                try{
                    // A range that reaches exactly the child's end stops one short, so the child's
                    // last character stays.
                    if (endOffset == elem.getEndOffset()){
                        EditorAction.beforeRemove(component, offset, length - 1);
                        doc.removeText(offset, length - 1);
                        component.select(origOffset, origOffset);
                        return;
                    }else if (origOffset != endOffset){
                        EditorAction.beforeRemove(component, offset, length);
                        doc.removeText(offset, length);
                        component.select(origOffset, origOffset);
                        return;
                    }else{
                        EditorAction.beforeRemove(component, offset, 1);
                        doc.removeText(offset, 1);
                        component.select(origOffset, origOffset);
                    }
                } catch(XmlException ex) {
                    ex.printStackTrace();
                }
            }
        }
        
        // This also runs after the empty-range branch above. An XmlException here is only printed
        // and is not passed on.
        try{
            EditorAction.beforeRemove(component, offset, length);
            doc.removeText(offset, length);
        } catch(XmlException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Handles Delete over the editor's selection. It tries, in order: an object at the caret, an
     * annotation, the table cases, container ends, header and footer parts, and then list items. A
     * false return means the delete was done here; true leaves it to the default handling.
     */
    public static boolean handleDelete (final ActionEvent evt, final EditorComponent editor){
        final XMLDocument xDoc = (XMLDocument)editor.getDocument();
        final int startOffset = editor.getSelectionStart();
        final int endOffset =   editor.getSelectionEnd();
        // A collapsed caret at the start of an object (a picture) removes the whole object, and
        // false marks the key as handled.
        Element currElem = xDoc.getObjectElement(startOffset);
        if (startOffset == endOffset && currElem != null && startOffset == currElem.getStartOffset()) {
            deleteRange(editor, currElem.getStartOffset(), 
                currElem.getEndOffset() - currElem.getStartOffset());
            return false;
        } 
        
        // Select the annotation element
         if(startOffset == endOffset && (startOffset < xDoc.getLength())) {
             // The caret collapses to the annotation's end, and the editor's own delete-next
             // action runs from there. False then ends this handler's part.
             Element annotationElement = xDoc.findElement(startOffset, XML.Tag.AML_ANNOTATION);
             if(annotationElement != null){
                 editor.setSelectionStart(annotationElement.getEndOffset());
                 editor.setSelectionEnd(annotationElement.getEndOffset());
                 XMLEditorKit kit = (XMLEditorKit)((WriteEditorPane)editor).getKit();
                 ActionEvent evt2 = new ActionEvent(editor, 1001, "delete-next");
                 editor.getActionMap().get("delete-next").actionPerformed(evt2);
                 return false;
             }
         }
        
        final int currentCarPosition = editor.getCaretPosition();
        final Rangeable[] selections = editor.getSelections();
        // If the cursor is in a table
        if((xDoc.getTableElement(currentCarPosition) != null)) {
            // With one selection, every return below passes through the finally block, so the undo
            // group opened here is ended even on the true return.
            if(selections.length == 1) {
                try{
                    xDoc.beginUndoGroup(currentCarPosition);
                    // If the selection starts in a table but ends outside one, the delete is
                    // left to default handling.
                    if((xDoc.getTableElement(selections[0].getStart()) != null) && 
                       (xDoc.getTableElement(selections[0].getEnd()) == null) &&
                       (xDoc.getTableElement(selections[0].getEnd()-1) == null)){
                        return (true);
                    } else if((xDoc.getTableElement(selections[0].getStart()) == null) && 
                       (xDoc.getTableElement(selections[0].getEnd()) != null)){                                      
                        Element nextElement = xDoc.getTableElement(selections[0].getEnd());
                        // A selection that starts outside a table and ends inside one is
                        // cleared in two parts. First, the block before the table is cleared
                        // up to its terminator.
                        Element prevBlock = xDoc.getBlockAt(nextElement.getStartOffset() - 1);
                        if(prevBlock != null) {
                            deleteRange(editor, startOffset, prevBlock.getEndOffset() 
                                - 1 - startOffset);
                        }
                        // Second part: from the table's start to the selection end. The selection
                        // end is read from the editor after the first part has run.
                        deleteRange(editor, nextElement.getStartOffset(), 
                                editor.getSelectionEnd() - nextElement.getStartOffset());
                        editor.setCaretPosition(startOffset);
                        return (false);                                
                    } else {                    
                    	// A selection inside the table that covers exactly one cell asks
                    	// deleteRange for all but the cell's last character; for a cell spanning
                    	// 40..46 that is 5 characters from 40. The selection is then cleared, and
                    	// the caret is put at the cell's start and made visible.
                    	Element selectedCell = xDoc.getTableCellAt(selections[0].getStart());
                    	if(selectedCell != null) {
                    		if(selectedCell.getStartOffset() == selections[0].getStart() &&
                    				selectedCell.getEndOffset() == selections[0].getEnd()) {
                    			deleteRange(editor, selections[0].getStart(), selections[0].getEnd() - selections[0].getStart() - 1);
                    			editor.clearSelection();                    		
                    			editor.moveCaret(1);
                    			editor.setCaretPosition(selectedCell.getStartOffset());
                    			editor.getCaret().setVisible(true);
                    		} else {
                    			// Any other selection that starts in a cell goes to deleteRange as
                    			// it is.
                    			deleteRange(editor, selections[0].getStart(), selections[0].getEnd() - selections[0].getStart());
                    		}
                    	}
                    }
                    return (false);
               }finally {
                    xDoc.endUndoGroup();
                }
            } else if(selections.length > 0
                    && (xDoc.getTableElement(selections[0].getStart()) != null)
                    && (xDoc.getTableElement(selections[selections.length - 1].getEnd() - 1) != null)) {
                try{
                    xDoc.beginUndoGroup(currentCarPosition);
                    // Several selections whose first starts and last ends inside a table are
                    // cleared one by one, each except its last character, all in one undo group.
                    // The selection is then cleared.
                    for(int i =0; i< selections.length; i++){
                        int start = selections[i].getStart(); 
                        int length = (selections[i].getEnd() -  startOffset);
                        deleteRange(editor, selections[i].getStart(), 
                            selections[i].getEnd() - selections[i].getStart() - 1);
                    }
                }finally {
                    xDoc.endUndoGroup();
                }
                editor.clearSelection();
                return(false);
            } else {
                // Otherwise, a caret on the last position of a cell swallows Delete, so that
                // character is not removed.
                Element theElement = xDoc.getTableCellAt(currentCarPosition);
                if((theElement != null) && (theElement.getEndOffset()-1 == currentCarPosition)) {
                    return(false);
                }
            }
        }else{
            // Outside a table, a single selection that runs into a table is cleared in the same
            // two parts as above. Here the first part starts at the caret position.
            if(selections.length == 1) {
                boolean handled = false;
                if((xDoc.getTableElement(selections[0].getStart()) == null) && 
                   (xDoc.getTableElement(selections[0].getEnd()) != null)){
                    // This group is opened and ended only on this path, after both parts have run.
                    xDoc.beginUndoGroup(currentCarPosition);
                    Element nextElement = xDoc.getTableElement(selections[0].getEnd());
                    Element prevBlock = xDoc.getBlockAt(nextElement.getStartOffset() - 1);
                    if(prevBlock != null) {
                        deleteRange(editor, editor.getCaretPosition(), prevBlock.getEndOffset() 
                            - 1 - editor.getCaretPosition());
                    }
                    deleteRange(editor, nextElement.getStartOffset(), 
                            editor.getSelectionEnd() - nextElement.getStartOffset());
                    handled = true;
                    xDoc.endUndoGroup();
                }
                if(handled) {
                    return(false);
                }
            } else if(startOffset == endOffset && xDoc.getTableElement(currentCarPosition + 1) != null
                && xDoc.getBlockAt(currentCarPosition).getStartOffset() < currentCarPosition) {
                // The mark of a paragraph just before a table stays, as the block before a table
                // keeps its terminator above; an empty paragraph there is removed.
                return(false);
            }
        }        

        // Check if the cursor is near the start/end of a container (cell, text box, note, header or footer)
        Element element = xDoc.getContainerElement(startOffset);
        if(element != null) {
            Element child = element.getChild(element.getChildStart(startOffset));
            // A collapsed caret on the child's last character goes to deleteRange with length 0,
            // which removes that one character. A selection that ends at the child's end goes down
            // deleteRange's branch that keeps the last character. Either way, the caret then
            // collapses at the start.
            if((startOffset == endOffset && (startOffset == child.getEndOffset() - 1)) ||
                (endOffset == child.getEndOffset())) {
                deleteRange(editor, startOffset, endOffset - startOffset);
                editor.clearSelection();
                editor.setCaretPosition(startOffset);
                return false;
            }
        }else{
            // No element at the start offset means it sits between top-level parts, so the part
            // just after it (a header or footer) is checked.
            Element childElement = xDoc.getHeaderFooterAt(endOffset + 1);
            if((childElement != null) && (startOffset == endOffset)) {
                // The container of parts is the body (header or footer, its sectPr, its section,
                // the body); its last part is never merged away.
                Element parentElement = childElement.getParent().getParent().getParent();
                if(parentElement.getChildStart(startOffset) 
                    == parentElement.getChildCount() - 1) {
                    return(false);
                } else if(parentElement.getChildStart(startOffset) 
                    < parentElement.getChildCount() - 1) {
                    // Otherwise, the text from the caret to the header or footer's end is removed.
                    // The AssertFullHeaderFooter action then runs in the same undo group, so one
                    // undo reverts both.
                    xDoc.beginUndoGroup(currentCarPosition);
                    deleteRange(editor, startOffset,
                        childElement.getEndOffset() - startOffset);
                    final ActionEvent dummyEvent = new ActionEvent(editor, 1001, "TEST");
                    ((XMLEditorKit)((WriteEditorPane)editor).getKit())
                        .getAction((Object) "AssertFullHeaderFooter").actionPerformed(dummyEvent);        
                    xDoc.endUndoGroup();
                    return(false);
                }
            }
        }
        
        //See if there is a lists to modify
        final Set listItems = ListUtils.findListItems (xDoc, selections, 
            editor.getCaretPosition(), editor.getSelectionEnd());                
        // List items are collected before anything is removed. Then the selection, or one
        // character at a collapsed caret, is removed, and those items are applied again at the
        // caret, all inside one undo group.
        if(listItems != null && listItems.size() > 0){
            try{
                xDoc.beginUndoGroup(editor.getCaretPosition());
                int startPos = startOffset;
                int endPos = editor.getSelectionEnd();
                if (startPos != endPos) {
                    deleteRange(editor, startPos, endPos - startPos);
                } else {
                    deleteRange(editor, startPos, 1);
                }
                ListUtils.applyListItems(xDoc, editor.getCaretPosition(), listItems); 
                return(false);
            }finally{
                xDoc.endUndoGroup();
            }
        }
        // No case above applied, so the default Delete runs.
        return (true);
    }

    /**
     * Handles Backspace at the caret. moreSelections holds the selections to act on. When
     * inListBegin is true, a table selection that fits no other case has its cells cleared instead
     * of raising a warning. Returns false when the key is handled here and true for the default
     * handling.
     */
    public static boolean handleBackspace (final ActionEvent evt, final WriteEditorPane editor, final boolean inListBegin, final Rangeable[] moreSelections) {
      final XMLDocument theDoc = (XMLDocument)editor.getDocument();
      final int startOffset = editor.getCaretPosition();
      final int endOffset =   editor.getSelectionEnd();        
      
      if(theDoc != null) {
          // At a collapsed caret past the document start, an object or annotation just before the
          // caret is dealt with first. For an annotation, the caret goes to its start and the
          // editor's delete-previous action runs from there.
          if(startOffset == endOffset && (startOffset > 0)) {
              Element currElem = theDoc.getObjectElement(startOffset-1);
              // An object (a picture) that ends exactly at the caret is removed whole.
              if(currElem != null && currElem.getEndOffset() == endOffset ) {
                  deleteRange(editor, currElem.getStartOffset(), 
                      currElem.getEndOffset() - currElem.getStartOffset());
                  return false;
              }    
              // Select the annotation element
              Element annotationElement = theDoc.findElement(startOffset-1, XML.Tag.AML_ANNOTATION);
              if(annotationElement != null){
                  editor.setSelectionStart(annotationElement.getStartOffset());
                  editor.setSelectionEnd(annotationElement.getStartOffset());
                  XMLEditorKit kit2 = (XMLEditorKit)editor.getKit();
                  ActionEvent evt2 = new ActionEvent(editor, 1001, "delete-previous");
                  editor.getActionMap().get("delete-previous").actionPerformed(evt2);
                  return false;
              }
          }
          final int currentCarPosition = editor.getCaretPosition();
          final int previousPosition = editor.getCaretPosition() - 1;
          Element bElem = theDoc.getBlockAt (currentCarPosition);
          Set listItems = ListUtils.findListItems(moreSelections, currentCarPosition, theDoc);
          // A caret below zero is swallowed; the list lookup above has already run with that
          // position.
          if(currentCarPosition < 0) {
              return(false);
          }
          //If I hit backspace at the very start of a list item at any level then I need to delete the list style
          if (listItems.size() > 0){
               // With selections, the selection range is removed and the list items found earlier
               // are applied again at the old caret position, in one undo group.
               if (moreSelections != null && moreSelections.length > 0) {
                   try{
                       theDoc.beginUndoGroup(currentCarPosition);
                       deleteRange(editor, editor.getSelectionStart(), 
                           editor.getSelectionEnd() - editor.getSelectionStart());
                       ListUtils.applyListItems(theDoc, currentCarPosition, listItems);                           
                   }finally{
                       theDoc.endUndoGroup();
                   }
               return(false);
               } else if(bElem != null 
                   && ElementUtil.hasEditableObject(bElem.getAttributes())) {
                   // This applies only at the block's start. The block's list info picks whether
                   // the ListBullet or ListNumbered action runs, and then the list info found from
                   // the caret to the document end, if any, is applied at the caret. Elsewhere in
                   // the block, control falls to the true return at the end.
                   if(currentCarPosition == bElem.getStartOffset()) {
                       try{
                           theDoc.beginUndoGroup(currentCarPosition);
                           StyleProvider styleProvider = theDoc.getStyles();
                           ListInfo info = ElementUtil.getListInfo(bElem.getAttributes(), styleProvider);
                           ListInfo nextInfo = ListUtils.findListInfo(theDoc, currentCarPosition, theDoc.getLength() - currentCarPosition);
                           if (ListUtils.isBulletList(styleProvider, info)) {
                               final ListBullet lb = new ListBullet();                        
                               lb.actionPerformed(evt);
                           } else if (ListUtils.isNumberedList(styleProvider, info)) {
                               final ListNumbered ln = new ListNumbered();
                               ln.actionPerformed(evt);
                           }
                           if(nextInfo != null) {
                               ListUtils.applyListInfo(theDoc, currentCarPosition, nextInfo); 
                           }
                           return(false);
                       }finally{
                           theDoc.endUndoGroup();
                       }                          
                   }
               }
           }else{
               if(moreSelections != null && moreSelections.length > 0) {
                   // For one selection, the table elements at its start and at its last character
                   // decide the case.
                   if (moreSelections.length == 1) {
                       final Element startParagraph = 
                               theDoc.getTableElement(moreSelections[0].getStart());
                       final Element endParagraph = 
                               theDoc.getTableElement(moreSelections[0].getEnd() - 1);
                       
                       if (startParagraph != null && startParagraph.equals(endParagraph)) {
                           // A selection covering that table element exactly is removed whole.
                           if(moreSelections[0].getStart() == startParagraph.getStartOffset()
                               && moreSelections[0].getEnd() == endParagraph.getEndOffset()){
                               deleteRange(editor, moreSelections[0].getStart(), 
                                   moreSelections[0].getEnd() - moreSelections[0].getStart());
                               return(false);
                           }
                           // A selection that is exactly one cell falls through to the cell path
                           // below; any other selection within the table goes to the default
                           // handling.
                           Element selectedCell = theDoc.getTableCellAt(moreSelections[0].getStart());
                           if(moreSelections[0].getStart() != selectedCell.getStartOffset() 
                               || moreSelections[0].getEnd() != selectedCell.getEndOffset() ) {
                               return(true);
                           }
                       } else if (startParagraph != null && endParagraph != null 
                           && !startParagraph.equals(endParagraph)) {
                           // A selection spanning two different table elements is removed. The
                           // CellSelector for the table at the start then rebalances, fixes and
                           // updates its widths, in that order.
                           deleteRange(editor, moreSelections[0].getStart(), 
                                   moreSelections[0].getEnd() - moreSelections[0].getStart());
                           CellSelector cellselector = CellSelector.getReadOnlyInstance(editor, startParagraph.getStartOffset(), false);
                           cellselector.rebalanceWidths();  
                           cellselector.fixWidths();
                           cellselector.updateWidths();
                           return(false);
                       } else if (startParagraph == null
                           && theDoc.getTableElement(moreSelections[0].getEnd()) != null) {
                           // From before a table into it, the selection is cleared as Delete
                           // clears it: the block before the table keeps its terminator.
                           return handleDelete(evt, editor);
                       } else {
                           return(true);
                       }
                   }
                   // Several selections, or one selection of exactly one cell, end up here.
                   // Without a CellSelector, the key goes to the default handling.
                   CellSelector cellselector = CellSelector.getInstance(editor, moreSelections[0].getStart(), false);
                   if(cellselector == null) {
                       return(true);
                   }
                   // groupRows returns one Vector per row group, holding cell elements; the first
                   // and last cell give the group's span.
                   Vector result = cellselector.groupRows(moreSelections);
                   boolean tableSelected = false;
                   // Each group is one row of selected cells. If a group spans its row, allowing
                   // for the row's end mark, whole rows are selected and are deleted.
                   for(int i=0;i<result.size();i++) {
                       Vector rows = (Vector)result.get(i);
                       Element firstCell = (Element)rows.get(0);
                       Element lastCell = (Element)rows.get(rows.size()-1);
                       int cellStart = firstCell.getStartOffset();
                       int cellEnd = lastCell.getEndOffset();
                       Element tblElement = theDoc.getRowAt(cellStart);                                            
                       // The row's end may sit one past the last selected cell's end. For example,
                       // a row spanning 100..130 whose selected cells span 100..129 counts as
                       // selected whole. One such group is enough to delete the selected rows.
                       if(tblElement.getStartOffset() == cellStart && 
                           (tblElement.getEndOffset() == cellEnd || (tblElement.getEndOffset()-1) == cellEnd)){
                           tableSelected = true;
                           break;
                       }    
                   }
                   if(tableSelected) {
                       cellselector.deleteRows(moreSelections);
                   } else if(result.size() == cellselector.rootElement.getChildCount() || inListBegin){
                       // a cut (inListBegin) empties the cells it has copied, in any rows
                       cellselector.clearTable(moreSelections);
                   } else if(!inListBegin) { 
                       WarningDialog.show(editor.getRootElement());
                       return(false);
                   }
                   return(false);
               }else{
                   // Backspace just after a table that ends a block is swallowed.
                   if(theDoc.getTableElement(previousPosition) != null 
                       && theDoc.getTableElement(currentCarPosition) == null) {
                       return(false);
                   }else if(theDoc.getTableElement(currentCarPosition) != null 
                       && (theDoc.getTableCellAt(currentCarPosition).getStartOffset() == currentCarPosition)) {
                       return (false);
                   }else if(startOffset == endOffset) {
                       Element currElem = theDoc.getContainerElement(startOffset);
                       if(currElem != null){
                           // only where the character before is not in the same container (its start, or
                           // just after a table in it): its later paragraphs join the one before
                           if(theDoc.getContainerElement(startOffset - 1) != currElem){
                               return (false);
                           }
                       }else {
                           // Outside any container, Backspace at the start of a root element other
                           // than the first removes one character. It is two positions before the
                           // preceding container's start when there is one, else two before the
                           // caret, and the caret collapses there. For example, at 50 with no
                           // container at 49, the character at 48 is removed and the caret goes to
                           // 48.
                           Element docRoot = theDoc.getRootElementAt(startOffset);
                           if(docRoot.getStartOffset() == startOffset){
                               if(docRoot.getParent().getChildStart(startOffset) 
                                   == 0) {
                                   return (false);
                               }
                               Element nxtBlockElem =  theDoc.getContainerElement(startOffset - 1);
                               int offset = 0;
                               if(nxtBlockElem != null) {
                                   offset = nxtBlockElem.getStartOffset() - 2;
                               }else{
                                   offset = startOffset - 2;                                    
                               }
                               deleteRange(editor, offset, 1);
                               editor.setSelectionStart(offset);
                               editor.setSelectionEnd(offset);
                               return(false);
                           }    
                       }
                   }
               }
           }
       }
      // Cases not handled above fall back to the default Backspace.
      return(true);
    }
    
    /**
     * Removes the given range from the document.
     */
    public static void removeRange(int mark, int dot, WriteEditorPane component) throws XmlException {        
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(mark != dot);
        }
        boolean bGroupUndo = false;
        boolean restoreCaretPos = false;
        
        int startOffset = Math.min(mark, dot);
        int endOffset = Math.max(mark, dot);        
        final XMLDocument theDoc = (XMLDocument)component.getDocument();
        // a field the range cuts (one of its marks in it) is removed whole
        final FieldPosition range = expandToFields(startOffset, endOffset, component);
        startOffset = range.start;
        endOffset = range.end;
        
        
        // A range that ends exactly at the end of the enclosing text box content stops one short,
        // keeping that last character. The caret is placed at the range start afterwards.
        final Element tbxBxItem =  theDoc.findAncestor(startOffset, XML.Tag.TXBX_CONTENT);
        
        if(tbxBxItem != null && (endOffset == tbxBxItem.getEndOffset())){
           endOffset--;
           restoreCaretPos = true;
       }          
       final Element startTopElem = theDoc.getSectElement(startOffset);
       final Element endTopElem = theDoc.getSectElement(endOffset);
       // A range that spans sections is removed as one undo group and then goes through the
       // header and footer check.
       if(startTopElem != endTopElem) {
           bGroupUndo = true;            
       } 
       else {
           final Element endElem = theDoc.getElementAt(endOffset, XML.Tag.SECT_PR);
           if(endElem != null) {
               // A range that ends exactly where the section's properties (its headers and
               // footers) start is handled in one of two ways. In the last section the range is
               // shortened by one character; otherwise it is widened to take the section break.
               if(endOffset == endElem.getStartOffset()) { 
                   // startElem is the section's parent, so the child index at startOffset tells
                   // whether the start lies in its last section. For example, if the section
                   // properties start at 80 and the range 79..80 is in the last section, the end
                   // becomes 79, nothing is removed and the caret goes to 79.
                   final Element startElem = startTopElem.getParent();
                   if(startElem.getChildStart(startOffset) == 
                       startElem.getChildCount()-1) {
                       endOffset--;
                       if(startOffset == endOffset) {
                           component.setCaretPosition(startOffset);
                           return;
                       } else {
                           restoreCaretPos = true;
                       }
                   } else {
                       // In an earlier section, the range takes the whole section properties
                       // element, so the removal is grouped and followed by the header and footer
                       // check.
                       endOffset = endElem.getEndOffset();
                       bGroupUndo = true;
                   }
                   
               }                                 
           }               
       }
       
       // See if we need to group this removal.
       if (bGroupUndo) {
           // The group opens at dot, not at the widened start.
           theDoc.beginUndoGroup(dot);
       }
       
       // beforeRemove gets the final adjusted range while that text is still in the document.
       EditorAction.beforeRemove(component, startOffset, endOffset - startOffset);
       theDoc.removeText(startOffset, endOffset - startOffset);
       
       if (bGroupUndo) {
           final XMLEditorKit kit = (XMLEditorKit)component.getKit(); 
           ActionEvent dummyEvent = new ActionEvent(component, 1001, "TEST");
           // The header and footer check runs inside the group, so one undo reverts it together
           // with the removal.
           kit.getAction((Object) "AssertFullHeaderFooter").actionPerformed(dummyEvent);  
           theDoc.endUndoGroup();
       }       
       
       if(restoreCaretPos){
           component.setCaretPosition(startOffset);
       }                
    }

    
    
    /**
     * Handles Enter. It follows a hyperlink the caret sits in, moves between table cells, inserts
     * a section break at a table's start, and runs the list action at the start of a list block.
     * Only the plain newline command is handled; others return true.
     */
    public static boolean handleEnter (final ActionEvent evt, final EditorComponent editor) {
        // In some circumstances we need to pass this on to a parent keymap.
        if (!evt.getActionCommand().equals("\n")) {
            //then we need to pass this one forward.
            return(true);
        }
        
        XMLDocument theDoc = (XMLDocument)editor.getDocument();
        int docOffset = editor.getCaretPosition();

        //Do the checking to see if you are within a hyperlink.        
        final Element fldRunElem = theDoc.findAncestor(docOffset, XML.Tag.R);
        // A field run is followed only when its parsed field is a Hyperlink whose start lies
        // before the caret, and then the key is consumed. Any failure while parsing is printed,
        // and Enter goes on as usual.
        if (fldRunElem != null && ElementUtil.isFieldRun (fldRunElem.getAttributes())) {
            final WriteEditorPane writeEditor = (WriteEditorPane)editor;
            FieldPosition fldPos = AbstractField.getFieldPosition(fldRunElem.getStartOffset(), writeEditor);
            if (fldPos != null) {  
                // Try to instantiate a parser for the field code
                try {
                    FieldResult.reset();  
                    AbstractField pa = (AbstractField) FieldResult.parse(new FieldCursor(fldPos, writeEditor), writeEditor.getRootElement(), null);  
                    if (pa != null && "Hyperlink".equalsIgnoreCase (pa.getName())) {
                        final int fldStartPos = AbstractField.getFieldStart(pa.getCodeOffset(), writeEditor, fldPos.start);
                        if (fldStartPos < editor.getCaretPosition()) {
                            HyperlinkHandler.handleHyperlink (writeEditor.getRootElement(), (HyperlinkField)pa);
                            return (false);
                        }
                    }
                }catch(Throwable t){
                    t.printStackTrace();
                }

            }
        }

        final Element paragraphElement = theDoc.getTableElement(editor.getCaretPosition());
        if(paragraphElement != null) {
            final CellSelector cellSelector = CellSelector.getInstance(editor, false);
            Element elem = theDoc.getTableCellAt(editor.getCaretPosition());                   
            Element parent = elem.getParent();
            // currentRow is the row's index in the table element, and currentCell is the cell's
            // index in the row.
            final int currentRow = paragraphElement.getChildStart(parent.getStartOffset());
            final int currentCell = parent.getChildStart(elem.getStartOffset());
            //Last cell in the row
            if(parent.getChildCount() - 1 == parent.getChildStart(editor.getCaretPosition())) {
                // The caret is in the row's last child. After insertColumnAfter, the caret moves
                // to the first cell of the row at index currentRow + 1, so that row must exist
                // after the call.
                cellSelector.insertColumnAfter(evt);
                final Element currentTableRow = paragraphElement.getChild(currentRow + 1);
                final Element currentTableCell = currentTableRow.getChild(0);                                
                editor.getCaret().setPosition(currentTableCell.getStartOffset());
                return (false);
                                
            } else if(currentRow == 0 && currentCell ==0) {
                // In the first cell of the first row, with the caret exactly at the table's start,
                // a section break is inserted. The index given to the action is worked out in one
                // of two ways.
                final Element tableElement = paragraphElement.getParent();
                if(tableElement.getStartOffset() == editor.getCaretPosition()) {                    
                	InsertSectionBreakAction bsa = new InsertSectionBreakAction();
                    if(editor.getCaretPosition() == 0) {
                    	// At the document start, the index is the table's element index plus one.
                    	int index = bsa.findElementIndex(theDoc, editor.getCaretPosition(), XML.Tag.TBL);
                        bsa.setIndex(index + 1);
                    }
					else {
						// Starting at -1, the index ends as one less than the number of elements
						// that end at the caret. For example, if the run before the caret and its
						// parent end there but the grandparent does not, the loop runs twice and
						// the index is 1.
						int index = -1;
						Element thePrevBlock = theDoc.getLeafElement(editor.getCaretPosition() - 1);
						int offset = editor.getCaretPosition();
						// Each element from the run before the caret up that ends at the caret
						// adds one level to the section index, as Split Table counts.
						while ((thePrevBlock != null) && (thePrevBlock.getEndOffset() == offset)) {
							thePrevBlock = thePrevBlock.getParent();
							index++;
						}
						bsa.setIndex(index);
					}
                    bsa.actionPerformed(evt);
                    // The caret then goes one position before the table element's start.
                    editor.getCaret().setPosition(paragraphElement.getStartOffset()-1);
                    return (false);
                }
                // Elsewhere in the table, Enter goes to the default handling.
                return(true);
            } else {
                return (true);
            }
        } else {
        	Element bElem = theDoc.getBlockAt (editor.getCaretPosition());
            // Outside tables, a block that passes hasEditableObject, with the caret at its start,
            // is handled only when the next block does not pass it or this block holds a single
            // character. The matching list action runs. If the block's resolver style also passes
            // and the block has no TC_BORDERS, the paragraph at the caret (length 1) gets the
            // Normal style as its resolver.
            if(bElem != null && ElementUtil.hasEditableObject(bElem.getAttributes())
                 && editor.getCaretPosition() == bElem.getStartOffset()) {
            	Element nextBElem = theDoc.getBlockAt (bElem.getEndOffset());
            	if(nextBElem == null || !ElementUtil.hasEditableObject(nextBElem.getAttributes())
                        || (bElem.getEndOffset() - bElem.getStartOffset() ==1)) {
            		StyleProvider styleProvider = theDoc.getStyles();
            		ListInfo info = ElementUtil.getListInfo(bElem.getAttributes(), styleProvider);
                    if (ListUtils.isBulletList(styleProvider, info)) {
                        final ListBullet lb = new ListBullet();
                        lb.actionPerformed(evt);
                    } else if (ListUtils.isNumberedList(styleProvider, info)) {
                        final ListNumbered ln = new ListNumbered();
                        ln.actionPerformed(evt);
                    }
                    Style attrFromResolver = (Style) (bElem.getAttributes()).getAttribute(ElementUtil.RESOLVER_KEY);
                    if (attrFromResolver != null && ElementUtil.hasEditableObject(attrFromResolver)) {                   
                        if (!bElem.getAttributes().isDefined(ElementUtil.TC_BORDERS)) {
                            Style style = (theDoc.getStyles()).getStyle("Normal");
                            AttributeSet2 attributes = new StyleAttributes();
                            attributes.addAttribute(ElementUtil.RESOLVER_KEY, style);
                            theDoc.setParagraphAttributes(editor.getCaretPosition(), 1, attributes, false);
                        }
                    } 
                    // True lets the default Enter run after the list change.
                    return(true);
               
            	}
            }            
        }
        return(true);
    }
    
    /**
     * Handles Tab and Shift+Tab. In a table it moves to the next or previous cell and selects its
     * content; at a block that passes hasEditableObject it raises or lowers the indent. Ctrl+Tab
     * in a table goes to the default handling. The undo group opened first is ended by the finally
     * block on every return.
     */
    public static boolean handleTab (final ActionEvent evt, final EditorComponent editor) {        
        Element elem = null;
        final int modifiers = evt.getModifiers();

        final XMLDocument xmlDoc = (XMLDocument)editor.getDocument();
        
        try{
            xmlDoc.beginUndoGroup(editor.getCaretPosition());
            final Rangeable[] selections = editor.getSelections();
            if(selections.length > 0) {
                final Element tableElem = xmlDoc.getTableCellAt(selections[0].getStart());
                final Element prevBlock = xmlDoc.getBlockAt(editor.getCaretPosition());
                if( tableElem != null) {
                    Element parent = tableElem.getParent();
                    final int index = parent.getChildStart(editor.getCaretPosition());
                    // Modifiers are compared for equality, so Shift combined with another modifier
                    // takes the plain-Tab path.
                    if( modifiers == ActionEvent.SHIFT_MASK) {
                        if(index > 0) {
                            elem = parent.getChild(index -1);
                        } else {
                            Element parentTable = parent.getParent();
                            final int rowIndex = parentTable.getChildStart(parent.getStartOffset());
                            if(rowIndex == 0) {
                                return (false);
                            } else {
                                parent = parentTable.getChild(rowIndex - 1);
                                // Moving back from a row's first cell lands on the previous row's
                                // child at count - 2. The forward check index < count - 2 likewise
                                // never reaches a row's last child.
                                elem = parent.getChild(parent.getChildCount() - 2);
                            }
                        }
                    } else if (modifiers == ActionEvent.CTRL_MASK) {
                        return(true);
                    } else {
                        if(index < parent.getChildCount()-2) {
                            elem = parent.getChild(index +1);
                        } else {
                            final Element parentTable = parent.getParent();
                            final int rowIndex = parentTable.getChildStart(parent.getStartOffset());
                            // On the last row, insertColumnAfter runs first and the caret goes to
                            // the first cell of the row after it, which must exist after the call.
                            if(rowIndex == parentTable.getChildCount()-1) {                            
                                final CellSelector insertColumnAfter = CellSelector.getInstance(editor, false);
                                insertColumnAfter.insertColumnAfter(evt);
                                elem = parentTable.getChild(rowIndex+1).getChild(0);
                            }else{
                                elem = parentTable.getChild(rowIndex+1).getChild(0);
                            }
                        }
                    }               
                    // The target cell's content except its last character is selected; a cell
                    // spanning 40..46 selects 40 to 45.
                    editor.getCaret().setPosition(elem.getStartOffset());
                    editor.getCaret().moveDot(elem.getEndOffset() - 1);
                    return (false);
                }
                else if (ElementUtil.hasEditableObject(prevBlock.getAttributes())) {
                    if (modifiers == ActionEvent.SHIFT_MASK) {
                        final WriteAction  decIndent = (WriteAction)((WriteEditorPane)editor).getRootElement().getActions().get ("DecreaseIndent");
                        decIndent.actionPerformed(evt);
                        return (false);
                    }
                    final WriteAction  incIndent = (WriteAction)((WriteEditorPane)editor).getRootElement().getActions().get ("IncreaseIndent");
                    incIndent.actionPerformed(evt);
                    return (false);
                }
                return (true);
            } else {
                final Element tableElem = xmlDoc.getTableCellAt(editor.getCaretPosition());                   
                if(tableElem == null) {
                    Element bElem = xmlDoc.getBlockAt (editor.getCaretPosition());
                    // Without a selection, the indent actions apply only with the caret at the
                    // block's start.
                    if(ElementUtil.hasEditableObject(bElem.getAttributes())
                        && editor.getCaretPosition() == bElem.getStartOffset()) {
                        if (modifiers == ActionEvent.SHIFT_MASK) {
                            final WriteAction  decIndent = (WriteAction)((WriteEditorPane)editor).getRootElement().getActions().get ("DecreaseIndent");
                            decIndent.actionPerformed(evt);
                            return (false);
                       }
                       final WriteAction  incIndent = (WriteAction)((WriteEditorPane)editor).getRootElement().getActions().get ("IncreaseIndent");
                       incIndent.actionPerformed(evt);
                       return (false);
                    }                   
                    return(true);
                }
                Element parent = tableElem.getParent();
                int index = parent.getChildStart(editor.getCaretPosition());
                if( modifiers == ActionEvent.SHIFT_MASK) {
                        while (true) {
                            if(index > 0) {
                                elem = parent.getChild(index -1);
                            } else {
                                Element parentTable = parent.getParent();
                                final int rowIndex = parentTable.getChildStart(parent.getStartOffset());
                                // Shift+Tab in the first cell of the first row is swallowed
                                // without moving.
                                if(rowIndex == 0) {
                                        return (false);
                                } else {
                                    parent = parentTable.getChild(rowIndex - 1);
                                    elem = parent.getChild(parent.getChildCount() - 2);
                                }
                            }
                            // The search moves over cells merged into the one above (vertical
                            // merge 0) and stops at the first other one.
                            if (ElementUtil.getVerticalMerge(elem.getAttributes()) == 0) {
                                parent = elem.getParent();
                                index = parent.getChildStart(elem.getStartOffset());
                            }else {
                                break;
                            }
                        }
                } else if (modifiers == ActionEvent.CTRL_MASK) {
                    return(true);
                } else {
                    while (true) {
                        if(index < parent.getChildCount()-2) {
                            elem = parent.getChild(index +1);
                        } else {
                            final Element parentTable = parent.getParent();
                            final int rowIndex = parentTable.getChildStart(parent.getStartOffset());
                            if(rowIndex == parentTable.getChildCount()-1) {                            
                                final CellSelector insertColumnAfter = CellSelector.getInstance(editor, false);
                                insertColumnAfter.insertColumnAfter(evt);
                                elem = parentTable.getChild(rowIndex+1).getChild(0);
                            }else{
                                elem = parentTable.getChild(rowIndex+1).getChild(0);
                            }
                        }
                        // Moving forward also moves over cells merged into the one above.
                        if (ElementUtil.getVerticalMerge(elem.getAttributes()) == 0) {
                            parent = elem.getParent();
                            index = parent.getChildStart(elem.getStartOffset());
                        } else break;
                    }
                }
                // The cell found is selected as in the selection path above, except for its last
                // character.
                editor.getCaret().setPosition(elem.getStartOffset());
                editor.getCaret().moveDot(elem.getEndOffset() - 1);
                return (false);
            }
        }finally{
            xmlDoc.endUndoGroup();
        }
        
    }
    
    /**
     * Handles the Home key event.
     */
    public static boolean handleHomeKey(final ActionEvent evt, final EditorComponent editor){
        // Inside a table, Home at the start of a row's last child moves the caret to the row's
        // end, and in a cell of at most one character any selection is cleared. The key is never
        // passed on: false is returned in every case, including outside tables, where nothing
        // changes.
        final XMLDocument doc = (XMLDocument)editor.getDocument();
        final int currentOffset = editor.getCaretPosition();
        
        Element elem = doc.getTableElement(currentOffset);
        if(elem != null) {
        	
			Element child = elem.getChild(elem.getChildStart(currentOffset));
			
            if(currentOffset == child.getChild(child.getChildCount()-1).getStartOffset()) {
                editor.setSelectionStart(child.getEndOffset());
                editor.setSelectionEnd(child.getEndOffset());
            }
            // The cell is looked up with the original offset, even when the caret was moved above.
            child = child.getChild(child.getChildStart(currentOffset));
            if(child.getEndOffset() - child.getStartOffset() <= 1) {
            	
                final Rangeable[] selections = editor.getSelections();                         
                if(selections != null && selections.length > 0) {
                    editor.clearSelection();
                }                
            }            
        }
    	return false;
    }
    

    /**
     * The range start..end widened over each field one of whose marks lies in it, to the field's
     * range that Delete at that mark selects, so that an edit of the range takes the field whole
     * and never leaves it cut (as a drag selects a field whole).
     */
    public static FieldPosition expandToFields(int start, int end, WriteEditorPane editor) {
        // Each offset from start to end - 1 is checked for a field mark, so an empty range comes
        // back unchanged and the range can only grow. For example, 10..12 with a mark at 11 in a
        // field spanning 8..20 gives 8..20.
        final XMLDocument doc = (XMLDocument)editor.getDocument();
        FieldPosition range = new FieldPosition();
        range.start = start;
        range.end = end;
        for (int i = start; i < end; i++) {
            FieldInfo2 mark = ElementUtil.getFieldMark(doc.getCharacterElement(i).getAttributes());
            FieldPosition field = mark != null ? AbstractField.findFieldRange(i, editor, mark.getKind()) : null;
            if (field != null) {
                range.start = Math.min(range.start, field.start);
                range.end = Math.max(range.end, field.end);
            }
        }
        return range;
    }

    /** Whether the editor takes edits now. */
    public static boolean isEditAllowed(ActionEvent evt, WriteEditorPane editor) {
        return editor.isEditable();
    }

    /** Whether the selected text may be replaced. */
    public static boolean confirmRemoveSelection(ActionEvent evt, WriteEditorPane editor) {
        return editor.isEditable();
    }

    /**
     * Unlike deleteRange, this calls the document's remove directly, with no beforeRemove step and
     * no adjustment at container ends. An XmlException is only printed.
     */
    public static void deleteText(WriteEditorPane editor, int offset, int length) {
        try {
            ((XMLDocument) editor.getDocument()).remove(offset, length);
        } catch (XmlException ex) {
            ex.printStackTrace();
        }
    }
}
