/*
 * Lets the user pick a bullet or numbered list definition for the paragraphs at the selection, or
 * for a paragraph style when opened from another dialog. initialize reads the list info at the
 * selection start, or the style's, and records per-level counts and any earlier list at the same
 * level that could be continued. It then fills both lists with a None entry, a custom entry at
 * index 1 and six templates. The New and Continue buttons rewrite the custom entry's start
 * numbers, and each preview follows the selected entry. onOk writes the chosen definition into the
 * style sheet or the document, schedules a layout refresh and closes.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.WriteResources2;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class ParagraphListDialog extends ResourceDialog
    implements ControlListener {
  public static final String STYLE_LIST_ID = "IDC_STYLE_LIST";
  public static final String NUM_STYLE_LIST_ID = "IDC_NUM_STYLE_LIST";
  /**
   * Tab index of the bullet page; onOk reads the list on this tab, and any other tab uses the
   * numbered list.
   */
  private static final int STYLE_TAB_INDEX = 0;
  private static final int NUM_TAB_INDEX = 1;
  private static final int FIRST_MODE = 0;
  /**
   * Index of the custom entry in each list; refreshNumStylePreview enables New and Continue only
   * while it is selected.
   */
  private static final int SECOND_MODE = 1;
  private PageStylePreview previewPanel;
  private RulerPreviewPanel numPreviewPanel;
  /**
   * Text of the custom entry, read from the resources once in initialize.
   */
  private String customLabel;
  /**
   * Definition of the list found at the selection start or on the style. It stays null when there
   * is none, and New then falls back to the first outline template.
   */
  private ListDefinition originalStyles;
  /**
   * Either -1 or the list id of the current numbered list, passed to ListUtils.applyList; onOk
   * resets it to -1 unless the custom entry is chosen with Continue.
   */
  private int selectedStyleIndex;
  private int lastIndex;
  /**
   * List info of an earlier paragraph at the same level, found only when every base count is zero;
   * Continue then copies that list's definition.
   */
  ListInfo continueStyle;
  /**
   * True after Continue is selected with an earlier list found; onOk then moves paragraphs onto
   * that list instead of applying a definition.
   */
  boolean continueMode;
  /**
   * Highest level whose base count is nonzero, or 0 on the fallback path in initialize.
   */
  private int lastNonZeroIndex;
  /**
   * Per-level counts, 9 entries, read from the list info at the selection start; they stay all
   * zero when no numbered list was found.
   */
  private int[] baseCounts;
  /**
   * Counts of the earlier list found by findPreviousStyle, with its own level raised by one; they
   * are added to the starts when Continue is chosen.
   */
  private int[] continueCounts;
  /**
   * Style being edited when the dialog is opened from another dialog; when it is non-null, onOk
   * changes only the style sheet and not the paragraphs.
   */
  private Style sourceElement;
  private DocumentStyles styleSheet;
  private EditorComponent currentNode;
  private  XMLDocument document;
  /**
   * Selection start offset; the paragraph there supplies the initial list info.
   */
  private int position;
  /**
   * Selected ranges, handed to ListUtils; when they are null or empty, some branches of onOk
   * restyle the whole document instead.
   */
  private Rangeable[] styleRules;
  ListInfo initialStyle;

  public ParagraphListDialog(WriteHost ownerFrame) {
    super(ownerFrame, true, "com/tf/write/ui/dlg/template/DlgParagraphList.ui", WriteResources2.getDialogResource());
    initialized = initialize();
  }

  /**
   * A null style leaves the dialog uninitialized, so open does not show it. sourceElement must be
   * set before initialize, which reads it.
   */
  public ParagraphListDialog(Dialog ownerDialog, Style style) {
    super(ownerDialog, true, "com/tf/write/ui/dlg/template/DlgParagraphList.ui", WriteResources2.getDialogResource());
    if(style ==null) initialized = false;
    else {
      sourceElement = style;
      initialized = initialize();
    }
  }

  public static void open(WriteHost ownerFrame) {
    ParagraphListDialog dialog = new ParagraphListDialog(ownerFrame);
    // Shown only when initialize succeeded; otherwise the dialog is dropped without being
    // displayed.
    if (initialized) dialog.setVisible(true);
    else dialog = null;
  }

  public static void open(Dialog ownerDialog, Style style) {
    ParagraphListDialog paragraphDialog = new ParagraphListDialog(ownerDialog, style);
    if (initialized) paragraphDialog.setVisible(true);
    else paragraphDialog = null;
  }

  public void onOk() {
    XMLDocument document = (XMLDocument)getWriteDocument().getEditDocument();

    JList styleList = (JList)findComponent(((JTabbedPane)findComponent("IDC_TABBED_PANE")).getSelectedIndex() ==
      STYLE_TAB_INDEX? STYLE_LIST_ID : NUM_STYLE_LIST_ID);
    ListDefinition styles = getSelectedStyles(styleList);

    // Continue with an earlier list: every paragraph from the selection start to the end of the
    // document that shares the start paragraph's list id moves onto the earlier list's id, keeping
    // its level and counts. ListUtils.continueLists then joins the lists, and the dialog closes
    // without applying the chosen definition. If the start paragraph has no list info, the code
    // falls through to the normal path.
    if(continueMode) {
      ListInfo info = ElementProperties.getListInfo(document.findParagraph(position).getAttributes(),
        styleSheet);
      if(info != null) {
        int baseListId = info.getIlfo();
        int continueListId = continueStyle.getIlfo();
        Element e = null;
        StyleAttributes attrs = null;
        int pos = position;
        try {
          // The finally block always ends the edit, even if a paragraph update throws.
          document.beginEdit(position);
          while(pos < document.getTextLength()) {
            e = document.findParagraph(pos);
            ListInfo c = ElementProperties.getListInfo(e.getAttributes(),
              styleSheet);
            if(c != null && c.getIlfo() == baseListId) {
              attrs = new StyleAttributes();
              ListInfo i = c.copy();
              i.setIlfo(continueListId);
              ElementProperties.setListInfo(attrs, i);
              // A length of 1 from the paragraph's start offset targets only that paragraph.
              document.applyParagraphAttributes(e.getStartOffset(), 1, attrs, false);
            }
            // Jumping to the paragraph's end offset visits each paragraph once.
            pos = e.getEndOffset();
          }
          int[] continueIds = new int[1];
          continueIds[0] = continueListId;
          ListUtils.continueLists(document, position, continueIds);
        } finally {
          document.endEdit();
        }
        super.closeDialog();
        return;
      }
    }
    //사용자 정의 항목이 선택되고 복원 체크 박스가 체크되어 있으면 true
    boolean continueFlag = styleList.getSelectedIndex() == 1 ? isChecked("IDC_CONTINUE") : false;
//check to see if we should reset the base styles to allow a continuation
    if(styleList.getSelectedIndex() == 1 && isChecked("IDC_CONTINUE")) {
// reset base to 0
      for(int i = 0; i < 9; ++i) {
        // Takes back the base counts that Continue added to the starts, e.g. a start of 1 raised
        // to 4 by a base count of 3 returns to 1.
        NumberingLevel level = styles.getLevel(i);
        if(level != null) level.setStart(level.getStart() - baseCounts[i]);
      }
    }
    else selectedStyleIndex = -1; // reset the list back to 0
    // Style path: the chosen definition is named after the style and stored in the style sheet. It
    // is either added as a new definition that the style is then pointed at, or it replaces the
    // one the style already uses. No paragraph is touched, and a null definition changes nothing.
    if(sourceElement != null) {
      if(styles != null) {
        styles.setStyleName(sourceElement.getStyleName());
        ListInfo testInfo = ElementProperties.getListInfo(sourceElement, styleSheet);
        if(testInfo == null) {//there isn't a numbering id for the style
          int styleId = ListUtils.addListDefinition(styleSheet, styles);
          ListInfo info = new ListInfo();
          info.setIlfo(styleId);
          ElementProperties.setListInfo(sourceElement, info);
        } else {
          ListUtils.setListDefinition(styleSheet, testInfo.getIlfo(), styles);
        }
      }
    } else {
      try {
        // The list info at the editor's current position decides which branch below applies the
        // definition.
        ListInfo beginningInfo = ListUtils.getListInfo((WriteEditorPane)
          currentNode,
          styleSheet);
        // Opened at the caret offset and closed in the finally block at the end of this path.
        document.beginEdit(currentNode.getCaretOffset());
        if(! continueFlag && ListUtils.isListDefined(document.getDocumentStyles(),
            beginningInfo)) {
          //if the lists identical
          if(styles == null) {
            Set lfoSet = ListUtils.collectListIds(styleRules, currentNode.getCaretOffset(), document);
            ListUtils.applyList(getWriteDocument(),
                        styles, continueFlag,
                        selectedStyleIndex,
                        lastNonZeroIndex,
                        baseCounts,
                        styleRules);
            ListUtils.restoreListIds(document,
                        currentNode.getCaretOffset(), lfoSet);
          } else if(!styles.isSameAs(ListUtils.getListDefinition(styleSheet, beginningInfo.getIlfo()))) {
            // then they aren't relevant
            if(styleRules != null && styleRules.length > 0) {
              ListUtils.applyList(getWriteDocument(),
                          styles, continueFlag,
                          selectedStyleIndex,
                          lastNonZeroIndex,
                          baseCounts,
                          styleRules);
            } else applyStyleToDocument(styles, beginningInfo);
          } else {
            // Same definition as the caret list: it is added again as a new definition, and later
            // paragraphs at the caret's level are split off onto it. The hex id step turns e.g.
            // "ff" into "100", since Long.toHexString gives lowercase without leading zeros.
            if(styles != null) { // modified, apply as a new style
              // add an id number to the list definition (making another clone); a definition
              // the program made itself has none
              if (styles.getListId() != null)
                styles.setListId(Long.toHexString(Long.valueOf(styles.getListId(), 16).longValue() +
                                           1));
              int caretPos = currentNode.getCaretOffset();
              ListInfo positionInfo = ElementProperties.getListInfo(document.findParagraph(caretPos).
                  getAttributes(),
                  document.getDocumentStyles());
              // Zero counts and level -1 stand for a caret paragraph without list info.
              int[] counts = new int[9];
              int level = -1;
              if (positionInfo != null) {
                counts = positionInfo.getCounts();
                level = positionInfo.getLevel();
              }
              // When the caret paragraph is at a level above 0, everything is shifted by the indent
              // difference so its level becomes the new top level; level is -1 when the caret
              // paragraph has no list info, and then nothing is shifted.
              if(level > 0) {
                // Every level shifts by the caret level's indent minus level 0's, e.g. 1080 - 360
                // = 720, so level 0 lands where the caret's level was; level 0 also takes that
                // level's font.
                int offset = styles.getLevel(level).getIndent() - styles.getLevel(0).getIndent();
                styles.getLevel(0).setFont(styles.getLevel(level).getFont());
                for(int i = 0; i < styles.getLevels().length; ++i) {
                  NumberingLevel lev = styles.getLevel(i);
                  lev.setIndent(lev.getIndent() + offset);
                  lev.setTabStop(lev.getTabStop() + offset);
                }
              }
              // Registered in the document's styles; the paragraphs below are switched to the id
              // this returns.
              int styleId = ListUtils.addListDefinition(document.getDocumentStyles(),
                  styles);
              StyleAttributes newAttrs = new StyleAttributes();
              ListInfo clone;
              if(beginningInfo != null) { //change them to reflect the new lfo
                //also must change other lfoIDs so they reflect lfoIds with different listIds
                int listId = beginningInfo.getIlfo();
                int pos = caretPos;
                try {
                  document.beginEdit(caretPos);
                  while(pos < document.getTextLength()) {
                    Element e = document.findParagraph(pos);
                    ListInfo c = ElementProperties.getListInfo(e.getAttributes(), styleSheet);
                    // Only paragraphs at the caret's level that still carry the old list id move;
                    // all others keep their list.
                    if(c != null && c.getLevel() == level) {
                      clone = c.copy();
                      if(clone.getIlfo() == listId) {
                        clone.setIlfo(styleId);
                        if (level != -1) {
                          if (level == clone.getLevel()) {
                            int[] initialValues = clone.getCounts();
                            // The caret paragraph's count at that level is subtracted and stored
                            // as the level-0 count, e.g. 6 minus a caret count of 4 gives 2, and
                            // the caret paragraph itself gets 0; the later entries of the array
                            // are set to -1.
                            initialValues[level] -=
                                counts[level];
                            clone.setCount(0, initialValues[level]);
                            for(int z = 1; z < initialValues.length; ++z)
                              initialValues[z] = -1;
                          }
                        }
                        // Cleared first so each paragraph receives only its own list info.
                        newAttrs.removeAttributes(newAttrs);
                        // Level 0, because the caret's level is now the top of the new list.
                        clone.setLevel(0);
                        ElementProperties.setListInfo(newAttrs, clone);
                        document.applyParagraphAttributes(pos, 1, newAttrs, false);
                      }
                    }
                    pos = e.getEndOffset();
                  }
                  // Numbers are recalculated once, after all paragraphs have moved.
                  ListUtils.updateListNumbers(document);
                } finally {
                  document.endEdit();
                }
              } else {
                // Without list info at the caret, the usual ListUtils.applyList path is taken.
                ListUtils.applyList(getWriteDocument(), styles, continueFlag,
                            selectedStyleIndex, lastNonZeroIndex, baseCounts,
                            styleRules);
              }
            } else {
              ListUtils.applyList(getWriteDocument(),
                                    styles,
                                    continueFlag,
                                    selectedStyleIndex,
                                    lastNonZeroIndex,
                                    baseCounts,
                                    styleRules);
            }
          }
        } else if(! continueMode) {
          // Reached when Continue is checked or the caret list is not defined. A numbered
          // definition that differs from an existing caret list, with no ranges selected, replaces
          // that list across the document; anything else goes to ListUtils.applyList. In continue
          // mode nothing is applied here.
          if(ListUtils.isNumberedList(styles) &&
             beginningInfo != null &&
             ! styles.isSameAs(ListUtils.getListDefinition(styleSheet,
                                      beginningInfo.getIlfo())) &&
             (styleRules == null || styleRules.length == 0)) {
            applyStyleToDocument(styles, beginningInfo);
          }
          else ListUtils.applyList(getWriteDocument(),
                            styles,
                            continueFlag,
                            selectedStyleIndex,
                            lastNonZeroIndex,
                            baseCounts,
                            styleRules);
        }
      } finally {
        document.endEdit();
      }
    }

    DocumentEditor editor = (DocumentEditor)getWriteDocument().getDocumentEditor();
    // The relayout is queued on the event thread, so it runs after this handler, with its edits
    // and the close, has returned.
    SwingUtilities.invokeLater(new LayoutRefreshTask(this, editor));

    super.closeDialog();
  }

  /**
   * Adds the list as a new definition and moves every paragraph using info's list id to it, across
   * the whole document, and numbers the lists again.
   */
  private void applyStyleToDocument(ListDefinition list,
                                    ListInfo info) {
    // !!!! need to check to see if this style is identical to the original.
    int id = ListUtils.addListDefinition(document.getDocumentStyles(), list);
    // One attribute set is reused and cleared before each paragraph.
    StyleAttributes attrs = new StyleAttributes();
    for(int i = 0; i < document.getTextLength(); ) {
      Element e = document.findParagraph(i);
      ListInfo otherInfo = ElementProperties.getListInfo(e.getAttributes(),
        styleSheet);
      if(otherInfo != null) {
        ListInfo updatedInfo = otherInfo.copy();
        // The copy keeps level and counts and only the list id changes; paragraphs on other lists
        // are skipped.
        if(updatedInfo.getIlfo() == info.getIlfo()) {
          updatedInfo.setIlfo(id);
          attrs.removeAttributes(attrs);
          ElementProperties.setListInfo(attrs, updatedInfo);
          document.applyParagraphAttributes(i, 1, attrs, false);
        }
      }
      i = e.getEndOffset();
    }
    ListUtils.updateListNumbers(document);
  }

  public ListDefinition getStyles(String listID) {
    JList styleList = (JList)findComponent(listID);
    return getSelectedStyles(styleList);
  }

  /**
   * Returns the definition held by the selected entry, or null when the list is null or nothing is
   * selected.
   */
  public ListDefinition getSelectedStyles(JList list) {
    if (list == null) {
      return null;
    }
    NamedValue selectedStyle = (NamedValue)list.getSelectedValue();

    if (selectedStyle == null) {
      return null;
    }
    return selectedStyle.getValue();
  }

  /**
   * Does nothing for a null definition, a missing list, or a definition equal to the current
   * selection. Otherwise it selects the custom entry (index 1), gives that entry this definition
   * and redraws the matching preview.
   */
  public void selectStyles(String listID, ListDefinition style) {
    if (style == null) return;
    JList styleList = (JList)findComponent(listID);
    if (styleList == null) return;
    if (style.isSameAs(getSelectedStyles(styleList))) return;
    selectListIndex(styleList, 1);

    DefaultListModel listModel = (DefaultListModel)styleList.getModel();
    NamedValue customStyle = (NamedValue)listModel.get(1);
    if (customStyle != null) customStyle.setValue(style);
    if (listID.equals(STYLE_LIST_ID)) refreshStylePreview();
    else refreshNumStylePreview();
  }

  public DocumentStyles getStyleSheet() {
      return styleSheet;
  }
  /**
   * Each Customize button opens its editor only when its list has a selection (-1 means none);
   * every action then goes on to the base class.
   */
  public void actionPerformed(ActionEvent e) {
    String name = getComponentId(e.getSource());
    if (name.equals("IDC_CUSTOMIZE")) {
      if (getListSelectedIndex("IDC_STYLE_LIST") != -1) {
        BulletDialog.showDialog(this);
      }
    } else if (name.equals("IDC_NUM_CUSTOMIZE")) {
      if (getListSelectedIndex("IDC_NUM_STYLE_LIST") != -1) {
        ListCustomizeDialog.open(this);
      }
    }
    super.actionPerformed(e);
  }

  public void itemStateChanged(ItemEvent e) {
    String name = getComponentId(e.getSource());
    if (name.equals("IDC_NEW")) {
        // Only selections count; the button that the group switches off fires DESELECTED, which is
        // ignored here.
        if (e.getStateChange() == ItemEvent.DESELECTED) return;
        continueMode = false;
        ListDefinition lastSet = null;
        if(originalStyles == null)
          lastSet = WriteConstants.OUTLINE_TEMPLATES[0].copy();
        else lastSet = originalStyles.copy();
        // When the start paragraph sits below level 0, level 0 takes that level's font.
        if(initialStyle != null && initialStyle.getLevel() > 0)
          lastSet.getLevel(0).setFont(lastSet.getLevel(initialStyle.getLevel()).getFont());
        selectStyles("IDC_NUM_STYLE_LIST", lastSet);
        refreshNumStylePreview();
    } else if (name.equals("IDC_CONTINUE")) {
        if (e.getStateChange() == ItemEvent.DESELECTED) return;
        ListDefinition lastSet = originalStyles.copy();
        if(continueStyle != null) {
          // Continuing an earlier list takes a copy of that list's definition (the document's own
          // stays as it is) and adds its counts to the starts.
          lastSet = ListUtils.getListDefinition(styleSheet,
                                              continueStyle.getIlfo()).copy();
          // add to base
          for(int i = 0; i < 9; ++i) {
            // E.g. an earlier list whose level-0 count is 3 gives a continue count of 4 there,
            // which raises a start of 1 to 5.
            NumberingLevel level = lastSet.getLevel(i);
            if(level != null)
              level.setStart(level.getStart() +
                         continueCounts[i]);
          }
          continueMode = true;
        }
        else {
          // add base counts
          for(int i = 0; i < 9; ++i) {
            // E.g. a start of 1 with a base count of 3 becomes 4.
            NumberingLevel level = lastSet.getLevel(i);
            if(level != null)
              level.setStart(level.getStart() +
                        baseCounts[i]);
          }
          continueMode = false;
        }
        selectStyles("IDC_NUM_STYLE_LIST", lastSet);
        refreshNumStylePreview();
    }
    super.itemStateChanged(e);
  }

  public void keyReleased(KeyEvent e) {
    String name = getComponentId(e.getSource());
    // Arrow keys move the list selection without a click, so the preview is refreshed here.
    if (name.equals(STYLE_LIST_ID) && isArrowKey(e.getKeyCode())) {
      refreshStylePreview();
    } else if (name.equals(NUM_STYLE_LIST_ID) && isArrowKey(e.getKeyCode())) {
      refreshNumStylePreview();
    }
    super.keyReleased(e);
  }

  /**
   * Returns false when there is no current editor or document, which keeps the dialog from
   * opening. The order matters: counts and definitions are read before the lists are filled, and
   * the previews are created before they are refreshed.
   */
  private boolean initialize() {
    currentNode = super.getWriteDocument();
    if(currentNode == null) return false;
    // The first paragraph of a selection (the caret may stand at either end) is the one whose
    // list is continued or counted.
    position = currentNode.getSelectionStart();
    styleRules = currentNode.getSelectedRanges();

    document = (XMLDocument)currentNode.getEditDocument();
    if(document == null) return false;
    try {
      styleSheet = document.getDocumentStyles();
      customLabel = WriteResources2.getString("IDS_TYPOGRAPHY_CUSTOM");
      selectedStyleIndex = -1;
      baseCounts = new int[9];
      continueCounts = new int[9];
      // A style supplies its own list info; otherwise the paragraph at the selection start is
      // used.
      if(sourceElement != null  )
          initialStyle = (ElementProperties.getListInfo(sourceElement, styleSheet));
      else
          initialStyle = ElementProperties.getListInfo(document.findParagraph(position).getAttributes(),
            styleSheet);
      if(initialStyle != null)
          originalStyles = (ListUtils.getListDefinition(styleSheet,
            initialStyle));
      // Counts are gathered only for numbered lists. lastNonZeroIndex ends as the highest level
      // with a nonzero count, e.g. counts 2, 1, 0, ... give 1.
      if(originalStyles != null && ListUtils.isNumberedList(originalStyles)) {
          selectedStyleIndex = initialStyle.getIlfo();
          for(int i = 0; i < baseCounts.length; ++i) {
            baseCounts[i] = initialStyle.getCount(i);
            if(baseCounts[i] != 0) lastNonZeroIndex = i;
          }
          if(initialStyle != null) {
            continueStyle = findPreviousStyle(initialStyle); // look backwards
          }
          if(continueStyle != null) {
            for(int i = 0; i < continueCounts.length; ++i) {
              continueCounts[i] = continueStyle.getCount(i);
            }
            // The earlier paragraph's own level is raised by one, e.g. a count of 3 becomes 4.
            continueCounts[continueStyle.getLevel()]++;
          }
      } else {
          // Fallback through ListUtils.findListInfo: counts are copied, lastNonZeroIndex is fixed
          // at 0 and count 0 is raised by one, e.g. 2 becomes 3.
          ListInfo listInfo = ListUtils.findListInfo(currentNode);
          if(listInfo != null) {
            originalStyles = (ListUtils.getListDefinition(styleSheet,
                                                        listInfo));
          }
          if(originalStyles != null && ListUtils.isNumberedList(originalStyles)) {
            selectedStyleIndex = listInfo.getIlfo();
            for(int i = 0; i < baseCounts.length; ++i) {
              baseCounts[i] = listInfo.getCount(i);
            }
            lastNonZeroIndex = 0;
            baseCounts[lastNonZeroIndex]++;
          }
      }

      // Bullet list entries: 0 is None with no definition, 1 is the custom entry, and 2 to 7 are
      // the templates. The custom entry holds a copy of the current definition when that is a
      // bullet list, and is then preselected.
      JList list = (JList)findComponent(STYLE_LIST_ID);
      list.setCellRenderer(new StyleListCellRenderer(this));
      list.addMouseListener(new StyleListMouseListener(this));
      int styleIndex = ListUtils.isBulletList(originalStyles) ? 1 : 0;
      addStyleItem(list, WriteResources2.getString("IDS_NONE"), null, true);
      addStyleItem(list, customLabel,
                   ListUtils.isBulletList(originalStyles)
                                    ? originalStyles.copy() : WriteConstants.LIST_TEMPLATES[0], true);
      for (int i = 0; i < 6; ++i) {
        addStyleItem(list, WriteConstants.LIST_LEVEL_TEXTS[i], WriteConstants.LIST_TEMPLATES[i], true);
      }
      selectListIndex(list, styleIndex);

      JList numList = (JList)findComponent(NUM_STYLE_LIST_ID);
      numList.setCellRenderer(new StyleListCellRenderer(this));
      numList.addMouseListener(new NumListMouseListener(this));
      // The numbered list is built the same way from the outline templates and preselects the
      // custom entry for a numbered list.
      int numIndex = ListUtils.isNumberedList(originalStyles) ? 1 : 0;

      addStyleItem(numList, WriteResources2.getString("IDS_NONE"), null, false);
      addStyleItem(numList, customLabel,
                   ListUtils.isNumberedList(originalStyles)
                                    ? originalStyles.copy() : WriteConstants.OUTLINE_TEMPLATES[0], false);
      for (int i = 0; i < 6; ++i) {
        addStyleItem(numList, WriteConstants.OUTLINE_LABELS[i], WriteConstants.OUTLINE_TEMPLATES[i], false);
      }
      selectListIndex(numList, numIndex);


      JRadioButton newButton = (JRadioButton)findComponent("IDC_NEW");
      JRadioButton continueButton = (JRadioButton)findComponent("IDC_CONTINUE");
      // The group keeps New and Continue exclusive. Any nonzero count preselects Continue;
      // otherwise New is chosen, and when canStartNew finds nothing to continue, both buttons are
      // disabled.
      ButtonGroup radioGroup = new ButtonGroup();
      radioGroup.add(newButton);
      radioGroup.add(continueButton);
      if(hasAnyCount()) continueButton.setSelected(true);
      else {
        newButton.setSelected(true);
        if(canStartNew()) {
          newButton.setEnabled(false);
          continueButton.setEnabled(false);
        }
      }

        // Both Customize buttons start disabled; the refresh calls at the end enable them to match
        // the selections.
        setEnabled("IDC_CUSTOMIZE", false);
        setEnabled("IDC_NUM_CUSTOMIZE", false);

      if(ListUtils.isNumberedList(originalStyles)) {
        JTabbedPane tabs = (JTabbedPane)findComponent("IDC_TABBED_PANE");
        tabs.setSelectedIndex(1);
      }
      
      // The previews must exist before the refresh calls, since refreshStylePreview uses
      // previewPanel without a null check.
      createPreviews();
      refreshStylePreview();
      refreshNumStylePreview();
      return true;
    } finally {
    }
  }

  /**
   * Each of the 9 levels that lacks a font name gets the sheet's default bullet or number font;
   * label and definition are then wrapped in a NamedValue and appended to the list.
   */
  private void addStyleItem(JList list, String label, ListDefinition style, boolean bullet) {
    try {
      if (style != null) {
        for (int i = 0; i < 9; ++i) {
          NumberingLevel level = style.getLevel(i);
          if (level == null) continue;
          if (level.getFontName() == null) {
            level.setFont(bullet ? ListUtils.getDefaultBulletFont(styleSheet) : ListUtils.getDefaultNumberFont(styleSheet));
          }
        }
      }
      ((DefaultListModel)list.getModel()).addElement(new NamedValue(this,label, style));
    } finally {
    }
  }

  /**
   * The preview panels use no layout manager and go into the placeholder panels from the template.
   */
  private void createPreviews() {
    JPanel placeholder = (JPanel)findComponent("IDC_PREVIEW");
    JPanel numPlaceholder = (JPanel)findComponent("IDC_NUM_PREVIEW");
    previewPanel = new PageStylePreview();
    previewPanel.setLayout(null);
    placeholder.add(previewPanel);
    numPreviewPanel = new RulerPreviewPanel();
    numPreviewPanel.setLayout(null);
    numPlaceholder.add(numPreviewPanel);
  }

  private void refreshStylePreview() {
      // None selected disables both Customize buttons; any other entry enables the bullet one.
      if(getListSelectedIndex("IDC_STYLE_LIST") == 0) {
        setEnabled("IDC_CUSTOMIZE", false);
        setEnabled("IDC_NUM_CUSTOMIZE", false);
      }
      else setEnabled("IDC_CUSTOMIZE", true);
    previewPanel.setPageStyle(getStyles(STYLE_LIST_ID));
    getContentPane().repaint();
  }

  private void refreshNumStylePreview() {
    if (numPreviewPanel == null) return;
      if(getListSelectedIndex("IDC_NUM_STYLE_LIST") == 0) {
        setEnabled("IDC_CUSTOMIZE", false);
        setEnabled("IDC_NUM_CUSTOMIZE", false);
      }
      else setEnabled("IDC_NUM_CUSTOMIZE", true);
    // When counts are present, any entry other than the custom one checks New and reselects the
    // entry the user chose; New and Continue stay enabled only on the custom entry.
    if(hasAnyCount()) {
      boolean isSecond = getListSelectedIndex(NUM_STYLE_LIST_ID) == SECOND_MODE;
        if(! isSecond) {
          int chosen = getListSelectedIndex(NUM_STYLE_LIST_ID);
          setChecked("IDC_NEW", true);
          // New puts the list's own numbering back into the custom entry and chooses that entry;
          // the entry chosen stays
          selectListIndex((JList)findComponent(NUM_STYLE_LIST_ID), chosen);
        }
        setEnabled("IDC_NEW",  isSecond);
        setEnabled("IDC_CONTINUE", isSecond);
    }
    numPreviewPanel.setRuler(getStyles(NUM_STYLE_LIST_ID));
    getContentPane().repaint();
  }

  /**
   * Returns null at once if any count is nonzero. Otherwise it steps back from the paragraph
   * before the selection start and returns the first list info found at the same level; a
   * selection at offset 0 finds nothing.
   */
  private ListInfo findPreviousStyle(ListInfo info) {
    int[] counts = info.getCounts();
    for(int i = 0; i < counts.length; ++i)
      if(counts[i] != 0) return null;
    Element e = document.findParagraph(document.findParagraph(position).getStartOffset()-1);
    int pos = position;

    if(position > 0) {
      while(e != null && e.getStartOffset() > 0) {
        pos = e.getStartOffset()-1;
        ListInfo test = ElementProperties.getListInfo(e.getAttributes(), styleSheet);
        if(test != null && test.getLevel() == info.getLevel()) return test;
        e = document.findParagraph(pos - 1);
      }
    }
    return null;
  }

  /**
   * True only when every base count is zero and no earlier paragraph, walking back from the
   * selection start, carries list info; initialize then disables New and Continue.
   */
  private boolean canStartNew() {
    for(int i = 0; i < baseCounts.length; ++i)
      if(baseCounts[i] != 0) return false;
    Element e = document.findParagraph(position-1);
    int pos = position;
    if(position > 0) {
      while(e != null && e.getStartOffset() > 0) {
        pos = e.getStartOffset()-1;
        ListInfo test = ElementProperties.getListInfo(e.getAttributes(), styleSheet);
        if (test != null) return false;
        e = document.findParagraph(pos - 1);
      }
    }
    return true;
  }

  /**
   * True when any of the 9 base counts is nonzero.
   */
  private boolean hasAnyCount() {
    for(int i = 0; i < baseCounts.length; ++i)
      if(baseCounts[i] != 0) return true;
    return false;
  }

  /**
   * Static access to private members for other classes in this package.
   */
  static void refreshStyle(ParagraphListDialog dialog) {
    dialog.refreshStylePreview();
  }

  static void refreshNumStyle(ParagraphListDialog dialog) {
    dialog.refreshNumStylePreview();
  }

  static String getCustomLabel(ParagraphListDialog dialog) {
    return dialog.customLabel;
  }
}
