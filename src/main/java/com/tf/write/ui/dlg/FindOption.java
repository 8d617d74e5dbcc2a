/*
 * Plain mutable bean of search settings; a fresh instance searches forward with no case, word or
 * all-frames matching.
 */
package com.tf.write.ui.dlg;

/**
 * The search options of the find dialogs, kept with the document between searches: direction 0
 * backward, 1 forward, 2 whole document; case and whole-word matching; search in all frames.
 */
public class FindOption {
  private byte direction = 1;
  private boolean matchCase;
  private boolean matchWord;
  private boolean findAllFrame;

  public byte getDirection() {
    return direction;
  }

  /**
   * Any byte is stored as given, with no range check.
   */
  public void setDirection(byte direction) {
    this.direction = direction;
  }

  public boolean isMatchCase() {
    return matchCase;
  }

  public void setMatchCase(boolean b) {
    matchCase = b;
  }

  public boolean isMatchWord() {
    return matchWord;
  }

  public void setMatchWord(boolean b) {
    matchWord = b;
  }

  public boolean isFindAllFrame() {
    return findAllFrame;
  }

  public void setFindAllFrame(boolean b) {
    findAllFrame = b;
  }
}
