/*
 * Summarizes the character and paragraph formatting under a WriteHost's selection or caret,
 * holding for each attribute either one agreed value or STATE_MIXED. fromSelection walks each
 * selected range run by run and feeds every run's properties to the merge methods, which adopt the
 * first value and latch a conflict flag at the first disagreement; with no selection it copies the
 * editor kit's current input attributes directly. colorValue and getColorValue carry the paragraph
 * alignment as mapped by toState.
 */
package com.tf.write;

import com.tf.common.i18n.LocaleProvider;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

public class TextStyleState {
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int STATE_MIXED = -1;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    /**
     * STATE_MIXED also means nothing sampled yet: the first merge adopts its value, so an unmerged
     * state reads as mixed everywhere.
     */
    private int boldValue = STATE_MIXED;
    /**
     * Once a conflict flag is set its value stays STATE_MIXED (fontName stays null) and later
     * merges for that attribute are ignored.
     */
    private boolean boldConflict = false;
    private int italicValue = STATE_MIXED;
    private boolean italicConflict = false;
    private int underlineValue = STATE_MIXED;
    private boolean underlineConflict = false;
    private int colorValue = STATE_MIXED;
    private boolean colorConflict = false;
    private int sizeValue = STATE_MIXED;
    private boolean sizeConflict = false;
    private String fontName = null;
    private boolean fontNameConflict = false;
    private int verticalAlign = STATE_MIXED;
    private boolean verticalAlignConflict = false;

    public TextStyleState() {
    }

    /**
     * STATE_OFF and STATE_MIXED both give false, so a selection mixing bold and plain runs reads
     * as not bold; the same holds for isItalic and isUnderline.
     */
    public boolean isBold() {
        if (this.boldValue == STATE_ON) {
            return true;
        }

        return false;
    }

    public boolean isItalic() {
        if (this.italicValue == STATE_ON) {
            return true;
        }

        return false;
    }

    public boolean isUnderline() {
        if (this.underlineValue == STATE_ON) {
            return true;
        }

        return false;
    }

    /**
     * One of ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT, 3, 5 or STATE_MIXED, as produced by toState.
     */
    public int getColorValue() {
        return this.colorValue;
    }

    public int getSizeValue() {
        return this.sizeValue;
    }

    /**
     * Null after a font-name conflict, or when no name was sampled.
     */
    public String getFontName() {
        return this.fontName;
    }

    /** 0 baseline, 1 superscript, 2 subscript, STATE_MIXED where runs disagree. */
    public int getVerticalAlign() {
        return this.verticalAlign;
    }

    public static TextStyleState fromSelection(WriteHost frame) {
        TextStyleState state = new TextStyleState();

        // A missing host, command set, panel or editor pane returns the fresh all-mixed state, not
        // null.
        if((frame == null) || 
        		(frame.getCommandSet() == null) || 
        		(frame.getCommandSet().getWritePanel() == null) || 
        		(frame.getCommandSet().getWritePanel().getEditorPane() == null)) {
            return state;
        }

        final WriteEditorPane text = frame.getCommandSet().getWritePanel().getEditorPane();
        final XMLDocument doc = (XMLDocument) text.getXmlDocument();
        AttributeSet2 currentAttr = null;
        int position = 0;
        Rangeable[] ranges = text.getSelectionRanges();

        // A null or empty range array takes the caret path below; empty ranges inside a non-empty
        // array sample nothing.
        if(ranges != null && ranges.length > 0)  {
            for(int i = 0; i < ranges.length; i++) {
                position = ranges[i].getStart();
                final int max = ranges[i].getEnd();
                // Each step samples the run at position and jumps to that run's end, so a run is
                // sampled once even when it spans several positions: for range [5,12) over runs
                // [0,8) and [8,20), runs are read at 5 and 8, then position 20 ends the loop.
                while(position < max) {
                    Element e = doc.findElement(position, 
                            XML.Tag.RUN);

                    state.mergeBold(ElementProperties.isBold(e.getAttributes()) ? 
                            STATE_ON : STATE_OFF);
                    state.mergeItalic(ElementProperties.isItalic(e.getAttributes()) ? 
                            STATE_ON : STATE_OFF);
                    state.mergeUnderline(ElementProperties.isUnderline(e.getAttributes()) ? 
                            STATE_ON : STATE_OFF);
                    // The alignment comes from the paragraph at position, so a range crossing
                    // paragraphs compares their alignments.
                    state.mergeColor(toState(ElementProperties.getAlignment(doc.getParagraphElement(position).getAttributes())));
                    state.mergeSize(ElementProperties.getFontSize(e.getAttributes()));
                    state.mergeFontName(ElementProperties.getInputFontName(e.getAttributes()));
                    state.mergeVerticalAlign(ElementProperties.getVerticalAlign(e.getAttributes()));

                    // Stops early once all seven fields are mixed, since further runs cannot change
                    // the result.
                    if(state.boldConflict && state.fontNameConflict && 
                    	state.sizeConflict && state.italicConflict && 
                    	state.colorConflict && state.underlineConflict && state.verticalAlignConflict) {
                        return state;
                    }
                    position = e.getEndOffset();
                }
            }    
        } else {            
            // Values are assigned without the merge methods, so no conflict flag is set on this
            // path.
            final DocumentEditor kit = (DocumentEditor) text.getKit();
            currentAttr = kit.getCurrentAttributes();

            state.boldValue = ElementProperties.isBold(currentAttr) ? 
                    STATE_ON : STATE_OFF;
            state.italicValue = ElementProperties.isItalic(currentAttr) ? 
                    STATE_ON : STATE_OFF;
            state.underlineValue = ElementProperties.isUnderline(currentAttr) ? 
                    STATE_ON : STATE_OFF;
            state.colorValue = toState(ElementProperties.getAlignment(doc.getParagraphElement(text.getCaretOffset()).getAttributes()));
            state.sizeValue = ElementProperties.getFontSize((PropertyTable) currentAttr);
            state.fontName = ElementProperties.getInputFontName(currentAttr);
            state.verticalAlign = ElementProperties.getVerticalAlign(currentAttr);

            // Only at offset 0, and only for a run with style id 14 under an Asian locale, the
            // name is replaced by that run's getLocaleFontName.
            if (text.getCaretOffset() == 0) {

                final Element element = doc.findElement(text.getCaretOffset(), XML.Tag.RUN);
                final int paraStyle = ElementProperties.getStyleId(element.getAttributes());

                if (paraStyle == 14) {

                    if (LocaleProvider.isAsianLocale(LocaleProvider.getCurrentLocale())) {
                        state.fontName = ElementProperties.getLocaleFontName(element.getAttributes());
                    }
                }

            }
            
            // Falls back to the document default for the hinted font kind when no font name was found.
            if(state.fontName == null) {
                // Only a hint equal to "fareast" selects the East Asian kind; any other hint, null
                // included, selects the roman one.
                String theme = ElementProperties.getFontHint(currentAttr);
                state.fontName = FontRegistry.getDefaultFontFromDocument(doc, "fareast".equals(theme) ? FontRegistry.FONT_KIND_EAST_ASIAN : FontRegistry.FONT_KIND_ROMAN);
            }
        }

        return state;
    }

    /**
     * Maps alignments 0, 1, 2, 3 (justified) and 5 (distributed) to the same values; any other
     * alignment becomes STATE_MIXED.
     */
    private static int toState(int align) {
        switch(align) {
        case 0:
            return ALIGN_LEFT;

        case 1:
            return ALIGN_CENTER;

        case 2:
            return ALIGN_RIGHT;

        case 3:
        case 5:
            return align;
        }

        return STATE_MIXED;
    }

    /**
     * Null is treated as unsampled: a named run after an unnamed one is adopted without conflict,
     * while an unnamed run after a named one is a conflict.
     */
    private void mergeFontName(String font) {
        if(this.fontNameConflict) {
            return;
        }

        if(this.fontName == null) {
            this.fontName = font;
        }

        if(!java.util.Objects.equals(this.fontName, font)) {
            this.fontName = null;
            this.fontNameConflict = true;
        }
    }

    /**
     * Example: runs ON, ON, OFF leave STATE_MIXED with boldConflict set, and a later ON cannot
     * restore it.
     */
    private void mergeBold(int bold) {
        if(this.boldConflict) {
            return;
        }

        if(this.boldValue == STATE_MIXED) {
            this.boldValue = bold;
        }

        if(this.boldValue != bold) {
            this.boldValue = STATE_MIXED;
            this.boldConflict = true;
        }
    }

    private void mergeItalic(int italic) {
        if(this.italicConflict) {
            return;
        }

        if(this.italicValue == STATE_MIXED) {
            this.italicValue = italic;
        }

        if(this.italicValue != italic) {
            this.italicValue = STATE_MIXED;
            this.italicConflict = true;
        }
    }

    private void mergeUnderline(int underline) {
        if(this.underlineConflict) {
            return;
        }

        if(this.underlineValue == STATE_MIXED) {
            this.underlineValue = underline;
        }

        if(this.underlineValue != underline) {
            this.underlineValue = STATE_MIXED;
            this.underlineConflict = true;
        }
    }

    /**
     * An incoming STATE_MIXED, which toState gives for an unmapped alignment, never conflicts:
     * alignments 4 then 1 end as 1 with colorConflict false.
     */
    private void mergeColor(int color) {
        if(this.colorConflict) {
            return;
        }

        if(this.colorValue == STATE_MIXED) {
            this.colorValue = color;
        }

        if(this.colorValue != color) {
            this.colorValue = STATE_MIXED;
            this.colorConflict = true;
        }
    }

    private void mergeVerticalAlign(int align) {
        if(this.verticalAlignConflict) {
            return;
        }

        if(this.verticalAlign == STATE_MIXED) {
            this.verticalAlign = align;
        }

        if(this.verticalAlign != align) {
            this.verticalAlign = STATE_MIXED;
            this.verticalAlignConflict = true;
        }
    }

    /**
     * Before any real size, a run reporting -1 matches the unsampled marker and is passed over;
     * after one, it conflicts.
     */
    private void mergeSize(int size) {
        if(this.sizeConflict) {
            return;
        }

        if(this.sizeValue == STATE_MIXED) {
            this.sizeValue = size;
        }

        if(this.sizeValue != size) {
            this.sizeValue = STATE_MIXED;
            this.sizeConflict = true;
        }
    }
}
