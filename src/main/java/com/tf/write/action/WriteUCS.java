/*
 * Collects localized names for the UCS codes the filter supports, in UcsFilter.CODES order. Each
 * name is looked up under the key "IDMS_UC_" plus the code's name. Returns null both when the
 * filter is disabled and when no code is supported, so callers never get an empty array.
 */
package com.tf.write.action;

import com.tf.write.ui.WriteResources2;
import com.tf.writefilter.UcsFilter;

import java.util.ArrayList;

public class WriteUCS {
    
    public static final String[] getUcsMessages(UcsFilter ucsManager) {
        if (!ucsManager.isEnabled()) {
            return null;
        }
        
        ArrayList messageList = new ArrayList();
        
        for (int i=0; i<UcsFilter.CODES.length; ++i) {
            if (ucsManager.supports(UcsFilter.CODES[i])) {
                String name = WriteResources2.getString("IDMS_UC_" + UcsFilter.nameOf(UcsFilter.CODES[i]));
                messageList.add(name);
            }
        }
        
        if (messageList.size() > 0) {
            String[] messages = new String[messageList.size()];
            for (int i=0; i<messageList.size(); ++i) {
                messages[i] = (String)messageList.get(i);
            }
            return messages;
        }
        
        return null;
    }
}
