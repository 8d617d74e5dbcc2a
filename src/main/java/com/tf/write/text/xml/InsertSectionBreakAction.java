/*
 * Sets up the fragment-insert action to insert a section holding one empty paragraph, permitted
 * only inside a section or table cell, with its option flag switched on.
 */
package com.tf.write.text.xml;

// insert a new section break
public class InsertSectionBreakAction extends InsertFragmentAction {

    private static String fragmentXml =
        "<wx:sect><?StartFragment?><w:p></w:p><?EndFragment?></wx:sect>";

    private static XML.Tag[] allowedTags = {
        XML.Tag.WX_SECT,  // section
        XML.Tag.TC        // table cell
    };

    public InsertSectionBreakAction() {
        super("insertSectionBreak", fragmentXml.getBytes(), allowedTags, 
                XML.Tag.P);
        
        setOption(true);
    }

}
