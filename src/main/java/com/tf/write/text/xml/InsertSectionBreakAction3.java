/*
 * Inserts a section break by giving ActionBase4 a fragment of two wx:sect sections, each holding a
 * paragraph, between start and end fragment markers.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class InsertSectionBreakAction3 extends ActionBase4
{
  int sectionIndex;
  private static String SECTION_XML = "<w:body><wx:sect><?StartFragment?><w:p></w:p></wx:sect><wx:sect><w:p><?EndFragment?></w:p></wx:sect></w:body>";
  private static XML.Tag[] TAGS = { XML.Tag.WX_SECT };

  public void setSectionIndex(int index)
  {
    sectionIndex = index;
  }

  public InsertSectionBreakAction3()
  {
    // getBytes encodes the fragment in the platform default charset.
    super("InsertSectionBreakInParaStartAction", SECTION_XML
        .getBytes(), TAGS, XML.Tag.P);
  }

  public void actionPerformed(ActionEvent e)
  {
    super.actionPerformed(e);
  }
}
