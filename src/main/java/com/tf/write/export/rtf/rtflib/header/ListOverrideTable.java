/*
 * Writes one RTF list-override group. The open step starts a new line, opens the group and writes
 * listoverride; the body writes the attributes, then the ListOverride children, then ls followed
 * by the override level; the close step ends the group. Children are limited to the schema entries
 * for the list-override tag, and addLevel keeps at most nine of them.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.io.Writer;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import com.tf.writefilter.Assertions;

public class ListOverrideTable extends RtfGroup {

  /**
   * The number written after ls at the end of the body; it stays 0 unless a level-taking
   * constructor or setOverrideLevel sets it.
   */
  private int overrideLevel;

  public ListOverrideTable(final Writer aWriter) {
    this(aWriter, null);
  }

  public ListOverrideTable(final Writer aWriter, final RtfAttributes someAttrs) {
    super(null, aWriter, someAttrs);

    setAllowedEntries(RtfSchemaTable.getEntries(RtfSchemaTable.listOverrideTag));
  }

  public ListOverrideTable(final Writer aWriter, final int anOverrideLevel) {
    this(aWriter, null, anOverrideLevel);
  }

  public ListOverrideTable(
                           final Writer aWriter, final RtfAttributes someAttrs, final int anOverrideLevel) {
    super(null, aWriter, someAttrs);
    this.overrideLevel = anOverrideLevel;

    setAllowedEntries(RtfSchemaTable.getEntries(RtfSchemaTable.listOverrideTag));
  }
  
  protected void writeGroupOpen() throws IOException {
    // The line break comes before the group mark, so each override group begins on its own line of
    // output.
    writeLineBreak(); writeGroupMark(true); writeControlWord("listoverride");
  }

  protected void writeGroupClose() throws IOException {
    writeGroupMark(false);
  }

  protected void writeGroupBody() throws IOException {
	// The ls word comes after the children, so an override level of 3 ends the body with ls3 once
	// all of its levels have been written.
	writeAttributes(); writeChildren(); writeControlWord("ls" + overrideLevel);
  }
  
  /**
   * 이 테이블(LEVEL이라고 헷갈리므로)의 LEVEL은 9개만 만들수 있다.
   */
  public void addLevel(final ListOverride anOverride) {
	  // A tenth or later level is dropped; it is reported only when Assertions.enabled is true,
	  // and nothing is thrown either way.
	  if (getChildCount() < 9){
		  addChild((RtfElement) anOverride);
	  } else {
		  if (Assertions.enabled){
			  Assertions.check(false, "list에 lfolevel(list override level)의 갯수가 이미 9개이므로 추가하지 못하였음..");
		  }
	  }
  }
  
  public ListOverride getLevel(final int anIndex) {
    return (ListOverride) getChild(anIndex);
  }

  public int getOverrideLevel() {
    return overrideLevel;
  }

  public void setOverrideLevel(final int anOverrideLevel) {
    this.overrideLevel = anOverrideLevel;
  }
}
