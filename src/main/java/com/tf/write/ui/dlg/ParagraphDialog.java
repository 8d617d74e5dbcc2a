/*
 * Edits paragraph formatting: alignment, first-line indent, left and right margins, spacing before
 * and after, line spacing and text direction. populateFields fills the controls and builds the
 * preview, then reads the starting values either from a given Style or from the paragraphs that
 * cover the editor selection. When several paragraphs are selected and their values differ, those
 * values are reset to 0 or NOT_SET. onOk compares each control with its starting value and writes
 * only the changed properties. The combo and spin handlers keep the quick line-spacing combo and
 * the line-spacing spin in step and repaint the preview.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.SpinActionEvent;
import com.tf.common.control.event.ColorListener;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.ui.WriteResources2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/** Paragraph alignments and layout dialog
 */
public class ParagraphDialog extends ControlDialog implements DialogTemplates
{
    /** Marked value as untouched format attribute */
    private static final int NOT_SET = -1;
    
    /** Quick line spacing values */
    private static final double[] LINE_SPACING_PERCENTS =
                                   { 100.0,       150.0,       200.0,        0.0,           0.0};

    /**
     * LAST_SPACING_INDEX is 4 and SECOND_LAST_SPACING_INDEX is 3; these two combo entries stand
     * for line-spacing rules 1 and 2 in getLineSpacingIndex and readLineSpacing.
     */
    private static final int LAST_SPACING_INDEX =
    	ParagraphDialog.LINE_SPACING_PERCENTS.length - 1;

    private static final int SECOND_LAST_SPACING_INDEX = LAST_SPACING_INDEX-1;
    
    // Initial/new values
    /** Paragraph start */
    private int selectionStart;
    /** Paragraph end */
    private int selectionEnd;
    /** Align */
    private int alignment;
    /** Indent */
    private int firstLineIndent;
    /** Left margin */
    private int leftMargin;
    /** Right margin */
    private int rightMargin;
    /** Space before */
    private int spacingBefore;
    /** Space after */
    private int spacingAfter;
    /** Line spacing value, 240 per single line */
    private int lineSpacing;
    /** Line spacing rule */
    private int lineSpacingRule;
    /** Outline level */
    private int outlineLevel;
    /** Keep together on/off */
    private boolean keepTogether;
    /** Widow control on/off */
    private boolean widowControl;

    /**
     * Index into LINE_SPACING_PERCENTS computed from the starting rule and spacing; it is NOT_SET
     * when a multi-paragraph selection has mixed rules.
     */
    private int quickLineSpacingIndex;
    
    /** New text flow direction */
    private int textDirection;
    
    /**
     * Created in createPreview during populateFields; the event handlers below call repaint on it
     * without a null check.
     */
    private ParagraphPreview previewPane; // The dialog's preview component

    /**
     * When non-null, onOk writes the changes straight into this style and does not apply a format
     * to the document selection.
     */
    private Style sourceParagraph;

    /**
     * With a null style no fields are read and initialized stays false, so showDialog never shows
     * the dialog.
     */
    public ParagraphDialog(Dialog owner, Style paragraph) {
        super(owner, true, "com/tf/write/ui/dlg/template/DlgParagraph.ui", WriteResources2.getDialogResource());

        if (paragraph == null) {
            initialized = false;
        } else {
            sourceParagraph = paragraph;
            initialized = populateFields();
        }
    }
    
    /**
     * No style is given on this path, so populateFields reads the format from the editor
     * selection.
     */
    public ParagraphDialog(com.tf.write.WriteHost writeHost) {
       super(writeHost, true, "com/tf/write/ui/dlg/template/DlgParagraph.ui", WriteResources2.getDialogResource());
       initialized = populateFields();
   }

    /**
     * initialized is checked after construction, so the dialog is shown only when populateFields
     * returned true.
     */
    public static void showDialog(Dialog owner, Style paragraph) {
        ParagraphDialog dlg = new ParagraphDialog(owner, paragraph);
        if (initialized) {
        	dlg.show();
        } else {
        	dlg = null;
        }
    }
    
    public static void showDialog(com.tf.write.WriteHost writeHost) {
        ParagraphDialog dlg = new ParagraphDialog(writeHost);
        if (initialized) {
        	dlg.show();
        } else {
        	dlg = null;
        }
    }

    /**
     * Each property is written only when its control differs from the value read in
     * populateFields. The target is the source style itself or a new empty StyleAttributes.
     */
    public void onOk()
    {
        WriteEditorPane textView = super.getWriteDocument();
        XMLDocument document;
        AttributeSet2 paragraph; // reset to get only the changed paragraph properties

        if (textView != null)
        {
            // Get editor and paragraph info.
            document = (XMLDocument)textView.getTextDocument();
            paragraph = null;

            // alignment, indent, margins
            paragraph = (sourceParagraph != null) ? (AttributeSet2)sourceParagraph : (AttributeSet2)new StyleAttributes();

            // alignment
            int alignmentIndex = comboIndexToAlignment();
            // Combo entry 0 maps to −1, meaning the alignment is left unchanged.
            if (alignmentIndex != -1 && alignmentIndex != alignment)
            {
                ElementProperties.setAlignment(paragraph, alignmentIndex);
            }

            // indent
            if (isDifferent("IDC_INDENT_SPIN", firstLineIndent))
            {
                // The field is updated before the left margin step because that step uses the new
                // indent.
                firstLineIndent = getSpinInt("IDC_INDENT_SPIN");
                ElementProperties.setFirstLineIndent(paragraph, firstLineIndent);
            }

            // left margin
            int newLeftMargin = getSpinInt("IDC_LEFT_MARGIN_SPIN");

            // a negative first line indent is part of the left margin
            newLeftMargin -= (firstLineIndent < 0 ? firstLineIndent : 0);
            // The spin shows the left margin plus any negative indent (see populateFields), so the
            // indent is taken back out here. Example: margin 720 and indent −360 show as 360; an
            // untouched spin gives 360 + 360 = 720, which matches, so nothing is written.
            if (newLeftMargin != leftMargin)
            {
                leftMargin = newLeftMargin;
                ElementProperties.setLeftIndent(paragraph, leftMargin);
            }

            // right margin
            if (isDifferent("IDC_RIGHT_MARGIN_SPIN", rightMargin))
            {
                ElementProperties.setRightIndent(paragraph, getSpinInt("IDC_RIGHT_MARGIN_SPIN"));
            }

            // spacing
            // paragraph space before
            if (isDifferent("IDC_SPACING_BEFORE_SPIN", spacingBefore)) {
            	ElementProperties.setSpacingBefore(paragraph, getSpinInt("IDC_SPACING_BEFORE_SPIN"));
            }

            // paragraph space after
            if (isDifferent("IDC_SPACING_AFTER_SPIN", spacingAfter)) {
            	ElementProperties.setSpacingAfter(paragraph, getSpinInt("IDC_SPACING_AFTER_SPIN"));
            }
            // style line spacing and line spacing rule
            if (readLineSpacing()) {
            	// readLineSpacing has already stored the new spacing and rule in the fields, and
            	// both are written together.
            	ElementProperties.setLineSpacing(paragraph, lineSpacing);
            	ElementProperties.setLineSpacingRule(paragraph, lineSpacingRule);
            }
            
            // readTextDirection returns true only when a radio button is checked and its direction
            // differs from the one read at start.
            if (readTextDirection() == true) {
            	ElementProperties.setTextDirection(paragraph, textDirection);
            }
            
            // Set paragraph format.
            if (sourceParagraph == null && !paragraph.equals(new StyleAttributes()))
                document.setParagraphFormat(selectionStart, // start
                           selectionEnd - selectionStart, // length
                           paragraph, // attribute
                           false // replace
                           );
        }
        
        // This point is reached even without an editor. Before it, the new attributes are applied
        // from selectionStart over the selection length only when no style was given and the set
        // differs from an empty StyleAttributes.
        super.closeDialog();
    }

    public void actionPerformed(ActionEvent e)
    {
        String cid = this.getComponentId(e.getSource());

        // The tab button opens TabDialog on the same style, which may be null; the event is still
        // passed to the superclass afterwards.
        if (cid.equals("IDC_PARAGRAPH_TAB")) {
            TabDialog.showTabDialog(this, sourceParagraph);
        }
        
        super.actionPerformed(e);
    }

    public void itemStateChanged(ItemEvent event)
    {
        String cid = this.getComponentId(event.getSource());
        
        if (cid.equals("IDC_QUICK_LINE_SPACING")) {
        	// A combo box fires DESELECTED for the old item as well as SELECTED for the new one,
        	// so only the selection is handled.
        	if (event.getStateChange() == ItemEvent.DESELECTED)
        		return;
        	
            // quick line spacing selection changed
            int comboIndex = ((JComboBox)event.getSource()).getSelectedIndex();
            
           // Entries 3 and 4 have no preset percentage and switch the spin to a custom value; the
           // other entries load their preset.
           this.updateLineSpacingControl(comboIndex == SECOND_LAST_SPACING_INDEX ||
        		comboIndex == LAST_SPACING_INDEX, comboIndex);
           previewPane.repaint();
        }
        
        super.itemStateChanged(event);
    }
    
    public void onSpinChanged(ColorListener event)
    {
        String cid = this.getComponentId(event.getSource());
        if (cid.equals("IDC_LINE_SPACING_SPIN"))
        {
        	// Typing a line-spacing value moves the quick combo to entry 3, which readLineSpacing
        	// later stores as rule 2.
        	this.setComboIndex("IDC_QUICK_LINE_SPACING", SECOND_LAST_SPACING_INDEX);
        	previewPane.repaint();
        }
        else if (cid.equals("IDC_INDENT_SPIN") || cid.equals("IDC_LEFT_MARGIN_SPIN") ||
                 cid.equals("IDC_RIGHT_MARGIN_SPIN") || cid.equals("IDC_SPACING_BEFORE_SPIN") ||
                 cid.equals("IDC_SPACING_AFTER_SPIN"))
        {
            previewPane.repaint();
        }
        super.onSpinChanged(event);
    }
    
    /**
     * Same handling as onSpinChanged, applied to spin action events.
     */
    public void handleSpinAction(SpinActionEvent event)
    {
        String cid = this.getComponentId(event.getSource());
        if (cid.equals("IDC_LINE_SPACING_SPIN"))
        {
        	this.setComboIndex("IDC_QUICK_LINE_SPACING", SECOND_LAST_SPACING_INDEX);
        	previewPane.repaint();
        }
        else if (cid.equals("IDC_INDENT_SPIN") || cid.equals("IDC_LEFT_MARGIN_SPIN") ||
                 cid.equals("IDC_RIGHT_MARGIN_SPIN") || cid.equals("IDC_SPACING_BEFORE_SPIN") ||
                 cid.equals("IDC_SPACING_AFTER_SPIN"))
        {
            previewPane.repaint();
        }
        super.handleSpinAction(event);
    }

    /**
     * Returns false when there is no editor or document, and then no values are read. The
     * alignment combo gets a default entry first, followed by the resource strings, which gives
     * the offset of one used in alignmentToComboIndex.
     */
    private boolean populateFields()
    {
        JComboBox<String> cbAlignment = (JComboBox<String>)this.findComponent("IDC_ALIGN_COMBO");
        String[] alignments = WriteResources2.getStrings("ID_CSS_ALIGNMENT_STRING");
        cbAlignment.addItem(WriteResources2.getString("IDS_ALIGN_DEFAULT"));
        for (int i=0; i<alignments.length; i++)
        {
            cbAlignment.addItem(alignments[i]);
        }
        
        // The preview must exist before any handler that repaints it can run.
        createPreview();

        setSpinStep("IDC_INDENT_SPIN", 0);
        TFSpinControl spin = (TFSpinControl)findComponent("IDC_INDENT_SPIN");
        if(spin != null){
        	// Lowers the indent spin's minimum to −100 so that a negative first-line indent can be
        	// shown.
        	spin.setMinimum(-100);
        }
        setSpinStep("IDC_LEFT_MARGIN_SPIN", 0);
        setSpinStep("IDC_RIGHT_MARGIN_SPIN", 0);
        setSpinStep("IDC_SPACING_BEFORE_SPIN", 0);
        setSpinStep("IDC_SPACING_AFTER_SPIN", 0);
        setSpinOptions("IDC_LINE_SPACING_SPIN", 0, true);
        
        addComboItems("IDC_QUICK_LINE_SPACING", "ID_CSS_LINE_SPACING_STRING");
        
        WriteEditorPane textView = super.getWriteDocument();
        XMLDocument document;
        
        if (textView != null && textView.getTextDocument() != null) {
        	document = (XMLDocument)textView.getTextDocument();
        	
        	if (sourceParagraph != null) {
        		readParagraphFormat(
        			sourceParagraph, // properties
        			document.getStyles()); // styles
        	} else {
        		// With no style, the format comes from the editor selection.
        		selectionStart = textView.getSelectionStartOffset();
        		selectionEnd = textView.getSelectionEndOffset();

        		// The loops below treat getLevel() as a paragraph's start offset and getIndex() as
        		// its end, and rely on reset() to move to the next paragraph.
        		XmlContext context = document.getTagIterator(XML.Tag.P);

        		// Single line selected (a cursor)
        		if (selectionStart == selectionEnd) {
        			// Match paragraph containing the selected position
        			while (context.isOpen()) {
        				// Skips any paragraph whose range [level, index] does not contain the
        				// caret.
        				if (selectionStart > context.getIndex() ||
        					selectionStart < context.getLevel()) {
        					context.reset();
        				} else {
        					selectionStart = context.getLevel();
        					selectionEnd = context.getIndex();

        					if (selectionStart != selectionEnd) {
        						// For a non-empty paragraph the end is pulled back by one.
        						// Example: a paragraph from 10 to 25 gives a selection from 10 to
        						// 24.
        						selectionEnd -= 1;	// adjust end position
        					}
        					
        					break;
        				}
        			}

        			// Read paragraph properties
        			readParagraphFormat(
        				document.getParagraphAt(selectionStart).getProperties(), // properties
        				document.getStyles()); // styles
        		} else {
        			// Match first paragraph in range
        			boolean matched = false;

        			// The first paragraph whose end lies past selectionStart supplies the starting
        			// values. Later paragraphs are compared with it, and the loop stops at the
        			// first one that starts at or after selectionEnd.
        			while (context.isOpen()) {
						if (context.getIndex() > selectionStart) {
							PropertyTable e = context.getProperties();

							if (matched == false) {
						        readParagraphFormat(
						            e, // properties
						            document.getStyles()); // styles
						        
						        matched = true;
						    } else {
						        if (context.getLevel() >= selectionEnd) {
							        break; // break outer matching loop
						        }

						        if (alignment != ElementProperties.getAlignment(e)) {
							        // Mixed values are cleared: alignment, spacing rule and
							        // direction become NOT_SET, and size values become 0.
							        // Alignment NOT_SET shows the default combo entry, and rule
							        // NOT_SET leaves the quick combo unset.
							        alignment = NOT_SET;
						        }

						        if (firstLineIndent != ElementProperties.getFirstLineIndent(
						        		e, document.getStyles())) {
							        firstLineIndent = 0;
						        }

						        if (leftMargin != ElementProperties.getLeftIndent(e, document.getStyles())) {
							        leftMargin = 0;
						        }

						        if (rightMargin != ElementProperties.getRightIndent(e)) {
							        rightMargin = 0;
						        }

						        if (spacingBefore != ElementProperties.getSpacingBefore(e)) {
							        spacingBefore = 0;
						        }

						        if (spacingAfter != ElementProperties.getSpacingAfter(e)) {
							        spacingAfter = 0;
						        }
						        
						        if (lineSpacing != ElementProperties.getLineSpacing(e)) {
						        	lineSpacing = 0;
						        }
						        
						        if (lineSpacingRule != ElementProperties.getLineSpacingRule(e)) {
						        	lineSpacingRule = NOT_SET;
						        }
						        
						        if (textDirection != ElementProperties.getTextDirection(e)) {
						        	textDirection = NOT_SET;
						        }

						    }
				        }

						// reset() runs on every pass, including after the first match, so the loop
						// keeps advancing.
						context.reset();
        			}
        		}
        	}
        	
        	// The quick index is derived here, after all reading and merging is done, from the
        	// final lineSpacingRule and lineSpacing.
        	quickLineSpacingIndex = getLineSpacingIndex();
        	setComboIndex("IDC_ALIGN_COMBO", alignmentToComboIndex());
        	setSpinDoubleScaled("IDC_INDENT_SPIN", firstLineIndent);
        	// A negative indent is added into the left margin spin. Example: margin 720 with
        	// indent −360 shows 360; onOk reverses this.
        	setSpinDoubleScaled("IDC_LEFT_MARGIN_SPIN",
        		leftMargin + (firstLineIndent < 0 ? firstLineIndent : 0));
        	setSpinDoubleScaled("IDC_RIGHT_MARGIN_SPIN", rightMargin);
        	setSpinDoubleScaled("IDC_SPACING_BEFORE_SPIN", spacingBefore);
        	setSpinDoubleScaled("IDC_SPACING_AFTER_SPIN", spacingAfter);
        	setComboIndex("IDC_QUICK_LINE_SPACING", quickLineSpacingIndex);
        	
        	// A direction of NOT_SET or any other value falls to default, which selects
        	// left-to-right only when one of the two radio buttons is already checked.
        	switch(textDirection)
        	{
        		case 0: // left to right
        			this.setChecked("IDC_PARAGRAPH_LEFT_RIGHT", true);
        			break;
        		
        		case 1: // right to left
        			this.setChecked("IDC_PARAGRAPH_RIGHT_LEFT", true);
        			break;
        		
        		default:
        			if (this.isChecked("IDC_PARAGRAPH_LEFT_RIGHT") || this.isChecked("IDC_PARAGRAPH_RIGHT_LEFT"))
        				this.setChecked("IDC_PARAGRAPH_LEFT_RIGHT", true);
        			break;
        	}
        	
        	return true;
        }
        return false;
    }

    /** Read current paragraph format and track state */
    private void readParagraphFormat(PropertyTable paragraph, DocumentStyles styles)
    {
        // alignment
        alignment = ElementProperties.getAlignment(paragraph);

        // indent, left right margin
        firstLineIndent = ElementProperties.getFirstLineIndent(paragraph, styles);
        leftMargin = ElementProperties.getLeftIndent(paragraph, styles);
        rightMargin = ElementProperties.getRightIndent(paragraph);

        // space before and after
        spacingBefore = ElementProperties.getSpacingBefore(paragraph);
        spacingAfter = ElementProperties.getSpacingAfter(paragraph);

        // line spacing and line spacing rule
        lineSpacing = ElementProperties.getLineSpacing(paragraph);
        lineSpacingRule = ElementProperties.getLineSpacingRule(paragraph);

        textDirection = ElementProperties.getTextDirection(paragraph);
        outlineLevel = ElementProperties.getOutlineLevel(paragraph);
        // Keep-together is on for values 1 and 2. The outline level, keep-together and
        // widow-control values are read only here and are exposed through the static getters at
        // the end.
        int v = ElementProperties.getKeepTogether(paragraph);
        keepTogether = v == 2 ||
			v == 1;
        widowControl = ElementProperties.getWidowControl(paragraph);
    }

    /**
     * Rule 2 maps to entry 3, rule 1 to entry 4, and NOT_SET stays NOT_SET. Any other rule
     * converts spacing to a whole percentage of 240 per line, so 360 becomes 150 and selects entry
     * 1.
     */
    private int getLineSpacingIndex()
    {
        if (lineSpacingRule == NOT_SET)
        	return NOT_SET;
        else if (lineSpacingRule == 2)
        	return SECOND_LAST_SPACING_INDEX;
        else if (lineSpacingRule == 1)
        	return LAST_SPACING_INDEX;
        else
        {
            // Integer division truncates the value: 300 gives 125, which matches no entry and
            // falls through to entry 3. Spacing from 0 to 2 gives 0, which equals the 0.0 at entry
            // 3.
            int percent = (lineSpacing*100)/240;
            for (int i = 0; i < LINE_SPACING_PERCENTS.length; ++i)
            {
                if (percent == LINE_SPACING_PERCENTS[i])
                    return i;
            }
        }
        
        return SECOND_LAST_SPACING_INDEX;
    }

    /**
     * Alignments 0–3 map to combo entries 1–4 and alignment 5 maps to 5. Alignment 4, NOT_SET and
     * every other value map to the default entry 0.
     */
    private int alignmentToComboIndex()
    {
        switch (alignment)
        {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 5: return 5;
        }
        return 0;
    }

    /**
     * Inverse of alignmentToComboIndex; entry 0 and unknown entries give −1, which onOk treats as
     * no change.
     */
    private int comboIndexToAlignment()
    {
        switch (getComboIndex("IDC_ALIGN_COMBO"))
        {
            case 0: return -1;
            case 1: return 0;
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 5;
        }
        return -1;
    }

    /**
     * A custom value turns the spin's auto mode off. A preset loads its percentage and sets the
     * minimum to UNIT_COUNT.
     */
    private void updateLineSpacingControl(boolean isCustom, int comboIndex)
    {
        TFSpinControl lineSpacing = (TFSpinControl)findComponent("IDC_LINE_SPACING_SPIN");
        lineSpacing.setAutoMode(!isCustom);
        
        if (isCustom)
        {
            // Rule 0 shows the value in UNIT_COUNT units; rules 1 and 2 use the current
            // measurement units from WriteOptions.
            setSpinDoubleScaledOn(lineSpacing, (this.lineSpacingRule == 0) ?
                    UNIT_COUNT : WriteOptions.currentUnits);
            
            // If the spin is still in auto mode, the stored spacing is shown as a percentage of
            // 240; otherwise it is shown as a scaled measurement.
            if (isSpinAutoOn(lineSpacing))
            	lineSpacing.setValue((this.lineSpacing * 100) / 240);
            else
            	setSpinDoubleScaledOn(lineSpacing, this.lineSpacing);
        }
        else
        {
            lineSpacing.setValue(LINE_SPACING_PERCENTS[comboIndex]);
            lineSpacing.setMinimum(UNIT_COUNT);
        }
    }
    
    /**
     * Compares the spin's integer value with the value read at start; onOk uses it to decide
     * whether a property was changed.
     */
    private boolean isDifferent(String id, int value)
    {
        if (getSpinInt(id) == value)
            return false;
        return true;
    }
    
    /**
     * Returns true and updates lineSpacing and lineSpacingRule only when the combo and spin give a
     * new spacing or rule. It returns false when the combo is unset, for example after a mixed
     * selection.
     */
    private boolean readLineSpacing()
    {
        TFSpinControl lineSpacing = (TFSpinControl)findComponent("IDC_LINE_SPACING_SPIN");
        double value;
        
        int spinIndex = getComboIndex("IDC_QUICK_LINE_SPACING");
        if (spinIndex == NOT_SET)
            return false;
        
        // In auto mode the value is a percentage converted to spacing units. Example: entry 1
        // gives 150 × 240 / 100 = 360.
        if (isSpinAutoOn(lineSpacing))
        {
            // Auto valued
            if (lineSpacing.isUnchanged())
            {
                // Value not changed
                value = LINE_SPACING_PERCENTS[spinIndex]*240.0/100.0;
                // An untouched auto spin whose preset equals the current spacing counts as no
                // change, without checking the rule.
                if (this.lineSpacing == value)
                	return false;
            }
            else
            	value = lineSpacing.getValue()*240.0/100.0;
        }
        else
            // Get exact value
            value = getSpinRounded(lineSpacing);
        
        // The rule comes from the combo entry: entry 3 gives 2, entry 4 gives 1, and every other
        // entry gives 0.
        int spacingRule = 0;
        
        if (spinIndex == SECOND_LAST_SPACING_INDEX)
        	spacingRule = 2;
        else if (spinIndex == LAST_SPACING_INDEX)
        	spacingRule = 1;
        
        if (value == this.lineSpacing && spacingRule == lineSpacingRule)
        	// No change
        	return false;
        
        // The double value is truncated to an int when it is stored.
        this.lineSpacing = (int)value;
        this.lineSpacingRule = spacingRule;
        
        return true;
    }

    /**
     * Maps the radio buttons to 0 (left to right) or 1 (right to left). It returns true and stores
     * the value only when one is checked and it differs from textDirection.
     */
    private boolean readTextDirection()
    {
    	int i = -1;
    	
    	if (isChecked("IDC_PARAGRAPH_LEFT_RIGHT"))
    		i = 0;
    	else if (isChecked("IDC_PARAGRAPH_RIGHT_LEFT"))
    		i = 1;
    	
    	if (i == -1)
    		return false; 
    	
    	if (i == textDirection)
    		return false;
    	
    	textDirection = i;
    	
    	return true;
    }
    
    /**
     * The preview is created with a reference to this dialog and placed at 396 by 150 inside the
     * template's IDC_PREVIEW_PANE panel.
     */
    private void createPreview()
    {
    	JPanel allocatedSpace = (JPanel)this.findComponent("IDC_PREVIEW_PANE");
        
        previewPane = new ParagraphPreview(this);
        previewPane.setPreferredSize(new Dimension(396, 150));
        allocatedSpace.add(previewPane);
    }

	/**
	 * These static accessors let other classes in the package read the spacing indexes and the
	 * paragraph values stored in a dialog.
	 */
	static int getLastSpacingIndex()
	{
		return LAST_SPACING_INDEX;
	}

	static int getSecondLastSpacingIndex()
	{
		return SECOND_LAST_SPACING_INDEX;
	}

	static boolean getKeepTogether(ParagraphDialog d){return d.keepTogether;}
	
	static boolean getWidowControl(ParagraphDialog d){return d.widowControl;}
	
	static int getOutlineLevel(ParagraphDialog d){return d.outlineLevel;}
}
