package com.tf.write.export.rtf.rtflib.docarea;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.writefilter.Assertions;

import java.io.Writer;

/**
 * Holds runs and inline elements; tracks runs so adjacent text-only runs with equal attributes can
 * be merged.
 */
public abstract class RunContainer
  extends RtfGroup
  implements RunHolder {
  private TextRun currentRun;
  private TextRun lastRun;

  public RunContainer(RtfGroup parent, final Writer writer) {
    super(parent, writer);
  }

  public RunContainer(
    RtfGroup parent,
    final Writer writer,
    RtfAttributes properties) {
    super(parent, writer, properties);
  }

  /**
   * create a text run
   *
   * @param text
   *          text의 내용
   * @param properties
   *          복합 속성
   */
  public TextRun createTextRun(final String text, RtfAttributes properties) {
    return new TextRun(this, writer, text, properties);
  }

  /**
   * Only this overload records the run as current for updateLastRun.
   */
  public TextRun createTextRun(final String text) {
    currentRun = createTextRun(text, null);

    return currentRun;
  }

  /**
   * create a bookmark with the given id
   */
  public RtfBookmark createBookmark(final int id) {
    // Non-text elements clear the current run so nothing merges across them.
    currentRun = null;
    lastRun = null;
    return new RtfBookmark(this, writer, id);
  }

  /**
   * create a comment of the given kind
   */
  public CommentArea createComment(final int mode) {
    currentRun = null;
    lastRun = null;

    return new CommentArea(this, writer, mode);
  }

  /**
   * Removes the last element, which must be a TextRun, or returns null. The previous element
   * becomes last, and current if it is a run.
   */
  public TextRun removeLastRun() {
    if (lastElement instanceof TextRun == false) {
      if (Assertions.enabled) {
        Assertions.check(false, "마지막 run이 일반 text run이 아닙니다.", true);
      }
      return null;
    }

    if(this.getElementCount() >= 2) {
        lastElement = getElement(getElementCount() - 2);
        if (lastElement instanceof TextRun) {
          currentRun = (TextRun)lastElement;
        }
    }
    else {
        lastElement = null;
        currentRun = null;
    }
    
    return (TextRun)children.removeLast();
  }

  /**
   * create a picture element
   *
   * @return a picture
   */
  public Picture createPicture() {
    currentRun = null;
    lastRun = null;

    return new Picture(this, writer);
  }

  /**
   * create a picture element
   *
   * @param properties
   *          복합 속성
   * @return a picture
   */
  public Picture createPicture(RtfAttributes properties) {
    currentRun = null;
    lastRun = null;

    return new Picture(this, writer, properties);
  }

  /**
   * create a field element
   *
   * @return a field
   */
  public FieldArea createField() {
    currentRun = null;
    lastRun = null;

    return new FieldArea(this, writer);
  }

  /**
   * create a field element
   *
   * @param properties
   *          복합 속성
   * @return a field
   */
  public FieldArea createField(RtfAttributes properties) {
    currentRun = null;
    lastRun = null;

    return new FieldArea(this, writer, properties);
  }
  
  /**
   * create a symbol element
   *
   * @return a symbol
   */
  public Symbol createSymbol() {
    currentRun = null;
    lastRun = null;
    
    return new Symbol(this, writer);
  }

  /**
   * Merges the current run into the last one when neither has content and their attributes are
   * equal; the merged text goes to extra texts and the type to the surviving run. Needs a current
   * run.
   */
  public void updateLastRun() {
    if (lastRun == null) lastRun = currentRun;

    else if (lastRun.hasContent() || currentRun.hasContent()) lastRun = currentRun;
    else if (lastRun.getAttributes().equals(currentRun.getAttributes())) {
      TextRun run = removeLastRun();

      lastRun.addExtraText(run.getText());
      lastRun.setType(run.getType());
    }
    else {
      lastRun = currentRun;
    }
  }  

  /** Ends the current run, so nothing later merges into it, and returns it. */
  public TextRun closeRun() {
    TextRun run = currentRun;
    currentRun = null;
    lastRun = null;
    return run;
  }

  /** Separator of the field opened last: its instruction ends, its result begins. */
  public RtfFieldInstruction createFieldInstruction() {
    closeRun();
    return new RtfFieldInstruction(this, writer);
  }

  /** End of the field opened last. */
  public RtfFieldResult createFieldResult() {
    closeRun();
    return new RtfFieldResult(this, writer);
  }
}
