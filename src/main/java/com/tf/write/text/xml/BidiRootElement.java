package com.tf.write.text.xml;

/**
 * Root element for bidirectional text. This element has no parent.
 */
class BidiRootElement extends BranchElement {

    private final com.tf.write.text.xml.BreakModel model;
    
    /**Constructor*/ 
    BidiRootElement(com.tf.write.text.xml.BreakModel model) {
        super(model, null, null);
        this.model = model;
    }
    
    public String getElementName() {
        return "bidi root";
    }

}
