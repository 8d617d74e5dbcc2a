package com.tf.write.action;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileDialogFactory;
import com.tf.common.dlgs.UcsSaveDialog;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.Environment;
import com.tf.common.util.UrlUtil;
import com.tf.io.XFile;
import com.tf.write.FeatureFlags;
import com.tf.write.PathUtil;
import com.tf.write.WindowManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteActionTable;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WritePanel;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.SwingUtilities;

/**
 * Save action: decides whether a plain save is enough or the Save As dialog is needed, then runs
 * the matching worker.
 */
public class Save extends WriteAction {
    /**
     * Cap on characters taken from the document text when proposing a file name for a new
     * document.
     */
    public static final int MAX_TITLE_LENGTH = 211;

    //
    // supported / selected formats
    //
    /**
     * Microsoft Word
     */
    public static final int FORMAT_DOC = 0;

    /**
     * Rich Text Format
     */
    public static final int FORMAT_RTF = 1;

    /**
     * Plain text
     */
    public static final int FORMAT_TEXT = 2;

    /**
     * Scalable Vector Graphics
     */
    public static final int FORMAT_SVG = 3;

    /**
     * 현재 선택된 포맷
     */
    public static int selectedFormat = FORMAT_DOC;

    /**
     * 저장 다이얼로그에서 사용할 포맷
     */
    private static final String[][] FORMATS_ALL = {
            {
                    WriteResources2.getString("IDMS_DP_TYPE_DOC"), "doc" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_RTF"), "rtf" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_TEXT"), "txt" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_SVG"), "svg" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_PDF"), "pdf" }
                                                                           };

    private static final String[][] FORMATS_NO_PDF = {
            {
                    WriteResources2.getString("IDMS_DP_TYPE_DOC"), "doc" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_RTF"), "rtf" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_TEXT"), "txt" },
            {
                    WriteResources2.getString("IDMS_DP_TYPE_SVG"), "svg" }
                                                     };
    /**
     * Chosen once at class load; the indexes of FORMAT_DOC to FORMAT_SVG match rows 0 to 3 in both
     * tables, and the PDF row exists only when PDF is enabled.
     */
    public static String[][] formats = Environment.isPdfDisabled() ? FORMATS_NO_PDF : FORMATS_ALL;

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        WriteHost writeController = findContainer(e);
        // The container is looked up again here; a disabled mode makes the action do nothing.
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }
        saveDocument(writeController, 0);
    }

    /**
     * {@inheritDoc}
     */
    public int computeMode(WriteHost controller) {
        // A disabled feature forces mode 0, which turns the action off.
        if (FeatureFlags.isDisabled(controller)) {
            return 0;
        }
        return super.computeMode(controller);
    }

    /**
     * 해당 파일의 확장자로 저장 포맷을 결정한다.
     */
    protected static void selectFormatForFile(String filepath) {
        // No extension falls back to FORMAT_DOC; an extension matching no row leaves
        // selectedFormat unchanged.
        String extension = FileSystemUtil.getExtension(filepath);
        if (extension == null || extension.length() <= 0) {
            selectedFormat = Save.FORMAT_DOC;
            return;
        }
        // The index into formats becomes the format, so the tables' row order matters.
        for (int i = 0; i < formats.length; i++) {
            if (formats[i][1].equalsIgnoreCase(extension)) {
                selectedFormat = i;
                return;
            }
        }
    }

    /**
     * 문서를 저장한다.
     */
    public boolean saveDocument(WriteHost controller, int afterAction) {
        // Missing editor, document or panel counts as success (true), so callers go ahead as if
        // nothing needed saving.
        WriteEditorPane editPane = controller.getCommandSet().getEditor();
        if (editPane == null) {
            return true;
        }

        BreakModel document = (BreakModel) editPane.getDocument();
        if (document == null) {
            return true;
        }

        WritePanel writePanel = controller.getWritePanel();
        if (writePanel == null) {
            return true;
        }

        // check it is WBF file, new document, not exist, read-only
        boolean bSaveNeeded;
        // Autosave files, new documents, missing files and read-only files all need a target
        // chosen through Save As.
        if (WriteAutoSaver.isWbfFile(writePanel.getFileName())) {
            bSaveNeeded = true;
        } else if (writePanel.isNewDocument()) {
            bSaveNeeded = true;
        } else if (!new XFile(writePanel.getFileName()).fileExists() || writePanel.isReadOnly()) {
            bSaveNeeded = true;
        } else {
            // check it is supported format
            if (WriteConstants.isSupportedDocument(writePanel.getFileName())) {
                // check modification state
                if (!document.hasChanges()) {
                    // For a supported format, an unchanged document returns here without
                    // writing; a changed one goes on to a direct save.
                    return true;
                }
                bSaveNeeded = false;
            } else {
                if (writePanel.getFileName().toLowerCase().endsWith(".txt")) {
                    String title = ResourceManager.getString("@@TFWRITE@@");
                    String message = WriteResources2.getString("IDMS_SO_NOT_COMPATIBLE");
                    message = message.replace("@@FILE@@", PathUtil.getShortName(writePanel.getFileName()));
                    // Answer 0 to the compatibility prompt keeps the .txt name and saves directly;
                    // any other answer opens Save As.
                    bSaveNeeded = (0 == DialogUtil.showConfirmDialog((Component) controller, message, title, 0,
                            2)) ? false : true;
                } else {
                    bSaveNeeded = true;
                }
            }
        }

        boolean showKOUnsupportDlg = false;

        // Pending UCS entries force Save As and a confirmation dialog that overrides the choice
        // made above.
        if (editPane.getUcs() != null && editPane.getUcs().hasPendingUcs()) {
            showKOUnsupportDlg = true;
            bSaveNeeded = true;
        }

        //몬가 dirty하다. 그래서 그를 확인해 주는 dialog를 열어준다.
        if (showKOUnsupportDlg) {
            String message = String.join("\n", WriteUCS.getUcsMessages(editPane.getUcs()));

            switch (UcsSaveDialog.showDialog((Component) controller, message)) {
            //저장..
            case 0:
                bSaveNeeded = true;
                break;
            default:
                // Any answer other than 0 drops the save but still reports true.
                return true;
            }
        }

        if (bSaveNeeded) {
            // do save
            if (!showSaveAsDialog(controller, afterAction)) {
                // False only when the user cancelled Save As.
                return false;
            }

            return true;
        }

        // Reached only when no dialog is needed; writes back to the file name the panel holds.
        saveToCurrentFile(controller, afterAction);

        return true;
    }

    /**
     * try to save the document
     * 
     * @param controller
     * @param afterAction
     * @return false if the Save As dialog was cancelled
     */
    public boolean trySave(WriteHost controller, int afterAction) {
        // Same guards and UCS confirmation as saveDocument, but always ends in Save As.
        WriteEditorPane editPane = controller.getCommandSet().getEditor();
        if (editPane == null) {
            return true;
        }

        BreakModel document = (BreakModel) editPane.getDocument();
        if (document == null) {
            return true;
        }

        WritePanel writePanel = controller.getWritePanel();
        if (writePanel == null) {
            return true;
        }

        boolean bSaveAsDialogNeeded = false;

        if (editPane.getUcs() != null && editPane.getUcs().hasPendingUcs()) {
            bSaveAsDialogNeeded = true;
        }

        //몬가 dirty하다. 그래서 그를 확인해 주는 dialog를 열어준다.
        if (bSaveAsDialogNeeded) {
            String message = String.join("\n", WriteUCS.getUcsMessages(editPane.getUcs()));

            switch (UcsSaveDialog.showDialog((Component) controller, message)) {
            //저장..
            case 0:
                break;
            default:
                // Declining the UCS dialog returns true, so callers do not treat it as a Save As
                // cancel.
                return true;
            }
        }

        // show save as dialog
        return showSaveAsDialog(controller, afterAction);
    }

    /**
     * Saves the document to the file it was opened from.
     * 
     * @param view
     * @param afterAction
     */
    private void saveToCurrentFile(WriteHost view, int afterAction) {
        // get file name
        WindowManager.beginSave(view.getWritePanel().getFileName());

        // Called before the worker runs, as in the Save As path.
        view.prepareSave();

        // save now!
        new SaveWorker(view.getWritePanel().getFileName(), view, false, afterAction).execute();
    }

    /**
     * Shows Save As dialog. If a document is opened (saved to disk, not new), the default file name is same as opened
     * one. If a new document (hasn't save to disk), the default name is built from the leading text of the document.
     * 
     * @param view
     *        current view, owner of Save As dialog.
     * @return false if the dialog was cancelled
     */
    private boolean showSaveAsDialog(WriteHost view, int afterAction) {
        //컴포넌트 정의
        String cmdName = ((String[]) WriteActionTable.getActionNames().get("SaveAs"))[1];
        // Dialog title comes from the second entry of the SaveAs action names; mode 1 is passed to
        // the factory.
        FileChooserDialog saveDlg = FileDialogFactory.createDialog((Component) view, cmdName, 1);

        saveDlg.setFileFilters(formats, selectedFormat);
        saveDlg.setInitialDirectory(WriteOptions.getDefaultDirectory());

        String defaultName = "";
        try {
            // Any failure while building a name from the text falls back to the panel's file name.
            defaultName = buildSaveFileName(view, null);
        } catch (Exception e) {
            defaultName = view.getCommandSet().getPanel().getFileName();
        }

        // Autosave names are offered without their autosave extension.
        if (WriteAutoSaver.isWbfFile(defaultName)) {
            defaultName = WriteAutoSaver.stripWbfExtension(defaultName);
        }

        // decode URL-encoded default names
        if (UrlUtil.isUrl(defaultName)) {
            try {
                // URL names are shown decoded; if decoding fails the encoded name is kept.
                defaultName = URLDecoder.decode(defaultName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        saveDlg.setFile(defaultName);

        //화면에 dialog를 denote.
        saveDlg.setVisible(true);

        //사용자의 button click에 따라서 response.
        if (saveDlg.getResult() == 0) {
            // control flow에 맞춰 file을 save
            if (saveDlg.getDirectory() == null || saveDlg.getFile() == null) {
                // there is no directory information
                return true;
            }

            // Directory and file are joined as they are, so the directory is expected to end with
            // a separator.
            String fileName = saveDlg.getDirectory() + saveDlg.getFile();

            // Saving over another open window's file is refused; its own file, compared ignoring
            // case, is allowed.
            if (WindowManager.isOpen(fileName)) {
                // file is now opened
                String openedFile = view.getCommandSet().getPanel().getFileName();
                openedFile = openedFile.toUpperCase();
                if (!fileName.toUpperCase().equals(openedFile)) {
                    String title = ResourceManager.getString("@@TFWRITE@@");
                    String message = WriteResources2.getString("IDMS_SO_OPENED_FILE");
                    DialogUtil.showMessageDialog((Component) view, message, title, 2);

                    // The refusal returns true, so it does not count as a cancel.
                    return true;
                }
            }

            // add extension, if needed
            if (!fileName.toLowerCase().endsWith("." + formats[saveDlg.getFilterIndex()][1])) {
                // The selected filter's extension is added unless the name already ends with it,
                // e.g. "report" with filter "rtf" gives "report.rtf".
                fileName += ("." + formats[saveDlg.getFilterIndex()][1]);
            }

            if (fileName.toLowerCase().endsWith(".svg")) {
                // run() is called, not start(), so SVG and PDF saving happen on the calling
                // thread.
                new Thread(new SVGSaveWorker(view, fileName)).run();
                selectFormatForFile(fileName);
            } else if (fileName.toLowerCase().endsWith(".pdf")) {
                new Thread(new PDFSaveWorker(view, saveDlg)).run();
                selectFormatForFile(fileName);

            } else {
                view.prepareSave();

                // Only these formats go through SaveWorker, which writes plain text for .txt and
                // RTF for everything else.
                new SaveWorker(fileName, view, true, afterAction).execute();
            }
        } else {
            // On cancel, focus and status bar are given back to the editor on the event thread.
            WriteEditorPane editPane = view.getCommandSet().getPanel().getDocumentModel();

            // enable caret and scroll focus
            SwingUtilities.invokeLater(new RefocusAfterSaveAsCancel(this, editPane));

            return false;
        }
        return true;
    }

    /**
     * Extracts file name.
     * <p>
     * heuristics used here:
     * <ol>
     * <li>leading characters that are not letters nor digits are skipped</li>
     * <li>it cuts the text at the first character that is not a letter, digit, space or tab; tabs are skipped</li>
     * <li>if the resulting file name is empty, the current file name is used
     * <li>if the doc is not a new doc, the current file name is used</li>
     * <li>any remaining characters after MAX_TITLE_LENGTH characters are ignored</li>
     * <li>the file extension is the given one, or else the one of the selected format</li>
     * </ol>
     * 
     * @param controller
     *        the application
     * @param extension
     *        the extension to use, or null
     * @return the proposed file name, with extension appended.
     */
    public static String buildSaveFileName(WriteHost controller, String extension) throws Exception {
        // Throws when the document structure or a leading field cannot be read; callers fall back
        // to the current file name.
        WritePanel writePanel = controller.getCommandSet().getPanel();
        String filename;

        String ext;
        if (extension == null) {
            ext = WriteOptions.saveExtension;
            // An out-of-range selectedFormat keeps WriteOptions.saveExtension.
            if (selectedFormat >= 0 && selectedFormat < formats.length) {
                ext = "." + formats[selectedFormat][1];
            }
        } else {
            ext = extension;
        }

        if (writePanel.isNewDocument()) {
            StringBuffer builder = new StringBuffer(MAX_TITLE_LENGTH + WriteOptions.saveExtension.length());
            WriteEditorPane scrollView = writePanel.getDocumentModel();
            XMLDocument document = (XMLDocument) scrollView.getDocument();

            // Walks runs from the start; i jumps to the end of each run or field, so each is read
            // once.
            outer:
            for (int i = 0, elementCount = document.getElementCount(); i < elementCount;) {
                Element element = document.getElementAt(i, XML.Tag.R);
                String[] strArray = null;
                if (element == null)
                    throw new Exception("문서 구조에 문제가 있다.");

                if (ElementUtil.isFieldRun(element.getAttributes())) {
                    FieldInfo2 fieldInfo = ElementUtil.getElementFlag(element.getAttributes());
                    if (fieldInfo == null || fieldInfo.getKind() != 0)
                        throw new FieldException(1,
                                "문서 구조에 문제가 있다. 필드 시작 문자가 아니다.");
                    // A field run is replaced by its parsed display text, and the whole field is
                    // skipped.
                    FieldPosition pos = AbstractField.findFieldByEnd(element.getStartOffset(), scrollView);
                    if (pos == null) {
                        throw new FieldException(1, "필드를 찾는데 실패하였다.");
                    }
                    FieldCursor cur = new FieldCursor(pos, scrollView);
                    FieldResult.reset();
                    FieldResult result = FieldResult.parse(cur, controller, null);
                    if (result == null || !(result instanceof AbstractField)) {
                        throw new FieldException(1,
                                "field parsing에 실패했거나, field가 아니다.");
                    }
                    strArray = new String[] { ((AbstractField) result).getFieldText() };
                    i = pos.end;
                } else {
                    strArray = new String[] { document.getText(element.getStartOffset(),
                            element.getEndOffset() - element.getStartOffset()) };
                    i = element.getEndOffset();
                }

                for (int h = 0; h < strArray.length; h++) {
                    String text = strArray[h];
                    if (text == null || text.length() <= 0)
                        continue;
                    // Stops at MAX_TITLE_LENGTH; the first kept character must be a letter or
                    // digit.
                    for (int j = 0, charCount = text.length(); j < charCount && builder.length() < MAX_TITLE_LENGTH; j++) {
                        char c = text.charAt(j);
                        if (builder.length() == 0) {
                            if (Character.isLetterOrDigit(c)) {
                                builder.append(c);
                            }
                        } else {
                            if (c == ' ' || Character.isLetterOrDigit(c)) {
                                builder.append(c);
                            } else if (c == '\t') {
                                //탭은 무시.
                            } else {
                                // Any punctuation after the first kept character ends the name,
                                // e.g. "Hello world. More" gives "Hello world".
                                break outer;
                            }
                        }
                    }
                }
            }

            if (builder.length() > 0) {
                // Trim drops trailing spaces before the extension is added.
                filename = builder.toString().trim() + ext;
            } else {
                filename = writePanel.getFileName() + ext;
            }
        } else {
            filename = writePanel.getFileName();

            // if document opened as URL, translate URL to proper file name
            if (WindowManager.isUrl(filename)) {
                filename = WindowManager.toFilePath(filename);
            }

            // fix extension
            if (!filename.toLowerCase().endsWith(ext)) {
                int iPos = filename.lastIndexOf('.');
                // Only a dot past index 0 is replaced; a name with no dot keeps its old form
                // without the new extension.
                if (iPos > 0) {
                    filename = filename.substring(0, iPos) + ext;
                }
            }
        }
        return filename;
    }

}
