/*
 * Runs the insert or edit hyperlink dialog. The form is built from a template, and its three
 * panels collect a file or web address, a place in the current document, or an e-mail address with
 * a subject; the result is written into the document as a Hyperlink field. On construction,
 * initControls wires the controls, and loadExistingHyperlink parses any Hyperlink field under the
 * selection or caret to preselect a panel and refill the inputs. The linkMode field records which
 * panel is showing and drives both updateOkButton and applyHyperlink. The tree of top, headings
 * and bookmarks is built only on the first switch to the document panel. OK runs applyHyperlink,
 * which runs the FieldUnlink action, inserts the end mark, separator, code and begin mark around
 * the linked text, and closes the dialog.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.FileChooserDialog;
import com.tf.common.control.FileDialogFactory;
import com.tf.common.swing.IconLoader;
import com.tf.common.util.TFSystemUtil;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.WriteConstants;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.field.HeaderField;
import com.tf.write.field.HyperlinkField;
import com.tf.write.field.TextField2;
import com.tf.write.text.xml.Countable;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.Rangeable;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorKit;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.FieldUpdateAction;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.control.WImageButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog for inserting or editing a hyperlink.
 */
public class HyperlinkDialog2 extends ResourceDialog implements TreeSelectionListener {
    // Selecting one of the three types of link switches panels in the bottom
    // area of the dialog. Only one panel is visible at a time.

    // ---------------------------------------------------------------------
    // Members
    // ---------------------------------------------------------------------
    private JPanel existingFilePanel;
    private JPanel documentPanel;
    private JPanel emailPanel;

    /**
     * Holds the text the link shows. It is disabled and shows a placeholder message when the
     * document has a non-empty selection; in document mode it is filled from the chosen tree
     * entry.
     */
    private JTextField displayTextField;

    // existing file or new address
    private JTextField addressField;

    // the tree view
    private JTree documentTree;
    private JScrollPane documentScrollPane;
    /**
     * These tree nodes stay null until buildDocumentTree runs, which happens only when the
     * document panel is first selected.
     */
    private DefaultMutableTreeNode topNode;
    private DefaultMutableTreeNode headingsNode;
    private DefaultMutableTreeNode bookmarksNode;
    private DefaultMutableTreeNode documentRootNode;

    // dialog buttons
    private JButton okButton;
    private JButton cancelButton;

    // hyperlink type buttons
    private ButtonGroup linkTypeGroup;

    // email address panel
    private JTextField emailAddressField;
    private JTextField subjectField;
    private JList recentEmailList;

    // visible panel: 0 existing file, 1 this document, 2 e-mail
    private int linkMode = 0;

    // indicates that the display text field is being updated and the text field
    // should not be cleared when a new item is selected.
    private boolean updatingText = false;

    /**
     * A null value means no \o switch is written. It is set from an existing link's \o argument or
     * from the screen tip dialog.
     */
    private String screenTip = null;
    /**
     * Set when the selection or caret is on a Hyperlink field. It chooses the edit title instead
     * of the insert title.
     */
    private boolean editingExisting = false;

    // set once the document tree has been built
    boolean treeLoaded = false;

    /**
     * Prefix for bookmarks generated for heading targets, giving names such as the prefix followed
     * by the current counter value.
     */
    private static final String HYPERLINK_PREFIX = "_Hlt";
    /**
     * Anchor name written for the Top of document entry. When an existing link is loaded, this
     * name selects the top node.
     */
    private static final String TOP_TARGET = "_top";
    /**
     * Static, so one counter is shared by every dialog instance. It starts from the hash code of a
     * fresh Object and is incremented for each name newBookmarkName tries.
     */
    private static int bookmarkCounter = new Object().hashCode();

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    public HyperlinkDialog2(WriteHost host) {
        // The template path names the layout whose component IDs findComponent resolves in every
        // init method below.
        super(host, true, "com/tf/write/ui/dlg/template/DlgInsertHyperlink.ui",
                WriteResources2.getDialogResource());
        // Looks controls up by their IDs, so it must follow the super call that loads the
        // template.
        initControls();
    }

    // ---------------------------------------------------------------------
    // Public
    // ---------------------------------------------------------------------

    public static void show(WriteHost writeHost) {
        // Returns without showing anything when there is no host, command set or document. Every
        // later step reads the document through getWriteDocument.
        if (writeHost == null || writeHost.getCommandSet() == null
                || writeHost.getCommandSet().getDocument() == null) {
            return;
        }

        // A new dialog is built on each call, so tree and field state never carry over between
        // uses.
        HyperlinkDialog2 me = new HyperlinkDialog2(writeHost);
        me.display();
    }
    
    // ---------------------------------------------------------------------
    // Implementation
    // ---------------------------------------------------------------------

    private void display() {
        this.setVisible(true);
    }

    /**
     * The order matters. The panels must exist before loadExistingHyperlink fills their fields and
     * switches panels. loadExistingHyperlink may select a found field's range, which
     * updateDisplayTextState then reads. updateOkButton runs last so it sees the loaded values.
     */
    private void initControls() {
        // these are used throughout the dialog
        displayTextField = (JTextField) findComponent("IDC_TXT_DISPLAY_TEXT");
        // The key listener gets the dialog itself and reaches its private state through the static
        // accessors at the end of the class.
        displayTextField.setBorder(DialogTemplates.defaultLineBorder);
        displayTextField.addKeyListener(new DisplayTextKeyListener(this));

        okButton = (JButton) findComponent("IDC_BTN_OK");
        cancelButton = (JButton) findComponent("IDC_BTN_CANCEL");

        initLinkButtons();

        // set up panels
        initExistingFilePanel();
        initDocumentPanel();
        initEmailPanel();

        // the recent address list is hidden
        hideRecentEmail();

        // by default everything except the first panel is invisible
        documentPanel.setVisible(false);
        // Matches linkMode's initial 0, the existing file panel, which is also the button
        // preselected by initLinkButtons.
        emailPanel.setVisible(false);

        // get any already existing hyperlink
        loadExistingHyperlink();

        // initialize the display text field enabled/disabled state
        updateDisplayTextState();

        // initialize OK button
        updateOkButton();
    }

    /**
     * Decides whether the display text can be typed. A non-empty selection becomes the linked text
     * itself, so the field is locked and shows a message instead.
     */
    private void updateDisplayTextState() {
        WriteEditorPane ew = getWriteDocument();
        XMLDocument xmlDoc = (XMLDocument) ew.getDocumentModel();

        // disable the Text to display field if a custom selection is in place
        if (ew.getSelStart() != ew.getSelEnd()) {
            // Disabled and not editable. valueChanged checks isEditable, so tree picks will not
            // overwrite the placeholder message.
            displayTextField.setEnabled(false);
            displayTextField.setEditable(false);
            displayTextField.setBackground(existingFilePanel.getBackground());
            // The placeholder message replaces any text in the field while the field stays locked.
            displayTextField.setText(WriteResources2.getString("IDMS_HL_SELECTION_IN_DOCUMENT"));
        } else {
            displayTextField.setEnabled(true);
            displayTextField.setEditable(true);
            displayTextField.setBackground(Color.WHITE);
            // With only a caret, the field starts empty. applyHyperlink inserts whatever is typed
            // here as the linked text.
            displayTextField.setText("");
        }
    }

    /**
     * Sets up the three image buttons that choose the link type. Their clicks reach
     * actionPerformed and selectLinkType through their component IDs.
     */
    private void initLinkButtons() {
        JPanel linkToPanel = (JPanel) findComponent("IDC_PAN_LINK_TO");
        linkToPanel.setBorder(DialogTemplates.defaultLineBorder);

        linkTypeGroup = new ButtonGroup();

        WImageButton existingFileButton = (WImageButton) findComponent("IDC_BTN_EXISTING_FILE");
        existingFileButton.setIcon(IconLoader.getIcon(
                "/com/tf/write/ui/image/existing_file.png", this.getClass()));
        existingFileButton.setBorder(DialogTemplates.emptyCompoundBorder);
        existingFileButton.setBackground(linkToPanel.getBackground());
        existingFileButton.setToolTipText(WriteResources2.getString("IDMS_HL_EXISTING_FILE_TOOLTIP"));

        WImageButton documentButton = (WImageButton) findComponent("IDC_BTN_DOCUMENT");
        documentButton.setIcon(IconLoader.getIcon(
                "/com/tf/write/ui/image/this_document.png", this.getClass()));
        documentButton.setBorder(DialogTemplates.emptyCompoundBorder);
        documentButton.setBackground(linkToPanel.getBackground());
        documentButton.setToolTipText(WriteResources2.getString("IDMS_HL_THIS_DOCUMENT_TOOLTIP"));

        WImageButton emailButton = (WImageButton) findComponent("IDC_BTN_EMAIL");
        emailButton.setIcon(IconLoader.getIcon("/com/tf/write/ui/image/mail.png",
                this.getClass()));
        emailButton.setBorder(DialogTemplates.emptyCompoundBorder);
        emailButton.setBackground(linkToPanel.getBackground());
        emailButton.setToolTipText(WriteResources2.getString("IDMS_HL_EMAIL_TOOLTIP"));

        // The ButtonGroup keeps exactly one of the three buttons selected. loadExistingHyperlink
        // changes the selection through this group.
        linkTypeGroup.add(existingFileButton);
        linkTypeGroup.add(documentButton);
        linkTypeGroup.add(emailButton);

        // set initial state
        linkTypeGroup.setSelected(existingFileButton.getModel(), true);
    }

    /**
     * The address field is the only input for mode 0. It is editable so a typed URL or a path from
     * browseFile can be used.
     */
    private void initExistingFilePanel() {
        existingFilePanel = (JPanel) findComponent("IDC_PAN_EXISTING_FILE");

        addressField = (JTextField) findComponent("IDC_TXT_ADDRESS");
        addressField.setBorder(DialogTemplates.defaultLineBorder);
        addressField.setEditable(true);
        // The document listener gets the dialog and works through the static accessors.
        addressField.getDocument().addDocumentListener(new TextSyncListener(this));

        // The web and file buttons show only an icon and a tooltip. Their clicks go to openWebsite
        // and browseFile.
        JButton webButton = (JButton) findComponent("IDC_BTN_WEB");
        webButton.setText("");
        webButton.setToolTipText(WriteResources2.getString("IDMS_HL_WEB_TOOLTIP"));
        webButton.setIcon(IconLoader.getIcons(
                "/com/tf/write/ui/image/web.gif", this.getClass(), 18, 18)[0]);

        JButton fileButton = (JButton) findComponent("IDC_BTN_FILE");
        fileButton.setText("");
        fileButton.setToolTipText(WriteResources2.getString("IDMS_HL_FILE_TOOLTIP"));
        fileButton.setIcon(IconLoader.getIcons(
                "/com/tf/write/ui/image/file.png", this.getClass(), 18, 18)[0]);
    }

    /**
     * Prepares the scroll pane and white background for the tree. The tree itself is attached
     * later by buildDocumentTree.
     */
    private void initDocumentPanel() {
        documentPanel = (JPanel) findComponent("IDC_PAN_DOCUMENT");
        documentScrollPane = (JScrollPane) findComponent("IDC_SPN_DOCUMENT");
        documentScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        documentScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        documentScrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        JPanel subPanel = (JPanel) findComponent("IDC_SUBPAN_DOCUMENT");
        subPanel.setBackground(Color.WHITE);
    }

    /**
     * Wires the mode 2 inputs. The address field gets a key listener and the subject field gets a
     * document listener, and both are handed the dialog.
     */
    private void initEmailPanel() {
        emailPanel = (JPanel) findComponent("IDC_PAN_EMAIL");

        JScrollPane recentEmailPane = (JScrollPane) findComponent("IDC_SCP_RECENT_EMAIL");
        recentEmailPane.setBorder(DialogTemplates.defaultLineBorder);
        // The vertical scroll bar is always shown, but hideRecentEmail hides this pane in
        // initControls anyway.
        recentEmailPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        recentEmailPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        emailAddressField = (JTextField) findComponent("IDC_TXT_EMAIL_ADDRESS");
        emailAddressField.setBorder(DialogTemplates.defaultLineBorder);
        emailAddressField.addKeyListener(new MailtoKeyListener(this));

        subjectField = (JTextField) findComponent("IDC_TXT_SUBJECT");
        subjectField.setBorder(DialogTemplates.defaultLineBorder);
        subjectField.getDocument().addDocumentListener(new MailtoFieldListener(this));
    }

    /**
     * Hides both the recent address list and its label, so the list takes no part in the dialog.
     */
    private void hideRecentEmail() {
        ((JScrollPane) findComponent("IDC_SCP_RECENT_EMAIL")).setVisible(false);
        ((JLabel) findComponent("IDC_LBL_RECENT_EMAIL")).setVisible(false);
    }

    /**
     * Finds a Hyperlink field under the selection or caret. If one is found, the dialog switches
     * to edit mode and its controls are preset from the field's switches and first argument.
     */
    private void loadExistingHyperlink() {
        XMLDocument xmlDoc = (XMLDocument) getWriteDocument().getDocumentModel();
        Rangeable[] regions = getWriteDocument().getSelectedRegions();
        AbstractField hlField = null;

        // With selected regions, each region is walked run by run, and the search stops at the
        // first run that starts a Hyperlink field.
        if (regions != null && regions.length > 0) {
            // iterate through each selected region
            search:
            for (int i = 0; i < regions.length; ++i) {
                int start = regions[i].getStart();
                int end = regions[i].getEnd();
                // see if any of the text runs are a hyperlink
                while (start < end) {
                    // Gets the run element at the current offset, so the loop can jump to that
                    // run's end offset instead of stepping character by character.
                    Element element = xmlDoc.getElementAt(start, XML.Tag.R);
                    // Fields are looked up from the start of each run. A link that starts inside a
                    // run is only found if findFieldAt locates it from that run's start.
                    hlField = findFieldAt(start);
                    if (hlField != null && "Hyperlink".equalsIgnoreCase(hlField.getName())) {
                        editingExisting = true;
                        break search;
                    }
                    // Advances to the next run. For example, runs spanning 0 to 5 and 5 to 9 are
                    // tested at offsets 0 and 5, and the loop ends at 9 for a region that ends at
                    // 9.
                    start = element.getEndOffset();
                }
            }
        } else {
            // With no selected regions, only the caret position is tested.
            hlField = findFieldAt(getWriteDocument().getSelStart());
            if (hlField != null && "Hyperlink".equalsIgnoreCase(hlField.getName())) {
                // Selects the whole field, from its start to its end. updateDisplayTextState then
                // sees a non-empty selection and locks the display text.
                getWriteDocument().selectRange(hlField.getFieldStart(), hlField.getFieldEnd());
                editingExisting = true;
            }
        }

        // Everything after the title is only reached when a Hyperlink field was found, so hlField
        // is not null there.
        if (!editingExisting) {
            setTitle(WriteResources2.getString("IDMS_HL_TITLE_INSERT"));
        } else {
            setTitle(WriteResources2.getString("IDMS_HL_TITLE_EDIT"));
            if ("Hyperlink".equalsIgnoreCase(hlField.getName())) {
                // get Screen Tip, if any
                if (hlField.getSwitches().hasSwitch('o')) {
                    // The \o argument is the screen tip. A parse failure leaves screenTip null,
                    // and it is only asserted in debug builds.
                    FieldResult fr = hlField.getSwitches().getSwitch('o').getArgument();
                    if (fr != null) {
                        try {
                            screenTip = fr.getText(false);
                        } catch (FieldException fe) {
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                        }
                    }
                }

                // a location switch without arguments points into this document
                if (hlField.getSwitches().hasSwitch('l') && hlField.getArguments().size() == 0) {
                    // A \l switch with no plain argument means the link targets this document, so
                    // the bookmark name decides which tree node to select.
                    String targetBookmark = null;
                    // If the argument is missing or fails to parse, targetBookmark stays null and
                    // no panel switch happens.
                    FieldResult fr = hlField.getSwitches().getSwitch('l').getArgument();
                    if (fr != null) {
                        try {
                            targetBookmark = fr.getText(false);
                        } catch (FieldException fe) {
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                        }
                    }

                    // check if the bookmark refers to a document location
                    if (targetBookmark != null && targetBookmark.length() > 0) {
                        // Selects the document button first, then switches panels. selectLinkType
                        // builds the tree, so the nodes used below exist before they are read.
                        AbstractButton documentButton = (AbstractButton) findComponent("IDC_BTN_DOCUMENT");
                        linkTypeGroup.setSelected(documentButton.getModel(), true);
                        selectLinkType("IDC_BTN_DOCUMENT");

                        // check if the hyperlink has _top target first
                        if (targetBookmark.equals(TOP_TARGET)) {
                            // The top node is a direct child of the root, so its path has two
                            // elements.
                            TreePath topPath = new TreePath(new Object[] { documentRootNode, topNode });
                            documentTree.setSelectionPath(topPath);
                        } else {
                            // now figure out which node to select
                            BookmarkManager bookmarkManager = new BookmarkManager(getWriteDocument());
                            // A name not found among the document's bookmarks leaves the tree with
                            // no selection.
                            ListEntry bookmark = bookmarkManager.findBookmark(targetBookmark);
                            if (bookmark != null) {
                                // see if the bookmark points to a heading or its own thing
                                boolean found = false;
                                // Heading entries are checked first. The first heading whose start
                                // and end values bracket the bookmark's start is selected.
                                for (int i = 0; i < headingsNode.getChildCount(); i++) {
                                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) headingsNode.getChildAt(i);
                                    TargetEntry entry = (TargetEntry) node.getUserObject();
                                    // check if the bookmark falls inside of a heading
                                    if (bookmark.getStart() >= entry.start && bookmark.getStart() < entry.end) {
                                        // Heading paths have three elements: the root, the
                                        // headings group and the heading node.
                                        TreePath userPath = new TreePath(new Object[] { documentRootNode,
                                                headingsNode, node });
                                        documentTree.setSelectionPath(userPath);
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    // search for the bookmark in the list
                                    for (int i = 0; i < bookmarksNode.getChildCount(); i++) {
                                        // If no heading matched, the bookmark list is searched by
                                        // exact, case-sensitive name.
                                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) bookmarksNode
                                                .getChildAt(i);
                                        TargetEntry entry = (TargetEntry) node.getUserObject();
                                        // The first entry with that name is selected.
                                        if (entry.name.equals(targetBookmark)) {
                                            TreePath bookmarkPath = new TreePath(new Object[] { documentRootNode,
                                                    bookmarksNode, node });
                                            documentTree.setSelectionPath(bookmarkPath);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (hlField.getArguments().size() > 0) {
                    // Only the first plain argument is read as the address.
                    FieldResult fr = hlField.getArguments().get(0);
                    if (fr != null) {
                        // set the address/URL text
                        try {
                            String arg = fr.getText(false);
                            if (arg != null && arg.length() > 0) {
                                // The prefix test ignores case, so both "mailto:" and "MAILTO:"
                                // switch to the e-mail panel.
                                if (arg.regionMatches(true, 0, "mailto:", 0, "mailto:".length())) {
                                    // switch to mailto panel
                                    AbstractButton emailButton = (AbstractButton) findComponent("IDC_BTN_EMAIL");
                                    linkTypeGroup.setSelected(emailButton.getModel(), true);
                                    selectLinkType("IDC_BTN_EMAIL");

                                    // extract email address
                                    String emailAddr = HyperlinkField.getMailAddress(arg);
                                    emailAddressField.setText(emailAddr);

                                    // extract subject string
                                    String subject = HyperlinkField.getMailSubject(arg);
                                    // A link with no subject leaves the subject field empty.
                                    if (subject != null) {
                                        subjectField.setText(subject);
                                    }
                                } else {
                                    // URL or file name
                                    addressField.setText(arg);
                                }
                            }
                        } catch (FieldException fe) {
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Retrieves the given field if one is present at the given position.
     * 
     * @param position document offset of the field to retrieve
     * @return the field at that position or null if no field is present.
     */
    private AbstractField findFieldAt(int position) {
        // Resets the parser before each lookup. findFieldAt runs once per run in the loop above.
        FieldResult.resetParser();
        FieldPosition fieldPos = AbstractField.findFieldRangeAt(position,
                getWriteDocument());
        // A null range means no field covers the position.
        if (fieldPos != null) {
            try {
                FieldCursor tester = new FieldCursor(fieldPos, getWriteDocument());
                // Parses the field text under a cursor bounded by the found range. The result is
                // cast to AbstractField.
                AbstractField field = (AbstractField) FieldResult.parse(tester,
                        getHost(), null);
                // Every failure path returns null: no range, a null parse result, an XmlException
                // or a FieldException. Callers only need to test for null.
                if (field == null) {
                    return null;
                }
                return field;
            } catch (XmlException xe) {
                if (DebugFlags.DEBUG_ENABLED) {
                    xe.printStackTrace();
                }
                return null;
            } catch (FieldException fe) {
                if (DebugFlags.DEBUG_ENABLED) {
                    fe.printStackTrace();
                }
                return null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------
    // Event handlers
    // ---------------------------------------------------------------------

    public void valueChanged(TreeSelectionEvent ev) {
        // nothing selected
        if (ev.getNewLeadSelectionPath() == null) {
            // An empty selection still refreshes the OK button, which then goes disabled in mode
            // 1.
            updateOkButton();
            return;
        }

        // A path of length 1 is the root alone. In that case the display text is left unchanged
        // and only the OK state is refreshed.
        Object[] p = ev.getNewLeadSelectionPath().getPath();
        if (p.length > 1) {
            // The last path element is the clicked node.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) p[p.length - 1];
            Object userObject = node.getUserObject();

            // Only leaf entries, such as Top, a heading or a bookmark, carry a TargetEntry. Their
            // toString value becomes the display text.
            if (userObject instanceof TargetEntry) {
                // use the target's text as the display text
                if (displayTextField.isEditable() && !updatingText) {
                    displayTextField.setText(userObject.toString());
                }
            } else {
                // this is a parent node.
                if (displayTextField.isEditable() && !updatingText) {
                    // The group nodes hold plain strings, so choosing one clears the display text.
                    // The text is also left alone while it is locked or while updatingText is set.
                    displayTextField.setText("");
                }
            }
        }
        updateOkButton();
    }

    public void actionPerformed(ActionEvent ev) {
        // Every control is routed by its template ID, so a new button only needs an ID branch
        // here.
        String id = getComponentId(ev.getSource());

        // The three link type buttons share one handler that switches panels.
        if (id.equals("IDC_BTN_EXISTING_FILE") || id.equals("IDC_BTN_DOCUMENT") || id.equals("IDC_BTN_EMAIL")) {
            selectLinkType(id);
        } else if (id.equals("IDC_BTN_OK")) {
            applyHyperlink();
        } else if (id.equals("IDC_BTN_CANCEL")) {
            closeDialog();
        } else if (id.equals("IDC_BTN_WEB")) {
            openWebsite();
        } else if (id.equals("IDC_BTN_FILE")) {
            browseFile();
        } else if (id.equals("IDC_BTN_SCREEN_TIP")) {
            // The screen tip dialog receives the current tip, and whatever it returns replaces
            // screenTip.
            screenTip = ScreenTipDialog.showDialog(getHost(), screenTip);
        }
    }

    /**
     * Shows one panel, hides the other two, sets linkMode to match, moves focus to the panel's
     * main input and refreshes OK. An unknown ID changes nothing.
     */
    private void selectLinkType(String id) {
        if (id.equals("IDC_BTN_EXISTING_FILE")) {
            // hide all other panels and show the specified one
            existingFilePanel.setVisible(true);
            documentPanel.setVisible(false);
            emailPanel.setVisible(false);
            linkMode = 0;
            addressField.requestFocusInWindow();
            updateOkButton();
        } else if (id.equals("IDC_BTN_DOCUMENT")) {
            // hide all other panels and show the specified one
            existingFilePanel.setVisible(false);
            documentPanel.setVisible(true);

            // update the tree and selection
            buildDocumentTree();

            // Re-applies any existing tree selection after the tree is built.
            if (documentTree.getSelectionPath() != null) {
                documentTree.setSelectionPath(documentTree.getSelectionPath());
            }

            emailPanel.setVisible(false);
            // Mode 1 is set only after the tree exists, because updateOkButton reads documentTree
            // in this mode.
            linkMode = 1;
            documentTree.requestFocusInWindow();
            updateOkButton();
        } else if (id.equals("IDC_BTN_EMAIL")) {
            // hide all other panels and show the specified one
            existingFilePanel.setVisible(false);
            documentPanel.setVisible(false);
            emailPanel.setVisible(true);
            linkMode = 2;
            emailAddressField.requestFocusInWindow();
            updateOkButton();
        }
    }

    /**
     * OK is enabled only when the current mode has usable input. That is a non-empty address in
     * mode 0, a TargetEntry leaf in mode 1, and a non-empty e-mail address in mode 2.
     */
    private void updateOkButton() {
        boolean okActive = false;

        // update the OK button based on the link mode and the corresponding input state
        if (linkMode == 0) {
            // Any non-empty text counts, even spaces only. The address is not checked further.
            if (addressField.getText().length() > 0) {
                okActive = true;
            }
        } else if (linkMode == 1) {
            // A root or group selection keeps OK disabled, so applyHyperlink can cast the last
            // node's user object to TargetEntry.
            TreePath p = documentTree.getSelectionPath();
            if (p != null && p.getPath() != null) {
                Object[] node = p.getPath();
                if (node.length > 1) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode) node[node.length - 1];
                    if (n.getUserObject() instanceof TargetEntry) {
                        okActive = true;
                    }
                }
            }
        } else if (linkMode == 2) {
            if (emailAddressField.getText().length() > 0) {
                okActive = true;
            }
        }

        okButton.setEnabled(okActive);
    }

    // ---------------------------------------------------------------------
    // Document tree
    // ---------------------------------------------------------------------

    private void buildDocumentTree() {
        // Builds the tree only once per dialog. Repeating the build would add this dialog's
        // selection listener and mouse handler to the tree again.
        if (treeLoaded) {
            return;
        }
        treeLoaded = true;

        // root node
        documentRootNode = new DefaultMutableTreeNode(WriteResources2.getString("IDMS_HL_THIS_DOCUMENT"));

        // top of document
        topNode = new DefaultMutableTreeNode(new TargetEntry(
                WriteResources2.getString("IDMS_HL_TOP"), -1, -1, false));

        // headings
        headingsNode = new DefaultMutableTreeNode(WriteResources2.getString("IDMS_HL_HEADINGS"));

        // bookmarks
        bookmarksNode = new DefaultMutableTreeNode(WriteResources2.getString("IDMS_HL_BOOKMARKS"));

        // first add the top level structure (TOP, HEADINGS, & BOOKMARKS)
        documentRootNode.add(topNode);
        documentRootNode.add(headingsNode);
        documentRootNode.add(bookmarksNode);

        // insert headings node (first-pass)
        XMLDocument xmlDoc = (XMLDocument) getWriteDocument().getDocumentModel();
        
        // Walks the paragraph contexts of the document model looking for heading styles.
        XmlContext context = ((XMLDocument) getWriteDocument().getDocumentModel()).getContext(XML.Tag.P);
        // Nothing else in the loop changes the context, so ending the loop depends on reset.
        while (context.isOpen()) {
            // check if the paragraph is a heading
            Style p = (Style) context.getProperties().getValue(ElementProperties.RESOLVER_KEY);
            // The paragraph's style is read from the resolver property. A paragraph without a
            // style, or with a non-heading style, is skipped.
            if (p != null && ElementProperties.isHeadingStyle(p)) {
                // get the text of the heading
                String text = HeaderField.getText(context.getLevel(), context.getIndex(),
                        getHost());
                // Headings whose text is empty are left out of the tree.
                if (text.length() > 0) {
                    TargetEntry newEntry = new TargetEntry(text, 
                            context.getLevel(), context.getIndex(), false);
                    headingsNode.add(new DefaultMutableTreeNode(newEntry));
                }
            }
            // Moves the context on to the next paragraph.
            context.reset();
        }
        
        // get the bookmarks
        BookmarkManager bookmarkManager = new BookmarkManager(getWriteDocument());
        if (bookmarkManager != null) {
            // Each bookmark becomes a TargetEntry flagged as a bookmark. applyHyperlink then
            // reuses its name instead of creating a new one.
            Object[] list = bookmarkManager.getBookmarks(0, false);
            if (list != null) {
                // build tree
                for (int i = 0; i < list.length; ++i) {
                    ListEntry be = (ListEntry) list[i];
                    // Bookmark entries store the bookmark's start and end offsets, while heading
                    // entries store the context level and index.
                    TargetEntry newEntry = new TargetEntry(be.getName(), be.getStart(), 
                            be.getEnd(), true);
                    bookmarksNode.add(new DefaultMutableTreeNode(newEntry));
                }
            }
        }

        // create the editor tree control and populate with our document map
        documentTree = (JTree) findComponent("IDC_TREE_DOCUMENT");
        // The tree shows the entries without icons.
        documentTree.setCellRenderer(new IconlessTreeCellRenderer());
        // The model is replaced with the freshly built root, so old nodes are never shown.
        documentTree.setModel(new DefaultTreeModel(documentRootNode));
        // Single selection keeps the selection path to one node, which valueChanged and
        // updateOkButton assume.
        documentTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        documentTree.expandPath(new TreePath(documentRootNode));
        documentTree.addTreeSelectionListener(this);
        // The double-click handler gets the dialog and can apply the link through
        // applyHyperlinkFor.
        documentTree.addMouseListener(new TreeDoubleClickHandler(this));
    }

    // ---------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------

    private String newBookmarkName() {
        // Tries names made of the prefix and the counter until one is not an existing bookmark.
        // The counter moves on even for rejected names, so names are not reused within a run.
        BookmarkManager bookmarkManager = new BookmarkManager(getWriteDocument());
        String name;
        do {
            name = HYPERLINK_PREFIX + (bookmarkCounter++);
        } while (bookmarkManager.exists(name));
        return name;
    }

    /**
     * Rewrites the selection as a Hyperlink field inside one edit. The final order is: begin mark,
     * hidden code, separator (only if there is linked text), linked text, end mark. Each piece is
     * inserted before the one after it, and a marker is re-created after each insert to pin the
     * offset.
     */
    private void applyHyperlink() {
        XMLDocument xmlDoc = (XMLDocument) getWriteDocument().getDocumentModel();
        Countable start = null, end = null;
        try {
            // Markers are taken so the selection bounds follow the inserts made below.
            start = xmlDoc.createMarker(getWriteDocument().getSelStart());
            end = xmlDoc.createMarker(getWriteDocument().getSelEnd());
        } catch (XmlException xe) {
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
        }

        // remove any existing hyperlink field codes
        xmlDoc.beginEdit(start.getOffset());
        // Runs the editor's FieldUnlink action on the current selection before building the new
        // field.
        Action action = ((WriteEditorKit) getWriteDocument().getKit()).getAction("FieldUnlink");
        ActionEvent e = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUnlink");
        action.actionPerformed(e);

        // create field
        String address = "";
        String anchor = null;

        // Mode 0 uses the typed or browsed address as it stands. The field has no anchor in this
        // mode.
        if (linkMode == 0) {
            address = addressField.getText();
        } else if (linkMode == 1) {
            TreePath tp = documentTree.getSelectionPath();
            Object[] nodes = tp.getPath();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes[nodes.length - 1];
            TargetEntry docLocation = (TargetEntry) node.getUserObject();
            BookmarkManager bookmarkManager = new BookmarkManager(getWriteDocument());

            // check if the necessary bookmark must be created
            boolean addBookmark = false;
            // A start value of -1 marks the Top entry, which gets the top anchor name and a
            // bookmark at offset 0.
            if (docLocation.start == -1) {
                // top of document
                anchor = TOP_TARGET;
                addBookmark = true;
            } else {
                // check if the selection is a bookmark or heading
                if (docLocation.bookmark) {
                    // already have a bookmark
                    anchor = docLocation.name;
                } else {
                    // need to create a bookmark
                    anchor = newBookmarkName();
                    addBookmark = true;
                }
            }

            if (addBookmark) {
                // add the bookmark
                if (docLocation.start == -1) {
                    // Adds the top bookmark at 0 to 0. Selection markers sitting at offset 0 are
                    // then replaced by markers at offset 2.
                    bookmarkManager.addBookmark(anchor, 0, 0);
                    if (start.getOffset() == 0) {
                        try {
                            start = (xmlDoc.createMarker(2));
                        } catch (XmlException xe) {
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                        }
                    }
                    if (end.getOffset() == 0) {
                        try {
                            end = (xmlDoc.createMarker(2));
                        } catch (XmlException xe) {
                            if (DebugFlags.DEBUG_ENABLED) {
                                DebugFlags.assertCondition(false);
                            }
                        }
                    }
                } else {
                    // The new bookmark is placed at the entry's start value with zero length.
                    bookmarkManager.addBookmark(anchor, docLocation.start, docLocation.start);
                }
            }
        } else if (linkMode == 2) {
            address = emailAddressField.getText();

            // if the subject is filled in, append to the address with a ?
            if (subjectField.getText().length() > 0) {
                address += "?subject=" + subjectField.getText();
            }
        }

        // encode the address
        String docUrl = TextField2.encodeArgument(address);

        // build the instructions for the FIELD
        String instructions = " Hyperlink";
        // A document-only link has an empty address, so no quoted address is written, only the \l
        // switch.
        if (docUrl.length() > 0) {
            instructions += " \"" + docUrl + "\"";
        }

        // The tip is encoded like the address, but the anchor below is written as it stands.
        if (screenTip != null) {
            instructions += " \\o \"" + TextField2.encodeArgument(screenTip) + "\"";
        }

        // A typed address of a.doc with no tip or anchor gives the instructions ` Hyperlink "x" `
        // with a trailing space, where x is the encoded form of a.doc.
        if (anchor != null) {
            instructions += " \\l \"" + anchor + "\"";
        }

        instructions += " ";

        // styles for the linked text and the field parts
        Style hlStyle = xmlDoc.getStyleSheet().getStyle("Hyperlink");
        Style runStyle = xmlDoc.getStyleSheet().getStyle("Default Paragraph Font");

        // If a style is missing, an exception is built and printed, but the edit goes on. The
        // resolver is then only skipped for the linked text.
        if (hlStyle == null || runStyle == null) {
            Exception e2 = new Exception("있어야 하는 스타일이 없다. 이런 경우가 있어서는 안된다.");
            e2.printStackTrace();
        }

        // check if there is no text in the given range
        if (start.getOffset() == end.getOffset()) {
            String newText = displayTextField.getText();

            // insert the new text
            if (newText.length() > 0) {
                try {
                    // The offset is saved before the insert, and start is re-created there so it
                    // sits before the new text.
                    int tmp = start.getOffset();
                    xmlDoc.insertText(start.getOffset(), newText, null);
                    start = xmlDoc.createMarker(tmp);
                    // Only markers at offset 0 have end rebuilt after the text. For example, text
                    // Home inserted at 0 gives start 0 and end 4; at other offsets, end is relied
                    // on to follow the insert.
                    if (start.getOffset() == 0 && end.getOffset() == 0) {
                        end = (xmlDoc.createMarker(start.getOffset() + newText.length()));
                    }
                } catch (XmlException xe) {
                    xe.printStackTrace();
                }
            }
        }

        // generate formatting for linked text, if any
        if (start.getOffset() != end.getOffset()) {
            // The linked text is marked as a field run and styled Hyperlink. That happens only
            // when the range is not empty after the optional insert.
            StyleAttributes textFormatting = new StyleAttributes();
            ElementProperties.setFieldRun(textFormatting, true);

            if (hlStyle != null) {
                textFormatting.putAttribute(ElementProperties.RESOLVER_KEY, hlStyle);
            }
            xmlDoc.setTextAttributes(start.getOffset(), end.getOffset() - start.getOffset(), textFormatting, false, true);
        }

        // ///////// FIELDEND ////////
        // end marker after the linked text
        boolean noLinkedText = start.getOffset() == end.getOffset();
        // The field level is read at the link's start before any marks are added. It is used for
        // the new begin, separator and end marks.
        int fieldLevel = AbstractField.getFieldLevel(start.getOffset(), getWriteDocument());
        FieldInfo2 elementFlag = new FieldInfo2();
        // The mark type values used here are 0 for the begin mark, 1 for the separator and 2 for
        // the end mark, as set in the three sections.
        elementFlag.setType(2);

        StyleAttributes openTextFormatting = new StyleAttributes();
        ElementProperties.setFieldCode(openTextFormatting, true);
        ElementProperties.setFieldRun(openTextFormatting, true);
        ElementProperties.setElementFlag(openTextFormatting, elementFlag);
        ElementProperties.setFieldResult(openTextFormatting, false);
        ElementProperties.setFieldNestLevel(openTextFormatting, fieldLevel);
        ElementProperties.setFieldMarker(openTextFormatting, true);
        openTextFormatting.putAttribute(ElementProperties.RESOLVER_KEY, runStyle);

        try {
            // The end mark goes right after the linked text, before anything is inserted at the
            // start. That way the start offsets stay valid for the later inserts.
            int tmp = end.getOffset();
            xmlDoc.insertText(end.getOffset(), new String(XMLDocument.FIELD_END), null);
            // Re-created at the saved offset, end now points at the end mark character, which is
            // formatted as one character below.
            end = xmlDoc.createMarker(tmp);
            // without linked text the start, at the same offset, moved past the end mark: it goes
            // back before it, where the code and the begin mark go
            if (noLinkedText) start = xmlDoc.createMarker(tmp);
        } catch (XmlException xe) {
            xe.printStackTrace();
            return;
        }

        // Although it is named open, this formatting is the end mark's: it has type 2, the field
        // level and the marker flag.
        xmlDoc.setRunAttributes(end.getOffset(), 1, openTextFormatting, false);

        // raise the nesting level of fields inside the linked text
        Element e1;
        // Walks the runs between start and the end mark, one run at a time.
        for (int offset = start.getOffset(); offset < end.getOffset(); offset = e1.getEndOffset()) {
            e1 = xmlDoc.getElementAt(offset, XML.Tag.R);
            if (ElementProperties.isFieldRun(e1.getAttributes())) {
                FieldInfo2 fe1 = ElementProperties.getElementFlag(e1.getAttributes());
                // Every begin or end mark of an inner field has its nest level raised by one. For
                // example, an inner field at level 0 becomes level 1 inside the new link.
                if (fe1 != null && (fe1.getType() == 0 || fe1.getType() == 2)) {
                    int nestLevel = ElementProperties.getFieldNestLevel(e1.getAttributes());
                    StyleAttributes typeOpenTextFormatting = new StyleAttributes();
                    // Only the first character of each matching run is changed, which is the mark
                    // itself.
                    ElementProperties.setFieldNestLevel(typeOpenTextFormatting, nestLevel + 1);
                    xmlDoc.setRunAttributes(e1.getStartOffset(), 1, typeOpenTextFormatting, false);
                }
            }
        }

        // ///////// FIELDSEPARATOR ////////
        // separator between field code and linked text
        if (start.getOffset() != end.getOffset()) {
            FieldInfo2 elementFlag1 = new FieldInfo2();
            // The separator goes in only when there is linked text, between the code and that
            // text.
            elementFlag1.setType(1);

            StyleAttributes fieldSplitFormatting = new StyleAttributes();
            ElementProperties.setFieldRun(fieldSplitFormatting, true);
            ElementProperties.setElementFlag(fieldSplitFormatting, elementFlag1);
            ElementProperties.setFieldResult(fieldSplitFormatting, false);
            ElementProperties.setFieldNestLevel(fieldSplitFormatting, fieldLevel);
            fieldSplitFormatting.putAttribute(ElementProperties.RESOLVER_KEY, runStyle);

            try {
                // Start is re-created at the saved offset, so it points at the separator. The
                // field code below is then inserted ahead of it.
                int tmp = start.getOffset();
                xmlDoc.insertText(start.getOffset(), new String(XMLDocument.FIELD_SEPARATOR), null);

                // After this line, start marks the separator, not the linked text.
                start = xmlDoc.createMarker(tmp);
            } catch (XmlException xe) {
                xe.printStackTrace();
            }
            xmlDoc.setRunAttributes(start.getOffset(), 1, fieldSplitFormatting, false);
        }

        // ///////// FIELDCODE ////////
        // write hyperlink field code

        StyleAttributes fieldCode = new StyleAttributes();
        // The code is a field run that is not part of the result. Its visibility is set false so
        // only the result shows.
        fieldCode.putAttribute(ElementProperties.RESOLVER_KEY, runStyle);
        ElementProperties.setFieldCode(fieldCode, true);
        ElementProperties.setFieldRun(fieldCode, true);
        ElementProperties.setFieldResult(fieldCode, false);
        // the code is hidden, the field shows its result, as a field read or inserted as XML does
        ElementProperties.setVisible(fieldCode, false);
        Countable fieldStart;
        try {
            // The code is inserted at start, ahead of the separator or the end mark.
            int tmp = start.getOffset();
            xmlDoc.insertText(start.getOffset(), instructions, null);
            // fieldStart pins the first code character. The code's attributes are applied at that
            // position, and the begin mark goes in right before it.
            fieldStart = xmlDoc.createMarker(tmp);
        } catch (XmlException xe) {
            xe.printStackTrace();
            return;
        }

        // The formatting spans the exact length of the instruction string, including its leading
        // and trailing spaces.
        xmlDoc.setRunAttributes(fieldStart.getOffset(), instructions.length(), fieldCode, false);

        // ///////// FIELDBEGIN ////////
        // begin marker before the field code

        FieldInfo2 elementFlag2 = new FieldInfo2();
        // The begin mark is type 0. Its formatting variable is named for the end, but it marks the
        // start of the field.
        elementFlag2.setType(0);

        StyleAttributes fieldEndFormatting = new StyleAttributes();
        ElementProperties.setFieldCode(fieldEndFormatting, true);
        ElementProperties.setFieldRun(fieldEndFormatting, true);
        ElementProperties.setElementFlag(fieldEndFormatting, elementFlag2);
        ElementProperties.setFieldResult(fieldEndFormatting, false);
        ElementProperties.setFieldNestLevel(fieldEndFormatting, fieldLevel);
        ElementProperties.setFieldMarker(fieldEndFormatting, true);
        fieldEndFormatting.putAttribute(ElementProperties.RESOLVER_KEY, runStyle);

        try {
            // Inserted at the start of the code. fieldStart is then re-created at the same offset,
            // so it points at the begin mark itself.
            int tmp = fieldStart.getOffset();
            xmlDoc.insertText(fieldStart.getOffset(), new String(XMLDocument.FIELD_BEGIN), null);

            fieldStart = xmlDoc.createMarker(tmp);
        } catch (XmlException xe) {
            xe.printStackTrace();
        }
        // Formats exactly one character, the begin mark at fieldStart.
        xmlDoc.setRunAttributes(fieldStart.getOffset(), 1, fieldEndFormatting, false);

        // Without linked text the field is updated to produce its own result text before the edit
        // is closed.
        if (noLinkedText) {
            // With no linked text, the caret goes to the begin mark and the FieldUpdate action is
            // run, so the field creates its own result text inside the open edit.
            getWriteDocument().moveCaret(fieldStart.getOffset());

            // no linked text: update the field to produce its result
            javax.swing.Action action2 = ((WriteEditorKit) getWriteDocument().getKit()).getAction("FieldUpdate");
            ActionEvent e3 = new ActionEvent(getWriteDocument(), ActionEvent.ACTION_PERFORMED, "FieldUpdate");
            ((FieldUpdateAction) action2).setDocument(getHost());
            ((FieldUpdateAction) action2).updateFields(e3, false);
        }

        // Closes the edit opened at the link's start, after all inserts and attribute changes.
        xmlDoc.endEdit();

        // select new
        getWriteDocument().selectRange(fieldStart.getOffset(), end.getOffset() + 1);

        // done
        closeDialog();
    }

    /**
     * Opens a fixed web address in the system browser. Any failure is only printed.
     */
    private void openWebsite() {
        try {
            TFSystemUtil.openBrowser("http://www.office-suite.example");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens a load file chooser starting at the default directory, with the write filters and
     * filter index 1.
     */
    private void browseFile() {
        FileChooserDialog fd = FileDialogFactory.createDialog((Component) getHost(),
                WriteResources2.getString("IDMS_HL_LINK_TO_FILE"), FileDialog.LOAD);
        fd.setDirectory(WriteOptions.getDefaultDirectory());
        fd.setFilters(WriteConstants.FILE_FILTERS, 1);
        fd.setVisible(true);

        // A result of 0 with both a directory and a file name fills the address field. Any other
        // result leaves the field unchanged.
        if (fd.getResult() == 0) {
            if (fd.getDirectory() != null && fd.getFile() != null) {
                String tmp = fd.getDirectory();
                // A separator is added only when the directory lacks one. For example, directory
                // /docs and file a.doc give /docs, then the separator, then a.doc.
                if (!fd.getDirectory().endsWith(WriteConstants.FILE_SEPARATOR)) {
                    tmp += WriteConstants.FILE_SEPARATOR;
                }
                // Setting the text fires the address field's document listener registered in
                // initExistingFilePanel.
                addressField.setText(tmp + fd.getFile());
            }
        }
        // Focus returns to the address field whether or not a file was chosen.
        addressField.requestFocus();
    }

    // Accessors used by the helper classes of this dialog.

    static JTextField getEmailAddressField(HyperlinkDialog2 d) {
        return d.emailAddressField;
    }

    static JTextField getSubjectField(HyperlinkDialog2 d) {
        return d.subjectField;
    }

    static JTextField getAddressField(HyperlinkDialog2 d) {
        return d.addressField;
    }

    static JTextField getDisplayTextField(HyperlinkDialog2 d) {
        return d.displayTextField;
    }

    /**
     * The listener classes use this flag to keep valueChanged from overwriting display text they
     * are editing.
     */
    static boolean isUpdatingText(HyperlinkDialog2 d) {
        return d.updatingText;
    }

    static void setUpdatingText(HyperlinkDialog2 d, boolean b) {
        d.updatingText = b;
    }

    /**
     * Lets the listeners refresh OK after input changes, using the same rules as updateOkButton.
     */
    static void refreshOkButton(HyperlinkDialog2 d) {
        d.updateOkButton();
    }

    static JTree getDocumentTree(HyperlinkDialog2 d) {
        return d.documentTree;
    }

    /**
     * Applies the link from outside, as the tree double-click handler can. It runs the same
     * checks-free path as OK, so the caller must make sure a TargetEntry leaf is selected in mode
     * 1.
     */
    static void applyHyperlinkFor(HyperlinkDialog2 d) {
        d.applyHyperlink();
    }
}
