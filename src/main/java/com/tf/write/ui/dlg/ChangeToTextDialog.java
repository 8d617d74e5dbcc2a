/*
 * Turns the table at the caret into plain text, separating the cells with paragraph breaks, tabs,
 * commas or a string the user types, according to whichever radio button is checked when the
 * conversion runs. onOk takes the copy route: writeConverted copies each cell's elements in after
 * the table, replaces each cell's closing character with the separator, and then removes the
 * table. convertToText takes a snapshot route instead. buildCellGrid first captures every cell's
 * run text and attributes, nested tables included, in a grid of NamedItemGroup and ElementSpec
 * objects. The table is then removed and the text is rebuilt from that grid at the table's old
 * start, with writeTableCells handling nested tables. Each route brackets its document changes
 * between beginEdit or beginBatch and endBatch.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.BorderSpec;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.control.ruler.TabStopList;
import com.tf.write.WriteHost;

import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Change to text dialog.
 */
public class ChangeToTextDialog extends ControlDialog implements ControlListener {
	/**
	 * Added to every tab stop position and set as paragraph spacing when writeTableCells lays out
	 * a nested table with tabs; a first cell width of 2000 puts the first stop at 2176.
	 */
	public static final int TAB_STOP_OFFSET = 176;

    public ChangeToTextDialog(WriteHost host) {
        // The layout comes from the DlgChangeToText.ui template, so initRadioGroup has to run
        // after this call, once the radio buttons it looks up by id exist.
        super(host, true, "com/tf/write/ui/dlg/template/DlgChangeToText.ui",	WriteResources2.getDialogResource());
		
		initRadioGroup();
    }

	public static void showDialog(WriteHost host) {
        new ChangeToTextDialog(host).setVisible(true);
	}

	/**
	 * Checks only the direct children of the cell and returns true at the first one named w:tbl.
	 */
	private boolean hasNestedTable(Element element) {
		for (int i = 0; i < element.getChildCount(); i++) {
			Element child = element.getChild(i);
			if (child.getName().equals("w:tbl")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sums the child counts of every direct w:tbl child; a cell holding two tables with 3 and 2
	 * children gives 5, which callers subtract from the cell's length while walking the copied
	 * text.
	 */
	private int countTableChildren(Element element) {
		int count = 0;

		for (int i = 0; i < element.getChildCount(); i++) {
			Element child = element.getChild(i);
			if (child.getName().equals("w:tbl")) {
				count += child.getChildCount();
			}
		}

		return count;
	}

	/**
	 * Copies the cells of element into anchor's parent starting at dot and returns the offset just
	 * past the copied text. With IDC_TAB or a comma or custom string, a second pass then swaps
	 * each cell's last character for the separator. When bDelete is true the original table is
	 * removed afterwards. bRecursive controls whether tables inside cells are expanded through a
	 * recursive call. isUndo is not read here.
	 */
	private int writeConverted(int dot, Element element, Element anchor, boolean bDelete, boolean bRecursive, WriteEditorPane writeEditorPane, XMLDocument writeDocument, boolean isUndo) {
		// A null table yields -1 so the caller can tell that nothing was written.
		if (element == null)
			return -1;

		int pos = dot;

		// Paragraph mode only copies the cells; each cell keeps its own paragraph marks, and those
		// become the breaks between the cell texts.
		if (isChecked("IDC_PARA")) {
			// The copies go into the parent of anchor, beside the table rather than inside it.
			Element pParentElt = anchor.getParent();
			try {
				writeDocument.beginEdit(writeEditorPane.getCaretPosition());
				for (int i = 0; i < element.getChildCount(); i++) {
					Element row = element.getChild(i);
					// The bound stops one short of the row's child count, so the last child of
					// every row is never copied; every row walk in this class uses the same bound.
					for (int j = 0; j < row.getChildCount() - 1; j++) {
						Element cell = row.getChild(j);
						// Without bRecursive, a cell that contains a table is copied whole, table
						// included.
						if (hasNestedTable(cell) && bRecursive) {
							// 재귀적으로 표 변환을 반복한다.
							for (int p = 0; p < cell.getChildCount(); p++) {
								Element child = cell.getChild(p);
								if (child.getName().equals("w:tbl")) {
									// The nested call passes bDelete false because removing the
									// outer table also removes the nested one, and it hands back
									// the advanced pos so that copying continues after the nested
									// text.
									pos = writeConverted(pos, child, anchor, false, bRecursive, writeEditorPane, writeDocument, false);
								} else {
									// Non-table children are copied one at a time so that pos
									// grows by exactly each child's length.
									writeDocument.copyElementRange(pParentElt, pos, cell, child.getStartOffset(),child.getEndOffset());
									pos += child.getEndOffset() - child.getStartOffset();
								}
							}
						} else {
							writeDocument.copyElementRange(pParentElt, pos, cell, cell.getStartOffset(), cell.getEndOffset());
							pos += (cell.getEndOffset() - cell.getStartOffset());
						}
					}
				}
				
				// 원래 표를 삭제한다.
				if (bDelete) {
					// removeRange takes a start and a length, and the table's offsets here still
					// refer to its original place before the copies.
					writeDocument.removeRange(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
				}
				return pos;
			} catch (XmlException e) {
				e.printStackTrace();
			} finally {
				writeDocument.endBatch();
			}
		} else if (isChecked("IDC_TAB")) {
			Element pParentElt = anchor.getParent();
			writeDocument.beginBatch();
			StyleAttributes attr = new StyleAttributes();
			int width = 0;

			AttributeSet2 elementAE;
			
			// elementAE starts from the editor kit's input attributes and is given run type 3 and
			// a BorderSpec just before each tab is inserted.
			elementAE = ElementProperties.copyAttributes(((DocumentEditor)writeEditorPane.getKit()).getInputAttributes(), null);

			try {
				writeDocument.beginEdit(writeEditorPane.getCaretPosition());

						// 데이타 복사
				int end = pos;
				for (int i = 0; i < element.getChildCount(); i++) {
					Element row  = element.getChild(i);
					for (int j = 0; j < row.getChildCount() - 1; j++) {
						Element cell = row.getChild(j);
						if (hasNestedTable(cell) && bRecursive) {
								// 재귀적으로 표 변환을 반복한다.
							for (int p = 0; p < cell.getChildCount(); p++) {
								Element child = cell.getChild(p);
								if (child.getName().equals("w:tbl")) {
									pos = writeConverted(pos, child, anchor, false, bRecursive, writeEditorPane, writeDocument, false);
								} else {
									writeDocument.copyElementRange(pParentElt, pos, cell, child.getStartOffset(),child.getEndOffset());
									pos += child.getEndOffset() - child.getStartOffset();
								}
							}
						} else {
							writeDocument.copyElementRange(pParentElt, pos, cell, cell.getStartOffset(), cell.getEndOffset());
							pos += (cell.getEndOffset() - cell.getStartOffset());
						}
					}
				}

						// 셀마다 탭이 추가된다.
				for (int i = 0; i < element.getChildCount(); i++) {
					Element row = element.getChild(i);
					// p is the element at the row's first copied character, taken before any tab
					// is inserted, so the tab-stop element lands at the start of that row's text.
					Element p = writeDocument.getElementAt(end);
					// The tab stops and the running width start over for each row, so each row's
					// paragraph carries stops that match its own cell widths.
					TabStopList tsl = new TabStopList();
					width = 0;
					int j;
					// Every cell except the last gets a separator. For a row of three cells with
					// lengths 5, 3 and 4 copied at pos, end moves to pos+4. The character there is
					// replaced by a tab and end becomes pos+5; then pos+7 gets the same treatment,
					// and the last cell moves end on to pos+12.
					for (j = 0; j < row.getChildCount() - 2; j++) {
						Element cell = row.getChild(j);
						if (hasNestedTable(cell) && bRecursive) {
							// The copied length of a cell holding a nested table is reduced by
							// countTableChildren before its closing character is located.
							end += (cell.getEndOffset() - cell.getStartOffset() - 1) - countTableChildren(cell); // paragraph goes
						} else {
							end += (cell.getEndOffset() - cell.getStartOffset() - 1); // paragraph goes
						}

						// TABLE-NOTCONVERTEDTEXT 삭제
							writeDocument.removeRange(end, 1);

						ElementProperties.setRunType(elementAE, 3);
						ElementProperties.collectWithParents(elementAE, new BorderSpec(180,"none",2));
						writeDocument.insertString(end, "\t", elementAE);
						end++;

						// Stops sit at cumulative cell widths: with widths 2000 and 1500, the
						// stops are at 2000 and 3500.
						width += ElementProperties.getPropertyBlock(cell.getAttributes()).getWidth();
						tsl.addTab(new TabStop(0, width));
					}

					// The last cell gets no separator; end simply skips its whole length so that
					// the next row starts at the right place.
					Element cell = row.getChild(row.getChildCount() - 2);
					int children = countTableChildren(cell);
					if (children > 0)
						end += (cell.getEndOffset() - cell.getStartOffset() - children);
					else
						end += (cell.getEndOffset() - cell.getStartOffset());

					// The row's stops go into attr, and insertElement applies attr to a new
					// element at the row's start offset.
					ElementProperties.setTabStops(attr, tsl.copy());
					writeDocument.insertElement(p.getStartOffset(), 1, attr, false);
				}
				
				// 원래 표를 삭제한다.
				if (bDelete) {
					writeDocument.removeRange(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
				}
				
				return pos;

			} catch (XmlException e) {
				e.printStackTrace();
			} finally {
				writeDocument.endBatch();
				writeDocument.endBatch();
			}
		} else {
			Element pParentElt = anchor.getParent();
			String str_endText = "";
			
			// Comma mode uses ","; any other choice takes whatever text is in the IDC_OTHER_TEXT
			// field.
			String charsText;
			if (isChecked("IDC_COMMA"))
				charsText = ",";
			else
				charsText = getControlText("IDC_OTHER_TEXT");
			
			try {
				int end = pos;
				writeDocument.beginEdit(writeEditorPane.getCaretPosition());
				
				// 데이타 복사
				for (int i = 0; i < element.getChildCount(); i++) {
					Element row = element.getChild(i);
					for (int j = 0; j < row.getChildCount() - 1; j++) {
						Element cell = row.getChild(j);
						if (hasNestedTable(cell) && bRecursive) {
								// 재귀적으로 표 변환을 반복한다.
							for (int p = 0; p < cell.getChildCount(); p++) {
								Element child = cell.getChild(p);
								if (child.getName().equals("w:tbl")) {
									pos = writeConverted(pos, child, anchor, false, bRecursive, writeEditorPane, writeDocument, false);
								} else {
									writeDocument.copyElementRange(pParentElt, pos, cell, child.getStartOffset(),child.getEndOffset());
									pos += child.getEndOffset() - child.getStartOffset();
								}
							}
						} else {
							writeDocument.copyElementRange(pParentElt, pos, cell, cell.getStartOffset(), cell.getEndOffset());
							pos += (cell.getEndOffset() - cell.getStartOffset());
						}
					}
				}

				for (int i = 0; i < element.getChildCount(); i++) {
					Element row = element.getChild(i);
					int j;
					for (j = 0; j < row.getChildCount() - 2; j++) {
						Element cell = row.getChild(j);
						if (hasNestedTable(cell) && bRecursive) {
							end += (cell.getEndOffset() - cell.getStartOffset() - 1) - countTableChildren(cell); // paragraph goes
						} else {
							end += (cell.getEndOffset() - cell.getStartOffset() - 1); // paragraph goes
						}
						
						// TABLE-NOTCONVERTEDTEXT 삭제 
						writeDocument.removeRange(end, 1);
								
						// end advances by the separator's full length, so offsets stay right for
						// separators of more than one character.
						writeDocument.insertString(end, charsText, null);
						end += charsText.length();
					}

				// The last cell of the row takes no separator; end skips it so the following row's
				// walk begins at its first cell.
				Element cell = row.getChild(row.getChildCount() - 2);
				int children = countTableChildren(cell);
				if (children > 0)
					end += (cell.getEndOffset() - cell.getStartOffset() - children);
				else
					end += (cell.getEndOffset() - cell.getStartOffset());
			}

			// 원래 표를 삭제한다.
				if (bDelete) {
				// Offsets of the original table still refer to its unchanged location, since all
				// copies went in at or after pos.
				writeDocument.removeRange(element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
			}
			
				return pos;
		} catch (XmlException e) {
			e.printStackTrace();
		} finally {
			writeDocument.endBatch();
		}
	}

	// Reached only when an XmlException was caught; pos then holds the offset reached before the
	// failure.
	return pos;
	}

    /**
     * The element that findElementAt returns for the caret is treated as the table, and its end
     * offset becomes the insertion point, so the text appears right after the table before the
     * table is deleted.
     */
    public void onOk() {
		WriteEditorPane writeEditorPane = getWriteDocument();
		XMLDocument writeDocument = (XMLDocument) writeEditorPane.getDocument();

        Element element = writeDocument.findElementAt(writeEditorPane.getCaretPosition());
		if (element == null) return;

		int anchor = element.getEndOffset();

		// This checkbox decides whether tables nested inside cells are expanded too, or copied
		// whole with their cell.
		boolean bRecursive = 		isChecked("IDC_TABLE_IN_CHANGE");
		// the text goes into the table's container (a table right after it is not entered)
		writeConverted(anchor, element, element, true, bRecursive, writeEditorPane, writeDocument, true);
		
        closeDialog();
    }

    /**
     * Rebuilds the table as text from a snapshot. The grid is read first, the table's range is
     * cleared, and dot starts at the table's old start offset and advances past every inserted
     * string.
     */
    public void convertToText() {
		
		WriteEditorPane writeEditorPane = getWriteDocument();
		XMLDocument writeDocument = (XMLDocument) writeEditorPane.getDocument();
		
        Element elementTable = writeDocument
	        .findElementAt(writeEditorPane.getCaretPosition());
		if (elementTable == null) return;
        int dot = elementTable.getStartOffset();

		writeDocument.beginEdit(writeEditorPane.getCaretPosition());

		if (isChecked("IDC_PARA")) {
			// The grid has to be built before replaceRange, because buildCellGrid reads text
			// through the table's current offsets.
			NamedItemGroup elementSpec[][] = buildCellGrid(elementTable,
				writeDocument);
			try {
				// Replacing the table's full range with an empty string removes it, and dot then
				// points to where the table began.
				writeDocument.replaceRange(elementTable.getStartOffset(),
					elementTable.getEndOffset()
					- elementTable.getStartOffset(), "", null);
				for (int i = 0; i < elementSpec.length; i++) {
					for (int j = 0; j < elementSpec[i].length; j++) {
						ElementSpec[] arElementSpecs = elementSpec[i][j]
							.getItems();
						for (int k=0; k<arElementSpecs.length; k++) {

							// Runs with run type 7 are not inserted, and dot does not move for
							// them.
							if (ElementProperties.getRunType(arElementSpecs[k].getElement().getAttributes()) == 7) {
								// skipped
							}else if (arElementSpecs[k].getElement().getName().equals("w:r")) {
								// Each run's text is reinserted with that run's own attributes,
								// which keeps its character formatting.
								writeDocument.insertString(dot,
									arElementSpecs[k].getName(),
									arElementSpecs[k].getElement().getAttributes());
								dot += arElementSpecs[k].getName().length();
							}
							else if (arElementSpecs[k].getElement().getName().equals("w:tbl")) {
								// A nested table is written by writeTableCells with the same
								// separator, and the returned offset replaces dot.
								dot = writeTableCells(arElementSpecs[k].getCells(), dot, writeEditorPane, arElementSpecs[k].getElement(),"\n");
							}
						}
						// Separators go only between cells: a row of three cells gets two, and
						// then the row ends with a newline.
						if (j != elementSpec[i].length - 1) {
							writeDocument.insertString(dot, "\n", null);
							dot++;
						}
					}
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			elementSpec = null;
		} else if (isChecked("IDC_COMMA")) {
			NamedItemGroup elementSpec[][] = buildCellGrid(elementTable,
				writeDocument);
			try {
				writeDocument.replaceRange(elementTable.getStartOffset(),
					elementTable.getEndOffset()
					- elementTable.getStartOffset(), "", null);
				for (int i = 0; i < elementSpec.length; i++) {
					for (int j = 0; j < elementSpec[i].length; j++) {
						ElementSpec[] arElementSpecs = elementSpec[i][j]
							.getItems();

						for (int k=0; k<arElementSpecs.length; k++) {

							if (arElementSpecs[k].getElement().getName().equals("w:r")) {
								writeDocument.insertString(dot,
									arElementSpecs[k].getName(),
									arElementSpecs[k].getElement().getAttributes());
								dot += arElementSpecs[k].getName().length();
							}
							else if (arElementSpecs[k].getElement().getName().equals("w:tbl")) {
								dot = writeTableCells(arElementSpecs[k].getCells(), dot, writeEditorPane, arElementSpecs[k].getElement(),",");
							}
						}
						if (j != elementSpec[i].length - 1) {
							writeDocument.insertString(dot, ",", null);
							dot++;
						}
					}
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			elementSpec = null;
		} else if (isChecked("IDC_TAB")) {
			NamedItemGroup elementSpec[][] = buildCellGrid(elementTable,
				writeDocument);
			writeDocument.beginBatch();
			StyleAttributes attr = new StyleAttributes();
			int width = 0;

			AttributeSet2 elementAE;
			try {
				writeDocument.replaceRange(elementTable.getStartOffset(),
					elementTable.getEndOffset()
					- elementTable.getStartOffset(), "", null);
				for (int i = 0; i < elementSpec.length; i++) {
					// Tab stops and width start over for each row, so every row's paragraph gets
					// stops for its own cells only.
					TabStopList text = new TabStopList();
					width = 0;
					for (int j = 0; j < elementSpec[i].length; j++) {
						ElementSpec[] arElementSpecs = elementSpec[i][j]
							.getItems();
						for (int k=0; k<arElementSpecs.length; k++) {

							if (arElementSpecs[k].getElement().getName().equals("w:r")) {
								writeDocument.insertString(dot, arElementSpecs[k]
									.getName(),
									arElementSpecs[k].getElement().getAttributes());
								dot += arElementSpecs[k].getName().length();
							}
							else if (arElementSpecs[k].getElement().getName().equals("w:tbl")) {
								dot = writeTableCells(arElementSpecs[k].getCells(), dot, writeEditorPane,arElementSpecs[k].getElement(), "\t");
							}
						}

						if (j != elementSpec[i].length - 1) {
							// The tab run takes the kit's current attributes, changed to run type
							// 3 and given a BorderSpec.
							elementAE = ((DocumentEditor)writeEditorPane.getKit()).getAttributes();

							ElementProperties.setRunType(elementAE, 3);
							ElementProperties.collectWithParents(elementAE, new BorderSpec(180,"none",2));
							writeDocument.insertString(dot, "\t", elementAE);
							dot++;
						
							// Each cell group's getIndex value is added to the running position,
							// so each stop sits at the sum for the cells so far.
							width += elementSpec[i][j].getIndex();
							text.addTab(new TabStop(0, width));
						}
					}
					// The element at dot, taken before the newline is inserted, is the row's
					// paragraph; the new element with the row's tab stops goes in at its start.
					Element p = writeDocument.getElementAt(dot);

					ElementProperties.copyStyleProperties(attr, text.copy());

							// end 다음에 리턴 새로 넣는다.
					writeDocument.insertElement(p.getStartOffset(), 1, attr, false);
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			writeDocument.endBatch();
		} else if (isChecked("IDC_OTHER")) {
			// A custom separator can be any length, so dot advances by charsText.length() after
			// each one.
			String charsText = getControlText("IDC_OTHER_TEXT");
			NamedItemGroup elementSpec[][] = buildCellGrid(elementTable,
				writeDocument);
			try {
				writeDocument.replaceRange(elementTable.getStartOffset(),
					elementTable.getEndOffset()
					- elementTable.getStartOffset(), "", null);
				for (int i = 0; i < elementSpec.length; i++) {
					for (int j = 0; j < elementSpec[i].length; j++) {
						ElementSpec[] arElementSpecs = elementSpec[i][j]
							.getItems();
						for (int k=0; k<arElementSpecs.length; k++) {

							// This mode checks no element names: every item, nested table
							// included, is inserted by its getName text with its element's
							// attributes.
							writeDocument.insertString(dot, arElementSpecs[k]
							    .getName(),
								arElementSpecs[k].getElement().getAttributes());
							dot += arElementSpecs[k].getName().length();
						}

						if (j != elementSpec[i].length - 1) {
							writeDocument.insertString(dot, charsText, null);
							dot += charsText.length();
						}
					}
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			elementSpec = null;
		}

			// Prints the nested-table checkbox state to standard output.
			System.out.println("표안의 표 변환 = " + isChecked("IDC_TABLE_IN_CHANGE"));
		writeDocument.endBatch();

        super.closeDialog();
    }

	/**
	 * Copies the cells of the table at dot and puts the separator text between them.
	 *
	 * @return dot
	 */
	public int writeTextSeparated(Element eParent, int dot, WriteEditorPane writeEditorPane, String withText) {
		
		XMLDocument writeDocument = (XMLDocument)writeEditorPane.getDocument();
		// Copies go into the parent of the element found at dot.
		Element pParentElt = writeDocument.getElementAt(dot).getParent();

			// Copy and paste of XMLDoc Element
		if (withText.equals("t"))
			return dot;

		// anchor walks the copied text to place separators, while dot marks the end of the copy
		// and is the return value.
		int anchor = dot;

		try {
				
			for (int i = 0; i < eParent.getChildCount(); i++) {
				Element row = eParent.getChild(i);
				for (int j = 0; j < row.getChildCount() - 1; j++) {
					Element child = row.getChild(j);
					writeDocument.copyElementRange(pParentElt, dot, child, child.getStartOffset(), child.getEndOffset());
					dot += (child.getEndOffset() - child.getStartOffset());
				}
			}

			for (int i = 0; i < eParent.getChildCount(); i++) {
				Element row = eParent.getChild(i);
				int j;
				for (j = 0; j < row.getChildCount() - 2; j++) {
					Element child = row.getChild(j);
					// anchor moves onto the cell's last character, which is removed and replaced
					// by withText.
					anchor += (child.getEndOffset() - child.getStartOffset() - 1); // paragraph + table text Length

					// TABLE-NOTCONVERTEDTEXT 삭제
					writeDocument.removeRange(anchor, 1);
					
					writeDocument.insertString(anchor, withText, null);
					anchor++;
				}

				Element cell = row.getChild(row.getChildCount() - 2);
				// The last cell of a row keeps its closing character, and anchor just skips the
				// whole cell.
				anchor += (cell.getEndOffset() - cell.getStartOffset());// only paragraph
			}
		} catch (XmlException e) {
			e.printStackTrace();
		}
		return dot;
	}

	/**
	 *
	 * @param elementSpecs
	 * @param dot
	 * @param writeEditorPane
	 * @param elementTable
	 * @param withText
	 * @return dot
	 */
	public int writeTableCells(NamedItemGroup elementSpecs[][], int dot, WriteEditorPane writeEditorPane, Element elementTable, String withText) {

		XMLDocument writeDocument = (XMLDocument)writeEditorPane.getDocument();

		if (withText.equals("\t")) {
			writeDocument.beginBatch();
			StyleAttributes attr = new StyleAttributes();
			int width = 0;
	
			AttributeSet2 elementAE;
			try {
				// The nested table's own range is cleared before its text is written.
				writeDocument.replaceRange(elementTable.getStartOffset(), elementTable.getEndOffset() - elementTable.getStartOffset(), "", null);
				for (int i = 0; i < elementSpecs.length; i++) {
					TabStopList text = new TabStopList();
					width = 0;
								
					for (int j = 0; j < elementSpecs[i].length; j++) {
							ElementSpec[] arElementSpecs = elementSpecs[i][j].getItems();
							for (int k = 0; k < arElementSpecs.length; k++) {
	
							if (arElementSpecs[k].getElement().getName().equals("w:r")) {
								writeDocument.insertString(dot, arElementSpecs[k].getName(), arElementSpecs[k].getElement().getAttributes());
								dot += arElementSpecs[k].getName().length();
								}
								else if (arElementSpecs[k].getElement().getName().equals("w:tbl")) {
									dot = writeTableCells(arElementSpecs[k].getCells(), dot, writeEditorPane,arElementSpecs[k].getElement(),withText);
								}
							}
							if (j != elementSpecs[i].length - 1) {
								elementAE = ((DocumentEditor)writeEditorPane.getKit()).getAttributes();
		
								ElementProperties.setRunType(elementAE, 3);
								ElementProperties.collectWithParents(elementAE, new BorderSpec(180,"none",2));
								writeDocument.insertString(dot, withText, elementAE);
								dot++;
								width += elementSpecs[i][j].getIndex();
								// Each stop is the running width plus TAB_STOP_OFFSET; widths of
								// 2000 and 1500 give stops at 2176 and 3676.
								text.addTab(new TabStop(0, width + TAB_STOP_OFFSET));
							}
						}
					Element p = writeDocument.getElementAt(dot);
					ElementProperties.copyStyleProperties(attr, text.copy());
					// The row's paragraph also gets TAB_STOP_OFFSET as spacing, along with its tab
					// stops.
					ElementProperties.setSpacing(attr, TAB_STOP_OFFSET);
					writeDocument.insertElement(p.getStartOffset(), 1, attr, false);
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			writeDocument.endBatch();
			return dot;			
		}else {			
			try {
				for (int i = 0; i < elementSpecs.length; i++) {
					for (int j = 0; j < elementSpecs[i].length; j++) {
						ElementSpec[] arElementSpecs = elementSpecs[i][j].getItems();
						for (int k = 0; k < arElementSpecs.length; k++) {
							
							if (arElementSpecs[k].getElement().getName().equals("w:r")) {
								writeDocument.insertString(dot, arElementSpecs[k].getName(), arElementSpecs[k].getElement().getAttributes());
								dot += arElementSpecs[k].getName().length();
							}
							else if (arElementSpecs[k].getElement().getName().equals("w:tbl")) {
								dot = writeTableCells(arElementSpecs[k].getCells(), dot, writeEditorPane,arElementSpecs[k].getElement(), withText);
							}
						}
					
						if (j != elementSpecs[i].length - 1) {
							// dot moves by one for each separator; the separators convertToText
							// passes here are "\n", "," and "\t".
							writeDocument.insertString(dot, withText, null);
							dot++;
						}
					}
					writeDocument.insertString(dot, "\n", null);
					dot++;
				}
			} catch (XmlException e) {
				e.printStackTrace();
			}
			elementSpecs = null;
		}
		return dot;
	}

	/**
	 * Snapshots a table into a grid with one entry per row and one NamedItemGroup per cell. Each
	 * group holds an ElementSpec for each non-empty run of text and for each nested table,
	 * together with the cell's width.
	 */
	public NamedItemGroup[][] buildCellGrid(Element mainTable,
		XMLDocument writeDocument) {
		
		String text = "";
		NamedItemGroup eArray[][] = new NamedItemGroup[mainTable.getChildCount()][];
		ElementSpec[] arItems = null;
		
		for (int i = 0; i < mainTable.getChildCount(); i++) {
				// for each row
			Element row = mainTable.getChild(i);
			// The last child of each row is left out, matching the copy loops.
			eArray[i] = new NamedItemGroup[row.getChildCount() - 1];
			for (int j = 0; j < row.getChildCount() - 1; j++) {
					// for each cell
				Element cell = row.getChild(j);
				// countParagraphs sizes the array to match how many items will be stored for the
				// cell.
				arItems = new ElementSpec[countParagraphs(cell)];
				int indexArItems = 0;
				
					// for each paragraph
				for (int k = 0; k < cell.getChildCount(); k++) {
					Element child = cell.getChild(k);
					if (child.getName().equals("w:p")) {
						for (int l = 0; l < child.getChildCount(); l++) {
							
							Element element = child.getChild(l);
							try {
								// The last run of the cell's last child loses its final character,
								// the cell's closing mark; a run "abc" plus that mark, length 4,
								// gives "abc".
								if (k == cell.getChildCount() - 1 && l == child.getChildCount() - 1) {
									text = writeDocument.getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset() - 1);
								} else { 
									text = writeDocument.getText(element.getStartOffset(), element.getEndOffset()  - element.getStartOffset());
								}
								
							} catch (XmlException e) {
								e.printStackTrace();
							}
							// Empty texts are not stored; a last run that was only the closing
							// mark becomes "" here, and countParagraphs does not count it.
							if (!(text == null || text.equals("")))
								arItems[indexArItems++] = new ElementSpec(this, text,element);
						}
					} else if (child.getName().equals("w:tbl")) {
						Element tbl = child;
							
						try {
							text = writeDocument.getText(tbl.getStartOffset(), tbl.getEndOffset() - tbl.getStartOffset());
						} catch (XmlException e) {
							e.printStackTrace();
						}
						// A nested table keeps its whole text and also gets its own grid, built
						// recursively, for writeTableCells to use.
						arItems[indexArItems++] = new ElementSpec(this, text, tbl, buildCellGrid(tbl, writeDocument));
					}
				}
						
				// The cell's width comes from its property block and is stored with its group.
				int width = ElementProperties.getPropertyBlock(cell.getAttributes()).getWidth();
				eArray[i][j] = new NamedItemGroup(this, arItems, width);
			}
		}
			
		return eArray;
	}

	/**
	 * With text, build cell Grid
	 */
	public NamedItemGroup[][] buildCellGridFromText(Element mainTable, XMLDocument writeDocument, String text) {
		String textCell = "";
		// Document offsets are shifted by the table's start so they index into text.
		int offsetParentElt = mainTable.getStartOffset();
		int offsetTextCell = 0;
		
		NamedItemGroup eArray[][] = new NamedItemGroup[mainTable.getChildCount()][];
		ElementSpec[] arItems = null;
		
		for (int i = 0; i < mainTable.getChildCount(); i++) {
			// for each row
			Element row = mainTable.getChild(i);
			eArray[i] = new NamedItemGroup[row.getChildCount() - 1];
			for (int j = 0; j < row.getChildCount() - 1; j++) {
				// for each cell
				Element cell = row.getChild(j);
				arItems = new ElementSpec[countParagraphs(cell)];
				int indexArItems = 0;
				
				// for each paragraph
				for (int k = 0; k < cell.getChildCount(); k++) {
					Element child = cell.getChild(k);
					if (child.getName().equals("w:p")) {
						for (int l = 0; l < child.getChildCount(); l++) {
							Element element = child.getChild(l);
							if (k == cell.getChildCount() - 1 && l == child.getChildCount() - 1) {
								// Here too the cell's final run drops its closing character.
								textCell = text.substring(element.getStartOffset() - offsetParentElt, element.getEndOffset() - offsetParentElt - 1);
							} else { 
								textCell = text.substring(element.getStartOffset() - offsetParentElt, element.getEndOffset() - offsetParentElt);	
							}
							if (!(textCell == null || textCell.equals("")))
								arItems[indexArItems++] = new ElementSpec(this, textCell,element);
						}
					} else if (child.getName().equals("w:tbl")) {
						Element tbl = child;
						textCell = text.substring(tbl.getStartOffset() - offsetParentElt, tbl.getEndOffset() - offsetParentElt);
						arItems[indexArItems++] = new ElementSpec(this, textCell, tbl);
					}
				}
						
				int width = ElementProperties.getPropertyBlock(cell.getAttributes()).getWidth();
				eArray[i][j] = new NamedItemGroup(this, arItems, width);
			}
		}
			
		return eArray;
	}

	/**
	 * Counts the items buildCellGrid will store for a cell: one per run of each w:p child and one
	 * per w:tbl child. The last child loses one count when its final run is one character long;
	 * for example, paragraphs with 3 and 2 runs, where the last run is a lone mark, give 4.
	 */
	private int countParagraphs(Element e) {
		Element child;
		Element element = null;
		int count = 0;
		for (int i = 0; i < e.getChildCount(); i++) {
			child = e.getChild(i);

			if (child.getName() == "w:p") {
				if (i == e.getChildCount() - 1) {
					element = child.getChild(child.getChildCount() - 1);
					
					// 마지막셀의 마지막 \n은 지운다.
					if ((element.getEndOffset() - element.getStartOffset()) == 1) 
						count += child.getChildCount() - 1;
					else 
						count += child.getChildCount();
				} else {
					count += child.getChildCount();
				}
			} else if (child.getName() == "w:tbl") {
				count++;
			}
		}
		return count;
	}

    public void itemStateChanged(ItemEvent event) {
        String name = getComponentId(event.getSource());

        if (name.equals("IDC_PARA")) {
            // A state change of 2 is ItemEvent.DESELECTED. Deselections are ignored, so only a
            // newly selected button sets the field.
            if (event.getStateChange() == 2)
                return;
            setEnabled("IDC_OTHER_TEXT", false);
        } else if (name.equals("IDC_COMMA")) {
            if (event.getStateChange() == 2)
                return;
            setEnabled("IDC_OTHER_TEXT", false);
        } else if (name.equals("IDC_TAB")) {
            if (event.getStateChange() == 2)
                return;
            setEnabled("IDC_OTHER_TEXT", false);
        } else if (name.equals("IDC_OTHER")) {
            if (event.getStateChange() == 2)
                return;
            // The custom separator field is enabled only while IDC_OTHER is selected.
            setEnabled("IDC_OTHER_TEXT", true);
        }

        // Every event, apart from the ignored deselections, is passed on to ControlDialog.
        super.itemStateChanged(event);
    }

	private void initRadioGroup() {
		// Putting the four separator buttons into one ButtonGroup means that at most one of them
		// is checked at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		JRadioButton rdBtn = (JRadioButton) findComponent("IDC_PARA");
		buttonGroup.add(rdBtn);
		rdBtn = (JRadioButton) findComponent("IDC_TAB");
		buttonGroup.add(rdBtn);
		rdBtn = (JRadioButton) findComponent("IDC_COMMA");
		buttonGroup.add(rdBtn);
		rdBtn = (JRadioButton) findComponent("IDC_OTHER");
		buttonGroup.add(rdBtn);

		// Paragraph mode is checked by default, so a conversion always has a mode.
		setChecked("IDC_PARA", true);
	}
}
