/*
 * For the document's first section, checks the section's last child, its section properties, for a
 * header and a footer at each of the levels 4, 1 and 2. Each one that is missing is added by the
 * editor kit's InsertHeaderFooter action, which is retargeted to that tag and level and then run
 * with the same event. All insertions happen inside one edit, opened at the selection start and
 * closed after both loops.
 */
package com.tf.write.text.xml;

import com.tf.write.debug.Assert;
import java.awt.event.ActionEvent;

/**
 * Section 영역의 프로퍼티를 가져와서 각 레벨에 따른 하부 Hdr Ftr 엘리먼트가 모두 있는지 검사한다. 없다면 추가.
 *  
 */
public class AssertHeaderFooterAction extends StyledEditorAction  {

    public AssertHeaderFooterAction() {
        super("AssertFullHeaderFooter");
    }

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane ep = getEditorPane(e);
        XMLDocument doc = (XMLDocument) ep.getDocument();
        // The insert action is looked up once and retargeted before each use, so one instance
        // serves all six possible insertions.
        InsertHeaderFooterAction ih = (InsertHeaderFooterAction) ( (XMLEditorKit) ep.getKit()).getAction((Object) "InsertHeaderFooter");
        Element sect = doc.getSection(0);
        doc.beginEdit(ep.getSelectionStart());
        XML.Tag[] tags = { XML.Tag.HDR, XML.Tag.FTR };
        // Checks run as HDR 4, 1, 2 and then FTR 4, 1, 2, so at most six elements are inserted.
        int[] levels = { 4, 1, 2 };
        for (int i = 0; i < tags.length; i++) {
            for (int j = 0; j < levels.length; j++) {
                if (!hasTag(sect, tags[i], levels[j])) {
                    ih.setTarget(ep, sect, tags[i], levels[j]);
                    ih.actionPerformed(e);
                }
            }
        }
        doc.endEdit();
    }

    private static boolean hasTag(Element sect, XML.Tag tag, int level) {
        return findTag(sect, tag, level) != null;
    }

    private static Element findTag(Element sect, XML.Tag tag, int level) {
        Assert.assertTrue(isTag(sect, XML.Tag.WX_SECT));
        // The section properties are taken to be the last child. If that child is not SECT_PR,
        // nothing is found, so every header and footer counts as missing and gets inserted.
        Element sectPr = sect.getChild(sect.getChildCount() - 1);
        if (!isTag(sectPr, XML.Tag.SECT_PR))
            return null;
        Assert.assertTrue(isTag(sectPr, XML.Tag.SECT_PR));
        for (int i = 0, len = sectPr.getChildCount(); i < len; i++) {
            Element proper = sectPr.getChild(i);
            if (isTag(proper, tag)) {
                PropertyTable attrs = proper.getAttributes();
                // Headers and footers read their level through different property getters; a
                // matching element with any other tag never returns.
                if (tag == XML.Tag.HDR) {
                    int headerLevel = ElementProperties.getHeaderLevel(attrs);
                    if (headerLevel == level) {
                        return proper;
                    }
                } else if (tag == XML.Tag.FTR) {
                    int lv = ElementProperties.getLevelValue(attrs);
                    if (lv == level) {
                        return proper;
                    }
                }
            }
        }
        return null;
    }

    private static boolean isTag(Element p, XML.Tag tag) {
        if (p == null) {
            return false;
        }
        if (p.getAttributes() == null) {
            return false;
        }
        Object nm = p.getAttributes().get(ElementProperties.NAME_KEY);
        // The match is by reference against the XML.Tag stored under NAME_KEY; a null element or a
        // null attribute set gives false.
        if (nm instanceof XML.Tag) {
            if ( (XML.Tag) nm == tag) {
                return true;
            }
        }
        return false;
    }
}
