/*
 * Lets the user choose colour or monochrome output for a print service. The two radio buttons
 * share a ButtonGroup, and each one has a listener that writes "Monochrome" or "Color" into the
 * package-visible chromaticity field. updateChromaticityAvailability resets that field whenever
 * the service changes. applyChromaticity later turns the field into a Chromaticity attribute,
 * relying on it having been set by the update method or by a radio click.
 */
package com.tf.write.ui.print;

import com.tf.write.ui.WriteResources2;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class TFPrintChromaticityPane extends PrintPaneBase
{
    // Mode Data Members
    //
    // Chromaticity.
  //
  static Class colorSupportedClass;

    ButtonGroup group;
    JRadioButton monochromeRadio;
    JRadioButton colorRadio;
    
    /**
     * Holds "Monochrome", "Color" or null. It is null until a colour-capable service is seen or a
     * radio is clicked, and it is set back to null for a service without colour support.
     */
    String chromaticity;

    
    //
    // Constructors
    //
    
    /**
     * Constructs the dialog panel.
     */
    public TFPrintChromaticityPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgChromaticityPane.ui", WriteResources2.getDialogResource());
        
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
        // The group keeps at most one of the two radios selected, so the field only ever reflects
        // the latest click.
        group = new ButtonGroup();
        
        // Monochrome printing.
        monochromeRadio = (JRadioButton)findComponent("IDC_DLG_PRINT_MONOCHROME_RADIO");
        monochromeRadio.addActionListener(new ChromaticityMonoListener(this ));

        group.add(monochromeRadio);
        
        colorRadio = (JRadioButton)findComponent("IDC_DLG_PRINT_COLOR_RADIO");
        colorRadio.addActionListener(new ChromaticityColorListener(this));
        
        group.add(colorRadio);
    }  // initControls():void
    
    
    public void updateChromaticityAvailability(PrintService newService)  {
        // The ColorSupported class object is loaded once and cached in the static field. If the
        // service reports no value, getAttribute gives null, which falls to the else branch.
        ColorSupported color = (ColorSupported)newService.getAttribute((colorSupportedClass == null ?(colorSupportedClass = loadClass("javax.print.attribute.standard.ColorSupported")) : colorSupportedClass));

        // ColorSupported.SUPPORTED is a shared constant, so an identity comparison is enough here.
        if (color == ColorSupported.SUPPORTED) {
            // A colour-capable service starts on monochrome, which matches the field value set a
            // few lines below.
            monochromeRadio.setSelected(true);
            monochromeRadio.setEnabled(true);
            colorRadio.setEnabled(true);
            chromaticity = "Monochrome";
        }
        else {
            // Without colour support both choices are greyed out and no chromaticity is requested.
            monochromeRadio.setEnabled(false);
            colorRadio.setEnabled(false);
            chromaticity = null;
        }
    }  // updateChromaticityAvailability(PrintService):void

    public void applyChromaticity(PrintService printService, PrintRequestAttributeSet attributeSet) {
        ColorSupported color = (ColorSupported)printService.getAttribute(colorSupportedClass == null ? (colorSupportedClass = loadClass("javax.print.attribute.standard.ColorSupported")) : colorSupportedClass);

        // The service is queried again, so a request is tagged only when the chosen printer
        // supports colour. For example, with chromaticity "Color" the set receives
        // Chromaticity.COLOR, and any other string adds nothing.
        if (color == ColorSupported.SUPPORTED) {
            if ( chromaticity.equals("Monochrome"))
                attributeSet.add(Chromaticity.MONOCHROME);
            else if ( chromaticity.equals("Color"))
                attributeSet.add(Chromaticity.COLOR);
        }  // if
    }  // applyChromaticity( PrintService, PrintRequestAttributeSet):void


  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError, so callers need
   * no checked-exception handling.
   */
  static Class loadClass(String className)
  {
        try {
      return Class.forName(className) ;
        }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}  // class TFPrintChromaticityPane
