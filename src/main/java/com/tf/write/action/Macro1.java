/*
 * Shows debugging details when the write.developerMode system property is true, and the About
 * dialog otherwise. The debug message holds the caret text wrapped at 150 characters, the layout
 * mode, and the view controller's current index with its name from selectionNames.
 */
package com.tf.write.action;

import com.tf.common.manager.ResourceManager;
import com.tf.common.util.AboutDialogs;
import com.tf.write.WriteAction;
import com.tf.write.text.xml.ViewController;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ModeType;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 매크로 동작을 처리하는 클래스
 *
 * 개발자 모드에서는 선택 영역의 디버깅 정보를, 그 외에는 About 창을 표시한다.
 */
public class Macro1 extends WriteAction {
	/**
	 * Looked up by the view controller's current index, so an entry's position is the index whose
	 * name gets printed.
	 */
	private final String selectionNames[] = { "SelectionNoSelection", "SelectionIP",
			"SelectionText", "SelectionColumn", "SelectionRow",
			"SelectionCell", "SelectionCellDrag", "SelectionFrame",
			"SelectionBlock", "SelectionInlineShape", "SelectionShape" };

	/**
	 * 문자열을 charPerLine 글자마다 줄바꿈한다.
	 */
	private String splitIntoLines(String text, int charPerLine) {
		String result = "";
		int i = 0;
		// Example: 320 characters at 150 per line. The loop appends 0–150 and 150–300, each
		// followed by a newline, and stops at i = 450. The tail 300–320 is then added after the
		// loop. Empty text yields an empty result.
		for (i = charPerLine; i < text.length(); i += charPerLine) {
			result += text.substring(i - charPerLine, i) + "\n";
		}
		result += text.substring(i - charPerLine, text.length());

		return result;
	}

	public void actionPerformed(ActionEvent je) {
		// Boolean.getBoolean reads a system property and is true only when it is set to "true".
		if (Boolean.getBoolean("write.developerMode")) {
			WriteEditorPane dt = findContainer(je).getCommandSet()
					.getEditor();

			ViewController caret = dt.getViewController();
			System.err.println("Caret : " + caret);
			String msg = "";

			msg = splitIntoLines(caret.toString(), 150);
			msg += "\n-----------------------------------------";
			ModeType storyType = dt.getLayoutMode();
			msg += "\nStoryType : " + storyType + " ("
					+ storyType + ")";

			msg += "\n-----------------------------------------";
			int selectionType = caret.getCurrentIndex();
			msg += "\nSelectionType : " + selectionType + " ("
					+ selectionNames[selectionType] + ")";

			JOptionPane.showMessageDialog(null, msg, "Selection Information",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			AboutDialogs.showAbout((Frame) findContainer(je), AboutDialogs
					.loadImage("com/tf/write/ui/image/about_write.jpg"),
					Color.BLACK, ResourceManager.getString("@@TFWRITE@@"));
		}
	}
}
