/*
 * Offers its strings in a fixed order: the subclass's extra flavors first, then HTML, then plain
 * text and the standard string flavor. Each text type is offered both as a String and as a Reader.
 * getTransferData checks the extra flavors before the text ones and builds a Reader only when one
 * is asked for.
 */
package com.tf.write.text.xml;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.plaf.UIResource;

/**
 * Text on the clipboard as plain text and, when there is some, as HTML; a subclass adds flavors of
 * its own (getExtraFlavors/getExtraData).
 */
class BaseTransferable implements Transferable, UIResource {
	protected String plainData;
	protected String htmlData;

	private static final DataFlavor[] htmlFlavors = flavors("text/html");
	private static final DataFlavor[] plainFlavors = flavors("text/plain");

	BaseTransferable(String plainData, String htmlData) {
		this.plainData = plainData;
		this.htmlData = htmlData;
	}

	private static DataFlavor[] flavors(String mime) {
		try {
			return new DataFlavor[] { new DataFlavor(mime + ";class=java.lang.String"),
					new DataFlavor(mime + ";class=java.io.Reader") };
		} catch (ClassNotFoundException e) {
			// Wrapping the checked exception lets the method be used in the static field
			// initializers.
			throw new IllegalStateException(e);
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		ArrayList<DataFlavor> all = new ArrayList<DataFlavor>();
		DataFlavor[] extra = getExtraFlavors();
		if (extra != null) {
			all.addAll(Arrays.asList(extra));
		}
		if (htmlData != null) {
			all.addAll(Arrays.asList(htmlFlavors));
		}
		if (plainData != null) {
			all.addAll(Arrays.asList(plainFlavors));
			all.add(DataFlavor.stringFlavor);
		}
		return all.toArray(new DataFlavor[all.size()]);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		// The flavor list is rebuilt on each call, so changes to the data fields or the extra
		// flavors are reflected.
		for (DataFlavor f : getTransferDataFlavors()) {
			if (f.equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		DataFlavor[] extra = getExtraFlavors();
		if (extra != null && Arrays.asList(extra).contains(flavor)) {
			return getExtraData(flavor);
		}
		// HTML flavors are tested before plain ones, and a flavor whose data field is null falls
		// through to UnsupportedFlavorException. For example, with htmlData null, a text/html
		// String request throws.
		String data = htmlData != null && Arrays.asList(htmlFlavors).contains(flavor) ? htmlData
				: plainData != null && (Arrays.asList(plainFlavors).contains(flavor) || DataFlavor.stringFlavor.equals(flavor))
						? plainData : null;
		if (data == null) {
			throw new UnsupportedFlavorException(flavor);
		}
		// stringFlavor's representation class is String, so it gets the string itself; only the
		// Reader flavors get a new StringReader.
		return String.class.equals(flavor.getRepresentationClass()) ? data : new StringReader(data);
	}

	protected DataFlavor[] getExtraFlavors() {
		return null;
	}

	protected Object getExtraData(DataFlavor flavor) throws UnsupportedFlavorException {
		return null;
	}
}
