/*
 * Lets the user give the paragraph at the caret a drop cap (none, dropped or in the margin) and
 * choose its font, its height in lines and its distance from the text. The constructor sets up the
 * controls, then loadExistingDropCap reads any frame paragraph just before the caret paragraph
 * into currentSettings and into the controls. OK, or a double-click on a type button, runs
 * applyChanges: it validates the spinners, fills pendingSettings and, inside one
 * beginUpdate/endUpdate pair, calls updateDropCap. updateDropCap compares the current and pending
 * types to insert a frame paragraph, turn an existing frame's text back into body text, or do
 * both. Insertion builds an XML fragment sized by measureDropCap and passes it to
 * InsertBdrGroupAction, while the static isDropCapAllowed and findDropCapTarget decide from the
 * caret whether the command applies and which run or field supplies the letter.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.ModeType;
import com.tf.common.control.UIUtilities;
import com.tf.drawing.DrawingObject;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.InsertBdrGroupAction;
import com.tf.write.text.xml.InsertBlankImageAction;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.control.WSpinControl;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.UnsupportedEncodingException;

/**
 * Listens for item changes on the three type buttons to enable or disable the option controls, and
 * for mouse clicks so that a double-click on a type applies it at once.
 */
public class DropCapDialog extends com.tf.write.ui.dlg.ResourceDialog implements java.awt.event.ItemListener,
    java.awt.event.MouseListener
{
  /**
   * Keys copied from the first run's properties into the attribute set that is applied to the new
   * frame paragraph after it is inserted: the font names and both font sizes.
   */
  private static final Object[] FONT_ATTRIBUTES =
  {
      com.tf.write.text.xml.ElementProperties.FONT_ASCII,
      com.tf.write.text.xml.ElementProperties.FONT_FAREAST,
      com.tf.write.text.xml.ElementProperties.FONT_HANSI,
      com.tf.write.text.xml.ElementProperties.FONT_SIZE,
      com.tf.write.text.xml.ElementProperties.FONT_CS,
      com.tf.write.text.xml.ElementProperties.FONT_SIZE_CS
  };
  /**
   * The paragraph style is the only paragraph attribute carried from the caret paragraph onto the
   * new frame paragraph.
   */
  private static final Object[] PARAGRAPH_ATTRIBUTES = {
      com.tf.write.text.xml.ElementProperties.PARAGRAPH_STYLE,
  };

  /**
   * These values index DROP_CAP_TYPE_NAMES and typeButtons, and they are the values held in
   * DropCapData.type, so their order must match both arrays.
   */
  public static final int TYPE_NONE = 0;
  public static final int TYPE_DROP = 1;
  public static final int TYPE_MARGIN = 2;

  /**
   * Written as the w:drop-cap frame attribute of generated fragments and compared with that
   * attribute when reading a document; indexed by the TYPE_ constants.
   */
  public static final String[] DROP_CAP_TYPE_NAMES =
  {
    "none",
    "drop",
    "margin",
  };

  /**
   * Bounds of linesSpinner; applyChanges rejects values outside them with a message and keeps the
   * dialog open.
   */
  public static final int MIN_LINES = 1;
  public static final int MAX_LINES = 10;

  /**
   * Bounds in the unit stored in the document; MeasurementValue.convert(value, 3, 2) turns them
   * into spinner units for the spinner limits, the range check and the error message.
   */
  public static final int MIN_DISTANCE = 0;
  public static final int MAX_DISTANCE = 31678;

  private final static javax.swing.border.LineBorder THEME_BORDER = new javax.swing.border.LineBorder(
      com.tf.common.control.laf.TFTheme.getThemeColor(), 2);
  private final static javax.swing.border.LineBorder WHITE_BORDER = new javax.swing.border.LineBorder(
      java.awt.Color.WHITE, 2);
  private final static javax.swing.border.LineBorder BRIGHT_BORDER = new javax.swing.border.LineBorder(
      com.tf.common.control.laf.TFTheme.getThemeColor().brighter(), 1);

  /**
   * Class-path resources loaded through IconLoader relative to this class, one per type button.
   */
  private final static String ICON_NONE_PATH = "com/tf/write/ui/image/DropCap_None.png";
  private final static String ICON_DROPPED_PATH = "com/tf/write/ui/image/DropCap_Dropped.png";
  private final static String ICON_MARGIN_PATH = "com/tf/write/ui/image/DropCap_InMargin.png";

  private javax.swing.ButtonGroup buttonGroup = new javax.swing.ButtonGroup();

  private javax.swing.JComboBox fontCombo;

  private com.tf.common.control.TFSpinControl linesSpinner;
  private com.tf.common.control.TFSpinControl distanceSpinner;

  private com.tf.write.ui.control.WImageButton[] typeButtons;

  /**
   * Settings found in the document when the dialog opened. Their type decides whether
   * updateDropCap inserts, removes or replaces, and their font is used when the font field is left
   * empty.
   */
  private DropCapData currentSettings;

  /**
   * Values taken from the controls; applyChanges sets them just before updateDropCap, and the
   * insert methods read type, font, lines and distance from here.
   */
  private DropCapData pendingSettings;

  /**
   * Starts at -1 so that the first setType call passes the equality guard for any index and sets
   * the enabled state of the controls.
   */
  private int selectedType = -1;
  
  /**
   * Set by insertDropCap when the first run of the caret paragraph has run type 4; each fragment
   * built afterwards then adds w:pageBreakBefore to the frame paragraph.
   */
  boolean pageBreak = false;

  public DropCapDialog(com.tf.write.WriteHost writeHost) {
    super(writeHost, true, "com/tf/write/ui/dlg/template/DlgDropCap.ui",
        com.tf.write.ui.WriteResources2.getDialogResource());
    initControls();
  }

  /**
   * Static entry point: builds the dialog, which loads the current drop cap during construction,
   * then shows it.
   */
  public static void show(com.tf.write.WriteHost writeHost) {
    DropCapDialog sd = new DropCapDialog(writeHost);
    sd.setDialogVisible();
  }

  private void setDialogVisible() {
    setVisible(true);
  }

  /**
   * The controls must be found and configured first, because loadExistingDropCap, the last step
   * here, writes into fontCombo, both spinners and the button group.
   */
  private void initControls() {

    findComponent("IDC_LBL_POSITION").setForeground(com.tf.common.control.laf.TFTheme
        .getThemeColor());
    findComponent("IDC_LBL_OPTIONS").setForeground(com.tf.common.control.laf.TFTheme
        .getThemeColor());

    // The combo is editable, so the user can type a font name; applyChanges reads the editor's
    // text rather than the selected item.
    fontCombo = (javax.swing.JComboBox) findComponent("IDC_CMB_FONT");
    fontCombo.setEditable(true);
    StyleNameListModel styleListModel = new StyleNameListModel(this);
    fontCombo.setModel(styleListModel);
    fontCombo.setMaximumRowCount(5);

    linesSpinner = (WSpinControl) (findComponent("IDC_SPN_LINES"));
    linesSpinner.setMinimum(MIN_LINES);
    linesSpinner.setMaximum(MAX_LINES);
    // Default of 3 lines; loadExistingDropCap overwrites it.
    linesSpinner.setValue(3.0);

    distanceSpinner = (com.tf.write.ui.control.WSpinControl) findComponent("IDC_SPN_DISTANCE");
    // The limits are MIN_DISTANCE and MAX_DISTANCE converted into the spinner's units, which are
    // shown as "cm" with a step of 0.1 and two decimals.
    distanceSpinner.setMinimum(com.tf.write.util.MeasurementValue.convert(MIN_DISTANCE, 3, 2));
    distanceSpinner.setMaximum(com.tf.write.util.MeasurementValue.convert(MAX_DISTANCE, 3, 2));
    distanceSpinner.setUnit("cm");
    distanceSpinner.setShowUnit(true);
    distanceSpinner.setIntegerOnly(false);
    distanceSpinner.setStep(0.1);
    distanceSpinner.setFractionDigits(2);
    distanceSpinner.setValue(0.0);

    // The buttons are stored in TYPE_ order (0 none, 1 dropped, 2 in margin), so
    // typeButtons[typeIdx] matches the type. The group keeps a single one selected, and each
    // button reports to itemStateChanged and mouseClicked.
    typeButtons = new com.tf.write.ui.control.WImageButton[3];
    typeButtons[0] = (com.tf.write.ui.control.WImageButton) findComponent("IDC_NONE");
    typeButtons[0].setIcon(com.tf.common.swing.IconLoader.loadIcon(ICON_NONE_PATH, getClass()));
    typeButtons[0].addItemListener(this);
    typeButtons[0].addMouseListener(this);
    buttonGroup.add(typeButtons[0]);
    typeButtons[1] = (com.tf.write.ui.control.WImageButton) findComponent("IDC_DROPPED");
    typeButtons[1].setIcon(com.tf.common.swing.IconLoader.loadIcon(ICON_DROPPED_PATH, getClass()));
    typeButtons[1].addItemListener(this);
    typeButtons[1].addMouseListener(this);
    buttonGroup.add(typeButtons[1]);
    typeButtons[2] = (com.tf.write.ui.control.WImageButton) findComponent("IDC_IN_MARGIN");
    typeButtons[2].setIcon(com.tf.common.swing.IconLoader.loadIcon(ICON_MARGIN_PATH, getClass()));
    typeButtons[2].addItemListener(this);
    typeButtons[2].addMouseListener(this);
    buttonGroup.add(typeButtons[2]);

    // Resets the distance spinner through the inherited resetSpin before loadExistingDropCap gives
    // it its value.
    initSpinners();

    loadExistingDropCap();
  }

  private void initSpinners() {
    resetSpin("IDC_SPN_DISTANCE");
  }

  /**
   * Looks for a frame on the paragraph just before the caret paragraph. If a frame is present but
   * has no known drop-cap value, it still counts as a frame: the type stays TYPE_NONE and the font
   * comes from that frame paragraph.
   */
  private void loadExistingDropCap() {
    com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument) getWriteDocument().getXmlDocument();

    int pos = getWriteDocument().getCaretOffset();
    com.tf.write.text.xml.Element lineElem = doc.getElement(pos,
        com.tf.write.text.xml.XML.Tag.PARAGRAPH);

    int typeIdx = TYPE_NONE;
    int lines = 3;
    double distance = 0;
    String fontName = null;
    boolean hasFrame = false;

    com.tf.write.text.xml.Element prevLineElem;
    // The character one before the caret paragraph's start belongs to the previous paragraph; at
    // the start of the document (prevPos below 0) there is nothing to read.
    int prevPos = lineElem.getStart() - 1;
    if (prevPos >= 0) {
      prevLineElem = doc.getElement(prevPos,
          com.tf.write.text.xml.XML.Tag.PARAGRAPH);
      com.tf.write.text.xml.FrameAlignment frame = com.tf.write.text.xml.ElementProperties
          .getFrameProperties(prevLineElem.getProperties());
      if (frame != null) {

        String dropCap = (String) frame.getDropCap();
        // A missing or unknown drop-cap value falls back to TYPE_NONE.
        if (dropCap != null && "drop".compareTo(dropCap) == 0) {
          typeIdx = TYPE_DROP;
        } else if (dropCap != null && "margin".compareTo(dropCap) == 0) {
          typeIdx = TYPE_MARGIN;
        } else {
          typeIdx = TYPE_NONE;
        }

        // A missing, negative or unparsable lines value becomes 0, not the default 3.
        String value = (String) frame.getLines();
        if (value != null) {
          try {
            lines = Integer.parseInt(value);
            if (lines < 0)
              lines = 0;
          } catch (java.lang.NumberFormatException nfe) {
            lines = 0;
          }
        } else {
          lines = 0;
        }

        // hspace is parsed as an integer in the stored unit, clamped at 0 and converted into
        // spinner units; a missing value leaves 0, and an unparsable one gives 0.
        value = (String) frame.getHorizontalSpace();
        if (value != null) {
          try {
            distance = Integer.parseInt(value);
            if (distance < 0)
              distance = 0;
            distance = com.tf.write.util.MeasurementValue.convertValue(distance, 3, 2);
          } catch (java.lang.NumberFormatException nfe) {
            distance = 0;
          }
        }


        // The font comes from the frame paragraph's first run and is turned into a java.awt.Font
        // so that getFontName returns its face name for the LocaleProvider locale, which is the
        // form shown in the combo.
        int index = prevLineElem.getStart();
        fontName = com.tf.write.text.xml.ElementProperties.getFirstFontName(doc
            .getElement(index, com.tf.write.text.xml.XML.Tag.RUN)
            .getProperties());
        java.awt.Font curFont = new java.awt.Font(fontName,
            java.awt.Font.PLAIN, 10);
        fontName = curFont.getFontName(com.tf.common.i18n.LocaleProvider.getLocale());
        fontCombo.setSelectedItem(fontName);

        hasFrame = true;
      }
    }

    // Without a frame, the font comes from the caret paragraph's own first run, and type, lines
    // and distance keep their defaults (none, 3, 0).
    if (!hasFrame) {
      int index = lineElem.getStart();
      fontName = com.tf.write.text.xml.ElementProperties.getFirstFontName(doc
          .getElement(index, com.tf.write.text.xml.XML.Tag.RUN)
          .getProperties());
      java.awt.Font curFont = new java.awt.Font(fontName,
          java.awt.Font.PLAIN, 10);
      fontName = curFont.getFontName(com.tf.common.i18n.LocaleProvider.getLocale());
      fontCombo.setSelectedItem(fontName);
    }

    // Kept as the baseline that updateDropCap compares against. Selecting the button through the
    // group raises an item event, and itemStateChanged passes it to setType, which sets which
    // controls are enabled.
    currentSettings = new DropCapData(typeIdx, fontName, lines, distance);
    buttonGroup.setSelected(typeButtons[typeIdx].getModel(), true);
    linesSpinner.setValue(lines);
    distanceSpinner.setValue(distance);
  }

  /**
   * The event's state is not checked. When the selection moves, the old button's deselection calls
   * setType with the current index, which the guard ignores, and the new button's selection sets
   * the new type.
   */
  public void itemStateChanged(java.awt.event.ItemEvent e) {
    String name = getComponentId(e.getSource());
    if (name.equals("IDC_NONE")) {
      setType(0);
    } else if (name.equals("IDC_DROPPED")) {
      setType(1);
    } else if (name.equals("IDC_IN_MARGIN")) {
      setType(2);
    }
  }

  /**
   * A left double-click on a type button applies the settings straight away; its first click has
   * already selected that type.
   */
  public void mouseClicked(java.awt.event.MouseEvent e) {
    if (javax.swing.SwingUtilities.isLeftMouseButton(e)) {
      if (e.getClickCount() >= 2) {
        applyChanges();
      }
    }
  }

  public void mousePressed(java.awt.event.MouseEvent e) {}

  public void mouseEntered(java.awt.event.MouseEvent e) {}

  public void mouseExited(java.awt.event.MouseEvent e) {}

  public void mouseReleased(java.awt.event.MouseEvent e) {}

  /**
   * TYPE_NONE disables the font, lines and distance controls; dropped and in-margin enable all
   * three. A repeated index returns at once.
   */
  public void setType(int newTypeIdx) {
    if (newTypeIdx == selectedType)
      return;

    selectedType = newTypeIdx;
    switch (newTypeIdx) {
      case 0:
        fontCombo.setEnabled(false);
        linesSpinner.setEnabled(false);
        distanceSpinner.setEnabled(false);
        break;
      case 1:
        fontCombo.setEnabled(true);
        linesSpinner.setEnabled(true);
        distanceSpinner.setEnabled(true);
        break;
      case 2:
        fontCombo.setEnabled(true);
        linesSpinner.setEnabled(true);
        distanceSpinner.setEnabled(true);
        break;
    }
  }

  /**
   * Dispatches by the id of the component that fired; ids other than OK and Cancel are ignored.
   */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    String cmd = getComponentId(e.getSource());
    if (cmd.equals("IDC_BTN_OK")) {
      applyChanges();
    } else if (cmd.equals("IDC_BTN_CANCEL")) {
      cancel();
    }
  }

  /**
   * Invalid input shows a message and returns without touching the document, so the dialog stays
   * open. Valid input is stored in pendingSettings, applied as a single grouped document update,
   * and then the dialog closes.
   */
  private void applyChanges() {
    DropCapData newData;
    {
      // The cast truncates, so 3.7 in the spinner becomes 3 lines before the range check.
      int lines = (int) linesSpinner.getValue();
      if (lines < MIN_LINES || lines > MAX_LINES) {
        String appName = com.tf.common.manager.ResourceManager
            .getString("@@TFWRITE@@");
        String msg = com.tf.write.ui.WriteResources2.getString("IDMS_DC_LINES_OUT_OF_BOUNDS");
        // The @@MIN@@ and @@MAX@@ placeholders in the resource string are replaced with the line
        // limits, 1 and 10.
        msg = msg.replaceAll("@@MIN@@", String.valueOf(MIN_LINES));
        msg = msg.replaceAll("@@MAX@@", String.valueOf(MAX_LINES));

        UIUtilities.showMessage((java.awt.Component) getWriteHost(), msg, appName, 2);

        // Queued with invokeLater so that it runs after the current event has been handled.
        javax.swing.SwingUtilities.invokeLater(new com.tf.write.ui.dlg.SelectAllRunnable(this));
        return;
      }

      double distance = distanceSpinner.getValue();
      if (distance < com.tf.write.util.MeasurementValue.convert(MIN_DISTANCE, 3, 2)
          || distance > com.tf.write.util.MeasurementValue.convert(MAX_DISTANCE, 3, 2)) {
        String appName = com.tf.common.manager.ResourceManager
            .getString("@@TFWRITE@@");
        String msg = com.tf.write.ui.WriteResources2.getString("IDMS_DC_DISTANCE_OUT_OF_BOUNDS");
        msg = msg.replaceAll("@@MIN@@", String.valueOf(com.tf.write.util.MeasurementValue.convert(MIN_DISTANCE, 3, 2)));
        msg = msg.replaceAll("@@MAX@@", String.valueOf(com.tf.write.util.MeasurementValue.convert(MAX_DISTANCE, 3, 2)));
        // The distance message also shows the spinner's unit string in place of @@UNIT@@.
        msg = msg.replaceAll("@@UNIT@@", distanceSpinner.getUnit());

        UIUtilities.showMessage((java.awt.Component) getWriteHost(), msg, appName, 2);

        javax.swing.SwingUtilities.invokeLater(new com.tf.write.ui.dlg.FocusSelectTask2(this));
        return;
      }

      // Reads the combo's editor text, so a name typed but not confirmed is still used; an empty
      // field falls back to the font loaded when the dialog opened.
      String font = ((javax.swing.JTextField) fontCombo.getEditor()
          .getEditorComponent())
          .getText();
      if (font == null || font.length() == 0) {
        font = currentSettings.font;
      }

      newData = new DropCapData(selectedType, font, lines, distance);
    }

    pendingSettings = newData;

    com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument) getWriteDocument().getXmlDocument();
    // beginUpdate and endUpdate bracket every edit made by updateDropCap, including the
    // remove-then-insert case, as one update at the caret offset.
    doc.beginUpdate(getWriteDocument().getCaretOffset());

    updateDropCap();

    doc.endUpdate();
    dispose();
  }

  private void cancel() {
    dispose();
  }

  /**
   * Chooses by the pair of types. Going from none to a type inserts at the target from
   * findDropCapTarget, and does nothing when there is none. Going from a type to none turns the
   * frame text back into body text. Going from one type to another, for example drop to margin,
   * goes through removeDropCap, which removes the frame and comes back here to insert with the new
   * settings.
   */
  private void updateDropCap() {

    if (currentSettings.type == TYPE_NONE && pendingSettings.type != TYPE_NONE) {

      Object target = findDropCapTarget(getWriteHost());
      if (target != null) {
        insertDropCap(target);
      }
    } else if (currentSettings.type != TYPE_NONE && pendingSettings.type == TYPE_NONE) {
      removeDropCapText();
    } else {
      // Both types none: nothing to change.
      if (currentSettings.type == TYPE_NONE || pendingSettings.type == TYPE_NONE) {
        return;
      }
      removeDropCap();
    }
  }

  /**
   * Setting currentSettings.type to TYPE_NONE after removing the text makes the nested
   * updateDropCap take the insert branch, so the recursion goes only one level deep.
   */
  private void removeDropCap() {
    com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument) getWriteDocument().getXmlDocument();

    removeDropCapText();

    currentSettings.type = TYPE_NONE;

    updateDropCap();
  }

  /**
   * Walks backwards from the caret paragraph over consecutive frame paragraphs, putting each one's
   * text back as body text at the same offset with the caret paragraph's first-run attributes. It
   * stops at the first paragraph without a frame, at the start of the document, or on an
   * XmlException.
   */
  private void removeDropCapText() {
    com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument) getWriteDocument().getXmlDocument();

    com.tf.write.text.xml.Element lineElem = doc.getElement(
        getWriteDocument().getCaretOffset(), com.tf.write.text.xml.XML.Tag.PARAGRAPH);
    com.tf.write.text.xml.Element prevLineElem;
    int prevPos = lineElem.getStart() - 1;

    // Returns when the caret paragraph starts the document, since no frame paragraph can come
    // before it.
    if (lineElem.getStart() - 1 < 0) {
      return;
    }

    // The attributes of the caret paragraph's first run are applied to each restored letter, so it
    // takes on the look of the body text.
    com.tf.write.text.xml.Element origTextElem = doc.getElement(
        lineElem.getStart(), com.tf.write.text.xml.XML.Tag.RUN);
    com.tf.write.text.xml.AttributeSet2 origFontTb = com.tf.write.text.xml.ElementProperties.copyAttributes(origTextElem
        .getProperties(), (Object[]) null);
    // True only for the nearest frame paragraph. Its length is cut by one so that the text leaves
    // out its last character, and the removal adds that one back. For example, a paragraph from 10
    // to 12 reads one character, removes two, and then reinserts the one at 10. Earlier frame
    // paragraphs remove exactly their text length.
    boolean setSelection = true;

    while (prevPos >= 0) {

      prevLineElem = doc.getElement(prevPos,
          com.tf.write.text.xml.XML.Tag.PARAGRAPH);
      if (prevLineElem == null) {
        break;
      }
      com.tf.write.text.xml.FrameAlignment frame = com.tf.write.text.xml.ElementProperties
          .getFrameProperties(prevLineElem.getProperties());
      if (frame != null) {

        try {
          int offset = prevLineElem.getStart();
          int len = prevLineElem.getEnd() - offset;
          if (setSelection) {
            len -= 1;
          }

          // prevPos moves back before the empty-text check, so the continue below goes on to the
          // previous paragraph instead of looping on this one.
          prevPos = prevLineElem.getStart() - 1;

          String text = doc.getTextAt(offset, len);

          if (text.length() == 0) {
            continue;
          }

          int index = prevLineElem.getStart();
          com.tf.write.text.xml.Element attElem = doc
              .getElement(index, com.tf.write.text.xml.XML.Tag.RUN);
          // A drawing object in the frame's first run is carried into origFontTb and brought back
          // through a blank image inserted at the same offset. Otherwise the text is reinserted,
          // and the attributes are then applied over text.length() characters in both cases.
          com.tf.drawing.DrawingObject drawingObject = com.tf.write.text.xml.ElementProperties
              .getDrawingObject(attElem
              .getProperties());

          doc.removeText(offset, len + (setSelection ? 1 : 0));

          if (drawingObject != null) {
            com.tf.write.text.xml.ElementProperties.setDrawingObject((com.tf.write.text.xml.StyleAttributes)origFontTb, drawingObject);
            
            InsertBlankImageAction action = new InsertBlankImageAction();
            action.setInsertOffset(offset);
            action.actionPerformed(new java.awt.event.ActionEvent(getWriteDocument(), 1001, "InsertBlankImageAction"));
          } else {
            doc.insertText(offset, text, null);
          }
          doc.applyCharacterAttributes(offset, text.length(), origFontTb, false);

          setSelection = false;

        } catch (com.tf.write.text.xml.XmlException e) {
          e.printStackTrace();
          break;
        }
      } else
        break;
    }
  }

  /**
   * Dropped anchors the frame horizontally to the text and in-margin anchors it to the page. It
   * then passes to the insert method that matches the target: a field, or a run of type 0, 2 or 8.
   */
  private void insertDropCap(Object target) {
    if (target == null) {
      return;
    }

    if (pendingSettings.type == TYPE_NONE)
      return;

    String hanchor = "text";
    if (pendingSettings.type == TYPE_MARGIN) {
      hanchor = "page";
    }

    com.tf.write.text.xml.XMLDocument doc = (com.tf.write.text.xml.XMLDocument) getWriteDocument().getXmlDocument();
    com.tf.write.text.xml.Element lineElem = doc.getElement(
        doc.getElement(getWriteDocument().getCaretOffset(), com.tf.write.text.xml.XML.Tag.PARAGRAPH).getStart(),
        com.tf.write.text.xml.XML.Tag.RUN);

    // When the caret paragraph's first run has run type 4, a newline is inserted at its start and
    // then removed, and pageBreak is set so the generated frame paragraph carries pageBreakBefore.
    if (com.tf.write.text.xml.ElementProperties.getRunType(lineElem.getProperties()) == 4) {
      try {
        doc.insertText(lineElem.getStart(), "\n", null);
        doc.removeText(lineElem.getStart(), 1);
        pageBreak = true;
      } catch (XmlException e) {
        e.printStackTrace();
      }
    }

    if (target instanceof com.tf.write.field.AbstractField) {
      insertFieldDropCap((com.tf.write.field.AbstractField) target, hanchor);
    } else if (target instanceof com.tf.write.text.xml.Element) {
      int type = com.tf.write.text.xml.ElementProperties.getRunType(((com.tf.write.text.xml.Element)target).getProperties());
      if (type == 0) {
        insertDropCapFromText((com.tf.write.text.xml.Element) target, hanchor);
      } else if (type == 2) {
        insertDropCapAtParagraph((com.tf.write.text.xml.Element) target, hanchor);
      } else if (type == 8) {
        insertPlainDropCap((Element)target, hanchor);
      } 
    }
  }
  
  /**
   * The drop text is the field result's leading separator characters plus the first character that
   * is not a separator. For example, two separators and then a letter give caretPos 3 and a
   * three-character drop text; a result made only of separators gives its whole length.
   */
  private void insertFieldDropCap(com.tf.write.field.AbstractField field, String hanchor) {
    String result = field.getResultText();
    if (result == null || result.length() == 0) {
      return;
    }
    
    int caretPos = 0;
    {
      int len = 0;
      for (int i = 0; i < result.length(); i++) {
        char curr = result.charAt(i);
        if (com.tf.write.util.NumberingFormats.isSeparator(curr)) {
          len++;
        } else {
          len++;
          break;
        }
      }
      caretPos = len;
    }

    if (caretPos <= 0)
      return;

    WriteEditorPane editor = getWriteDocument();
    XMLDocument doc = (XMLDocument) editor.getXmlDocument();

    // A negative offset means the result was not found, and nothing changes. The character after
    // the returned offset is taken as the first character of the result in the document.
    int index = com.tf.write.field.AbstractField.findResultOffset(field, getWriteDocument(), field.getFieldStart());

    if (index < 0) {
      return;
    }

    ++index;

    String dropText = result.substring(0, caretPos);

    Element lineElem = doc.getElement(field.getFieldStart(), XML.Tag.PARAGRAPH);
    AttributeSet2 origParaTb = com.tf.write.text.xml.ElementProperties.copyParagraphAttributes(lineElem.getProperties(), PARAGRAPH_ATTRIBUTES);

    Element firstElem = doc.getElement(index, XML.Tag.RUN);
    AttributeSet2 fontTb = com.tf.write.text.xml.ElementProperties.copyAttributes(firstElem.getProperties(), FONT_ATTRIBUTES);

    // Measured before the font name in fontTb changes; measureDropCap reads only bold, italic,
    // strike-through and underline from fontTb and takes the font name from pendingSettings.
    PositionHolder ph = measureDropCap(field.getFieldStart(), dropText, fontTb, origParaTb);

    // CJK or complex-script fonts go into the far-east font slot and other fonts into the regular
    // name, so the attributes applied after insertion carry the chosen font.
    if (com.tf.write.FontRegistry.isCjkOrComplexFont(pendingSettings.font)) {
      com.tf.write.text.xml.ElementProperties.setFarEastFontName(fontTb, pendingSettings.font);
    } else {
      com.tf.write.text.xml.ElementProperties.setFontName(fontTb, pendingSettings.font);
    }

    // The fragment is a bordered group holding one frame paragraph. It has keepNext, a framePr
    // with the type name, lines, hspace (the distance turned back into the stored unit by
    // toUnitValue), text wrapping and the vertical anchor set to text, exact line spacing equal to
    // the measured height, and the measured position and size on both the paragraph mark and the
    // run. The font name and text go through XmlEscaper.
    StringBuffer sb = new StringBuffer();
    sb.append("<?StartFragment?>");
    sb.append("<wx:pBdrGroup><wx:apo><wx:jc wx:val=\"left\" /></wx:apo>");
    sb.append("<w:p>");
    sb.append("<w:pPr>");
    sb.append("<w:keepNext />");
    if (pageBreak)
      sb.append("<w:pageBreakBefore />");
    sb.append("<w:framePr w:drop-cap=\"" + DROP_CAP_TYPE_NAMES[pendingSettings.type] + "\" w:lines=\""
        + pendingSettings.lines + "\" ");
    sb.append("w:hspace=\"" + com.tf.write.util.MeasurementValue.toUnitValue(3, pendingSettings.distance) + "\" w:wrap=\"around\" w:vanchor=\"text\" w:hanchor=\""
        + hanchor + "\" />");
    sb.append("<w:spacing w:line=\"" + ph.lineSpacing + "\" w:line-rule=\"exact\" />");
    sb.append("<w:textAlignment w:val=\"baseline\" />");
    sb.append("<w:rPr>");
    sb.append("<wx:font wx:val=\""
        + com.tf.write.util.XmlEscaper.escape(pendingSettings.font) + "\" />");
    sb.append("<w:position w:val=\"" + ph.position + "\" />");
    sb.append("<w:sz w:val=\"" + ph.fontSize + "\" />");
    sb.append("<w:sz-cs w:val=\"" + ph.fontSize + "\" />");
    sb.append("</w:rPr>");
    sb.append("</w:pPr>");
    sb.append("<w:r>");
    sb.append("<w:rPr>");
    sb.append("<w:rFonts w:hint=\"fareast\" />");
    sb.append("<wx:font wx:val=\""
        + com.tf.write.util.XmlEscaper.escape(pendingSettings.font) + "\" />");
    sb.append("<w:position w:val=\"" + ph.position + "\" />");
    sb.append("<w:sz w:val=\"" + ph.fontSize + "\" />");
    sb.append("<w:sz-cs w:val=\"" + ph.fontSize + "\" />");
    sb.append("</w:rPr>");
    sb.append("<w:t>" + com.tf.write.util.XmlEscaper.escape(dropText) + "</w:t>");
    sb.append("</w:r>");
    sb.append("</w:p>");
    sb.append("</wx:pBdrGroup>");
    sb.append("<?EndFragment?>");

    try {
      // The drop characters are removed from the field result before the group is inserted at the
      // paragraph start; a removal failure is printed, and the insertion still runs.
      doc.removeText(index, caretPos);
    } catch (XmlException e) {
      e.printStackTrace();
    }

    InsertBdrGroupAction action = new InsertBdrGroupAction();
    action.setInsertOffset(lineElem.getStart());
    try {
      action.setFragment(sb.toString().getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED,
        "insert-bdrgroup"));

    // The paragraph ending just before the caret paragraph's start is treated as the new frame
    // paragraph. It gets the original paragraph style and the font attributes across its whole
    // length.
    Element lelem = doc.getElement(lineElem.getStart() - 1, XML.Tag.PARAGRAPH);
    if (lelem != null) {
      doc.applyParagraphAttributes(lelem.getStart(), lelem.getEnd() - lelem.getStart(), origParaTb, false);
      doc.applyCharacterAttributes(lelem.getStart(), lelem.getEnd() - lelem.getStart(), fontTb, false);
    }
  }

  private void insertPlainDropCap(Element target, String hanchor) {
  }

  /**
   * Used when the target run holds a drawing. The frame paragraph has a fixed exact line spacing
   * and position and an empty w:pict element, and the drawing object from the paragraph's first
   * run is put into fontTb.
   */
  private void insertDropCapAtParagraph(Element target, String hanchor) {

    WriteEditorPane editor = getWriteDocument();
    XMLDocument doc = (XMLDocument) editor.getXmlDocument();

    Element lineElem = doc.getElement(target.getStart(), XML.Tag.PARAGRAPH);

    AttributeSet2 origParaTb = com.tf.write.text.xml.ElementProperties.copyParagraphAttributes(lineElem.getProperties(), PARAGRAPH_ATTRIBUTES);
    AttributeSet2 fontTb = com.tf.write.text.xml.ElementProperties.copyAttributes(doc.getElement(target.getStart(),
        XML.Tag.RUN).getProperties(), FONT_ATTRIBUTES);

    int index = lineElem.getStart();
    DrawingObject drawingObj = com.tf.write.text.xml.ElementProperties.getDrawingObject(doc
        .getElement(index, XML.Tag.RUN).getProperties());
    if (drawingObj != null) {
      com.tf.write.text.xml.ElementProperties.setDrawingObject((com.tf.write.text.xml.StyleAttributes)fontTb, drawingObj);
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<?StartFragment?>");
    sb.append("<wx:pBdrGroup><wx:apo><wx:jc wx:val=\"left\" /></wx:apo>");
    sb.append("<w:p>");
    sb.append("<w:pPr>");
    sb.append("<w:keepNext />");
    if (pageBreak)
      sb.append("<w:pageBreakBefore />");
    sb.append("<w:framePr w:drop-cap=\"" + DROP_CAP_TYPE_NAMES[pendingSettings.type] + "\" w:lines=\""
        + pendingSettings.lines + "\" ");
    sb.append("w:hspace=\"" + com.tf.write.util.MeasurementValue.toUnitValue(3, pendingSettings.distance) + "\" w:wrap=\"around\" w:vanchor=\"text\" w:hanchor=\""
        + hanchor + "\" />");
    sb.append("<w:spacing w:line=\"1080\" w:line-rule=\"exact\" />");
    sb.append("<w:textAlignment w:val=\"baseline\" />");
    sb.append("<w:rPr>");
    sb.append("<wx:font wx:val=\""
        + com.tf.write.util.XmlEscaper.escape(pendingSettings.font) + "\" />");
    sb.append("<w:position w:val=\"-11\" />");
    sb.append("</w:rPr>");
    sb.append("</w:pPr>");
    sb.append("<w:pict>");
    sb.append("</w:pict>");
    sb.append("</w:p>");
    sb.append("</wx:pBdrGroup>");
    sb.append("<?EndFragment?>");

    InsertBdrGroupAction action = new InsertBdrGroupAction();
    action.setInsertOffset(lineElem.getStart());
    try {
      action.setFragment(sb.toString().getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "insert-bdrgroup"));

    // Here the paragraph style and the font attributes, which include the drawing object, are
    // applied to the first character of the frame paragraph only.
    Element lelem = doc.getElement(lineElem.getStart() - 1, XML.Tag.PARAGRAPH);
    if (lelem != null) {
      doc.applyParagraphAttributes(lelem.getStart(), 1, origParaTb, false);
      doc.applyCharacterAttributes(lelem.getStart(), 1, fontTb, false);
    }

  }

  /**
   * Moves the first character of a text run into a new frame paragraph inserted before the caret
   * paragraph, in the chosen font and with the measured size and position.
   */
  private void insertDropCapFromText(Element target, String hanchor) {
    WriteEditorPane editor = getWriteDocument();
    XMLDocument doc = (XMLDocument) editor.getXmlDocument();

    Element lineElem = doc.getElement(target.getStart(), XML.Tag.PARAGRAPH);

    AttributeSet2 origParaTb = com.tf.write.text.xml.ElementProperties.copyParagraphAttributes(lineElem.getProperties(), PARAGRAPH_ATTRIBUTES);
    AttributeSet2 fontTb = com.tf.write.text.xml.ElementProperties.copyAttributes(doc.getElement(target.getStart(),
        XML.Tag.RUN).getProperties(), FONT_ATTRIBUTES);

    // The character is escaped right after it is read, and this escaped string is both measured
    // and written into the w:t element.
    String enText = null;
    try {
      enText = doc.getTextAt(target.getStart(), 1);

      enText = com.tf.write.util.XmlEscaper.escape(enText);
    } catch (XmlException e) {
      e.printStackTrace();
      return;
    }

    // An empty result prints a stack trace and leaves the document unchanged.
    if (enText == null || enText.length() == 0) {
      Thread.dumpStack();
      return;
    }

    PositionHolder ph = measureDropCap(target.getStart(), enText, fontTb, origParaTb);

    if (com.tf.write.FontRegistry.isCjkOrComplexFont(pendingSettings.font)) {
      com.tf.write.text.xml.ElementProperties.setFarEastFontName(fontTb, pendingSettings.font);
    } else {
      com.tf.write.text.xml.ElementProperties.setFontName(fontTb, pendingSettings.font);
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<?StartFragment?>");
    sb.append("<wx:pBdrGroup><wx:apo><wx:jc wx:val=\"left\" /></wx:apo>");
    sb.append("<w:p>");
    sb.append("<w:pPr>");
    sb.append("<w:keepNext />");
    if (pageBreak)
      sb.append("<w:pageBreakBefore />");
    sb.append("<w:framePr w:drop-cap=\"" + DROP_CAP_TYPE_NAMES[pendingSettings.type] + "\" w:lines=\""
        + pendingSettings.lines + "\" ");
    sb.append("w:hspace=\"" + com.tf.write.util.MeasurementValue.toUnitValue(3, pendingSettings.distance) + "\" w:wrap=\"around\" w:vanchor=\"text\" w:hanchor=\""
        + hanchor + "\" />");
    sb.append("<w:spacing w:line=\"" + ph.lineSpacing + "\" w:line-rule=\"exact\" />");
    sb.append("<w:textAlignment w:val=\"baseline\" />");
    sb.append("<w:rPr>");
    sb.append("<wx:font wx:val=\""
        + com.tf.write.util.XmlEscaper.escape(pendingSettings.font) + "\" />");
    sb.append("<w:position w:val=\"" + ph.position + "\" />");
    sb.append("<w:sz w:val=\"" + ph.fontSize + "\" />");
    sb.append("<w:sz-cs w:val=\"" + ph.fontSize + "\" />");
    sb.append("</w:rPr>");
    sb.append("</w:pPr>");
    sb.append("<w:r>");
    sb.append("<w:rPr>");
    sb.append("<w:rFonts w:hint=\"fareast\" />");
    sb.append("<wx:font wx:val=\""
        + com.tf.write.util.XmlEscaper.escape(pendingSettings.font) + "\" />");
    sb.append("<w:position w:val=\"" + ph.position + "\" />");
    sb.append("<w:sz w:val=\"" + ph.fontSize + "\" />");
    sb.append("<w:sz-cs w:val=\"" + ph.fontSize + "\" />");
    sb.append("</w:rPr>");
    sb.append("<w:t>" + enText + "</w:t>");
    sb.append("</w:r>");
    sb.append("</w:p>");
    sb.append("</wx:pBdrGroup>");
    sb.append("<?EndFragment?>");

    editor.setCaretOffset(editor.getMarkOffset());

    try {
      // The letter leaves the body text before the group carrying its copy is inserted at the
      // paragraph start.
      doc.removeText(target.getStart(), 1);
    } catch (XmlException e) {
      e.printStackTrace();
    }

    InsertBdrGroupAction action = new InsertBdrGroupAction();
    action.setInsertOffset(lineElem.getStart());
    try {
      action.setFragment(sb.toString().getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "insert-bdrgroup"));

    Element elem = doc.getElement(lineElem.getStart() - 1, XML.Tag.PARAGRAPH);
    if (elem != null) {
      doc.applyParagraphAttributes(elem.getStart(), elem.getEnd() - elem.getStart(), origParaTb, false);
      doc.applyCharacterAttributes(elem.getStart(), elem.getEnd() - elem.getStart(), fontTb, false);
    }
  }

  /**
   * The dropped lines' height is the line height at pos + 1 times the line count. Space before and
   * after are taken off it, and the remainder is converted with MeasurementValue.convert(…, 1, 2)
   * into imageSize. Strike-through gives style 2 and underline style 1, with strike-through
   * checked first.
   */
  private PositionHolder measureDropCap(int pos, String dropText, com.tf.write.text.xml.PropertyTable fontTb,
      com.tf.write.text.xml.PropertyTable paraTb) {
    // height of the dropped lines taken together
    int textHeight = getWriteDocument().getLayoutModel().getLineHeight(pos + 1) * pendingSettings.lines;

    int spaceBefore = com.tf.write.text.xml.ElementProperties.getSpaceBefore(paraTb);
    int spaceAfter = com.tf.write.text.xml.ElementProperties.getSpaceAfter(paraTb);
    com.tf.write.text.xml.ElementProperties.getLineSpacing(paraTb);

    int imageSize = (int) Math.round(com.tf.write.util.MeasurementValue.convert((float) (textHeight - spaceBefore - spaceAfter), 1, 2));

    String font = pendingSettings.font;
    boolean bold = com.tf.write.text.xml.ElementProperties.isBold(fontTb);
    boolean italic = com.tf.write.text.xml.ElementProperties.isItalic(fontTb);
    boolean blnStrikeThrough = com.tf.write.text.xml.ElementProperties.isStrikeThrough(fontTb);
    boolean blnUnderline = com.tf.write.text.xml.ElementProperties.isUnderline(fontTb);
    int style = 0;

    if (blnStrikeThrough)
      style = 2;
    else if (blnUnderline)
      style = 1;

    Font curFont = com.tf.write.FontRegistry.createFont(bold, italic, font, 10, style);

    FontRenderContext context = ((Graphics2D) getWriteDocument().getGraphics()).getFontRenderContext();

    curFont.getLineMetrics(dropText.toCharArray(), 0, dropText.length(), context);
    // scale the reference 10pt size so the glyphs fill the available height
    double dropFontSize = imageSize / curFont.layoutGlyphVector(context, dropText.toCharArray(), 0,
        dropText.length(), 0).getVisualBounds().getHeight() * 10.0;

    // fontSize is the rounded scaled size, for example an imageSize of 60 with a glyph height of
    // 7.5 at size 10 gives 80. lineSpacing is the unreduced textHeight.
    PositionHolder ph = new PositionHolder(this);
    ph.fontSize = (int) Math.round(dropFontSize);
    ph.lineSpacing = textHeight;

    // The second font, made at half of fontSize (40 for a fontSize of 80), is the one whose glyph
    // bounds give the position.
    curFont = com.tf.write.FontRegistry.createFont(bold, italic, font, ph.fontSize / 2, style);

    curFont.getLineMetrics(dropText.toCharArray(), 0, dropText.length(), context);
    Rectangle2D gvRect = curFont.layoutGlyphVector(context, dropText.toCharArray(), 0, dropText.length(), 0)
        .getVisualBounds();

    // Visual bounds have a negative y above the baseline, so height + y is the part of the glyphs
    // below the baseline, by which the letter is raised.
    ph.position = (int) Math.round(gvRect.getHeight() + gvRect.getY());

    return ph;
  }

  /**
   * Allowed only in the NORMAL or MAIN_TEXT layout mode, for the listed selection types, outside
   * tables and when the caret paragraph is not itself a frame paragraph. It is then allowed when
   * the previous paragraph already holds a dropped or in-margin frame, so an existing drop cap can
   * still be edited, or else when findDropCapTarget finds a target.
   */
  public static boolean isDropCapAllowed(com.tf.write.WriteHost writeHost) {
    WriteEditorPane editor = writeHost.getCommandSet().getDocument();

    // Only in the main text: the pane's layout mode is NORMAL until the caret first moves, then
    // the story at the caret (MAIN_TEXT in the body; headers, notes and text boxes have their own).
    ModeType mode = editor == null ? null : editor.getLayoutMode();
    // A null editor gives a null mode and returns false here, so the code below has an editor.
    if (mode != ModeType.NORMAL && mode != ModeType.MAIN_TEXT) {
      return false;
    }

    // Any selection type outside -1, 0, 1, 2, 7 and 8 disables the command.
    switch (editor.getSelectionType()) {
      case -1:
      case 0:
      case 1:
      case 2:
      case 7:
      case 8:
        break;
      default:
        return false;
    }

    XMLDocument doc = (XMLDocument) editor.getXmlDocument();
    if (doc.getTableAt(editor.getCaretOffset()) != null) {
      return false;
    }

    Element lineElem = ((XMLDocument) editor.getXmlDocument()).getElement(editor.getCaretOffset(),
        com.tf.write.text.xml.XML.Tag.PARAGRAPH);
    if (lineElem != null && com.tf.write.text.xml.ElementProperties.getFrameProperties(lineElem.getProperties()) != null) {
      return false;
    }

    boolean operable = false;
    if (editor != null) {
      XMLDocument xmlDoc = (XMLDocument) editor.getXmlDocument();
      if (xmlDoc != null) {
        com.tf.write.text.xml.Element firstElem = xmlDoc.getElement(editor
            .getCaretOffset(), com.tf.write.text.xml.XML.Tag.PARAGRAPH);
        if (firstElem.getStart() > 0) {
          com.tf.write.text.xml.FrameAlignment frame = com.tf.write.text.xml.ElementProperties
              .getFrameProperties(xmlDoc.getElement(firstElem.getStart() - 1,
                  com.tf.write.text.xml.XML.Tag.PARAGRAPH)
              .getProperties());
          if (frame != null) {
            if (frame.getDropCap() != null) {
              String type = (String) frame.getDropCap();
              if (type.equals(DropCapDialog.DROP_CAP_TYPE_NAMES[DropCapDialog.TYPE_DROP]) || type.equals(DropCapDialog.DROP_CAP_TYPE_NAMES[DropCapDialog.TYPE_MARGIN])) {
                operable = true;
              }
            }
          }
        }
      }
    }
    if (operable)
      return true;


    return (findDropCapTarget(writeHost) != null);
  }

  /**
   * Scans the caret paragraph's runs from its start. It returns the first text run whose first
   * character is not a separator, or a field whose trimmed result is not empty and does not start
   * with a separator. Runs of types 4, 5 and 15, drawings whose wrap type is not 0, and fields
   * with empty results are skipped. Any other run, or a missing run, ends the search with null.
   */
  public static Object findDropCapTarget(com.tf.write.WriteHost writeHost) {
    WriteEditorPane editor = writeHost.getCommandSet().getDocument();

    XMLDocument xmlDoc = (XMLDocument) editor.getXmlDocument();
    Element firstElem = xmlDoc.getElement(editor.getCaretOffset(), com.tf.write.text.xml.XML.Tag.PARAGRAPH);

    if (firstElem != null) {
      Element heading = firstElem;

      int idx = firstElem.getStart();
      while (idx < firstElem.getEnd()) {
        Element span = xmlDoc.getElement(idx,
            com.tf.write.text.xml.XML.Tag.RUN);

        if (span == null) {
          return null;
        }

        int type = com.tf.write.text.xml.ElementProperties.getRunType(span.getProperties());

        // fields and temporary runs get their own codes
        if (com.tf.write.text.xml.ElementProperties.isFieldBegin(span.getProperties())) {
          type = 9;
        } else if (span.getTagInfo().getName().equals(com.tf.write.text.xml.XML.Tag.TEMPORARY.getTagName())) {
          type = 15;
        }

        switch (type) {
          case 0:
            try {
              String en = xmlDoc.getTextAt(span.getStart(), 1);
              if (en == null || en.length() <= 0 || com.tf.write.util.NumberingFormats.isSeparator(en.charAt(0))) {
                return null;
              }
              return span;
            } catch (XmlException e) {
              e.printStackTrace();
              return null;
            }

          case 2:
            // A drawing whose wrap type is 0 stops the search; other drawings are passed over.
            if (com.tf.write.text.xml.view5.format.WrapLayout.getWrapType(com.tf.write.text.xml.ElementProperties.getDrawingObject(span.getProperties())) == 0) {
              return null;
            }
            idx = span.getEnd();
            continue;

          case 4:
          case 5:
          case 15:
            idx = span.getEnd();
            continue;

          case 9: {
            FieldPosition fp = com.tf.write.field.AbstractField
                .findFieldPosition(span.getStart(), editor);

            if (fp == null)
              return null;

            try {
              FieldCursor cursor = new FieldCursor(fp, editor);

              // FieldResult's static cache is reset before the result is created for the field
              // that starts at this run.
              FieldResult.resetCache();
              FieldResult result = FieldResult.create(cursor,
                  writeHost, null);

              if (result == null || !(result instanceof com.tf.write.field.AbstractField))
                return null;

              com.tf.write.field.AbstractField field = (com.tf.write.field.AbstractField) result;
              String temp = field.getResultText();
              if (temp == null || temp.length() <= 0) {
                // A field with no result text is skipped as a whole, from its start to fp.end, and
                // the scan goes on after it.
                idx = fp.end;
                continue;
              }
              temp = temp.trim();

              if (temp.length() <= 0 || com.tf.write.util.NumberingFormats.isSeparator(temp.charAt(0))) {
                return null;
              }
              return field;
            } catch (Exception e) {
              e.printStackTrace();
              return null;
            }
          }

          // Skips the run and, if the paragraph continues, the LINE element that starts right
          // after it.
          case 16:
            idx = span.getEnd();

            if (idx < heading.getEnd()) {
              Element line = xmlDoc
                  .getElement(idx,
                      com.tf.write.text.xml.XML.Tag.LINE);
              if (line != null)
                idx = line.getEnd();
            }
            continue;

          // Skips the run and, if the paragraph continues, the TABLE_ROW element that starts right
          // after it.
          case 17: {
            idx = span.getEnd();


            if (idx < heading.getEnd()) {
              Element tableRow = xmlDoc
                  .getElement(idx,
                      com.tf.write.text.xml.XML.Tag.TABLE_ROW);
              if (tableRow != null)
                idx = tableRow.getEnd();
            }
            continue;
          }

          default:
            return null;
        }
      }
    }
    return null;
  }

  /**
   * Gives other code in this package access to a dialog's private spinners.
   */
  static com.tf.common.control.TFSpinControl getLinesSpinner(DropCapDialog dialog) {
    return dialog.linesSpinner;
  }

  static com.tf.common.control.TFSpinControl getDistanceSpinner(DropCapDialog dialog) {
    return dialog.distanceSpinner;
  }
}
