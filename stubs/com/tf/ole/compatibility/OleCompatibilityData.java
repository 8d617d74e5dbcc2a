// Stand-in for com.tf.ole.compatibility.OleCompatibilityData of the outside library com.tf.ole, which cannot be had; written from this project's calls.
package com.tf.ole.compatibility;

/** The streams that describe an embedded object for formats that copy it (such as RTF \objdata), and its result picture. */
public class OleCompatibilityData {
  private final String[] streams;
  private final Object resultData;

  public OleCompatibilityData(String[] streams, Object resultData) {
    this.streams = streams;
    this.resultData = resultData;
  }

  /** Stream number index (1: the object data, hex-encoded), or null when there is none. */
  public String getStream(int index) {
    return index >= 0 && index < streams.length ? streams[index] : null;
  }

  /** The result (the picture shown for the object), of whatever type its writer takes. */
  @SuppressWarnings("unchecked")
  public <T> T getResultData() {
    return (T) resultData;
  }
}
