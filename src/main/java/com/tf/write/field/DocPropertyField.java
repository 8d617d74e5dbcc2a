/*
 * Resolves a DOCPROPERTY field to the value of one named document property. evaluate takes the
 * property name from the first parsed item and matches it case-insensitively against a fixed list.
 * The value comes from the XML document properties, from WordStats counts over the document model
 * or the file, or from the product name, and date properties are formatted with a resource-defined
 * time pattern. Any recorded error replaces the text, the general switches are applied, and the
 * text is inserted only when update is true and the help list has not been shown.
 */
package com.tf.write.field;

import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.NumberingUtil;
import com.tf.write.util.WordStats;

import java.util.Date;

import javax.swing.JOptionPane;

/**
 * <p>
 * Represents a DOCPROPERTY field.
 * @see DocumentProperties
 */
public class DocPropertyField extends AbstractField implements DocumentProperties {
    
    /**
     * Set once the -HELP dialog has been shown; nothing here resets it, so from then on evaluate
     * never inserts text for this instance.
     */
    private boolean helpShown;
    
    public DocPropertyField(WriteHost host, FieldPosition range) {
        super(host, "DocProperty", range); //$NON-NLS-1$
    }

    /**
     * Builds the field, sets its begin mark from the field info, then parses the cursor's tokens
     * into items and switches, in that order.
     */
    public static FieldResult create(FieldCursor cursor,
                                     WriteHost host,
                                     FieldInfo2 type) {
        DocPropertyField f = new DocPropertyField(host, cursor.getRange());
        f.setBeginMark(type);
        f.parse(cursor);
        return f;
    }
    
    /**
     * Evaluates the specified value for the property.
     */
    public String evaluate(boolean update) {
        // Starts empty, so names that set no text, such as Template or a date property with no
        // stored date, yield an empty result.
        String result = ""; //$NON-NLS-1$
        String property = null;
        Date date = null;
        XMLDocument doc = (XMLDocument) getDocumentModel().getDocument();
        
        // The first item holds the property name; if evaluating it fails, the exception message is
        // taken as the name and normally ends in the unknown-name error below.
        if (items.size() > 0) {
            try {
                property = items.get(0).evaluate(update);
            } catch (FieldException ex) {
                property = ex.getMessage();
            }
        }
        
        // evaluate optional field results - for further error handling & switch support
        for (int j = 1; j < items.size(); j++) {
            FieldResult item = items.get(j);
            try {
                item.evaluate(update);
            } catch (FieldException ie) {
                // ignore
            }
        }
        
        // Property is null only when the field has no items, which is reported as error17.
        if (property == null) {
            handleError(new FieldException(1,
                            FieldException.error17));
        } else if (property.equalsIgnoreCase("Author")) { //$NON-NLS-1$
            result = ElementUtil.getAuthor(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Bytes")) { //$NON-NLS-1$
            // Bytes is counted from the file at the panel's file name, not from the document
            // model.
            result = String.valueOf(WordStats
                    .getByteCount(getContext().getHost().getPanel().getFileName()));
        } else if (property.equalsIgnoreCase("Category")) { //$NON-NLS-1$
            result = ElementUtil.getCategory(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Characters")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getCharacterCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("CharactersWithSpaces")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getCharactersWithSpacesCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("Comments")) { //$NON-NLS-1$
            result = ElementUtil.getComments(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Company")) { //$NON-NLS-1$
            result = ElementUtil.getCompany(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("CreateTime")) { //$NON-NLS-1$
            // CreateTime falls back to the current time; LastPrinted and LastSavedTime have no
            // fallback and leave the result empty when no date is stored.
            date = ElementUtil.getCreateTime(doc.getDocumentProperties());
            if (date == null) {
                date = new Date();
            }
        } else if (property.equalsIgnoreCase("HyperlinkBase")) { //$NON-NLS-1$
            result = ElementUtil.getHyperlinkBase(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Keywords")) { //$NON-NLS-1$
            result = ElementUtil.getKeywords(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("LastPrinted")) { //$NON-NLS-1$
            date = ElementUtil.getLastPrinted(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("LastSavedBy")) { //$NON-NLS-1$
            result = ElementUtil.getLastSavedBy(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("LastSavedTime")) { //$NON-NLS-1$
            date = ElementUtil.getLastSavedTime(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Lines")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getLineCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("Manager")) { //$NON-NLS-1$
            result = ElementUtil.getManager(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("NameofApplication")) { //$NON-NLS-1$
            result = ResourceManager.getProductName("@@TFWRITE@@"); //$NON-NLS-1$
        } else if (property.equalsIgnoreCase("ODMADocId")) { //$NON-NLS-1$
            // ODMADocId is recognised but always reported as error18.
            handleError(new FieldException(1, FieldException.error18));
        } else if (property.equalsIgnoreCase("Pages")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getPageCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("Paragraphs")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getParagraphCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("RevisionNumber")) { //$NON-NLS-1$
            result = String.valueOf(ElementUtil.getRevisionNumber(doc.getDocumentProperties()));
        } else if (property.equalsIgnoreCase("Security")) { //$NON-NLS-1$
            // the return value is always 0 for this property
            result = "0"; //$NON-NLS-1$ 
        } else if (property.equalsIgnoreCase("Subject")) { //$NON-NLS-1$
            result = ElementUtil.getSubject(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("Template")) { //$NON-NLS-1$
            // the result stays empty for this property
        } else if (property.equalsIgnoreCase("Title")) { //$NON-NLS-1$
            result = ElementUtil.getTitle(doc.getDocumentProperties());
        } else if (property.equalsIgnoreCase("TotalEditingTime")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getTotalEditingTime(getDocumentModel()));
        } else if (property.equalsIgnoreCase("Words")) { //$NON-NLS-1$
            result = String.valueOf(WordStats.getWordCount(getDocumentModel()));
        } else if (property.equalsIgnoreCase("-HELP")) { //$NON-NLS-1$
            // display the supported property names
            StringBuffer help = new StringBuffer();
            
            // This list mirrors the names matched above one per line; a property added to the
            // branches must also be added here to appear in the help.
            help.append("Author"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Bytes"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Category"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Characters"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("CharactersWithSpaces"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Comments"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Company"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("CreateTime"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("HyperlinkBase"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Keywords"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("LastPrinted"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("LastSavedBy"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("LastSavedTime"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Lines"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Manager"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("NameofApplication"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("ODMADocId"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Pages"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Paragraphs"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("RevisionNumber"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Security"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Subject"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Template"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Title"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("TotalEditingTime"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            help.append("Words"); //$NON-NLS-1$
            help.append("\n"); //$NON-NLS-1$
            
            // Shows a modal information dialog with no parent component; evaluate does not
            // continue until it is closed.
            JOptionPane.showMessageDialog(null,
                    help.toString(),
                    "Property names", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
            helpShown = true;
        } else {
            // Any name not in the list, for example "Pagecount", is reported as error9; matching
            // ignores case, so "pages" still matches Pages.
            handleError(new FieldException(1, FieldException.error9));
        }
            
        // take into account the possibility that the property is a date
        // and needs applying format to
        if (date != null) {
            // Only the date properties set date; the date text is then passed through the
            // formatter, and a formatting error is recorded only if no earlier error exists, so
            // the first error wins.
            result = date.toString();

            if (!isRawFormat()) {
                try {
                    result = NumberingUtil.formatDate(
                            WriteResources2.getString("IDMS_DOCPROPERTY_DEFAULT_TIME_FORMAT"), //$NON-NLS-1$
                            result, locales, scriptType);
                } catch (FieldException e) {
                    if (!hasError()) {
                        handleError(e);
                    }
                }
            }
        }
        
        // An error message replaces whatever value was found, and the general switches below are
        // then applied to that message as well.
        if (hasError()) {
            result = getError().getMessage();
        }
        
        result = applyGeneralSwitches(result, formatSwitches, update);


        // The help dialog stands in for a result, so no text is written into the document once it
        // has been shown.
        if (update && !helpShown) {
            insertText(result, hasError());
        }

        return result;
    }

    protected void applyText(String text) {
    }

    /**
     * Returns no field-specific char-to-flag map, unlike the date and file fields, which return
     * their own.
     */
    protected CharFlagMap createContext() {
        return null;
    }

}
