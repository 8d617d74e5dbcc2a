/*
 * An Exception carrying an int code beside its message, read back by getCode.
 */
package com.tf.write.text.xml;

public class XmlException extends Exception
{
  private int code;

  public XmlException(String msg, int code)
  {
    super(msg);
    this.code = code;
  }

  public int getCode()
  {
    return code;
  }
}
