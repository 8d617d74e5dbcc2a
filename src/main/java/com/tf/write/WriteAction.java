package com.tf.write;

import com.tf.common.swing.BaseAction;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.EventObject;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public class WriteAction extends BaseAction implements WriteModeController {
    /** The key of the rollover icon */
   static final public String ROLLOVER_ICON_KEY = "RolloverIcon";
    
    /** The key of the disabled icon */
   static final public String DISABLED_ICON_KEY = "DisabledIcon";

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Finds the window host that contains the source of the event.
     * 
     * @param e
     *            the event
     * @return the window host, or null if none is found.
     */
    static public WriteHost findContainer(EventObject e) {
        // The cast throws ClassCastException if the event source is not a Component.
        Component source = (Component)e.getSource(); 

        // The walk climbs from the event source until a WriteHost is found; a popup menu is
        // followed to its invoker, because a popup is not a child of the window it was opened
        // from.
        while (!(source instanceof WriteHost)) {
            if (source instanceof JPopupMenu) {
                source = ((JPopupMenu)source).getInvoker();
            } else if (source instanceof JToolBar) {
                source = ((JToolBar)source).getParent();            
            } else if(source == null) {
                // Reached when the chain runs out, whether the source itself was null or the top
                // ancestor was not a WriteHost.
                return null;
            } else {
                source = source.getParent();
            }
        }

        return (WriteHost)source;
    }

    /**
     * Finds the command set of the window host.
     * 
     * @param e
     *            the event
     * @return the command set
     */
    static public WritePanelContainer findController(EventObject e) {
        // Each step repeats the lookup once for the null check and once for the result, so the
        // walk up the hierarchy runs twice per call.
        if(findContainer(e) == null) {
            return null;
        }
        return findContainer(e).getCommandSet();
    }

    public static WritePanel findWritePanel(EventObject e) {
        if(findController(e) == null) {
            return null;
        }
        return findController(e).getWritePanel();        
    }

    /**
     * Finds the text body of the write panel.
     * 
     * @param e
     *            the event
     * @return the text body of the write panel.
     */
    static public WriteEditorPane findTextBody(EventObject e) {
        if(findWritePanel(e) == null) {
            return null;
        }
        return findWritePanel(e).getDocumentModel();
    }

    /**
     * @see com.tf.write.WriteModeController#computeMode(com.tf.write.WriteHost)
     */
    public int computeMode(WriteHost documentFrame) {
        // Any missing link from host down to the document model yields mode 0; only a full chain
        // yields 1.
        if(documentFrame == null) {
            return 0;
        }
        if(documentFrame.getCommandSet() == null) {
            return 0;
        }
        if(documentFrame.getCommandSet().getWritePanel() == null) {
            return 0;
        }
        if(documentFrame.getCommandSet().getWritePanel().getDocumentModel() == null) {
            return 0;
        }
        return 1;
    }

    /**
     * @see com.tf.write.WriteModeController#isSupported(int)
     */
    public boolean isSupported(int mode) {
        // Bit 0x02 means supported. computeMode here only ever returns 0 or 1, so with this base
        // computeMode the action is never supported.
        return (mode & 0x02) != 0;
    }

    /**
     * @see com.tf.write.WriteModeController#isEnabledInMode(int)
     */
    public boolean isEnabledInMode(int mode) {
        // Bit 0x01 means enabled, which matches the 1 that computeMode returns when a document
        // model is present.
        return (mode & 0x01) != 0;
    }

    /**
     * Returns whether the action is active.
     */
    public boolean isActive() {
        return false;
    }

}
