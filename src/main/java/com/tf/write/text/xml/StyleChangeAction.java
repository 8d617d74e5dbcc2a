/*
 * Applies a named style to the editor selection when the action fires. The style is found by name,
 * or created as a paragraph style based on the current paragraph's style. Then, inside one
 * beginEdit/endEdit pair, the code branches on the style's w:type. Paragraph styles go to the
 * selected paragraphs and keep their list numbering, and character styles go to the selected text.
 * Table styles go to the enclosing table or a newly inserted one, and list styles apply or remove
 * a list. Afterwards the captured list ids are restored, the current style name is set and a
 * ViewRefresher is queued.
 */
package com.tf.write.text.xml;

import com.tf.write.action.InsertTable;
import com.tf.write.ui.dlg.StyleDialog;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class StyleChangeAction extends StyledEditorAction {
    /**
     * Looked up by name through DocumentStyles.findStyle; when it is null, actionPerformed returns
     * before touching the document.
     */
    private String styleName;

    public StyleChangeAction(String name, String styleName) {
        super(name);
        this.styleName = styleName;
    }

    /**
     * Applies the named style to the selection by its type; a missing style is first created as a
     * paragraph style based on the current paragraph's style.
     */
    public void actionPerformed(ActionEvent event) {
        // A null pane ends the action with no effect.
        WriteEditorPane pane = this.getEditorPane(event);
        if (pane != null) {
            if (this.styleName == null) {
                return;
            }

            XMLDocument document = pane.getEditorDocument();
            if (document == null) {
                return;
            }

            Rangeable[] ranges = pane.getSelectedRanges();
            // Captured once, before any edit, and reused as the offset for collecting, reapplying
            // and restoring list ids, so all three work from the same position even after the edit
            // moves text.
            int start = pane.selectionStart();
            // List ids are captured before the edit so they can be put back after the style
            // change.
            Set listIds = ListUtils.collectListIds(ranges, start, document);
            DocumentStyles styles = document.getStyles();
            WordStyleWrapper style = styles.findStyle(this.styleName);

            try {
                // Begun only after the style lookup and list-id collection, so those reads are not
                // part of the edit.
                document.beginEdit(pane.selectionStart());
                if (style == null) {
                    // Create a new paragraph style based on the style of the current paragraph
                    WordStyleWrapper baseStyle = (WordStyleWrapper) document.findElement(pane.selectionStart(), XML.Tag.P).getAttributes().getProperty(ElementUtil.STYLE_KEY);
                    Vector names = new Vector();
                    Vector styleList = ElementUtil.getStyleList(document.getStyles());

                    // Null entries in the style list are left out of the names handed to
                    // generateStyleName.
                    for (int index = 0; index < styleList.size(); ++index) {
                        WordStyleWrapper existing = (WordStyleWrapper) styleList.get(index);
                        if (existing != null) {
                            names.addElement(existing);
                        }
                    }

                    // The new style gets a unique internal name while its display names are set to
                    // the requested style name.
                    String uniqueName = StyleDialog.generateStyleName(names, document.getStyles(), "");
                    // The new style is added with baseStyle as its base; its w:type is set to
                    // paragraph below, so it always takes the paragraph branch.
                    style = document.getStyles().addStyle(uniqueName, baseStyle);
                    style.setProperty(XML.Tag.NAME, this.styleName);
                    style.setProperty(XML.Tag.WX_UI_NAME, this.styleName);
                    style.setProperty(XmlAttrName.wType, "paragraph");
                }

                String type = (String) style.getProperty(XmlAttrName.wType);
                ListInfo listInfo;
                // A style without a type is left unapplied; the finally block still ends the edit.
                if (type == null) {
                    return;
                }

                if (type.equals("paragraph")) {
                    // A set keeps each list id once: paragraphs in lists 4, 4 and 7 give the ids 4
                    // and 7.
                    HashSet paragraphListIds = new HashSet();
                    int offset = pane.selectionStart();
                    Element paragraph;

                    // Visits each paragraph touching the selection, gathering the distinct list
                    // ids so applying the style does not drop their numbering.
                    for (int end = pane.selectionEnd(); offset < end; offset = paragraph.getEndOffset()) {
                        Object marker = null;
                        // The loop moves to each paragraph's end offset: for a selection from 10
                        // to 40 over paragraphs 0 to 25 and 25 to 50, it visits the paragraphs
                        // found at 10 and 25 and stops at 50.
                        paragraph = document.findParagraph(offset);
                        ListInfo paragraphList = ElementUtil.getListInfo(paragraph.getAttributes(), styles);
                        if (paragraphList != null) {
                            paragraphListIds.add(new Integer(paragraphList.getIlfo()));
                        }
                    }

                    int count = paragraphListIds.size();
                    int[] ids = new int[count];
                    // Copied into the int array in the set's iteration order, which is not sorted.
                    Iterator iterator = paragraphListIds.iterator();

                    for (int index = 0; iterator.hasNext(); ++index) {
                        ids[index] = (Integer) iterator.next();
                    }

                    StyleAttributes attributes = new StyleAttributes();
                    attributes.setProperty(ElementUtil.STYLE_KEY, style);
                    this.applyParagraphAttribute(pane, attributes, false, true);
                    // Called after applyParagraphAttribute, so the ids gathered above are handed
                    // back once the new style is in place.
                    ListUtils.applyListIds(document, start, ids);
                    // The style's own list info is read next; the list block below runs only when
                    // it resolves to a list definition.
                    listInfo = ElementUtil.getListInfo(style, styles);

                    int level = -1;
                    int startLevel = 0;
                    // One start number per list level, levels 0 to 8.
                    int[] numbers = new int[9];
                    // restart is never set to true, so applyList always receives false.
                    boolean restart = false;
                    ListDefinition definition = ListUtils.getListDefinition(styles, listInfo);
                    if (definition != null) {
                        listInfo.getIlfo();

                        for (int index = 0; index < numbers.length; ++index) {
                            numbers[index] = listInfo.getNumber(index);
                            if (numbers[index] != 0) {
                                int lastLevel = index;
                            }
                        }

                        // A -1 on the first level is treated as 0 before the list is applied.
                        if (numbers[0] == -1) {
                            numbers[0] = 0;
                        }

                        // Applied at level 0 to the ranges selected before the edit, using the
                        // style list's ilfo.
                        ListUtils.applyList(pane, definition, restart, listInfo.getIlfo(), 0, numbers, ranges);
                    }
                } else if (type.equals("character")) {
                    StyleAttributes attributes = new StyleAttributes();
                    attributes.setProperty(ElementUtil.STYLE_KEY, style);
                    this.applyAttribute(pane, attributes, false, true);
                } else if (type.equals("table")) {
                    // Inside a table the style is set on that table; otherwise a new table is
                    // inserted using the style's format.
                    int offset = pane.selectionStart();
                    // Only the selection start is checked, and the style is set at that same
                    // offset.
                    if (document.findElement(offset, XML.Tag.TBL) != null) {
                        StyleAttributes attributes = new StyleAttributes();
                        attributes.setProperty(ElementUtil.STYLE_KEY, style);
                        document.setElementAttributes(offset, attributes, false);
                    } else {
                        InsertTable insertTable = new InsertTable();
                        // 1001 is ActionEvent.ACTION_PERFORMED, and the pane is passed as the
                        // event source.
                        ActionEvent insertEvent = new ActionEvent(pane, 1001, "InsertTable");
                        // The format is set before actionPerformed so the inserted table is built
                        // from the style's definition.
                        insertTable.setTableFormat(ElementUtil.createTableFormat(style.getDefinition()));
                        insertTable.actionPerformed(insertEvent);
                    }
                } else if (type.equals("list")) {
                    // "No List" removes the style list and toggles numbering or bullets off by the
                    // current paragraph's list kind.
                    if (!"No List".equals((String) style.getProperty(XML.Tag.NAME))) {
                        listInfo = ElementUtil.getListInfo(style, styles);
                        if (listInfo == null) {
                            // Returning here also skips restoring list ids and updating the
                            // current style.
                            return;
                        }

                        int level = -1;
                        int startLevel = 0;
                        // Same start-number handling as the paragraph branch: nine levels, a -1 on
                        // level 0 becomes 0, and restart stays false.
                        int[] numbers = new int[9];
                        boolean restart = false;
                        ListDefinition definition = ListUtils.getListDefinition(styles, listInfo);
                        if (definition != null) {
                            listInfo.getIlfo();

                            for (int index = 0; index < numbers.length; ++index) {
                                numbers[index] = listInfo.getNumber(index);
                                if (numbers[index] != 0) {
                                    int lastLevel = index;
                                }
                            }

                            if (numbers[0] == -1) {
                                numbers[0] = 0;
                            }

                            ListUtils.applyList(pane, definition, restart, listInfo.getIlfo(), 0, numbers, ranges);
                        }
                    } else {
                        // The list kind comes from the paragraph at the selection start; numbered
                        // is tested before bulleted, and a paragraph in neither kind of list is
                        // left unchanged.
                        listInfo = ElementUtil.getListInfo(document.findParagraph(pane.selectionStart()).getAttributes(), styles);
                        ListDefinition currentDefinition = null;
                        currentDefinition = ListUtils.getListDefinition(styles, listInfo);
                        if (ListUtils.isNumbered(currentDefinition)) {
                            (new NumberedListAction()).actionPerformed(new ActionEvent(pane, 1001, "NumberedList"));
                        } else if (ListUtils.isBulleted(currentDefinition)) {
                            (new BulletListAction()).actionPerformed(new ActionEvent(pane, 1001, "BulletedList"));
                        }
                    }
                }

                // Uses the same start offset as the collection, so the ids are restored from the
                // position they were read at.
                if (listIds != null && listIds.size() > 0) {
                    ListUtils.restoreListIds(document, start, listIds);
                }
            } finally {
                // Ends the edit even on early return or exception, keeping begin and end paired.
                document.endEdit();
            }

            // Runs only when no early return was taken.
            styles.setCurrentStyle((String) style.getProperty(XML.Tag.NAME));
            // invokeLater defers the refresh until the current event has finished, after endEdit
            // has run.
            SwingUtilities.invokeLater(new ViewRefresher(this, pane));
        }
    }
}
