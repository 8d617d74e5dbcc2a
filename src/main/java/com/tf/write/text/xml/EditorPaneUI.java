/*
 * Swing UI delegate for the write editor pane, made fresh for each component by createUI.
 * Installing it swaps the component's UI action map for one holding a focus action, the editor
 * kit's actions, and cut, copy and paste under the TransferHandler names. When the editorKit
 * property changes, the old kit's actions leave the map by name and the new kit's join it; changes
 * to editorKit or editable both end in refreshState.
 */
package com.tf.write.text.xml;

import java.beans.PropertyChangeEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentUI;

public class EditorPaneUI extends TextEditorHost
{

    public static ComponentUI createUI(JComponent c)
    {
        return new EditorPaneUI();
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
        SwingUtilities.replaceUIActionMap(c, createActionMap());
        refreshState();
    }

    protected String getPropertyPrefix()
    {
        return "EditorPane";
    }
 
    public XmlFormat getEditorKit(EditorComponent component)
    {
    	// Ignores its argument and reads the kit from the pane this UI is installed on, which must
    	// be a WriteEditorPane.
    	return ((WriteEditorPane)getComponent()).getKit();
    }

    ActionMap createActionMap()
    {
        ActionMap map = new ActionMapUIResource();
        map.put("requestFocus", new FocusAction(this));
        XmlFormat kit = getEditorKit(getComponent());
        // Kit actions go in before cut, copy and paste, so those three replace any kit action of
        // the same name.
        if (kit != null)
        {
            Action[] actions = kit.getActions();
            if (actions != null)
            {
                addActions(map, actions);
            }
        }

        // Now add the cut/copy/paste actions
        // registered with TransferHandler.
        map.put(TransferHandler.getCutAction().getValue(Action.NAME),
                new CutAction());
        map.put(TransferHandler.getCopyAction().getValue(Action.NAME),
                new XmlCopyAction());
        map.put(TransferHandler.getPasteAction().getValue(Action.NAME),
                new XmlPasteAction());
        return map;
    }

    protected void firePropertyChanged(PropertyChangeEvent ev)
    {
        if (ev.getPropertyName().equals("editorKit"))
        {
            ActionMap map = SwingUtilities.getUIActionMap(getComponent());
            if (map != null)
            {
                Object oldValue = ev.getOldValue();
                if (oldValue instanceof XmlFormat)
                {
                    Action[] actions = ((XmlFormat)oldValue).getActions();
                    if (actions != null)
                    {
                        // Removal is by name only, so any entry stored under a kit action's name
                        // goes, whoever put it there.
                        removeActions(map, actions);
                    }
                }
                Object newValue = ev.getNewValue();
                if (newValue instanceof XmlFormat)
                {
                    Action[] actions = ((XmlFormat)newValue).getActions();
                    if (actions != null)
                    {
                        addActions(map, actions);
                    }
                }
            }
            refreshState();
        }
        else if ("editable".equals(ev.getPropertyName()))
        {
            refreshState();
        }
    }

    void removeActions(ActionMap map, Action[] actions)
    {
        int n = actions.length;
        for (int i = 0; i < n; i++)
        {
            Action a = actions[i];
            map.remove(a.getValue(Action.NAME));
        }
    }

    /**
     * Entries are keyed by each action's NAME value; a later action with the same name replaces an
     * earlier one.
     */
    void addActions(ActionMap map, Action[] actions)
    {
        int n = actions.length;
        for (int i = 0; i < n; i++)
        {
            Action a = actions[i];
            map.put(a.getValue(Action.NAME), a);
        }
    }
}
