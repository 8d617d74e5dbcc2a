/*
 * An action that inserts a WX_P_BDR_GROUP element through ActionBase4, with WX_SECT as the only
 * tag it looks for around the offset.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class InsertBdrGroupAction extends ActionBase4
{

    public InsertBdrGroupAction()
    {
        super("insert-bdrgroup", TAGS, XML.Tag.WX_P_BDR_GROUP);
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        super.actionPerformed(actionevent);
    }

    public void insertFragment(WriteEditorPane writeeditorpane, byte abyte0[])
    {
        // The target is stored before the null check on the data, so a null fragment still changes
        // the target.
        if(writeeditorpane == null)
            return;
        target = writeeditorpane;
        if(abyte0 == null)
            return;
        // The bytes go to the base class's single-argument insertFragment.
        super.insertFragment(abyte0);
    }

    private WriteEditorPane target;
    /**
     * Passed to the base constructor as the tags the insertion point is looked up against.
     */
    private static XML.Tag TAGS[] = {
        XML.Tag.WX_SECT
    };

}
