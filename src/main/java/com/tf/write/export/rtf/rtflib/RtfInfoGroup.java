/*
 * Only a constructor: braces, keyword and value are all written as RtfTextGroup does.
 */
package com.tf.write.export.rtf.rtflib;

import java.io.IOException;
import java.io.Writer;

/**
 * One text entry of the info group, {\keyword text}: subclasses write the keyword in
 * writeContent.
 */
public abstract class RtfInfoGroup extends RtfTextGroup {
  public RtfInfoGroup(RtfGroup parent, Writer writer) {
    super(parent, writer);
  }
}
