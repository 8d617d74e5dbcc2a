package com.tf.write.action;

import com.tf.common.control.FileDialogFactory;
import com.tf.common.control.TFFileDialog;
import com.tf.write.FeatureFlags;
import com.tf.write.WriteAction;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WriteActionTable;
import com.tf.write.text.xml.BreakModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * 문서를 열기를 처리하는 클래스
 * 
 */
public class Open extends WriteAction {
    /**
     * Remembers the last chosen file filter across dialogs; it is shared by all windows.
     */
    public static int filterIndex = 1; 
	
	public void actionPerformed(ActionEvent je) {
		//정상적으로 일 경우만 open 함으로 enabled 를 정의한다.
		WriteHost frame = findContainer(je);
		if (!isEnabledInMode(computeMode(findContainer(je))))
			return;
		// 단일 문서 모드에서 저장되지 않은 변경이 있으면 먼저 현재 문서를 닫는다.

		if (FeatureFlags.isSingleDocument() && !frame.getCommandSet().isEmpty()) {
			// In single-document mode, an inactive set with unsaved changes is closed first. If
			// the close is cancelled, the open is aborted.
			BreakModel doc = (BreakModel) frame.getCommandSet()
					.getEditor().getDocument();
			if (doc.hasUnsavedChanges()) {
				Close c = new Close();
				c.setSaveSuppressed(true);
				c.actionPerformed(new ActionEvent(frame, 1001,"close"));
				if (c.isCancelled()) {
					return;
				}
			}
		}
		// Index 1 of the "Open" entry supplies the dialog title.
		String buff[] = (String[]) WriteActionTable.getActionNames().get("Open");
		String title = buff[1];

		TFFileDialog fd = FileDialogFactory.createFileDialog((Component) frame, title, 0);
		fd.setFilters(WriteConstants.FILE_FILTERS, filterIndex);
		fd.setStartDirectory(WriteOptions.getDefaultDirectory());
		fd.setVisible(true);

		// Result 0 means accepted. Both the directory and the file must be non-null before the
		// path is built by plain concatenation.
		if (fd.getResult() == 0) {
			if (fd.getDirectory() != null && fd.getFile() != null) {
				String path = fd.getDirectory() + fd.getFile();
				// The document is loaded on a separate thread so the UI is not blocked.
				OpenWorker worker = new OpenWorker(path, frame);
				worker.startInNewThread();
				// The filter index is saved only after a successful choice.
				filterIndex = fd.getFilterIndex();
			}
		} else {	// dialog 가 취소되었을때
			// Open dialog 가 cancel 되어 open 이 되지 않을경우, 현재 창에 포커스를 다시준다.
			if (findTextBody(je) != null) {
				findTextBody(je).requestFocusInWindow();
			}
		}
	}

	public int computeMode(WriteHost frame) {
		if (FeatureFlags.isDisabled(frame)) {
			return 0;
		}
		return 1;
	}
}
