package com.tf.write.ui.dlg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Grow Font and the Font dialog on a selection of two runs in two fonts. */
class FontCommandsTest {

  @Test
  void growFontSizesTheRunsAndTheFontDialogShowsItsStylesAndKeepsMixedFonts() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(null);
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane pane = f.getActivePanel().getEditorPane();
        XMLDocument doc = (XMLDocument) pane.getDocument();
        f.getStatusBar().init(f);
        pane.replaceSelection("ab cd");
        String[] fonts = { "Serif", "Monospaced" };
        for (int i = 0; i < 2; i++) {
          StyleAttributes a = new StyleAttributes();
          ElementProperties.setFirstFontName(a, fonts[i]);
          ElementProperties.setFontSize(a, 24);
          doc.setCharacterAttributes(3 * i, 2, a, false);
        }
        pane.select(0, 5);
        MainWindowTests.runCommand(f, "IncreaseFont");
        assertEquals(28, ElementProperties.getFontSize(doc.getCharacterElement(0).getAttributes()));
        assertEquals(28, ElementProperties.getFontSize(doc.getCharacterElement(3).getAttributes()));
        MainWindowTests.runCommand(f, "DecreaseFont");
        MainWindowTests.runCommand(f, "DecreaseFont");
        assertEquals(22, ElementProperties.getFontSize(doc.getCharacterElement(3).getAttributes()));

        FontDialog dialog = new FontDialog(f);
        try {
          dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 2); // Bold
          assertTrue(dialog.previewTool.isBold() && !dialog.previewTool.isItalic());
          dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 1); // Italic
          assertTrue(dialog.previewTool.isItalic() && !dialog.previewTool.isBold());
          dialog.setListSelectedIndex("IDC_FONT_STYLE_LIST", 0);
          // the font box is blank for the two fonts: OK leaves each run its font
          dialog.onOk();
        } finally {
          dialog.dispose();
        }
        assertEquals("Serif", ElementProperties.getFirstFontName(doc.getCharacterElement(0).getAttributes()));
        assertEquals("Monospaced", ElementProperties.getFirstFontName(doc.getCharacterElement(3).getAttributes()));
        assertFalse(ElementProperties.isBold(doc.getCharacterElement(0).getAttributes()));
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
