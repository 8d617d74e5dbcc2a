/*
 * Loads three parallel resource string arrays for go-to targets (ids, display texts and numeric
 * types) and reads them by a shared index; getType parses the stored text as an integer, so a
 * non-numeric entry throws NumberFormatException.
 */
package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;

class GoToTargetLabels { 
	private final FindReplaceDialog2 dialog;

    final static int INDEX_ID = 0;
    final static int INDEX_TEXT = 1;

    String[] ids;
    String[] texts;
    String[] types;

    GoToTargetLabels(FindReplaceDialog2 dialog) {
        super();

        this.dialog = dialog;

        ids = WriteResources2.getStrings("IDMS_FRG_GO_TO_WHAT_ID");
        texts = WriteResources2.getStrings("IDMS_FRG_GO_TO_WHAT_TEXT");
        types = WriteResources2.getStrings("IDMS_FRG_GO_TO_WHAT_TYPE");
    }

    String getId(int index) {
        return ids[index];
    }

    String getText(int index) {
        return texts[index]; 
    }

    int getType(int index) {
        return Integer.parseInt(types[index]);
    }

}
