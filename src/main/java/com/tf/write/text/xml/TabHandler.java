/*
 * Overrides startTag itself, so none of TagHandler's hooks run. While TabsHandler has a tab list
 * open on the reader, each tag adds or removes a stop in it; otherwise, inside a run in the body,
 * it inserts one tab character with run attributes of its own.
 */
package com.tf.write.text.xml;

import com.tf.write.ui.control.ruler.TabStop;

/**
 * w:tab: in a run a tab character in a run of its own of run type 3, as a typed tab is (InsertTabAction);
 * in w:tabs a tab stop of the list being read (left, center, right, decimal, bar or list give 0 to 5,
 * TabStop's alignments; "clear" removes the stop at that position).
 */
class TabHandler extends TagHandler {
    private static final String[] KINDS = { "left", "center", "right", "decimal", "bar", "list" };

    private static final String[] LEADERS = { "none", "dot", "hyphen", "underscore", "heavy", "middle-dot" };

    TabHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader._tabSet != null) {
            String kind = XMLReader.attr(a, XmlAttrName.wVal);
            int pos = reader.getIntValue(XMLReader.attr(a, XmlAttrName.wPos));
            if ("clear".equals(kind)) {
                reader._tabSet.removeTabByPosition(pos);
            } else {
                // Alignment and leader are array indexes: val "center" gives 1, leader "dot" gives
                // 1, and "middle-dot" gives 5.
                reader._tabSet.addTab(new TabStop(reader.getIndexOfString(kind, KINDS), pos, 0,
                        reader.getIndexOfString(XMLReader.attr(a, XmlAttrName.wLeader), LEADERS)));
            }
        } else if (reader.isInW_r() && reader.isInW_body()) {
            AttributeSet2 run = reader._charAttr;
            // The run's attributes are copied, or created when there are none, so run type 3 and
            // the border reach only the tab; the original set is put back right after addContent
            // so the following text keeps its own attributes.
            reader._charAttr = run == null ? new StyleAttributes() : run.copyAttributes();
            ElementUtil.setRunType(reader._charAttr, 3);
            ElementUtil.setBorderSpec(reader._charAttr, new BorderSpec(180, "none", 2));
            reader.addContent(new char[] { '\t' }, 0, 1);
            reader._charAttr = run;
        }
    }
}
