package com.tf.write;

import com.tf.common.i18n.LocaleProvider;
import com.tf.common.swing.IconFactory;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class ResourceAction extends WriteAction implements com.tf.write.WriteCommands {
    
    /** 
     * The icon size.
     */
    final private static int ICON_SIZE = 18;
    
    /**
     * The prefix of the document action classes.
     */
    private static final String ACTION_PACKAGE_PREFIX = "com.tf.write.action.";
    
    /**
     * The action cache.
     * Key : the full action class name(java.lang.String)
     * Value: the instance of the action class
     */    
    private static HashMap actionCache = new HashMap();

    /**
     * The default path to the toolbar image dir in the common module.
     */
    private final static String COMMON_IMAGE_PATH = "/com/tf/common/images/"; //$NON-NLS-1$

    /**
     * The default path to the toolbar image dir.
     */
    private final static String WRITE_IMAGE_PATH = "/com/tf/write/ui/image/"; //$NON-NLS-1$

    public ResourceAction(String aActionCommandKey) {
        // Set the ACTION_COMMAND_KEY_PROPERTY.
        putValueSafely(Action.ACTION_COMMAND_KEY, aActionCommandKey);
        
        // Null values are dropped by putValueSafely, so these calls leave the keys unset until a
        // resource fills them.
        putValueSafely(Action.NAME, null);
        putValueSafely(Action.SHORT_DESCRIPTION, null);
        putValueSafely(Action.LONG_DESCRIPTION, null);
        if (!com.tf.common.util.Platform.hidesMnemonics()) {
            putValueSafely(Action.MNEMONIC_KEY, null);
        }

        // Entries are positional: 0 name, 1 short description, 2 long description, 3 mnemonic; a
        // null or "NULL" entry leaves that property unset.
        String[] resources = (String[]) WriteActionTable.getActionNames().get(aActionCommandKey);

        if (resources != null) {
            for (int i = 0; i < resources.length; i++) {
                if (resources[i] == null || resources[i].equals("NULL")) {
                    continue;
                }

                switch (i) {
                    case 0:
                        putValueSafely(Action.NAME, resources[i]);
                        break;

                    case 1:
                        putValueSafely(Action.SHORT_DESCRIPTION, resources[i]);
                        break;

                    case 2:
                        putValueSafely(Action.LONG_DESCRIPTION, resources[i]);
                        break;

                    case 3:
                        setMnemonicKey(aActionCommandKey, resources[i]);
                        break;

                    default:
                        break;
                }
            }
        }

        // Load resources.
        loadResources(aActionCommandKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        // The delegate runs at once, while the editor task is queued with invokeLater so it runs
        // after the current event has finished dispatching.
        WriteAction action = getTargetAction();
        if (action != null) {
            action.actionPerformed(e);
        }

        // Check to see if we have a text body, if one not found just
        // ignore the operation.
        WriteEditorPane textBody = findTextBody(e);
        if (textBody == null) {
            return;
        }
        
        if (com.tf.common.util.Platform.requestsFocusOnAction()) {
            textBody.requestFocus();
        }

        // The cast assumes the editor kit of a text body is always a DocumentEditor.
        DocumentEditor docEditor = (DocumentEditor)textBody.getKit();
        
        // Invoke later.
        SwingUtilities.invokeLater(new DocumentEditorTask(this, docEditor, action));        
    }

    /**
     * @see com.tf.write.WriteModeController#computeMode(com.tf.write.WriteHost)
     */
    public int computeMode(WriteHost documentFrame) {
        WriteAction action = getTargetAction();
        if (action == null) {
            System.err.println("=========> NONE : " + getValue(Action.ACTION_COMMAND_KEY));
            return super.computeMode(documentFrame);
        }

        return action.computeMode(documentFrame);
    }

    /**
     * Set the mnemonic to the specified action.
     * @param aAction The name of the action.
     * @param aName The mnemonic text; its first character is used.
     */
    private void setMnemonicKey(String aAction, String aName) {
        if (com.tf.common.util.Platform.hidesMnemonics()) {
            return;
        }
        if (aName == null) {
            return;
        }
        
        // The mnemonic is the first character's code; an empty string throws
        // StringIndexOutOfBoundsException here.
        putValueSafely(Action.MNEMONIC_KEY, new Integer(aName.charAt(0)));
    }
    
    /**
     * Load the resource of the specified action command.
     * @param aActionCommandKey The action command.
     */
    private void loadResources(String aActionCommandKey) {
        // Retrieve the tool information.
        String[] resources = (String[]) WriteActionTable.actionInfo.get(aActionCommandKey);

        if (resources == null) {
            if (DebugFlags.DEBUG_ASSERTS) {
                System.out.println("Resource not found:" + aActionCommandKey);
            }
            // Ignore if resource not found.
            return;
        }
        
        Locale locale = LocaleProvider.getLocale();
        
        // On a text button, performs localization.
        boolean isTextAction = WriteActionTable.isTextAction(aActionCommandKey);       

        String pathToImage = null;
        
        // Choose the image folder.
        String key = resources[1];

        // Index 1 selects the folder and is also the file-name prefix. For example, "common" and
        // "save" give /com/tf/common/images/common_save_18.png, or common_save_en_18.png for a
        // text action in English.
        if (key.equals("common")) {
            pathToImage = COMMON_IMAGE_PATH;
        } else {
            pathToImage = WRITE_IMAGE_PATH;
        }

        String localizedName = null; 

        if (isTextAction) {
            // Create the key path.
            localizedName = new StringBuffer(pathToImage).append(resources[1])
            .append("_").append(resources[2])
            .append("_").append(locale.getLanguage())
            .append("_").append(ICON_SIZE)
            .append(".png").toString();

            URL url = getClass().getResource(localizedName);

            // A missing localized image falls back to the name without a language part.
            if (url == null) {
                localizedName = null; // failed
            }
        }
        if (localizedName == null) {
            localizedName = new StringBuffer(pathToImage).append(resources[1])
            .append("_").append(resources[2])
            .append("_").append(ICON_SIZE)
            .append(".png").toString();
        }

        // Retrieve the file path of Action.SMALL_ICON.
        String smallIconPath = localizedName;

        // Exit, if the image resource does not exist.
        if (getClass().getResource(smallIconPath) == null) {
            return;
        }

        Icon[] icons = IconFactory.createIcons(smallIconPath, ICON_SIZE, getClass());

        // The three icons are stored in the order normal, rollover, disabled.
        putValueSafely(Action.SMALL_ICON, icons[0]);
        putValueSafely(ROLLOVER_ICON_KEY, icons[1]);
        putValueSafely(DISABLED_ICON_KEY, icons[2]);
    }

    /**
     * Null values are skipped and any exception from putValue is printed and swallowed, so
     * construction never fails on a bad property.
     */
    private void putValueSafely(String aKey, Object aValue) {
        try {
            if (aValue != null) {
                this.putValue(aKey, aValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the target write action.
     *
     * @return The target write action. 
     */
    private WriteAction getTargetAction() {
        WriteAction returnAction = null;
        
        // The class name is the command key appended to com.tf.write.action., so a key "Save"
        // loads com.tf.write.action.Save.
        String actionName = ACTION_PACKAGE_PREFIX + getValue(Action.ACTION_COMMAND_KEY);
        
        if (actionCache != null) {
            Object cachedAction = actionCache.get(actionName);
            if (cachedAction != null) {
                return (WriteAction) cachedAction;
            }
        }
        
        try {
            ClassLoader classLoader = this.getClass().getClassLoader();
            
            // A null class loader means the bootstrap loader, so Class.forName is used instead.
            if (classLoader == null) {
                returnAction = (WriteAction) Class.forName(actionName).newInstance();
            } else {
                returnAction = (WriteAction) classLoader.loadClass(actionName).newInstance();               
            }
            
        } catch(Exception e) {    
            // No usable action class: there is no target action.
        }
        
        // A failed load is not cached, so every later call tries to load the class again.
        if (returnAction != null) {
            actionCache.put(actionName, returnAction);
        }
        
        return returnAction;
    }
}
