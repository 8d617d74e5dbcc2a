/*
 * An action that passes its base class a fixed XML fragment, the body tag and the section tag.
 * Between the fragment markers the fragment holds an empty paragraph in its own section, and
 * another section with an empty paragraph follows.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class LeadingSectionBreak extends ActionBase4
{

    public LeadingSectionBreak()
    {
        // String.getBytes with no argument encodes the fragment in the platform default charset.
        super("InsertSectionBreakInSectionStartAction", SECTION_BREAK_XML.getBytes(), TAGS, XML.Tag.WX_SECT);
    }

    public void setSectionIndex(int i)
    {
        // Stores the section index given by the caller.
        sectionIndex = i;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        super.actionPerformed(actionevent);
    }

    int sectionIndex;
    private static String SECTION_BREAK_XML = "<w:body><?StartFragment?><wx:sect><w:p></w:p></wx:sect><?EndFragment?><wx:sect><w:p></w:p></wx:sect></w:body>";
    private static XML.Tag TAGS[] = {
        XML.Tag.BODY
    };

}
