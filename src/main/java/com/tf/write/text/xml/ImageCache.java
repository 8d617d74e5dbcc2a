/*
 * Keeps ImageData under integer keys, stored as decimal strings, and lets keys whose bytes share
 * an MD4 digest share one ImageData object. Every insert goes through storeImage, which compares
 * the new digest with those in digests. digests has one entry per distinct content, under the key
 * that first brought it, while images has every key.
 */
package com.tf.write.text.xml;

import com.tf.common.imageutil.ImageData;
import com.tf.common.util.CompressUtil;
import com.tf.common.util.md4.MD4Util;
import com.tf.drawing.ControlListener;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 이미지 CASHE
 *  
 */

public class ImageCache extends ControlListener {
    private Hashtable images = null;
    private Hashtable digests;

    public ImageCache() {
        images = new Hashtable();
        digests = new Hashtable();
    }

    // 이미지가 압축되어 있었으면 풀고 삽입한다.
    public void putImage(int displayType, int mediaType, byte[] source) {
        if (source == null) {
            return;
        }

        try {
            // Only media types 10 and 2 are checked, with a first byte of 0x78 taken as the
            // compressed marker; an empty array throws inside the try, is printed, and stores
            // nothing.
            if (mediaType == 10 || mediaType == 2) {
                if (source[0] == 0x78) {
                    source = CompressUtil.decompress(source);
                }
            }
            // displayType is used directly as the key.
            storeImage(new ImageData(source, mediaType), displayType);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int addImage(ImageData image) {
        // An empty cache gives key 1; with keys 3 and 7 present, the new key is 8.
        int key = maxKey() + 1;
        storeImage(image, key);
        return key;
    }

    public void setImage(ImageData image, int key) {
        storeImage(image, key);
    }

    private void storeImage(ImageData image, int key) {
        byte[] array = MD4Util.digest(image.getData());
        String digest = findDuplicateKey(array);

        // A duplicate reuses the existing object and records no digest for the new key, so later
        // matches always point back to the first key.
        if (digest != null) {
            images.put(String.valueOf(key), images.get(digest));
        } else {
            images.put(String.valueOf(key), image);
            digests.put(String.valueOf(key), array);
        }
    }

    private String findDuplicateKey(byte[] array) {
        String loc = null;
        for (Enumeration e = digests.keys(); e.hasMoreElements();) {
            loc = (String) e.nextElement();
            if (bytesEqual((byte[]) digests.get(loc), array)) return loc;
        }

        return null;
    }

    private boolean bytesEqual(byte[] b1, byte[] b2) {
        if (b1.length != b2.length) return false;

        for (int i = 0; i < b1.length; i++)
            if (b1[i] != b2[i]) return false;

        return true;
    }

    public ImageData getImage(int key) {
        return (ImageData) images.get(String.valueOf(key));
    }

    public int size() {
        return images.size();
    }

    public int maxKey() {
        // Starting at 0 means negative keys never raise the result.
        int max = 0;
        int value = 0;

        for (Enumeration e = images.keys(); e.hasMoreElements(); ) {
            value = Integer.valueOf((String)e.nextElement());
            if (max < value) {
                max = value;
            }
        }

        return max;
    }

    public String toString() {
        StringBuffer desc = new StringBuffer();
        Object key = null;
        Object value = null;

        for (Enumeration e = images.keys(); e.hasMoreElements();) {
            key = e.nextElement();
            value = images.get(key);
            desc.append(new StringBuffer().append(key).append(" = ").append(value).append("\n").toString());
        }

        return desc.toString();
    }
}
