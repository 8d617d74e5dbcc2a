// Stand-in for com.tf.writefilter.xmlmodel.w.TabStop of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A tab stop: alignment, leader and position (w:tab). */
public class TabStop {
  private Object alignment, leader, position;

  public void setAlignment(Object alignment) { this.alignment = alignment; }
  public void setLeader(Object leader) { this.leader = leader; }
  public void setPosition(Object position) { this.position = position; }
}
