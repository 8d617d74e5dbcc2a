/*
 * A dialog for inserting a table of contents, built from a UI template. The constructor configures
 * the template controls, hides the unused ones and packs the window. It then creates a
 * non-interactive preview editor that shares the editor's style set with its updates switched off,
 * and hands the dialog to a TocDialogController. Events, refreshes and OK are passed to the
 * controller only while mode is TYPE_OUTLINE, which is its initial value; the heading and page
 * cases do nothing. closeDialog switches style updates back on before closing.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;
import com.tf.common.control.event.ColorListener;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Table of contents, insert, dialog class.
 */

public class TableOfContentsDialog extends ControlDialog
{
    /**
     * Entry modes; only TYPE_OUTLINE has behaviour in the switches below.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_OUTLINE = 1;
    public static final int TYPE_HEADING = 2;
    public static final int TYPE_PAGE = 3;

    /**
     * Range applied to the show-levels spin in configureComponents.
     */
    public static final int MIN_LEVELS = 1;
    public static final int MAX_LEVELS = 9;
    public static final int DEFAULT_LEVELS = MIN_LEVELS;

    /**
     * A single static border instance is shared as the viewport border of both preview scroll
     * panes.
     */
    private static final Border viewportBorder = new LineBorder(Color.BLACK, 1);

    private int mode = TYPE_OUTLINE;
    private WriteEditorPane previewView;
    private TocDialogController tocController;

    private JPanel printPreviewPanel;
    private JScrollPane printPreviewScroll;

    public TableOfContentsDialog(WriteHost writeHost)
    {
        super(writeHost, true, "com/tf/write/ui/dlg/template/DlgIndexAndTables.ui", WriteResources2.getDialogResource());
        // Configuration runs inside the constructor, so the controller and preview exist before
        // the dialog is shown.
        initialize();
    }

    public static void showDialog(WriteHost writeHost)
    {
        TableOfContentsDialog dialog = new TableOfContentsDialog(writeHost);
        dialog.display();
    }

    private void display()
    {
        setVisible(true);
    }

    private void initialize()
    {
        configureComponents();
    }

    private void onShown()
    {
    }

    private void configureComponents()
    {
        // Configure components.

        // Separation line
        JComponent toContentsSeparation1 = findComponent("IDC_TOC_SEP1");
        // The template controls found here are used without null checks, so each ID must exist in
        // the template.
        toContentsSeparation1.setBackground(Color.GRAY);

        JComponent toContentsSeparation2 = findComponent("IDC_TOC_SEP2");
        toContentsSeparation2.setBackground(DialogTemplates.highlightColor);

        // Caption label for "General*" header
        JComponent toContentsGeneral = findComponent("IDC_TOC_LBL_GENERAL");
        toContentsGeneral.setForeground(Color.BLUE);

        printPreviewScroll = (JScrollPane)findComponent("IDC_TOC_SCP_PRINT_PREVIEW");
        printPreviewScroll.setBorder(DialogTemplates.emptyCompoundBorder);
        // The previews scroll only vertically; no horizontal bar is ever shown.
        printPreviewScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        printPreviewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        printPreviewScroll.setViewportBorder(viewportBorder);

        printPreviewPanel = (JPanel)findComponent("IDC_TOC_PAN_PRINT_PREVIEW");

        JScrollPane webPreviewScroll = (JScrollPane)findComponent("IDC_TOC_SCP_WEB_PREVIEW");
        webPreviewScroll.setBorder(DialogTemplates.emptyCompoundBorder);
        webPreviewScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        webPreviewScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        webPreviewScroll.setViewportBorder(viewportBorder);

        JComboBox<String> tabLeaderCb = (JComboBox<String>)findComponent("IDC_TOC_CMB_TAB_LEADER");
        tabLeaderCb.setBorder(DialogTemplates.defaultLineBorder);
        // The tab leader choices come from the IDMS_IT_TAB_LEADERS resource strings; entry 1 is
        // selected near the end of configureComponents.
        tabLeaderCb.setModel(new DefaultComboBoxModel<String>(WriteResources2.getStrings("IDMS_IT_TAB_LEADERS")));

        JComboBox<String> formatCb = (JComboBox<String>)findComponent("IDC_TOC_CMB_FORMATS");
        formatCb.setBorder(DialogTemplates.defaultLineBorder);
        formatCb.setModel(new DefaultComboBoxModel<String>(WriteResources2.getStrings("IDMS_IT_TOC_FORMATS")));

        // Hide controls of the template that are not used
        hideUnusedControls();

        // pack runs before the preview editor is added, so the editor does not affect the computed
        // dialog size.
        pack();

        // Preview pane
        previewView = new WriteEditorPane(true);
        previewView.setFocusable(false);
        previewView.setInteractive(false);

        // Share the editor's document styles with the preview
        ((XMLDocument)( previewView.getTextDocument() ) ).setStyles(
        		((XMLDocument)( getWriteDocument().getTextDocument())).getStyles());

        ( (XMLDocument) ( previewView.getTextDocument() )).getStyles().setUpdatesEnabled(false);

        // At this point the preview document uses the editor's style set with updates off; only
        // closeDialog turns them back on.
        tocController = new TocDialogController(this);

        printPreviewPanel.setLayout(new BorderLayout());
        printPreviewPanel.add(previewView, BorderLayout.CENTER);

        // The show-levels spin is limited to MIN_LEVELS–MAX_LEVELS (1 to 9) and starts at 3;
        // applyRange runs after the limits and value are set.
        TFSpinControl spin = (TFSpinControl)findComponent("IDC_TOC_SPN_SHOW_LEVELS");
        spin.setBorder(DialogTemplates.defaultLineBorder);
        spin.setMinimum(MIN_LEVELS);
        spin.setMaximum(MAX_LEVELS);
        spin.setStep(1);
        spin.setValue(3);
        spin.applyRange();

        // Show page numbers, right-align them and include outline levels are checked by default.
        this.setChecked("IDC_TOC_CHK_SHOW_PAGE", true);
        this.setChecked("IDC_TOC_CHK_RIGHT_ALIGN_PAGE", true);
        this.setChecked("IDC_TOC_CHK_INCLUDE_OUTLINE", true);

        tabLeaderCb.setSelectedIndex(1);

        // Auto update is turned on last, after every default control value has been set.
        tocController.setAutoUpdate(true);
    }

    private void beforeShow()
    {
    }

    private void afterShow()
    {

    }

    /**
     * Each of these template components is looked up and hidden; a missing ID would cause a
     * NullPointerException.
     */
    private void hideUnusedControls()
    {
        JComponent maybeSeparation = findComponent("IDC_TOC_SEP");
        maybeSeparation.setVisible(false);

        JComponent webPreviewPanel = findComponent("IDC_TOC_WEB_PREVIEW");
        webPreviewPanel.setVisible(false);

        JComponent outliningToolbar = findComponent("IDC_TOC_BTN_OUTLINING_TOOLBAR");
        outliningToolbar.setVisible(false);

        // Others
        JComponent label = findComponent("IDC_TOC_LBL_FORMATS");
        label.setVisible(false);

        JComponent combo = findComponent("IDC_TOC_CMB_FORMATS");
        combo.setVisible(false);

        JComponent btn = findComponent("IDC_TOC_BTN_OPTIONS");
        btn.setVisible(false);
    }


    /**
     * Modify opens the style dialog for this dialog, OK inserts through apply, and Cancel closes.
     * The event is not passed on to the superclass.
     */
    public void actionPerformed(ActionEvent event)
    {
        String cid = this.getComponentId(event.getSource());

        if (cid.equals("IDC_TOC_BTN_MODIFY"))
        {
           IndexAndTablesStyleDialog.show(getOwnerWindow(), 1, this);
        }
        else if (cid.equals("IDC_BTN_OK"))
        {
            apply();
        }
        else if (cid.equals("IDC_BTN_CANCEL"))
        {
            closeDialog();
        }
    }

    /**
     * In outline mode the controller rebuilds the preview; the other modes do nothing.
     */
    public void refresh()
    {
        switch (mode)
        {
            case TYPE_OUTLINE:
                TocDialogController.refreshPreview(tocController);
                break;
            case TYPE_HEADING:
            case TYPE_PAGE:
                break;
        }
    }

    /**
     * The dialog closes after the switch in every mode, even when nothing was inserted.
     */
    private void apply()
    {
        switch (mode)
        {
            case TYPE_OUTLINE:
                tocController.insertToc();
                break;
            case TYPE_HEADING:
            case TYPE_PAGE:
                break;
        }
        closeDialog();
    }

    /**
     * Item and spin events go only to the controller, and only in outline mode.
     */
    public void itemStateChanged(ItemEvent event)
    {
        switch (mode)
        {
            case TYPE_OUTLINE:
                tocController.onItemStateChanged(event);
                break;
            case TYPE_HEADING:
            case TYPE_PAGE:
                break;
        }
    }

    public void onSpinChanged(ColorListener event)
    {
        switch (mode)
        {
            case TYPE_OUTLINE:
                tocController.onSpinChanged(event);
                break;
            case TYPE_HEADING:
            case TYPE_PAGE:
                break;
        }
    }

	/**
	 * Does the same as refresh for outline mode and has no TYPE_PAGE case.
	 */
	public void reloadPreview()
	{
		switch (mode)
		{
		    case TYPE_OUTLINE:
			    TocDialogController.refreshPreview(tocController);
			    break;
		    case TYPE_HEADING:
			    break;
		}
	}

	/**
	 * Turns style updates back on for the style set shared with the editor, which
	 * configureComponents disabled, and then closes.
	 */
	@Override
    public void closeDialog()
	{
	    ((XMLDocument)previewView.getTextDocument()).getStyles().setUpdatesEnabled(true);
	    super.closeDialog();
	}

    /**
     * The window close button goes through closeDialog, so style updates are turned back on there
     * too.
     */
    @Override
    public void windowClosing(WindowEvent event)
    {
        this.closeDialog();
    }

    /**
     * These static accessors give other classes in the package access to the preview editor, its
     * panel and its scroll pane.
     */
    static WriteEditorPane getPreviewView(TableOfContentsDialog d){return d.previewView;}

    static JPanel getPrintPreviewPanel(TableOfContentsDialog d){return d.printPreviewPanel;}

    static JScrollPane getPrintPreviewScroll(TableOfContentsDialog d){return d.printPreviewScroll;}
}
