package com.tf.write.ui.dlg;

import com.tf.common.dlgs.FontDialog;
import com.tf.common.dlgs.event.DialogEvent;
import com.tf.common.dlgs.event.DialogEventListener;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 *  Shared dialog instance that is initialised with the font at the caret position.
 */
public class DialogHost extends FontDialog implements DialogEventListener, ActionListener{

    /** Caller object listener */
    DialogCallback listener;

    /**
     * singular instance
     */
    private static DialogHost instance;

    /**
     * instantiates dialog host with a frame owner
     * @param owner
     */
    public DialogHost(JFrame owner){
        super(owner, false);
    }

    /**
     * instantiates dialog host with a frame owner and portal id
     * @param owner
     */
    public DialogHost(JFrame owner, int portalId){
        super(owner, portalId);
    }


    /**
     * instantiates dialog host for dialog
     * @param owner
     */
    public DialogHost(Dialog owner, int portalId){
        super(owner, portalId);
    }

    /**
     * creates a new instance of Host with Jframe owner
     * @param owner
     * @return the singular instance of Host
     */
    public static DialogHost create(JFrame owner){
        // This overload always replaces the shared instance, unlike create(JFrame, int), which
        // reuses it.
        DialogHost.instance = new DialogHost(owner);
        // Pick font name from the document at  the caret position
        String fontName = "";
        // The font name stays empty when the owner is not a WriteHost, has no editor pane, or
        // there is no element at the caret.
        if(owner instanceof WriteHost){
            WriteEditorPane pane = ((WriteHost)owner).getDocumentView().getEditorPane();
            if(pane != null){
                Element el = ((XMLDocument)pane.getTextDocument()).getElementAt(pane.getCaretOffset());
                if(el != null)
                    fontName = ElementProperties.getFontName(el.getAttributes());
            }
        }
        DialogHost.instance.initialize(fontName, getPortalId());
        DialogHost.instance.pack();
        return DialogHost.instance;
    }

    /**
     * use this method to get singular instance of Host with Jframe owner and portal id
     * @param owner
     * @return the singular instance of Host
     */
    public static DialogHost create(JFrame owner, int portalId){
        // The portal id is set before initialize, which reads it back through getPortalId().
        setPortalId(portalId);
        // Reuses an existing instance even if it was built for another owner.
        if(DialogHost.instance == null){
            DialogHost.instance = new DialogHost(owner);
        }
        // Pick font name from the document at  the caret position
        String fontName = "";
        if(owner instanceof WriteHost){
            WriteEditorPane pane = ((WriteHost)owner).getDocumentView().getEditorPane();
            if(pane != null){
                Element el = ((XMLDocument)pane.getTextDocument()).getElementAt(pane.getCaretOffset());
                if(el != null)
                    fontName = ElementProperties.getFontName(el.getAttributes());
            }
        }
        DialogHost.instance.initialize(fontName, getPortalId());
        DialogHost.instance.pack();
        return DialogHost.instance;
    }


    /**
     * creates a new instance of Host with Dialog owner
     * @param owner
     * @return the singular instance of Host
     */
    public static DialogHost createForDialog(Dialog parent, int portalId, DialogCallback listen){
        // Returns null when no enclosing frame or dialog is found, so callers must handle null.
        Container parentWindow = findWindow(parent);
        if(parentWindow == null) return null;

        if(parentWindow instanceof JFrame){
            DialogHost.instance = new DialogHost((JFrame)parentWindow, portalId);
        }else if(parentWindow instanceof Dialog){
            DialogHost.instance = new DialogHost((Dialog)parentWindow, portalId);
        }
        // Pick font name from the document at  the caret position
        String fontName = "";
        WriteHost win = null;
        // Walks up the parent chain to find the host window whose caret supplies the font name.
        for(Container c = parent; c != null; c = c.getParent()){
            if(c instanceof WriteHost){
                win = (WriteHost)c;
                break;
            }
        }
        if(win != null){
            WriteEditorPane pane = win.getDocumentView().getEditorPane();
            if(pane != null){
                Element el = ((XMLDocument)pane.getTextDocument()).getElementAt(pane.getCaretOffset());
                if(el != null)
                    fontName = ElementProperties.getFontName(el.getAttributes());
            }
        }

        DialogHost.instance.initialize(fontName, getPortalId());
        DialogHost.instance.setListener(listen);
        DialogHost.instance.pack();
        return DialogHost.instance;
    }

    public void dispatchEvent(DialogEvent event) {
        // Requires setListener to have been called first; only createForDialog sets it.
        listener.setValue(event.getName(), event.getValue());
    }

    public void onEvent(DialogEvent event) {
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Method to return the frame or dialog
     * @param c
     * @return JFrame|JDialog
     */
    public static Container findWindow(Dialog c){
        // Because a Dialog is itself a Dialog, this returns the argument whenever it is non-null.
        for(Container container = c; container != null; container = container.getParent()){
            if(container instanceof JFrame || container instanceof Dialog)
                return container;
        }

        return null;
    }
}
