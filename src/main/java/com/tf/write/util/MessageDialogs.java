package com.tf.write.util;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.UIManager;

/**
 * Wrapper for message dialogs. Provides single-line message formatting.
 * 
 */
public class MessageDialogs {

    /**
     * Constants defined for showMessage.
     */
    public static final int INFO_TYPE = 0;
    public static final int WARNING_TYPE = 1;
    /**
     * ERROR_TYPE is 3 and QUESTION_TYPE is 2, so the numeric order differs from the declaration
     * order.
     */
    public static final int ERROR_TYPE = 3;
    public static final int QUESTION_TYPE = 2;
    
    /**
     * Constants defined for showConfirm.
     */
    public static final int PLAIN_TYPE = 0;
    public static final int YES_NO_TYPE = 1;
    
    private static String FORMAT_PLACEHOLDER = "%s";  
    
    /**
     * Display a simple message with the application name as the dialog's title text.
     * 
     * @param parentComp The component around which the dialog will be positioned
     * @param message
     */
    public static void showMessage(Component parentComp, String message) {
        // The type is hard-coded as 0 and the message is shown as given, without a resource lookup
        // or formatting.
        DialogUtil.showMessageDialog(parentComp, 
                            message,
                            ResourceManager.getString("@@TFWRITE@@"), 0);
    }
    
    /**
     * Display a simple message with the application name as the dialog's title text.
     * Uses one of the MessageDialogs.xxxx_TYPE constants for messageType.
     * 
     * @param parentComp The component around which the dialog will be positioned
     * @param message
     * @param messageType Should be one of the MessageDialogs.xxxx_TYPE constants.
     */
    public static void showMessage(Component parentComp, String message, int messageType) {
        // With params null, formatMessage only looks up the resource and does no placeholder
        // substitution.
        showFormattedMessage(parentComp, message, null, messageType);
    }
    
    /**
     * Display a formatted message with the application name as the dialog's title text.
     * Uses one of the MessageDialogs.xxxx_TYPE constants for messageType.
     * 
     * @param parentComp The component around which the dialog will be positioned
     * @param message The main layout string, from which the message will be created.
     * @param params Should be an array of parameters as per the style of MessageFormat.  They should
     * not be pre-formatted as the MessageFormat will call toString() or format() on them as it sees fit.
     * @param messageType Should be one of the MessageDialogs.xxxx_TYPE constants.
     */
    public static void showFormattedMessage(Component parentComp, String message, Object[] params, int messageType) {
        String title = ResourceManager.getString("@@TFWRITE@@");
        DialogUtil.showMessageDialog(parentComp, formatMessage(message, params), title, messageType);
    }

    /**
     * Creates a Yes/No confirmation box using the application name as the title.
     * @return an int representing the chosen option
     */
    public static int showConfirm(Component parentComp, String message, int optionType) {
        String title = ResourceManager.getString("@@TFWRITE@@");
        // The yes/no labels come from the look and feel defaults. The first option, yes, is the
        // default choice, and the returned index matches this array's order.
        Object[] options = {UIManager.get("OptionPane.yesButtonText"),
                            UIManager.get("OptionPane.noButtonText")};
        return DialogUtil.showOptionDialog(
                parentComp, formatMessage(message, null), 
                title, 0, 
                optionType, null, options, options[0]);
    }

    /**
     * Takes a message string and performs any necessary translation and substitution on it.
     * @param message Unlocalized key string, used for translation lookup.
     * @param params Optional. Param list can be used to generate a parameterized message.
     * @return Localized, formatted message.
     */
    public static String formatMessage(String message, Object[] params) {
        String baseMessage = WriteResources2.getString(message);
        // Without params, "%s" is left as it is and quotes are not touched.
        if (params != null) {
            // Uses MessageFormat, but with '%s' as parameter marker. Quotes are
            // swapped with '^' while formatting.
            baseMessage = baseMessage.replace('\'', '^'); // Quote character is used as escape used by MessageFormat
            baseMessage = new MessageFormat(toMessageFormatPattern(baseMessage)).format(params).replace('^', '\''); 
        }
        return baseMessage;
    }
    
    /**
     * Converts from the simplified style in which message parameters are indicated for legibility
     * (ie '%s') to the MessageFormat style (ie '{0}').
     * @param messageFormatPattern
     * @return
     */
    private static String toMessageFormatPattern(String messageFormatPattern) {
        int index = 0;
        int foundIndex = messageFormatPattern.indexOf(FORMAT_PLACEHOLDER);
        // Each pass rescans from the start. This works because "{n}" never contains "%s". For
        // example, "a %s b %s" becomes "a {0} b {1}".
        while (foundIndex != -1) {
            messageFormatPattern = new StringBuffer()
                    .append(messageFormatPattern.substring(0, foundIndex))
                    .append("{").append(index++).append("}")
                    .append(messageFormatPattern.substring(foundIndex + FORMAT_PLACEHOLDER.length())).toString();
            foundIndex = messageFormatPattern.indexOf(FORMAT_PLACEHOLDER);
        }
        return messageFormatPattern;
    }
}
