/*
 * Opens the page setup dialog when computeMode allows it. computeMode rejects header, footnote,
 * endnote and textbox layout modes, and view controller indexes 7, 9 and 10. It also rejects a
 * selection start whose paragraph carries frame properties, and returns 1 otherwise.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.PageSetupDialog;

import java.awt.event.ActionEvent;

/**
 * Page setup dialog 를 처리하는 클래스
 * 
 * frame 등 일반 문단과 다른 개체일 경우 비활성화 한다.
 * 
 */
public class PageSetup extends WriteAction {

    public void actionPerformed(ActionEvent je) {
        // The check is repeated here, so the dialog opens only when the current state passes
        // computeMode.
        if(!isEnabledInMode(computeMode(findContainer(je))))
            return;
        
        
        PageSetupDialog.show(findContainer(je));
    }

    public int computeMode(WriteHost frame) {
        if (!isEnabledInMode(super.computeMode(frame))) {
            return 0;
        }

        WriteEditorPane AContext = frame.getCommandSet().getEditor();

        ModeType smode = AContext.getLayoutMode();
        
        if (ModeType.MODE_HEADER.equals(smode) || ModeType.MODE_FOOTNOTE.equals(smode)
            || ModeType.MODE_ENDNOTE.equals(smode) || ModeType.MODE_TEXTBOX.equals(smode)) {
            return 0;
        }
        int selectionType = AContext.getViewController().getCurrentIndex();
        
        if(selectionType == 9 || selectionType == 10 
            || selectionType == 7){
            return 0;
        }
        XMLDocument doc = (XMLDocument) AContext.getDocument();
        // Only the paragraph at the selection start is examined; a selection that starts outside a
        // framed paragraph passes even if it reaches into one.
        Element element = doc.findElementByTag(AContext.getSelectionStart(), XML.Tag.P);
        
        if(element != null){
            if(ElementProperties.getFrameProps(element.getAttributes()) != null)
                return 0;
        }
        
        return 1;
    }
}
