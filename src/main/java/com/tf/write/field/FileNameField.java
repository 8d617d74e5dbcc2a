package com.tf.write.field;

import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

/**
 * An instance of this class represents the FILENAME field of Word.
 */
public class FileNameField extends AbstractField {
    
    /** Flag for specifying the full path of the document */
    public static final char PATH_FLAG = 'p';
    
    private static final CharFlagMap PATH_FLAGS =
            new CharFlagMap(new char[] { PATH_FLAG }, new boolean[] { false });
    
    public FileNameField(WriteHost host, FieldPosition range) {
        super(host, "FileName", range); //$NON-NLS-1$
    }

    public static FieldResult create(FieldCursor tokens,
                                     WriteHost subject,
                                     FieldInfo2 t) {
        FileNameField ff = new FileNameField(subject, tokens.getRange());
        ff.setBeginMark(t);
        ff.parse(tokens);
        return ff;
    }

    /**
     * This is the primary method to be used for performing the
     * evaluation of the field. At this stage the argument is
     * whether the result has to be inserted into the
     * document or not.
     * @param update whether the result has to be inserted into the document.
     */
    public String evaluate(boolean update) {
        
        // The whole path is taken from the host panel.
        String result = getContext().getHost().getPanel().getFileName();
        
        // trim path unless specifically required by PATH switch
        if (!specificSwitches.containsFlag(PATH_FLAG)) {
            // Without the path switch only text after the last separator remains, e.g.
            // "C:\docs\a.doc" gives "a.doc"; with no separator lastIndexOf is -1 and the whole
            // name is kept.
            result = result.substring(
                    result.lastIndexOf(WriteConstants.FILE_SEPARATOR_CHAR) + 1 , result.length());
        }
        
        // evaluate optional field results - for further error handling & switch support
        for (int j = 0; j < items.size(); j++) {
            FieldResult item = items.get(j);
            try {
                item.evaluate(update);
            } catch (FieldException ie) {
                // ignore
            }
        }
        
        // An error message replaces the file name before the general switches are applied.
        if (hasError()) {
            result = getError().getMessage();
        }
        
        result = applyGeneralSwitches(result, formatSwitches, update);
        
        if (update) {
            insertText(result, hasError());
        }
        
        return result;
    }

    /**
     * This method is empty since our field doesn't require 'text' to be applied.
     */
    protected void applyText(String text) {
    }
    
    /**
     * This function returns the CharFlagMap instance specific to this field
     * Derived classes MUST override this method and provide their specific instance.
     * @return CharFlagMap the specific char-to-flag map to be used by this field
     */
    protected CharFlagMap createContext() {
        // Only the path flag is recognised as a field-specific switch; it is declared without an
        // argument.
        return PATH_FLAGS;
    }
}
