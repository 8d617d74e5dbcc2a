/*
 * Holds two optional strings, data and vExt, which are both null after the no-argument
 * constructor, and prints them in toString.
 */
package com.tf.write.text.xml.vml;

public class IdMap {

  /** Identifies the data model. */
  String data;

  /** The v:ext value. */
  String vExt;

  public IdMap() {
    this(null, null);
  }

  /**
   * Stores both values as given, null included; nothing is checked.
   */
  public IdMap(String data, String vExt) {
    this.data = data;
    this.vExt = vExt;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getVExt() {
    return vExt;
  }

  public void setVExt(String vExt) {
    this.vExt = vExt;
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[IDMAP : ").append("v_ext = ").append(vExt).append(", ")
        .append("data = ").append(data).append("]");

    return str.toString();
  }
}
