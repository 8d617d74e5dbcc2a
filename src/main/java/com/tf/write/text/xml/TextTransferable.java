package com.tf.write.text.xml;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * A transfer object for plain text.
 * 
 */
class TextTransferable extends BaseTransferable {

	String plainText;

	String mimeType;

	EditorComponent editor;

	Countable startPos;

	Countable endPos;

	/**
	 * Positions are created so that removeRange follows later edits to the document.
	 */
	TextTransferable(EditorComponent editor, int startOffset, int endOffset) {
		super(null, null);

		this.editor = editor;

		// If the startPos and endPos are not valid positions in
		// the document, then leave plainText and mimeType as null.

		XMLEditorModel doc = editor.getDocument();

		try {
			startPos = doc.createPosition(startOffset);
			endPos = doc.createPosition(endOffset);
			plainData = editor.getSelectedText();

			// For editors other than WriteEditorPane, mimeType and plainText stay null.
			if (!(editor instanceof WriteEditorPane))
				return;

			mimeType = ((WriteEditorPane) editor).getKitName();

			// If MimeType is for plain text, then don't produce anything,
			// let plainText be null and use the plain text flavor instead.

			if (!mimeType.startsWith("text/plain")) {

				// The kit writes the selected range to the writer.
				StringWriter sw = new StringWriter(endPos.getCount() - startPos.getCount());
				((WriteEditorPane) editor).getKit().writeChars(sw, doc, startPos.getCount(), endPos.getCount() - startPos.getCount());
				if (mimeType.startsWith("text/html")) {
					htmlData = sw.toString();
				}

				else {
					plainText = sw.toString();
				}
			}
		} catch (XmlException | java.io.IOException ble) {
			// If a position cannot be created or the range cannot be written, plainText stays
			// null, so no extra flavors are offered.
			return;
		}

	}

	/**
	 * Removes the range between the tracked positions; an empty range does nothing and a failed
	 * remove is ignored.
	 */
	void removeRange() {
		// Remove the selection
		if (startPos != null && endPos != null
				&& startPos.getCount() != endPos.getCount()) {
			try {
				editor.getDocument().remove(startPos.getCount(), endPos.getCount() - startPos.getCount());
			} catch (XmlException ble) {
			}
		}
	}

	/**
	 * Returns the mime types that this transferable can provide.
	 */
	protected DataFlavor[] getExtraFlavors() {

		// If we couldn't create the flavor, return null.
		if (plainText == null) {
			// A null plainText means no flavors based on the kit MIME type are offered.
			return null;
		}

		// Try to create the requested flavor
		try {
			DataFlavor[] tmpFlavors = new DataFlavor[3];
			tmpFlavors[0] = new DataFlavor(mimeType + ";class="
					+ "java.lang.String");
			tmpFlavors[1] = new DataFlavor(mimeType + ";class="
					+ "java.io.Reader");
			tmpFlavors[2] = new DataFlavor(mimeType + ";class="
					+ "java.io.InputStream" + ";charset=unicode");
			return tmpFlavors;

		} catch (ClassNotFoundException cle) {
			return null;
		}

	}

	/**
	 * Returns the data in the requested type.
	 */
	protected Object getExtraData(DataFlavor flavor) throws UnsupportedFlavorException {

		if (plainText == null) {
			return null;
		}

		// This Transferable only handles the text type, and only the
		// text type.

		Class repClass = flavor.getRepresentationClass();

		if (String.class.equals(repClass)) {
			return plainText;
		}

		else if (Reader.class.equals(repClass)) {
			return new StringReader(plainText);
		}

		// InputStream is among the advertised flavors but is not served here, so that request
		// throws.
		throw new UnsupportedFlavorException(flavor);

	}
}
