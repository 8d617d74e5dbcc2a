/*
 * An Error that reads one line of a fresh stack trace to record the method, source file and line
 * of code that failed an assertion. toString prints these with the message.
 */
package com.tf.write.debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Assertion error that records the method, source file and line of the caller.
 */
public class AssertionFailure extends Error {
  private String method;
  private String source;
  /**
   * Stays -1 when the line number text is not a number.
   */
  private int    line = -1;

  public AssertionFailure(String message) {
    super(message);

    // Skips four lines: the exception header, readStackLine, this constructor and the Assert
    // method. So when Foo.bar calls Assert.assertTrue at Foo.java:12, the line read is at
    // Foo.bar(Foo.java:12).
    String stack = readStackLine().trim();

    int start = stack.indexOf(' ');
    int end = stack.indexOf('(');
    int last = stack.indexOf(':');

    // Text between the first space and ( is the method, and text up to : is the source. In the
    // example this gives Foo.bar, Foo.java and 12.
    method = stack.substring(start + 1, end);
    source = stack.substring(end + 1, last);
    
    try {
      line = Integer.parseInt(stack.substring(last + 1, stack.indexOf(')')));
    } catch (NumberFormatException e) {
      System.out.println("Bad format : " + stack);
    }
  }

  public String getMethod() {
    return method;
  }

  public String getSource() {
    return source;
  }

  public int getLine() {
    return line;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Assertion fail : " + getMessage());
    sb.append("\n source: " + getSource());
    sb.append("\n method: " + getMethod());
    sb.append("\n line #: " + getLine());
    return sb.toString();
  }

  // returns the stack trace line of the code that raised the assertion
  private String readStackLine() {
    String result = null;
    try {
      StringWriter sw = new StringWriter();
      PrintWriter writer = new PrintWriter(sw);
      Exception ex = new Exception();
      ex.printStackTrace(writer);
      String content = sw.getBuffer().toString();
      StringReader sr = new StringReader(content);
      BufferedReader br = new BufferedReader(sr);

      for (int i=0; i<4; ++i) {
        br.readLine();
      }

      result = br.readLine();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return result;
  }
}
