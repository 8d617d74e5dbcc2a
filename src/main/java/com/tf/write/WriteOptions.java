/*
 * Keeps the editor's preferences, mostly as static fields shared across the program, and loads or
 * saves them through the PreferenceStore of the host frame or applet. The static initializer sets
 * locale-based defaults. loadSettings and saveSettings run applySettings, which syncs the general
 * settings first, then the recent-file list and caption labels when at most one page is open, then
 * the window bounds. Each instance holds session copies of the view flags: the constructor seeds
 * them from the static defaults and storeDefaults writes them back. The recent-file list, window
 * bounds and default directory stay in statics between these calls.
 */
package com.tf.write;

import com.tf.common.control.ManagedWindow;
import com.tf.common.debug.DebugFlags;
import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.common.font.FontUtil;
import com.tf.common.i18n.LanguageProvider;
import com.tf.common.i18n.LocaleProvider;
import com.tf.common.manager.ConfigManager;
import com.tf.common.util.PreferenceStore;
import com.tf.write.ui.WriteResources2;
import com.tf.write.ui.dlg.FontDescriptor;
import com.tf.write.ui.dlg.StyleRegistry;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Locale;

public final class WriteOptions
{

    /**
     * Mode values for applySettings. The sync methods switch on the literals 0 and 1, which must
     * stay equal to these.
     */
    private static final int MODE_LOAD = 0;

    private static final int MODE_SAVE = 1;


    /**
     * Store section and key names. The sync methods spell the same strings inline, so editing a
     * constant here alone does not change what is read or written.
     */
    private static final String RECENT_DOCS_SECTION = "RecentDocs";

    private static final String FILE_NAME_KEY = "FileName";

    private static final String SETTINGS_SECTION = "Settings";

    private static final String ZOOM_FACTOR_KEY = "ZoomFactor";

    private static final String FILE_DLG_DIR_KEY = "FileDlgDir";

    private static final String OPEN_FILE_TYPE_KEY = "OpenFileType";

    private static final String SAVE_FILE_TYPE_KEY = "SaveFileType";

    private static final String CAPTIONS_NUM_KEY = "CaptionsNum";

    private static final String CAPTIONS_LABEL_KEY = "CaptionsLabel";

    private static final String CAPTIONS_LANG_KEY = "CaptionsLang";

    private static final String HIDDEN_BOOKMARKS_KEY = "HiddenBookmarks";

    private static final String FIELD_SHADING_KEY = "FieldShading";

    private static final String HIDE_GRID_KEY = "HideGrid";

    private static final String OPTION_SECTION = "Option";

    private static final String WINDOW_SECTION = "Window";

    private static final String X_KEY = "X";
    private static final String Y_KEY = "Y";
    private static final String WIDTH_KEY = "Width";
    private static final String HEIGHT_KEY = "Height";
    private static final String MAXIMIZED_VERT_KEY = "MaximizedVert";
    private static final String MAXIMIZED_HORIZ_KEY = "MaximizedHoriz";

    private static final String HSCROLLBAR_KEY = "HScrollBar";

    private static final String VSCROLLBAR_KEY = "VScrollBar";

    private static final String BOOKMARK_KEY = "Bookmark";

    private static final String STATUS_BAR_KEY = "StatusBar";

    private static final String TAB_CHARACTER_KEY = "TabCharacter";

    private static final String SPACE_KEY = "Space";

    private static final String PARAGRAPH_MARK_KEY = "ParagraphMark";

    private static final String HIDDEN_TEXT_KEY = "HiddenText";

    private static final String OPTIONAL_HYPHENS_KEY = "OptionalHypens";

    private static final String OPTIONAL_BREAK_KEY = "OptionalBreak";

    private static final String ALL_KEY = "All";

    private static final String OBJECT_ANCHORS_KEY = "ObjectAnchors";

    private static final String BACKGROUND_IMAGE_KEY = "BackgrondNImage";

    private static final String VERTICAL_RULER_KEY = "VerticalRuler";

    private static final String RECENTLY_FILE_COUNT_KEY = "RecentlyFileCount";

    private static final String MEASUREMENT_UNITS_KEY = "MeasurementUnits";

    private static final String TYPING_REPLACE_SELECTION_KEY = "TypingReplaceSelection";

    private static final String DRAG_DROP_TEXT_KEY = "DragNDropText";

    private static final String ENABLE_CLICK_N_TYPE_KEY = "EnableClickNType";

    private static final String DEFAULT_PARA_STYLE_KEY = "DefaultParaStyle";

    private static final String BACKGROUND_PRINTING_KEY = "BackgroundPrinting";

    private static final String ALWAYS_BACKUP_FILE_KEY = "AlwaysBackupFile";

    private static final String AUTO_SAVE_TERM_KEY = "AutoSaveTerm";

    private static final String CANT_TEXT_KEY = "CantText";

    private static final String CANT_START_TEXT_KEY = "CantStartText";

    private static final String CANT_END_TEXT_KEY = "CantEndText";

    private static final String SPELL_CHECK_KEY = "SpellCheck";

    private static final String SHOW_RULER_KEY = "showRuler";

    private static final String SHOW_VERTICAL_RULER_KEY = "ShowVerticalRuler";

    /**
     * Program-wide view and editing options, read from and written to the Option section by
     * syncSettings. The initial values hold until a load finds the key or applies a fixed
     * fallback.
     */
    public static boolean showBookmarks = true;
    public static boolean showVScrollBar = true;
    public static boolean showHScrollBar = true;
    public static boolean showTabCharacters = false;
    public static boolean showSpaces = false;
    public static boolean showParagraphMarks = false;
    public static boolean showHiddenText = false;
    public static boolean showOptionalHyphens = false;
    public static boolean showOptionalBreaks = false;
    public static boolean showAll = true;
    public static boolean showObjectAnchors = true;
    public static boolean showBackgroundImage = false;
    public static boolean verticalRuler = false;
    /**
     * Capacity of the recent-file list. It sizes recentFiles and sets how many FileName keys a
     * save writes or removes. Zero or less turns addRecentFile off.
     */
    public static int recentFileCount = 4;
    public static int measurementUnits;
    public static boolean typingReplaceSelection = true;
    public static boolean dragNDropText = true;
    public static boolean enableClickNType = true;
    public static String defaultParaStyle = null;
    public static boolean backgroundPrinting = true;
    public static boolean alwaysBackupFile = true;
    public static int autoSaveTerm = 10;
    /**
     * Characters that may not start or end a line. applyPunctuationRules replaces null or empty
     * values with a built-in set.
     */
    public static String cantStartText = null;
    public static String cantEndText = null;
    public static boolean spellCheck = true;
    /** Drawings placed in line with the text are laid out as part of their line. */
    public static boolean inlineDrawings = true;

    /**
     * Per-instance option values, initialized separately from the static fields above.
     */
    public boolean sessionHiddenBookmarks   = false;
    public boolean sessionBookmarks         = true;
    public boolean sessionVScrollBar        = true;
    public boolean sessionTabCharacters     = false;
    public boolean sessionSpaces            = false;
    public boolean sessionParagraphMarks    = false;
    public boolean sessionHiddenText        = false;
    public boolean sessionOptionalHyphens   = false;
    public boolean sessionOptionalBreaks    = false;
    public boolean sessionAll               = false;
    public boolean sessionShowAll           = true;
    public boolean sessionBackgroundImage   = false;
    public boolean sessionVerticalRuler     = true;
    public int sessionRecentFileCount = 4;
    public int sessionMeasurementUnits;
    public boolean sessionTypingReplaceSelection = true;
    public boolean sessionDragNDropText = true;
    public boolean sessionEnableClickNType = true;
    public String  sessionDefaultParaStyle = null;
    public boolean sessionBackgroundPrinting = true;
    /**
     * Static working copies. applyPunctuationRules refreshes all four from the stored options, and
     * storeDefaults writes the backup and auto-save copies back to alwaysBackupFile and
     * autoSaveTerm.
     */
    public static boolean backupEnabledCache = true;
    public static int autoSaveTermCache = 10;
    public static String cantStartTextCache = null;
    public static String cantEndTextCache = null;

    
    private static final String OPTIONS_KEY = "Options";

    /**
     * Locale-derived default unit code: 4 for Locale.US or the imperial-units locale, 3 otherwise.
     * currentUnits starts equal to it.
     */
    public static int defaultUnits;

    public static int currentUnits;

    /**
     * Zoom in percent; setZoomFactor converts a scale such as 1.5 into 150.
     */
    public static int zoomFactor;

    public static int openFileType;

    public static int saveFileType;

    public static boolean hiddenBookmarks;

    public static boolean fieldShading;

    public static boolean hideGrid;

    public static String author;

    /**
     * One DocumentState shared by every user of this class, created in the static initializer.
     */
    public static DocumentState documentState;

    public static String defaultExtension;

    public static String saveExtension;

    
    public static String[] fileExtensions;

    /**
     * Program-wide defaults for the session view flags. Each new instance copies them in,
     * storeDefaults replaces them, and a load can replace defaultRuler and defaultStatusBar.
     */
    public static boolean defaultVScrollBar = true;

    public static boolean defaultHScrollBar = true;

    public static boolean defaultBookmarks = true;
    
    public static boolean defaultObjectAnchors = true;

    public static boolean defaultStatusBar = true;

    public static boolean defaultRuler = true;

    public static boolean defaultVerticalRuler = true;

    public static boolean defaultSpellCheck = true;

    public static boolean defaultHiddenText = false;

    public static boolean defaultShowHidden = false;

    /**
     * Per-instance view flags, seeded from the default* fields by the constructor.
     */
    public boolean sessionVScrollBarFlag = true;

    public boolean sessionHScrollBarFlag = true;

    public boolean sessionBookmarksFlag = true;

    public boolean sessionObjectAnchorsFlag = true;
    
    public boolean sessionStatusBarFlag = true;

    public boolean sessionRuler = true;

    public boolean sessionSpellCheck = true;

    public boolean sessionHiddenTextFlag = false;

    public boolean sessionShowHiddenFlag = false;

    /**
     * Caption labels. A load adds to this registry and a save writes every entry in it.
     */
    public static StyleRegistry captionList;

    /**
     * Recent file names, most recent first. Only the first recentFileCountValue entries count; the
     * rest may be null. The array length is the recentFileCount at its last allocation.
     */
    private static String[] recentFiles;

    /**
     * Number of valid entries in recentFiles. addRecentFile keeps it at or below recentFileCount;
     * setRecentFileCount sets it directly.
     */
    private static int recentFileCountValue;

    /**
     * Saved window position and size. -1 means nothing was stored, and hasNoWindowBounds treats
     * any value of zero or less as unset.
     */
    public static int windowX;

    public static int windowY;

    public static int windowWidth;

    public static int windowHeight;

    public static boolean maximizedVert;

    public static boolean maximizedHoriz;

    /**
     * Next numbers for nextShapeId and nextImageId; each instance starts both at 1000.
     */
    private int shapeCounter = 1000;

    private int imageCounter = 1000;

    /**
     * Sentinel directory value. While defaultDirectory equals it, getDefaultDirectory resolves the
     * user directory on first use.
     */
    private static String DEFAULT_DIR_MARKER;

    private static String defaultDirectory;

    /**
     * Row of WriteConstants.ENCODING_TABLE chosen for the current language, and the code in column
     * 0 of that row.
     */
    public static int currentLanguageIndex;
    public static String languageCode;

    public static int unitsFlag;

    public static String defaultFont;
    
    static {
        defaultUnits = 3;
        Locale loc = LocaleProvider.getLocale();
        // Locale.equals compares language, country and variant, so a locale with only the English
        // language and no country does not match Locale.US and keeps 3.
        if (Locale.US.equals(loc) || LocaleProvider.IMPERIAL_UNITS_LOCALE.equals(loc))
            defaultUnits = 4;
        else
            defaultUnits = 3;
        currentUnits = defaultUnits;
        zoomFactor = 100;
        openFileType = 1;
        saveFileType = 1;
        hiddenBookmarks = false;
        fieldShading = false;
        hideGrid = false;
        author = "";
        System.getProperties(); 
        // author becomes the configured user name only when user info exists; otherwise it stays
        // empty.
        if (ConfigManager.getInstance().getUserInfo() != null) { 
            author = ConfigManager.getInstance().getUserName(); 
            if(DebugFlags.enabled)
                System.out.println( "[Write:Option] Option.author = " + author );
        }
        documentState = new DocumentState();
        defaultExtension = ".doc";
        saveExtension = ".doc";
        fileExtensions = new String[] { ".rtf", ".doc", ".txt" };
        defaultVScrollBar = true;
        defaultHScrollBar = true;
        defaultBookmarks = true;
        defaultObjectAnchors = true;
        defaultStatusBar = true;
        defaultRuler = true;
        defaultVerticalRuler = true;
        defaultSpellCheck = true;
        defaultHiddenText = false;
        defaultShowHidden = false;
        captionList = new StyleRegistry();
        // Static initializers run in textual order, so recentFileCount is already 4 here and the
        // list starts with 4 empty slots.
        recentFiles = new String[recentFileCount];
        recentFileCountValue = 0;
        // -1 marks missing bounds, matching the fallback used when the Window section lacks a key.
        windowX = -1;
        windowY = -1;
        windowWidth = -1;
        windowHeight = -1;
        maximizedVert = false;
        maximizedHoriz = false;
        // defaultDirectory starts at the marker so that the first load or getDefaultDirectory can
        // fill it.
        DEFAULT_DIR_MARKER = "default";
        defaultDirectory = DEFAULT_DIR_MARKER;
        currentLanguageIndex = 0;
        // currentLanguageIndex is 0 here, so languageCode starts empty; syncSettings sets both
        // from the current language on load.
        languageCode = (currentLanguageIndex == 0) ? "" : WriteConstants.ENCODING_TABLE[currentLanguageIndex][0];
        unitsFlag = 2;
        defaultFont = getDefaultFontName();
    }
    
    /**
     * Seeds this instance's view flags from the static defaults, then runs applyPunctuationRules.
     * That call also resets the static working copies from the stored options, overwriting any
     * changes to them that storeDefaults has not yet committed.
     */
    public WriteOptions() {
    	sessionVScrollBarFlag = defaultVScrollBar;
    	sessionHScrollBarFlag = defaultHScrollBar;
    	sessionBookmarksFlag = defaultBookmarks;
    	sessionObjectAnchorsFlag = defaultObjectAnchors;
    	sessionStatusBarFlag = defaultStatusBar;
    	sessionRuler = defaultRuler;
    	sessionSpellCheck = defaultSpellCheck;
    	sessionHiddenTextFlag = defaultHiddenText;
    	sessionShowHiddenFlag = defaultShowHidden;
    	sessionVerticalRuler = verticalRuler;
    	applyPunctuationRules();
    }
    
    /**
     * Re-reads both ruler flags from the statics, which a load may have replaced.
     */
    public void syncRulerFlags() {
        sessionRuler = defaultRuler;
        sessionVerticalRuler = verticalRuler;
    }

    // Fills in the default line-start and line-end restricted characters when none are configured.
    private static void applyPunctuationRules() {
    	// Each branch also sets the matching cache, so after the call cantStartTextCache equals
    	// cantStartText, and the same holds for the end text.
    	if (cantStartText == null || cantStartText.equals(""))
    	{
            cantStartText = "!%),.:;?]}\u00B0\u2019\u201D\u2032\u2033\u2103\u3009\u300B\u300D\u300F\u3011\u3015\uFF01\uFF05\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF5D\uFFE0";
            cantStartTextCache = "!%),.:;?]}\u00B0\u2019\u201D\u2032\u2033\u2103\u3009\u300B\u300D\u300F\u3011\u3015\uFF01\uFF05\uFF09\uFF0C\uFF0E\uFF1A\uFF1B\uFF1F\uFF3D\uFF5D\uFFE0";
    	}
    	else {
    		cantStartTextCache = cantStartText;
    	}
    	if (cantEndText == null || cantEndText.equals(""))
    	{
            cantEndText = "([\\{\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014\uFF04\uFF08\uFF3B\uFF5B\uFFE6";
            cantEndTextCache = "([\\{\u2018\u201C\u3008\u300A\u300C\u300E\u3010\u3014\uFF04\uFF08\uFF3B\uFF5B\uFFE6";
    	}
    	else {
    		cantEndTextCache = cantEndText;
    	}
    	// Overwrites the backup and auto-save working copies with the committed values.
    	backupEnabledCache = alwaysBackupFile;
    	autoSaveTermCache = autoSaveTerm;
    }

    /**
     * Commits this instance's flags and the backup and auto-save working copies to the statics, so
     * later instances and the next saveSettings see them.
     */
    public void storeDefaults() {
        defaultVScrollBar  = sessionVScrollBarFlag;
        defaultHScrollBar  = sessionHScrollBarFlag;
        defaultBookmarks   = sessionBookmarksFlag;
        defaultObjectAnchors   = sessionObjectAnchorsFlag;
        defaultStatusBar   = sessionStatusBarFlag;
        defaultRuler = sessionRuler;
        defaultSpellCheck = sessionSpellCheck;
        defaultHiddenText = sessionHiddenTextFlag;
        defaultShowHidden = sessionShowHiddenFlag;
        verticalRuler = sessionVerticalRuler;
        alwaysBackupFile = backupEnabledCache;
        autoSaveTerm = autoSaveTermCache;
    }

    /**
     * The ruler and status bar flags are resynchronized after loading because syncSettings can
     * replace defaultRuler, verticalRuler and defaultStatusBar.
     */
    public void loadSettings(WriteHost host) {
        // When applySettings finds no store it returns without loading, and the flags below are
        // still resynchronized from the unchanged statics.
        applySettings(MODE_LOAD, host);

        syncRulerFlags();
        sessionStatusBarFlag = defaultStatusBar;
    }

    /**
     * Writes only the static values; instance flags reach the store after storeDefaults has copied
     * them.
     */
    public void saveSettings(WriteHost host) {
        applySettings(MODE_SAVE, host);
    }

    /**
     * Only WriteFrame and WriteApplet hosts supply a store. Any other host, or a null store, makes
     * the call do nothing.
     */
    private static void applySettings(int mode, WriteHost host) {
        PreferenceStore store = null;

        if (host instanceof WriteFrame) {
            store = WriteFrame.getSettings();
        } else if (host instanceof WriteApplet) {
            store = WriteApplet.getSettings();
        }

        if (store == null) {
            return;
        }

        // General settings come first because a load sets recentFileCount there, and
        // syncRecentFiles sizes the list from it.
        syncSettings(mode, store);

        // Recent files and captions are only synchronized while at most one page is open.
        if (host.getPageCount() <= 1) {
            syncRecentFiles(mode, store);

            syncCaptions(mode, store);
        }

        // Window bounds are synchronized whatever the page count.
        syncWindowBounds(mode, store);
    }

    private static void syncSettings(int mode, PreferenceStore store) {
        switch (mode) {
            case 0: {
                // The directory falls back to the current value. A loaded one is applied only
                // while the current value is still the marker, so a directory chosen earlier in
                // the session is kept.
                String dir = store.getString("Settings","FileDlgDir", defaultDirectory);
                if (defaultDirectory.equals("default")) {
                    setDefaultDirectory(dir);
                }
                zoomFactor = store.getInt("Settings", "ZoomFactor", 100);
                openFileType = store.getInt("Settings", "OpenFileType", 1);
                saveFileType = store.getInt("Settings", "SaveFileType", 1);
                hiddenBookmarks = store.getBoolean("Settings", "HiddenBookmarks",false);
                fieldShading = store.getBoolean("Settings", "FieldShading", false);
                hideGrid = store.getBoolean("Settings", "HideGrid", false);
                // The language index comes from LanguageProvider; indexOfLanguage maps an unknown
                // language to row 3.
                int index = getDefaultFileTypeIndex();
                String langCode = WriteConstants.ENCODING_TABLE[index][0];
                currentLanguageIndex = index;
                languageCode = langCode;

                // The ruler flag lives in the Settings section. Its fallback is the current value,
                // so a missing key leaves it unchanged.
                defaultRuler = store.getBoolean("Settings", "showRuler", defaultRuler);

                // Keys whose fallback is the current field leave that field unchanged when
                // missing, while keys with a fixed fallback reset it. For example, with no All key
                // showAll becomes false although it starts true, and with no ParagraphMark key
                // showParagraphMarks becomes true.
                showVScrollBar = store.getBoolean("Option", "VScrollBar", showVScrollBar); 
                showHScrollBar = store.getBoolean("Option", "HScrollBar", showHScrollBar);
                showBookmarks = store.getBoolean("Option", "Bookmark", showBookmarks);
                defaultStatusBar = store.getBoolean("Option", "StatusBar", defaultStatusBar);
                showTabCharacters = store.getBoolean("Option", "TabCharacter", false);
                showSpaces = store.getBoolean("Option", "Space", false);
                showParagraphMarks = store.getBoolean("Option", "ParagraphMark", true);
                showHiddenText = store.getBoolean("Option", "HiddenText", false);
                showOptionalHyphens = store.getBoolean("Option", "OptionalHypens", false);
                showOptionalBreaks = store.getBoolean("Option", "OptionalBreak", false);
                showAll = store.getBoolean("Option", "All", false);
                showObjectAnchors = store.getBoolean("Option", "ObjectAnchors", showObjectAnchors);
                showBackgroundImage = store.getBoolean("Option", "BackgrondNImage", showBackgroundImage);
                // The vertical ruler falls back to defaultVerticalRuler rather than to its own
                // current value.
                verticalRuler = store.getBoolean("Option", "VerticalRuler", defaultVerticalRuler);
                recentFileCount = store.getInt("Option", "RecentlyFileCount", recentFileCount);
                measurementUnits = store.getInt("Option", "MeasurementUnits", measurementUnits);
                typingReplaceSelection = store.getBoolean("Option", "TypingReplaceSelection", typingReplaceSelection);
                dragNDropText = store.getBoolean("Option", "DragNDropText", dragNDropText);
                enableClickNType = store.getBoolean("Option", "EnableClickNType", enableClickNType);
                defaultParaStyle = store.getString("Option", "DefaultParaStyle", defaultParaStyle);
                backgroundPrinting = store.getBoolean("Option", "BackgroundPrinting", backgroundPrinting);
                alwaysBackupFile = store.getBoolean("Option", "AlwaysBackupFile", alwaysBackupFile);
                autoSaveTerm = store.getInt("Option", "AutoSaveTerm", autoSaveTerm);
                cantStartText = store.getString("Option", "CantStartText", cantStartText);
                cantEndText = store.getString("Option", "CantEndText", cantEndText);
                spellCheck = store.getBoolean("Option", "SpellCheck", spellCheck);
                
                // Replaces empty or missing line-break texts with the built-in sets and refreshes
                // all working copies from the values just loaded.
                applyPunctuationRules();
                
                break;
            }
            case 1: {
                // getDefaultDirectory replaces the marker with the user directory before the value
                // is written.
                store.putString("Settings", "FileDlgDir", getDefaultDirectory());
                store.putInt("Settings", "ZoomFactor", zoomFactor);
                store.putInt("Settings", "OpenFileType", openFileType);
                store.putInt("Settings", "SaveFileType", saveFileType);
                store.putBoolean("Settings", "HiddenBookmarks", hiddenBookmarks);
                store.putBoolean("Settings", "FieldShading", fieldShading);
                store.putBoolean("Settings", "HideGrid", hideGrid);
                // Mirrors the load layout: showRuler goes under Settings and the remaining view
                // options go under Option.
                store.putBoolean("Settings", "showRuler", defaultRuler);
                store.putBoolean("Option", "VScrollBar", showVScrollBar);
                store.putBoolean("Option", "HScrollBar", showHScrollBar);
                store.putBoolean("Option", "Bookmark", showBookmarks);
                store.putBoolean("Option", "StatusBar", defaultStatusBar);
                store.putBoolean("Option", "TabCharacter", showTabCharacters);
                store.putBoolean("Option", "Space", showSpaces);
                store.putBoolean("Option", "ParagraphMark", showParagraphMarks);
                store.putBoolean("Option", "HiddenText", showHiddenText);
                store.putBoolean("Option", "OptionalHypens", showOptionalHyphens);
                store.putBoolean("Option", "OptionalBreak", showOptionalBreaks);
                store.putBoolean("Option", "All", showAll);
                store.putBoolean("Option", "ObjectAnchors", showObjectAnchors);
                store.putBoolean("Option", "BackgrondNImage", showBackgroundImage);
                store.putBoolean("Option", "VerticalRuler", verticalRuler);
                store.putInt("Option", "RecentlyFileCount", recentFileCount);
                store.putInt("Option", "MeasurementUnits", measurementUnits);
                store.putBoolean("Option", "TypingReplaceSelection", typingReplaceSelection);
                store.putBoolean("Option", "DragNDropText", dragNDropText);
                store.putBoolean("Option", "EnableClickNType", enableClickNType);
                store.putString("Option", "DefaultParaStyle", defaultParaStyle);
                store.putBoolean("Option", "BackgroundPrinting", backgroundPrinting);
                store.putBoolean("Option", "AlwaysBackupFile", alwaysBackupFile);
                store.putInt("Option", "AutoSaveTerm", autoSaveTerm);
                store.putString("Option", "CantStartText", cantStartText);
                store.putString("Option", "CantEndText", cantEndText);
                store.putBoolean("Option", "SpellCheck", spellCheck);
                
                break;
            }
        }
    }

    /**
     * Converts a scale factor to percent, truncating: 1.25 gives 125 and 0.333 gives 33.
     */
    public static void setZoomFactor(double zoom) {
        zoomFactor = (int) (zoom * 100.0D);
    }

    /**
     * Loads or saves the caption labels. A load only adds to captionList and does not clear it
     * first.
     */
    private static void syncCaptions(int mode, PreferenceStore store) {
        switch (mode) {
            case 0: {
                int captionCount = store.getInt("Settings", "CaptionsNum", 0);
                // When lang is null, equalsIgnoreCase returns false, so that case also falls back
                // to the built-in labels.
                String lang = store.get("Settings", "CaptionsLang");

                // Stored labels are only reused when they were saved for the current language.
                if (captionCount == 0 || !LocaleProvider.getDisplayLocale().getLanguage().equalsIgnoreCase(lang)) {
                    // Built-in labels are added without the duplicate check applied to stored
                    // ones.
                    String[] builtInLabels = WriteResources2.getStrings("IDMS_CT_BUILT_IN_LABELS");
                    for (int i = 0; i < builtInLabels.length; i++)
                        captionList.add(new FontDescriptor(builtInLabels[i], true));
                }
                else {
                    for (int i = 0; i < captionCount; i++) {
                        String labelString = store.get("Settings", "CaptionsLabel" + i);
                        // Labels that fail to parse (null), or whose name is already in the
                        // registry, are skipped.
                        FontDescriptor label = FontDescriptor.parse(labelString);
                        if (label != null && !captionList.contains(label.name))
                            captionList.add(label);
                    }
                }

                break;
            }
            case 1: {
                int captionCount = captionList.size();
                // The language is saved with the labels so a later load can tell whether they
                // match the display language.
                store.putString("Settings", "CaptionsLang", LocaleProvider.getDisplayLocale().getLanguage());
                store.putInt("Settings", "CaptionsNum", captionCount);
                if (captionCount > 0) {

                    FontDescriptor[] list = captionList.getAll();

                    for (int i = 0; i < captionCount; i++) {
                        // Keys are numbered from 0, CaptionsLabel0 up to one less than the count,
                        // matching the load loop.
                        store.putString("Settings", "CaptionsLabel" + i, list[i].serialize());
                    }

                }
                break;
            }
        }
    }

    /**
     * Loads or saves the recent-file list under RecentDocs, using FileName keys numbered from 1.
     */
    private static void syncRecentFiles(int mode, PreferenceStore store) {
        switch (mode) {
            case 0: {
                // A load restarts the list with recentFileCount slots and reads FileName1,
                // FileName2 and so on until a key is missing or the list is full. For example,
                // with FileName1=a, FileName2=b, no FileName3 and a limit of 4, it yields [a, b,
                // null, null] with a count of 2.
                recentFileCountValue = 0;
                recentFiles = new String[recentFileCount];

                while (true) {
                    String fileName = store.get("RecentDocs", "FileName" + (recentFileCountValue + 1));

                    if (fileName != null && recentFileCountValue < recentFileCount
                            && recentFileCountValue < recentFiles.length) {
                        recentFiles[recentFileCountValue] = fileName;
                        recentFileCountValue++;
                    }
                    else {
                        break;
                    }
                }
                break;
            }
            case 1: {
                // A save writes the first recentFileCountValue names and removes the remaining
                // keys up to recentFileCount, so a shorter list leaves no stale entries below that
                // limit. With 2 names and a limit of 4, FileName1 and FileName2 are written and
                // FileName3 and FileName4 are removed.
                for (int i = 0; i < recentFileCount; i++) {
                    String fileName = "FileName" + (i + 1);

                    if (i < recentFileCountValue) {
                        store.putString("RecentDocs", fileName, recentFiles[i]);
                    }
                    else {
                        store.remove("RecentDocs", fileName);
                    }
                }

                break;
            }
        }
    }

    /**
     * Puts fileName at the front of the recent list and returns true. It returns false only when a
     * recentFileCount of zero or less has disabled the list.
     */
    public static boolean addRecentFile(String fileName) {
        if (recentFileCount <= 0) {
            return false;
        }

        // The first entry starts a list of recentFileCount slots (one read while the list was off
        // has none) and writes into slot 0.
        if (recentFileCountValue == 0) {
            recentFiles = new String[recentFileCount];
            recentFiles[0] = fileName;
            recentFileCountValue = 1;
            return true;
        }

        // An already listed file moves to the front.
        for (int i = 0; i < recentFileCountValue; i++) {
            if (fileName.equals(recentFiles[i])) {
                if (i != 0) {
                    String[] tempRecentFiles = new String[recentFileCount];
                    tempRecentFiles[0] = recentFiles[i];
                    int sp = 1;

                    // The copy keeps the relative order of the other entries. For example, [a,b,c]
                    // with c selected becomes [c,a,b]. Null tail slots are copied too, within both
                    // arrays when recentFileCount differs from the current array length.
                    for (int j = 0; j < Math.min(recentFiles.length, recentFileCount); j++) {
                        if (j != i)
                            tempRecentFiles[sp ++] = recentFiles[j];
                    }

                    recentFiles = tempRecentFiles;

                }
                return true;
            }
        }

        // A new name shifts the others one slot back, and when the list is full the last one
        // drops. With a limit of 4, adding e to [a, b, c, d] gives [e, a, b, c] and the count
        // stays 4.
        String[] _recentFiles = new String[recentFileCount];
        _recentFiles[0] = fileName;
        System.err.println("_recentFiles length " + recentFiles.length);

        // The bound also keeps the copy within the old array when that array is shorter than the
        // new limit.
        for (int i = 1; i < Math.min(recentFiles.length + 1, recentFileCount); i++) {
            _recentFiles[i] = recentFiles[i - 1];
        }

        recentFiles = _recentFiles;

        // The count grows by one until it reaches the limit.
        if (recentFileCountValue < recentFileCount) {
            recentFileCountValue++;
        }

        return true;
    }

    /**
     * Returns null for any index outside the valid entries, including negative ones.
     */
    public static String getRecentFile(int index) {
        if (index >= 0 && index < recentFileCountValue) {
            return recentFiles[index];
        }

        return null;
    }

    public static int getRecentFileCount() {
        return recentFileCountValue;
    }

    /**
     * Sets the valid-entry count directly; neither recentFiles nor recentFileCount is changed.
     */
    public static void setRecentFileCount(int count) {
        recentFileCountValue = count;
    }

    /**
     * Loads or saves window position, size and maximized state under Window. Missing position or
     * size keys load as -1, and missing maximized keys load as true.
     */
    private static void syncWindowBounds(int mode, PreferenceStore store) {
        switch (mode) {
            case 0: {
                windowX = store.getInt("Window", "X", -1);
                windowY = store.getInt("Window", "Y", -1);
                windowWidth = store.getInt("Window", "Width", -1);
                windowHeight = store.getInt("Window", "Height", -1);
                boolean maximizedByDefault = true;
                maximizedVert = store.getBoolean("Window", "MaximizedVert", maximizedByDefault);
                maximizedHoriz = store.getBoolean("Window", "MaximizedHoriz", maximizedByDefault);
                break;
            }
            case 1: {
                store.putInt("Window", "X", windowX);
                store.putInt("Window", "Y", windowY);
                store.putInt("Window", "Width", windowWidth);
                store.putInt("Window", "Height", windowHeight);
                store.putBoolean("Window", "MaximizedVert", maximizedVert);
                store.putBoolean("Window", "MaximizedHoriz", maximizedHoriz);
                break;
            }
        }
    }

    /**
     * True only when all four bounds are zero or less, as with the -1 defaults. A window at 0,0
     * with a positive size still counts as having bounds.
     */
    public boolean hasNoWindowBounds() {
        return (windowX <= 0) && (windowY <= 0) && (windowWidth <= 0) && (windowHeight <= 0); 
    }

    /**
     * Copies the window's location, size and maximized bits into the statics. If either the
     * location or the size is null, nothing changes.
     */
    public static void saveWindowBounds(ManagedWindow mw) {
        Point loc = mw.getLocation();
        Dimension d = mw.getSize();

        if ((loc == null) || (d == null)) {
            return;
        }

        windowX = loc.x;
        windowY = loc.y;
        windowWidth = d.width;
        windowHeight = d.height;

        int state = mw.getWindowState();
        // Each flag comes from its own bit of the window state, so a window maximized in one
        // direction sets just one flag.
        maximizedVert = (ManagedWindow.MAXIMIZED_VERT & state) != 0;
        maximizedHoriz = (ManagedWindow.MAXIMIZED_HORIZ & state) != 0;

        // A maximized window keeps its restored bounds instead of the maximized ones.
        if (maximizedVert || maximizedHoriz) {
            Rectangle b = mw.getRestoredBounds();
            windowX = b.x;
            windowY = b.y;
            windowWidth = b.width;
            windowHeight = b.height;
        }
    }

    /**
     * Resolves the marker to the user directory on the first call and stores the result in
     * defaultDirectory, so later calls return the same path.
     */
    public static String getDefaultDirectory() {
        if (defaultDirectory.equals(DEFAULT_DIR_MARKER)) {
            defaultDirectory = FileSystemUtil.getUserDirectory();
        }

        return defaultDirectory;
    }

    public static void setDefaultDirectory(String dir) {
        defaultDirectory = dir;
    }

    /**
     * Index of the current LanguageProvider language in the encoding table.
     */
    private static int getDefaultFileTypeIndex() {
        return indexOfLanguage(LanguageProvider.getLanguage());
    }
 
    // Falls back to index 3 when the language is not listed.
    private static int indexOfLanguage(String lang) {
        if (lang == null || lang == "") return 3;

        // Both sides are lowercased with Locale.US, so the match does not depend on the default
        // locale's case rules. Only the first 20 table rows are checked.
        String k = lang.toLowerCase(Locale.US);

        for (int i=0; i < 20; i++) {
            if (k.equals(WriteConstants.ENCODING_TABLE[i][0].toLowerCase(Locale.US)))
                return i;
        }

        return 3;
    }

    private static String getDefaultFontName() {
        return FontUtil.getDefaultFontName();
    }

    /**
     * Ids are numbered per instance: the first call returns _x0000_s1000 and the next
     * _x0000_s1001.
     */
    public String nextShapeId() {
        return "_x0000_s"+String.valueOf(shapeCounter++);
    }

    /**
     * Uses the same scheme with its own counter, so the first call returns _x0000_i1000.
     */
    public String nextImageId() {
        return "_x0000_i"+String.valueOf(imageCounter++);
    }

    /**
     * Sets both the session and the static vertical ruler flags, so the next saveSettings stores
     * the change without a storeDefaults call.
     */
    public void setRulerVisible(boolean visible) {
        sessionVerticalRuler = visible;
        verticalRuler = visible;
    }

    /**
     * Does the same for the ruler: the session flag and defaultRuler, which is saved under
     * showRuler.
     */
    public void setSessionRuler(boolean value) {
        sessionRuler = value;
        defaultRuler = value;
    }

    /**
     * Reports the session ruler flag, not the static default.
     */
    public boolean isRulerVisible() {
        return sessionRuler;
    }
}
