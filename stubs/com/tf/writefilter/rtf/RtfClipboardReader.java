// Stand-in for com.tf.writefilter.rtf.RtfClipboardReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import com.tf.drawing.ImageStore;
import com.tf.writefilter.xmlmodel.XmlModelException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads RTF from the clipboard into a WordprocessingML fragment the editor pastes; the work is RtfToWordML's. */
public class RtfClipboardReader {
  private final String document;

  public RtfClipboardReader(InputStream in) throws IOException, RtfException {
    byte[] data = in.readAllBytes();
    if (!RtfFormatChecker.isRtf(Arrays.copyOf(data, 5))) throw new RtfException("clipboard data is not RTF");
    try {
      document = RtfToWordML.convert(data, true);
    } catch (RtfFormatException e) {
      throw new RtfException(e.getMessage());
    }
  }

  /** The pasted paragraphs (or the runs of a copy within one paragraph) as UTF-8 WordprocessingML between StartFragment and EndFragment. */
  public byte[] getXmlBytes() throws XmlModelException {
    return document.getBytes(StandardCharsets.UTF_8);
  }

  /** Pictures are not read from RTF, so there are no images to paste. */
  public ImageStore getImages() {
    return null;
  }
}
