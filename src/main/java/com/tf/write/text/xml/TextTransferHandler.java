/*
 * Plain-text clipboard and drop support for editor components. Copying puts the selected text on
 * the clipboard as a string, and removes it when the action is 2. Importing replaces the selection
 * with string data. canImport checks editability, enablement and the string flavor through the
 * same flavor search that importData uses. getSourceActions reports no actions.
 */
package com.tf.write.text.xml;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.im.InputContext;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.plaf.UIResource;

class TextTransferHandler extends TransferHandler
    implements UIResource
{

    TextTransferHandler()
    {
    }

    public void exportToClipboard(JComponent jcomponent, Clipboard clipboard, int i)
    {
        if(jcomponent instanceof EditorComponent)
        {
            EditorComponent editorcomponent = (EditorComponent)jcomponent;
            int j = editorcomponent.getSelectionStart();
            int k = editorcomponent.getSelectionEnd();
            // An empty selection leaves the clipboard unchanged.
            if(j != k)
            {
                try
                {
                    XMLEditorModel editormodel = editorcomponent.getDocument();
                    String s = editormodel.getText(j, k - j);
                    StringSelection stringselection = new StringSelection(s);
                    // With a null owner, nothing is told when another program later takes the
                    // clipboard.
                    clipboard.setContents(stringselection, null);
                    // The value 2 is TransferHandler.MOVE, so a cut copies and then removes the
                    // range: a selection from 3 to 8 removes 5 characters.
                    if(i == 2)
                        editormodel.remove(j, k - j);
                }
                catch(XmlException _ex) { }
            }
        }
    }

    public boolean importData(JComponent jcomponent, Transferable transferable)
    {
        if(jcomponent instanceof EditorComponent)
        {
            DataFlavor adataflavor[] = transferable.getTransferDataFlavors();
            DataFlavor dataflavor = findStringFlavor(adataflavor);
            if(dataflavor != null)
            {
                // Ending the input method composition first commits any text still being composed
                // before the insertion.
                InputContext inputcontext = jcomponent.getInputContext();
                if(inputcontext != null)
                    inputcontext.endComposition();
                try
                {
                    String s = (String)transferable.getTransferData(dataflavor);
                    EditorComponent editorcomponent = (EditorComponent)jcomponent;
                    // The imported string replaces the current selection of the component.
                    editorcomponent.replaceSelection(s);
                    return true;
                }
                catch(UnsupportedFlavorException _ex)
                {
                    // A flavor that was offered but cannot be delivered counts as a failed import.
                    return false;
                }
                catch(IOException _ex)
                {
                    return false;
                }
            }
        }
        // Components other than EditorComponent, and data without a string flavor, are refused.
        return false;
    }

    public boolean canImport(JComponent jcomponent, DataFlavor adataflavor[])
    {
        // Requires an EditorComponent. Any other component makes this cast throw
        // ClassCastException.
        EditorComponent editorcomponent = (EditorComponent)jcomponent;
        if(!editorcomponent.isEditable() || !editorcomponent.isEnabled())
            return false;
        DataFlavor dataflavor = findStringFlavor(adataflavor);
        return dataflavor != null;
    }

    public int getSourceActions(JComponent jcomponent)
    {
        // 0 is TransferHandler.NONE, so no export is offered as a source action. exportToClipboard
        // above does not check this value.
        return 0;
    }

    /**
     * Returns the first flavor equal to DataFlavor.stringFlavor, or null for a null array or no
     * match.
     */
    private DataFlavor findStringFlavor(DataFlavor adataflavor[])
    {
        if(adataflavor != null)
        {
            for(int i = 0; i < adataflavor.length; i++)
            {
                if(adataflavor[i].equals(DataFlavor.stringFlavor))
                    return adataflavor[i];
            }
        }
        return null;
    }
}
