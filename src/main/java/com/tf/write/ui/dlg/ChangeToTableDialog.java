package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.DelimitedTokenizer;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.CellSelector;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.InsertTableAction;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.TargetRowAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Implements the "Change to Table" dialog screen.
 */
public class ChangeToTableDialog extends ControlDialog implements DialogTemplates {
    /**
     * Bounds for the column spinner, checked by validateInput before the table is built.
     */
    private static final int MIN_COLS = 1;
    private static final int MAX_COLS = 63;

    public static final String[] numColNames = {"IDC_NUM_COL"};
    /**
     * Each row holds the {min, max} pair for the spinner at the same index in numColNames.
     */
    public static final int[][] colRanges = {{MIN_COLS, MAX_COLS}};

    /**
     * Constants for delimiter strings
     */
    public static final String NO_DELIMITER = ""; //$NON-NLS-1$
    public static final String COMMA_DELIMITER = ","; //$NON-NLS-1$
    public static final String TAB_DELIMITER = "\t"; //$NON-NLS-1$

    public static final int PARA_MODE = 0;
    public static final int COMMA_MODE = 1;
    public static final int TAB_MODE = 2;
    public static final int OTHER_MODE = 3;

    private Vector rowTexts;
    private Vector cellRanges;
    private int rowCount;
    private static char scratch[] = new char[1];

    /**
     * Constructor. Not for use outside of static constructor/factory method.
     *
     * @param parent
     *            The host window.
     */
    public ChangeToTableDialog(WriteHost parent) {
        super(parent, true, "com/tf/write/ui/dlg/template/DlgChangeToTable.ui", WriteResources2.getDialogResource());

        // initialized is checked by show to decide whether the dialog is displayed.
        initialized = initialize();
    }

    /**
     * Static method for outside calls to get ChangeToTableDialog.
     *
     * @param parent
     *            The parent component.
     */
    public static void show(WriteHost parent) {
        ChangeToTableDialog t = new ChangeToTableDialog(parent);
        // The dialog is shown only when initialize succeeded, so a missing editor or an empty
        // selection never opens it.
        if (initialized) {
            t.setVisible(true);
        } else {
            t = null;
        }
    }

    /**
     * Changes the selected paragraphs into a table.
     */
    public void onOk() {
        // An out-of-range column count stops here and leaves the document untouched.
        if (!validateInput())
            return;

        String delim = getDelimiter();
        int numCols = (int) getSpinDouble("IDC_NUM_COL"); //$NON-NLS-1$
        int numRows = (int) getSpinDouble("IDC_NUM_ROW"); //$NON-NLS-1$
        int width = 0;

        // width stays 0 for a fixed column width, and becomes 1 for auto-fit to content or 2 for
        // auto-fit to window.
        if (isChecked("IDC_CONTENT_AUTO")) { //$NON-NLS-1$
            width = 1;
        } else if (isChecked("IDC_WINDOW_AUTO")) { //$NON-NLS-1$
            width = 2;
        }
        String[][] data = new String[numRows][numCols];

        WriteEditorPane editor = super.getWriteDocument();
        XMLDocument document = (XMLDocument) editor.getXmlDocument();

        int start = editor.getSelectionStartOffset();
        int end = editor.getSelectionEndOffset();
        boolean startInTable = false;
		boolean newStart = false;
        boolean newEnd = false;
        boolean extendEnd = false;
        document.beginUpdate(start);
        try {
			// end - 1 checks the last selected character, because end itself may already belong to
			// the next element.
			if (document.getTableElement(start) != null
					|| document.getTableElement(end - 1) != null) {
				MessageDialogs.showMessage(this, "IDMS_INVALID_CHANGE_TYPE", 0);
				closeDialog();
				return;
			}

			// expand selection to encompass entire paragraphs
			// From here until the finally block, every insert and remove happens inside one
			// beginUpdate/endUpdate pair.
			Element paraElement = document.getParagraphElement(start);
			Element tableElement = document.getTableElement(start);

			// A selection that starts mid-paragraph gets a newline at start, so the selected text
			// becomes its own paragraph. start and end both shift by one.
			if (tableElement == null
					&& paraElement.getStartOffset() < start) {
				document.insertString(start, "\n", null);
				start++;
				end++;
				newStart = true;
			} else if (tableElement != null) {
				// Don't add a new paragraph because we will just end up
				// with 2 empty paragraphs in the cell. (But, don't alter
				// the table either.)
				startInTable = true;
				// Don't add a new row either.
				newStart = false;
			}

			paraElement = document.getParagraphElement(end - 1);
			tableElement = document.getTableElement(end - 1);

			// The same split is made at end when the selection stops before the paragraph's own
			// closing newline.
			if (tableElement == null
					&& paraElement.getEndOffset() - 1 > end) {
				if (newStart == true) {
					document.insertString(end, "\n", null);
					end++;
				} else {
					document.insertString(end, "\n", null);
					end++;
				}
				newEnd = true;
			} else if (tableElement == null && paraElement.getEndOffset() - 1 == end) {
				// A selection up to a paragraph's mark takes the mark in: the table goes after it,
				// before a new paragraph where the paragraph is the last of its story.
				if (document.getParagraphElement(end + 1).getParent() != paraElement.getParent()) {
					document.insertString(end, "\n", null);
				}
				end++;
				extendEnd = true;
			} else if (tableElement != null) {
				if (newStart == true) {
					end++;
				}

				// If we are in a table, we must split this table to accommodate
				// the list.
				if (tableElement.getEndOffset() > end) {
					// Perform split table action
					boolean splitCurrent = true;

					// Splitting at end keeps the rows after the selection out of the table that
					// gets replaced.
					TargetRowAction splitAction = (TargetRowAction) ((XMLEditorKit) super.getWriteDocument().getKit())
							.getAction("SplitTable"); //$NON-NLS-1$

					ActionEvent e1 = new ActionEvent(super.getWriteDocument(), ActionEvent.ACTION_PERFORMED,
							"SplitTable");

					splitAction.setTargetRow(end);

					splitAction.actionPerformed(e1);
				}
			}

			// Set the cell ranges now that adding one additional paragraph will
			// not change the desired values.
			if (newStart == true || newEnd == true) {
				cellRanges = new Vector();
				Element e = document.getParagraphElement(start).getParent();
				int startingIndex = e.getChildStart(start);
				int endIndex = 0;
				// Each inserted newline adds one character past the last selected paragraph, so
				// the look-up offset goes back 1, 2 or 3 characters.
				if (newStart == true && newEnd == true) {
					// minus three to ignore last newline
					endIndex = e.getChildStart(end - 3);
				} else if (newStart == false && newEnd == false) {
					// minus one to ignore last newline
					endIndex = e.getChildStart(end - 1);
				} else {
					// minus two to ignore last newline
					endIndex = e.getChildStart(end - 2);
				}

				for (int i = startingIndex; i <= endIndex; i++) {
					Element child = e.getChild(i);
					String lastCharacter = "";
					// A paragraph's range leaves out its trailing newline, so the newline is not
					// copied into a cell.
					lastCharacter = document.getText(child.getEndOffset() - 1, 1);
					if (child.getName().equals("w:p")) {
						// Now we add the first paragraph in the cell, minus the
						// last newline
						if (lastCharacter.equals("\n")) {
							cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start),
									Math.min(child.getEndOffset() - 1, end)));
						} else {
							cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start),
									Math.min(child.getEndOffset(), end)));
						}
					} else {
						cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start),
								Math.min(child.getEndOffset(), end)));
					}
				}
			}

			// When end falls on a row element, it moves back one so the new table goes in before
			// that row.
			if (document.getRowElement(end) != null) {
				end--;
			}
			int xx = com.tf.write.text.xml.TableLayoutUtil.getWidthAt(editor, end, false);

			// create empty table
			XMLEditorKit editorKit = (XMLEditorKit) editor.getKit();
			Action insertTableAction = editorKit.getAction("InsertTable");
			ActionEvent event = new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "TableInsertAction");
			((InsertTableAction) insertTableAction).setTargetOffset(end);
			((InsertTableAction) insertTableAction).setTableParameters(editor, numCols, numRows, width,
					new MeasureValue(xx), data, false);
			insertTableAction.actionPerformed(event);
			// fill the table with data
			int currentRow = 0;
			int currentCol = 0;
			Element tableE = document.getTableElement(end);
			boolean lastWasTable = false;
			// In delimiter mode, each range is split into tokens and each token fills the next
			// cell.
			if (delim.equals(NO_DELIMITER) == false) {
				// Next, determine what kind of delimiter we're going to be
				// iterating over
				if (delim == null || delim.equals("")) {
					MessageDialogs.showMessage(this, "IDMS_INSERT_DELIM", 0);
					return;
				}

				for (int i = 0; i < cellRanges.size(); i++) {
					ElementInfo t = (ElementInfo) cellRanges.get(i);
					// A nested table cannot be tokenized. It is copied whole into the current cell
					// and then takes a row of its own.
					if (t.getElement().getName().equals("w:tbl")) {
						Element tempE = tableE.getChild(currentRow).getChild(currentCol);
						document.copyContent(tempE, t.getElement(), t.getStartOffset(), t.getEndOffset(), true, false);

						// Delete paragraph the table created
						document.remove(tempE.getStartOffset(), 1);

						CellSelector cellSel = CellSelector.getInstance(super.getWriteDocument(), tempE.getStartOffset(),
								false);
						MeasureValue un = ElementProperties.getCellWidth(tempE.getAttributes());
						// The cell width is reduced by a fixed 216 units after a nested table is
						// copied into it.
						cellSel.setWidthUnit(new MeasureValue(un.getValue() - 216));
						currentCol = 0;
						currentRow++;
						continue;
					}
					int start1 = t.getStartOffset();
					String str = document.getText(t.getStartOffset(), t.getEndOffset() - t.getStartOffset());
					DelimitedTokenizer tokens = new DelimitedTokenizer(str, delim);
					int start2 = start1;
					boolean endRow = false;
					while (tokens.hasMoreElements()) {
						Element tempE = tableE.getChild(currentRow).getChild(currentCol);
						String temp = tokens.nextToken();
						// start2 advances through the document in step with the token text, so
						// start1..start2 is the token's offset range.
						start2 += temp.length();
						// Don't make blank paragraphs
						if (start1 != start2) {
							document.copyContent(tempE, t.getElement(), start1, start2, true, false);
						}
						// The row's child count minus 2 is used as the index of its last cell, so
						// reaching it wraps to column 0 of the next row.
						if (currentCol == tableE.getChild(currentRow).getChildCount() - 2) {
							endRow = true;
							currentCol = 0;
							currentRow++;
						} else {
							endRow = false;
							currentCol++;
						}
						// Skips past the delimiter so the next token starts right after it.
						start2 = start2 + delim.length();
						start1 = start2;
					}
					// Make sure we move to the next row in the table before
					// copying the next set of paragraphs
					if (!endRow) {
						currentCol = 0;
						currentRow++;
					}
				}
			} else {
				// In paragraph mode, each range fills one cell, moving left to right and wrapping
				// to a new row.
				for (int i = 0; i < cellRanges.size(); i++) {
					ElementInfo t = (ElementInfo) cellRanges.get(i);

					// An empty range still takes up a cell, so the paragraph count and the cell
					// count stay aligned.
					if (t.getEndOffset() - t.getStartOffset() == 0) {
						// This is a blank paragraph, and should be added to the
						// table correctly
						if (currentCol == tableE.getChild(currentRow).getChildCount() - 2) {
							currentCol = 0;
							currentRow++;
						} else {
							currentCol++;
						}
					} else {
						Element tempE = tableE.getChild(currentRow).getChild(currentCol);
						// A table as the last range first gets a newline in the cell, so that cell
						// keeps a paragraph after the table.
						if (t.getElement().getName().equals("w:tbl") && i == cellRanges.size() - 1) {
							document.insertString(tempE.getStartOffset(), "\n", null);
						}
						document.copyContent(tempE, t.getElement(), t.getStartOffset(), t.getEndOffset(), true, false);
						// A nested table stays in its cell and does not advance the column, so the
						// next range goes into the same cell.
						if (t.getElement().getName().equals("w:tbl")) {
							lastWasTable = true;
							CellSelector cellSel = CellSelector.getInstance(super.getWriteDocument(), tempE
									.getStartOffset(), false);
							MeasureValue un = ElementProperties.getCellWidth(tempE.getAttributes());
							cellSel.setWidthUnit(new MeasureValue(un.getValue() - 216));
						} else {
							lastWasTable = false;
							if (currentCol == tableE.getChild(currentRow).getChildCount() - 2) {
								currentCol = 0;
								currentRow++;
							} else {
								currentCol++;
							}
						}
					}
				}
			}
			// Delete last paragraph in cell, as well as paragraphs for rows
			// without cells.
			document.remove(start, end - start);

			// Fix up the original selection now that we're done operating on
			// it.
			CellSelector cellSel2 = null;
			if (newStart == true) {
				// When a newline was inserted before the selection, the new table begins one
				// character later.
				cellSel2 = CellSelector.getReadOnlyInstance(super.getWriteDocument(), start + 1, false);
			} else if (startInTable == true) {
				cellSel2 = CellSelector.getReadOnlyInstance(super.getWriteDocument(), start, true);
			} else {
				cellSel2 = CellSelector.getReadOnlyInstance(super.getWriteDocument(), start, false);
			}
			if (cellSel2 != null) {
				cellSel2.rebalanceWidths();
				cellSel2.fixWidths();
			}

			// set the selection to the table, from the caret put at its start (a selection made
			// forward left the caret at the end, which the table's insertion pushed past it)
			editor.setCaretPosition(tableE.getStartOffset());
			Action selectTable = editorKit.getAction("SelectTable");
			selectTable.actionPerformed(new ActionEvent(super.getWriteDocument(), ActionEvent.ACTION_PERFORMED,
					"select table"));
		} catch (XmlException bae) {
			// the dialog is closed after the update has ended
		} finally {
			// endUpdate runs even when an XmlException leaves the conversion unfinished.
			document.endUpdate();
		}
		closeDialog();
    }

    /**
     * Validates dialog input.
     */
    private boolean validateInput() {
        boolean invalid = false;
        // Only the column spinner is checked, and the first value out of range stops the loop.
        for (int i = 0; i < this.numColNames.length; i++) {
            TFSpinControl control = (TFSpinControl) findComponent(this.numColNames[i]);
            int min = this.colRanges[i][0];
            int max = this.colRanges[i][1];
            double value = getSpinDoubleOf(control);
            if (value < min || value > max) {
                String title = ResourceManager.getString("@@TFWRITE@@");
                String msg = WriteResources2.getString("IDMS_DC_LINES_OUT_OF_BOUNDS");
                // Fills in the placeholders, for example "@@MIN@@" becomes 1 and "@@MAX@@" becomes
                // 63.
                msg = msg.replaceAll("@@MIN@@", "" + min);
                msg = msg.replaceAll("@@MAX@@", "" + max);
                DialogUtil.showMessageDialog(this, msg, title, 2);
                // Refocuses the spinner after the message dialog is closed.
                SwingUtilities.invokeLater(new SpinFocusTask3(this, control));
                invalid = true;
                break;
            }
        }
        return !invalid;
    }

    /**
     * Updates the dialog controls when the control characters change.
     */
    public void keyReleased(KeyEvent e) {
        String id = getComponentId(e.getSource());
        if (id != null) {
            if (id.equals("IDC_OTHER_TEXT")) { //$NON-NLS-1$
                setDelimiter(getControlText("IDC_OTHER_TEXT"), true); //$NON-NLS-1$
            }
        }
        super.keyReleased(e);
    }

    /**
     * Updates the dialog controls when the delimiter character changes.
     */
    public void itemStateChanged(ItemEvent e) {
        String id = getComponentId(e.getSource());
        // Only the SELECTED event of a radio button acts; the DESELECTED event from the button it
        // replaces is ignored.
        if (id.equals("IDC_COL_FIX")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setEnabled("IDC_COL_FIX_SP", true); //$NON-NLS-1$
        } else if (id.equals("IDC_CONTENT_AUTO")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setEnabled("IDC_COL_FIX_SP", false); //$NON-NLS-1$
        } else if (id.equals("IDC_WINDOW_AUTO")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setEnabled("IDC_COL_FIX_SP", false); //$NON-NLS-1$
        } else if (id.equals("IDC_PARA")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setDelimiter(NO_DELIMITER, false);
        } else if (id.equals("IDC_COMMA")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setDelimiter(COMMA_DELIMITER, false);
            // Choosing a delimiter resets the row count to the number of selected paragraphs,
            // within 1 to 63.
            setSpinIntRange("IDC_NUM_ROW", rowCount, 1, 63);
        } else if (id.equals("IDC_TAB")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setDelimiter(TAB_DELIMITER, false);
            setSpinIntRange("IDC_NUM_ROW", rowCount, 1, 63);
        } else if (id.equals("IDC_OTHER")) { //$NON-NLS-1$
            if (e.getStateChange() == ItemEvent.DESELECTED)
                return;
            setDelimiter(getControlText("IDC_OTHER_TEXT"), true); //$NON-NLS-1$
            setSpinIntRange("IDC_NUM_ROW", rowCount, 1, 63);
        }

        super.itemStateChanged(e);
    }

    /**
     * Initializes the dialog screen.
     */
    private boolean initialize() {
        // get the selection
        int rows = 0;
        int cols = 1;

        WriteEditorPane editor = super.getWriteDocument();
        if (editor == null)
            return false;

        int start = editor.getSelectionStartOffset();
        int end = editor.getSelectionEndOffset();

        // do nothing if there is no selection
        if (start == end)
            return false;

        XMLDocument document = (XMLDocument) editor.getXmlDocument();
        rowTexts = new Vector();
        Element e;
        // Steps one element at a time, so each top-level paragraph or table adds one entry to
        // rowTexts.
        for (int index = start; index < end; index = e.getEndOffset()) {
            e = document.getTableElement(index);
            if (e == null) {
                e = document.getParagraphElement(index);
            }

            String nextRow = null;
            try {
                // The text is clipped to the selection, so a partly selected first or last
                // paragraph counts only its selected part.
                int realStart = start;
                if (e.getStartOffset() > start)
                    realStart = e.getStartOffset();
                int realEnd = end;
                if (e.getEndOffset() < end)
                    realEnd = e.getEndOffset();
                nextRow = document.getText(realStart, realEnd - realStart);
            } catch (XmlException ignored) {
                // the row text stays null
            }
            // A failed text read adds null, which would make maxTokenCount fail later.
            rowTexts.addElement(nextRow);
            rows++;
        }
        cellRanges = new Vector();
        // Cell ranges cover the children of the start paragraph's parent, from the one holding
        // start to the one holding end - 1.
        Element e2 = document.getParagraphElement(start).getParent();
        int startingIndex = e2.getChildStart(start);
        int endIndex = e2.getChildStart(end - 1);
        for (int i = startingIndex; i <= endIndex; i++) {
            Element child = e2.getChild(i);
            String lastCharacter = "";
            try {
                lastCharacter = document.getText(child.getEndOffset() - 1, 1);
            } catch (XmlException e1) {
                e1.printStackTrace();
            }
            if (child.getName().equals("w:p")) {
                // Now we add the first paragraph in the cell, minus the last newline
                if (lastCharacter.equals("\n")) {
                    cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start), Math.min(child
                            .getEndOffset() - 1, end)));
                } else {
                    cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start), Math.min(
                            child.getEndOffset(), end)));
                }
            } else {
                cellRanges.add(new ElementInfo(child, Math.max(child.getStartOffset(), start), Math.min(child
                        .getEndOffset(), end)));
            }
        }

        rowCount = rows;

        setSpinIntRange("IDC_NUM_COL", cols, MIN_COLS, MAX_COLS); //$NON-NLS-1$
        setSpinIntRange("IDC_NUM_ROW", rows, 1, 63); //$NON-NLS-1$
        setSpinUnitRange("IDC_COL_FIX_SP", 0.0, 31678.0); //$NON-NLS-1$

        // Group column mode radio buttons.
        ButtonGroup cGroup = new ButtonGroup();
        cGroup.add((JRadioButton) this.findComponent("IDC_COL_FIX")); //$NON-NLS-1$
        cGroup.add((JRadioButton) this.findComponent("IDC_CONTENT_AUTO")); //$NON-NLS-1$
        cGroup.add((JRadioButton) this.findComponent("IDC_WINDOW_AUTO")); //$NON-NLS-1$
        setChecked("IDC_COL_FIX", true);

        // Group in text radio buttons.
        ButtonGroup txtGroup = new ButtonGroup();
        txtGroup.add((JRadioButton) this.findComponent("IDC_PARA")); //$NON-NLS-1$
        txtGroup.add((JRadioButton) this.findComponent("IDC_COMMA")); //$NON-NLS-1$
        txtGroup.add((JRadioButton) this.findComponent("IDC_TAB")); //$NON-NLS-1$
        txtGroup.add((JRadioButton) this.findComponent("IDC_OTHER")); //$NON-NLS-1$
        setChecked("IDC_PARA", true);

        // Row count and other text field are disabled initially.
        setEnabled("IDC_NUM_ROW", false);
        setEnabled("IDC_OTHER_TEXT", false);
        JTextField f = (JTextField) findComponent("IDC_OTHER_TEXT");
        // SingleCharDocument is attached to the "other" field, which supplies the custom
        // delimiter.
        f.setDocument(new SingleCharDocument(this, f));

        // Hide the auto-fit panel.
        this.hideAutoFitPanel();

        return true;
    }

    private void hideAutoFitPanel() {
        JPanel p = (JPanel) findComponent("IDC_AUTO_FIT_PANEL");
        p.setVisible(false);
    }

    /**
     * Applies a new delimiter to the column count and the "other" text field.
     */
    private void setDelimiter(String delim, boolean enableOtherText) {
        // The number of columns is always the max number of cols based on the
        // new delimiter.
        setSpinValueInt("IDC_NUM_COL", maxTokenCount(delim));

        // Enable/Disable the box to input the delimiter for "other".
        setEnabled("IDC_OTHER_TEXT", enableOtherText);
    }

    /**
     * Returns the delimiter of the selected radio button.
     */
    private String getDelimiter() {
        String delim = NO_DELIMITER;

        if (isChecked("IDC_COMMA")) {
            delim = COMMA_DELIMITER;
        } else if (isChecked("IDC_TAB")) {
            delim = TAB_DELIMITER;
        } else if (isChecked("IDC_OTHER")) {
            delim = getControlText("IDC_OTHER_TEXT");
        }

        return delim;
    }

    private int getDelimiterMode() {
        int mode = PARA_MODE;

        if (isChecked("IDC_COMMA")) {
            mode = COMMA_MODE;
        } else if (isChecked("IDC_TAB")) {
            mode = TAB_MODE;
        } else if (isChecked("IDC_OTHER")) {
            mode = OTHER_MODE;
        }

        return mode;
    }

    private int getColumnCount() {
        return maxTokenCount(getDelimiter());
    }

    /**
     * Returns 1 for a null or empty delimiter. For example, with "," and rows "a,b" and "a,b,c",
     * it returns 3.
     */
    private int maxTokenCount(String delim) {
        int cols = 1;

        if (delim != null && delim.equals("") == false) {
            for (int i = 0; i < rowTexts.size(); i++) {
                // StringTokenizer treats each character of delim as a separator and skips empty
                // tokens, so ",," counts as one split.
                StringTokenizer tokens = new StringTokenizer((String) rowTexts.get(i), delim);
                if (cols < tokens.countTokens()) {
                    cols = tokens.countTokens();
                }
            }
        }

        return cols;
    }

    private int countRows(String delim, int cols) {
        int rows = 0;

        if (delim != null && delim.equals("") == false) {
            int i;
            for (i = 0; i < this.rowTexts.size(); i++) {
                StringTokenizer tokens = new StringTokenizer((String) rowTexts.get(i), delim);
                int j = tokens.countTokens();
                System.out.println("tokenCount / colCount = " + (j / cols));
                System.out.println("tokenCount % colCount = " + (j % cols));
                // Uses ceiling division with at least one row per paragraph. For example, 7 tokens
                // in 3 columns gives 3 rows, and 0 tokens gives 1 row.
                rows += Math.max(j / cols + (j % cols > 0 ? 1 : 0), 1);
            }
        }
        return rows;
    }

    public void onSpinChanged(ColorListener e) {
        String id = getComponentId(e.getSource());
        String delim = getDelimiter();
        int mode = getDelimiterMode();
        int maxCols = maxTokenCount(delim);

        if (id.equals("IDC_NUM_COL")) {
            int numRows = (int) getSpinDouble("IDC_NUM_ROW");
            int numCols = (int) getSpinDouble("IDC_NUM_COL");
            int rows = 0;

            if (mode == PARA_MODE) {
                // Ceiling of the range count divided by the columns. For example, 5 paragraphs in
                // 2 columns gives 3 rows.
                rows = cellRanges.size() / numCols + (cellRanges.size() % numCols == 0 ? 0 : 1);
                setSpinValueInt("IDC_NUM_ROW", rows);
            } else {
                rows = countRows(delim, numCols);
                setSpinValueInt("IDC_NUM_ROW", rows);
            }
        }
    }

    /**
     * Returns the array used to parse text values from dialog controls.
     */
    static char[] getScratch() {
        return scratch;
    }

}
