package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;

import java.awt.Dialog;

/**
 * 스타일 적용 대화상자
 */
public class LinkStyleSheetDialog extends ResourceDialog implements DialogTemplates {


    /**
     * 생성자
     * @param owner 부모 대화상자
     */
    public LinkStyleSheetDialog(Dialog owner) {
        super(owner, true, "com/tf/write/ui/dlg/template/DlgLinkStyleSheet.ui",
                WriteResources2.getDialogResource());
        setup();
    }
        
    /**
     * 대화상자를 화면에 보여준다.
     * @param owner 부모 대화상자
     */
    public static void showDialog(Dialog owner) {
        new LinkStyleSheetDialog(owner).show();
    }

    /**
     * Intentionally empty. The constructor still calls it after the template loads.
     */
    private void setup() {
        
    }
}
