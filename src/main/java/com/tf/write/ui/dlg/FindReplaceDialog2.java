/*
 * Runs the find, replace and go-to dialog for one WriteHost's document, keeping one cached dialog
 * per host and sharing the search history across all of them. Button and list events go through
 * the find*, replace* and goTo* methods. Searches read text through pooled CharArrayIterators and
 * TextSearcher. Edits go through the XMLDocument begin/end edit calls, and the caret, selection
 * and highlights go through the write document. A search run has state that the find methods
 * share: anchorOffset, matchIndex, wrapped, lastSearchText and dirty. resetSearchState starts a
 * new run whenever the search text changes or dirty is false. Option flags live in a
 * FindOptionsManager and are saved after each search and restored on every tab selection.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.common.util.Environment;
import com.tf.write.FeatureFlags;
import com.tf.write.WriteHost;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.AbstractField;
import com.tf.write.field.FieldCursor;
import com.tf.write.field.FieldPosition;
import com.tf.write.field.FieldResult;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlContext;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.IteratorPool;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.Countable;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.PaintableView;
import com.tf.write.text.xml.Span;
import com.tf.write.text.xml.HighlightPainter;
import com.tf.write.text.xml.XorSelectionPainter;
import com.tf.write.text.xml.event.SelectionEvent;
import com.tf.write.text.xml.event.ViewListener;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.ui.WriteResources2;
import com.tf.write.util.MessageDialogs;
import com.tf.write.WriteOptions;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Find, replace and go-to dialog.
 */
public final class FindReplaceDialog2 extends ControlDialog implements ControlListener, 
	ChangeListener, ViewListener, WindowFocusListener, ListSelectionListener {

	/**
	 * Public tab numbers that callers pass to showDialog. selectTab also uses them directly as the
	 * tabbed pane index, and activeTab and pendingTab hold them.
	 */
	public static final int TAB_FIND = 0;
	public static final int TAB_REPLACE = 1;
	public static final int TAB_GOTO = 2;
	
	/**
	 * Tabbed pane indexes that stateChanged compares with getSelectedIndex() to decide which tab
	 * became active.
	 */
	private static final int TAB_FIND_ID = 0;
	private static final int TAB_REPLACE_ID = 1;
	private static final int TAB_GOTO_ID = 2;
	
	/**
	 * Marks "no tab" in pendingTab and activeTab, and an anchorOffset not yet set by
	 * resetSearchState.
	 */
	private static final int NONE = -1;

	private static final Color LABEL_COLOR = new Color(0x46D5);
	private static final Color SEPARATOR_COLOR = new Color(0xD0D0BF);

	/** single instance holder */
	private static FindReplaceDialog2 instance = null;
	
	/**
	 * Dialogs already created, at most one per WriteHost. findOrCreate matches them by
	 * getParent(), and nothing here removes an entry, so each host reuses its dialog for later
	 * opens.
	 */
	private static ArrayList dialogs = new ArrayList();
	
	/**
	 * More/Less state shared by the Find and Replace tabs. The Go To tab collapses the panels
	 * without changing it, so going back to Find or Replace restores the earlier size.
	 */
	private boolean expanded = false;
	
	/**
	 * Recent search strings, newest first, capped at 7 by rememberSearch. It is static, so every
	 * dialog shows the same history.
	 */
	private static Vector recentFindStrings;
	static {
		recentFindStrings = new Vector(7);
	}
	
	private static Vector recentReplaceStrings;
	static {
		recentReplaceStrings = new Vector(7);
	}

	/**
	 * Set from outside through setPendingTab to the tab whose Find What text was edited. When the
	 * other find tab is shown, stateChanged copies that text across and resets this to NONE.
	 */
	private int pendingTab = NONE;	// none of TAB_XX
	/**
	 * Tab currently shown. It decides which Find What combo findNext, replace and replaceAll read,
	 * and whether the Highlight All branch of findNext applies.
	 */
	private int activeTab = NONE; 	// none of TAB_XX
	/**
	 * Holds the search flags (direction, highlight all and matching options). Only
	 * FindOptionsManager's static helpers read, change, save and restore them.
	 */
	private FindOptionsManager searchOptions = null;
	/**
	 * Document offset where the current search run began. resetSearchState sets it to the
	 * selection start, and the final done message moves the caret back here. replace shifts it
	 * when a replacement before it changes the text length.
	 */
	private int anchorOffset = NONE;
	/**
	 * Text read from the active Find What combo by the last find, replace or replace-all call.
	 */
	private String searchText = null;
	/**
	 * searchText as it was at the last reset. A different searchText makes the next find start a
	 * new run.
	 */
	private String lastSearchText = null;
	/**
	 * Set by selectMatch after Highlight All places the caret. While it is true, selectionChanged
	 * removes the highlights and clears it.
	 */
	private boolean selectionChanging = false;
	/**
	 * Set by setCaret and setSelectionEnd, cleared by selectionChanged. The find methods start a
	 * new run when it is false, and replace only replaces the selection while it is true.
	 */
	private boolean dirty = false;

	/**
	 * Go To list labels, read by list row index through getType, getText and getId.
	 */
	private GoToTargetLabels gotoTargets;
    /**
     * Items returned by PaintableView.createItem for each highlighted match. flushHighlights
     * releases them and empties the vector, and selectionFindAll reuses them as Span ranges to
     * search within.
     */
    private Vector highlights = new Vector();
    /**
     * Value from the selection's getState() taken at construction. windowLostFocus passes it back
     * to setMode.
     */
    private int savedState;

	/**
	 * UI template, chosen once when the class loads from FeatureFlags.MAC.
	 */
	private static String TEMPLATE_PATH = FeatureFlags.MAC? 
			"com/tf/write/ui/dlg/template/DlgFindReplace_MAC.ui" : "com/tf/write/ui/dlg/template/DlgFindReplace.ui"; 
			
	/**
	 * Number of matches found in the current run. When it is 0, the "no match at all" message and
	 * the first-match wording of the wrap prompts are chosen. It is reset together with wrapped.
	 */
	private int matchIndex = 0;
	/**
	 * True once the run has wrapped past the end or the start. Another failure then ends the run
	 * with a message instead of asking to wrap again.
	 */
	private boolean wrapped = false;

	public FindReplaceDialog2(WriteHost h) {
		super(h, false, TEMPLATE_PATH, WriteResources2.getDialogResource());
        // The selection state is read before initialize so that windowLostFocus can restore it
        // later.
        savedState = getWriteDocument().getSelection().getState();
		initialize();
	}

	/**
	 * Reuses the host's dialog when one exists, keeps it in instance for getInstance, and opens it
	 * on defaultTab, which must be one of the TAB_ constants.
	 */
	public static void showDialog(WriteHost h, int defaultTab) {
		instance = findOrCreate(h);
		instance.open(defaultTab);
	}
	
	/**
	 * Linear scan of dialogs by parent. A new dialog is built and stored only when no existing one
	 * belongs to h.
	 */
	private static FindReplaceDialog2 findOrCreate(WriteHost h) {
		// find a dialog for the given WriteHost/Document first
		for (int i=0; i<dialogs.size(); ++i) {
			if (((FindReplaceDialog2)dialogs.get(i)).getParent().equals(h))
				return (FindReplaceDialog2)dialogs.get(i);
		}
		FindReplaceDialog2 dlg = new FindReplaceDialog2(h);
		dialogs.add(dlg);
		return dlg;
	}
	
	// for WindowFocusListener
	public void windowGainedFocus(WindowEvent e) {
		// While the dialog has focus, the document selection is marked focused and switched to
		// mode 0. windowLostFocus switches it back to savedState.
		if (getWriteDocument() != null) {
		    getWriteDocument().getSelection().setFocused(true);
	        getWriteDocument().getSelection().setMode(0);
	        // Without an open document the dialog closes instead of refreshing.
	        if (getWriteHost().getCommandSet() == null || getWriteHost().getCommandSet().getDocument() == null) {
	            closeDialog();
	            return;
	        }
	        // The scope combo and history are rebuilt because the selection and the shared history
	        // may have changed while another window had focus.
	        refreshHighlightOptions();
			refreshSearchHistory();
		} else {
		    // Without a write document, the dialog only hides and is not closed.
		    hideDialog();
		}
	}

	public void windowLostFocus(WindowEvent e) {
		if (getWriteDocument() != null) {
		    // Gives back the selection mode saved in the constructor before the dialog loses
		    // focus.
		    getWriteDocument().getSelection().setMode(savedState);
		    if (getWriteHost().getCommandSet() == null || getWriteHost().getCommandSet().getDocument() == null) {
		        closeDialog();
		        return;
		    }
		    refreshHighlightOptions();
		} else {
		    hideDialog();
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		// The Find and Replace tabs each have their own copy of several buttons (ids ending in 2).
		// Each pair goes to the same handler, which reads activeTab to tell the two apart.
		String id = getComponentId(e.getSource());
		if (id.equalsIgnoreCase("IDC_BTN_MORE_LESS") 
				|| id.equalsIgnoreCase("IDC_BTN_MORE_LESS2")) {
			expanded = !expanded;
			setMoreOptions(expanded);
		} else if (id.equalsIgnoreCase("IDC_BTN_CANCEL") 
				|| id.equalsIgnoreCase("IDC_BTN_CANCEL2") 
				|| id.equalsIgnoreCase("IDC_CLOSE") 
				|| id.equalsIgnoreCase("IDC_BTN_GOTO_CLOSE")) {
			hideDialog();
		} else if (id.equalsIgnoreCase("IDC_BTN_FIND_NEXT") 
				|| id.equalsIgnoreCase("IDC_BTN_FIND_NEXT2")) {
			findNext();
		} else if (id.equalsIgnoreCase("IDC_BTN_REPLACE")) {
			replace();
		} else if (id.equalsIgnoreCase("IDC_BTN_REPLACE_ALL")) {
			replaceAll();
		} else if (id.equalsIgnoreCase("IDC_BTN_GOTO_PREVIOUS")) {
			// The Previous button passes 13 and Next passes 12. The goTo helpers test for 13, and
			// goToPage and goToSection also test for 12.
			goTo(13);
		} else if (id.equalsIgnoreCase("IDC_BTN_GOTO_NEXT")) {
			goTo(12);
		} 
		
	}

	public void windowClosing(WindowEvent e) {
		hideDialog();
	}

	public void itemStateChanged(ItemEvent e) {
		String id = getComponentId(e.getSource());
		// Every checkbox or combo change is forwarded to the options manager by component id. The
		// match count label is cleared because it may no longer apply.
		FindOptionsManager.dispatchOptionChange(searchOptions, id);
		clearReport();
		
		if (id.equalsIgnoreCase("IDC_CMB_SEARCH") || id.equalsIgnoreCase("IDC_CMB_SEARCH2")) {
			// search direction changed, reset search state 
			resetSearchState();
		}
	}
	
	public void valueChanged(ListSelectionEvent e) {
		String id = getComponentId(e.getSource());
		if (id.equalsIgnoreCase("IDC_LST_GO_TO_WHAT")) {
			// Type 0 targets take a number typed into the text field, and type 1 targets take a
			// name from the editable combo. In each case the %% in the label resource is replaced
			// with the target's text.
			int s = ((JList)e.getSource()).getSelectedIndex();
			if (gotoTargets.getType(s) == 0) {
				setControlText("IDC_LBL_GOTO_ENTER_SOMETHING", 
						WriteResources2.getString("IDMS_FRG_ENTER_NUMBER").replaceAll("%%", 
								gotoTargets.getText(s)));
				findComponent("IDC_TXT_GOTO_INPUT").setVisible(true);
				findComponent("IDC_CMB_GOTO_INPUT").setVisible(false);
				setControlText("IDC_TXT_GOTO_INPUT", "");
				setControlText("IDC_TXT_GOTO_HELP", WriteResources2.getString("IDMS_FRG_HELP1"));
			} 
			else if (gotoTargets.getType(s) == 1) {
				setControlText("IDC_LBL_GOTO_ENTER_SOMETHING", 
						WriteResources2.getString("IDMS_FRG_ENTER_NAME").replaceAll("%%", 
						gotoTargets.getText(s)));
				findComponent("IDC_TXT_GOTO_INPUT").setVisible(false);
				findComponent("IDC_CMB_GOTO_INPUT").setVisible(true);
				((JTextField)((JComboBox)findComponent("IDC_CMB_GOTO_INPUT")).getEditor().getEditorComponent()).setText("");
				setControlText("IDC_TXT_GOTO_HELP", "");
				// Loads the combo's choices for the newly selected name-type target.
				updateGotoInputModel();
			}
			// bookmarks have no previous, the next button becomes 'go to'
			if (gotoTargets.getId(s).equals("bookmark")) {
				((Component)findComponent("IDC_BTN_GOTO_PREVIOUS")).setEnabled(false);
				((JButton)findComponent("IDC_BTN_GOTO_NEXT")).setText(WriteResources2.getString("IDMS_GOTO"));
			} else {
				((Component)findComponent("IDC_BTN_GOTO_PREVIOUS")).setEnabled(true);
				((JButton)findComponent("IDC_BTN_GOTO_NEXT")).setText(WriteResources2.getString("IDMS_NEXT"));
			}
		} 
	}
	
	/**
	 * Rebuilds the Go To name combo for the selected target. Bookmarks come from a fresh
	 * BookmarkManager (WriteOptions.hiddenBookmarks is passed along), fields come from
	 * AbstractField's sorted symbols, and any other target gets an empty model.
	 */
	private void updateGotoInputModel() {
		int s = getListSelectedIndex("IDC_LST_GO_TO_WHAT");
		String id = gotoTargets.getId(s);
		if (id.equals("bookmark")) {
			// load bookmarks:
			JComboBox box = ((JComboBox)findComponent("IDC_CMB_GOTO_INPUT"));
			BookmarkManager bookmarkManager = new BookmarkManager(getWriteDocument());
			box.setModel(new DefaultComboBoxModel(bookmarkManager.getBookmarks(0, WriteOptions.hiddenBookmarks)));
		} else if (id.equals("field")) {
			// load fields:
			JComboBox box = ((JComboBox)findComponent("IDC_CMB_GOTO_INPUT"));
			// With 3 symbols, aux has 5 entries: the "any field" label at 0, the symbols at 1 to
			// 3, and "" at 4.
			Object[] fields = AbstractField.getSortedSymbols();
			Object[] aux = new Object[fields.length + 2];
			aux[0] = WriteResources2.getString("IDMS_FRG_GO_TO_ANY_FIELD");
			
			// the list ends with an empty entry
			aux[aux.length-1] = "";
			System.arraycopy(fields, 0, aux, 1, fields.length);
			
			box.setModel(new DefaultComboBoxModel(aux));
			box.setMaximumRowCount(5);
		} else {
			((JComboBox)findComponent("IDC_CMB_GOTO_INPUT")).setModel(new DefaultComboBoxModel());
		}
	}


	// for ChangeListener
	public void stateChanged(ChangeEvent e) {
		// Only the tabbed pane's events matter here. Each branch records activeTab, sets the panel
		// size, makes that tab's main button the Enter default and puts focus in its input.
		String id = getComponentId(e.getSource());
		if (id.equalsIgnoreCase("IDC_TABBEDPANE")) {
			JTabbedPane tp = (JTabbedPane)findComponent("IDC_TABBEDPANE");
			if (tp.getSelectedIndex() == TAB_FIND_ID) {
				activeTab = TAB_FIND;
				setMoreOptions(expanded);
				// The default button lets Enter run Find Next on this tab.
				getRootPane().setDefaultButton((JButton)findComponent("IDC_BTN_FIND_NEXT"));
				((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).grabFocus();
				// sync 'find what's
				if (pendingTab == TAB_REPLACE)
					{ syncFindFields(TAB_REPLACE, TAB_FIND); pendingTab = NONE; }
				// select the 'Find What' field's text
				((JTextComponent)((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).getEditor().getEditorComponent()).selectAll();
			}
			else if (tp.getSelectedIndex() == TAB_REPLACE_ID) {
				// Mirrors the Find branch with the tab-2 controls. Text typed on the Find tab is
				// copied into this tab's Find What field.
				activeTab = TAB_REPLACE;
				setMoreOptions(expanded);
				getRootPane().setDefaultButton((JButton)findComponent("IDC_BTN_FIND_NEXT2"));
				((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).grabFocus();
				// sync 'find what's
				if (pendingTab == TAB_FIND)
					{ syncFindFields(TAB_FIND, TAB_REPLACE); pendingTab = NONE; }
				// select the 'Find What' field's text
				((JTextComponent)((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).getEditor().getEditorComponent()).selectAll();
			}
			else if (tp.getSelectedIndex() == TAB_GOTO_ID) {
				activeTab = TAB_GOTO;
				// Go To never shows the More panels, but expanded keeps its value for the other
				// tabs.
				setMoreOptions(false);
				getRootPane().setDefaultButton((JButton)findComponent("IDC_BTN_GOTO_NEXT"));
				// deferred until pending events are processed
				SwingUtilities.invokeLater(new GotoFocusTask(this));
			}
			// reset report text to empty
			clearReport();
			// On Windows a select-all of the Find What text is also queued, so that it runs after
			// the focus changes queued above.
			if (Environment.isWindows()) {
				SwingUtilities.invokeLater(new FindWhatSelectAllTask(this));
			}
		}
	}
	
	public void selectionChanged(SelectionEvent evt) {
		// Highlights made by Highlight All go away on the first selection event after selectMatch
		// arms the flag.
		if (selectionChanging) {
			flushHighlights();
			selectionChanging = false;
		}
		if (dirty) {
			dirty = false;
		}
		// Debug trace of the page and section that hold the caret.
		if (UiAssert.DEBUG) {
			UiAssert.printError("PAGE : " + pageView().getPageIndex(selectionCaret())
					+ "   SECTION : " + sectionOf(selectionCaret()));
		}
	}
	
 	/**
 	 * Each item is released through the document's PaintableView before it is removed, taking from
 	 * the front until the vector is empty.
 	 */
 	private void flushHighlights() {
		if (highlights.size() > 0) {
		    PaintableView pv = getWriteDocument().getPaintable();
		    while (highlights.size() > 0) {
		        pv.release(highlights.get(0));
		        highlights.remove(0);
		    }
		}
	}
	
	private void open(int defaultTab) {
		// The view listener is attached before the tab is selected and the dialog shown, so that
		// selection events reach selectionChanged from the start. Each open also puts back the
		// Cancel label that a previous replace-all or highlight may have changed to Close.
		addCaretListener();
		selectTab(defaultTab);
		setCancelLabel();
		setVisible(true);
		// Focus is requested later, after setVisible has been processed.
		SwingUtilities.invokeLater(new FindFieldFocusTask(this));
	}
	
	private void hideDialog() {
		// The report label is cleared before hiding, so a reopened dialog shows no stale count.
		clearReport();
		setVisible(false);
	}
	
	private void addCaretListener() {
		// Registers this dialog only when getViewListeners returns a non-empty array that does not
		// already contain it, so repeated opens do not add it twice.
		ViewListener[] ls = getWriteDocument().getViewListeners();
		boolean alreadyAdded = false;
		if(ls != null) {
			if (ls.length > 0) {
				for (int i = 0; i < ls.length; ++i) {
					if (ls[i].equals(this)) {
						alreadyAdded = true;
						break;
					}
				}
				if(!alreadyAdded) {
					getWriteDocument().addViewListener(this);
					if (UiAssert.DEBUG) {
						UiAssert.printError("::::::::::: Find/Replace/GoTo Dialog Caret Listener added...:::::::::::");
					}
				}
			}
		}
	}
	
	/**
	 * True when the selection covers at least one character or Highlight All items exist. This
	 * decides whether "current selection" is offered as a scope.
	 */
	private boolean hasSelectionOrHighlights() {
		if (getWriteDocument().getSelection().getStart() != getWriteDocument().getSelection().getEnd()
				|| highlights.size() != 0) {
			return true;
		}
		return false;
	}

	private void initialize() {
		// The tabbed pane starts with nothing selected, and the change listener is added only
		// afterwards, so building the dialog fires no stateChanged.
		addWindowFocusListener(this);
		// init tabs
		JTabbedPane tp = ((JTabbedPane)findComponent("IDC_TABBEDPANE"));
		tp.setSelectedIndex(-1);
		tp.addChangeListener(this);
		
		// init options and fields
		searchOptions = new FindOptionsManager(this, this);
		initFindWhat();
		initFindWhat2();
		initGoTo();
		hideOptionalControls();
		
		// Stores the flags after all controls are set up, so the first selectTab restores a
		// consistent state.
		FindOptionsManager.saveFlagsOf(searchOptions);
	}
	
	private void initFindWhat() {
		JComboBox box = (JComboBox)findComponent("IDC_CMB_FIND_WHAT");
		JTextField field = ((JTextField)box.getEditor().getEditorComponent());
		// add listener to disable 'Find Next' button when search field is empty or space(s) only.
		field.getDocument().addDocumentListener(new FindTextListener(this, field));
		box.setEditable(true);
		// Find Next stays disabled until the document listener on the Find What editor sees usable
		// text.
		findComponent("IDC_BTN_FIND_NEXT").setEnabled(false);
		// At first the scope combo offers only the main document. refreshHighlightOptions later
		// adds "current selection" when a selection or highlights exist.
		addComboItemsAt("IDC_CMB_HIGHLIGHT_ALL_ITEMS", "IDMS_FRG_FOUND_IN_MAIN_DOCUMENT", 0);
		setComboIndex("IDC_CMB_HIGHLIGHT_ALL_ITEMS", 0);
		// search direction items
		addComboItems("IDC_CMB_SEARCH", "IDMS_FRG_SEARCH_DIRECTION");
		((JPanel)findComponent("IDC_PAN_SEP1")).setBackground(SEPARATOR_COLOR);
		((JPanel)findComponent("IDC_PAN_SEP2")).setBackground(SEPARATOR_COLOR);
		((JLabel)findComponent("IDC_LBL_SEARCH_OPTIONS")).setForeground(LABEL_COLOR);
		((JLabel)findComponent("IDC_LBL_FIND")).setForeground(LABEL_COLOR);
		
		// Pushes the current state of these two options into the options manager.
		FindOptionsManager.dispatchOptionChange(searchOptions, "IDC_CHK_HIGHLIGHT_ALL_ITEMS");
		FindOptionsManager.dispatchOptionChange(searchOptions, "IDC_CHK_SOUNDS_LIKE_JAPANESE");
		
		// default search direction
		setComboIndex("IDC_CMB_SEARCH", 2);
	}

	private void initFindWhat2() {
		JComboBox box = (JComboBox)findComponent("IDC_CMB_FIND_WHAT2");
		JTextField field = ((JTextField)box.getEditor().getEditorComponent());
		// add listener to disable 'Find Next' & 'Replace' button(s) when 
		// search field is empty or space(s) only.
		field.getDocument().addDocumentListener(new ReplaceTabTextListener(this, field));
		box.setEditable(true);
		// Find Next, Replace and Replace All all start disabled, and the Find What listener of
		// this tab enables them.
		findComponent("IDC_BTN_FIND_NEXT2").setEnabled(false);
		findComponent("IDC_BTN_REPLACE").setEnabled(false);
		findComponent("IDC_BTN_REPLACE_ALL").setEnabled(false);
		((JComboBox)findComponent("IDC_CMB_REPLACE_WITH")).setEditable(true);
		// search direction items
		addComboItems("IDC_CMB_SEARCH2", "IDMS_FRG_SEARCH_DIRECTION");
		((JPanel)findComponent("IDC_PAN_SEP21")).setBackground(SEPARATOR_COLOR);
		((JPanel)findComponent("IDC_PAN_SEP22")).setBackground(SEPARATOR_COLOR);
		((JLabel)findComponent("IDC_LBL_SEARCH_OPTIONS2")).setForeground(LABEL_COLOR);
		((JLabel)findComponent("IDC_LBL_FIND2")).setForeground(LABEL_COLOR);
		// restore 'search-like-japanese'
		FindOptionsManager.dispatchOptionChange(searchOptions, "IDC_CHK_SOUNDS_LIKE_JAPANESE2");
		
		// default search direction
		setComboIndex("IDC_CMB_SEARCH2", 2);
	}
	
	private void initGoTo() {
		JList list = (JList)findComponent("IDC_LST_GO_TO_WHAT");
		// Single selection keeps getListSelectedIndex tied to one target.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		list.setVisibleRowCount(7);
		list.addListSelectionListener(this);
		// gotoTargets must be created before selectListIndex below, because that selection fires
		// valueChanged, which reads it.
		gotoTargets = new GoToTargetLabels(this);
		addListItemsTo(list, "IDMS_FRG_GO_TO_WHAT");
		// Selecting row 0 fires valueChanged, which sets up the input field, help text and buttons
		// for the first target.
		selectListIndex(list, 0);
		
		// The help area behaves as a word-wrapping label: it cannot be edited, focused or
		// scrolled.
		JTextArea textArea = ((JTextArea)findComponent("IDC_TXT_GOTO_HELP"));
		textArea.setAutoscrolls(false);
		textArea.setOpaque(false);
		textArea.setLineWrap(true);
		textArea.setMargin(new Insets(3,3,3,3));
		textArea.setEditable(false);
		textArea.setFocusable(false);
		textArea.setWrapStyleWord(true);
		
		JTextField item = ((JTextField)findComponent("IDC_TXT_GOTO_INPUT"));
		// The number field gets its own document listener and the dialog's line border.
		item.getDocument().addDocumentListener(new SearchFieldListener(this));
		item.setBorder(defaultLineBorder);
		((JComboBox)findComponent("IDC_CMB_GOTO_INPUT")).setEditable(true);
	}
	
	private void hideOptionalControls() {
		// hide controls for optional features 
		findComponent("IDC_CHK_SOUNDS_LIKE_ENGLISH").setVisible(false);
		findComponent("IDC_CHK_SOUNDS_LIKE_ENGLISH2").setVisible(false);
		findComponent("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH").setVisible(false);
		findComponent("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2").setVisible(false);
		findComponent("IDC_CHK_MATCH_KASHIDA").setVisible(false);
		findComponent("IDC_CHK_MATCH_KASHIDA2").setVisible(false);
		findComponent("IDC_CHK_MATCH_DIACRITICS").setVisible(false);
		findComponent("IDC_CHK_MATCH_DIACRITICS2").setVisible(false);
		findComponent("IDC_CHK_MATCH_ALEF_HAMZA").setVisible(false);
		findComponent("IDC_CHK_MATCH_ALEF_HAMZA2").setVisible(false);
		findComponent("IDC_CHK_MATCH_CONTROL_CHARACTERS").setVisible(false);
		findComponent("IDC_CHK_MATCH_CONTROL_CHARACTERS2").setVisible(false);
		findComponent("IDC_CHK_SOUNDS_LIKE_JAPANESE").setVisible(false);
		findComponent("IDC_CHK_SOUNDS_LIKE_JAPANESE2").setVisible(false);
		findComponent("IDC_BTN_OPTIONS").setVisible(false);
		findComponent("IDC_BTN_OPTIONS2").setVisible(false);
		findComponent("IDC_CHK_REVISE_HANGUL_ENDINGS").setVisible(false);
		findComponent("IDC_PAN_REPLACE_FORMAT").setVisible(false);
		findComponent("IDC_PAN_FIND_FORMAT").setVisible(false);
		findComponent("IDC_CHK_USE_WILDCARDS").setVisible(false);
		findComponent("IDC_CHK_USE_WILDCARDS2").setVisible(false);
	}
	
	private void findNext() {
		if (activeTab == TAB_FIND) {
			// Reads the Find What text of the active tab. The Go To tab also falls into the else
			// branch and reads the Replace tab's field.
			searchText = getControlText("IDC_CMB_FIND_WHAT");
		} else {
			searchText = getControlText("IDC_CMB_FIND_WHAT2");
		}
		// Null or empty text does nothing, not even a history update.
		if (searchText == null || searchText.length() == 0) 
			return;
		
		// save search text in history list
		rememberSearch(searchText);
		
		// is highlight all on?
		if (activeTab == TAB_FIND 
				&& FindOptionsManager.isHighlightAllOf(searchOptions)) {
			// which items (selection or doc) shall we highlight?
			if (((String)((JComboBox)findComponent("IDC_CMB_HIGHLIGHT_ALL_ITEMS"))
					.getSelectedItem()).equals(WriteResources2.getString("IDMS_FRG_FOUND_IN_CURRENT_SELECTION"))
					&& hasSelectionOrHighlights()) {
				// "Current selection" scope is used only when that item is chosen and there is a
				// selection or earlier highlights to search within. Otherwise the whole document
				// is highlighted.
				selectionFindAll();
			} else {
				// Highlight All marks every match in the document and selects the first one.
				highlightAll();
			}
		} else {
			// depending on search direction setting find next accordingly
			// text cursor is always placed behind last found match:
			if (activeTab == TAB_FIND) {
				if (FindOptionsManager.isSearchDownOf(searchOptions)) {
					// Down searches forward from the selection, Up searches backward, and the
					// third direction searches forward and wraps to the start without asking.
					findNextMatch();
				} else if (FindOptionsManager.isSearchUpOf(searchOptions)) {
					findPreviousMatch();
				} else if (FindOptionsManager.isSearchSelectionOf(searchOptions)) {
					findNextWrap();
				}
			} else if (activeTab == TAB_REPLACE) {
				// The Replace tab keeps its own direction flags, read through the 2Of helpers.
				if (FindOptionsManager.isSearchDown2Of(searchOptions)) {
					findNextMatch();
				} else if (FindOptionsManager.isSearchUp2Of(searchOptions)) {
					findPreviousMatch();
				} else if (FindOptionsManager.isSearchSelection2Of(searchOptions)) {
					findNextWrap(); // ELSE (all search direction type)
				}
			}
		}
		// Flags are saved after every search, so the next selectTab restores what was used last.
		FindOptionsManager.saveFlagsOf(searchOptions);
	}
	
	/**
	 * Replaces the current selection when it is the match left by a previous find, then moves on
	 * to the next match using the Replace tab's direction flags.
	 */
	private void replace() {
		if (activeTab == TAB_FIND) {
			searchText = getControlText("IDC_CMB_FIND_WHAT");
		} else {
			searchText = getControlText("IDC_CMB_FIND_WHAT2");
		}
		if (searchText == null || searchText.length() == 0) 
			return;
		// save search text in history list
		rememberSearch(searchText);
		
		// replace the current selection
		if (selectionCaret() != selectionAnchor()) {
			// The selection runs from selectionStart() to selectionEnd(), whichever end the caret
			// is on.
			String replaceCandidate = null;
			int start = selectionStart();
			int end = selectionEnd();
			try {
				// If getTextAt throws, replaceCandidate stays null and nothing is replaced, but
				// the search for the next match still runs.
				replaceCandidate = getWriteDocument().getTextModel().getTextAt(start, end - start);
			} catch (XmlException e) {
				e.printStackTrace();
			}
			// The selection is replaced only while dirty is set, meaning setCaret or
			// setSelectionEnd ran with no selectionChanged call since.
			if (replaceCandidate != null && dirty) {
				try {
					// The attributes of the element at the start are read before removal, so the
					// inserted text keeps the formatting of the first removed character.
					Element en = ((XMLDocument) getWriteDocument().
							getTextModel()).getElementAt(start);
					((XMLDocument) getWriteDocument().getTextModel()).beginEdit(start);
					getWriteDocument().getTextModel().removeRange(start,
							(end - start));
					getWriteDocument().getTextModel()
							.insertRange(start, getControlText("IDC_CMB_REPLACE_WITH"),
									en.getAttributes());
					((XMLDocument) getWriteDocument().getTextModel()).endEdit();
					// Only an anchor after the edit moves. For example, anchor 100, edit at 40,
					// "cat" replaced with "tiger": inc is 5 - 3 = 2, so the anchor becomes 102.
					if (anchorOffset > start) {
						int inc = getControlText("IDC_CMB_REPLACE_WITH").length()
								- searchText.length();
						anchorOffset += inc;
					}
					dirty = true;
				} catch (XmlException e) {
					e.printStackTrace();
				}
			}
		}
		// depending on search direction setting find next accordingly
		// text cursor is always placed behind last found match:
		if (FindOptionsManager.isSearchDown2Of(searchOptions)) {
			// After the replacement the next match is selected, so repeated Replace clicks walk
			// through the document.
			findNextMatch();
		} else if (FindOptionsManager.isSearchUp2Of(searchOptions)) {
			findPreviousMatch();
		} else if (FindOptionsManager.isSearchSelection2Of(searchOptions)) {
			findNextWrap(); // ELSE (all search direction type)
		}
		FindOptionsManager.saveFlagsOf(searchOptions);
	}
	
	private void replaceAll() {
		if (activeTab == TAB_FIND) {
			searchText = getControlText("IDC_CMB_FIND_WHAT");
		} else {
			searchText = getControlText("IDC_CMB_FIND_WHAT2");
		}
		if (searchText == null || searchText.length() == 0) 
			return;
		// save search text in history list
		rememberSearch(searchText);
		char[] searchChar = searchText.toCharArray();
		// A null Replace With text becomes an empty array, so every match is deleted.
		char[] replaceChar = "".toCharArray();
		if (getControlText("IDC_CMB_REPLACE_WITH") != null)
			replaceChar = getControlText("IDC_CMB_REPLACE_WITH").toCharArray();
		
		// Existing highlights are released first, because the replacements shift the offsets they
		// cover.
		flushHighlights();
		if (FindOptionsManager.isSearchDown2Of(searchOptions)) {
			// Down runs two passes from the selection, Up uses replaceInSection, and the third
			// direction replaces across the whole document in one pass.
			replaceFromStart(searchChar, replaceChar);
		} else if (FindOptionsManager.isSearchUp2Of(searchOptions)) {
			replaceInSection(searchChar, replaceChar);
		} else if (FindOptionsManager.isSearchSelection2Of(searchOptions)) {
			// else solution (all mode)
			replaceAllInDocument(searchChar, replaceChar);
		}
		// Change the Cancel Button to Close
		setCancelToClose();
		// The changed flags are saved for the next selectTab.
		FindOptionsManager.saveFlagsOf(searchOptions);
	}
	
	private void replaceInSection(char[] searchChar, char[] replaceChar) {
		// Starts at the selection start and checks it against the last child of its enclosing
		// element.
		XMLDocument doc = (XMLDocument)getWriteDocument().getTextModel();
		int sOffset = selectionStart();
		Element en = doc.getEnclosingElement(sOffset);
		int lastElem = en.getChildCount() - 1;
		// If the selection sits at the enclosing element's last child, and there is a following
		// element or the offset is the section element's last one, the whole document is replaced
		// in one pass instead.
		if (en.getChildStart(sOffset) == lastElem) {
			Element sElem = doc.getSectionElement(sOffset);
			if (doc.findElementAfter(sOffset+1)!=null || sElem.getEndOffset()-1==sOffset) {
				replaceAllInDocument(searchChar, replaceChar);
				return;
			}
		}
			
		try {
			// First pass covers [0, countable.getCount()). If the user answers the option dialog
			// with 0, a second pass covers from that count to the document length. Each pass
			// reports its own count.
			Countable countable = doc.getCountableAt(selectionStart());
			int s = 0;
			int e = countable.getCount();
			int count = replaceRange(searchChar, replaceChar, s, e);
			String title = ResourceManager.getString("@@TFWRITE@@");
			if (DialogUtil.showOptionDialog(this, WriteResources2.getString("IDMS_FRG_MSG_DONE10").replaceAll("%%", String.valueOf(count)), title,
					0, 1)==0) {
				s = countable.getCount();
				e = doc.getLength();
				count = replaceRange(searchChar, replaceChar, s, e);
				DialogUtil.showMessageDialog(this, WriteResources2.getString("IDMS_FRG_MSG_DONE7").replaceAll("%%", 
						String.valueOf(count)), title, 1);
			}
		} catch (XmlException ex) {
			// An XmlException only trips the debug assertion, and the dialog gives no message.
			if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(false);
            }
		}
	}

	private void replaceFromStart(char[] searchChar, char[] replaceChar) {
		// A selection starting at 0 needs no second pass, so the whole document is done at once.
		if(selectionStart()==0) {
			replaceAllInDocument(searchChar, replaceChar);
			return;
		}
	
		// replace all in 2 steps, first from selection caret to doc's end...
		anchorOffset = selectionStart();
		int end = getWriteDocument().getTextModel().getLength();
		// First pass covers from the selection start to the current document end. count is shown
		// in the prompt.
		int count = replaceRange(searchChar, replaceChar, anchorOffset, end);
		
		String title = ResourceManager.getString("@@TFWRITE@@");
		if (DialogUtil.showOptionDialog(this, WriteResources2.getString("IDMS_FRG_MSG_DONE9").replaceAll("%%", String.valueOf(count)), title,
				0, 1)==0) {
			// ...then from doc's start to the anchor:
			int start = 0;
			// The second pass ends at anchorOffset. That bound is still correct, because the first
			// pass only changed text at or after it.
			int s = anchorOffset;
			count =  replaceRange(searchChar, replaceChar, start, s);
			DialogUtil.showMessageDialog(this, WriteResources2.getString("IDMS_FRG_MSG_DONE7").replaceAll("%%", String.valueOf(count)), title,
					1);
		}
	}
	
	/**
	 * Replaces every match in one beginEdit/endEdit pair, searching again from the running offset
	 * after each edit until TextSearcher finds nothing. The number of replacements is then shown
	 * in a message dialog.
	 */
	private void replaceAllInDocument(char[] searchChar, char[] replaceChar) {
		int offset = 0;
		int count = 0;
		CharArrayIterator cai = null;
		// beginEdit() removeRange() insertRange() endEdit()
		((XMLDocument) getWriteDocument().getTextModel()).beginEdit(getWriteDocument().
				getCurrentOffset());
		while (true) {
			// The range is re-read on every round because each replacement changes the text and
			// its length.
			cai = rangeOf(offset, (getWriteDocument().getTextModel().
					getLength() - offset));
			SearchMatch searchMatch = TextSearcher.search(cai.text, cai.start,
					cai.count, searchChar, 0, searchChar.length, 0, -1,
					searchOptions, false, getWriteDocument());
			if (searchMatch == null)
				break;
			else if (SearchMatch.getMatchStart(searchMatch) < 0)
				break;
			count++;
			// TextSearcher returns the match relative to the range, so offset plus that start
			// gives the document position. For example, offset 20 plus relative 5 gives 25.
			offset = computeOffset(offset, SearchMatch
					.getMatchStart(searchMatch));
			try {
				Element en = ((XMLDocument) getWriteDocument().
						getTextModel()).getElementAt(offset);
				// The match is removed and the replacement inserted at the same offset with the
				// attributes of the element found there beforehand.
				getWriteDocument().getTextModel().removeRange(offset, 
						searchChar.length);
				getWriteDocument().getTextModel().insertRange(offset, new String(replaceChar), en.getAttributes());
			} catch (XmlException e) {
				e.printStackTrace();
				return;
			}
			// Skipping past the inserted text means it is never searched again. Replacing "a" with
			// "aa" in "aXa" therefore makes two replacements, not an endless loop.
			offset += replaceChar.length;
		}
		((XMLDocument) getWriteDocument().getTextModel()).endEdit();
		String title = ResourceManager.getString("@@TFWRITE@@");
		DialogUtil.showMessageDialog(this, 
				WriteResources2.getString("IDMS_FRG_MSG_DONE7").replaceAll("%%", String.valueOf(count)), title, 
				1);
	}
	
	/**
	 * Like replaceAllInDocument, but limited to [s, e). The end moves with every replacement, and
	 * the method returns how many replacements were made.
	 */
	private int replaceRange(char[] searchChar, char[] replaceChar, int s, int e) {
		int offset = s;
		int count = 0;
		int documentEnd = e;
		int count1=0;
		int diff = e-s;
		CharArrayIterator cai = null;
		// beginEdit() removeRange() insertRange() endEdit()
		((XMLDocument) getWriteDocument().getTextModel()).beginEdit(s);
		do {
			// diff is the length still to search, from offset to the shifted end.
			cai = rangeOf(offset, diff);
			SearchMatch searchMatch = TextSearcher.search(cai.text, cai.start,
					cai.count, searchChar, 0, searchChar.length, 0, -1,
					searchOptions, false, getWriteDocument());
			if (searchMatch == null)
				break;
			else if (SearchMatch.getMatchStart(searchMatch) < 0)
				break;
			count++;
			offset = computeOffset(offset, SearchMatch.getMatchStart(
					searchMatch));
			try {
				Element en = ((XMLDocument) getWriteDocument().
						getTextModel()).getElementAt(offset);
				getWriteDocument().getTextModel().removeRange(offset, 
						searchChar.length);
				getWriteDocument().getTextModel().insertRange(offset, new String(replaceChar), en.getAttributes());
			} catch (XmlException e1) {
				e1.printStackTrace();
				return count;
			}
			offset += replaceChar.length;
			// move the range end by the length change
			count1= replaceChar.length-searchChar.length;
			documentEnd = documentEnd + count1;
			diff =  documentEnd-offset;
		} while (diff > 0);
		((XMLDocument) getWriteDocument().getTextModel()).endEdit();
		return count;
	}
	
	private void goTo(int direction) {
		// Acts on the target selected in the list. 13 means Previous and anything else means Next
		// for the helpers that take a direction.
		int s = getListSelectedIndex("IDC_LST_GO_TO_WHAT");
		String id = gotoTargets.getId(s);
		if (id.equals("page")) {
			goToPage(direction);
		} else if (id.equals("section")) {
			goToSection(direction);
		} else if (id.equals("line")) {
			// lines are not supported
		} else if (id.equals("bookmark")) {
			goToBookmark();
		} else if (id.equals("field")) {
			goToField(direction);
		} else if (id.equals("heading")) {
			goToHeading(direction);
		} else if (id.equals("footnote") || id.equals("endnote")) {
			goToNote(id, direction);
		} else if (id.equals("table")) {
			goToTable(direction);
		} else if (id.equals("graphic")) {
			goToGraphic(direction);
		}
		
		// reselect the number input
		if (gotoTargets.getType(s) == 0) {
			JTextField f = ((JTextField)findComponent("IDC_TXT_GOTO_INPUT"));
			if (f.getText().length() > 0) {
				f.requestFocusInWindow();
				f.selectAll();
			}
		}
	}

	private void goToGraphic(int direction) {
		// Graphics are found through the PICT contexts of the document.
		XMLDocument doc = (XMLDocument) getWriteDocument().getTextModel();
	    XmlContext context = doc.openContext(XML.Tag.PICT);
	    int n = 0;
	    // Previous ignores the input and steps back one. Otherwise parseGotoNumber(true) turns bad
	    // input into +1 or -1 by its sign.
	    if (direction == 13) {
	        n = -1; // ignore input field on previous
	    } else {
	        n = parseGotoNumber(true);
	    }
	    // Relative mode ("+n", "-n", empty or any non-digit start) counts from the caret. Absolute
	    // mode (input starting with a digit) counts from the first graphic.
	    if (isRelativeGoto()) {
	        if(n == 0) {
	            n = 1; // treat 0 as the next one
	        }
	        // collect the inline graphics and locate the caret among them
	        ArrayList postFloatingTableList = new ArrayList();
	        // Index of the last graphic before the caret and of the first one after it, within
	        // postFloatingTableList. -1 means none.
	        int preInlinePos = -1;
	        int posInlinePos = -1;
	        int elementListSize = -1;
	        int currentDocPos = getWriteDocument().getCurrentOffset(); 
	        while (context.isOpen()) {
	            // The loop walks every PICT context in document order and relies on reset() to
	            // move to the next one. Graphics whose run has a non-zero wrap type are skipped,
	            // so only inline graphics are counted.
	            Element e = doc.findElement(context.getLevel(), XML.Tag.PICT);
	            // skip all non-inline graphics:
	            if (WrapLayout.getWrapType(ElementProperties.getShapeProperties(doc.findElement(e.getStartOffset(), XML.Tag.R).getAttributes()))
	                    != 0) {
	                context.reset();
	                continue;
	            }
	            postFloatingTableList.add(e);
	            ++elementListSize;
	            // For inline graphics at 10, 50 and 90 with the caret at 60, preInlinePos is 1 and
	            // posInlinePos is 2. A graphic exactly at the caret joins neither group.
	            if (context.getLevel() < currentDocPos) {
	                preInlinePos = elementListSize;
	            } else {
	                if (posInlinePos < 0) {
	                    if (context.getLevel() > currentDocPos) {
	                        posInlinePos = elementListSize;
	                    }
	                }
	            }
	            context.reset();
	        }
	        // now compute the target based on pre|posInlinePos and the value of n
	        if (n < 0) {
	            // we look for pre-n-th graphic
	            int pos = (preInlinePos + n) + 1;
	            // For the example above with n = -1, pos = 1 - 1 + 1 = 1, the graphic at 50. A pos
	            // below 0 falls back to the first graphic.
	            if (pos >= 0) {
	                getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(pos)).getStartOffset());
	            } else {
	                // not enough graphics found while walking-backward,
	                // select first graphic found
	                if (elementListSize >= 0) {
	                    getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(0)).getStartOffset());
	                }
	            }
	        } else {
	            // we look for posInlinePos-n-th graphic
	            int pos = (posInlinePos + n) - 1;
	            // With n = 1, pos = 2 + 1 - 1 = 2, the graphic at 90, while n = 2 gives 3, past
	            // the end, so the last graphic is used. With no graphic after the caret,
	            // posInlinePos is -1, pos becomes -1 and nothing moves.
	            if (pos <= elementListSize && pos >= 0) {
	                getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(pos)).getStartOffset());
	            } else {
	                if (pos > elementListSize && elementListSize >= 0) {
	                    // not enough graphics found while walking forward,
	                    // select last graphic found
	                    getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(elementListSize)).getStartOffset());
	                }
	            }
	        }
	    } else {
	        // Input "0" goes to the first graphic, or to the document start when there is none.
	        if (context.isOpen() && n == 0){
	            getWriteDocument().setSelectionStart(context.getLevel());
	            return;
	        }
	        if (n == 0) {
	            getWriteDocument().setSelectionStart(0);
	            return;
	        } else {
	            // Counts PICT contexts until the n-th one. For n = 2 the caret goes to the second
	            // graphic's level. If there are fewer than n, e holds the last graphic found and
	            // the caret goes to its start.
	            int i = 0;
	            Element e = null;
	            while (context.isOpen()) {
	                i++;
	                if (i == n) {
	                    getWriteDocument().setSelectionStart(context.getLevel());
	                    return;
	                }
	                e = doc.findElement(context.getLevel(), XML.Tag.PICT);
	                context.reset();
	            }
	            if (n > i && e != null) {
	                getWriteDocument().setSelectionStart(e.getStartOffset());
	                return;
	            }
	        }
	    }
	}
	/**
	 * @param direction
	 */
	private void goToTable(int direction) {
		XMLDocument doc = (XMLDocument) getWriteDocument().getTextModel();
		// Same scheme as goToGraphic, but over TBL contexts and with no wrap-type filter, so every
		// table counts.
		XmlContext context = doc.openContext(XML.Tag.TBL);
        int n = 0;
        if (direction == 13) {
            n = -1; // ignore input field on previous
        } else {
            n = parseGotoNumber(true);
        }
        if (isRelativeGoto()) {
            // A relative 0 is treated as the next table.
            if(n == 0) {
                n = 1; // treat 0 as the next one
            }
            // collect the tables and locate the caret among them
            ArrayList postFloatingTableList = new ArrayList();
            int preInlinePos = -1;
            int posInlinePos = -1;
            int elementListSize = -1;
            int currentDocPos = getWriteDocument().getCurrentOffset(); 
            // Builds the list of tables and the indexes before and after the caret, as goToGraphic
            // does. A table starting exactly at the caret joins neither group.
            while (context.isOpen()) {
                Element e = doc.findElement(context.getLevel(), XML.Tag.TBL);
                postFloatingTableList.add(e);
                ++elementListSize;
                if (context.getLevel() < currentDocPos) {
                    preInlinePos = elementListSize;
                } else {
                    if (posInlinePos < 0) {
                        if (context.getLevel() > currentDocPos) {
                            posInlinePos = elementListSize;
                        }
                    }
                }
                context.reset();
            }
            // now compute the target based on pre|posInlinePos and the value of n
            if (n < 0) {
                // we look for pre-n-th table
                int pos = (preInlinePos + n) + 1;
                // A backward step past the first table falls back to the first table, if any
                // exists.
                if (pos >= 0) {
                    getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(pos)).getStartOffset());
                } else {
                    // not enough tables found while walking-backward,
                    // select first table found
                    if (elementListSize >= 0) {
                        getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(0)).getStartOffset());
                    }
                }
            } else {
                // we look for posInlinePos-n-th table
                int pos = (posInlinePos + n) - 1;
                // A forward step past the last table falls back to the last table.
                if (pos <= elementListSize && pos >= 0) {
                    getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(pos)).getStartOffset());
                } else {
                    if (pos > elementListSize && elementListSize >= 0) {
                        // not enough tables found while walking forward,
                        // select last table found
                        getWriteDocument().setSelectionStart(((Element)postFloatingTableList.get(elementListSize)).getStartOffset());
                    }
                }
            }
        } else {
            // Absolute input "0" goes to the first table, or to offset 0 when there is none.
            if (context.isOpen() && n == 0){
                getWriteDocument().setSelectionStart(context.getLevel());
                return;
            }
            if (n == 0) {
                getWriteDocument().setSelectionStart(0);
                return;
            } else {
                // Absolute n selects the n-th table. When there are fewer, the caret goes to the
                // start of the last table found.
                int i = 0;
                Element e = null;
                while (context.isOpen()) {
                    i++;
                    if (i == n) {
                        getWriteDocument().setSelectionStart(context.getLevel());
                        return;
                    }
                    e = doc.findElement(context.getLevel(), XML.Tag.TBL);
                    context.reset();
                }
                if (n > i && e != null) {
                    getWriteDocument().setSelectionStart(e.getStartOffset());
                    return;
                }
            }
        }
	}

	/**
	 * @param id
	 * @param direction
	 */
	private void goToNote(String id, int direction) {
	    // Footnotes and endnotes share this method, differing only in the tag of their contexts.
	    // Every selection here is placed one offset before the note's context or element start.
	    int n = 0;
	    if (direction == 13) {
	        n = -1; // ignore input field on previous
	    } else {
	        n = parseGotoNumber(true);
	    }
	    
	    XMLDocument doc = (XMLDocument) getWriteDocument().getTextModel();
	    XmlContext context = null;
	    XML.Tag elementTag = null;
	    if (id.equals("footnote")) {
	        elementTag = XML.Tag.FOOTNOTE;
	    }
	    else { 
	        elementTag = XML.Tag.ENDNOTE;
	    }
	    // The context is opened for the chosen note tag.
	    context = doc.openContext(elementTag);
        if (isRelativeGoto()) {
	        if(n == 0) {
	            // Unlike graphics and tables, a relative 0 does nothing here.
	            return; // nothing to do for 0
	        }
	        ArrayList postElementList = new ArrayList();
	        int preElementPos = -1;
	        int posElementPos = -1;
	        int elementListSize = -1;
	        int currentDocPos = getWriteDocument().getCurrentOffset(); 
	        while (context.isOpen()) {
	            Element e = doc.findElement(context.getLevel(), elementTag);
	            postElementList.add(e);
	            ++elementListSize;
	            // Notes at the caret itself count as "before" here (<=). A note whose mark is at the
	            // caret, where Go To puts it, is in neither group, like a graphic or table at the caret.
	            if (context.getLevel() <= currentDocPos) {
	                preElementPos = elementListSize;
	            } else {
	                if (posElementPos < 0 && context.getLevel() - 1 > currentDocPos) {
	                    posElementPos = elementListSize;
	                }
	            }
	            context.reset();
	        }
	        // now compute the target based on pre|posElementPos and the value of n
	        if (n < 0) {
	            // we look for pre-n-th note
	            int pos = (preElementPos + n) + 1;
	            if (pos >= 0) {
	                // The caret lands one offset before the note element's start.
	                getWriteDocument().setSelectionStart(((Element)postElementList.get(pos)).getStartOffset() - 1);
	            } else {
	                // not enough element found while walking-backward,
	                // select first element found
	                if (elementListSize >= 0) {
                        getWriteDocument().setSelectionStart(((Element)postElementList.get(0)).getStartOffset() - 1);
	                }
	            }
	        } else {
	            // we look for posElementPos-n-th note
	            int pos = (posElementPos + n) - 1;
	            if (pos <= elementListSize && pos >= 0) {
                    getWriteDocument().setSelectionStart(((Element)postElementList.get(pos)).getStartOffset() - 1);
	            } else {
	                if (pos > elementListSize && elementListSize >= 0) {
	                    // not enough element found while walking forward,
	                    // select last element found
	                    getWriteDocument().setSelectionStart(((Element)postElementList.get(elementListSize)).getStartOffset() - 1);
	                }
	            }
	        }
	    } else { // absolute goto
	        // Absolute "0" goes just before the first note, or to offset 0 when there are no
	        // notes.
	        if (context.isOpen() && n == 0){
                getWriteDocument().setSelectionStart(context.getLevel()-1);
	            return;
	        }
	        if (n == 0) {
	            getWriteDocument().setSelectionStart(0);
	            return;
	        } else {
	            // Counts note contexts up to the n-th one. With too few, the caret goes just
	            // before the last note found.
	            int i = 0;
	            Element e = null;
	            while (context.isOpen()) {
                    i++;
	                if (i == n) {
	                    getWriteDocument().setSelectionStart(context.getLevel() - 1);
	                    return;
	                }
	                e = doc.findElement(context.getLevel(), elementTag);
	                context.reset();
	            }
	            if (n > i && e != null) {
                    getWriteDocument().setSelectionStart(e.getStartOffset() - 1);
	                return;
	            }
	        }
	    }
	}

	/**
	 * @param direction
	 */
	private void goToHeading(int direction) {
        int n = 0;
        if (direction == 13) {
            n = -1; // ignore input field on previous
        } else {
            n = parseGotoNumber(true);
        }
        // A parsed 0 (input "0") moves nothing.
        if(n == 0) {
            return; // nothing to do for 0
        }
        
		// Absolute mode counts paragraphs whose resolved properties use a heading style, and stops
		// at the n-th such paragraph.
		if (!isRelativeGoto()) {
	        XmlContext context = (((XMLDocument)getWriteDocument().getTextModel()).openContext(XML.Tag.P));
			Element e = null;
			PropertyTable prop = null;
			int i = 0;
			while(context.isOpen()) {
				prop = (PropertyTable) context.getProperties().get(
						ElementProperties.RESOLVER_KEY);
				if (ElementProperties.isHeadingStyle(prop)) i++;
				if(i==n) {
					getWriteDocument().setSelectionStart(context.getLevel());
					break;
				}
				context.reset();
			}
			// With fewer than n headings, the caret goes to the document start.
			if(i<n) getWriteDocument().setSelectionStart(0);
		} else { // relative goto
		    XMLDocument doc = (XMLDocument)getWriteDocument().getTextModel();
		    // Relative mode starts from the paragraph that holds the caret and walks paragraph by
		    // paragraph in the chosen direction.
		    Element pre = doc.findElement(getWriteDocument().getCurrentOffset(), XML.Tag.P);
		    if (pre != null) {
		        if (n < 0) {
                    // Backward: each step jumps to the paragraph ending just before the current
                    // one's start. For n = -2 the second heading found going back is selected.
                    int nextStartPointer = (pre.getStartOffset()) - 1;
		            int headingCount = Math.abs(n);
		            // recycle Objects
		            PropertyTable prop = null;
		            Element e = null;
		            String name = null;
		            while (nextStartPointer >= 0) {
		                e = doc.findElement(nextStartPointer, XML.Tag.P);
		                if (e != null) {
			                prop = (PropertyTable) e.getAttributes().get(ElementProperties.RESOLVER_KEY);
			                name = (String)prop.get(XML.Tag.NAME);
			                if (ElementProperties.isHeadingStyle(prop)) {
			                    --headingCount;
			                }
			                if (headingCount == 0) {
			                    getWriteDocument().setSelectionStart(e.getStartOffset());
			                    break;
			                }
			                nextStartPointer = (e.getStartOffset()) - 1;
		                }
		            }
		        }
		        else if (n > 0) {
		            // Forward: each step jumps to the paragraph starting at the current one's end,
		            // and the current paragraph itself is never counted.
		            int nextEndPointer = pre.getEndOffset();
		            int headingCount = n;
		            // recycle Objects
		            PropertyTable prop = null;
		            Element e = null;
		            String name = null;
		            // The walk stops before the document's last offset.
		            int docEnd = doc.getLength()-1; // last index is EOF
		            while (nextEndPointer < docEnd) {
		                e = doc.findElement(nextEndPointer, XML.Tag.P);
		                if (e != null) {
			                prop = (PropertyTable) e.getAttributes().get(ElementProperties.RESOLVER_KEY);
			                if (ElementProperties.isHeadingStyle(prop)) {
			                    --headingCount;
			                }
			                if (headingCount == 0) {
			                    getWriteDocument().setSelectionStart(e.getStartOffset());
			                    break;
			                }
			                nextEndPointer = e.getEndOffset();
		                }
		            }
		        }
		    } else {
		        // Having no paragraph at the caret only trips the debug assertion.
		        if (UiAssert.DEBUG) {
                    UiAssert.assertUiAndTrace(false, true);
		        }
		    }
		}
	}

	/**
	 * @param direction
	 */
	private void goToField(int direction) {
	    // The name combo text is parsed into a field number. When the result is negative, the
	    // first field run found in the chosen direction is taken. Otherwise the field's resolved
	    // name must parse to the same number.
	    int fieldNo = AbstractField.parseFieldSwitch(getControlText("IDC_CMB_GOTO_INPUT"));
		int offset = getWriteDocument().getCurrentOffset();
	    FieldPosition pos = null;
	    FieldCursor cursor = null;
	    XMLDocument doc = (XMLDocument)getWriteDocument().getTextModel();
		// Previous scans backward from one offset before the caret, and Next scans forward from
		// one after, so a field at the caret is not found again.
		if (direction == 13) {
			offset--;
			while (offset >= 0) {
				Element elem = doc.findElement(offset, XML.Tag.R);
				if (elem != null) {
					FieldInfo2 info = ElementProperties.getElementFlag(elem.getAttributes());
                    if (info != null) {
                    	// Only runs whose element flag has kind 0 are considered as field starts.
                    	if (info.getKind() == 0) {
                    		if (fieldNo < 0) {
								getWriteDocument().setSelectionStart(elem.getStartOffset());
								return;
                    		} else {
    		                    pos = AbstractField.findFieldAtPosition(elem.getStartOffset(), getWriteDocument());
								try {
									cursor = new FieldCursor(pos, getWriteDocument());
                                    FieldResult.ensureLoaded();
									// Resolves the field at this run and compares its parsed name
									// with the wanted number. A failure to resolve is printed and
									// the scan goes on.
									if (AbstractField.parseFieldSwitch(FieldResult.resolve(cursor, getWriteHost(), null).getName()) == fieldNo) {
										getWriteDocument().setSelectionStart(elem.getStartOffset());
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
                    		}
                    	}
                    }
				}
				// A run element is skipped whole; without one the scan steps back a single offset.
				offset = (elem != null) ? elem.getStartOffset() - 1 : offset - 1;
			}
		} else {
			offset++;
			while (offset < doc.getLength() - 1) {
				Element elem = doc.findElement(offset, XML.Tag.R);
				if (elem != null) {
                    FieldInfo2 info = ElementProperties.getElementFlag(elem.getAttributes());
					if (info != null) {
						if (info.getKind() == 0) {
							if (fieldNo < 0) {
								getWriteDocument().setSelectionStart(elem.getStartOffset());
								return;
							} else {
		                        pos = AbstractField.findFieldAtPosition(elem.getStartOffset(), getWriteDocument());
								try {
									cursor = new FieldCursor(pos, getWriteDocument());
                                    FieldResult.ensureLoaded();
									if (AbstractField.parseFieldSwitch(FieldResult.resolve(cursor, getWriteHost(), null).getName()) == fieldNo) {
										getWriteDocument().setSelectionStart(elem.getStartOffset());
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
                        }
                    }                    
				}
				// A run is skipped whole by jumping to its end. Without one the scan steps forward
				// a single offset.
				offset = (elem != null) ? elem.getEndOffset() : offset + 1;
			}
		}
	}

	private void goToBookmark() {
		// The bookmark is looked up by the name typed or chosen in the combo. An unknown name
		// shows a message and nothing moves.
		String name = getControlText("IDC_CMB_GOTO_INPUT");
		BookmarkManager manager = new BookmarkManager(getWriteDocument());
		ListEntry e = manager.getBookmark(name);
		if (e == null) {
			MessageDialogs.showMessage(this,
                    "IDMS_FRG_GO_TO_WRONG_BOOKNUMBER",
                    1);
		} else {
			// The entry's getType() and getLevel() values are used as the selection start and end.
			int start = e.getType();
			int end = e.getLevel();
			getWriteDocument().setSelectionStart(start);
			getWriteDocument().setSelectionEnd(end);
		}
	}

	/**
	 * @param direction
	 */
	private void goToSection(int direction) {
		// Section numbers are 1-based. sectionOf returns 0 when the caret's section cannot be
		// matched, and then nothing moves.
		int secId = sectionOf(selectionStart());
		if (secId == 0) {
		    if (UiAssert.DEBUG) {
		         UiAssert.assertUiWithMessageAndTrace(false, "invalid section number...", true);
		    }
			return;
		}

        int num = 1;

		// Previous goes one section back and stays at 1 from the first section.
		if (direction == 13) {
			if (secId > 1) {
				num = secId - 1;
			} else {
				num = 1;
			}
		} else if (direction == 12) {
			int sectionCount = sectionCount();
			try {
				// parseGotoNumber(false) throws on bad input instead of falling back to +1 or -1.
				int deltaId = parseGotoNumber(false);
                if (isRelativeGoto()) {
                    num = secId+deltaId;
                } else {
                    // absolute goto was used...
                    num = deltaId;
                }
                // The target is clamped to [1, sectionCount]. For example, in section 2 of 4, "+5"
                // gives 7, which becomes 4, "3" gives 3, and empty input gives 2 + 1 = 3.
                if (num < 1) {
                    num = 1;
                } else if (num > sectionCount) {
                    num = sectionCount;
                }
			} catch (NumberFormatException e) {
                // After the message, num keeps its initial 1, so the caret still moves to the
                // first section.
                MessageDialogs.showMessage(
                        this,
                        "IDMS_FRG_GO_TO_WRONG_DESTINATION",
                        1);
			}
		} else {
		    if (UiAssert.DEBUG) {
		         UiAssert.assertUiWithMessageAndTrace(false, "wrong goto direction...", true);
		    }
			return;
		}
		// sectionStart returns 0 for a number it cannot find.
		getWriteDocument().setSelectionStart(sectionStart(num));
	}

	/** The document's root view, which maps offsets to pages. */
	private com.tf.write.text.xml.RootView pageView() {
		// The root view is fetched on each call, so it reflects the current layout.
		return getWriteDocument().getViewFactory().getRootView(getWriteDocument());
	}

	/**
	 * @param direction
	 */
	private void goToPage(int direction) {
		// Same scheme as goToSection, using the root view's page index and page count. A page
		// index of 0 stops here.
		int pageId = pageView().getPageIndex(selectionStart());
		if (pageId == 0) {
			if (UiAssert.DEBUG) {
                UiAssert.assertUiWithMessageAndTrace(false, "invalid page number...", true);                
			}
			return;
		}

		int num = 1;
		
		if (direction == 13) {
			if (pageId > 1) {
				num = pageId - 1;
			} else {
				num = 1;
			}
		} else if (direction == 12) {
			// For example, on page 3 of 10, "-5" gives -2, which is clamped to 1, "12" becomes 10,
			// and empty input goes to page 4.
			int pageCount = pageView().getPageCount();
			try {
				int deltaId = parseGotoNumber(false);
				if (isRelativeGoto()) {
					num = pageId+deltaId;
				} else {
					// absolute goto was used...
					num = deltaId;
				}
                if (num < 1) {
                    num = 1;
                } else if (num > pageCount) {
                    num = pageCount;
                }
			} catch (NumberFormatException e) {
				MessageDialogs.showMessage(
                        this,
                        "IDMS_FRG_GO_TO_WRONG_DESTINATION",
                        1);
			}
		} else {
			if (UiAssert.DEBUG) {
                UiAssert.assertUiWithMessageAndTrace(false, "wrong goto direction...", true);
			}
			return;
        }
        // The caret goes to the start offset of the target page.
        getWriteDocument().setSelectionStart(pageView().getPageStartOffset(num));
	}

	/**
	 * Empty input and a lone "+" give 1, and a lone "-" gives -1. Other text is parsed with
	 * parseInt. When parsing fails and allowFailure is set, the sign decides: "-x" gives -1 and
	 * "abc" gives 1. Without allowFailure the NumberFormatException is thrown.
	 */
	private int parseGotoNumber(boolean allowFailure) throws NumberFormatException {
		String input = getControlText("IDC_TXT_GOTO_INPUT");
		if (input.length() == 0) {
			return 1;
		} else if (input.charAt(0) == '-' && input.length() == 1) {
			return -1;
		} else if (input.charAt(0) == '+' && input.length() == 1) {
			return 1;
		}
		try {
			return parseInt(input);
		} catch (NumberFormatException nfe) {
			if (allowFailure) {
				if (input.startsWith("-")) {
					return -1;
				} else {
					return 1;
				}
			}
			throw nfe;
		}
	}
	
	/**
	 * Only input whose first character is a digit is absolute, for example "5". Empty input, "+5",
	 * "-2" or any other leading character counts from the current position.
	 */
	private boolean isRelativeGoto() {
		String input = getControlText("IDC_TXT_GOTO_INPUT");
		if (input.length() == 0) {
			return true;
		}
		if (input.charAt(0) != '-' && input.charAt(0) != '+'
				&& Character.isDigit(input.charAt(0))) {
			return false;
		}
		return true;
	}

	/**
	 * Only the newest entry is compared, so repeating the last search leaves the history alone,
	 * while an older duplicate is kept and a new copy goes on top.
	 */
	private void rememberSearch(String searchText) {
		String heading = null;
		if (recentFindStrings.size() > 0) {
			heading = (String) recentFindStrings.get(0);
		}
		if (searchText.equals(heading))
			return;
		
		// When 7 entries are full, the oldest at index 6 is dropped before the new text is
		// inserted at index 0.
		if (recentFindStrings.size() == 7) {
			recentFindStrings.removeElementAt(6);
		}
		recentFindStrings.insertElementAt(searchText, 0);
		refreshSearchHistory();
	}
	
	/**
	 * Both Find What combos are rebuilt from the shared list. An empty history leaves them
	 * untouched.
	 */
	private void refreshSearchHistory() {
		if (recentFindStrings.size() <= 0)
			return;
		
		((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).removeAllItems();
		((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).removeAllItems();
		
		for (int j = 0; j < recentFindStrings.size(); ++j) {
			((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).addItem((String) recentFindStrings.elementAt(j));
			((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).addItem((String) recentFindStrings.elementAt(j));
		}
	}
	
	private void highlightAll() {
		char[] searchChar = searchText.toCharArray();
		// Searches the whole document in one range. The match start p is used directly as a
		// document offset because the range begins at 0.
		CharArrayIterator cai = rangeOf(0, 
				getWriteDocument().getTextModel().getLength());
		int offset = 0;
		int count = 0;
		int firstMatch = 0;
		SearchMatch searchMatch = null;
        
		flushHighlights();
		// Each search begins at the end of the previous match. With "ab" matching at 5 and 12, the
		// highlights are [5,7) and [12,14), count is 2 and the caret goes to 5.
		while ((searchMatch = TextSearcher.search(cai.text, cai.start,
                cai.count, searchChar, 0, searchChar.length, offset, -1, searchOptions,
                false, getWriteDocument())) != null) {
            if (SearchMatch.getMatchStart(searchMatch) < 0)
                break;
            int p = SearchMatch.getMatchStart(searchMatch);
            if (count == 0)
                firstMatch = p;
            addHighlight(p, p+SearchMatch.getMatchLength(searchMatch));
            ++count;
            offset = p + SearchMatch.getMatchLength(searchMatch);
        }
		// With no match, firstMatch stays 0 and the caret goes to the document start, while the
		// report shows the "none" message.
		selectMatch(firstMatch);
		reportMatchCount(count);
		// The pooled iterator is returned after the loop.
		releaseRange(cai);
		// Change the Cancel Button to Close
        setCancelToClose();
	}
    
    /**
     * After a replace-all or a highlight the Cancel buttons of both tabs read Close. open puts
     * back the Cancel label.
     */
    private void setCancelToClose() {
        ((JButton)findComponent("IDC_BTN_CANCEL")).setText(WriteResources2.getString("IDMS_CLOSE"));
        ((JButton)findComponent("IDC_BTN_CANCEL2")).setText(WriteResources2.getString("IDMS_CLOSE")); 
    }
    
    private void setCancelLabel() {
        ((JButton)findComponent("IDC_BTN_CANCEL")).setText(WriteResources2.getString("IDMS_CANCEL")); 
        ((JButton)findComponent("IDC_BTN_CANCEL2")).setText(WriteResources2.getString("IDMS_CANCEL"));
    } 
	
	/**
	 * Finds within a scope. With a selection, only the selected range is searched. Without one,
	 * each earlier highlight is searched again, so repeated Highlight All calls narrow the
	 * matches.
	 */
	private void selectionFindAll() {
		char[] searchChar = searchText.toCharArray();
		if(selectionCaret() != selectionAnchor()){
			// The selection may run either way, so min and max give the range.
			int s = Math.min(selectionCaret(), selectionAnchor());
			int e = Math.max(selectionCaret(), selectionAnchor());
			CharArrayIterator cai = rangeOf(s, e-s);
			int offset = 0;
			int count = 0;
			int firstMatch = 0;
			int innerLoc = 0;
			SearchMatch searchMatch = null;
			
			flushHighlights();
			while ((searchMatch = TextSearcher.search(cai.text, cai.start,
					cai.count, searchChar, 0, searchChar.length, offset, -1, searchOptions,
					false, getWriteDocument())) != null) {
				if (SearchMatch.getMatchStart(searchMatch) < 0)
					break;
				int p = SearchMatch.getMatchStart(searchMatch);
				// Match positions are relative to the range, so s is added. For example, s = 40
				// and p = 3 give 43.
				innerLoc = computeOffset(s, p);
				if (count == 0)
					firstMatch = innerLoc;
				addHighlight(innerLoc, innerLoc+SearchMatch.getMatchLength(searchMatch));
				++count;
				offset = p + SearchMatch.getMatchLength(searchMatch);
			}
			selectMatch(firstMatch);
			refreshHighlightOptions();
			reportMatchCount(count);
			releaseRange(cai);
		} else if (highlights.size() > 0) {
			// highlights exists
			int count = 0;
			int firstMatch = 0;
			// cloned to prevent from loop failure while highlights are erased
			Vector hlcopy = (Vector)highlights.clone();
			// The copy is taken first, because flushHighlights empties the highlights vector that
			// the loop reads.
			flushHighlights();
			// Iterate through each highlighted portion and Perform the Same search functionality
			for(int i=0; i < hlcopy.size(); i++){
				// Only items that are Spans provide a range to search within.
				if(hlcopy.get(i) instanceof Span){
					Span sp = (Span)hlcopy.get(i);
					int s = Math.min(sp.getStart(), sp.getEnd());
					int e = Math.max(sp.getStart(), sp.getEnd());
					CharArrayIterator cai = rangeOf(s, e-s);
					int offset = 0;
					int re = 0;
					SearchMatch searchMatch = null;
					while ((searchMatch = TextSearcher.search(cai.text, cai.start,
							cai.count, searchChar, 0, searchChar.length, offset, -1, searchOptions,
							false, getWriteDocument())) != null) {
						if (SearchMatch.getMatchStart(searchMatch) < 0)
							break;
						int p = SearchMatch.getMatchStart(searchMatch);
						re = computeOffset(s, p);
						if (count == 0)
						    firstMatch = re;
						addHighlight(re, re+SearchMatch.getMatchLength(searchMatch));
						++count;
						offset = p + SearchMatch.getMatchLength(searchMatch);
					}
					refreshHighlightOptions();
					// The count shown is the running total over all spans handled so far.
					reportMatchCount(count);
					releaseRange(cai);
				}
			}
		}
        // Change the Cancel Button to Close
        setCancelToClose();
	}
	
	private void findPreviousMatch() {
		// rule out div. matters before starting a new search
		if (lastSearchText == null || !lastSearchText.equals(searchText) || !dirty) {
			// A new run starts when the text changed or the caret was moved since this dialog last
			// set it.
			resetSearchState();
		}
		// Searches backward through [0, s), where s is the selection start, so the current match
		// is excluded.
		int s = Math.min(selectionCaret(), selectionAnchor());
		
		CharArrayIterator cai = rangeOf(0, s);
		char[] searchChar = searchText.toCharArray();
		// The search starts at the range end, and s is passed as the limit for detecting a full
		// cycle.
		SearchMatch searchMatch = TextSearcher.search(cai.text, cai.start, cai.count, 
				searchChar, 0, searchChar.length, cai.start+cai.count, s, searchOptions, true, getWriteDocument());
		
		if (searchMatch == null 
				|| SearchMatch.getMatchStart(searchMatch) < 0) {
			// -1 means the end or start of the searched part was reached; the user may wrap around
			// and search again. -2, or the start reached again after wrapping (an anchor near the
			// start is never passed), means the whole document was covered; the caret returns to
			// anchorOffset and the wrap state is cleared.
			if (SearchMatch.getMatchStart(searchMatch) == -1 && !wrapped) {
				// reached top without success
				if (matchIndex == 0) {
					// there's just no match in this part of the doc
					if (MessageDialogs.showConfirm(this, "IDMS_FRG_MSG_DONE6", 
							3) == 0) {
						// Wrapping moves the caret to the last offset and searches again once. A
						// second failure then takes the done branch.
						setCaret(getWriteDocument().getTextModel().getLength()-1);
						wrapped = true;
						findPreviousMatch();
					}
				} else if (matchIndex>0) {
					// might have reached startAnchor already
					if (MessageDialogs.showConfirm(this, "IDMS_FRG_MSG_DONE5", 
							3) == 0) {
						setCaret(getWriteDocument().getTextModel().getLength()-1);
						wrapped = true;
						findPreviousMatch();
					}
				}
				return;
			} else {
				if (matchIndex == 0) {
					// found not a single match in the whole document
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE1",
	        				1);
				} else {
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE2",
	        				1);
				}
				// selection restored should anything get changed
				setCaret(anchorOffset);
				// reset 'wrap' and 'hit-covering' state
				matchIndex = 0;
				wrapped = false;
				return; // we're done
			}
		}
		
		// The match offset is counted back from s. With s = 100, a 100-character range and a match
		// start of 80, match is 100 - (100 - 80) = 80.
		int match = s - (cai.count-SearchMatch.getMatchStart(searchMatch));
		++matchIndex;
		// The caret goes to the match end, then is moved to the match start, selecting the match.
		// Both calls set dirty.
		setCaret(match+(SearchMatch.getMatchLength(searchMatch)));
		setSelectionEnd(match);
        try {
            // The dialog moves if it would cover the match's character bounds.
            positionBeside(getWriteDocument().getLayoutModel().getCharBounds(getWriteDocument(),match));
        } catch (XmlException e) {
            e.printStackTrace();
        }
		// The pooled range is returned only on this path.
		releaseRange(cai);
	}

	private void findNextMatch() {
		// rule out div. matters before starting a new search
		if (lastSearchText == null || !lastSearchText.equals(searchText) || !dirty) {
			// Same reset rule as findPreviousMatch.
			resetSearchState();
		}
		int s = Math.min(selectionCaret(), selectionAnchor());
		// skip the current selection after a previous match
		if (matchIndex != 0 && selectionCaret() != selectionAnchor()) {
			// After a previous match, s moves one past the selection start, so the same match is
			// not found again.
			++s;	
		}
		
		// Searches [s, document end). Match positions are relative to s.
		CharArrayIterator cai = rangeOf(s, getWriteDocument().
                getTextModel().getLength()-s);
		char[] searchChar = searchText.toCharArray();
		SearchMatch searchMatch = TextSearcher.search(cai.text, cai.start, cai.count, 
				searchChar, 0, searchChar.length, 0, s, searchOptions, false, getWriteDocument());
		
		if (searchMatch == null 
				|| SearchMatch.getMatchStart(searchMatch) < 0) {
			if (SearchMatch.getMatchStart(searchMatch) == -1 && !wrapped) {
				// reached end without success
				if (matchIndex == 0) {
					// there's just no match in this part of the doc
				    if (MessageDialogs.showConfirm(this, "IDMS_FRG_MSG_DONE4",
				            3) == 0) {
						// Wrapping moves the caret to 0 and searches again from there. A second
						// failure ends the run.
						setCaret(0);
						wrapped = true;
						findNextMatch();
					}
				} else if (matchIndex>0) {
					// might have reached endAnchor already
				    if (MessageDialogs.showConfirm(this, "IDMS_FRG_MSG_DONE3",
				            3) == 0) {
						setCaret(0);
						wrapped = true;
						findNextMatch();
					}
				}
				return;
			} else {
				if (matchIndex == 0) {
					// found not a single match in the whole document
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE1",
	        				1);
				} else {
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE2",
	        				1);
				}
				// selection restored should anything get changed
				setCaret(anchorOffset);
				// reset 'wrap' and 'hit-covering' state
				matchIndex = 0;
				wrapped = false;
				return; // we're done
			}
		}
		
		// For example, s = 200 and relative start 15 give a match at 215, and the caret then
		// selects from 215 to 215 + length.
		int match = computeOffset(s, SearchMatch.getMatchStart(
				searchMatch));
		++matchIndex;
		setCaret(match+(SearchMatch.getMatchLength(searchMatch)));
		setSelectionEnd(match);
        try {
            positionBeside(getWriteDocument().getLayoutModel().getCharBounds(getWriteDocument(),match));
        } catch (XmlException e) {
            e.printStackTrace();
        }
		releaseRange(cai);
	}
	
	private void findNextWrap() {
		// rule out div. matters before starting a new search
		if (lastSearchText == null || !lastSearchText.equals(searchText) || !dirty) {
			resetSearchState();
		}
		int s = Math.min(selectionCaret(), selectionAnchor());
		// skip the current selection after a previous match
		if (matchIndex != 0 && selectionCaret() != selectionAnchor()) {
			++s;	
		}
		
		CharArrayIterator cai = rangeOf(s, getWriteDocument()
                .getTextModel().getLength()-s);
		char[] searchChar = searchText.toCharArray();
		SearchMatch searchMatch = TextSearcher.search(cai.text, cai.start, cai.count, 
				searchChar, 0, searchChar.length, 0, s, searchOptions, false, getWriteDocument());
		
		if (searchMatch == null 
				|| SearchMatch.getMatchStart(searchMatch) < 0) {
			// Reaching the end wraps to offset 0 without asking and continues with findNextMatch.
			if (SearchMatch.getMatchStart(searchMatch) == -1) {
					// reached end of document
					setCaret(0);
					wrapped = true;
					findNextMatch();
					return;
			} else if (SearchMatch.getMatchStart(searchMatch) == -2) {
				if (matchIndex == 0) {
					// found not a single match in the whole document
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE1",
	        				1);
				} else {
					MessageDialogs.showMessage(this,
	        				"IDMS_FRG_MSG_DONE2",
	        				1);
				}
				// selection restored should anything get changed
				setCaret(anchorOffset);
				// reset 'wrap' and 'hit-covering' state
				matchIndex = 0;
				wrapped = false;
				return; // we're done
			}
		}
		
		int match = computeOffset(s, SearchMatch.getMatchStart(
				searchMatch));
		++matchIndex;
		setCaret(match+(SearchMatch.getMatchLength(searchMatch)));
		setSelectionEnd(match);
        try {
            positionBeside(getWriteDocument().getLayoutModel().getCharBounds(getWriteDocument(),match));
        } catch (XmlException e) {
            e.printStackTrace();
        }
		releaseRange(cai);
	}
	
	private void resetSearchState() {
	 	// Starts a new run from the current selection start, with no matches counted and no wrap
	 	// done.
	 	lastSearchText = searchText;
	 	anchorOffset = Math.min(selectionCaret(), selectionAnchor());
	 	matchIndex = 0;
	 	wrapped = false;
	}
	
	private void positionBeside(Rectangle select) {
		// When the match rectangle on screen meets the dialog, the dialog moves above it if it
		// fits, or else below it. For example, with a match at screen y 300 and a dialog 200 high,
		// the dialog goes to y 100. With the match at y 150 it goes to 150 plus the rectangle's
		// height.
		if (overlaps(select)) {
			Rectangle self = getBounds();
			Rectangle transposed = toScreenRect(select);
			if ((transposed.y - self.height) >= 0) {
				setLocation(getX(), transposed.y - self.height);
			} else {
				setLocation(getX(), transposed.y + transposed.height);
			}
		}
	}
	
	private boolean overlaps(Rectangle select) {
		Rectangle transposed = toScreenRect(select);
		// Uses the screen-space rectangle, one pixel wide, against the dialog bounds.
		if (getBounds().intersects(transposed)) {
			return true;
		}
		return false;
	}
	
	private Rectangle toScreenRect(Rectangle select) {
		// A clone is made so the caller's rectangle is left unchanged.
		Rectangle transposed = (Rectangle) select.clone();
		// transpose select rectangle from model space to screen space
		transposed.x += getWriteDocument().getLocationOnScreen().x;
		transposed.y += getWriteDocument().getLocationOnScreen().y;
		// use a one pixel wide rectangle
		transposed.width = 1;
		return transposed;
	}
	
	private CharArrayIterator rangeOf(int start, int len) {
		// The iterator comes from a shared pool and should go back through releaseRange. If
		// filling fails, null is returned and the callers dereference it.
		CharArrayIterator i = IteratorPool.acquire();
		try {
			getWriteDocument().getTextModel().fillIterator(start, len, i);
		} catch (XmlException e) {
			e.printStackTrace();
			i = null;
		}
		return i;
	}
	
	private void releaseRange(CharArrayIterator range) {
		// Returns a range from rangeOf to the shared pool.
		IteratorPool.release(range);
	}
	
	private void selectMatch(int offset) {
		// A negative offset only trips the debug assertion and moves nothing.
		if (offset < 0) {
			if (UiAssert.DEBUG) {
			    UiAssert.assertUiAndTrace(false, true);
			}
			return;
		}
		
		// The flag stays false while the caret is placed and is set afterwards, so the highlights
		// survive until a later selection event.
		selectionChanging = false;
		setCaret(offset);
		selectionChanging = true;
	}
	
	private void reportMatchCount(int count) {
		// -1 blanks the label, as clearReport uses it, 0 and 1 show fixed messages, and larger
		// counts replace %% in the plural resource string.
		if (count < 0) {
			((JLabel)findComponent("IDC_LBL_REPORT")).setText(" ");
		} else if (count == 0) {
			((JLabel)findComponent("IDC_LBL_REPORT")).setText(WriteResources2.getString("IDMS_FRG_MSG_NONE_MATCHING"));
		} else if (count == 1) {
			((JLabel)findComponent("IDC_LBL_REPORT")).setText(WriteResources2.getString("IDMS_FRG_MSG_SINGULAR_MATCHING"));
		} else {
			((JLabel)findComponent("IDC_LBL_REPORT")).setText(WriteResources2.getString("IDMS_FRG_MSG_PLURAL_MATCHING").replaceAll("%%", 
					String.valueOf(count)));
		}
	}
	
	private void clearReport() {
		reportMatchCount(-1);
	}
	
	/**
	 * Counts word-break boundaries after the first one. "hello" gives 1 and is single, "hello
	 * world" gives 3 (after "hello", after the space, at the end) and is not. An empty string
	 * gives 0 and counts as single.
	 */
	private boolean isSingleWord() {
		String s = null;
		if (activeTab == TAB_FIND) {
			s = getControlText("IDC_CMB_FIND_WHAT");
		} else {
			s = getControlText("IDC_CMB_FIND_WHAT2");
		}
		if (s == null) return false;
		int count = 0;
		BreakIterator bi = BreakIterator.getWordInstance();
		bi.setText(s);
		while (bi.next() != BreakIterator.DONE)
			++count;
		if (count > 1)
			return false;
		return true;
	}
		
	/** Paints the matches that are highlighted (Find All). */
	private static final HighlightPainter FOUND_PAINTER = new XorSelectionPainter(java.awt.Color.yellow);

	/**
	 * Each match becomes a painted item in the document's PaintableView, drawn with the shared
	 * painter. The handle is kept so flushHighlights can release it. If creation throws, the match
	 * is not recorded.
	 */
	private void addHighlight(int start, int end) {
	    // the match is highlighted through an item of the PaintableView
	    PaintableView pv = getWriteDocument().getPaintable();
	    HighlightPainter ss = FOUND_PAINTER;
        try {
            highlights.add(pv.createItem(start, end, ss));
        } catch (XmlException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Adds a range-relative match position to the range's document offset, for example 40 + 7 =
	 * 47. A negative input throws instead of producing a wrong offset.
	 */
	private static int computeOffset(int modelIndex, int segmentIndex) {
	    if (UiAssert.DEBUG) {
            System.out.println("model.off. : " + modelIndex + ", seg.index. : "
	                + segmentIndex);
	    }
		if (modelIndex < 0 || segmentIndex < 0) {
			throw new ArrayIndexOutOfBoundsException("negative index");
		}
		return modelIndex+segmentIndex;
	}
	
	private void setMoreOptions(boolean expand) {
		// Both tabs' More panels and More/Less labels change together, so switching tabs shows the
		// same state.
		if (expand == true) {
			setControlText("IDC_BTN_MORE_LESS", WriteResources2.getString("IDS_FRG_LESS"));
			((JPanel)findComponent("IDC_PAN_MORE")).setVisible(true);
			setControlText("IDC_BTN_MORE_LESS2", WriteResources2.getString("IDS_FRG_LESS"));
			((JPanel)findComponent("IDC_PAN_MORE2")).setVisible(true);
			// pack() resizes the dialog to the panels now shown or hidden.
			pack();
		} else {
			setControlText("IDC_BTN_MORE_LESS", WriteResources2.getString("IDS_FRG_MORE"));
			((JPanel)findComponent("IDC_PAN_MORE")).setVisible(false);
			setControlText("IDC_BTN_MORE_LESS2", WriteResources2.getString("IDS_FRG_MORE"));
			((JPanel)findComponent("IDC_PAN_MORE2")).setVisible(false);
			pack();
		}
	}
	
	private void selectTab(int tabId) {
		// In debug builds an unknown tab only triggers the assertion and returns.
		if (UiAssert.DEBUG) {
			switch (tabId) {
			case TAB_FIND: case TAB_REPLACE: case TAB_GOTO: break;
			default:
			    UiAssert.assertUiWithMessageAndTrace(false, "invalid find/replace/goto tab : " + tabId, true);
                return;
			}
		}
		
		JTabbedPane tp = (JTabbedPane)findComponent("IDC_TABBEDPANE");
		// The history combos are rebuilt only when the tab really changes.
		if (activeTab != tabId) {
			activeTab = tabId;
			refreshSearchHistory();
		}
		
		// Clearing the selection first makes the next line always fire stateChanged, even when
		// tabId is already selected, so focus, the default button and the report are reset on
		// every open.
		tp.setSelectedIndex(-1);
		tp.setSelectedIndex(tabId);
		onTabSelected();
		// Options are restored from the flags saved by the last search or initialize.
		FindOptionsManager.restoreFlagsOf(searchOptions);
		
    }

    /**
     * Called after every tab selection. It has no body.
     */
    private void onTabSelected() {
    }
	
	private int selectionCaret() {
		// The caret is the selection's getStart() and the anchor its getEnd(). Either may be the
		// larger one.
		return getWriteDocument().getSelection().getStart();
	}
	
	private int selectionAnchor() {
		return getWriteDocument().getSelection().getEnd();
	}
	
	private void setCaret(int offset) {
		// Every caret move made by the dialog sets dirty, so a later find knows the selection is
		// its own.
		getWriteDocument().setCaretPosition(offset);
		dirty = true;
	}
	
	private void setSelectionEnd(int offset) {
		// Extends the selection from the caret to offset and also sets dirty.
		getWriteDocument().moveCaretPosition(offset);
		dirty = true;
	}
	
	private int selectionStart() {
		// Lower and upper ends of the selection, whichever of caret and anchor they are.
		return Math.min(selectionCaret(), selectionAnchor());
	}
	
	private int selectionEnd() {
		return Math.max(selectionCaret(), selectionAnchor());
	}
	
	private void syncFindFields(int sourceTab, int targetTab) {
		// Only two directions are copied, Find to Replace and Replace to Find. The text is set
		// only when it differs, so unchanged fields get no document event.
		if (sourceTab == TAB_FIND && targetTab == TAB_REPLACE) {
			JTextField inP = (JTextField)((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).getEditor().getEditorComponent();
			JTextField outP = (JTextField)((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).getEditor().getEditorComponent();
			if (!inP.getText().equals(outP.getText())) {
				outP.setText(inP.getText());
			}
		}
		if (sourceTab == TAB_REPLACE && targetTab == TAB_FIND) {
			JTextField inP = (JTextField)((JComboBox)findComponent("IDC_CMB_FIND_WHAT")).getEditor().getEditorComponent();
			JTextField outP = (JTextField)((JComboBox)findComponent("IDC_CMB_FIND_WHAT2")).getEditor().getEditorComponent();
			if (!inP.getText().equals(outP.getText())) {
				inP.setText(outP.getText());
			}
		}
	}
	
	private void refreshHighlightOptions() {
		// The combo is rebuilt each time. When there is a selection or there are highlights,
		// "current selection" is first and selected. Otherwise only "main document" remains.
		if (hasSelectionOrHighlights() == true) {
			((JComboBox)findComponent("IDC_CMB_HIGHLIGHT_ALL_ITEMS")).removeAllItems();
			addComboItemsAt("IDC_CMB_HIGHLIGHT_ALL_ITEMS", "IDMS_FRG_FOUND_IN_CURRENT_SELECTION", 0);
			addComboItemsAt("IDC_CMB_HIGHLIGHT_ALL_ITEMS", "IDMS_FRG_FOUND_IN_MAIN_DOCUMENT", 1);
			setComboIndex("IDC_CMB_HIGHLIGHT_ALL_ITEMS", 0);
		} else {
			((JComboBox)findComponent("IDC_CMB_HIGHLIGHT_ALL_ITEMS")).removeAllItems();
			addComboItemsAt("IDC_CMB_HIGHLIGHT_ALL_ITEMS", "IDMS_FRG_FOUND_IN_MAIN_DOCUMENT", 0);
			setComboIndex("IDC_CMB_HIGHLIGHT_ALL_ITEMS", 0);
		}
	}
	
	/**
	 * Parses a base-10 integer with an optional leading sign, without the Integer wrapper.
	 */
	private static int parseInt(String s) throws NumberFormatException {
        return parseIntRadix(s, 10);
	}
	
	/**
	 * Digits are accumulated as a negative number, so Integer.MIN_VALUE fits. For example, "-12"
	 * gives -1, then -12, and is returned as is, while "12" gives -12 and returns 12. An empty
	 * string or a non-digit throws.
	 */
	private static int parseIntRadix(String s, int radix) throws NumberFormatException {
        if (s == null) {
            throw new NumberFormatException("null");
        }

        if (radix < Character.MIN_RADIX) {
            throw new NumberFormatException("radix " + radix +
                    " less than Character.MIN_RADIX");
        }

        if (radix > Character.MAX_RADIX) {
            throw new NumberFormatException("radix " + radix +
                    " greater than Character.MAX_RADIX");
        }

        int result = 0;
        boolean negative = false;
        int i = 0, max = s.length();
        int limit;
        int multmin;
        int digit;

        if (max > 0) {
            if (s.charAt(0) == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
                i++;
            } else if ((s.charAt(0) == '+')) {
                negative = false;
                limit = -Integer.MAX_VALUE;
                i++;
            } else {
                limit = -Integer.MAX_VALUE;
            }
            // multmin is the most negative value that can still be multiplied by radix without
            // going past limit.
            multmin = limit / radix;
            if (i < max) {
                digit = Character.digit(s.charAt(i++), radix);
                if (digit < 0) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                } else {
                    // The first digit starts the negative total.
                    result = -digit;
                }
            }
            while (i < max) {
                // Accumulating negatively avoids surprises near MAX_VALUE
                digit = Character.digit(s.charAt(i++), radix);
                if (digit < 0) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                // Overflow checks happen before the multiply and again before the subtraction, so
                // a value past the limit throws instead of wrapping around.
                if (result < multmin) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result *= radix;
                if (result < limit + digit) {
                    throw new NumberFormatException("For input string: \"" + s + "\"");
                }
                result -= digit;
            }
        } else {
            throw new NumberFormatException("For input string: \"" + s + "\"");
        }
        // A lone "-" leaves i at 1 and is rejected. A lone "+" leaves result 0 and returns 0.
        if (negative) {
            if (i > 1) {
                return result;
            } else { /* Only got "-" */
                throw new NumberFormatException("For input string: \"" + s + "\"");
            }
        } else {
            return -result;
        }
	}
	
	// returns the 1-based section number, 0 in case
	// the section start could not be found.
	public int sectionOf(int documentOffset) {
		// Counts WX_SECT contexts until one starts where the caret's section element starts. A
		// caret in the third section returns 3.
		Element se = ((XMLDocument)getWriteDocument().getTextModel()).
			getSectionElement(documentOffset);
		XmlContext xc = ((XMLDocument)getWriteDocument().getTextModel()).
			openContext(XML.Tag.WX_SECT);
		int s = 0;
		boolean hit = false;
		while (xc.isOpen()) {
			++s;
			// A match requires exact equality of the context level and the section start.
			if (xc.getLevel()==se.getStartOffset()) {
				hit = true;
				break;
			}
			xc.reset();
		}
		if (hit==false)
			return 0;
		return s;
	}
	
	public int sectionCount() {
		// Walks all WX_SECT contexts, relying on reset() to advance, and counts them.
		XmlContext xc = ((XMLDocument)getWriteDocument().getTextModel()).
			openContext(XML.Tag.WX_SECT);
		int s = 0;
		while (xc.isOpen()) {
			++s;
			xc.reset();
		}
		return s;
	}
	
	// return start offset in document or 0 in case
	// the section could not be found
	public int sectionStart(int sectionInDoc) {
		XMLDocument xd = ((XMLDocument)getWriteDocument().
			getTextModel());
		XmlContext xc = xd.openContext(XML.Tag.WX_SECT);
		// Counting from 1, the n-th WX_SECT context's level is returned. For example,
		// sectionStart(1) gives the first section's start, and a number past the last section
		// gives 0.
		int s = 1;
		while (xc.isOpen()) {
			if (s==sectionInDoc)
				return xc.getLevel();
			++s;
			xc.reset();
		}
		return 0;
	}
    
    /**
     * Static accessors that let code in this package read or set a dialog's tab, report, wrap
     * state and anchor without reaching into its fields.
     */
    static int tabOf(FindReplaceDialog2 dlg) {
        return dlg.activeTab;
    }
    
    static int setPendingTab(FindReplaceDialog2 dlg, int tab) {
        dlg.pendingTab = tab;
        return dlg.pendingTab;
    }
    
    static void clearReportOf(FindReplaceDialog2 dlg) {
        dlg.clearReport();
    }
    
    /**
     * Returns the dialog last opened through showDialog, or null before the first call.
     */
    static FindReplaceDialog2 getInstance() {
        return FindReplaceDialog2.instance;
    }
    
    static boolean isWrapped(FindReplaceDialog2 dlg) {
        return dlg.wrapped;
    }
    
    /**
     * Exposes computeOffset, including its exception on negative input.
     */
    static int offsetOf(int begin, int relative) {
        return computeOffset(begin, relative);
    }
    
    static int anchorOf(FindReplaceDialog2 dlg) {
        return dlg.anchorOffset;
    }

}
