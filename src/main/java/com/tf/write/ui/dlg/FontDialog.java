/*
 * Lets the user edit character formatting for either the current editor selection or a given
 * Style, shows it in a live preview, and writes the edits back on OK. Construction runs
 * initialize(), which builds the controls and reads a baseline into the state fields through
 * loadFromCharacter. For a selection, it then scans every run, and any disagreement turns a field
 * into its mixed marker. updateStyleControls copies that baseline into the controls, and the item,
 * action and key handlers keep exclusive options apart and feed previewTool, which both preview
 * panes draw. onOk compares the controls with the baseline fields, collects mostly the attributes
 * that differ, and applies them to the style or to the selected text.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFColorChooser;
import com.tf.common.control.event.SpinEvent;
import com.tf.common.swing.ImageLoader;
import com.tf.write.FontManager;
import com.tf.write.WriteConstants;
import com.tf.write.WriteOptions;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.TextUtilities;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.UIResources;
import com.tf.write.ui.control.WSpinControl;
import com.tf.write.util.ComboBoxUtil;
import com.tf.write.util.MessageBox;
import com.tf.write.util.NumberValidator;
import com.tf.writefilter.xmlmodel.w.UnderlineTypes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The controls come from the DlgFont.ui template passed to ControlDialog and are reached by their
 * IDC_ names through findComponent and the base-class getters.
 */
public class FontDialog extends ControlDialog implements DialogTemplates {

	// the preview tool holding the styles and attributes 
	FontFormat previewTool;
	
   // The current selection is saved into these variables when the dialog is opened.
   private int startPage, endPage; // selection start and end offsets
   /**
    * Check-box states use STATE_OFF 0, STATE_ON 1 and STATE_DISABLED 2. The selection scan in
    * initialize sets 2 when runs disagree, and isStyleChanged treats a control still in state 2 as
    * unchanged.
    */
   private int boldState; // state of font bold option
   private int italicState; // state of font italic option
   private int underlineState; // option holding if style underlined of not
   private int strikethroughState; // option for single strikethrough
   private int doubleStrikeState; // option for double strikethrough
   /**
    * Null after the selection scan when runs name different fonts; loadFromCharacter otherwise
    * falls back to the document's default font.
    */
   private String firstFontName; //first font name 
   private String secondFontName; // second font name     
   /**
    * Held in half points: updateStyleControls shows fontSize/2 and applyFontSizeEdit stores the
    * entered size times two, so 24 shows as 12. Integer.MIN_VALUE marks mixed sizes.
    */
   private int fontSize; // font size option 
   /**
    * Null when runs disagree, which updateStyleControls shows with no color set in the chooser.
    */
   private Color fontColor; // color of our font
   /**
    * One of SCRIPT_NONE, SCRIPT_SUPER or SCRIPT_SUB, or NO_VALUE2 when mixed; isScriptChanged
    * overwrites it with the check-box result before onOk writes it.
    */
   private int scriptType; // superscript / subscript state
   /**
    * An underline style number as ElementProperties reports it, not a combo index; previousIndex
    * and nextIndex convert between the two. NO_VALUE2 marks mixed styles.
    */
   private int lineStyle; // holding the line style (underline) of the font
   /**
    * Set by updateStyleControls when lineStyle has no combo entry, and cleared as soon as the user
    * changes the line style combo; while it is set, onOk leaves underline and its style untouched.
    */
   private boolean undefinedUnderline;
   private Color lineColor; // line's color 
   /**
    * Holds the size value taken from the font size table at the default index, not a list index.
    */
   private int sizeListIndex; // default font size taken from the size table
   /**
    * While true, isScriptChanged reports no change, so untouched script boxes write nothing; any
    * click on either box clears it.
    */
   private boolean scriptChecked; // true while the script check boxes still show the loaded state
   
   private int shadowState;
   private int outlineState;
   private int embossState;
   private int engraveState;
   private int smallCapsState;
   private int allCapsState;
   private int hiddenState;
   
   /**
    * Scale in percent, or Integer.MIN_VALUE when runs disagree.
    */
   private int fontScale;
   /**
    * Set by loadFromCharacter to 1 for positive spacing, 2 for negative and 0 for none, which are
    * also the IDC_FONT_SPACE combo indexes. isSpacingChanged replaces it with the combo index, and
    * Integer.MIN_VALUE marks mixed values.
    */
   private int spacingMode;
   /**
    * Holds the raw attribute value, shown in the spin divided by 20, until isSpacingChanged
    * replaces it with the spin value itself.
    */
   private double spacingValue;
   /**
    * Same scheme as spacingMode for the IDC_LOCATION combo; locationValue is shown in its spin
    * divided by 2.
    */
   private int locationMode;
   private int locationValue;
   /**
    * Kerning check-box state, with STATE_DISABLED for mixed values; cunningValue is the raw
    * kerning value, shown in the spin divided by 2.
    */
   private int cunningMode;
   private int cunningValue;
   /**
    * Page-setup check state, compared through isStyleChanged in onOk.
    */
   private int pageSetupState;
   
   // predefined constants
   private static final int NO_VALUE2 = -1;
   private static final String IMAGE_PATH = "com/tf/write/ui/image/";	
   private static final int STATE_MIXED = 1;
   private static final int MAX_SCALE = 600;
   private static final int MAX_PREVIEW_WIDTH = 1584;
   private static final int MAX_PREVIEW_HEIGHT = 1584;	
   
   /**
    * Also the third check-box state handed to setCheckState for mixed values.
    */
   private static final int STATE_DISABLED = 2;
   private static final int STATE_OFF = 0;
   private static final int STATE_ON = 1;
   /**
    * Used as spacing and location modes for positive (one) and negative (two) values; they equal
    * LOCATION_UP and LOCATION_DOWN, which is what onOk tests against.
    */
   private static final int STATE_SIZE_TWO = 2;
   private static final int STATE_SIZE_ONE = 1;
   
    private static final int SCRIPT_NONE = 0;
    private static final int SCRIPT_SUPER = 1;
    private static final int SCRIPT_SUB = 2;
    private static final int SPACING_MODE_NONE = 3;
    private static final int LOCATION_NONE = 0;
    private static final int LOCATION_UP = 1;
    private static final int LOCATION_DOWN = 2;
    private static final int CUNNING_NONE = 3;
   
    
	/**
	 * Both panes are built on the same previewTool, so one setter call changes what both show;
	 * repaintPreviews redraws both.
	 */
	private FontPreviewPane previewPane;
	private FontPreviewPane previewPane2;
	/**
	 * When non-null, the dialog edits this style: initialize loads it instead of the selection,
	 * and onOk writes into it without touching the document.
	 */
	private Style style;
	
	/**
	 * A null style leaves initialized false, so show(Dialog, Style) does not display the dialog.
	 */
	public FontDialog( Dialog owner, Style style) {
		super( owner, true, "com/tf/write/ui/dlg/template/DlgFont.ui", UIResources.getResources());
		if(style == null) {
			initialized = false;
		} else {
			this.style = style;
		    initialized = initialize(  );
		}
	}         

    public FontDialog(WriteHost mainframe) {
		super(mainframe, true/*modal*/, "com/tf/write/ui/dlg/template/DlgFont.ui", UIResources.getResources());
		/*
		 * initialize() builds the dialog controls and loads the current settings.
		 */
		initialized = initialize();		
    }

    public FontDialog(Dialog owner) {
		super( owner, true, "com/tf/write/ui/dlg/template/DlgFont.ui", UIResources.getResources());
		/*
		 * initialize() builds the dialog controls and loads the current settings.
		 */
		initialized = initialize();		
    }
    
    /**
     * initialized is read from a static method, so it is a static field shared by all dialogs and
     * holds what the constructor just called set. The dialog is shown only if that constructor's
     * initialize succeeded.
     */
    public static void show( Dialog owner, Style aStyle) {
		FontDialog dialog = new FontDialog(owner, aStyle);			
		if (initialized) {			
		    dialog.setVisible(true);			
		} else {		    
		    dialog = null;
		}
	}

    /**
     * Shows the dialog for the host's current selection; it stays hidden when initialize found no
     * editor pane or document.
     */
    public static void show(WriteHost mainFrame) {
    	
        FontDialog dialog = new FontDialog(mainFrame);
    	
        if (initialized) {
            dialog.setVisible(true);            
        } else {		        
            dialog = null;
        }
    }
    
    public static void show(Dialog owner) {
        FontDialog dialog = new FontDialog(owner);
        
    	if (initialized) {
            dialog.setVisible(true);            
        } else {                        	
                dialog = null;
    	}
    }
    
    /**
     * Holding the operations for the Ok button
     * To change the attributes set for the font. 
     * */
    public void onOk() {
    	// Nothing is read from the controls or applied when there is no editor pane.
    	WriteEditorPane pane = super.getWriteDocument();
    	
		if (pane != null) {
		    XMLDocument doc = (XMLDocument)pane.getXmlDocument();
			AttributeSet2 attributes;
			// With a style, the setters below change it in place; otherwise a fresh
			// StyleAttributes collects only what this method sets, and it is applied to the text
			// at the end.
			if(style != null){
				attributes = style;
			} else {
			    attributes = new StyleAttributes();
			}
			
			// The list order is regular, italic, bold, bold italic, matching the cases. A
			// selection outside 0 to 3, such as the cleared one used for mixed bold or italic,
			// leaves both untouched.
			int listSelection = getListSelectedIndex("IDC_FONT_STYLE_LIST");
			switch(listSelection){
				case 0: ElementProperties.setBold(attributes, false); ElementProperties.setItalic(attributes, false); break;
				case 1: ElementProperties.setBold(attributes, false); ElementProperties.setItalic(attributes, true); break;
				case 2: ElementProperties.setBold(attributes, true); ElementProperties.setItalic(attributes, false); break;
				case 3: ElementProperties.setBold(attributes, true); ElementProperties.setItalic(attributes, true); break;
			}
	    						/* Set Underline */
			if ( !undefinedUnderline ) {
				// Combo index 0 means no underline. Any other index turns underline on with its
				// style (one key holds both: 1 alone would make a thick underline single).
				if( getComboIndex("IDC_FONT_LINE_STYLE") == 0) {
					ElementProperties.setUnderline(attributes, false);
				}else {
					// nextIndex undoes the shift made for the omitted style 1: combo index 1 gives
					// style 2, and index 2 gives style 3.
					ElementProperties.setUnderlineStyle(attributes, nextIndex(getComboIndex("IDC_FONT_LINE_STYLE")));
				}	
			}
			/* Set strike through */
			if (isStyleChanged("IDC_EFT_STRIKETHROUGH_CHKBOX", strikethroughState) )
				ElementProperties.setStrikethrough(attributes, isChecked("IDC_EFT_STRIKETHROUGH_CHKBOX"));
			/* Set double strike through */
			if ( isStyleChanged("IDC_EFT_D_STRIKETHROUGH_CHKBOX", doubleStrikeState) ) {
				// Like strikethrough, each effect here is written only when its box differs from
				// the loaded state and is not in the mixed state.
				ElementProperties.setDoubleStrikethrough(attributes, isChecked("IDC_EFT_D_STRIKETHROUGH_CHKBOX"));
			}
			// The name is written only when the combo text no longer matches the display name of
			// the loaded font.
			if ( isFontChanged("IDC_FONT_FIRST", firstFontName) )			
				ElementProperties.setFirstFontName(attributes, getComboSelectedItem("IDC_FONT_FIRST").toString());
			if ( isFontChanged("IDC_FONT_SECOND", secondFontName) )			
				ElementProperties.setSecondFontName(attributes, getComboSelectedItem("IDC_FONT_SECOND").toString());
			/* Set shadow */
			if ( isStyleChanged("IDC_EFT_SHADOW_CHKBOX", shadowState) ) {
				ElementProperties.setShadow(attributes, isChecked("IDC_EFT_SHADOW_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_OUTLINE_CHKBOX", outlineState) ) {
				ElementProperties.setOutline(attributes, isChecked("IDC_EFT_OUTLINE_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_EMBOSS_CHKBOX", embossState) ) {
				ElementProperties.setEmboss(attributes, isChecked("IDC_EFT_EMBOSS_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_ENGRAVE_CHKBOX", engraveState) ) {
				ElementProperties.setEngrave(attributes, isChecked("IDC_EFT_ENGRAVE_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_SMALL_CAPS_CHKBOX", smallCapsState) ) {
				ElementProperties.setSmallCaps(attributes, isChecked("IDC_EFT_SMALL_CAPS_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_ALL_CAPS_CHKBOX", allCapsState) ) {
				ElementProperties.setAllCaps(attributes, isChecked("IDC_EFT_ALL_CAPS_CHKBOX"));
			}
			if ( isStyleChanged("IDC_EFT_HIDDEN_CHKBOX", hiddenState) ) {
				ElementProperties.setHidden(attributes, isChecked("IDC_EFT_HIDDEN_CHKBOX"));
			}			
			
			/* Set font size
			 * validate the text of the size field, then store the 
			 * entered value in half points
			 * */			
			if(!validateFontSize())
				return;
			// A rejected size has already shown a message and returned, leaving the dialog open.
			// applyFontSizeEdit stores a new size in half points into fontSize: with a loaded 24,
			// typing 12 writes nothing and typing 14 writes 28.
			if ( applyFontSizeEdit() && fontSize != Integer.MIN_VALUE)
				ElementProperties.setFontSize(attributes, fontSize);			
			
			// The color is written only when the chooser holds a color and it is not the loaded
			// Color object.
			if ( isColorChanged("IDC_COLOR", fontColor) ) {
				ElementProperties.setColor(attributes, getColor("IDC_COLOR"));
			}
			// check for superscript / subscript changes
			if ( isScriptChanged() ) {
				// isScriptChanged has already stored the new value into scriptType.
				ElementProperties.setVerticalAlign(attributes, scriptType);
			}
			
			// Underline style and color are considered only when some underline is chosen.
			if(getComboIndex("IDC_FONT_LINE_STYLE")!= 0) {
				System.err.println("isUndefineUnderLine = " + undefinedUnderline);
				/* Check for line style changes */
				if ( isLineStyleChanged() && !undefinedUnderline) {
					// isLineStyleChanged has stored the combo's style number into lineStyle, which
					// is written here.
					ElementProperties.setUnderlineStyle(attributes, lineStyle);
				}
						
				/* Check for line color changes */
				if ( isColorChanged("IDC_LINE_COLOR", lineColor) ) {
					ElementProperties.setUnderlineColor(attributes, getColor("IDC_LINE_COLOR"));
				}
			}
			/** Character spacing */
			if ( fontScale != Integer.MIN_VALUE || !"".equals(getControlText("IDC_FONT_EXTEND")) ) {
				// Scale is checked when the selection had one scale or the user typed into the
				// field; an invalid or out-of-range value shows a message and keeps the dialog
				// open.
				if ( !validateScale() )
					return;
				
				if ( isScaleChanged() )
					ElementProperties.setScale(attributes, fontScale);	
			}
			// isSpacingChanged has replaced spacingMode with the combo index and spacingValue with
			// the spin value. Index 1 scales by 20 and index 2 by -20, so a spin of 1.5 writes 30
			// or -30; index 0 writes the spin value as it is.
			if ( isSpacingChanged() )
					if(spacingMode == LOCATION_UP)
						ElementProperties.setSpacing(attributes, spacingValue*20);
					else if(spacingMode == LOCATION_DOWN)
						ElementProperties.setSpacing(attributes, spacingValue*-20);
					else if(spacingMode == LOCATION_NONE)
							ElementProperties.setSpacing(attributes, spacingValue);		
			// Same pattern with a factor of 2: a spin of 3 writes 6 for index 1 and -6 for index
			// 2.
			if ( isLocationChanged() )
				if(locationMode == LOCATION_UP)
					ElementProperties.setPosition(attributes, locationValue*2);
				else if(locationMode == LOCATION_DOWN)
					ElementProperties.setPosition(attributes, locationValue*-2);
				else if(locationMode == LOCATION_NONE)
					ElementProperties.setPosition(attributes, locationValue);
			
			// A cleared box writes kerning 0 and a checked one writes the spin value times 2; a
			// box in the mixed state writes nothing.
			if ( isCunningChanged() )
				if ( cunningMode == STATE_OFF )
					ElementProperties.setKerning(attributes, 0);
				else if ( cunningMode == STATE_ON)
					ElementProperties.setKerning(attributes, cunningValue*2);				

			if(isStyleChanged("IDC_FONT_PAGE_SETUP", pageSetupState))
				ElementProperties.setPageSetup(attributes, isChecked("IDC_FONT_PAGE_SETUP"));						
			
			// Text changes only when no style is edited and at least one attribute was set, judged
			// by comparing with an empty StyleAttributes. Afterwards the attributes also go into
			// the kit's input attributes, so text typed next uses them.
			if(style == null && !attributes.equals(new StyleAttributes())) {
				int start = pane.getSelectionStart();
				int end = pane.getSelectionEnd();
				Rangeable[] selected = pane.getSelection().getRanges();
				// Each selected range gets at least one character, so an empty range still formats
				// the character at its start.
				if ( (selected != null) && (selected.length > 0) ) {
					for (int i = 0; i < selected.length; i++) {
					    doc.setCharacterAttributes( 
					        selected[i].getStartOffset(), 
					        Math.max(selected[i].getEndOffset() - selected[i].getStartOffset(), 1), 
							attributes, false);
					}
				}else if (start == end) {
					// With only a caret, the word around it is formatted, at least one character
					// long.
					try {
						int wordStart = TextUtilities.getWordStart(pane, start);
						int wordLen = TextUtilities.getWordEnd(pane, wordStart) - wordStart;
						doc.setCharacterAttributes( wordStart, Math.max(1, wordLen), attributes, false);
					} catch (XmlException e) {
						// A failed word lookup is printed, and the attributes still go into the
						// input attributes.
						e.printStackTrace();
					}
				}
				((DocumentEditor) pane.getKit()).getInputAttributes().addAttributes(attributes);
			}
		}
       final DocumentEditor editorKit = (DocumentEditor)pane.getKit();
       // Posts a read of the input attributes to run on the event thread after events already
       // queued.
       SwingUtilities.invokeLater( new Runnable(){
    	   public void run() {
    		   editorKit.getInputAttributes();
    	   }
       });
       // The early returns above skip this, so the dialog closes only after validation passes.
       super.closeDialog();

    }

    /**
     * Color choices go straight to previewTool, and the page default button reloads every control
     * from the stored state; the base-class handler runs after either.
     */
    public void actionPerformed( ActionEvent evt) {		
		String id = getComponentId(evt.getSource());
		if (id.equals("IDC_PAGE_DEFAULT")) {
            updateStyleControls();
		} else if (id.equals("IDC_COLOR")) {
		    previewTool.setColor( getColor("IDC_COLOR") );
		    repaintPreviews();
		} else if (id.equals("IDC_LINE_COLOR")) {
		    previewTool.setUnderlineColor( getColor("IDC_LINE_COLOR") );
		    repaintPreviews();
		}

	    super.actionPerformed( evt);
    }
    
    /**
     * Typing in the size field selects the matching list entry, and arrow keys in the list copy
     * the entry back, keeping both in step.
     */
    public void keyReleased( KeyEvent evt) {
		String id = getComponentId(evt.getSource());
		if ( id != null )
	    if ( id.equals("IDC_STYLE_FONT_SIZE_EDIT") && isEditKey(evt.getKeyCode()) ){
			String text = getControlText("IDC_STYLE_FONT_SIZE_EDIT");
	
			// Text longer than three characters is ignored, and this return also skips the
			// base-class handler.
			if(text.length()>3)
				return;
			setListSelectedValue("IDC_STYLE_FONT_SIZE_LIST",text);
			
		    repaintPreviews();
	    } else if ( id.equals("IDC_STYLE_FONT_SIZE_LIST") && isArrowKey(evt.getKeyCode()) ){
			String text = getListSelectedValue("IDC_STYLE_FONT_SIZE_LIST");
			setControlText("IDC_STYLE_FONT_SIZE_EDIT",text);
			
		    repaintPreviews();
		}
		
		super.keyReleased(evt);
    }

    /**
     * Each branch mirrors a control into previewTool and repaints. Checking one box of an
     * exclusive group unchecks its partners both in the dialog and in the preview.
     */
    public void itemStateChanged( ItemEvent event) {
		String id = getComponentId(event.getSource());
		
		if (id.equals("IDC_FONT_LINE_STYLE")) {
			// Once the user touches the line style, onOk writes underline again, even if the
			// loaded style had no combo entry.
			undefinedUnderline = false;
		    updateLineColorEnabled();
		 	// The preview gets the style number, not the combo index.
		 	previewTool.setUnderlineStyle(nextIndex(getComboIndex("IDC_FONT_LINE_STYLE")));
		    repaintPreviews();
		} else if (id.equals("IDC_EFT_STRIKETHROUGH_CHKBOX")) {
			if ( isChecked("IDC_EFT_STRIKETHROUGH_CHKBOX") ) {
				setChecked("IDC_EFT_D_STRIKETHROUGH_CHKBOX", false);
				previewTool.setStrikethrough(true);
				previewTool.setDoubleStrikethrough(false);
			} else {
                previewTool.setStrikethrough(false);
		    }
		    repaintPreviews();
		} else if (id.equals("IDC_EFT_D_STRIKETHROUGH_CHKBOX")) {
			if ( isChecked("IDC_EFT_D_STRIKETHROUGH_CHKBOX") ) {
				setChecked("IDC_EFT_STRIKETHROUGH_CHKBOX", false);
				previewTool.setStrikethrough(false);
				previewTool.setDoubleStrikethrough(true);
			} else {
				previewTool.setDoubleStrikethrough(false);
            }
		    repaintPreviews();
		} else if (id.equals("IDC_EFT_SUPERSCRIPT_CHKBOX")) {
			if ( isChecked("IDC_EFT_SUPERSCRIPT_CHKBOX") ) {
				setChecked("IDC_EFT_SUBSCRIPT_CHKBOX", false);
				previewTool.setSuperscript(true);
				previewTool.setSubscript(false);
			} else {
                previewTool.setSuperscript(false);
            }
            // Marks the script boxes as changed by the user, so isScriptChanged compares them in
            // onOk.
            scriptChecked = false;                 
		    repaintPreviews();
		} else if (id.equals("IDC_EFT_SUBSCRIPT_CHKBOX")) {
			if ( isChecked("IDC_EFT_SUBSCRIPT_CHKBOX") ) {
				setChecked("IDC_EFT_SUPERSCRIPT_CHKBOX", false);
				previewTool.setSuperscript(false);
				previewTool.setSubscript(true);
			} else {
                previewTool.setSubscript(false);
            }
            scriptChecked = false;
           
		    repaintPreviews();
		} else if ( id.equals("IDC_EFT_SHADOW_CHKBOX") ) {
			if ( isChecked("IDC_EFT_SHADOW_CHKBOX") ) {
				setChecked("IDC_EFT_ENGRAVE_CHKBOX", false);
				setChecked("IDC_EFT_EMBOSS_CHKBOX", false);
				previewTool.setShadow(true);
				previewTool.setEngrave(false);
				previewTool.setEmboss(false);
			}else{
				previewTool.setShadow(false);
            }
		    repaintPreviews();

        } else if ( id.equals("IDC_EFT_OUTLINE_CHKBOX") ) {
			if ( isChecked("IDC_EFT_OUTLINE_CHKBOX") ) {
				setChecked("IDC_EFT_EMBOSS_CHKBOX", false);
				setChecked("IDC_EFT_ENGRAVE_CHKBOX", false);
				previewTool.setOutline(true);
				previewTool.setEngrave(false);
				previewTool.setEmboss(false);
			}else{
				previewTool.setOutline(false);
			}
		repaintPreviews();
        } else if ( id.equals("IDC_EFT_EMBOSS_CHKBOX") ) {
			if ( isChecked("IDC_EFT_EMBOSS_CHKBOX") ) {
				setChecked("IDC_EFT_SHADOW_CHKBOX", false);
				setChecked("IDC_EFT_OUTLINE_CHKBOX", false);
				setChecked("IDC_EFT_ENGRAVE_CHKBOX", false);
				previewTool.setEmboss(true);
				previewTool.setShadow(false);
				previewTool.setOutline(false);
				previewTool.setEngrave(false);
			}else{
				previewTool.setEmboss(false);
			}
    		repaintPreviews();

    	} else if ( id.equals("IDC_EFT_ENGRAVE_CHKBOX") ) {
    		if ( isChecked("IDC_EFT_ENGRAVE_CHKBOX") ) {
				setChecked("IDC_EFT_SHADOW_CHKBOX", false);
				setChecked("IDC_EFT_OUTLINE_CHKBOX", false);
				setChecked("IDC_EFT_EMBOSS_CHKBOX", false);
             previewTool.setEngrave(true);
             previewTool.setShadow(false);
 			previewTool.setOutline(false);
 			previewTool.setEmboss(false);
		   }else{
				previewTool.setEngrave(false);
		   }
            repaintPreviews();

		} else if ( id.equals("IDC_EFT_SMALL_CAPS_CHKBOX") ) {
			if ( isChecked("IDC_EFT_SMALL_CAPS_CHKBOX") ) {
				setChecked("IDC_EFT_ALL_CAPS_CHKBOX", false);
				previewTool.setSmallCaps(true);
				previewTool.setAllCaps(false);
			}else {
				previewTool.setSmallCaps(false);
			}
            repaintPreviews();

		} else if ( id.equals("IDC_EFT_ALL_CAPS_CHKBOX" ) ) {
			if ( isChecked("IDC_EFT_ALL_CAPS_CHKBOX") ) {
				setChecked("IDC_EFT_SMALL_CAPS_CHKBOX", false);
				previewTool.setAllCaps(true);
				previewTool.setSmallCaps(false);
			}else{
				previewTool.setAllCaps(false);
			}
			repaintPreviews();
        } else if ( id.equals("IDC_EFT_HIDDEN_CHKBOX" ) ) {
            if ( isChecked("IDC_EFT_HIDDEN_CHKBOX") ) {
                previewTool.setHidden(true);
            }else {
                previewTool.setHidden(false);
            }
            repaintPreviews();
		} else if ( id.equals("IDC_FONT_FIRST") || id.equals("IDC_FONT_LINE_STYLE") ) {
			// A combo reports the old item as DESELECTED before the new one as SELECTED; only the
			// selected event updates the preview.
			if ( event.getStateChange() == ItemEvent.DESELECTED ) {
				return;
            }
			previewTool.setFirstFont(getSelectedFontItem("IDC_FONT_FIRST"));
		    repaintPreviews();
		} else if ( id.equals("IDC_FONT_SECOND") ) {
		   	if ( event.getStateChange() == ItemEvent.DESELECTED )
		   		return;			
		    previewTool.setSecondFont(getSelectedFontItem("IDC_FONT_SECOND"));
		    repaintPreviews();
		} else if ( id.equals("IDC_FONT_SPACE") || id.equals("IDC_LOCATION") || id.equals("IDC_FONT_CUNNING")) {
			// no preview update for these controls
		}
		super.itemStateChanged(event);
	}
 
   
   /**
    * Order matters here. previewTool must exist before loadFromCharacter calls syncPreview, and
    * the lists and combos must be filled before updateStyleControls selects entries in them.
    * Returns false, leaving the dialog hidden, when no style is given and there is no pane or
    * document.
    */
   private boolean initialize() {
       WriteEditorPane pane = super.getWriteDocument();
       
       createPreviewPanes();
       
       setupFontCombos();

       setupSizeList();
       
       setupStyleList();
	   
	   setupScaleSpacing();
       
	   JComboBox underline = (JComboBox)findComponent("IDC_FONT_LINE_STYLE");
	   underline.setRenderer(new ItemCellRenderer(this));	   

	   new ItemCellRenderer(this);

	   // the underline type at index 1 is not offered
	   for( int i = 0; i < UnderlineTypes.VALUES.length; i++) {
		   // One icon is added per UnderlineTypes value except index 1, so from index 2 on, the
		   // combo index is the type index minus one.
		   if( i == 1 ) {
		   } else {
			   		underline.addItem( ImageLoader.getIcon( "/" + IMAGE_PATH + "underline_" + UnderlineTypes.VALUES[i] + ".gif", FontDialog.class) );
		   }
	   }
       
        if (style != null) {
            // A style supplies the baseline directly, with no selection scan.
            loadFromCharacter( style);
        } else {
	        // load formatting attributes from the character formatting
	        if (pane == null || pane.getXmlDocument() == null) {
	    	    return false;
	        }																		
		    XMLDocument doc = ( XMLDocument) pane.getXmlDocument();	   	    
		    XMLEditorKit kit = (XMLEditorKit) pane.getKit();
		    
		    startPage = pane.getSelectionStart();
		    endPage = pane.getSelectionEnd();
	
		    // The input attributes give the baseline, and the scan below compares every run in the
		    // selection against it.
		    AttributeSet2 attrs = kit.getInputAttributes();
		    loadFromCharacter(attrs);
	
			// Baseline booleans for the scan, since the state fields hold ints.
			boolean bold = ElementProperties.isBold(attrs);
			boolean italic = ElementProperties.isItalic(attrs);
			boolean underline2 = ElementProperties.isUnderline(attrs);
			boolean strikethrough = ElementProperties.isStrikethrough(attrs);
			boolean doubleStriketrough = ElementProperties.isDoubleStrikethrough(attrs);
			boolean shadow = ElementProperties.isShadow(attrs);
			boolean outline = ElementProperties.isOutline(attrs);
			boolean emboss = ElementProperties.isEmboss(attrs);
			boolean engrave = ElementProperties.isEngrave(attrs);
			boolean smallCaps = ElementProperties.isSmallCaps(attrs);
			boolean allCaps = ElementProperties.isAllCaps(attrs);
			boolean hidden = ElementProperties.isHidden(attrs);
			ElementProperties.isFitToText(attrs);
			boolean pageSetupA = ElementProperties.isPageSetup(attrs);	
			
	        doc.setActiveTag(XML.Tag.RUN_PROPERTIES);
	        
	        // Loading the attributes of every selected range:
	        Rangeable[] ranges = pane.getSelectedRanges();
			
			// Each range is walked paragraph by paragraph and each paragraph run by run. Any run
			// that differs from the baseline turns that field into its mixed marker, which later
			// runs cannot undo.
			if((ranges != null) && (ranges.length > 0)){															
	            for(int rangeCntr = 0; rangeCntr < ranges.length; rangeCntr++){
	                //Each range has a Start offset and an End offset:
					int startOffset = ranges[rangeCntr].getStartOffset();
					// The end is moved back one so the last selected character counts, but never
					// before the start: a range from 10 to 15 scans offsets 10 to 14, and an empty
					// range at 10 scans offset 10.
					int endOffset = Math.max(ranges[rangeCntr].getEndOffset()-1, startOffset);
					
					// Paragraphs are indexed within the parent of the paragraph at the range
					// start, so paraFrom and paraTo index its children.
					Element element = doc.getParagraphElement(ranges[rangeCntr].getStartOffset());
					Element parent = element.getParentElement();
					int paraFrom = parent.getElementIndex(startOffset);
					int paraTo = parent.getElementIndex(endOffset);
					for(int parCntr = paraFrom; parCntr <= paraTo; parCntr++){
						element = parent.getElement(parCntr);
						int fromOffset, toOffset;
						// In the first paragraph, runs go from the run holding startOffset to the
						// run holding endOffset, or to the last run if the range goes past the
						// paragraph. The last paragraph starts at run 0, and middle paragraphs
						// take all their runs.
						if(parCntr == paraFrom){
							fromOffset = element.getElementIndex(startOffset);
							if(endOffset < element.getEndOffset())
								toOffset = element.getElementIndex(endOffset);
							else
								toOffset = element.getElementCount()-1;
						}else if(parCntr == paraTo) {
							fromOffset = 0;
							toOffset = element.getElementIndex(endOffset);
						} else {
							fromOffset = 0;
							toOffset = element.getElementCount()-1;
						}
						
						for(int lineCntr = fromOffset; lineCntr <= toOffset; lineCntr++){
							PropertyTable attrib = element.getElement(lineCntr).getAttributes();
							
							if(bold != ElementProperties.isBold(attrib))
								boldState = STATE_DISABLED;
							
							if(italic != ElementProperties.isItalic(attrib))
								italicState = STATE_DISABLED;
					
							if(underline2 != ElementProperties.isUnderline(attrib))
								underlineState = STATE_DISABLED;
							
							if(strikethrough != ElementProperties.isStrikethrough(attrib))
								strikethroughState = STATE_DISABLED;
							
							if(doubleStriketrough != ElementProperties.isDoubleStrikethrough(attrib))
								doubleStrikeState = STATE_DISABLED;
							
							if(shadow != ElementProperties.isShadow(attrib))
								shadowState = STATE_DISABLED;
							
							if(outline != ElementProperties.isOutline(attrib))
								outlineState = STATE_DISABLED;
							
							if(emboss != ElementProperties.isEmboss(attrib))
								embossState = STATE_DISABLED;
							
							if(engrave != ElementProperties.isEngrave(attrib))
								engraveState = STATE_DISABLED;
							
							if(smallCaps != ElementProperties.isSmallCaps(attrib))
								smallCapsState = STATE_DISABLED;
							
							if(allCaps != ElementProperties.isAllCaps(attrib))
								allCapsState = STATE_DISABLED;
							
							if(hidden != ElementProperties.isHidden(attrib))
								hiddenState = STATE_DISABLED;
							
							// Names are compared ignoring case; once null, a name stays null for
							// the rest of the scan.
							if(firstFontName != null && (!firstFontName.equalsIgnoreCase(ElementProperties.getFirstFontName(attrib))) )
								firstFontName = null;
							
							if(secondFontName != null && (!secondFontName.equalsIgnoreCase(ElementProperties.getSecondFontName(attrib))))
								secondFontName = null;
							// Once the size is MIN_VALUE, no real size equals it, so the field
							// stays mixed.
							if(fontSize != ElementProperties.getFontSize(attrib))
								fontSize = Integer.MIN_VALUE;
							
							// Colors are compared as references with !=.
							if(fontColor != ElementProperties.getColor(attrib))
								fontColor = null;	
							
							if(scriptType != ElementProperties.getVerticalAlign(attrib))
								scriptType = NO_VALUE2;
							
							if(lineStyle != ElementProperties.getUnderlineStyle(attrib))
								lineStyle = NO_VALUE2;
								
							if(lineColor != ElementProperties.getUnderlineColor(attrib))
								lineColor = null;
							
							if(fontScale != ElementProperties.getScale(attrib))
								fontScale = Integer.MIN_VALUE;
							
							// A mismatch sets both mode and value to Integer.MIN_VALUE, so the
							// later comparisons keep them mixed.
							if(Double.compare(spacingValue, ElementProperties.getSpacing(attrib)) != 0){
								spacingMode = Integer.MIN_VALUE;
								spacingValue = Integer.MIN_VALUE;
							}
							
							if(Double.compare(locationValue, ElementProperties.getPosition(attrib)) != 0){
								locationMode = Integer.MIN_VALUE;
								locationValue = Integer.MIN_VALUE;
							}
							
							// Mixed kerning puts the check box into the mixed state and clears the
							// value.
							if(cunningValue != ElementProperties.getKerning(attrib)){
								cunningMode = STATE_DISABLED;
								cunningValue = Integer.MIN_VALUE;
							}
							
							if(pageSetupA != ElementProperties.isPageSetup(attrib))
								pageSetupState = STATE_DISABLED;
						}
					}
				}
			}	        
	    }
        
        // The loaded state is pushed into the controls before resetControls disables and hides the
        // parts the dialog does not offer.
        updateLineColorEnabled();
		updateStyleControls();
		resetControls();
        return true;
   }
   
       /**
        * Disables the effect and caps boxes, the emphasis controls and the page default button,
        * removes the character spacing tab, and hides several panels. The loaded states of these
        * controls still reach the comparisons in onOk.
        */
       private void resetControls() {
		   setComponentEnabled("IDC_EFT_SHADOW_CHKBOX", false);
		   setComponentEnabled("IDC_EFT_OUTLINE_CHKBOX", false);
		   setComponentEnabled("IDC_EFT_EMBOSS_CHKBOX", false);
		   setComponentEnabled("IDC_EFT_ENGRAVE_CHKBOX", false);

		   setComponentEnabled("IDC_EFT_SMALL_CAPS_CHKBOX", false);
		   setComponentEnabled("IDC_EFT_ALL_CAPS_CHKBOX", false);
		   setComponentEnabled("IDC_EFT_HIDDEN_CHKBOX", false);

           ((JComboBox) findComponent("IDC_EMPHASIS_MARK_COMBO")).setEnabled(false);
           setLabelEnabled( "IDC_EMPHASIS_MARK_LABEL", false);
		   setComponentEnabled("IDC_PAGE_DEFAULT", false);  
		   
		   // hide the character spacing tab
		   JPanel characterSpacingPane = (JPanel)findComponent("IDC_LETTER_SPACE");
		   characterSpacingPane.setVisible(false);
		   characterSpacingPane.setEnabled(false);
		   // The tab is taken out of the JTabbedPane that holds it, not just hidden.
		   final JTabbedPane jtab = (JTabbedPane) characterSpacingPane.getParent();
		   jtab.remove(characterSpacingPane);
           ((JPanel)findComponent("IDC_CHA_SPACE_PANEL")).setVisible(false);

		   ((JPanel)findComponent("IDC_IMPACT_PANEL2")).setVisible(false);
		   ((JPanel)findComponent("IDC_IMPACT_PANEL3")).setVisible(false);

		   ((JButton)findComponent("IDC_PAGE_DEFAULT")).setVisible(false);
		   
		   ((JPanel)findComponent("IDC_EMPHASIS_PANEL")).setVisible(false);
   }
   /**
    * Does a case-insensitive search of a combo's items and returns NO_VALUE2 for a null item or no
    * match. Every item must be a String, or the cast fails.
    */
   public int findItemIndex(String compId, String item) {
       if (item != null) {
	        JComboBox cb = (JComboBox) findComponent(compId);
	
	    for (int i = 0; i < cb.getItemCount(); i++) {
	    		String cbItem = (String)cb.getItemAt(i);
	    		if (cbItem!=null && cbItem.equalsIgnoreCase(item)) {
	    			return (i);
	    		}
	        }
       }
       return NO_VALUE2;
     }
   
	/**
	 * Returns the selected item cast to String; this is null when nothing is selected.
	 */
	public String getSelectedText(String compId) {
		JComboBox cb = (JComboBox) findComponent(compId);
		return (String)cb.getSelectedItem();
	}
	
	
	/**
	 * Reads one attribute table into the baseline fields, turning booleans into 0 or 1, then
	 * copies them to the preview.
	 */
	private void loadFromCharacter(PropertyTable attributes) {
        // load the bold and italic state of the font
        boldState = ElementProperties.isBold( attributes)?1:0;
        italicState = ElementProperties.isItalic( attributes)?1:0;

        // load the underline state
        underlineState = ElementProperties.isUnderline(attributes)?1:0;
        
        // load the strike through and effect states
        strikethroughState = ElementProperties.isStrikethrough(attributes)?1:0;
        doubleStrikeState = ElementProperties.isDoubleStrikethrough(attributes)?1:0;
        shadowState = ElementProperties.isShadow(attributes)?1:0;
        outlineState = ElementProperties.isOutline(attributes)?1:0;
        embossState = ElementProperties.isEmboss(attributes)?1:0;
        engraveState = ElementProperties.isEngrave(attributes)?1:0;
        smallCapsState = ElementProperties.isSmallCaps(attributes)?1:0;
        allCapsState = ElementProperties.isAllCaps(attributes)?1:0;
        hiddenState = ElementProperties.isHidden(attributes)?1:0;

        //load the font setting, falling back to the document defaults
        firstFontName = ElementProperties.findFirstFontName(attributes);        
        // A missing font name falls back to the document's default font: index 0 for the first
        // font and 1 for the second.
        if(firstFontName == null){
        	firstFontName = FontManager.getDefaultFontName((XMLDocument)getWriteDocument().getDocumentModel(), 0);
        }
        
        secondFontName = ElementProperties.findSecondFontName(attributes);          
        if(secondFontName == null){
        	secondFontName = FontManager.getDefaultFontName((XMLDocument)getWriteDocument().getDocumentModel(), 1);
        }
        fontSize = ElementProperties.getFontSize(attributes);
        fontColor = ElementProperties.getColor(attributes);
        scriptType = ElementProperties.getVerticalAlign(attributes);        
        lineStyle = ElementProperties.getUnderlineStyle(attributes);
        lineColor = ElementProperties.getUnderlineColor(attributes);
        fontScale = ElementProperties.getScale(attributes);    
        spacingValue = ElementProperties.getSpacing(attributes);
        // The sign decides the mode: positive gives 1, negative 2 and zero 0, matching the spacing
        // combo indexes; for example, -40 gives mode 2.
        if(spacingValue > 0)
			spacingMode = STATE_SIZE_ONE;
		else if(spacingValue < 0)
			spacingMode = STATE_SIZE_TWO;	
		else if (spacingValue == 0)
			spacingMode = LOCATION_NONE;
		
		locationValue = ElementProperties.getPosition(attributes);  
        if(locationValue > 0)
			locationMode = STATE_SIZE_ONE;
		else if(locationValue < 0)
			locationMode = STATE_SIZE_TWO;	
		else if (locationValue == 0)
			locationMode = LOCATION_NONE;
		
        cunningValue = ElementProperties.getKerning(attributes);
        // Any positive kerning sets mode 1, and anything else sets mode 0.
        if(cunningValue > 0)
            cunningMode = STATE_SIZE_ONE;
        else 
            cunningMode = LOCATION_NONE;
        pageSetupState = ElementProperties.isPageSetup(attributes)?1:0;
		/* check for preview pane and sets the property value of them
		 * by using the previewTool
		 * */
		syncPreview();		
    }
   /**
    * Both panes get a 380 by 60 preferred size and share the one FontFormat.
    */
   private void createPreviewPanes(){
	   JPanel pp = (JPanel)findComponent("IDC_PREVIEW_PANE");
	   previewTool = new FontFormat(this);
	   previewPane = new FontPreviewPane(this, previewTool);
	   previewPane.setPreferredSize(new Dimension(380, 60));
	   pp.add(previewPane);
	   
	   JPanel pp2 = (JPanel)findComponent("IDC_PREVIEW_PANE2");
	   previewPane2 = new FontPreviewPane(this, previewTool);
	   previewPane2.setPreferredSize(new Dimension(380, 60));
	   pp2.add(previewPane2);
   }
   /**
    * Copies the baseline into previewTool; it does nothing until createPreviewPanes has run.
    */
   private void syncPreview() {
       // pass the loaded states to the preview tool
       if ( previewTool != null) {
            previewTool.setBold(toBoolean(boldState));
            previewTool.setItalic(toBoolean(italicState));
            previewTool.setStrikethrough(toBoolean(strikethroughState));
            previewTool.setDoubleStrikethrough(toBoolean(doubleStrikeState));
            previewTool.setShadow(toBoolean(shadowState));
            previewTool.setOutline(toBoolean(outlineState));
            previewTool.setEmboss(toBoolean(embossState));
            previewTool.setEngrave(toBoolean(engraveState));
            previewTool.setSmallCaps(toBoolean(smallCapsState));
			previewTool.setAllCaps(toBoolean(allCapsState));
			previewTool.setHidden(toBoolean(hiddenState));
            previewTool.setFirstFont(firstFontName);
            previewTool.setSecondFont(secondFontName);
			switch(scriptType){
				case SCRIPT_NONE: previewTool.setSuperscript(false); previewTool.setSubscript(false); break;
				case SCRIPT_SUPER: previewTool.setSuperscript(true); break;
				case SCRIPT_SUB: previewTool.setSubscript(true); break;
				// A mixed script value, NO_VALUE2, previews as neither superscript nor subscript.
				default: previewTool.setSuperscript(false); previewTool.setSubscript(false); break;
			}
            // fontSize is in half points, so 24 previews as 12.
            previewTool.setFontSize(fontSize/2);
            previewTool.setColor(fontColor);
            previewTool.setUnderlineStyle(lineStyle);
            previewTool.setUnderlineColor(lineColor);
       }
  }
   
  /**
   * Both font combos are editable. The second is filled only when FontManager has secondary fonts;
   * otherwise it and its label are hidden.
   */
  private void setupFontCombos(){
	   // Sets edit control for combo box
	   ((JComboBox)findComponent("IDC_FONT_FIRST")).setEditable(true);
	   ((JComboBox)findComponent("IDC_FONT_SECOND")).setEditable(true);

	   FontManager.fillFontCombo( ( JComboBox)findComponent("IDC_FONT_FIRST"));
	   if (FontManager.getSecondaryFontCount() > 0 ) {
		   FontManager.fillSecondaryFontCombo( (JComboBox)findComponent("IDC_FONT_SECOND"));
	   } else {
		   // Hiding the second font Options
		   ((Component)findComponent("IDC_LBL_FONT_SECOND")).setVisible(false);
		   ((JComboBox)findComponent("IDC_FONT_SECOND")).setVisible(false);

	   }
   }

	/**
	 * Fills and initializes the scale, spacing and location controls.
	 */

	public void setupScaleSpacing() {	   
		// These defaults apply before the loaded state: scale at index 2, spacing and location at
		// their first entries, and kerning and page setup checked. updateStyleControls then
		// overrides them.
		JComboBox extendCombo = (JComboBox)findComponent("IDC_FONT_EXTEND");
		extendCombo.setEditable(true);		
		addComboItems("IDC_FONT_EXTEND", "ID_FONT_SCALE");			
		int index = 2;				
		selectComboIndex(extendCombo,index);

       	/** Character spacing */
       addComboItems("IDC_FONT_SPACE", "ID_FONT_SPACING");
	   setComboIndex("IDC_FONT_SPACE", 0);
       
	   addComboItems("IDC_LOCATION", "ID_FONT_LOCATION");       
	   setComboIndex("IDC_LOCATION", 0);
	   setChecked("IDC_FONT_CUNNING",true);
	   setChecked("IDC_FONT_PAGE_SETUP",true);
	}

	/**
	 * Consumes every spin event without further handling.
	 */
	public void onSpinChanged( SpinEvent checkEvent) {
		checkEvent.consume();
		WSpinControl spinner = (WSpinControl)checkEvent.getSource();
   }


	/**
	 * Pushes the baseline fields into the controls; initialize calls it, and so does the page
	 * default button.
	 */
	private void updateStyleControls() {
	    JList styleList = (JList)findComponent("IDC_FONT_STYLE_LIST");
	    
		// Mixed bold or italic clears the list selection. Otherwise both on gives index 3, bold
		// alone 2, italic alone 1, and neither 0.
		if ( (boldState == STATE_DISABLED) || (italicState == STATE_DISABLED) ) {	        
			styleList.clearSelection();	
	    }else  if( boldState == STATE_ON && italicState == STATE_ON) {
			setListSelectedIndex("IDC_FONT_STYLE_LIST",3);	        
			styleList.ensureIndexIsVisible( 3);	        
			setFieldText("IDC_FONT_STYLE_LIST",getListSelectedValue("IDC_FONT_STYLE_LIST"));	              
	    	} else if ( boldState == STATE_ON) {	           
				setListSelectedIndex("IDC_FONT_STYLE_LIST",2);	           
	    	} else if ( italicState == STATE_ON) {
				setListSelectedIndex("IDC_FONT_STYLE_LIST",1);	            
			} else {
				setListSelectedIndex("IDC_FONT_STYLE_LIST",0);	       
			}				
			setFieldText("IDC_FONT_STYLE_EDIT",getListSelectedValue("IDC_FONT_STYLE_LIST"));	       	    

		
		// Set font style checkboxes
	    setCheckState("IDC_EFT_STRIKETHROUGH_CHKBOX", strikethroughState);
	    setCheckState("IDC_EFT_D_STRIKETHROUGH_CHKBOX", doubleStrikeState);	 
	    setCheckState("IDC_EFT_SHADOW_CHKBOX", shadowState);
	    setCheckState("IDC_EFT_OUTLINE_CHKBOX", outlineState);
	    setCheckState("IDC_EFT_EMBOSS_CHKBOX", embossState);
	    setCheckState("IDC_EFT_ENGRAVE_CHKBOX", engraveState);
	    setCheckState("IDC_EFT_SMALL_CAPS_CHKBOX", smallCapsState);
	    setCheckState("IDC_EFT_ALL_CAPS_CHKBOX", allCapsState);
	    setCheckState("IDC_EFT_HIDDEN_CHKBOX", hiddenState);
		
		// Set combo boxes
		
		ComboBoxUtil.selectItem((JComboBox)findComponent("IDC_FONT_FIRST"), FontManager.getDisplayName(firstFontName));

		// The second combo is matched by display name. If that name is absent, the stylesheet
		// style "\FONT\" plus the name is looked up, and its ALT_NAME is selected when it has one.
		String valueCombo = FontManager.getDisplayName(secondFontName);
		JComboBox jComboBox = ((JComboBox)findComponent("IDC_FONT_SECOND"));
		boolean contain = false;
		for (int i=0; i<jComboBox.getModel().getSize(); i++){
			if(	jComboBox.getModel().getElementAt(i).equals(valueCombo)){
				contain = true;
				break;
			}
		}
		if (contain){
			ComboBoxUtil.selectItem(jComboBox, valueCombo);
		}else{
			// look up the font style to use its alternative name
			String style = "\\FONT\\" + valueCombo;
			Style style_ = ((XMLDocument)getWriteDocument().getXmlDocument()).getStyleSheet().getStyle(style);
			if(style_!=null){
				String altName = (String)style_.getAttribute(XML.Tag.ALT_NAME);
				if(altName!=null){
					ComboBoxUtil.selectItem(jComboBox, altName);
				}else{
					ComboBoxUtil.selectItem(jComboBox, valueCombo);
				}
			}else{
				ComboBoxUtil.selectItem(jComboBox, valueCombo);
			}
		}

	    // font size
	
	    JList sizeList = (JList)findComponent("IDC_STYLE_FONT_SIZE_LIST");
	   
	    sizeList.clearSelection();
	    // An empty size field stands for mixed sizes. Otherwise the half-point value is halved, so
	    // 24 shows 12, and the matching list entry is selected if there is one.
	    if(fontSize == Integer.MIN_VALUE){
	        setControlText("IDC_STYLE_FONT_SIZE_EDIT","");
	    }else{
	    	setControlText("IDC_STYLE_FONT_SIZE_EDIT",String.valueOf(fontSize/2));
		    
		    setListSelectedValue("IDC_STYLE_FONT_SIZE_LIST",getControlText("IDC_STYLE_FONT_SIZE_EDIT"));	       		  			    
	    }
	    // color 
	    if(fontColor == null){
            // A null color, from mixed runs, gets a fixed color index and display state instead of
            // a color.
            TFColorChooser colorCombo = (TFColorChooser)findComponent("IDC_COLOR");
			colorCombo.setColorIndex( 12);
			colorCombo.setDisplayState(3);
	    }else{
            setColor("IDC_COLOR",fontColor);
	    }
	    // script
		switch(scriptType){
			case SCRIPT_NONE : setChecked("IDC_EFT_SUPERSCRIPT_CHKBOX", false);
                    					  setChecked("IDC_EFT_SUBSCRIPT_CHKBOX", false);
                    					  break;
			case SCRIPT_SUPER: setChecked("IDC_EFT_SUPERSCRIPT_CHKBOX", true);
                    					  break;
			case SCRIPT_SUB  : setChecked("IDC_EFT_SUBSCRIPT_CHKBOX", true);
                    					 break;
			               // A mixed script value puts both boxes into the third check state.
			               default:  setCheckState("IDC_EFT_SUPERSCRIPT_CHKBOX", STATE_DISABLED);
                                         setCheckState("IDC_EFT_SUBSCRIPT_CHKBOX", STATE_DISABLED);
			                             break;
		}
		// Marks the script boxes as showing the loaded state, so onOk writes script only after the
		// user changes one.
		scriptChecked = true;
        // underline
	    if (previousIndex(lineStyle) == NO_VALUE2) {
		    // previousIndex gives NO_VALUE2 for style 1 and for NO_VALUE2, which have no combo
		    // entry, and the combo is then left as it is; otherwise style 3, for example, selects
		    // index 2.
		    undefinedUnderline = true;
		} else {		    
	    	setComboIndex("IDC_FONT_LINE_STYLE", previousIndex(lineStyle));
		}	    
	    // underline color	
	    
	    if(lineColor == null){
	        TFColorChooser lineColorCombo = (TFColorChooser)findComponent("IDC_LINE_COLOR");
	        lineColorCombo.setColorIndex( 12);
	        lineColorCombo.setDisplayState(3);
	    }else{
	    	setColor("IDC_LINE_COLOR",lineColor);
	    }
	    
	    
		// Mixed scale clears the selection; a known scale shows as text such as 100%.
		if(fontScale == Integer.MIN_VALUE){
			((JComboBox)findComponent("IDC_FONT_EXTEND")).setSelectedIndex(-1);			
		} else {
			((JComboBox)findComponent("IDC_FONT_EXTEND")).getEditor().setItem(String.valueOf(fontScale+"%"));			
		}			
		
		// The spin shows the stored value divided by 20, and the sign picks the combo entry: 30
		// shows 1.5 at index 1, -30 shows 1.5 at index 2, and 0 clears the spin at index 0.
		if(spacingMode == Integer.MIN_VALUE){
			setComboIndex("IDC_FONT_SPACE",-1);		
			clearSpin("IDC_SPACE_VALUE");		
		} else {
			if(spacingValue > 0){
				setSpinValue("IDC_SPACE_VALUE",spacingValue/20);
				setComboIndex("IDC_FONT_SPACE",1);
			} else if (spacingValue < 0){
				setSpinValue("IDC_SPACE_VALUE",spacingValue/20*-1);
				setComboIndex("IDC_FONT_SPACE",2);
			} else if (spacingValue == 0){
				setSpinValue("IDC_SPACE_VALUE",spacingValue);	
				clearSpin("IDC_SPACE_VALUE");			
				setComboIndex("IDC_FONT_SPACE",0);
			}
		}
		// Same scheme, halved: 6 shows 3 at index 1, -6 shows 3 at index 2, and a zero value
		// clears the spin at index 0.
		if(locationMode == Integer.MIN_VALUE){
			setComboIndex("IDC_LOCATION",-1);		
			clearSpin("IDC_VALUE_LOCATION");		
		} else {			
			if(locationValue > 0){
				setSpinValueInt("IDC_VALUE_LOCATION",locationValue/2);
				setComboIndex("IDC_LOCATION",1);
			} else if (locationValue < 0){
				setSpinValueInt("IDC_VALUE_LOCATION",locationValue/-2);
				setComboIndex("IDC_LOCATION",2);
			} else if (locationMode == LOCATION_NONE){
				setSpinValueInt("IDC_VALUE_LOCATION",locationValue);
				clearSpin("IDC_VALUE_LOCATION");	
				setComboIndex("IDC_LOCATION",0);
			}
		}
		setCheckState("IDC_FONT_CUNNING",cunningMode);
		// Mode 2 is the mixed state. Otherwise any value of 0 or more checks the box and puts half
		// the value in the spin, so 4 shows 2; a negative value unchecks the box and clears the
		// spin.
		if(cunningMode == 2){
			clearSpin("IDC_FONT_CUNNING_OVER");
		} else {
			if(cunningValue >= LOCATION_NONE) {
				setCheckState("IDC_FONT_CUNNING",LOCATION_UP);
				setSpinValueInt("IDC_FONT_CUNNING_OVER",cunningValue/2);
			} else {
				setCheckState("IDC_FONT_CUNNING",LOCATION_NONE);
				clearSpin("IDC_FONT_CUNNING_OVER");
			}		
		}
		// Page setup is set both as a check state and as the tri-state.
		setCheckState("IDC_FONT_PAGE_SETUP",pageSetupState);
		((TFCheckBox)findComponent("IDC_FONT_PAGE_SETUP")).setTriState(pageSetupState);		

	}

	/**
	 * Maps an underline style to a combo index: 0 stays 0, and n becomes n-1 (style 3 goes to
	 * index 2). NO_VALUE2 passes through, and style 1, which the combo omits, also gives NO_VALUE2.
	 */
	private int previousIndex(int number){
		if(number == 1)
			return NO_VALUE2;
		if(number != NO_VALUE2){
			if(number == LOCATION_NONE)
				return LOCATION_NONE;
			else 
				return (number - 1); 
		}
		return NO_VALUE2;	
	}
	
	/**
	 * Inverse of previousIndex for combo indexes: 0 stays 0, NO_VALUE2 passes through, and n
	 * becomes n+1, so index 2 gives style 3.
	 */
	private int nextIndex(int number){
		if(number != NO_VALUE2){
			if(number == LOCATION_NONE)
				return LOCATION_NONE;
			else				
		        return (number + 1);	
		}
		return NO_VALUE2;	
	}
	
	/**
	 * Fills the size list from FONT_SIZE_TABLE, selects a default entry and copies it into the
	 * size field.
	 */
	private void setupSizeList(){
	   JList sizeList = (JList)findComponent("IDC_STYLE_FONT_SIZE_LIST");
	   sizeList.setVisibleRowCount(3);
	   sizeList.setFixedCellHeight(15);
	   sizeList.addMouseListener( new FontSizeListMouseHandler(this) );
	   //load the font size values to the list
	   for(int i = 0; i < WriteConstants.FONT_SIZE_TABLE.length; i++){
	      ((DefaultListModel)sizeList.getModel()).addElement(Integer.toString(WriteConstants.FONT_SIZE_TABLE[i]));		
	   }
	   
	   // The default size is the table entry at WriteOptions.unitsFlag, as FontRegistry reads it.
	   int defaultIndex = Math.max(0, Math.min(WriteOptions.unitsFlag, WriteConstants.FONT_SIZE_TABLE.length - 1));
       // The index is clamped into the table: with 10 entries, a unitsFlag of 12 gives 9, and a
       // negative one gives 0.
       selectListIndex(sizeList, defaultIndex);
	   sizeList.ensureIndexIsVisible(defaultIndex);
	   sizeListIndex = WriteConstants.FONT_SIZE_TABLE[defaultIndex];
	   
	   setControlText("IDC_STYLE_FONT_SIZE_EDIT",getListSelectedValue("IDC_STYLE_FONT_SIZE_LIST"));
	}
	
	/**
	 * Lists the style names from the ID_FONT_STYLE_LIST resource and starts at index 0, the
	 * regular style, with the field showing its text.
	 */
	private void setupStyleList(){
		JList styleList = (JList)findComponent("IDC_FONT_STYLE_LIST");
		styleList.addListSelectionListener( new FontStyleSelectionListener(this) );
		styleList.setFixedCellHeight(15);
		addListItems("IDC_FONT_STYLE_LIST", "ID_FONT_STYLE_LIST");        
		styleList.setVisibleRowCount( 3);
		setListSelectedIndex("IDC_FONT_STYLE_LIST",0);	
		setControlText("IDC_FONT_STYLE_EDIT",getListSelectedValue("IDC_FONT_STYLE_LIST"));		
	}
      
    /**
     * Underline color is enabled only when a line style other than index 0, no underline, is
     * chosen.
     */
    public void updateLineColorEnabled() {
	    boolean enabled = getComboIndex("IDC_FONT_LINE_STYLE") == 0 ? false : true;
	    ((JLabel)findComponent("IDC_LINE_COLOR_LABEL")).setEnabled(enabled);
	    ((TFColorChooser)findComponent("IDC_LINE_COLOR")).setEnabled(enabled);
    }
    
    /**
     * A box counts as changed only when it differs from the loaded state and is not in the mixed
     * state: with a loaded 1, a box now at 0 gives true, and one at 2 gives false.
     */
    private boolean isStyleChanged( String componentId, int oldState) {
	    int newValue = getCheckState( componentId);
	    if ( newValue == oldState) {
	        return false;
	    }
	    if ( newValue == STATE_DISABLED) {
	        return false;
	    }
	    return true;
    }
    
    /**
     * Compares the combo's selected text with the display name of the loaded font; a null
     * selection counts as unchanged.
     */
    private boolean isFontChanged (String id, String origText) {
		String text = getSelectedText(id);
		// the box shows the name as FontManager.getDisplayName gives it ("" for mixed fonts)
		if ( FontManager.getDisplayName(origText).equals(text) ) {
		    return false;
		}
	    if ( text == null)    
	        return false;
	    return true;	    
	}
    
    /**
     * Must follow validateFontSize, since parseInt would throw on non-numeric text. On a change it
     * stores the entered size in half points into fontSize, so 14 becomes 28; empty text or the
     * same size gives false.
     */
    private boolean applyFontSizeEdit() {
		// use the text as font size
		String text = getControlText("IDC_STYLE_FONT_SIZE_EDIT");
		if ( (text == null) || text.equals("") )    
	        return false;
		int enteredSize = Integer.parseInt(text);
	    if( enteredSize == fontSize/2 ) {
	        return false;
	    }else{
	    	fontSize = (enteredSize * 2);
	    	return true;
	    }	    
	}

    /**
     * Accepts an empty field, meaning no size change, or a whole number of points from 1 to 1638;
     * anything else shows a message and returns false.
     */
    public boolean validateFontSize() {
    	String text = getControlText( "IDC_STYLE_FONT_SIZE_EDIT");
		
		if (text.equals("")) {
			return true;
		} else {
			if (NumberValidator.isInteger(text)) {
				try {
					int fontSize = Integer.parseInt(text);
					int fontMinSize = 1;
					int fontMaxSize = 1638;
					if (fontSize < fontMinSize
							|| fontSize > fontMaxSize ) {
						Object[] prams = new Object[2];
						prams[0] = new Integer(fontMinSize);
						prams[1] = new Integer(fontMaxSize);
						MessageBox.showMessage(this,
								"IDMS_MSG_OUTOFLIMIT_FONT_SIZE", prams, 0);
						return false;
					}
					return true;
				} catch (NumberFormatException nfe) {
					MessageBox.showMessage(this, "IDMS_MSG_INVALID_FONT_SIZE", 0);
					return false;
				}
			} else {
			    MessageBox.showMessage(this, "IDMS_MSG_INVALID_FONT_SIZE", 0);
				return false;
			}
		
		}
    }
    
    /**
     * Accepts only text that NumberValidator reads as a percent from 1 to 600; a message box
     * reports either the limits or the bad format.
     */
    public boolean validateScale() {
		// use the text as scale in percent
		String text = getControlText( "IDC_FONT_EXTEND");

		if ( NumberValidator.isPercent(text)) {
	    	int val = NumberValidator.parsePercent (text);
		    if (val > 600 || val < 1) {
			    Object[] prams = new Object[2];
                prams[0]= new Integer(1);
                prams[1] = new Integer(600);
			    MessageBox.showMessage(this, "IDMS_MSG_OUTOFLIMIT_SCALE", prams, 0);
			    return false;
			}else{
			    return true;
			}
		}else{
		    MessageBox.showMessage(this, "IDMS_MSG_INVALID_SCALE", 0);
			return false;
		}

    }
    

	/**
	 * No chosen color counts as unchanged, and the loaded color is compared by reference.
	 */
	private boolean isColorChanged(String id, Color origColor) {
		Color color = getColor(id);
		if ( color == null)    
	        return false;
		if ( color == origColor)
		    return false;
		return true;
	}

	/**
	 * When the check boxes differ from scriptType, stores their result into it so that onOk writes
	 * the new value.
	 */
	private boolean isScriptChanged() {
		if ( scriptChecked )
		    return false;
		
		int number = scriptFromCheckboxes();
		
		if ( number == NO_VALUE2 )
		    return false;
		
		if ( number == scriptType )
		    return false;
		else
		    scriptType = number;
		
		return true;
	}
	
	// Checks the state of the check boxes
	private int scriptFromCheckboxes() {
		if ( isChecked("IDC_EFT_SUPERSCRIPT_CHKBOX") )    
		    return SCRIPT_SUPER;
		if ( isChecked("IDC_EFT_SUBSCRIPT_CHKBOX") )    
		    return SCRIPT_SUB;
		return SCRIPT_NONE;
	}
	
	/**
	 * Converts the combo index to a style number and stores it into lineStyle when it differs.
	 */
	private boolean isLineStyleChanged(){
		// it was shifted by 1 place 
		int number = nextIndex(getComboIndex("IDC_FONT_LINE_STYLE"));
		
		if ( number == lineStyle )
		    return false;
		else
		    lineStyle = number;
		
		return true;
	}
	
	private String getSelectedFontItem(String id){
		JComboBox cb = (JComboBox)findComponent(id);
		String name = (String)cb.getSelectedItem();
		return (name);
	}
	
	/**
	 * Stores the parsed percent into fontScale when it differs.
	 */
	private boolean isScaleChanged(){
		String text = getControlText("IDC_FONT_EXTEND");
		if(NumberValidator.parsePercent (text) == fontScale)
		    return false;
		else
		    fontScale = NumberValidator.parsePercent (text);
		return true;
	}
	
	/**
	 * Compares the combo index with spacingMode and the spin with spacingValue/20, then stores
	 * both raw control values. Double.compare treats NaN as equal to NaN, so a NaN spin reads as
	 * 0.
	 */
	private boolean isSpacingChanged(){
		int index = getComboIndex("IDC_FONT_SPACE");
		double value = getSpinDouble("IDC_SPACE_VALUE");
		if (Double.compare(value, Double.NaN) == 0)
			value = 0;					
		if (index == spacingMode && Double.compare(value, spacingValue/20) == 0)
		   return false;
		else {
		    spacingValue = value;
		    spacingMode = index;
		}
		return true;
	}
	
	/**
	 * Stores the combo index and spin value into locationMode and locationValue when the test
	 * against the stored pair finds a difference.
	 */
	private boolean isLocationChanged(){
		int index = getComboIndex("IDC_LOCATION");
		int value = (int)getSpinDouble("IDC_VALUE_LOCATION");
		
		if (index == locationMode && value == locationValue/20)
		   return false;
		else {
		    locationMode = index;
		    locationValue = value;
		}
		return true;
	}
	
	/**
	 * Reports no change when the check state and spin equal the stored pair, or when the box is
	 * checked, the spin shows 1 and the stored kerning halves to 1 (stored 2 or 3). Otherwise it
	 * stores the control values.
	 */
	private boolean isCunningChanged(){
		int index = getCheckState("IDC_FONT_CUNNING");
		int value = (int)getSpinDouble("IDC_FONT_CUNNING_OVER");
		
		if ((index == cunningMode && value == cunningValue))
		   return false;
		else if (index == STATE_ON && value == STATE_ON && cunningMode == STATE_ON && cunningValue/2 == STATE_ON) 
		   return false;
		else {
			cunningMode = index;
			cunningValue = value;
		}
		return true;
	}

	/**
	 * The same test as isStyleChanged, without the mixed-state exception.
	 */
	private boolean isPageSetupChanged(){
		int index = getCheckState("IDC_FONT_PAGE_SETUP");
		
		if (index == pageSetupState)
		   return false;		
		return true;
	}

	private void repaintPreviews() {
		previewPane.repaint();
		previewPane2.repaint();
	}

	/**
	 * Gives other classes in this package access to the private repaint.
	 */
	static void repaintPreviewsOf(FontDialog dialog) {
		dialog.repaintPreviews();
	}

	/**
	 * Gives other classes in this package access to the private getSelectedFontItem.
	 */
	static String getSelectedFontItemOf(FontDialog dialog, String id) {
		return dialog.getSelectedFontItem(id);
	}
}
