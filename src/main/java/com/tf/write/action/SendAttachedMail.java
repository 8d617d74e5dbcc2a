/*
 * Mails the active document as an attachment through TFSystemUtil.sendMail. A modified document is
 * first exported to a file chosen by PathUtil: as plain text when the name ends in .txt, otherwise
 * as RTF. An unmodified saved document is attached straight from its own file name. computeMode
 * returns 0 when FeatureFlags reports a restricted setup, when the document is new and untouched,
 * or when WriteAutoSaver recognizes the name as a wbf file.
 */
package com.tf.write.action;

import com.tf.common.i18n.LanguageProvider;
import com.tf.common.util.TFSystemUtil;
import com.tf.write.FeatureFlags;
import com.tf.write.PathUtil;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WritePanel;
import com.tf.write.WriteAction;
import com.tf.write.debug.DebugFlags;
import com.tf.write.export.PlainTextExporter;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class SendAttachedMail extends WriteAction {
	/** Creates a new instance of SendAttachedMail */
	public SendAttachedMail() {
	}

	public void actionPerformed(ActionEvent e) {
		if(!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		WritePanel dividerBox = findContainer(e).getCommandSet().getDividerBox();

		XMLDocument doc = (XMLDocument)(dividerBox.getDocumentModel().getXmlDocument());
		File file = null;

		// A new document has no file on disk, so it must be exported under saveExtension before
		// mailing. The unmodified branch sends nothing and asserts only when DEBUG_ENABLED is set.
		if(dividerBox.isNewDocument()) {
			if(doc.isModified()) {
				try {
					file = PathUtil.getExportFile(dividerBox.getFileName(), WriteOptions.saveExtension);
					writeDocument(doc, file);
				} catch (IOException ex) {
					// An export failure prints the trace and returns before sendMail, so no mail
					// is started for a file that was not written.
					ex.printStackTrace();
					return;
				}
			} else {
				if(DebugFlags.DEBUG_ENABLED) {
					DebugFlags.assertCondition(false);
				}
				return;
			}
		} else {
			if(doc.isModified()) {
				try {
					// Names accepted by isOpenableDocument get a null extension from this call,
					// and every other name gets saveExtension.
					if(WriteConstants.isOpenableDocument(dividerBox.getFileName())) {
						file = PathUtil.getExportFile(dividerBox.getFileName(), null);
					} else {
						file = PathUtil.getExportFile(dividerBox.getFileName(), WriteOptions.saveExtension);
					}
					writeDocument(doc, file);
				} catch (IOException ex) {
					ex.printStackTrace();
					return;
				}
			} else {
				// Nothing changed since the last save, so the file on disk already holds the
				// content and is attached without exporting.
				file = new File(dividerBox.getFileName());
			}
		}
		try {
			TFSystemUtil.sendMail(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Picks the exporter from the target name, ignoring case. A .txt name uses PlainTextExporter
	 * with LanguageProvider's encoding. Any other name uses RtfExporter over an OutputStreamWriter
	 * with the platform default charset.
	 */
	private void writeDocument(XMLDocument doc, File file) throws IOException {
		FileOutputStream fos = new FileOutputStream(file.getPath());
		if(file.getName().toLowerCase().endsWith(".txt")) {
			String encoding = LanguageProvider.getEncoding();
			PlainTextExporter exporter = new PlainTextExporter(new OutputStreamWriter(fos, encoding), doc);
			exporter.exportText();
		} else {
			RtfExporter exporter = new RtfExporter(new OutputStreamWriter(fos), doc);
			exporter.exportDocument();
		}
	}

	public int computeMode(WriteHost host) {
		if(!super.isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		if(FeatureFlags.isRestricted()) {
			return 0;
		}
		WritePanel dividerBox = host.getCommandSet().getDividerBox();
		BreakModel breakModel = (BreakModel)dividerBox.getDocument();

		// A new document with no edits has nothing to attach, so the command is disabled.
		if(dividerBox.isNewDocument() && !breakModel.isModified()) {
			return 0;
		}
		if(WriteAutoSaver.isWbfFile(dividerBox.getFileName())) {
			return 0;
		}
		return 1;
	}
}
