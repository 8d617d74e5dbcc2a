package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.common.manager.ResourceManager;
import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ZoomSelectDialog extends ResourceDialog implements DialogTemplates {

	/**
	 * zoom values for SpinControl
	 */
	private static final int[] ZOOM_PERCENTS = { 50, 100, 150, 200 };

	private static final double MAX_ZOOM = 500.0;

	private static final double MIN_ZOOM = 10.0;

	/**
	 * spin continol for viewer zoom
	 */
	private TFSpinControl spinControl;

	/**
	 * radio buttons for fast zoom selection
	 */
	private JRadioButton[] zoomButtons;

	/**
	 * radio button group of above buttons for automatic deselection
	 */
	private ButtonGroup zoomButtonGroup;

	/**
	 * used to deselect zoom buttons when spin value != zoom button value
	 */
	private JRadioButton customZoomButton;

	/**
	 * 원래 zoom 값, 확인 버튼을 눌렀을 때 zoom 값이 변경 되었는지 검사에 사용한다.
	 */
	private float previousZoom;

	public ZoomSelectDialog(WriteHost host) {
		// set parent and modality and create dailog using UI file
		super(host, true, "com/tf/write/ui/dlg/template/DlgZoomSelect.ui", WriteResources2.getDialogResource());

		initControls();
	}

	/**
	 * Display dialog
	 */
	public static void show(WriteHost host) {
		new ZoomSelectDialog(host).setVisible(true);
	}

	/**
	 * called when the spin value is changed
	 */
	public void onSpinChanged(ColorListener source) {
		// sync zoom radio buttons with the new spin value
		syncRadioButtons();
	}

	/**
	 * 버튼을 눌렀을때의 이벤트 처리
	 */
	public void actionPerformed(ActionEvent e) {
		String id = getComponentId(e.getSource());

		// The zoom percent is parsed from the id suffix after the last underscore. For example,
		// "IDC_ZOOM_150" gives 150.
		if (id.startsWith("IDC_ZOOM_")) {
			// set spin value that represented on button label
			int p = id.lastIndexOf('_');

			spinControl.setValue(Double.parseDouble(id.substring(p + 1)));

		} else if (id.equals("IDC_CANCEL")) {
			closeDialog();
		} else if (id.equals("IDC_OK")) {
			applyZoom();
		}
	}

	private void applyZoom() {
		// action for ok button clicked
		double percent = spinControl.getValue();

		// 입력된 수치가 치수 범위를 벗어난 경우
		if (percent < MIN_ZOOM || percent > MAX_ZOOM) {
			String title = ResourceManager.getString("@@TFWRITE@@");
			String message = WriteResources2.getString(
					"IDMS_DC_LINES_OUT_OF_BOUNDS").replaceAll("@@MIN@@",
					String.valueOf((int) MIN_ZOOM)).replaceAll("@@MAX@@",
					String.valueOf((int) MAX_ZOOM));

			DialogUtil.showMessageDialog(this, message, title, 2);

		} else {
			// 이전 값과 수치가 달라졌을 경우에만 배율을 변경하도록 한다.
			if (previousZoom != percent) {
				if (getWritePanel() != null) {
					getWritePanel().setZoom((int) percent);
				}
			}

			closeDialog();
		}
	}

	/**
	 * sync zoom radio buttons
	 */
	private void syncRadioButtons() {
		boolean selected = false;

		for (int index = 0; index < ZOOM_PERCENTS.length; ++index) {
			if (spinControl.getValue() == ZOOM_PERCENTS[index]) {
				// select a zoom button
				zoomButtons[index].setSelected(true);
				selected = true;
			}
		}

		// When no preset matches, the hidden dummy button is selected so that every visible radio
		// button is cleared.
		if (!selected) {
			// nothing selected by custom deselection
			zoomButtonGroup.setSelected(customZoomButton.getModel(), true);
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			closeDialog();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			applyZoom();
		}
	}

	/**
	 * init all controls of dialog
	 */
	private void initControls() {
		// create button group
		zoomButtonGroup = new ButtonGroup();

		// create buttons
		zoomButtons = new JRadioButton[ZOOM_PERCENTS.length];

		// setup spin control
		spinControl = (TFSpinControl) findComponent("IDC_PERCENT_SPIN");
		spinControl.setMinimum(MIN_ZOOM);
		spinControl.setMaximum(MAX_ZOOM);
		spinControl.setUnit("%");
		spinControl.setIntegerOnly(true);

		int index = 0;

		for (index = 0; index < ZOOM_PERCENTS.length; ++index) {
			// get button control from layout
			zoomButtons[index] = (JRadioButton) findComponent("IDC_ZOOM_"
					+ ZOOM_PERCENTS[index]);
			zoomButtons[index].addActionListener(this);

			// add buttons to group
			zoomButtonGroup.add(zoomButtons[index]);
		}

		// add dummy button for custom deselection
		customZoomButton = new JRadioButton();
		zoomButtonGroup.add(customZoomButton);

		// 최초 배율을 기억해 둔다.
		previousZoom = getWritePanel() == null || getWritePanel().getZoom() <= 0 ? 100
				: Math.round(getWritePanel().getZoom() * 100);

		spinControl.setValue(previousZoom);

		// sync zoom buttons
		syncRadioButtons();
	}
}
