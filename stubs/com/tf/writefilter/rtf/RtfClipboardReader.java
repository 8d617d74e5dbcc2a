// Stand-in for com.tf.writefilter.rtf.RtfClipboardReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import com.tf.common.imageutil.ImageData;
import com.tf.drawing.ControlListener;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.ImageStore;
import com.tf.writefilter.xmlmodel.XmlModelException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Reads RTF from the clipboard into a WordprocessingML fragment the editor pastes; the work is RtfToWordML's. */
public class RtfClipboardReader {
  private final String document;
  private final Pictures pictures = new Pictures();

  public RtfClipboardReader(InputStream in) throws IOException, RtfException {
    byte[] data = in.readAllBytes();
    if (!RtfFormatChecker.isRtf(Arrays.copyOf(data, 5))) throw new RtfException("clipboard data is not RTF");
    try {
      document = RtfToWordML.convert(data, true, pictures);
    } catch (RtfFormatException e) {
      throw new RtfException(e.getMessage());
    }
  }

  /** The pasted paragraphs (or the runs of a copy within one paragraph) as UTF-8 WordprocessingML between StartFragment and EndFragment. */
  public byte[] getXmlBytes() throws XmlModelException {
    return document.getBytes(StandardCharsets.UTF_8);
  }

  /** The pictures read, as a drawing: their shapes (under the ids the fragment names) and images; null when there are none. */
  public ImageStore getImages() {
    return pictures.getChildCount() > 0 ? pictures : null;
  }

  /** A drawing that keeps its own images, as the editor's kit takes the pasted pictures from it. */
  private static final class Pictures extends DrawingGroup implements ImageStore {
    private final ControlListener images = new ControlListener();

    public int addImage(ImageData image) {
      return images.addImage(image);
    }

    public ImageData getImage(int index) {
      return images.getImage(index);
    }

    public ImageStore getImageStore() {
      return this;
    }
  }
}
