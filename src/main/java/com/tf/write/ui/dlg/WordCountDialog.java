/*
 * Modal statistics dialog that fills six labels with the page, word, character, character-only,
 * paragraph and line counts of the current document. init looks up the labels from the
 * DlgWordCount.ui template and colors the statistics heading blue. It then hides the footnote
 * option and the half-width and full-width panels, and computes the counts. updateCounts runs only
 * from init, so the figures are not refreshed while the dialog stays open.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.util.WordStats;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

// Shows page, word, character, paragraph and line counts of the document
public class WordCountDialog extends ControlDialog implements ControlListener {

    /**
     * Assigned in init; updateCounts needs them to be non-null, so the lookups must come before
     * the counting.
     */
    private JLabel pagesLabel, wordsLabel, charOnlyLabel, charactersLabel,
            parasLabel, linesLabel;

    public WordCountDialog(WriteHost mainFrame) {
        super(mainFrame, true, "com/tf/write/ui/dlg/template/DlgWordCount.ui",
                com.tf.write.ui.WriteResources2.getDialogResource());

        init();
    }

    public static void showDialog(WriteHost mainFrame) {
        (new WordCountDialog(mainFrame)).setVisible(true);
    }

    private void init() {
        pagesLabel = (JLabel) findComponent("IDC_LABEL_PAGES");
        wordsLabel = (JLabel) findComponent("IDC_LABEL_WORDS");
        charOnlyLabel = (JLabel) findComponent("IDC_LABEL_CHARACTER_ONLY");
        charactersLabel = (JLabel) findComponent("IDC_LABEL_CHARACTER");
        parasLabel = (JLabel) findComponent("IDC_LABEL_PARAS");
        linesLabel = (JLabel) findComponent("IDC_LABEL_LINES");
        findComponent("IDC_LBL_STATISTICS")
                .setForeground(Color.BLUE);
        hideUnusedComponents();
        updateCounts();
    }

    private void hideUnusedComponents() {
        findComponent("IDC_FOOTNOTE_INCUDE")
                .setVisible(false);
        findComponent("IDC_PAN_HALFWIDTH").setVisible(false);
        findComponent("IDC_PAN_FULLWIDTH").setVisible(false);

    }

    private void updateCounts() {
        WriteEditorPane pane = getWriteDocument();
        // Every WordStats call gets the same range array from the pane, so all six figures measure
        // the same ranges.
        Rangeable[] rangeables = pane.getRanges();

        // Each count is turned into label text by concatenating it with an empty string.
        pagesLabel.setText(WordStats.countPages(pane, rangeables) + "");
        wordsLabel.setText(WordStats.countWords(pane, rangeables) + "");
        charOnlyLabel.setText(WordStats.countCharactersOnly(pane, rangeables) + "");
        charactersLabel.setText(WordStats.countCharacters(pane, rangeables) + "");
        parasLabel.setText(WordStats.countParagraphs(pane, rangeables) + "");
        linesLabel.setText(WordStats.countLines(pane, rangeables) + "");
    }
}
