package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.io.Writer;

import com.tf.write.export.rtf.rtflib.RtfTextGroup;

/**
 * Created without a parent group, so the owner must attach or write it itself.
 */
public class LevelNumbersGroup extends RtfTextGroup {

  public LevelNumbersGroup(Writer aWriter) {
    super(null, aWriter);
  }

  /** The level number places as \'hh offsets into the level text. */
  public void setNumbers(String numbers) {
    value = numbers;
  }

  protected void writeContent() throws IOException {
    writeControlWord("levelnumbers");
  }

  /**
   * 값이 있으면 공백 뒤에 덧붙인다.
   */
  protected void writeSuffix() throws IOException {

    // Nothing is appended when the value is null, so no stray space is written.
    if (value != null) {
      writeRaw(" ");
      writeRaw(value);
    }
  }
}
