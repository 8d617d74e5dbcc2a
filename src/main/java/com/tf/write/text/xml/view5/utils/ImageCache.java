package com.tf.write.text.xml.view5.utils;

import com.tf.common.imageutil.LoadedImage;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.vml.ImageData;

import java.util.HashMap;

/**
 * Caches images loaded from a document's binary data.<br/>
 */
public class ImageCache {

	/** The table of loaded images */
	private static final HashMap imageCache = new HashMap();

	// Private constructor. 
	private ImageCache() {
	}

	public static LoadedImage getImage(Element element, ImageData data) {
		// The ImageData is the key, so lookups rely on its equals and hashCode.
		LoadedImage image = (LoadedImage) imageCache.get(data);

		// Load and cache image.
		if (image == null) {
			image = loadImage(element, data);
			// Failed loads are cached as null, so they are retried on every call.
			imageCache.put(data, image);
		}
		return image;
	}


	/**
	* loads an image object
	*/
	private static LoadedImage loadImage(Element element, ImageData data) {
		
		if (data == null) return null;
		
		Object binaryEntry = ((XMLDocument)element.getDocument()).getBinaryData(
				(Object) ("binData"+data.getSrc()));
		
		// A binary entry that is not a byte array throws ClassCastException here. It is not
		// caught.
		byte[] binaryData = (byte[])binaryEntry;
		
		String imageSource = data.getSrc();
		LoadedImage image = null;
		// Any failure, including an Error, is printed, and the method returns null.
		try {
			image = new LoadedImage(binaryData, GraphicsUtil.getImageType(imageSource));
		} catch (Throwable t){
			t.printStackTrace();
		}

		return image;
	}

	/**
	 * Removes all images from the static table.
	 */
	public static void clear() {
		imageCache.clear();
	}


}
