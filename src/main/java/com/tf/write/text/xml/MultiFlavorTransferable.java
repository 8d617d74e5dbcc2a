/*
 * Clipboard contents offering up to three flavors: text as RTF bytes, html as a plain string, and
 * an image. Only flavors whose value is non-null are advertised. getTransferData maps a flavor
 * back to its value by its position in the static flavors array.
 */
package com.tf.write.text.xml;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 멀티 플레버를 지원하기 위한 Transferable 클래스.<br>
 * RTF와 HTML 을 동시에 내보내기 위해서는 필요하다.
 *  
 */
public class MultiFlavorTransferable implements Transferable, ClipboardOwner {
    public static final int FLAVOR_0 = 0;
    public static final int FLAVOR_1 = 1;
    public static final int FLAVOR_2 = 2;
    public static final int FLAVOR_3 = 3;

    /**
     * Positions match the FLAVOR_ constants used in getTransferData: 0 is RTF, 1 is string and 2
     * is image.
     */
    public static DataFlavor[] flavors = { ClipboardHelper.rtfFlavor, ClipboardHelper.stringFlavor, ClipboardHelper.imageFlavor };

    private String text;
    private String html;
    private Image image;

    public MultiFlavorTransferable(String text, String html, Image image) {
        this.text = text;
        this.html = html;
        this.image = image;
    }

    public DataFlavor[] getTransferDataFlavors() {
        Vector<DataFlavor> vector = new Vector<DataFlavor>();
        // The result keeps this fixed order; with text null and html and image set, it is
        // stringFlavor then imageFlavor.
        if (text != null) {
            vector.add(ClipboardHelper.rtfFlavor);
        }
        if (html != null) {
            vector.add(ClipboardHelper.stringFlavor);
        }
        if (image != null) {
            vector.add(ClipboardHelper.imageFlavor);
        }

        DataFlavor[] array = new DataFlavor[vector.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = vector.get(i);
        }

        return array.clone();
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        DataFlavor[] flavors = this.getTransferDataFlavors();

        for (int i = 0; i < flavors.length; i++) {
            if (flavor.equals(flavors[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Does not recheck the advertised list, so asking for RTF while text is null throws
     * NullPointerException rather than UnsupportedFlavorException; callers should request only
     * advertised flavors.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (flavor.equals(flavors[FLAVOR_0])) {
            // getBytes uses the platform default charset.
            return new ByteArrayInputStream(text.getBytes());
        } else if (flavor.equals(flavors[FLAVOR_1])) {
            return html;
        } else if (flavor.equals(flavors[FLAVOR_2])) {
            return image;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // 아무런 상태가 없다?.. 할게 없네..
    }
}
