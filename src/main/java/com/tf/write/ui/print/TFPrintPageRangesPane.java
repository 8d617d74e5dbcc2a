package com.tf.write.ui.print;

import com.tf.write.ui.WriteResources2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class TFPrintPageRangesPane extends PrintPaneBase
{
   // Page Ranges
    //
    //   The All/Current/Custom range and it's text field.
    //
    // All pages range mode
    JRadioButton allRangeRadio;
    // Current page range mode
    JRadioButton currentRangeRadio;
    // Custom page range mode
    JRadioButton customRangeRadio;

    // Ranges of the pages.
    JTextField rangeField;

    // Button group for the 3 radio buttons.
    ButtonGroup rangeGroup;
    
    String rangeMode;
    
    // Tokenized ranges.
    String pageRanges[] = null;
    
    //
    // Constructors
    //
    
    /**
     * Constructs the dialog panel.
     */
    public TFPrintPageRangesPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgPageRangesPane.ui", WriteResources2.getDialogResource());
        
        // Initialize the controls
        initControls();
    }  // constructor()
    
    
    //
    // Methods
    //

    /**
     * Initializes all the custom components.
     */
    private void initControls() {
        rangeGroup = new ButtonGroup();
        
        // Displays all of the pages in the document.
        allRangeRadio = (JRadioButton)findComponent("IDC_DLG_PRINT_ALLRANGE_RADIO");
        allRangeRadio.addActionListener(new PageRangeAllListener(this ));

        rangeGroup.add(allRangeRadio);
        
        // Displays only the current page.
        currentRangeRadio = (JRadioButton)findComponent("IDC_DLG_PRINT_CURRENTRANGE_RADIO");
        currentRangeRadio.addActionListener(new PageRangeCurrentListener(this));
        
        rangeGroup.add(currentRangeRadio);
        
        // This is the user specified range mode.
        customRangeRadio = (JRadioButton)findComponent("IDC_DLG_PRINT_CUSTOMRANGE_RADIO");
        customRangeRadio.addActionListener(new PageRangeCustomListener(this ));
        
        // custom range of pages
        rangeGroup.add(customRangeRadio);
        
        // User can specify the ranges for custom mode.
        rangeField = (JTextField)findComponent("IDC_DLG_PRINT_SLIDESFIELD");

    }  // initControls():void

    
    public void resetRanges() {
        // "All" here differs in case from the "ALL" set by the listener; validateRanges only tests
        // for "User".
        rangeMode = "All";
        allRangeRadio.setSelected(true);
        
        rangeField.setEditable(false);
        rangeField.setText("");
    }  // resetRanges():void
    
    public void validateRanges()  throws NumberFormatException {
        if ( rangeMode.equals("User")) {
            String text = rangeField.getText();
            
            text = text.replaceAll(" ", "");
            
            // Accepts comma lists of numbers and dashed ranges with no leading zero, such as
            // 1,3-5,8, after spaces are removed.
            Pattern p = Pattern.compile("(([1-9]([0-9])*)((,([1-9]([0-9])*))|(-([1-9]([0-9])*)))*)+");
            Matcher m = p.matcher(text);
            if ( !m.matches())
                throw (new NumberFormatException());
            
            // Each token is a single number or a pair like 3-5; pageRanges is only set in User
            // mode.
            pageRanges = text.split(",");
            
            checkRangeNumbers(pageRanges);
        }
    }

    private static void checkRangeNumbers( String strs[]) throws NumberFormatException {
        Integer number;
        
        for (int i = 0; i < strs.length; ++i) {
            int index = strs[i].indexOf("-");
            
            if (index != -1) {
                int min = 0;
                int max = 0;
                
                try {
                    // Numbers too large for int throw NumberFormatException here; min is not
                    // checked against max.
                    min = Integer.parseInt( strs[i].substring(0, index));
                    max = Integer.parseInt( strs[i].substring(index+1));
                }
                catch (NumberFormatException e) { throw ( e);}
            }
            else {  // Single number
                number = new Integer( strs[i]);
            }
        }
    }
    
    public String getRangeMode()      { return rangeMode;  }
    public String[] getPageRanges()   { return pageRanges; }

  
}  // class TFPrintPageRangesPane
