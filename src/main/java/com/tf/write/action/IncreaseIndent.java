/*
 * Raises the indent of the paragraphs in the editor's selection. A caret with at most one range
 * edits only the paragraph at the caret; any other selection walks paragraph elements through an
 * XmlContext. Plain paragraphs gain 400 in indent while the page still has room. List paragraphs
 * either move one level deeper (through indentElement for a uniform list) or have every level of
 * their list definition shifted right by 400 and stored under a "\\LIST\\<ilfo>" style. Afterwards
 * the list at the selection start is refreshed, endUpdate runs in finally, and a ruler update is
 * queued.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.ui.control.ruler.TabStopList;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

public class IncreaseIndent extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		WriteEditorPane jt = findTextBody(ae);
		if (jt==null) return;
		// sbs may be null; null or a single range counts as a simple selection in the branch test
		// below.
		Rangeable[] sbs = jt.getSelection().getRanges();
		int i = jt.getSelectionStart();
		int j = jt.getSelectionEnd();
		XMLDocument doc = (XMLDocument) jt.getDocument();
		try {
			// prepareRange sits inside the try so that the endUpdate in finally runs even when a
			// later step throws or returns early.
			doc.prepareRange(jt.getSelectionStart());
			AttributeSet2 aset;
			AttributeSet2 l;
			aset = new StyleAttributes();
			DocumentStyles ch = doc.getStyles();                    
			// A caret (i == j) with at most one range takes this branch, for example a caret at
			// 120. A selection from 100 to 180 takes the else branch.
			if (i == j && (sbs==null || sbs.length <= 1)){
				Element prag = doc.getParagraphElement(i);
				PropertyTable prop = prag.getAttributes();
				// When hasEditableObject is false the paragraph is indented by value. When it is
				// true, the else branch reads its ListInfo and treats it as a list item.
				if (!ElementProperties.hasEditableObject(prop)) {
					StyleAttributes cpa = new StyleAttributes();
					int indent = ElementProperties.getIndentValue(prop, doc.getStyles());
					// The room check gets the current indent; the new value is indent + 400, so
					// 720 becomes 1120.
					if(hasRoomToIndent(jt,indent,ElementProperties.getWidthOf(prop,doc.getStyles()),ElementProperties.getIndentBase(prop))){
						ElementProperties.setIndentValue(cpa, indent+400);
						// Attributes are applied only when setIndentValue actually put something
						// into cpa.
						if(!cpa.equals(new StyleAttributes())){
							// Here i == j, so Math.max gives a length of 1 at the caret.
							doc.applyAttributes(i,Math.max(1,j-i),cpa,false);                           
						}
					}
				} else {
					// The level and number edits below are made on this copy and written back
					// through setListInfo.
					ListInfo info =ElementProperties.getListInfo(prop,doc.getStyles()).copy();
					int li = info.getIlvl();
					ListDefinition ld = ListUtils.getListDefinition(doc.getStyles(), info.getIlfo());
					// Demoting one level happens only when the numbers do not match the level and
					// the list has levels (not a single level list of older documents, as
					// DecreaseIndent asks); otherwise the branch below shifts every level of the
					// definition instead.
					if (! (ListUtils.isSameNumbers(info.getNumbers(), li) || ListUtils.isLegacyDefinition(ld))) {
						// Levels below 8 can go one deeper; at level 8 no demotion happens, but
						// the attributes below are still reapplied.
						if (li < 8) {
							Element pe = prag.getParent();
							// off is the paragraph's index in its parent, so off > 0 means a
							// paragraph precedes it.
							int off = pe.getChildStart(i);
							if (off > 0) {
								prag = pe.getChild(off - 1);
								// The list at the editor's caret decides how the number of the new
								// level is seeded.
								ListInfo pi = ListUtils.getListAt( jt );
								if (pi != null) {
									// Same level as that list: the item moves down, its old
									// level's number drops by one and the new level starts at 0.
									if (pi.getIlvl() == info.getIlvl()) {
										info.setIlvl(li + 1);
										info.decrementNumber(li);
										info.setNumber(li + 1, 0);
									} else if(pi.getIlvl() > info.getIlvl()) {
										info.setIlvl(li + 1);
										info.decrementNumber(li);
										if(pi.getIlfo()==info.getIlfo()){
											info.setNumber(li + 1, pi.getNumber(li+1)+1);
										}
									} else {
										info.setIlvl(li + 1);
										info.decrementNumber(li);
										info.setNumber(li + 1, 0);
									}
								}
							} else {
								// With no preceding paragraph the new level starts at 0.
								info.setIlvl(li + 1);
								info.decrementNumber(li);
								info.setNumber(li + 1, 0);
							}
							ListUtils.updateList(ld, info);
						}                                       
					}else{
						// This branch leaves the item's level alone and shifts the whole
						// definition right instead.
						int ilfo = info.getIlfo();
						NumberingLevel[] nls = ld.copy().getLevels();
						// The room check uses level 0's left and first indents. Returning here
						// still runs endUpdate, but it skips the list refresh and the ruler
						// update.
						if (!hasRoomToIndent(jt,nls[0].getLeftIndent(),nls[0].getFirstIndent(),ElementProperties.getIndentBase(prop))) {
							return;
						}
						// Null levels are skipped. Each present level moves its left indent and
						// tab position by 400, so 720 and 720 become 1120 and 1120.
						for (int k = 0; k < nls.length; k++) {
							if (nls[k] != null) {
								nls[k].setLeftIndent(nls[k].getLeftIndent() + 400);
								nls[k].setTabPosition(nls[k].getTabPosition() + 400);
							}
						}
							
						// For ilfo 3 the Java literal yields the style name \LIST\3.
						String stylename = "\\LIST\\"+String.valueOf(ilfo);
						// The levels come from ld.copy(), so they reach the document only through
						// storeLevels.
						ListUtils.storeLevels(doc, ch.getOrCreateStyle(stylename), nls);
 
						}
							
					// The new set starts from the paragraph's properties, carries the updated
					// ListInfo, and has its numbering and indent cleared.
					l =new StyleAttributes();
					l.setProperties(prop);
						
					ElementProperties.setListInfo(l, info);
					// nl is the level at index li of the definition found for info; li holds the
					// level read before any demotion.
					NumberingLevel nl = ListUtils.getListDefinition(doc.getStyles(), info).getLevel(li);
					ElementProperties.clearNumbering(l);
					ElementProperties.clearIndent(l);
					TabStopList tabs = ElementProperties.getTabStops(prop, ch);
					// Any tab stop at that level's tab position is removed from the paragraph's
					// tab list, and a copy of the list is put into l.
					tabs.removeTabByPosition(nl.getTabPosition());
					ElementProperties.applyTabStops(l, tabs.copy());
						
					ElementProperties.setIndent(prop, nl.getTabPosition());
						
					if (!prop.equals(new StyleAttributes())) {
						doc.applyAttributes(i, Math.max(1, j - i), l, true);
					}                                                                                   
				}
			}else {
				// The paragraph at the first range's start decides pi and li for the whole
				// selection.
				Element pr = doc.getParagraphElement(sbs[0].getStart());
				PropertyTable prop = pr.getAttributes();
				ListInfo pi = ElementProperties.getListInfo(prop,doc.getStyles());
				int li = 0;
				// pi is null when that paragraph carries no list info; li then stays 0.
				if (pi != null) {
					pi = pi.copy();
					li = pi.getIlvl();
				}
				// For a uniform list whose numbers do not match its level, each paragraph is
				// demoted through indentElement. Otherwise each paragraph is handled on its own
				// below.
				if (ListUtils.hasUniformList(doc, i, j, sbs) && (pi == null || !ListUtils.isSameNumbers(pi.getNumbers(), li))) {
					XmlContext ctx = doc.openContext(XML.Tag.P);
					while (ctx.isOpen()) {
						// Elements whose getIndex is at or below i are skipped. The loop stops
						// once getLevel reaches j, and getLevel serves as the paragraph offset.
						if (ctx.getIndex() > i) {
							if (ctx.getLevel() >= j) {
								break;
							}
							pr = doc.getParagraphElement(ctx.getLevel());
							indentElement(pr,ch,doc, jt);
						}
						ctx.reset();
					}
				} else {
					XmlContext ctx = doc.openContext(XML.Tag.P);
					// seenlists holds the list ids already shifted, so each definition moves by
					// 400 only once even when several of its paragraphs are selected.
					Vector<Integer> seenlists = new Vector<Integer>();
					while (ctx.isOpen()) {
						// Only elements overlapping the ranges are changed; getLevel and getIndex
						// act as the element's bounds.
						if (XMLEditorKit.overlaps(sbs, ctx.getLevel(), ctx.getIndex())) {
							StyleAttributes lis = new StyleAttributes();
							prop = ctx.getProperties();
							if (!ElementProperties.hasEditableObject(prop)) {
								StyleAttributes cpa = new StyleAttributes();
								int indent = ElementProperties.getIndentValue(prop,doc.getStyles());
								if(hasRoomToIndent(jt,indent,
											 ElementProperties.getWidthOf(prop,doc.getStyles()),
											 ElementProperties.getIndentBase(prop))) {
									ElementProperties.setIndentValue(cpa, indent +400);
									if(!cpa.equals(new StyleAttributes())) {
										// The length is getIndex - getLevel - 1 and at least 1;
										// for example, level 200 and index 230 give 29.
										doc.applyAttributes(ctx.getLevel(),Math.max(1,ctx.getIndex()-ctx.getLevel()-1),cpa,false);
									}
								}
							} else {
								ListInfo info =ElementProperties.getListInfo(prop,doc.getStyles()).copy();
								int lvl = info.getIlvl();
								int ilfo = info.getIlfo(); 
																											 
								l =new StyleAttributes();
								l.setProperties(prop);
									
								ElementProperties.setListInfo(l, info);
								NumberingLevel nl = ListUtils.getListDefinition(doc.getStyles(), info).getLevel(lvl);
								ElementProperties.clearNumbering(l);
								ElementProperties.clearIndent(l);
								TabStopList tabs = ElementProperties.getTabStops(prop, ch);
								tabs.removeTabByPosition(nl.getTabPosition());
								ElementProperties.applyTabStops(l, tabs.copy());
									
								ElementProperties.setIndent(prop, nl.getTabPosition());                                                                 
									
								// Every list paragraph has its attributes reapplied before the
								// seen-list check, so repeated lists still get this update.
								doc.applyAttributes(ctx.getLevel(), Math.max(1, ctx.getIndex() - ctx.getLevel() - 1), l, true);
									
								Integer ilfo_integer = new Integer(ilfo);
								// For a list already shifted, reset is called before continue, as
								// at the end of every pass.
								if (ListUtils.containsLevel(seenlists, ilfo)) {
									ctx.reset();
									continue; // get next element
								}   
								seenlists.add(ilfo_integer);
								NumberingLevel[] nls = (ListUtils.getListDefinition(doc.getStyles(), info.getIlfo())).copy().getLevels();
								// Returning here leaves later paragraphs unchanged; endUpdate
								// still runs, but the refresh and ruler update are skipped.
								if (!hasRoomToIndent(jt,nls[0].getLeftIndent(),nls[0].getFirstIndent(),ElementProperties.getIndentBase(prop))) {
									return;
								}
								for (int k = 0; k < nls.length; k++) {
									if (nls[k] != null) {
										nls[k].setLeftIndent(nls[k].getLeftIndent() + 400);
										nls[k].setTabPosition(nls[k].getTabPosition() + 400);
									}
								}
					
								String stylename = "\\LIST\\"+String.valueOf(ilfo);
								ListUtils.storeLevels(doc, ch.getOrCreateStyle(stylename), nls);
									
				
							}
						}
						ctx.reset();
					}
				}
			}
			// Any list found at the selection start is refreshed from i once all edits are done.
			ListInfo pi = ListUtils.findListInfo(doc, i, 1);
			if (pi != null) {
				ListUtils.refreshList(doc, i, pi);
			}
		} catch (RuntimeException x) {
			x.printStackTrace();
		} finally {
			doc.endUpdate();
		}

		final DocumentEditor ed1 = (DocumentEditor) jt.getKit();
		// The ruler refresh is queued on the event thread and so runs after this handler returns.
		SwingUtilities.invokeLater(
				new Runnable() {
					public void run() {
						ed1.getRulerUpdater().requestUpdate();
					}
				}
			);
	}
		
	private void skipIndent(Element prag){
		
	}

	/**
	 * Demotes one list paragraph by one level, using the numbering rules of the single-paragraph
	 * branch. The differences are that the neighbouring list comes from findListInfo and that the
	 * deeper case seeds the number without comparing ilfo. It then rebuilds the paragraph's
	 * attributes and applies them at its start offset with length 1. It is reached from the
	 * uniform-list loop.
	 */
	public void indentElement(Element prag,DocumentStyles ch, XMLDocument doc, WriteEditorPane jt) {

		ListInfo pi = ElementProperties.getListInfo(prag.getAttributes(),ch).copy();
		                                                
		int li = pi.getIlvl();
		if (li < 8) {
			Element pe = prag.getParent();
			int off = pe.getChildStart(prag.getStartOffset());
			if (off > 0) {
				pe.getChild(off - 1);
				ListInfo ppi = ListUtils.findListInfo( jt );
				if (ppi != null) {
					if (ppi.getIlvl() == pi.getIlvl()) {
						pi.setIlvl(li + 1);
						pi.decrementNumber(li);
						pi.setNumber(li + 1, 0);
					} else if(ppi.getIlvl() > pi.getIlvl()) {
						pi.setIlvl(li + 1);
						pi.decrementNumber(li);
						// Continues the deeper list's numbering at li + 1, for example 4 becomes
						// 5.
						pi.setNumber(li + 1, ppi.getNumber(li+1)+1);
					} else {
						pi.setIlvl(li + 1);
						pi.decrementNumber(li);
						pi.setNumber(li + 1, 0);
					}
				}
			} else {
				pi.setIlvl(li + 1);
				pi.decrementNumber(li);
				pi.setNumber(li + 1, 0);
			}
		}                                                                                                       
		// prag is selected Paragraph
		PropertyTable prop = prag.getAttributes();
		StyleAttributes l = new StyleAttributes();
		AttributeSet2 nattr = new StyleAttributes();
		nattr.setProperties(prop);                                              
		ElementProperties.setListInfo(nattr, pi);                       
		NumberingLevel nl = ListUtils.getListDefinition(doc.getStyles(), pi).getLevel(li);
		ElementProperties.clearNumbering(nattr);
		ElementProperties.clearIndent(nattr);
		TabStopList tabs = ElementProperties.getTabStops(prop, ch);
		// The tab stop at the old level's tab position is dropped, and a copy of the remaining
		// list goes into nattr.
		tabs.removeTabByPosition(nl.getTabPosition());
		ElementProperties.applyTabStops(nattr, tabs.copy());
			
		ElementProperties.setIndent(prop, nl.getTabPosition()); // set the Indentation based on list for paragraph                                                                    

		if (!prag.equals(new StyleAttributes())) {
			doc.applyAttributes(prag.getStartOffset(), 1, nattr, true);
		}
	}
		
		
	/**
	 * fm is left + first + 400 when first >= 0, otherwise left + 400, and lm is indentBase. There
	 * is room when page width >= both margins + fm + lm + 36 * 20. For example, left 720, first 0,
	 * base 0 and margins of 1440 need a width of at least 4720.
	 */
	protected boolean hasRoomToIndent(WriteEditorPane jt, int leftMargin, int firstMargin, int indentBase) {
		PageSetup pageInfo = null;
		int fm = firstMargin >= 0 ? firstMargin + leftMargin + 400 : leftMargin + 400;
		int lm = indentBase;
		
		// With no editor or no document there is never room.
		if (jt != null && jt.getDocument() != null) {
			XMLDocument doc = (XMLDocument) jt.getDocument();
			pageInfo = ElementProperties.getPageSetupOf(((XMLEditorKit) jt.getKit()).getDocumentPage());
			return pageInfo.getWidth() >= pageInfo.getMargins().left + pageInfo.getMargins().right + fm + lm + 36 * 20;
		}
		return false;
	}

	/**
	 * The command is reported active in every state.
	 */
	public boolean isActive() {
		return true;
	}
}
