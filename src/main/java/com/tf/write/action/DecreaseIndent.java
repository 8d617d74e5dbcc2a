/*
 * Moves selected paragraphs 400 units to the left inside one edit session, then queues a ruler
 * update. For a caret in a list, either the whole list definition shifts left or the paragraph
 * moves up one list level, depending on its numbering. For ranges, a uniform list not starting at
 * its first item is outdented paragraph by paragraph via outdentElement. Otherwise each
 * overlapping paragraph is handled, with each list definition shifted at most once.
 * canDecreaseIndent gates every move by the page width left over.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.ui.control.ruler.TabStopList;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * @exclude
 */
public class DecreaseIndent extends WriteAction {

	/**
	 * Decrease the indent of the selected paragraphs.
	 */
	public void actionPerformed(ActionEvent event) {
		// Without a text body there is nothing to indent.
		WriteEditorPane editor = findTextBody(event);
		if (editor == null) {
			return;
		}

		Rangeable ranges[] = editor.getSelectionRanges();

		int selStart = editor.getSelectionStart();
		int selEnd = editor.getSelectionEnd();

		// start a edit session
		XMLDocument document = (XMLDocument) editor.getDocument();
		try {
			// endEdit runs in finally, so the early returns below still close the session, though
			// they skip the ruler update at the end.
			document.beginEdit(selStart);

			// attribute set for the new left indent
			AttributeSet2 attrs = new StyleAttributes();
			DocumentStyles styles = document.getStyles();
			// A caret with at most one range takes the single-paragraph path, even if the lone
			// range has length.
			if (selStart == selEnd && (ranges == null || ranges.length <= 1)) { // if selection is a zero length range
				Element element = document.getParagraphElement(selStart);
				PropertyTable props = element.getAttributes();
				// Bulleted and numbered paragraphs take the list branch; others just lose left
				// indent.
				if (ElementUtil.hasEditableObject(props)) { // bulleted and numbered lists
					ListInfo listInfo = ElementUtil.getListInfo(props, styles).copy();
					int ilfo = listInfo.getIlfo();
					int ilvl = listInfo.getIlvl();
					ListDefinition listDef = ListUtils.findListDefinition(styles, listInfo);
					// The list's first item, or one using a legacy definition, moves by shifting
					// the whole list definition instead of changing level (as IncreaseIndent).
					if (ListUtils.isSameNumbers(listInfo.getNumbers(), ilvl) || ListUtils.isLegacyDefinition(listDef)) {
						// shift all levels of the list definition to the left
						NumberingLevel levels[] = ListUtils.getDefinitionById(styles, ilfo).copy().getLevels();
						// Room is checked for level 0 as it would be after the shift; without room
						// the method stops with nothing changed.
						if (!canDecreaseIndent(editor, levels[0].getLeftIndent() - 400, levels[0].getFirstIndent(), ElementUtil.getParagraphInset(props))) {
							return;
						}
						// Every non-null level loses 400 from both its left indent and tab
						// position, e.g. 1440 becomes 1040. The levels then replace those of the
						// definition named for ilfo.
						for (int index = 0; index < levels.length; ++index) {
							if (levels[index] == null)
								continue;
							levels[index].setLeftIndent(levels[index].getLeftIndent() - 400);
							levels[index].setTabPosition(levels[index].getTabPosition() - 400);
						}
						ListUtils.replaceLevels(document, styles.getNamedObject("\\LIST\\" + String.valueOf(ilfo)), levels);
					} else {
						// move the paragraph one list level up
						int index = element.getParent().getChildStart(selStart);
						// A paragraph already at level 0, or the first child of its parent, keeps
						// its level.
						if (ilvl > 0 && index > 0) {
							ListInfo currentListInfo = ListUtils.getCurrentListInfo((EditorComponent) editor);
							if (currentListInfo != null) {
								// Compared with the list info at the caret: at the same level, the
								// paragraph moves up, the parent number is bumped and this level
								// resets to 0. Example: ilvl 2 becomes ilvl 1, number[1] + 1,
								// number[2] = 0.
								if (currentListInfo.getIlvl() == listInfo.getIlvl()) {
									listInfo.setIlvl(ilvl - 1);
									listInfo.incrementNumber(ilvl - 1);
									listInfo.setNumber(ilvl, 0);
								} else if (currentListInfo.getIlvl() > listInfo.getIlvl()) {
									listInfo.setIlvl(ilvl - 1);
									listInfo.incrementNumber(ilvl - 1);
									listInfo.setNumber(ilvl, currentListInfo.getNumber(ilvl));
								} else {
									// If the caret's info is shallower, the parent number is
									// bumped only when it is exactly one level up.
									if (currentListInfo.getIlvl() == listInfo.getIlvl() - 1) {
										listInfo.incrementNumber(ilvl - 1);
									}
									listInfo.setIlvl(ilvl - 1);
									listInfo.setNumber(ilvl, 0);
								}
							}
						}
					}

					// build the new paragraph properties
					AttributeSet2 textProps = new StyleAttributes();
					textProps.setProperties(props);
					ElementUtil.setListInfo(textProps, listInfo);
					// ilvl still holds the level read before any change, so the definition's level
					// at that index supplies the tab position.
					NumberingLevel level = ListUtils.findListDefinition(styles, listInfo).getLevel(ilvl);
					ElementUtil.clearListProps(textProps);
					ElementUtil.clearIndentProps(textProps);

					// set a previous level tab stop list.
					TabStopList tabstopsList = ElementUtil.getTabStopList(props, styles);
					// The level's tab stop is dropped from the paragraph's own list so it does not
					// duplicate the numbering tab.
					tabstopsList.removeTabByPosition(level.getTabPosition());
					ElementUtil.setTabStops(textProps, tabstopsList.copy());

					// store the tab position of the level
					ElementUtil.setTabPosition(props, level.getTabPosition());
					ElementUtil.setListInfo(textProps, listInfo);

					// Apply editing
					if (!props.equals(new StyleAttributes())) {
						// Length is at least 1, so a zero-length caret still covers its paragraph.
						document.replaceAttributes(selStart, Math.max(1, selEnd - selStart), textProps, true);
					}
				} else { // normal paragraph decrease indent
					int leftIndent = ElementUtil.getLeftIndentValue(props, styles);
					int firstIndent = ElementUtil.getFirstIndentValue(props, styles);
					int paragraphInset = ElementUtil.getParagraphInset(props);
					// A plain paragraph moves 400 left, but not past the margin, and only when it
					// leaves room on the page.
					if (canDecreaseIndent(editor, leftIndent, firstIndent, paragraphInset)) {
						// Example: left 600 becomes 200; left 300 becomes 0, never negative.
						ElementUtil.setLeftIndent(attrs, Math.max(0, leftIndent - 400));
						if (!attrs.equals(new StyleAttributes())) {
							document.replaceAttributes(selStart, Math.max(1, selEnd - selStart), attrs, false);
						}
					}
				}
			} else { // selection is a range
				XmlContext ctxt;
				// The paragraph at the first range's start decides the mode for the whole
				// selection.
				PropertyTable prop = document.getParagraphElement(ranges[0].getStart()).getAttributes();
				ListInfo listInfo = ElementUtil.getListInfo(prop, styles);
				int ilvl = 0;
				if (listInfo != null) {
					listInfo = listInfo.copy();
					ilvl = listInfo.getIlvl();
				}
				// A selection in one list that does not start at the list's first item is
				// outdented paragraph by paragraph through outdentElement.
				if (ListUtils.hasUniformList(document, selStart, selEnd, ranges)
						&& (listInfo == null || !ListUtils.isSameNumbers(listInfo.getNumbers(), ilvl))) {
					ctxt = document.getTagContext(XML.Tag.P);
					// Paragraphs ending after selStart are outdented until one starts at or beyond
					// selEnd.
					while (ctxt.isOpen()) {
						if (ctxt.getIndex() > selStart) {
							if (ctxt.getLevel() >= selEnd) {
								break;
							}

							Element element = document.getParagraphElement(ctxt.getLevel());
							outdentElement(element, styles, document, editor);
						}
						ctxt.reset();
					}
				} else { // otherwise handle each selected paragraph
					ctxt = document.getTagContext(XML.Tag.P);
					Vector listId = new Vector();
					while (ctxt.isOpen()) {
						// Any paragraph overlapping a selected range is changed.
						if (XMLEditorKit.overlaps(ranges, ctxt.getLevel(), ctxt.getIndex())) {
							AttributeSet2 textProps = new StyleAttributes();
							PropertyTable prop2 = ctxt.getProperties();
							if (ElementUtil.hasEditableObject(prop2)) { // bulleted and numbered lists
								ListInfo listInfo2 = ElementUtil.getListInfo(prop2, styles).copy();
								int ilfo = listInfo2.getIlfo();
								ElementUtil.setListInfo(textProps, listInfo2);
								textProps.setProperties(prop2);
								ElementUtil.setListInfo(textProps, listInfo2);
								NumberingLevel level = ListUtils.findListDefinition(styles, listInfo2).getLevel(ilvl);
								ElementUtil.clearListProps(textProps);
								ElementUtil.clearIndentProps(textProps);

								// set a previous level tab stop list.
								TabStopList tabstopsList = ElementUtil.getTabStopList(prop2, styles);
								tabstopsList.removeTabByPosition(level.getTabPosition());
								ElementUtil.setTabStops(textProps, tabstopsList.copy());
								ElementUtil.setTabPosition(prop, level.getTabPosition());
								// The paragraph span is its end minus start minus 1, never below
								// 1.
								document.replaceAttributes(ctxt.getLevel(), Math.max(1, ctxt.getIndex() - ctxt.getLevel() - 1), textProps, true);

								// listId keeps list ids already shifted, so several paragraphs in
								// one list shift its definition only once per call.
								if (ListUtils.containsListId(listId, ilfo)) {
									ctxt.reset();
									continue;
								}
								listId.add(new Integer(ilfo));

								// shift all levels of the list definition to the left
								NumberingLevel levels[] = ListUtils.getDefinitionById(styles, listInfo2.getIlfo()).copy().getLevels();
								// Running out of room stops the whole selection; paragraphs
								// already changed stay changed.
								if (!canDecreaseIndent(editor, levels[0].getLeftIndent() - 400, levels[0].getFirstIndent(), ElementUtil.getParagraphInset(prop2))) {
									return;
								}
								for (int index = 0; index < levels.length; ++index) {
									if (levels[index] == null)
										continue;
									levels[index].setLeftIndent(levels[index].getLeftIndent() - 400);
									levels[index].setTabPosition(levels[index].getTabPosition() - 400);
								}
								ListUtils.replaceLevels(document, styles.getNamedObject("\\LIST\\" + String.valueOf(ilfo)), levels);
							} else { // normal paragraph decrease indent
								int leftIndent = ElementUtil.getLeftIndentValue(prop2, styles);
								int firstIndent = ElementUtil.getFirstIndentValue(prop2, styles);
								int paragraphInset = ElementUtil.getParagraphInset(prop2);
								if (canDecreaseIndent(editor, leftIndent, firstIndent, paragraphInset)) {
									ElementUtil.setLeftIndent(textProps, Math.max(0, leftIndent - 400));
									if (!textProps.equals(new StyleAttributes())) {
										document.replaceAttributes(ctxt.getLevel(), Math.max(1, ctxt.getIndex() - ctxt.getLevel() - 1), textProps, false);
									}
								}
							}
						}
						ctxt.reset();
					}
				}
			}
			// After either path, the list info found at selStart is applied again there.
			ListInfo listInfo = ListUtils.getListInfoAt(document, selStart, 1);
			if (listInfo != null) {
				ListUtils.applyListInfo(document, selStart, listInfo);
			}
		} catch (RuntimeException e) {
			// Runtime errors are printed and swallowed, so the edit still ends in finally.
			e.printStackTrace();
		} finally {
			document.endEdit();
		}

		final DocumentEditor kit = (DocumentEditor) editor.getKit();
		// The ruler refresh is queued on the event thread after the edit session.
		SwingUtilities.invokeLater(new Runnable() { // update ruler
			public void run() {
				kit.getRulerUpdater().requestUpdate();
			}
		});
	}

	/**
	 * Moves one list paragraph up one level using the editor's current list info. Same-level and
	 * deeper cases match the caret branch. A shallower current level always bumps the parent
	 * number, and a first child moves up too. Level 0 keeps its level but still gets its tab stop
	 * and props rebuilt.
	 */
	public void outdentElement(Element element, DocumentStyles docstyles, XMLDocument document, WriteEditorPane editor) {
		// decrease indent
		ListInfo listInfo = ElementUtil.getListInfo(element.getAttributes(), docstyles).copy();
		int ilvl = listInfo.getIlvl();
		Element parent = element.getParent();
		int index = parent.getChildStart(element.getStartOffset());
		if (ilvl > 0) { // should not allow negative indent level
			ListInfo currentListInfo;
			if (index > 0) {
				Element prevElement = parent.getChild(index - 1);
				currentListInfo = ListUtils.findListInfo((EditorComponent) editor);
				if (currentListInfo != null) { // match indent level of previous paragraph.
					if (currentListInfo.getIlvl() == listInfo.getIlvl()) {
						listInfo.setIlvl(ilvl - 1);
						listInfo.incrementNumber(ilvl - 1);
						listInfo.setNumber(ilvl, 0);
					} else if (currentListInfo.getIlvl() > listInfo.getIlvl()) {
						listInfo.setIlvl(ilvl - 1);
						listInfo.incrementNumber(ilvl - 1);
						listInfo.setNumber(ilvl, currentListInfo.getNumber(ilvl));
					} else {
						listInfo.setIlvl(ilvl - 1);
						listInfo.incrementNumber(ilvl - 1);
						listInfo.setNumber(ilvl, 0);
					}
				}
			} else { // first paragraph of its parent
				listInfo.setIlvl(ilvl - 1);
				listInfo.incrementNumber(ilvl - 1);
				listInfo.setNumber(ilvl, 0);
			}
		}
		// build the new paragraph properties
		AttributeSet2 textProps = new StyleAttributes();
		PropertyTable props = element.getAttributes();
		textProps.setProperties(props);
		ElementUtil.setListInfo(textProps, listInfo);
		NumberingLevel level = ListUtils.findListDefinition(document.getStyles(), listInfo).getLevel(ilvl);
		ElementUtil.clearListProps(textProps);
		ElementUtil.clearIndentProps(textProps);

		// set a previous level tab stop list.
		TabStopList tabstopsList = ElementUtil.getTabStopList(props, docstyles);
		tabstopsList.removeTabByPosition(level.getTabPosition());
		ElementUtil.setTabStops(textProps, tabstopsList.copy());

		// store the tab position of the level
		ElementUtil.setTabPosition(props, level.getTabPosition());

		// Apply editing
		if (!element.equals(new StyleAttributes())) {
			// Only the element's first position is passed, with the rebuilt paragraph properties.
			document.replaceAttributes(element.getStartOffset(), 1, textProps, true);
		}
	}

	/**
	 * Effective indent is left plus first when first is not negative, else left alone. Either
	 * being negative, left plus first not positive, or no document means false. Otherwise what
	 * remains of page width after both margins, that indent, the insets and a fixed 720 must be
	 * positive. Example: 12240 - 1440 - 1440 - 1000 - 0 - 720 = 7640 gives true.
	 */
	protected boolean canDecreaseIndent(WriteEditorPane editor, int leftIndent, int firstIndent, int paraInsets) {
	       NumberingLevel level = null;
            
	        XMLDocument doc = null; 
	        int actualIndent = 0;
	        int firstLetterIndent = 0;
	        int docWidth = 0;
	        int remainingRegion = 0;
	        PageSetup pageSetup = null;
	        if (firstIndent >= 0){
	            actualIndent = firstIndent + leftIndent;
	        }
	        else{
	            actualIndent = leftIndent;
	        }
            
	        if (actualIndent < 0 ) return false;
            if (firstIndent + leftIndent <= 0 ) return false;
	            
	        if(editor == null || editor.getDocument() == null) return false;    
	        doc = (XMLDocument)editor.getDocument();
	        pageSetup = ElementUtil.getPageSetupOf(((XMLEditorKit)editor.getKit()).getDocumentPage());
	        docWidth = pageSetup.getWidth();
	        int fixedwidth = 720;
	        remainingRegion = docWidth-pageSetup.getMargins().left-pageSetup.getMargins().right-actualIndent-paraInsets-fixedwidth;
	        if (remainingRegion > 0) return true;
	        else return false;
	}

	/**
	 * Always reports active, whatever the mode.
	 */
	public boolean isActive() {
		return true;
	}
}
