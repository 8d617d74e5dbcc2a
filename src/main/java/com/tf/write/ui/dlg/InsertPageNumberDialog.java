/*
 * Lets the user choose where page numbers go in headers or footers and how they align, then
 * inserts them as frames. Construction first gathers the affected section elements and the header
 * and footer elements they use. It then packs the alignments of the existing numbering frames into
 * one int, which picks the first position and alignment combo entries. On OK, the chosen combo
 * indexes become four field strings that the kit's "InsertPageNumberFrame" action receives for
 * each header or footer, all inside one document update, followed by the first-page flag and any
 * format-dialog changes.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.InsertPageNumberAction;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

public class InsertPageNumberDialog extends ControlDialog implements ControlListener
{
    /**
     * Header elements found for the sections in _download; stays null when none were found.
     */
    private Element _videntElements[];
    /**
     * Footer elements, filled the same way as the header array and null when none were found.
     */
    private Element _fidentElements[];
    /**
     * Section elements the dialog works on; the format dialog is built for the first entry and its
     * changes are applied to all of them.
     */
    private Element _download[];
    /**
     * Created on the first press of the format button and reused after that.
     */
    private FormatDialog _vformatDialog;
    /**
     * Title-page flag of the root's first child as read when the dialog opened; the first-page
     * checkbox starts as its inverse.
     */
    private boolean _lastPageVisibileNew;
    private AlignmentPreviewPanel _page;
    private static final int POSITION_INDEX_0 = 0;
    private static final int POSITION_INDEX_1 = 1;
    private static final int POSITION_INDEX_2 = 2;
    private static final int POSITION_INDEX_3 = 3;
    private static final int POSITION_INDEX_4 = 4;
    // pairs of (mask, expected bits) tested against the packed insertion state
    private static final int POSITION_MASKS[] = {
        0x0f0fffff, 0x1010000, 0xffff0f0f, 0x101, 0xffff0f0f, 
        514, 0xffff0f0f, 1028, 0xffff0f0f, 1285
    };
    private static final int ALIGNMENT_INDEX_0 = 0;
    private static final int ALIGNMENT_INDEX_1 = 1;
    private static final int ALIGNMENT_INDEX_2 = 2;
    private static final int ALIGNMENT_INDEX_3 = 3;
    private static final int ALIGNMENT_INDEX_4 = 4;
    /**
     * Fourteen rows of four ints, in blocks of four rows, handed out unchanged by getLayoutRects.
     */
    private static final int LAYOUT_RECTS[][] = {
       
        {
            55, 15, 93, 15
        }, 
        {
            50, 19, 93, 19
        }, 
        {
            50, 23, 93, 23
        }, 
        {
            50, 27, 68, 27
        },

        {
            55, 35, 93, 35
        },
        {
            50, 39, 93, 39
        }, 
        {
            50, 43, 93, 43
        }, 
        {
            50, 47, 68, 47
        },

        {
            55, 55, 93, 55
        }, 
        {
            50, 59, 93, 59
        }, 
        {
            50, 63, 93, 63
        }, 
        {
            50, 67, 68, 67
        },

        {
            55, 75, 93, 75
        }, 
        {
            50, 79, 93, 79
        }
    };

    /**
     * Builds a dialog for the given host and shows it.
     */
    public static void show(WriteHost pwd)
    {
        InsertPageNumberDialog ff = new InsertPageNumberDialog(pwd);
        ff.setVisible(true);
    }

    public InsertPageNumberDialog(WriteHost pwd)
    {
        super(pwd, true, "com/tf/write/ui/dlg/template/DlgInsertPageNumber.ui", WriteResources2.getDialogResource());
        _videntElements = null;
        _fidentElements = null;
        _download = null;
        _vformatDialog = null;
        _lastPageVisibileNew = false;
        _page = new AlignmentPreviewPanel(this);
        // loadElements must run before initControls, because initControls reads the element arrays
        // it fills and adds _page to the page panel.
        loadElements();
        initControls();
    }

    /**
     * In header/footer layout modes only the section at the caret is used. Editing a header or
     * footer takes just that one element; the two header view modes search for headers, and any
     * other header/footer mode searches for footers, so the other array stays null.
     */
    private void loadElements()
    {
        WriteEditorPane xmledc = getWriteDocument();
        DebugFlags.assertCondition(xmledc != null);
        XMLDocument _eendchap = (XMLDocument)xmledc.getTextDocument();
        Element etopt = _eendchap.getRootAt(0);
        if(xmledc.getLayoutMode().isHeaderFooter()) {
             _download = new Element[1];
             _download[0] = _eendchap.getSectionElement(xmledc.getCaretPosition());
             ModeType fcurrentMode = xmledc.getLayoutMode();
             if(fcurrentMode == ModeType.HEADER_EDIT)
             {
                _videntElements = new Element[1];
                _videntElements[0] = _eendchap.getHeader(xmledc.getCaretPosition());
                DebugFlags.assertCondition(_videntElements[0] != null);
            } else
            if(fcurrentMode == ModeType.FOOTER_EDIT) {
                 _fidentElements = new Element[1];
                 _fidentElements[0] = _eendchap.getFooter(xmledc.getCaretPosition());
                 DebugFlags.assertCondition(_fidentElements[0] != null);
             } else
            if(fcurrentMode == ModeType.HEADER_VIEW) 
                 _videntElements = findStaticElements(etopt, _download, XML.Tag.HDR);
            else
            if( fcurrentMode == ModeType.HEADER_PAGE_VIEW)
                _videntElements = findStaticElements(etopt, _download, XML.Tag.HDR);
            else
                _fidentElements = findStaticElements(etopt, _download, XML.Tag.FTR);
        } else {
            // Outside header/footer mode every root child from the one holding the selection start
            // to the one holding its end is used; a selection spanning children 2 to 4 gives a
            // three-entry array, and both headers and footers are searched.
            int cpFirst = xmledc.getSelStart();
            int cpLast = xmledc.getSelEnd();
            int ifirst = etopt.getChildStart(cpFirst);
            int ilast = etopt.getChildStart(cpLast);
            _download = new Element[(ilast - ifirst) + 1];
            for(int i = 0; i < _download.length; i++)
                _download[i] = etopt.getChild(ifirst + i);

            _videntElements = findStaticElements(etopt, _download, XML.Tag.HDR);
            _fidentElements = findStaticElements(etopt, _download, XML.Tag.FTR);
        }
        // The flag is read from the root's first child, not from the selected sections.
        _lastPageVisibileNew = ElementProperties.isTitlePage(getSelectedElement().getAttributes());
    }

    /**
     * Merges the per-section results, skipping nulls and elements already collected, so a header
     * shared by several sections appears once. It returns null rather than an empty array when
     * nothing was found, which is why callers test for null.
     */
    private static Element[] findStaticElements(Element etopt, Element _download[], XML.Tag type)
    {
        ArrayList vident = new ArrayList(_download.length * 2);
        for(int i = 0; i < _download.length; i++)
        {
            Element _fheaderElement[] = findStaticElements(etopt, _download[i], type);
            if(_fheaderElement[0] != null && !vident.contains(_fheaderElement[0]))
                vident.add(_fheaderElement[0]);
            if(_fheaderElement[1] != null && !vident.contains(_fheaderElement[1]))
                vident.add(_fheaderElement[1]);
        }

        if(vident.size() == 0)
            return null;
        Element fident[] = new Element[vident.size()];
        vident.toArray(fident);
        return fident;
    }

    /**
     * For each of the two type values 1 and 2, walks backwards from the given section through
     * earlier root children until one defines a header or footer of that type, so a section
     * without its own picks up the nearest earlier one. The result always has two slots, and a
     * slot stays null when no section back to the first defines that type.
     */
    private static Element[] findStaticElements(Element etopt, Element efcurrentSelection, XML.Tag type)
    {
        DebugFlags.assertCondition(hasTag(efcurrentSelection, XML.Tag.WX_SECT));
        DebugFlags.assertCondition(type == XML.Tag.HDR || type == XML.Tag.FTR);
        Element _fendchaptereaderNumElements[] = new Element[2];
        int fostartDirvlignTypes[] = {
            1, 2
        };
        for(int j = 0; j < 2; j++)
        {
            Element esrc = efcurrentSelection;
            do
            {
                Element eheader = findElementByAlign(esrc, type, fostartDirvlignTypes[j]);
                if(eheader == null)
                {
                    esrc = previousSibling(etopt, esrc);
                    if(esrc == null)
                        break;
                } else
                {
                    _fendchaptereaderNumElements[j] = eheader;
                    break;
                }
            } while(true);
        }

        return _fendchaptereaderNumElements;
    }

    /**
     * Finds the root child before the given element by looking up which child holds its start
     * offset. Returns null for the first child, which ends the backward walk.
     */
    private static Element previousSibling(Element etopt, Element efcurrentSelection)
    {
        int ioffset = efcurrentSelection.getStartOffset();
        int ichild = etopt.getChildStart(ioffset);
        ichild--;
        if(ichild < 0)
            return null;
        return etopt.getChild(ichild);
    }

    /**
     * Looks only in the section's last child and returns null when that child is not a
     * section-properties element. Headers are matched on their header type and footers on their
     * level value, each against the requested number, and the first match in child order wins.
     */
    private static Element findElementByAlign(Element efcurrentSelection, XML.Tag type, int textAlgn)
    {
        DebugFlags.assertCondition(hasTag(efcurrentSelection, XML.Tag.WX_SECT));
        Element _sectPrElement = efcurrentSelection.getChild(efcurrentSelection.getChildCount() - 1);
        if(!hasTag(_sectPrElement, XML.Tag.SECT_PR))
            return null;
        DebugFlags.assertCondition(hasTag(_sectPrElement, XML.Tag.SECT_PR));
        int ifcolcount = _sectPrElement.getChildCount();
        for(int i = 0; i < ifcolcount; i++)
        {
            Element _fheaderElement = _sectPrElement.getChild(i);
            if(!hasTag(_fheaderElement, type))
                continue;
            PropertyTable tattrs = _fheaderElement.getAttributes();
            if(type == XML.Tag.HDR)
            {
                if(ElementProperties.getHeaderType(tattrs) == textAlgn)
                    return _fheaderElement;
                continue;
            }
            if(type == XML.Tag.FTR && ElementProperties.getLevelValue(tattrs) == textAlgn)
                return _fheaderElement;
        }

        return null;
    }

    /**
     * Tests the element's name attribute by reference against the tag. A null element, null
     * attributes or a name that is not a tag all give false.
     */
    private static boolean hasTag(Element element, XML.Tag tag)
    {
        if(element == null)
            return false;
        if(element.getAttributes() == null)
            return false;
        Object name = element.getAttributes().get(ElementProperties.NAME_KEY);
        if(name instanceof XML.Tag)
        {
            if((XML.Tag)name == tag)
                return true;
            else
                return false;
        } else
        {
            return false;
        }
    }

    /**
     * Reads the frame properties of the header or footer's first child when that child is a
     * paragraph. Any other first child gives null, and updateControls then skips that element.
     */
    private static FrameAlignment getNumberingOf(Element element)
    {
        DebugFlags.assertCondition(hasTag(element, XML.Tag.HDR) || hasTag(element, XML.Tag.FTR));
        Element _fheaderElement = element.getChild(0);
        if(hasTag(_fheaderElement, XML.Tag.P))
         {
           return ElementProperties.getFrameProps(_fheaderElement.getAttributes());
        }   
        return null;
    }

    /**
     * Always returns the root's first child, whatever the caret or selection is.
     */
    private Element getSelectedElement()
    {
        WriteEditorPane xmledc = getWriteDocument();
        DebugFlags.assertCondition(xmledc != null);
        XMLDocument xdoc = (XMLDocument)xmledc.getTextDocument();
        Element etopt = xdoc.getRootAt(0);
        Element _eselchild = etopt.getChild(0);
        return _eselchild;
    }

    /**
     * The checkbox is set to the inverse of the title-page flag, and onOk later compares it with
     * that flag to tell whether it was toggled.
     */
    private void initControls()
    {
        updateControls();
        setChecked("IDC_SHOW_NUM_FIRST_PAGE", !_lastPageVisibileNew);
        final String pathPage = "IDC_PAGE_PANEL";
        ((JPanel) findComponent(pathPage)).add(_page);
    }

    /**
     * Packs the numbering-frame alignment of every header and footer into one int and derives both
     * combo selections from it. Each call adds the combo items again, so it is called once, from
     * initControls.
     */
    private void updateControls()
    {
       
        addComboItems("IDC_POSITION", "ID_PAGE_POSITION");
        addComboItems("IDC_ALIGNMENT", "ID_PAGE_ALIGNMENT");
        int state = 0x000000;
        FrameAlignment nfHeader = null;
        
        if(_videntElements != null)
        {
            for(int i = 0; i < _videntElements.length; i++)
            {
                nfHeader = getNumberingOf(_videntElements[i]);
                
                if(nfHeader == null)
                    continue;
                
                // Headers of type 4 are skipped; debug builds also fail an assertion there.
                int type = ElementProperties.getHeaderType(_videntElements[i].getAttributes());
                if(type == 4)
                {
                     if(DebugFlags.DEBUG_ENABLED)
                        DebugFlags.assertCondition(false);
                    continue;                               
                }
                
                int xalign = alignCode(nfHeader.getXAlign(), X_ALIGNS, 0);
                int yalign = alignCode(nfHeader.getYAlign(), Y_ALIGNS, 1);
                if(DebugFlags.DEBUG_ASSERTS)
                {
                    System.out.println((new StringBuffer()).append("HEADER - index : ").append(i).append(", type : ").append(type).append(", xalign : ").append(xalign).append(", yalign : ").append(yalign).toString());
                }
                // Header codes move 16 bits up, and type 2 moves them another 8. For example, type
                // 1 with x code 2 and y code 1 adds (0x20000 << 4) | 0x10000 = 0x210000, while
                // type 2 with the same codes adds 0x21000000.
                xalign <<= 16;
                yalign <<= 16;
                if(type == 2)
                {
                    xalign <<= 8;
                    yalign <<= 8;
                }
                // The x code lands four bits above the y code, so each type 1 or type 2 element
                // fills one byte, with x in the high nibble and y in the low nibble.
                state |= xalign << 4 | yalign;
            }

        }
        
        if(_fidentElements != null)
        {
            for(int i = 0; i < _fidentElements.length; i++)
            {
                nfHeader = getNumberingOf(_fidentElements[i]);
                if(nfHeader == null)
                    continue;
                
                // Footers are typed by their level value, the same value findElementByAlign
                // matched them on.
                int type = ElementProperties.getLevelValue(_fidentElements[i].getAttributes());
                if(type == 4)
                {
                    if(DebugFlags.DEBUG_ENABLED)
                        DebugFlags.assertCondition(false);
                    continue;
                }   
                
                int xalign = alignCode(nfHeader.getXAlign(), X_ALIGNS, 0);
                int yalign = alignCode(nfHeader.getYAlign(), Y_ALIGNS, 1);
                if(DebugFlags.DEBUG_ASSERTS)
                {
                    System.out.println((new StringBuffer()).append("FOOTER - index : ").append(i).append(", type : ").append(type).append(", xalign : ").append(xalign).append(", yalign : ").append(yalign).toString());
                }
                // Footers stay in the low two bytes: type 1 with x 2 and y 1 adds 0x21, and type 2
                // adds 0x2100.
                if(type == 2)
                {
                    xalign <<= 8;
                    yalign <<= 8;
                }
                state |= xalign << 4 | yalign;
            }
        }
        
        if(DebugFlags.DEBUG_ASSERTS)
        {
            System.out.println((new StringBuffer()).append("INSERTION STATE : ").append(Integer.toHexString(state)).toString());
        }
        // The position index comes from the mask table, and the alignment then reads an x nibble
        // from the same state, chosen by that position.
        int fposition = findPositionIndex(state);
        setComboIndex("IDC_POSITION", fposition);

        int falignment = alignmentIndex(state, fposition);
        setComboIndex("IDC_ALIGNMENT", falignment);       
    }

    /** The frame's x alignments in the order of the alignment list. */
    private static final String[] X_ALIGNS = { "left", "center", "right", "inside", "outside" };

    /** The frame's y alignments; "top" (1) also stands for none, as a page number frame has. */
    private static final String[] Y_ALIGNS = { "inline", "top", "center", "bottom", "inside", "outside" };

    /** The index of a frame alignment value in names, or dflt when it is absent or unknown. */
    private static int alignCode(Object value, String[] names, int dflt) {
        // Matching ignores case and surrounding spaces, so " Center " on the x list gives 1. Null
        // or unknown values fall back to the default, which updateControls passes as 0 for x and 1
        // for y.
        if (value != null) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(value.toString().trim())) {
                    return i;
                }
            }
        }
        return dflt;
    }

    private int findPositionIndex(int insertStatus)
    {
        // Walks the table two entries at a time: the ++i in the test moves to the expected value
        // of the pair, and the loop's own step moves on to the next mask, so a match at pair k
        // returns k. With no match, position entry 1 is chosen.
        for(int i = 0; i < POSITION_MASKS.length; i++)
            if((insertStatus & POSITION_MASKS[i]) == POSITION_MASKS[++i])
                return i / 2;
        return 1;
    }

    /**
     * For position 0 the x code of a type 2 header is read from bits 28 to 31; for other positions
     * the x code of a type 2 footer is read from bits 12 to 15. For example, state 0x2100 with
     * position 1 gives 2. A zero state, where no numbering frame was found, selects entry 2.
     */
    private int alignmentIndex(int insertStatus, int positionIndex)
    {
        if(insertStatus != 0)
        {
            return positionIndex != 0 ? (insertStatus & 0xf000) >> 12 : (insertStatus & 0xf0000000) >> 28;
        } else
         {
            return 2;
        }    
    }

    /**
     * Reads the page flag from the document properties. An absent key counts as false, and a value
     * that is not a Boolean fails the cast.
     */
    private boolean readPageFlag()
    {
        WriteEditorPane xmledc = getWriteDocument();
        XMLDocument _eendchap = (XMLDocument)xmledc.getTextDocument();
        PropertyTable _fsetting = _eendchap.getDocumentProperties();
        Boolean _lastPageVisibileNum = (Boolean)_fsetting.get(ElementProperties.PAGE_FLAG_KEY);
        if(_lastPageVisibileNum == null)
            return false;
        else
            return _lastPageVisibileNum.booleanValue();
    }

    /**
     * Refreshes only the preview part tied to the combo that changed, then repaints and lets the
     * base dialog handle the event.
     */
    public void itemStateChanged(ItemEvent itemEvent) {
        String comName = getComponentId(itemEvent.getSource());

        if (comName.equals("IDC_POSITION")) {
        	AlignmentPreviewPanel.refreshPosition(_page);
        } else if (comName.equals("IDC_ALIGNMENT")) {
        	AlignmentPreviewPanel.refreshAlignment(_page);
        }
        repaint();
        super.itemStateChanged(itemEvent);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        String name = getComponentId(actionEvent.getSource());

        if (name.equals("IDC_FORMAT")) {
            // The format dialog is built for the first section in _download. Once it reports a
            // change, the cancel button shows the close text.
            if (_vformatDialog == null) {
                _vformatDialog = new FormatDialog(getHost(), _download[0], false);
            }
            _vformatDialog.setVisible(true);
            if (_vformatDialog.isChanged())
            {
                JButton elementByComId = (JButton) findComponent("IDC_CANCEL");
                elementByComId.setText(WriteResources2.getString("IDS_F_CLOSE"));
            }

        }
        else if (name.equals("IDC_CANCEL") || name.equals("IDC_CLOSE")) {
            // Cancel and close also apply any format-dialog changes to every section in _download.
            // Nothing happens if the format dialog was never opened.
            updateFormat();
        }
        repaint();
        super.actionPerformed(actionEvent);
    }

    /**
     * Every edit runs between one beginUpdate and endUpdate pair, started at the selection start:
     * the number frames, the title-page flag and the format changes.
     */
    public void onOk() {
        WriteEditorPane edp = getWriteDocument();
        Action action = ((XMLEditorKit)edp.getKit()).getAction("InsertPageNumberFrame");
        XMLDocument doc = (XMLDocument)edp.getTextDocument();
        String field[] = buildFieldStrings();
        Element selectedElements[] = getActiveElements();
        DebugFlags.assertCondition(selectedElements != null);
        doc.beginUpdate(edp.getSelStart());
        String posStr = "InsertPageNumberFrame";
        // The action is cast to InsertPageNumberAction, so the kit must register that type under
        // this name. It runs for an element only when prepare accepts the four field strings, and
        // a null element array inserts nothing.
        for(int i = 0; selectedElements != null && i < selectedElements.length; i++) {
            InsertPageNumberAction insertpagenumberaction = (InsertPageNumberAction) action;
            ActionEvent actionevent = new ActionEvent(edp, 1001, posStr);
            if(insertpagenumberaction.prepare(selectedElements[i], field[0], field[1], field[2], field[3])) {
                action.actionPerformed(actionevent);
            }
        }

        // Because the checkbox starts as the inverse of the flag, equality means the user toggled
        // it. The title-page flag of section range 0 to 1 is then set to the inverse of its old
        // value.
        if(isChecked("IDC_SHOW_NUM_FIRST_PAGE") == _lastPageVisibileNew)
        {
            StyleAttributes fdocattrs = new StyleAttributes();
            ElementProperties.setTitlePage(fdocattrs, !_lastPageVisibileNew);
            doc.setSectionAttributes(0, 1, fdocattrs, false);
        }
        // Format changes are applied before endUpdate so they fall inside the same update.
        updateFormat();
        doc.endUpdate();
        closeDialog();
    }

    /**
     * Has no effect until the format dialog has been opened once.
     */
    public void updateFormat()
    {
        if(_vformatDialog != null)
            _vformatDialog.applyFormat(_download);
    }

    private void refreshFirstPage()
    {
        // Performs the same title-page update as onOk, but outside any beginUpdate/endUpdate pair.
        if(isChecked("IDC_SHOW_NUM_FIRST_PAGE") == _lastPageVisibileNew)
        {
            WriteEditorPane edp = getWriteDocument();
            ((XMLEditorKit)edp.getKit()).getAction("InsertPageNumberFrame");
            XMLDocument doc = (XMLDocument)edp.getTextDocument();
            StyleAttributes fdocattrs = new StyleAttributes();
            ElementProperties.setTitlePage(fdocattrs, !_lastPageVisibileNew);
            doc.setSectionAttributes(0, 1, fdocattrs, false);
        }
    }

    private Element[] getActiveElements()
    {
        // Position 0 targets headers, and every other position targets footers.
        int position = getComboIndex("IDC_POSITION");
        if(position == 0)
            return _videntElements;
        else
            return _fidentElements;
    }

    private String[] buildFieldStrings()
    {
        // Maps the two combos to the four strings that prepare receives. For example, position 3
        // with alignment 1 gives {"page", "center", "page", "inside"}, and an alignment index
        // outside 0 to 4 leaves field[1] null.
        String field[] = new String[4];
        int position = getComboIndex("IDC_POSITION");
        switch(position)
        {
        case 0:
        case 1:
            field[0] = "margin";
            field[2] = "text";
            break;

        default:
            field[0] = "page";
            field[2] = "page";
            break;
        }
        // Positions 0 and 1, and any index not listed, leave field[3] null.
        switch(position)
        {
        case 2:
            field[3] = "center";
            break;

        case 3:
            field[3] = "inside";
            break;

        case 4:
            field[3] = "outside";
            break;

        default:
            field[3] = null;
            break;
        }
        int alignment = getComboIndex("IDC_ALIGNMENT");
        switch(alignment)
        {
        case 0:
            field[1] = "left";
            break;

        case 1:
            field[1] = "center";
            break;

        case 2:
            field[1] = "right";
            break;

        case 3:
            field[1] = "inside";
            break;

        case 4:
            field[1] = "outside";
            break;
        }
        return field;
    }

    static int[][] getLayoutRects()
    {
        // Returns the static array itself, so any change a caller makes to it is seen by every
        // dialog.
        return LAYOUT_RECTS;
    }
}
