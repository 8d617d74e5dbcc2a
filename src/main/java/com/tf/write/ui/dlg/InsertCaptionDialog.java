/*
 * Builds and inserts a numbered caption into the write document, placed above or below a selected
 * picture or table, or around a selected range. The constructor loads the layout, wires the
 * controls and fills the label list from the shared WriteOptions.captionList, and updateSelection
 * records the picture or table at the caret and decides whether a position can be chosen. Label
 * selection, new or deleted labels and the exclude-label check box all end in updatePreview, which
 * rebuilds the read-only header from the selected label and its next sequence number. OK runs
 * insertCaption, which changes the document inside one beginEdit/endEdit bracket and then closes
 * the dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFCheckBox;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldInfo;
import com.tf.write.field.SeqField;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.InsertParagraphAction;
import com.tf.write.text.xml.InsertRunAction;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.NumberingUtil;
import com.tf.write.util.XmlEscaper;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Insert caption dialog
 */
public class InsertCaptionDialog extends ResourceDialog implements FocusListener {

	// 컨트롤들
	private JTextField headerField = null;
	/**
	 * User text placed after the sequence field in the caption; the read-only header hands any
	 * focus it receives on to this field.
	 */
	private JTextField captionField = null;
	/**
	 * Filled from WriteOptions.captionList; every handler casts the selected item to
	 * FontDescriptor, so the model must hold only such entries.
	 */
	private JComboBox labelCombo = null;
	/**
	 * Index 0 puts the caption above its target and any other index below; disabled when there is
	 * neither a picture or table nor a non-empty selection.
	 */
	private JComboBox positionCombo = null;
	private TFCheckBox excludeLabelCheckBox = null;
	private JButton newLabelButton = null;
	private JButton deleteLabelButton = null;
	private JButton numberingButton = null;
	private JButton autoCaptionButton = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	// Selected Element
	private Element selectedElement = null;

	/**
	 * Insert caption dialog constructor
	 */
	public InsertCaptionDialog(WriteHost host) {
		// initControls must follow this call because every control is looked up by id in the
		// loaded DlgCaption.ui layout.
		super(host, true, "com/tf/write/ui/dlg/template/DlgCaption.ui", WriteResources2.getDialogResource());

		initControls();
	}

	public static void show(WriteHost host) {
		new InsertCaptionDialog(host).display();
	}

	/**
	 * Re-reads the caret position so the preselected label and the position list match the
	 * document at the moment the dialog appears.
	 */
	private void display() {
		// 테이블과 선택된 그림의 존재 여부 결정
		updateSelection();

		// 다이얼로그 보여주기
		setVisible(true);
	}

	/**
	 * 컴포넌트 초기화 및 액션 리스너 등록
	 */
	private void initControls() {

		// 컨트롤 얻기
		headerField = (JTextField) findComponent("IDC_TXT_HEADER");
		captionField = (JTextField) findComponent("IDC_TXT_CAPTION");
		labelCombo = (JComboBox) findComponent("IDC_CMB_LABEL");
		positionCombo = (JComboBox) findComponent("IDC_CMB_POSITION");
		excludeLabelCheckBox = (TFCheckBox) findComponent("IDC_CHK_EXCLUDE_LABEL");
		newLabelButton = (JButton) findComponent("IDC_BTN_NEW_LABEL");
		deleteLabelButton = (JButton) findComponent("IDC_BTN_DELETE_LABEL");
		numberingButton = (JButton) findComponent("IDC_BTN_NUMBERING");
		autoCaptionButton = (JButton) findComponent("IDC_BTN_AUTOCAPTION");
		okButton = (JButton) findComponent("IDC_BTN_OK");
		cancelButton = (JButton) findComponent("IDC_BTN_CANCEL");

		/**
		 * 컨트롤 테두리 설정
		 */
		findComponent("IDC_PAN1").setBorder(DialogTemplates.defaultLineBorder);
		headerField.setBorder(DialogTemplates.emptyCompoundBorder);
		captionField.setBorder(DialogTemplates.emptyCompoundBorder);
		labelCombo.setBorder(DialogTemplates.defaultLineBorder);
		positionCombo.setBorder(DialogTemplates.defaultLineBorder);

		/**
		 * 각 컨트롤들에 이벤트 연검
		 */

		// 이름 영역은 보여주기만 함
		headerField.setEditable(false);
		// Focus on the read-only header is forwarded to the caption field through focusGained.
		headerField.addFocusListener(this);
		headerField.setFont(headerField.getFont().deriveFont(Font.BOLD));

		// 이름 제외 영역
		excludeLabelCheckBox.addActionListener(this);

		// 구분자 라인의 배경색 적용
		findComponent("IDC_SEP1").setBackground(DialogTemplates.highlightColor);
		findComponent("IDC_SEP2").setBackground(DialogTemplates.highlightColor);
		findComponent("IDC_LBL_OPTION").setForeground(Color.BLUE);

		// OK 버튼에 인에터키 바인드
		getRootPane().setDefaultButton((JButton) findComponent("IDC_BTN_OK"));

		// 컨트롤들 초기화
		initLabelModel();
		// Order matters: the label model must exist before updateSelection preselects a label and
		// before updateLabelState reads the selected item.
		initPositionModel();
		hideAutoCaptionButton();

		// 그림이나 테이블 선택 여부에 따른 컨트롤 상태 변경
		updateSelection();

		// 선택된 레이블에 따른 컴포넌트 상태 변경
		updateLabelState();
	}

	/**
	 * 텍스트 필드의 선택상태를 변경하거나 그림이나 테이블에 따른 컨트롤들의 상태를 변경한다.
	 */
	private void updateSelection() {
		// A picture at the selection start takes precedence over a table and preselects built-in
		// label 1; a table preselects built-in label 2. For a table the caret is set to its start
		// and extended to its end, so the selection spans the whole table when insertCaption reads
		// it.
		XMLDocument doc = (XMLDocument) getWriteDocument().getDocumentModel();
		Element tbl = doc.findElement(getWriteDocument().getSelectionStartOffset(), XML.Tag.TBL);
		Element pict = doc.findElement(getWriteDocument().getSelectionStartOffset(), XML.Tag.PICT);

		boolean elementSelected = false;

		if (pict != null) {
			labelCombo.setSelectedItem(WriteOptions.captionList.getEntry(WriteOptions.captionList.getBuiltInLabel(1)));
			selectedElement = pict;
			elementSelected = true;

		} else if (tbl != null) {
			getWriteDocument().setCaretOffset(tbl.getStartOffset());
			getWriteDocument().moveCaretOffset(tbl.getEndOffset());
			labelCombo.setSelectedItem(WriteOptions.captionList.getEntry(WriteOptions.captionList.getBuiltInLabel(2)));
			selectedElement = tbl;
			elementSelected = true;
		}

		// With no element and an empty selection there is no target, so the position list is
		// disabled and insertCaption restyles the current paragraph instead of adding one.
		if (!elementSelected && getWriteDocument().getSelectionStartOffset() == getWriteDocument().getSelectionEndOffset()) {
			positionCombo.setEnabled(false);
		} else {
			positionCombo.setEnabled(true);
		}
	}

	/**
	 * 레이블 모델을 초기화한다.
	 */
	private void initLabelModel() {
		// DefaultComboBoxModel selects its first item, so after this and the same rebuild in
		// deleteLabel and newLabel the first sorted entry is selected unless another is set
		// afterwards.
		labelCombo.setModel(new DefaultComboBoxModel(WriteOptions.captionList.getSorted()));
	}

	/**
	 * 위치 모델을 초기화한다.
	 */
	private void initPositionModel() {
		positionCombo.setModel(new DefaultComboBoxModel(WriteResources2
				.getStringArray("IDMS_CT_CMB_POSITION")));
	}

	/**
	 * 자동 캡션 설정 버튼을 숨긴다.
	 */
	private void hideAutoCaptionButton() {
		autoCaptionButton.setVisible(false);
	}

	/**
	 * 버튼을 눌렀을때의 이벤트 처리
	 */
	public void actionPerformed(ActionEvent e) {
		String id = getComponentId(e.getSource());

		// 확인 버튼
		if (id.equals("IDC_BTN_OK")) {
			insertCaption();

			// 취소 버튼
		} else if (id.equals("IDC_BTN_CANCEL")) {
			close();

			// 레이블 이름 제외 버튼
		} else if (id.equals("IDC_CHK_EXCLUDE_LABEL")) {
			toggleExcludeLabel();

			// 새 레이블 버튼을 누르면
		} else if (id.equals("IDC_BTN_NEW_LABEL")) {
			newLabel();

			// 레이블 삭제 버튼을 누르면
		} else if (id.equals("IDC_BTN_DELETE_LABEL")) {
			deleteLabel();

			// 번호 매기기 버튼을 누르면
		} else if (id.equals("IDC_BTN_NUMBERING")) {
			editNumbering();
		}
	}

	/**
	 * 콤보 박스 아이템 상태가 변경되면
	 */
	public void itemStateChanged(ItemEvent e) {
		String id = getComponentId(e.getSource());

		// Only SELECTED events are handled, so a label switch, which also reports the old item as
		// deselected, refreshes the state once.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (id.equals("IDC_CMB_LABEL")) {
				updateLabelState();
			}
		}
	}

	/**
	 * 포커스를 가짐
	 */
	public void focusGained(FocusEvent e) {

		String id = getComponentId(e.getSource());

		// 캡션 포커스를 가진다.
		if (id.equals("IDC_TXT_HEADER")) {
			focusCaption();
		}
	}

	/**
	 * 포커스를 잃는다.
	 */
	public void focusLost(FocusEvent e) {
	}

	/**
	 * 캡션 포커스를 얻음
	 */
	private void focusCaption() {
		captionField.grabFocus();
	}

	/**
	 * 번호 매기기 다이얼로그를 띄우고 선택된 번호 매기기 형태를 캡션 머리글에 반영
	 */
	private void editNumbering() {
		// 번호 매기기 다이얼로그를 보여줌
		CaptionNumberingDialog.showDialog(this, (FontDescriptor) labelCombo.getSelectedItem());

		// 미리보기
		updatePreview();
	}

	/**
	 * 레이블 삭제
	 */
	private void deleteLabel() {
		// 사용자 레이블일 경우에만 제거를 할 수 있게 한다.
		FontDescriptor label = (FontDescriptor) labelCombo.getSelectedItem();

		// Entries with the bold flag set cannot be deleted, and updateLabelState disables the
		// delete button for them. After a deletion the list returns to its first entry and Cancel
		// becomes Close, because the removal from captionList has already taken effect.
		if (!label.bold) {
			WriteOptions.captionList.removeEntry(label.name);
			labelCombo.setModel(new DefaultComboBoxModel(WriteOptions.captionList.getSorted()));
			updateLabelState();
			updateCancelLabel(true);
		}

		// 미리보기
		updatePreview();
	}

	/**
	 * 새 레이블 생성
	 */
	private void newLabel() {
		String label = NewCaptionLabelDialog.showDialog(this);

		// A null result leaves the list unchanged and only the preview is refreshed; a name
		// already in captionList is selected instead of being added twice.
		if (label != null) {

			// 이미 존재하는 레이블이라면 해당 레이블을 선택한다.
			if (WriteOptions.captionList.containsEntry(label)) {
				labelCombo.setSelectedItem(WriteOptions.captionList.getEntry(label));

				// 새로운 레이블이라면 리스트에 추가한다.
			} else {
				FontDescriptor newLabel = new FontDescriptor(label);
				WriteOptions.captionList.addEntry(newLabel);

				labelCombo.setModel(new DefaultComboBoxModel(WriteOptions.captionList.getSorted()));

				labelCombo.setSelectedItem(newLabel);
			}

			// 레이블 상태를 갱신한다.
			updateLabelState();
		}

		// 미리보기
		updatePreview();
	}

	/**
	 * 이름 제외 체크 박스 토글
	 */
	private void toggleExcludeLabel() {
		FontDescriptor label = (FontDescriptor) labelCombo.getSelectedItem();

		// The exclude-label choice is stored on the label entry itself, so switching labels and
		// back restores it through updateLabelState.
		label.underline = excludeLabelCheckBox.isSelected();

		// 미리보기
		updatePreview();
	}

	/**
	 * 레이블이 변경되면 삭제 가능 여부를 결정한다.
	 */
	private void updateLabelState() {
		FontDescriptor label = (FontDescriptor) labelCombo.getSelectedItem();

		setChecked("IDC_CHK_EXCLUDE_LABEL", label.underline);
		
		setComponentEnabled((Object) deleteLabelButton, !label.bold);

		// Update Preview
		updatePreview();
	}

	/**
	 * 캡션 삽입
	 */
	private void insertCaption() {
		int fragmentInsertPos = getWriteDocument().getSelectionStartOffset();
		int endPos = getWriteDocument().getSelectionEndOffset();

		// For a table the caption is placed relative to the table's own bounds rather than the
		// selection bounds.
		if (selectedElement != null
				&& selectedElement.getName().equals(XML.Tag.TBL.toString())) {
			fragmentInsertPos = selectedElement.getStartOffset();
			endPos = selectedElement.getEndOffset();
		}

		XMLDocument doc = (XMLDocument) getWriteDocument().getDocumentModel();
		// The edit opened at the insert position is closed in the finally block, so it ends even
		// when an insertion step throws.
		doc.beginEdit(fragmentInsertPos);
		try {
			Style style = null;
			String fragment;
			boolean tableCaption = false;

			style = doc.getStyleSheet().getStyle("caption");

			// Position disabled means no target: the caption style is applied to the paragraph at
			// the caret, and the number goes there without a new paragraph.
			if (!positionCombo.isEnabled()) {
				Element paragraph = doc.findElement(getWriteDocument().getSelectionStartOffset(),
						XML.Tag.P);
				if (paragraph != null) {
					if (style != null) {
						StyleAttributes attributes = new StyleAttributes();
						attributes.addAttribute(ElementProperties.RESOLVER_KEY, style);
						doc.setParagraphAttributes(paragraph.getStartOffset(), 1, attributes,
								false);

					} else {
						if (UiAssert.DEBUG) {
							UiAssert.assertUiAndTrace(false, true);
						}
					}
				}
			} else {
				if (selectedElement != null) {
					// Above: the new paragraph goes at the element start and carries keepNext,
					// binding it to what follows; below: it goes at the element end.
					if (positionCombo.getSelectedIndex() == 0) // Caption
																// Top
					{
						fragment = "<?StartFragment?><w:p><w:pPr><w:keepNext />" + captionStyleXml(style)
								+ "</w:pPr></w:p><?EndFragment?>";
						if (selectedElement.getName().equals(XML.Tag.TBL.getTagName())) {
							tableCaption = true;
						}
					} else {
						fragment = "<?StartFragment?><w:p><w:pPr>" + captionStyleXml(style)
								+ "</w:pPr></w:p><?EndFragment?>";
						fragmentInsertPos = endPos;
					}
				} else {
					// Without an element a line break is inserted first and the caption paragraph
					// goes one past it. Example: a selection from 10 to 15 with Below inserts "\n"
					// at 15 and places the caption at 16; Above inserts at 10 and places it at 11.
					if (positionCombo.getSelectedIndex() == 0) {
						try {
							doc.insertText(fragmentInsertPos, "\n", null);
						} catch (XmlException exception) {
							// /* 주의요요 Ignore..ㅡㅡ;; */
							exception.printStackTrace();
						}

						fragment = "<?StartFragment?><w:p><w:pPr><w:keepNext />" + captionStyleXml(style)
								+ "</w:pPr></w:p><?EndFragment?>";
						fragmentInsertPos++;
					} else {
						try {
							doc.insertText(endPos, "\n", null);
						} catch (XmlException exception) {
							// /* 주의요요 Ignore..ㅡㅡ;; */
							exception.printStackTrace();
						}

						fragment = "<?StartFragment?><w:p><w:pPr>" + captionStyleXml(style)
								+ "</w:pPr></w:p><?EndFragment?>";
						fragmentInsertPos = endPos + 1;
					}
				}

				InsertParagraphAction paraAction;

				if (fragment.length() > 0) {
					paraAction = new InsertParagraphAction();
					paraAction.setOffset(fragmentInsertPos);
					try {
						paraAction.setContent(fragment.getBytes("UTF-8"));

						if (tableCaption) {
							// A caption above a table gets an explicit nesting level. At offset 0
							// it is one deeper than the table's element level; otherwise it counts
							// the ancestors of the leaf before the selection start that end
							// exactly at that offset, starting from -1 so one such element gives
							// level 0.
							if (fragmentInsertPos == 0) {
								paraAction.setLevel(paraAction.getElementLevel(doc,
												selectedElement.getStartOffset(),
												XML.Tag.TBL) + 1);
								paraAction.setUseLevel(true);
							} else {
								int tableLevel = -1;

								Element element = doc.getLeafElement(getWriteDocument()
										.getSelectionStartOffset() - 1);
								while (element != null
										&& element.getEndOffset() == getWriteDocument()
												.getSelectionStartOffset()) {
									element = element.getParent();
									tableLevel++;
								}

								paraAction.setLevel(tableLevel);
								paraAction.setUseLevel(true);
							}
						}
					} catch (UnsupportedEncodingException exception) {
						// /* 주의요요 Ignore..ㅡㅡ;; */
						exception.printStackTrace();
					}

					paraAction
							.actionPerformed(new ActionEvent(
									getWriteDocument(),
									ActionEvent.ACTION_PERFORMED,
									"\n"));
				}
			}

			// The caption runs are: the label name with a trailing space unless excluded, a SEQ
			// field whose instruction is the label name followed by the label's script after the
			// \* switch, then the caption text if any. Label and caption are escaped because they
			// are embedded in XML markup.
			FontDescriptor label = (FontDescriptor) labelCombo
					.getSelectedItem();

			StringBuffer buffer = new StringBuffer();

			buffer.append("<w:p>");
			buffer.append("<?StartFragment?>");

			if (!label.underline) {
				buffer.append("<w:r><w:t>" + XmlEscaper.escape(label.name) + " </w:t></w:r>");
			}

			buffer.append("<w:r><w:fldChar w:fldCharType=\"begin\"></w:fldChar></w:r>");
			buffer.append("<w:r><w:instrText>SEQ " + XmlEscaper.escape(label.name) + " \\* "
					+ label.script + "</w:instrText></w:r>");
			buffer.append("<w:r><w:fldChar w:fldCharType=\"end\" /></w:r>");

			if (captionField.getText().length() > 0) {
				buffer.append("<w:r><w:t>" + XmlEscaper.escape(captionField.getText())
						+ " </w:t></w:r>");
			}

			buffer.append("<?EndFragment?>");

			buffer.append("</w:p>");

			InsertRunAction runAction = new InsertRunAction();
			runAction.setPosition(fragmentInsertPos);
			try {
				runAction.setContent(buffer.toString().getBytes(
						"UTF-8"));
			} catch (UnsupportedEncodingException exception) {
				/* 주의요요 Ignore..ㅡㅡ;; */
			}

			ActionEvent actionEvent = new ActionEvent(
					getWriteDocument(), ActionEvent.ACTION_PERFORMED,
					"InsertRun");

			// The inserted field is marked hidden and given the field nesting level at the
			// selection start.
			FieldInfo fieldInfo = new FieldInfo();

			fieldInfo.setValue(AbstractField.getFieldLevel(getWriteDocument()
					.getSelectionStartOffset(), getWriteDocument()));
			fieldInfo.setHidden(true);

			runAction.setFieldInfo(fieldInfo);
			runAction.actionPerformed(actionEvent);

			Element paragraph = doc.findElement(fragmentInsertPos,
					XML.Tag.P);

			// The new caption paragraph is selected before the FieldUpdate action runs,
			// SeqField.renumber is then called for this label name, and the caret finally lands
			// one before the paragraph end.
			getWriteDocument().setCaretOffset(fragmentInsertPos);
			getWriteDocument().moveCaretOffset(paragraph.getEndOffset());

			FieldUpdateAction fieldAction = (FieldUpdateAction) ((XMLEditorKit) getWriteDocument()
					.getKit()).getAction("FieldUpdate");

			actionEvent = new ActionEvent(getWriteDocument(),
					ActionEvent.ACTION_PERFORMED, "FieldUpdate");
			fieldAction.setDocument(getHost());
			fieldAction.updateFields(actionEvent, false);

			try {
				SeqField.renumber(label.name, getHost());
			} catch (FieldException exception) {
				exception.printStackTrace();
			}

			getWriteDocument().setCaretOffset(paragraph.getEndOffset() - 1);
		} finally {
			doc.endEdit();
		}
		
		closeDialog();
	}

	/**
	 * 닫기
	 */
	private void close() {
		closeDialog();
	}

	/**
	 * Cancel 레이블을 변경한다.
	 */
	public void updateCancelLabel(boolean toClose) {
		// true shows Close, false shows Cancel.
		if (toClose) {
			cancelButton.setText(WriteResources2.getString("IDMS_CLOSE"));
		} else {
			cancelButton.setText(WriteResources2.getString("IDMS_CANCEL"));
		}
	}

	/**
	 * Preview를 업데이트
	 */
	private void updatePreview() {
		// Header text: a leading space and the label name cut to its last 20 characters (a
		// 25-character name keeps characters 6 to 25), then a space and the next number for that
		// label at the selection start, formatted by the label's script. With the label excluded
		// only the number appears; a FieldException drops the number. pack() resizes the dialog to
		// the new text.
		FontDescriptor label = (FontDescriptor) labelCombo.getSelectedItem();
		StringBuffer buffer = new StringBuffer();

		// 레이블을 제외하지 않는 상태라면 레이블을 캡션에 적용
		if (!label.underline) {
			String valueLabel = label.name;
			// 긴 레이블은 마지막 20자만 표시
			if (valueLabel.length() > 20) {
				valueLabel = valueLabel.substring(valueLabel.length() - 20);
			}
			
			buffer.append(' ' + valueLabel);
		}

		try {
			int fieldArg = SeqField.getNextNumber(label.name, getWriteDocument().getSelectionStartOffset(), null, getHost(), false);
			buffer.append(' ' + NumberingUtil.formatText(label.script, String.valueOf(fieldArg)));

		} catch (FieldException e) {
			e.printStackTrace();
		}

		headerField.setText(buffer.toString());

		pack();
	}

	/**
	 * Returns the paragraph style element for the caption style, or an empty string if none.
	 */
	private static String captionStyleXml(Style style) {
		// A missing caption style yields no pStyle element, so the inserted paragraph keeps its
		// default style.
		if (style == null) {
			return "";
		}
		return "<w:pStyle w:val=\"" + XmlEscaper.escape(style.getStyleId()) + "\" />";
	}
}
