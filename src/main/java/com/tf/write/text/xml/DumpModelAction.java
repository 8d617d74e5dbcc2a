/*
 * Editor action that, when the event's editor holds a BreakModel document, writes that model's
 * dump to the standard error stream; any other editor or model is ignored.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * An action for dump the whole model.
 */
class DumpModelAction
    extends EditorAction
{
    DumpModelAction()
    {
        super("dump-model");
    }
    
    public void actionPerformed(ActionEvent ev)
    {
        EditorComponent target = getEditor(ev);
        if(target != null)
        {
            XMLEditorModel model = target.getDocument();
            if(model instanceof BreakModel)
            {
                ((BreakModel) model).dump(java.lang.System.err);
            }
        }
    }
}
