// Stand-in for com.tf.drawing.TextEffects of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class TextEffects {
  private int shadowText;

  private int glow;

  private int expand;

  private int emboss;

  public int getEmboss() {
    return emboss;
  }

  public int getExpand() {
    return expand;
  }

  public int getGlow() {
    return glow;
  }

  public int getShadowText() {
    return shadowText;
  }
}
