/*
 * setValue splits a Date into six integer attributes, and onBody writes the subclass keyword first
 * and those attributes after it, all inside the braces from begin and end.
 */
package com.tf.write.export.rtf.rtflib;

import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.Date;

/**
 * A date of the info group, {\keyword\yr\mo\dy\hr\min\sec}: subclasses write the keyword in
 * writeContent, the time fields come from setValue.
 */
public abstract class RtfTimeGroup extends RtfElement {
  public RtfTimeGroup(RtfGroup parent, Writer writer, RtfAttributes attrs) {
    super(parent, writer, attrs);
    // The time schema entries are added here, for every subclass.
    addSchema(RtfSchemaTable.getEntries(RtfSchemaTable.timeTag));
  }

  public void setValue(Date date) {
    // Calendar.getInstance uses the default time zone, so the fields written are local time of the
    // running JVM.
    Calendar c = Calendar.getInstance();
    c.setTime(date);
    attributes.setInt(RtfKeywords.YEAR, c.get(Calendar.YEAR));
    // Calendar.MONTH counts from 0, so January (0) is written as mo 1.
    attributes.setInt(RtfKeywords.MONTH, c.get(Calendar.MONTH) + 1);
    attributes.setInt(RtfKeywords.DAY, c.get(Calendar.DAY_OF_MONTH));
    // HOUR_OF_DAY runs 0 to 23, so 3 p.m. is written as hr 15.
    attributes.setInt(RtfKeywords.HOUR, c.get(Calendar.HOUR_OF_DAY));
    attributes.setInt(RtfKeywords.MINUTE, c.get(Calendar.MINUTE));
    attributes.setInt(RtfKeywords.SECOND, c.get(Calendar.SECOND));
  }

  protected void begin() throws IOException {
    writeGroupMark(true);
  }

  protected void onBody() throws IOException {
    writeContent();
    writeAttributes();
  }

  protected void end() throws IOException {
    writeGroupMark(false);
  }
}
