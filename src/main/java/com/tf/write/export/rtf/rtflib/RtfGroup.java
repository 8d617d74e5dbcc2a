/*
 * Groups write their own attributes first and then each child in list order (onContent); finish
 * and writeSchemaAttributes write only the children. lastElement follows the latest successful
 * add, and applyBorders recurses through nested groups, depth first.
 */
package com.tf.write.export.rtf.rtflib;

import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.Vector;

/**
 * An element holding child elements, written in order after its attributes. Extra attribute sets
 * made by createAttributes are written by writeExtraAttributes.
 */
public abstract class RtfGroup extends RtfElement {
  /**
   * List order is write order; addChild keeps each element in it at most once.
   */
  protected LinkedList children = new LinkedList();
  /**
   * Stays null until the first add; a rejected null or duplicate leaves it unchanged.
   */
  protected RtfElement lastElement;
  private Vector extraAttributes;

  public RtfGroup(RtfGroup parent, Writer writer) {
    this(parent, writer, null);
  }

  public RtfGroup(RtfGroup parent, Writer writer, RtfAttributes attrs) {
    super(parent, writer, attrs);
  }

  /** Adds the element once; an element already among the children is not added again. */
  public void addChild(RtfElement e) {
    // contains compares with equals over the whole list, so each add scans every child already
    // held.
    if (e == null || children.contains(e)) return;
    children.add(e);
    lastElement = e;
  }

  public void addElement(RtfElement e) {
    addChild(e);
  }

  /**
   * Unlike getElement, an index outside 0 to size-1 makes LinkedList.get throw
   * IndexOutOfBoundsException instead of giving null.
   */
  public RtfElement getChild(int i) {
    return (RtfElement)children.get(i);
  }

  public RtfElement getElement(int i) {
    return i < 0 || i >= children.size() ? null : (RtfElement)children.get(i);
  }

  public int getChildCount() {
    return children.size();
  }

  public int childCount() {
    return children.size();
  }

  public int getElementCount() {
    return children.size();
  }

  public RtfElement getLastElement() {
    return lastElement;
  }

  public void writeChildren() throws IOException {
    for (int i = 0; i < children.size(); i++)
      ((RtfElement)children.get(i)).write();
  }

  public void finish() throws IOException {
    writeChildren();
  }

  public void writeSchemaAttributes() throws IOException {
    writeChildren();
  }

  /** A new attribute set written by writeExtraAttributes, after the ones made before it. */
  public RtfAttributes createAttributes() {
    // Created on first use, so a group that never calls this has nothing for writeExtraAttributes
    // to write.
    if (extraAttributes == null) extraAttributes = new Vector();
    RtfAttributes a = new RtfAttributes();
    extraAttributes.add(a);
    return a;
  }

  public void writeExtraAttributes() throws IOException {
    if (extraAttributes == null) return;
    for (int i = 0; i < extraAttributes.size(); i++)
      writeAttributes((RtfAttributes)extraAttributes.get(i));
  }

  /** Applies default borders through the children; groups with borders of their own add to it. */
  public void applyBorders() {
    // Only children that are groups are visited; other elements are skipped, and this base method
    // sets no borders itself.
    for (int i = 0; i < children.size(); i++)
      if (children.get(i) instanceof RtfGroup) ((RtfGroup)children.get(i)).applyBorders();
  }

  protected void onContent() throws IOException {
    writeAttributes();
    writeChildren();
  }
}
