/*
 * Core of the RTF output tree: elements join a parent group on construction, keep an RtfAttributes
 * map, and produce RTF through write, which runs the open, body and close chains down to onBegin,
 * onContent and onEnd. By default only the body writes anything, namely the attributes as control
 * words. All output goes through out, which records for each writer whether a control word came
 * last, so the next text gets its separating space even when a different element writes it.
 */
package com.tf.write.export.rtf.rtflib;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Base of every RTF output element. An element holds its attributes (control words) and writes
 * itself to the writer in three steps, open, body and close. The library's classes override the
 * steps under several names (writeGroupOpen, onOpen, begin, onBegin and so on); each name falls
 * through to the next, so an override under any of them takes effect.
 */
public abstract class RtfElement {
  /**
   * Group holding this element; null for a root.
   */
  protected RtfGroup parent;
  protected Writer writer;
  /**
   * attributes and rtfAttributes always refer to the same map, since both constructors and
   * setAttributes assign them together, and neither is ever null.
   */
  protected RtfAttributes attributes;
  protected RtfAttributes rtfAttributes;
  /** Allowed control words in writing order; null writes the attributes in insertion order. */
  protected Vector schema;
  /**
   * Set only by close and read only through isClosed; nothing here resets it.
   */
  private boolean closed;
  /** Writers whose last output was a control word, so text written next needs a space first. */
  private static final Map pendingDelimiter = Collections.synchronizedMap(new WeakHashMap());

  public RtfElement(RtfGroup parent, Writer writer) {
    this(parent, writer, null);
  }

  /** The element joins its parent's children as soon as it is built. */
  public RtfElement(RtfGroup parent, Writer writer, RtfAttributes attrs) {
    this.parent = parent;
    this.writer = writer;
    attributes = rtfAttributes = attrs != null ? attrs : new RtfAttributes();
    // Registration happens inside the constructor, so addChild sees a subclass instance before
    // that subclass's own constructor body has run.
    if (parent != null) parent.addChild(this);
  }

  public RtfGroup getParent() {
    return parent;
  }

  public Writer getWriter() {
    return writer;
  }

  public RtfAttributes getAttributes() {
    return attributes;
  }

  /**
   * A null argument installs a new empty map, so the previous attributes are no longer written.
   */
  public void setAttributes(RtfAttributes attrs) {
    attributes = rtfAttributes = attrs != null ? attrs : new RtfAttributes();
  }

  // schema

  public void addSchema(Vector allowed) {
    // Duplicates are skipped and first-seen order is kept, e.g. adding [b, c] to [a, b] gives [a,
    // b, c].
    if (allowed == null) return;
    if (schema == null) schema = new Vector();
    for (int i = 0; i < allowed.size(); i++)
      if (!schema.contains(allowed.get(i))) schema.add(allowed.get(i));
  }

  public void setType(Vector allowed) {
    addSchema(allowed);
  }

  public void setTag(Vector allowed) {
    addSchema(allowed);
  }

  public void setAllowedEntries(Vector allowed) {
    addSchema(allowed);
  }

  // writing steps

  public void write() throws IOException {
    // The three steps always run in this order; overriding any name in a chain replaces every step
    // below it in that chain unless the override calls super.
    writeGroupOpen();
    writeGroupBody();
    writeGroupClose();
  }

  public void writeRtf() throws IOException {
    write();
  }

  /** Marks the element complete; it is written later with the whole document. */
  public void close() {
    // Writes nothing and does not touch the writer.
    closed = true;
  }

  public boolean isClosed() {
    return closed;
  }

  protected void writeGroupOpen() throws IOException {
    onOpen();
  }

  protected void writeGroupBody() throws IOException {
    onBody();
  }

  protected void writeGroupClose() throws IOException {
    onClose();
  }

  protected void onOpen() throws IOException {
    begin();
  }

  protected void onBody() throws IOException {
    writeContent();
  }

  protected void onClose() throws IOException {
    end();
  }

  protected void begin() throws IOException {
    onBegin();
  }

  protected void writeContent() throws IOException {
    onContent();
  }

  protected void end() throws IOException {
    onEnd();
  }

  /**
   * End of the open chain; writes nothing unless a subclass overrides a step.
   */
  protected void onBegin() throws IOException {
  }

  /**
   * End of the body chain and the only step that writes by default.
   */
  protected void onContent() throws IOException {
    writeAttributes();
  }

  protected void onEnd() throws IOException {
  }

  /** Fills in default borders before writing; elements without borders have none to fill. */
  public void applyBorders() {
  }

  // output primitives

  private void out(String s, boolean endsWithWord) throws IOException {
    // The pending state is keyed by writer, so elements sharing one stream share one state; the
    // weak map lets an entry go once its writer is discarded.
    writer.write(s);
    if (endsWithWord) pendingDelimiter.put(writer, Boolean.TRUE);
    else pendingDelimiter.remove(writer);
  }

  /** Writes the text as it is; a trailing control word still gets its delimiter later. */
  public void writeRaw(String s) throws IOException {
    // Null or empty text writes nothing and leaves the pending state unchanged; no separating
    // space is added here even after a control word.
    if (s != null && s.length() > 0) out(s, endsWithWord(s));
  }

  /** Whether the output ends with a control word (an unescaped backslash, letters, a number). */
  static boolean endsWithWord(String s) {
    // Scans back over a number, an optional minus and letters, then needs a backslash before the
    // letters with an odd run of backslashes: \fs-24 is a word, \\par (an escaped backslash
    // followed by the text par) is not, and \~ is not because it has no letters.
    int i = s.length();
    while (i > 0 && Character.isDigit(s.charAt(i - 1))) i--;
    if (i > 0 && s.charAt(i - 1) == '-') i--;
    int letters = i;
    while (i > 0 && isAsciiLetter(s.charAt(i - 1))) i--;
    // No letters, nothing before them, or no backslash directly before them means the output ends
    // in text.
    if (i == letters || i == 0 || s.charAt(i - 1) != '\\') return false;
    int slashes = 0;
    // Counts the backslash run to tell a control word from an escaped backslash followed by
    // letters.
    for (int j = i - 1; j >= 0 && s.charAt(j) == '\\'; j--) slashes++;
    return slashes % 2 == 1;
  }

  private static boolean isAsciiLetter(char c) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
  }

  public void writeBrace(boolean open) throws IOException {
    // A brace ends any control word, so the pending delimiter is cleared.
    out(open ? "{" : "}", false);
  }

  public void brace(boolean open) throws IOException {
    writeBrace(open);
  }

  public void writeGroupMark(boolean open) throws IOException {
    writeBrace(open);
  }

  public void writeControl(String word) throws IOException {
    // Null or empty words write nothing and keep the pending state.
    if (word == null || word.length() == 0) return;
    out("\\" + word, isAsciiLetter(word.charAt(0))); // a control symbol such as \~ needs no delimiter
  }

  public void writeControlWord(String word) throws IOException {
    writeControl(word);
  }

  public void writeKeyword(String word) throws IOException {
    writeControl(word);
  }

  /** Writes text whose characters are given as \'hh bytes of the named encoding. */
  public void writeKeyword(String text, String encoding) throws IOException {
    if (text == null) return;
    byte[] bytes;
    try {
      bytes = text.getBytes(encoding);
    } catch (UnsupportedEncodingException | RuntimeException e) {
      writeEncoded(text);
      return;
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      int b = bytes[i] & 0xff;
      char c = (char)b;
      // Printable ASCII bytes other than \ { } and ; stay literal and every other byte becomes
      // \'hh, e.g. byte 0xB0 gives \'b0 and ';' gives \'3b.
      if (b < 0x80 && c != '\\' && c != '{' && c != '}' && c != ';' && b >= 0x20) sb.append(c);
      else sb.append(RtfCharEncoder.hexByte(b));
    }
    // Goes through writeEncodedRaw so a preceding control word still gets its space.
    writeEncodedRaw(sb.toString());
  }

  /** Ignorable destination: \*\word. */
  public void writeStarControlWord(String word) throws IOException {
    // The \* mark is a control symbol, so it clears the pending delimiter before the word is
    // written.
    out("\\*", false);
    writeControl(word);
  }

  public void writeControlStar(String word) throws IOException {
    writeStarControlWord(word);
  }

  /** Line breaks are not text in RTF; they also end a control word. */
  public void newLine() throws IOException {
    out("\r\n", false);
  }

  public void writeNewline() throws IOException {
    newLine();
  }

  public void writeLineBreak() throws IOException {
    newLine();
  }

  /** Escaped text; after a control word a space delimiter comes first. */
  public void writeText(String text) throws IOException {
    if (text != null) writeEncoded(text);
  }

  /** Text whose paragraph marks are written as the delimiter word (par when none is given). */
  public void writeText(String text, String delimiter) throws IOException {
    if (text == null) return;
    int from = 0, at;
    // Each \n splits the text: "a\nb" with a null delimiter writes a, then \par, then b with its
    // separating space, giving a\par b; a \r before the \n is dropped by the encoder as a control
    // character.
    while ((at = text.indexOf('\n', from)) >= 0) {
      writeText(text.substring(from, at));
      writeControl(delimiter != null ? delimiter : "par");
      from = at + 1;
    }
    // The remainder after the last \n; an empty remainder writes nothing.
    writeText(text.substring(from));
  }

  public void writeString(String text) throws IOException {
    writeText(text);
  }

  public void writeValue(String text) throws IOException {
    writeText(text);
  }

  /**
   * Null encodes to an empty string and so writes nothing.
   */
  protected void writeEncoded(String text) throws IOException {
    writeEncodedRaw(RtfCharEncoder.getTextEncoder().encode(text));
  }

  private void writeEncodedRaw(String s) throws IOException {
    // Empty output leaves the pending delimiter in place for the next text.
    if (s.length() == 0) return;
    // E.g. after \b the text Hi goes out as " Hi", so a reader does not take \bHi as one word.
    if (pendingDelimiter.containsKey(writer)) s = " " + s;
    // Encoder output ends its own words with a space or '?' and doubles literal backslashes, so
    // text such as \\par is not mistaken for a trailing word.
    out(s, endsWithWord(s));
  }

  // attributes

  public void writeAttributes() throws IOException {
    writeAttributes(attributes);
  }

  public void writeDefaults() throws IOException {
    writeAttributes();
  }

  /**
   * Keywords outside the schema first in insertion order, then the schema's in schema order, so
   * a word that closes a definition (cellx) comes last.
   */
  public void writeAttributes(RtfAttributes attrs) throws IOException {
    if (attrs == null || attrs.isEmpty()) return;
    for (Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry)it.next();
      // First pass writes everything the schema does not list, e.g. with schema [cellx] and
      // entries clbrdrt, cellx, clvertalc the order is clbrdrt, clvertalc, cellx.
      if (schema == null || !schema.contains(e.getKey())) writeChild(e.getKey(), e.getValue());
    }
    if (schema == null) return;
    // Second pass follows schema order rather than insertion order and skips schema words that are
    // not set.
    for (int i = 0; i < schema.size(); i++) {
      Object key = schema.get(i);
      if (attrs.containsKey(key)) writeChild(key, attrs.get(key));
    }
  }

  /**
   * One control word with its value: a flag alone, a number appended, text after a space, an
   * attribute set after the word, an element written in full (a border after its word).
   */
  protected void writeChild(Object key, Object value) throws IOException {
    String word = key.toString();
    // With key b: TRUE gives \b, FALSE gives \b0, and Integer 2 gives \b2.
    if (value == null || Boolean.TRUE.equals(value)) writeControl(word);
    else if (Boolean.FALSE.equals(value)) writeControl(word + "0");
    else if (value instanceof Number) writeControl(word + ((Number)value).intValue());
    else if (value instanceof RtfAttributes) {
      // A nested set writes the word, then its entries using this element's schema order.
      writeControl(word);
      writeAttributes((RtfAttributes)value);
    }
    else if (value instanceof RtfElement) {
      RtfElement element = (RtfElement)value;
      // The word is written only when the element's isKeyed says so; the element then writes
      // itself in full, with its own open, body and close steps.
      if (element.isKeyed()) writeControl(word);
      element.write();
    }
    else {
      String s = value.toString();
      // A numeric string is treated like a number, e.g. key li with "-360" gives \li-360; other
      // text follows the word after its delimiter space, e.g. fname with Arial gives \fname Arial.
      if (s.matches("-?\\d+")) writeControl(word + s);
      else {
        writeControl(word);
        writeText(s);
      }
    }
  }

  /** Whether the attribute key is written before this element when it is an attribute value. */
  protected boolean isKeyed() {
    return false;
  }
}
