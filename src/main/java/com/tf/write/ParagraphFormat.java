/*
 * Collects the paragraph formatting of the paragraphs under the editor's selection into one
 * ParagraphFormat. parseParagraphFormat first resets the toolbar's alignment and line spacing
 * button groups. It then walks each selection range paragraph by paragraph and passes every value
 * through a setter or merge, which keeps the first value seen and turns it into a sentinel once
 * two paragraphs disagree. With no ranges it reads only the paragraph at the selection start.
 * Finally resolveStyleName picks one style name for the span by trying character, paragraph, list
 * and table styles in turn.
 */
package com.tf.write;

import com.tf.common.control.ToolBar;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;

public class ParagraphFormat {
    public static final int ALIGN_UNSET = 0;
    public static final int ALIGN_MIXED = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_JUSTIFY = 3;

    /**
     * -2 means unset or mixed for the list level, because findListLevel already uses -1 for a
     * paragraph without any level.
     */
    private int listLevel = -2;
    /**
     * Each ...Set flag turns true only when two paragraphs disagreed; from then on the value stays
     * at its sentinel and later paragraphs are ignored.
     */
    private boolean listLevelSet = false;
    /**
     * -1000 is the sentinel for spacing, indent, line spacing, line rule and list type: either
     * nothing was read yet, or the values are mixed when the matching flag is true.
     */
    private int spaceBefore = -1000;
    private boolean spaceBeforeSet = false;
    private int spaceAfter = -1000;
    private boolean spaceAfterSet = false;
    private int indent = -1000;
    private boolean indentSet = false;
    /**
     * Starts as ALIGN_UNSET, but a disagreement leaves ALIGN_MIXED rather than going back to the
     * start value as the other properties do.
     */
    private int alignment = 0;
    private boolean alignmentSet = false;
    /**
     * Stays empty when resolveStyleName finds no style common to the selection.
     */
    private String styleName = "";
    private int lineSpacing = -1000;
    private boolean lineSpacingSet = false;
    private int lineRule = -1000;
    private boolean lineRuleSet = false;
    private int listType = -1000;
    private boolean listTypeSet = false;

    /**
     * Returns -2 when paragraphs disagree or none was read, and -1 when the paragraph has no
     * outline or list level.
     */
    public int getListLevel(){
        return listLevel;
    }
    
    /**
     * Like getSpaceAfter and getIndent, returns -1000 when the paragraphs differ or no paragraph
     * was read.
     */
    public int getSpaceBefore(){
        return spaceBefore;
    }
    
    public int getSpaceAfter(){
        return spaceAfter;
    }
    
    public int getIndent(){
        return indent;
    }
    
    /**
     * ALIGN_MIXED also covers paragraphs that are neither centered nor justified, because
     * parseParagraphFormat tells only those two cases apart.
     */
    public int getAlignment(){
        return alignment;
    }
    
    public String getStyleName(){
        return styleName;
    }

    /** 240ths of a line for line rule 0 (auto), else twips. */
    public int getLineSpacing(){
        return lineSpacing;
    }

    /** 0 auto, 1 at least, 2 exact. */
    public int getLineRule(){
        return lineRule;
    }

    /** 2 numbered list, 3 bulleted list, 0 no list. */
    public int getListType(){
        return listType;
    }
    
    /**
     * Returns a format with every property at its sentinel when any link from the host to the
     * editor pane is null.
     */
    public static ParagraphFormat parseParagraphFormat(WriteHost writeHost){
        ParagraphFormat paraFmt = new ParagraphFormat();
        if(writeHost != null && writeHost.getCommandSet() != null
            && writeHost.getCommandSet().getWritePanel() != null
            && writeHost.getCommandSet().getWritePanel().getEditorPane() != null){
            // Both calls run before anything is read, so the toolbar groups are reset even if the
            // selection yields no paragraph.
            initAlignmentButtons(writeHost);
            initSpacingButtons(writeHost);
            
            WriteEditorPane editorPane = writeHost.getCommandSet().getWritePanel().getEditorPane();
            XMLDocument doc = (XMLDocument) editorPane.getDocument();
            DocumentStyles styles = doc.getStyles();
            
            Rangeable[] ranges = editorPane.getSelectionRanges();
            Element paraElem = null;
            if(ranges != null && ranges.length > 0){
                // The label lets the inner while end the outer for loop as well, once every
                // property is known to be mixed.
                loop:
                for (int i = 0; i < ranges.length; i++) {
                    int start = ranges[i].getStart();
                    int end = ranges[i].getEnd();
                    // Steps by paragraph: start jumps to each paragraph's end offset, so a range
                    // that spans three paragraphs reads each of them once.
                    while(start < end){
                        paraElem = doc.findElement(start, XML.Tag.P);
                        if(paraElem != null) {
                            paraFmt.setListLevel(findListLevel(paraElem));
                            paraFmt.setSpaceBefore(ElementUtil.getSpaceBefore(paraElem.getAttributes()));
                            paraFmt.setSpaceAfter(ElementUtil.getSpaceAfter(paraElem.getAttributes()));
                            paraFmt.setIndent(ElementUtil.getIndent(paraElem.getAttributes()));
                            // These three fields have no setter, so merge stores through the
                            // lambda and returns the new flag; its rule matches setIndent's.
                            paraFmt.lineSpacingSet = merge(paraFmt.lineSpacingSet, paraFmt.lineSpacing, ElementUtil.getLineSpacing(paraElem.getAttributes()), v -> paraFmt.lineSpacing = v);
                            paraFmt.lineRuleSet = merge(paraFmt.lineRuleSet, paraFmt.lineRule, ElementUtil.getLineSpacingRule(paraElem.getAttributes()), v -> paraFmt.lineRule = v);

                            ListInfo listInfo = ElementUtil.getListInfo(paraElem.getAttributes(), styles);
                            paraFmt.listTypeSet = merge(paraFmt.listTypeSet, paraFmt.listType, listType(styles, listInfo), v -> paraFmt.listType = v);
                            // A paragraph that is neither centered nor justified still reports
                            // ALIGN_MIXED.
                            int align = ParagraphFormat.ALIGN_MIXED;
                            if(ListUtils.isCentered(styles, listInfo)){
                                align = ParagraphFormat.ALIGN_CENTER;
                            }else if (ListUtils.isJustified(styles, listInfo)) {
                                align = ParagraphFormat.ALIGN_JUSTIFY;
                            }
                            paraFmt.setAlignment(align);
                            // styleName is not part of this check; it is resolved after the loop
                            // for the whole selection.
                            if(paraFmt.spaceBeforeSet && paraFmt.indentSet
                                && paraFmt.spaceAfterSet && paraFmt.alignmentSet
                                && paraFmt.listLevelSet && paraFmt.lineSpacingSet
                                && paraFmt.lineRuleSet && paraFmt.listTypeSet){
                                break loop;
                            }
                            start = paraElem.getEndOffset();
                        }else{
                            // With no paragraph at this offset, advance one character so the while
                            // loop still ends.
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                            start++;
                        }
                    }
                }
            }else{
                // Caret only: values are stored directly, so no property can be marked mixed and
                // every ...Set flag stays false.
                paraElem = doc.findElement(editorPane.getSelectionStart(), XML.Tag.P);
                
                paraFmt.listLevel = findListLevel(paraElem);
                paraFmt.spaceBefore = ElementUtil.getSpaceBefore(paraElem.getAttributes());
                paraFmt.spaceAfter = ElementUtil.getSpaceAfter(paraElem.getAttributes());
                paraFmt.indent = ElementUtil.getIndent(paraElem.getAttributes());
                paraFmt.lineSpacing = ElementUtil.getLineSpacing(paraElem.getAttributes());
                paraFmt.lineRule = ElementUtil.getLineSpacingRule(paraElem.getAttributes());

                ListInfo listInfo = ElementUtil.getListInfo(paraElem.getAttributes(), styles);
                paraFmt.listType = listType(styles, listInfo);
                int align = ParagraphFormat.ALIGN_MIXED;
                if(ListUtils.isCentered(styles, listInfo)){
                    align = ParagraphFormat.ALIGN_CENTER;
                }else if (ListUtils.isJustified(styles, listInfo)) {
                    align = ParagraphFormat.ALIGN_JUSTIFY;
                }
                paraFmt.alignment = align;
            }
            // Uses the selection start and end rather than the individual ranges, then maps the
            // resolved name through the document's style table before storing it.
            String styleName = resolveStyleName(editorPane.getSelectionStart(), editorPane.getSelectionEnd(), editorPane);
            if(styleName != null){
                paraFmt.styleName = ElementUtil.getStyleName(styles.getStyle(styleName));
            }
        }
        return paraFmt;
    }

    /**
     * Groups the five alignment buttons found by name on the toolbar at panel index 2 with a new
     * JButton that is never shown, then selects that JButton. Because a ButtonGroup keeps at most
     * one selected button, every alignment button ends up deselected. A new group is built on each
     * call.
     */
    private static void initAlignmentButtons(WriteHost writeHost) {
        ToolBar paraToolBar = writeHost.getPanelAt(2);
        if(paraToolBar != null){
            ButtonGroup alignGroup = new ButtonGroup();
            alignGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "AlignLeft"));    //$NON-NLS-1$
            alignGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "AlignRight"));   //$NON-NLS-1$
            alignGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "AlignCenter"));  //$NON-NLS-1$
            alignGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "AlignJustify")); //$NON-NLS-1$
            alignGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "AlignDistributed")); //$NON-NLS-1$
            AbstractButton button = new JButton();
            alignGroup.add(button);
            alignGroup.setSelected(button.getModel(), true);
        }
    }

    /**
     * Same approach as initAlignmentButtons, applied to the three line spacing buttons.
     */
    private static void initSpacingButtons(WriteHost writeHost) {
        ToolBar paraToolBar = writeHost.getPanelAt(2);
        if(paraToolBar != null){
            ButtonGroup spacingGroup = new ButtonGroup();
            spacingGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "SingleLineSpacing"));   //$NON-NLS-1$
            spacingGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "OneAndHalfLineSpacing")); //$NON-NLS-1$
            spacingGroup.add((AbstractButton) ComponentFinder.findComponent(paraToolBar, "DoubleLineSpacing")); //$NON-NLS-1$
            AbstractButton button = new JButton();
            spacingGroup.add(button);
            spacingGroup.setSelected(button.getModel(), true);
        }
    }

    /**
     * Ignored once alignment is mixed. The first call fills ALIGN_UNSET; a later different value,
     * such as CENTER then JUSTIFY, makes it ALIGN_MIXED for good.
     */
    private void setAlignment(int alignment) {
        if(alignmentSet){
            return;
        }
        if(this.alignment == ALIGN_UNSET){
            this.alignment = alignment;
        }
        if(this.alignment != alignment){
            this.alignment = ALIGN_MIXED;
            alignmentSet = true;
        }
    }

    /** The set* merge rule for the line spacing, line rule and list type: returns the new flag. */
    private static boolean merge(boolean set, int current, int value, java.util.function.IntConsumer store) {
        if(set || current == value){
            return set;
        }
        store.accept(current == -1000 ? value : -1000);
        return current != -1000;
    }

    /**
     * Returns 2 if the list is numbered, else 3 if bulleted, else 0; the numbered test runs first,
     * so it wins if both tests would match.
     */
    private static int listType(DocumentStyles styles, ListInfo listInfo) {
        return ListUtils.isNumberedList(styles, listInfo) ? 2 : ListUtils.isBulletList(styles, listInfo) ? 3 : 0;
    }

    /**
     * Same rule as setSpaceBefore and setSpaceAfter: 720 then 720 keeps 720, while a following 360
     * resets to -1000 and locks indentSet.
     */
    private void setIndent(int indent) {
        if(indentSet){
            return;
        }
        if(this.indent == -1000){
            this.indent = indent;
        }
        if(this.indent != indent) {
            this.indent = -1000;
            indentSet = true;
        }
    }

    private void setSpaceAfter(int spaceAfter) {
        if(spaceAfterSet){
            return;
        }
        if(this.spaceAfter == -1000){
            this.spaceAfter = spaceAfter;
        }
        if(this.spaceAfter != spaceAfter) {
            this.spaceAfter = -1000;
            spaceAfterSet = true;
        }
    }

    private void setSpaceBefore(int spaceBefore) {
        if(spaceBeforeSet){
            return;
        }
        if(this.spaceBefore == -1000){
            this.spaceBefore = spaceBefore;
        }
        if(this.spaceBefore != spaceBefore) {
            this.spaceBefore = -1000;
            spaceBeforeSet = true;
        }
    }

    /**
     * Unset is any value below -1, so a -1 (no level) from the first paragraph is kept and
     * compared like any other value; 0 then 1 becomes -2 and locks.
     */
    private void setListLevel(int listLevel) {
        if(listLevelSet){
            return;
        }
        if(this.listLevel < -1){
            this.listLevel = listLevel;
        }
        if(this.listLevel != listLevel) {
            this.listLevel = -2;
            listLevelSet = true;
        }
    }
    
    /**
     * Returns the paragraph's own outline level (as the outline level box sets it) if it is 0 or
     * more. Otherwise it searches the style chain for an outline level or list level, and returns
     * -1 if neither is found.
     */
    private static int findListLevel(Element paraElem){
        int listLevel = -1;
        
        if(paraElem.getAttributes().isDefined(ElementUtil.OUTLINE_LEVEL)) {
            // A negative result here falls through to the search of the style chain below.
            listLevel = ElementUtil.getIntDefaultNegative(paraElem.getAttributes());
        }
        
        if(listLevel > -1) {
            return listLevel;
        }
        
        // The chain starts at the paragraph's STYLE attribute and follows each style's own STYLE
        // attribute to its parent until one is null.
        Style iStyle = (Style) paraElem.getAttributes().getAttribute(ElementUtil.STYLE);

        // Iterate up the hierarchy.
        while (iStyle != null) {

            if(ElementUtil.hasOutlineLevel(iStyle)){
                // The outline level is 0-based (heading 1 has level 0), as the list level is.
                return ElementUtil.getOutlineLevel(iStyle);
            }
            // A negative list level on a style does not stop the search; the parent style is tried
            // next.
            if(iStyle.isDefined(ElementUtil.LIST_LEVEL)) {
                listLevel = ElementUtil.getListLevel(iStyle);
                if(listLevel >= 0) {
                    return listLevel;
                }
            }

            iStyle = (Style) iStyle.getAttribute(ElementUtil.STYLE);
        }
        return -1;
    }
    
    /**
     * Returns one style name that covers start..end, taking the first source that is uniform
     * across the span and is not a default: character style, paragraph style, list style, then
     * table style. It falls back to Normal when the paragraphs share it, and otherwise returns
     * null.
     */
    public static String resolveStyleName(
        int start,
        int end,
        WriteEditorPane editor
    ) {
        String characterStyleName = null;
        String paragraphStyleName = null;
        String listStyleName = null;
        String tableStyleName = null;
        String currentStyleName = null;
        String styleName = null;
        
        Element paraElement, tableElement;
        
        XMLDocument document = (XMLDocument)editor.getDocument();
        DocumentStyles documentGroup = document.getStyles();
        
        int st = start;
        
        // A do-while, so an empty span (start == end) still reads the element at the caret; each
        // pass jumps to the element's end offset, and the first different name ends the loop with
        // null.
        do {
            paraElement =
                document.findElement(st, XML.Tag.R);
            currentStyleName = (String)
                ((Style) paraElement.getAttributes().getAttribute(ElementUtil.STYLE))
                    .getAttribute(XML.Tag.NAME);
                        
            characterStyleName = characterStyleName == null 
                ? currentStyleName : characterStyleName;
            if (!characterStyleName.equals(currentStyleName)) {
                characterStyleName = null;
                break;
            }
            st = paraElement.getEndOffset();
        } while (st < end);
        
        //second try
        if (characterStyleName != null
            && !characterStyleName.equals("Default Paragraph Font")) {
            styleName = characterStyleName;
            return styleName;
        }
        
        st = start;
        
        do {
            paraElement =
                document.findElement(st, XML.Tag.P);
            currentStyleName = (String)
                ((Style) paraElement
                    .getAttributes().getAttribute(ElementUtil.STYLE)).getAttribute(XML.Tag.NAME);
                        
            paragraphStyleName = paragraphStyleName == null ?
                currentStyleName : paragraphStyleName;
            if (!paragraphStyleName.equals(currentStyleName)) {
                paragraphStyleName = null;
                break;
            }
            st = paraElement.getEndOffset();                
        } while (st < end);
        
        //third try
        if (paragraphStyleName != null
            && ((paragraphStyleName != null && !paragraphStyleName.equals("Normal")))) {
            styleName = paragraphStyleName;
            return styleName;
        }
        
        st = start;
        
        // List style: a paragraph without list info, a list with no \LIST\ entry, a missing style
        // link or an unresolved link each end the search with no list style.
        do {
            paraElement =
                document.findElement(st, XML.Tag.P);
            
            ListInfo listInfo = ElementUtil.getListInfo(
                paraElement.getAttributes(), documentGroup);
            if (listInfo == null) {
                listStyleName = null;
                break;
            }
            
            int ilfo = listInfo.getListId();
            
            Style listStyle = documentGroup.lookupStyle("\\LIST\\" + ilfo); //$NON-NLS-1$
            if (listStyle == null) {
                listStyleName = null;
                break;
            }

            String slink = (String) listStyle.getAttribute(XML.Tag.STYLE_LINK);
            if (slink == null) {
                listStyleName = null;
                break;
            }
            
            // get list style
            Style lsstyle = documentGroup.lookupStyle("\\ListStyle\\" + slink); //$NON-NLS-1$
            if (lsstyle == null) {
                lsstyle = documentGroup.lookupStyle(slink);
            }
            if (lsstyle == null) {
                listStyleName = null;
                break;
            }
            
            currentStyleName = (String) lsstyle.getAttribute(XML.Tag.NAME);
                        
            listStyleName = listStyleName == null ?
                currentStyleName : listStyleName;
            
            if (!listStyleName.equals(currentStyleName)) {
                listStyleName = null;
                break;
            }
            st = paraElement.getEndOffset();                
        } while (st < end);
            
        //forth try
        if (listStyleName != null) {
            styleName = listStyleName;
            return styleName;
        }
        
        st = start;
        
        // Table style: the first offset outside a table ends the search with no table style.
        do {
            tableElement =
                document.findElement(st, XML.Tag.TBL);
            if (tableElement == null) {
                tableStyleName = null;
                break;
            }
            currentStyleName = (String)
                ((Style) tableElement.getAttributes().getAttribute(ElementUtil.STYLE))
                    .getAttribute(XML.Tag.NAME);
                        
            tableStyleName = tableStyleName == null ?
                currentStyleName : tableStyleName;
            if (!tableStyleName.equals(currentStyleName)) {
                tableStyleName = null;
                break;
            }
            st = tableElement.getEndOffset();                
        } while (st < end);
        
        //fifth try
        if (tableStyleName != null && !tableStyleName.equals("Normal Table")) {
            styleName = tableStyleName;
            return styleName;
        }
        
        // Fallback: paragraphs that all use Normal give Normal; any other case returns null, and
        // parseParagraphFormat then leaves styleName empty.
        if (paragraphStyleName != null && paragraphStyleName.equals("Normal")) {
            styleName = paragraphStyleName;
            return styleName;
        }
        styleName = null;
        
        return styleName;
    }
}
