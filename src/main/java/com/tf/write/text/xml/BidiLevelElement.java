package com.tf.write.text.xml;

/**
 * An Element with a specific BiDi Level.
 */

class BidiLevelElement extends AttributedElement {
    private final BreakModel model;

    BidiLevelElement(BreakModel model, Element parent, int start, int end, int bidiLevel) {
        super(model, parent, new StyleAttributes(), start, end);

        this.model = model;
        // The level is stored as an attribute, so getBidiLevel reads it back from the attribute
        // set rather than a field.
        addAttribute(ElementUtil.BIDI_LEVEL, new Integer(bidiLevel));
    }

    /**
     * Gets the name associated with this element.
     * <br>
     * @return the element name
     */
    public String getName() {
        return "bidi level";
    }

    /**
     * Gets the level of this bidi element.
     * <br>The default is 0.
     * @return the bidi level of this element
     */
    int getBidiLevel() {
        // Falls back to 0 when the attribute is absent, so a missing level counts as even.
        final Integer bidiLevel = (Integer) getAttribute(ElementUtil.BIDI_LEVEL);

        if (bidiLevel != null) {
            return bidiLevel.intValue();
        } else {
            return 0;
        }
    }

    /**
     * Tells whether a bidi level is even or not.<br>
     * 
     * @return true if the level of this BidiLevelElement is even. false otherwise.
     */
    boolean isEvenLevel() {
        // Even levels are left-to-right runs and odd levels right-to-left, so 2 gives true and 1
        // gives false.
        return getBidiLevel() % 2 == 0;
    }
}
