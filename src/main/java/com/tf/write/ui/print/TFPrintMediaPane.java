/*
 * Builds media-size and tray choices for a print service and turns the user's pick into a single
 * Media attribute. loadMediaChoices must run for the chosen service before applyMedia, because it
 * fills both combos and sets defaultMedia. Each combo starts with a placeholder at index 0, so
 * index 0 means no explicit choice. The Media, MediaSizeName and MediaTray class objects are
 * loaded lazily into static fields and reused on later calls.
 */
package com.tf.write.ui.print;

import com.tf.common.control.TFComboBox;
import com.tf.write.ui.WriteResources2;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;

public class TFPrintMediaPane extends PrintPaneBase
{
    // Mode Data Members
    //
    // Media and tray settings.
    //
    Media defaultMedia;
    TFComboBox mediaCombo;
    TFComboBox trayCombo;

    static Class mediaClass;
    static Class  mediaSizeNameClass;
    static Class  mediaTrayClass;
    
    //
    // Constructors
    //

    /**
     * Constructs the dialog panel.
     */
    public TFPrintMediaPane()
    {
        setClassLoader(getClass().getClassLoader());
        // Build the panel
        initialize( "com/tf/write/ui/dlg/template/PrintDlgMediaPane.ui", WriteResources2.getDialogResource());
        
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
        
        // Media selections
        mediaCombo = (TFComboBox)findComponent("IDC_DLG_PRINT_MEDIA_COMBO");
        trayCombo = (TFComboBox)findComponent("IDC_DLG_PRINT_TRAY_COMBO");
    }  // initControls():void

    /**
     * Prepares the media listings and get the default media.
     */
    public void loadMediaChoices(PrintService service) {
        // Get supported media
        mediaCombo.removeAllItems();
        // Asks the service for every supported Media value. A null answer is treated as an empty
        // list, so the combo still gets its placeholder.
        Object[] values = (Object[])service.getSupportedAttributeValues((mediaClass == null ? (mediaClass = loadClass("javax.print.attribute.standard.Media")) : mediaClass), null, null);
        if (values == null)
            values = new Object[0];

        mediaCombo.addItem("None");
        
        for (int i = 0; i < values.length; ++i) {
            // Only MediaSizeName values go into the size combo; trays and other kinds of Media are
            // skipped.
            if ((mediaSizeNameClass == null ? (mediaSizeNameClass = loadClass("javax.print.attribute.standard.MediaSizeName")) : mediaSizeNameClass).isInstance(values[i]))
                mediaCombo.addItem(values[i]);
        }  // for

        trayCombo.removeAllItems();
        // Sizes and trays share the Media category, so the same query is repeated, this time
        // keeping only MediaTray values.
        values = (Object[])service.getSupportedAttributeValues((mediaClass == null ? (mediaClass = loadClass("javax.print.attribute.standard.Media")) : mediaClass), null, null);
        if (values == null)
            values = new Object[0];

        trayCombo.addItem("AutoSelect");
        
        for (int i = 0; i < values.length; ++i) {
            if ((mediaTrayClass == null ? (mediaTrayClass = loadClass("javax.print.attribute.standard.MediaTray")) : mediaTrayClass).isInstance(values[i]))
                trayCombo.addItem(values[i]);
        }  // for

        // Used when neither combo has an explicit pick. If the service gives no default, the value
        // falls back to ISO A4 white.
        defaultMedia = (Media)service.getDefaultAttributeValue((mediaClass == null ? (mediaClass = loadClass("javax.print.attribute.standard.Media")) : mediaClass));
        if ( defaultMedia == null)
            defaultMedia = MediaName.ISO_A4_WHITE;
    }

    
    // ***********************
    //   PrintPaneBase
    // ***********************


    /**
     * Fill in the attribute set from the selected values.
     */
    public void applyMedia( PrintRequestAttributeSet attributeSet) {
        // A size choice takes precedence over a tray choice. For example, size index 2 with tray
        // index 1 adds only the size, size 0 with tray 1 adds only the tray, and both at 0 adds
        // defaultMedia.
        if (mediaCombo.getSelectedIndex() == 0 && trayCombo.getSelectedIndex() == 0) {
            attributeSet.add(defaultMedia);
        }
        else if (mediaCombo.getSelectedIndex() != 0) {
            // The cast holds because every entry past index 0 was filtered as a MediaSizeName when
            // the combo was filled.
            attributeSet.add((MediaSizeName)mediaCombo.getSelectedItem());
        }
        else if (trayCombo.getSelectedIndex() != 0) {
            // Likewise, every tray entry past the placeholder was filtered as a MediaTray.
            attributeSet.add((MediaTray)trayCombo.getSelectedItem());
        }
    }  // applyMedia(PrintRequestAttributeSet):void


  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError, so the
   * lazy-loading expressions above need no checked-exception handling.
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

}  // class TFPrintMediaPane
