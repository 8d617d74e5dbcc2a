package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;

/**
 * This dialog replaces an instance of a search string with an alternative.
 */
public class ReplaceDialog extends FindDialog implements ControlListener {

    private String replacement;
    /**
     * Shared by every replace dialog; this class never reads it.
     */
    protected static int noMatch = -3;

    /**
     * Construct a replace dialog for the given context.
     * @param context the context to operate in
     */
    public ReplaceDialog(WriteHost context) {
        super(context, true, "com/tf/write/ui/dlg/template/DlgReplace.ui", WriteResources2.getDialogResource());
    }

    /**
     *  Display the replace dialog.
     */
    public static void showDialog(WriteHost context) {
        ReplaceDialog dialog = new ReplaceDialog(context);
        dialog.show();
    } //showDialog

    /** 
     * Replace at the current position and look for another instance. 
     * @see java.awt.event.ActionListener
     * 
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) {        
        String name = getComponentId(e.getSource());
        if (name.equals("IDC_REPLACEWITH")) {
            // Outside a current match, the first press only finds one, and the next press replaces
            // it.
            if (!isInFrame()) {
                findNext(); //If not in the frame, only find the next text to be replaced
            } else {
                replaceCurrent();
            }
        } 
        else if (name.equals("IDC_REPLACE_ALL")) {
            // Each round finds and replaces one match; the loop stops when findNext returns -1,
            // and the count is reported.
            int replaced = 0;
            while (findNext() != -1) {
                replaceCurrent();                
                ++replaced;
            }
            showSearchResult(replaced);
        }
        super.actionPerformed(e);
    } //actionPerformed

    /**
     *  Replace the string currently under the cursor.
     */
    protected void replaceCurrent() {
        // The replacement text is read from the field again whenever it has been edited.
        String replacement = getReplacement();
                
        AttributeSet2 atts = ((DocumentEditor) getWriteDocument().getKit()).getAttributes();
        
        try {
            getWriteDocument().getDocument().replaceRange(selectionStart(), replacement, atts);
            // After the replace, the range is reset to the start and the length of the search
            // text.
            getWriteDocument().getDocument().setRange(selectionStart(), getFindWhat().length());
        } catch (XmlException ex) {
            ex.printStackTrace();
        }
        // The match is used up, so the next replace must find again first.
        setInFrame(false);
    } // replaceCurrent

    /**
     * Start and end may come in either order, so the smaller one is used.
     */
    protected int selectionStart() {
        return Math.min(getSelStart(), getSelEnd());
    }

    protected int selectionEnd() {
        return Math.max(getSelStart(), getSelEnd());
    }

    public String getReplacement() {
        if (isReplacementUnset() || !getControlText("IDC_REPLACE").equals(replacement)) {
            replacement = getControlText("IDC_REPLACE");
        }
        return replacement;
    } //getReplacement

    public void setReplacement(String what) {
        replacement = what;
    } //setReplacement

    protected boolean isReplacementUnset() {
        if (replacement == null) {
            return true;
        }
        return false;
    } //isReplacementUnset

    protected void showSearchResult(int replaced) {
        MessageDialogs.showFormattedMessage(this, "IDMS_REPLACE_ALL_COMPLETED", new Object[] { Integer.toString(replaced) }, JOptionPane.INFORMATION_MESSAGE);
    
    } //showSearchResult
    
} //class ReplaceDialog
