/*
 * Keeps a find/replace dialog's search options as bits in one int and keeps two parallel sets of
 * controls in step: each unsuffixed control has a twin whose name ends in "2". Action commands
 * arrive through dispatchOptionChange and reach onOptionChanged, which copies a checkbox's state
 * to its twin, updates the matching bit, and applies the exclusivity rules in
 * syncExclusiveOptions. It then rebuilds the two summary labels in updateOptionsLabels. Each of
 * the two search combos owns three bits, and a combo change leaves exactly one of its three set.
 * saveFlags and restoreFlags take a snapshot of the bits and later push it back into the controls,
 * and the other static methods give the rest of the package read access to single options.
 */
package com.tf.write.ui.dlg;

import com.tf.write.ui.WriteResources2;
import javax.swing.JLabel;

/**
 * Every method that touches controls goes through dialog and names the control by its command
 * string, so the dialog must know every name used here.
 */
class FindOptionsManager {

   private final FindReplaceDialog2 owner;
   /**
    * Read and written by command-name strings such as "IDC_CHK_MATCH_CASE"; it is set in the
    * constructor before the first label update, which already needs it.
    */
   private FindReplaceDialog2 dialog;
   /**
    * Bit set of the current options, one bit per option. It starts at 0, so at first no option and
    * no search direction is set.
    */
   private int flags;
   /**
    * Snapshot written by saveFlags and copied back by restoreFlags; it stays 0 until saveFlags
    * runs.
    */
   private int savedFlags;
   /**
    * Reused buffers for the text of IDC_LBL_OPTIONS and IDC_LBL_OPTIONS2; updateOptionsLabels
    * empties and refills them on each call.
    */
   private StringBuffer optionsLabelText;
   private StringBuffer optionsLabel2Text;
   /**
    * Each option owns one bit, and the methods below write the same hex values inline, e.g. 0x1
    * for match case and 0x1000 for highlight-all; a change to a value here must be made there too.
    */
   private static final int matchCaseFlag = 0x01;
   private static final int wholeWordsFlag = 0x02;
   private static final int wildcardsFlag = 0x04;
   private static final int soundsEnglishFlag = 0x08;
   private static final int allWordFormsFlag = 0x10;
   private static final int kashidaFlag = 0x20;
   private static final int diacriticsFlag = 0x40;
   private static final int alefHamzaFlag = 0x80;
   private static final int controlCharsFlag = 0x100;
   private static final int halfFullWidthFlag = 0x200;
   private static final int soundsJapaneseFlag = 0x400;
   private static final int hangulEndingsFlag = 0x800;
   private static final int highlightAllFlag = 0x1000;
   /**
    * Bits 0x2000, 0x4000 and 0x8000 follow IDC_CMB_SEARCH indexes 0, 1 and 2. Bits 0x10000 to
    * 0x40000 do the same for IDC_CMB_SEARCH2.
    */
   private static final int searchDownFlag = 0x2000;
   private static final int searchUpFlag = 0x4000;
   private static final int searchSelectionFlag = 0x8000;
   private static final int searchDown2Flag = 0x10000;
   private static final int searchUp2Flag = 0x20000;
   private static final int searchSelection2Flag = 0x40000;

   /**
    * Both references are stored, the flags and the snapshot start at 0, and then the labels are
    * built once. With no bits set, both labels get the blank fallback text.
    */
   FindOptionsManager(final FindReplaceDialog2 owner, final FindReplaceDialog2 dialogRef) {
      this.owner = owner;
      this.dialog = null;
      this.flags = 0;
      this.savedFlags = 0;
      this.optionsLabelText = new StringBuffer();
      this.optionsLabel2Text = new StringBuffer();
      // This assignment must come before updateOptionsLabels, because that method looks up the
      // label components through dialog and would fail on null.
      this.dialog = dialogRef;
      this.updateOptionsLabels();
   }

   /**
    * Compares the command with equalsIgnoreCase, so a null command throws, and a command matching
    * no branch changes nothing. For a checkbox the order is: copy its state to the twin, set the
    * bit from the control that fired, let syncExclusiveOptions apply for the four exclusive
    * options, then rebuild the labels.
    */
   private void onOptionChanged(final String actionCommand) {
      if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_CASE")) {
         // The twin is written before anything reads it, so both copies of match case agree; the
         // bit is then taken from the control that fired the event.
         this.dialog.setChecked("IDC_CHK_MATCH_CASE2", this.dialog.isChecked("IDC_CHK_MATCH_CASE"));
         this.setFlag(0x1, this.dialog.isChecked("IDC_CHK_MATCH_CASE"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_CASE2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_CASE", this.dialog.isChecked("IDC_CHK_MATCH_CASE2"));
         this.setFlag(0x1, this.dialog.isChecked("IDC_CHK_MATCH_CASE2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_FIND_WHOLE_WORDS_ONLY")) {
         this.dialog.setChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY2", this.dialog.isChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY"));
         this.setFlag(0x2, this.dialog.isChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_FIND_WHOLE_WORDS_ONLY2")) {
         this.dialog.setChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY", this.dialog.isChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY2"));
         this.setFlag(0x2, this.dialog.isChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_USE_WILDCARDS")) {
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS2", this.dialog.isChecked("IDC_CHK_USE_WILDCARDS"));
         this.setFlag(0x4, this.dialog.isChecked("IDC_CHK_USE_WILDCARDS"));
         // Runs after setFlag, so the wildcards bit is already set when the method clears the bits
         // of the options it excludes and turns off the plain matching options.
         this.syncExclusiveOptions("IDC_CHK_USE_WILDCARDS");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_USE_WILDCARDS2")) {
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS", this.dialog.isChecked("IDC_CHK_USE_WILDCARDS2"));
         this.setFlag(0x4, this.dialog.isChecked("IDC_CHK_USE_WILDCARDS2"));
         this.syncExclusiveOptions("IDC_CHK_USE_WILDCARDS2");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_ENGLISH")) {
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2", this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH"));
         this.setFlag(0x8, this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH"));
         this.syncExclusiveOptions("IDC_CHK_SOUNDS_LIKE_ENGLISH");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_ENGLISH2")) {
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH", this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2"));
         this.setFlag(0x8, this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2"));
         this.syncExclusiveOptions("IDC_CHK_SOUNDS_LIKE_ENGLISH2");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH")) {
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2", this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH"));
         this.setFlag(0x10, this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH"));
         this.syncExclusiveOptions("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2")) {
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH", this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2"));
         this.setFlag(0x10, this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2"));
         this.syncExclusiveOptions("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_KASHIDA")) {
         this.dialog.setChecked("IDC_CHK_MATCH_KASHIDA2", this.dialog.isChecked("IDC_CHK_MATCH_KASHIDA"));
         this.setFlag(0x20, this.dialog.isChecked("IDC_CHK_MATCH_KASHIDA"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_KASHIDA2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_KASHIDA", this.dialog.isChecked("IDC_CHK_MATCH_KASHIDA2"));
         this.setFlag(0x20, this.dialog.isChecked("IDC_CHK_MATCH_KASHIDA2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_DIACRITICS")) {
         this.dialog.setChecked("IDC_CHK_MATCH_DIACRITICS2", this.dialog.isChecked("IDC_CHK_MATCH_DIACRITICS"));
         this.setFlag(0x40, this.dialog.isChecked("IDC_CHK_MATCH_DIACRITICS"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_DIACRITICS2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_DIACRITICS", this.dialog.isChecked("IDC_CHK_MATCH_DIACRITICS2"));
         this.setFlag(0x40, this.dialog.isChecked("IDC_CHK_MATCH_DIACRITICS2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_ALEF_HAMZA")) {
         this.dialog.setChecked("IDC_CHK_MATCH_ALEF_HAMZA2", this.dialog.isChecked("IDC_CHK_MATCH_ALEF_HAMZA"));
         this.setFlag(0x80, this.dialog.isChecked("IDC_CHK_MATCH_ALEF_HAMZA"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_ALEF_HAMZA2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_ALEF_HAMZA", this.dialog.isChecked("IDC_CHK_MATCH_ALEF_HAMZA2"));
         this.setFlag(0x80, this.dialog.isChecked("IDC_CHK_MATCH_ALEF_HAMZA2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_CONTROL_CHARACTERS")) {
         this.dialog.setChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS2", this.dialog.isChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS"));
         this.setFlag(0x100, this.dialog.isChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_CONTROL_CHARACTERS2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS", this.dialog.isChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS2"));
         this.setFlag(0x100, this.dialog.isChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_REVISE_HANGUL_ENDINGS")) {
         // Hangul endings has a single checkbox with no "2" twin, so only the bit changes;
         // updateOptionsLabels shows it in the second label only.
         this.setFlag(0x800, this.dialog.isChecked("IDC_CHK_REVISE_HANGUL_ENDINGS"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS")) {
         this.dialog.setChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2", this.dialog.isChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS"));
         this.setFlag(0x200, this.dialog.isChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2")) {
         this.dialog.setChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS", this.dialog.isChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2"));
         this.setFlag(0x200, this.dialog.isChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2"));
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_JAPANESE")) {
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2", this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE"));
         this.setFlag(0x400, this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE"));
         this.syncExclusiveOptions("IDC_CHK_SOUNDS_LIKE_JAPANESE");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_JAPANESE2")) {
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE", this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2"));
         this.setFlag(0x400, this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2"));
         this.syncExclusiveOptions("IDC_CHK_SOUNDS_LIKE_JAPANESE2");
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CHK_HIGHLIGHT_ALL_ITEMS")) {
         // When highlight-all is checked, its combo is enabled, the find button shows the find-all
         // text, and the search direction label and combo are disabled; unchecking reverses all
         // four changes.
         if (this.dialog.isChecked("IDC_CHK_HIGHLIGHT_ALL_ITEMS")) {
            this.dialog.setEnabled("IDC_CMB_HIGHLIGHT_ALL_ITEMS", true);
            this.dialog.setControlText("IDC_BTN_FIND_NEXT", WriteResources2.getString("IDS_FRG_FIND_ALL"));
            this.dialog.setEnabled("IDC_LBL_SEARCH", false);
            this.dialog.setEnabled("IDC_CMB_SEARCH", false);
         } else {
            this.dialog.setEnabled("IDC_CMB_HIGHLIGHT_ALL_ITEMS", false);
            this.dialog.setControlText("IDC_BTN_FIND_NEXT", WriteResources2.getString("IDS_FRG_FIND_NEXT"));
            this.dialog.setEnabled("IDC_LBL_SEARCH", true);
            this.dialog.setEnabled("IDC_CMB_SEARCH", true);
         }
         // The labels are not rebuilt on this branch, because updateOptionsLabels lists no text
         // for the 0x1000 bit.
         this.setFlag(0x1000, this.dialog.isChecked("IDC_CHK_HIGHLIGHT_ALL_ITEMS"));
      } else if (actionCommand.equalsIgnoreCase("IDC_CMB_SEARCH")) {
         // Index 0 sets only the down bit and 1 sets only the up bit. Any other index, including a
         // negative one, sets the selection bit. Clearing the other two bits keeps exactly one
         // direction bit set, e.g. moving from index 0 to 1 turns 0x2000 into 0x4000.
         if (this.dialog.getComboIndex("IDC_CMB_SEARCH") == 0) {
            this.setFlag(0x2000, true);
            this.setFlag(0x4000, false);
            this.setFlag(0x8000, false);
         } else if (this.dialog.getComboIndex("IDC_CMB_SEARCH") == 1) {
            this.setFlag(0x4000, true);
            this.setFlag(0x2000, false);
            this.setFlag(0x8000, false);
         } else {
            this.setFlag(0x8000, true);
            this.setFlag(0x2000, false);
            this.setFlag(0x4000, false);
         }
         this.updateOptionsLabels();
      } else if (actionCommand.equalsIgnoreCase("IDC_CMB_SEARCH2")) {
         // Same mapping as IDC_CMB_SEARCH, using bits 0x10000, 0x20000 and 0x40000, so the two
         // combos never share a bit.
         if (this.dialog.getComboIndex("IDC_CMB_SEARCH2") == 0) {
            this.setFlag(0x10000, true);
            this.setFlag(0x20000, false);
            this.setFlag(0x40000, false);
         } else if (this.dialog.getComboIndex("IDC_CMB_SEARCH2") == 1) {
            this.setFlag(0x20000, true);
            this.setFlag(0x10000, false);
            this.setFlag(0x40000, false);
         } else {
            this.setFlag(0x40000, true);
            this.setFlag(0x10000, false);
            this.setFlag(0x20000, false);
         }
         this.updateOptionsLabels();
      }
   }

   // Wildcards, sounds-like and word-form options exclude each other and disable the plain matching options.
   private void syncExclusiveOptions(final String actionCommand) {
      // Each of the four blocks runs only when its own option was the trigger and is now checked
      // in either copy; unchecking an option leaves the others alone. For example, checking
      // wildcards clears bits 0x8, 0x10 and 0x400 and unchecks both copies of those three boxes.
      if ((actionCommand.equalsIgnoreCase("IDC_CHK_USE_WILDCARDS") || actionCommand.equalsIgnoreCase("IDC_CHK_USE_WILDCARDS2")) && (this.dialog.isChecked("IDC_CHK_USE_WILDCARDS") || this.dialog.isChecked("IDC_CHK_USE_WILDCARDS2"))) {
         this.setFlag(0x8 | 0x10 | 0x400, false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2", false);
      }
      if ((actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_ENGLISH") || actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_ENGLISH2")) && (this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH") || this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2"))) {
         this.setFlag(0x4 | 0x10 | 0x400, false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE", false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS2", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2", false);
      }
      if ((actionCommand.equalsIgnoreCase("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH") || actionCommand.equalsIgnoreCase("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2")) && (this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH") || this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2"))) {
         this.setFlag(0x4 | 0x8 | 0x400, false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE", false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS2", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2", false);
      }
      if ((actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_JAPANESE") || actionCommand.equalsIgnoreCase("IDC_CHK_SOUNDS_LIKE_JAPANESE2")) && (this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE") || this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2"))) {
         this.setFlag(0x4 | 0x8 | 0x10, false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH", false);
         this.dialog.setChecked("IDC_CHK_USE_WILDCARDS2", false);
         this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2", false);
         this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2", false);
      }
      // After the exclusive choice is settled, match case, whole words and half/full width are
      // enabled only while none of the eight exclusive checkboxes is checked. Enabling them again
      // does not bring back their old checked state or bits.
      if (!this.dialog.isChecked("IDC_CHK_USE_WILDCARDS") && !this.dialog.isChecked("IDC_CHK_USE_WILDCARDS2") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2") && !this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH") && !this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2")) {
         this.dialog.setEnabled("IDC_CHK_MATCH_CASE", true);
         this.dialog.setEnabled("IDC_CHK_FIND_WHOLE_WORDS_ONLY", true);
         this.dialog.setEnabled("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS", true);
         this.dialog.setEnabled("IDC_CHK_MATCH_CASE2", true);
         this.dialog.setEnabled("IDC_CHK_FIND_WHOLE_WORDS_ONLY2", true);
         this.dialog.setEnabled("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2", true);
      } else {
         // Clears bits 0x1, 0x2 and 0x200 together, e.g. flags 0x7 becomes 0x4, and both copies of
         // each box are unchecked and disabled, so bits and boxes stay equal.
         this.setFlag(0x1 | 0x2 | 0x200, false);
         this.dialog.setChecked("IDC_CHK_MATCH_CASE", false);
         this.dialog.setEnabled("IDC_CHK_MATCH_CASE", false);
         this.dialog.setChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY", false);
         this.dialog.setEnabled("IDC_CHK_FIND_WHOLE_WORDS_ONLY", false);
         this.dialog.setChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS", false);
         this.dialog.setEnabled("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS", false);
         this.dialog.setChecked("IDC_CHK_MATCH_CASE2", false);
         this.dialog.setEnabled("IDC_CHK_MATCH_CASE2", false);
         this.dialog.setChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY2", false);
         this.dialog.setEnabled("IDC_CHK_FIND_WHOLE_WORDS_ONLY2", false);
         this.dialog.setChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2", false);
         this.dialog.setEnabled("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS2", false);
      }
      // The special buttons stay enabled while wildcards is the only exclusive option checked; any
      // of the other three exclusive options disables them in both copies.
      if (!this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH2") && !this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH") && !this.dialog.isChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH2") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2")) {
         this.dialog.setEnabled("IDC_BTN_SPECIAL", true);
         this.dialog.setEnabled("IDC_BTN_SPECIAL2", true);
      } else {
         this.dialog.setEnabled("IDC_BTN_SPECIAL", false);
         this.dialog.setEnabled("IDC_BTN_SPECIAL2", false);
      }
      // The options buttons are enabled only while sounds-like Japanese is checked in either copy.
      if (!this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE") && !this.dialog.isChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE2")) {
         this.dialog.setEnabled("IDC_BTN_OPTIONS", false);
         this.dialog.setEnabled("IDC_BTN_OPTIONS2", false);
      } else {
         this.dialog.setEnabled("IDC_BTN_OPTIONS", true);
         this.dialog.setEnabled("IDC_BTN_OPTIONS2", true);
      }
   }

   /**
    * The mask may combine several bits: enabling ORs them all in and disabling ANDs with the
    * complement. For example, flags 0x5 with setFlag(0x4, false) gives 0x1.
    */
   private void setFlag(final int mask, final boolean enable) {
      if (enable) {
         this.flags |= mask;
      } else {
         this.flags &= ~mask;
      }
   }

   /**
    * True when any bit of the mask is set. The getters below pass single bits, so each one tests
    * one option.
    */
   private boolean isFlagSet(final int mask) {
      return (this.flags & mask) != 0x0;
   }

   /**
    * Builds both labels from the bits alone, in a fixed order: direction first, then the options
    * in the order checked below, with sounds-like Japanese last. Example: bits 0x2000|0x1 give the
    * first label "<down>, <match case>" and the second label "<match case>".
    */
   private void updateOptionsLabels() {
      this.optionsLabelText.delete(0, this.optionsLabelText.length());
      this.optionsLabel2Text.delete(0, this.optionsLabel2Text.length());
      // The first label shows only IDC_CMB_SEARCH's direction and the second only
      // IDC_CMB_SEARCH2's; the selection bits add no text.
      if (this.isSearchDown()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_SEARCH_DOWN"));
      }
      if (this.isSearchUp()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_SEARCH_UP"));
      }
      if (this.isSearchDown2()) {
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_SEARCH_DOWN"));
      }
      if (this.isSearchUp2()) {
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_SEARCH_UP"));
      }
      // Options held in both control sets go into both labels.
      if (this.isMatchCase()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_CASE"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_CASE"));
      }
      if (this.isWholeWords()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_FIND_WHOLE_WORDS_ONLY"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_FIND_WHOLE_WORDS_ONLY"));
      }
      if (this.isWildcards()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_USE_WILDCARDS"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_USE_WILDCARDS"));
      }
      if (this.isSoundsEnglish()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_SOUNDS_LIKE_ENGLISH"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_SOUNDS_LIKE_ENGLISH"));
      }
      if (this.isAllWordForms()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_FIND_ALL_WORD_FORMS_ENGLISH"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_FIND_ALL_WORD_FORMS_ENGLISH"));
      }
      if (this.isKashida()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_KASHIDA"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_KASHIDA"));
      }
      if (this.isDiacritics()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_DIACRITICS"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_DIACRITICS"));
      }
      if (this.isAlefHamza()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_ALEF_HAMZA"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_ALEF_HAMZA"));
      }
      if (this.isControlChars()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_CONTROL_CHARACTERS"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_CONTROL_CHARACTERS"));
      }
      if (this.isHalfFullWidth()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_MATCH_HALF_FULL_WIDTH_FORMS"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_MATCH_HALF_FULL_WIDTH_FORMS"));
      }
      // Hangul endings appears only in the second label.
      if (this.isHangulEndings()) {
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_REVISE_HANGUL_ENDINGS"));
      }
      if (this.isSoundsJapanese()) {
         this.appendOptionName(this.optionsLabelText, WriteResources2.getString("IDMS_FRG_SOUNDS_LIKE_JAPANESE"));
         this.appendOptionName(this.optionsLabel2Text, WriteResources2.getString("IDMS_FRG_SOUNDS_LIKE_JAPANESE"));
      }
      // An empty list becomes two spaces instead of an empty string. The cast requires the found
      // component to be a JLabel.
      if (this.optionsLabelText.length() > 0) {
         ((JLabel)this.dialog.findComponent("IDC_LBL_OPTIONS")).setText(this.optionsLabelText.toString());
      } else {
         ((JLabel)this.dialog.findComponent("IDC_LBL_OPTIONS")).setText("  ");
      }
      if (this.optionsLabel2Text.length() > 0) {
         ((JLabel)this.dialog.findComponent("IDC_LBL_OPTIONS2")).setText(this.optionsLabel2Text.toString());
      } else {
         ((JLabel)this.dialog.findComponent("IDC_LBL_OPTIONS2")).setText("  ");
      }
   }

   /**
    * Adds ", " only when the buffer already holds text, so the first name has no leading
    * separator.
    */
   private void appendOptionName(final StringBuffer buffer, final String optionName) {
      if (buffer.length() > 0) {
         // For example, a buffer holding "A" with name "B" becomes "A, B", while an empty buffer
         // given "A" becomes "A".
         buffer.append(new StringBuffer().append(", ").append(optionName).toString());
      } else {
         buffer.append(optionName);
      }
   }

   private boolean isMatchCase() {
      return this.isFlagSet(0x1);
   }

   private boolean isHighlightAll() {
      return this.isFlagSet(0x1000);
   }

   private boolean isWholeWords() {
      return this.isFlagSet(0x2);
   }

   private boolean isWildcards() {
      return this.isFlagSet(0x4);
   }

   private boolean isSoundsEnglish() {
      return this.isFlagSet(0x8);
   }

   private boolean isAllWordForms() {
      return this.isFlagSet(0x10);
   }

   private boolean isKashida() {
      return this.isFlagSet(0x20);
   }

   private boolean isDiacritics() {
      return this.isFlagSet(0x40);
   }

   private boolean isAlefHamza() {
      return this.isFlagSet(0x80);
   }

   private boolean isControlChars() {
      return this.isFlagSet(0x100);
   }

   private boolean isHangulEndings() {
      return this.isFlagSet(0x800);
   }

   private boolean isHalfFullWidth() {
      return this.isFlagSet(0x200);
   }

   private boolean isSoundsJapanese() {
      return this.isFlagSet(0x400);
   }

   private boolean isSearchDown() {
      return this.isFlagSet(0x2000);
   }

   private boolean isSearchUp() {
      return this.isFlagSet(0x4000);
   }

   private boolean isSearchSelection() {
      return this.isFlagSet(0x8000);
   }

   private boolean isSearchDown2() {
      return this.isFlagSet(0x10000);
   }

   private boolean isSearchUp2() {
      return this.isFlagSet(0x20000);
   }

   private boolean isSearchSelection2() {
      return this.isFlagSet(0x40000);
   }

   /**
    * Turns the direction bits back into a combo index: down 0, up 1, selection 2. It checks in
    * that order and returns -1 when none is set, as right after construction.
    */
   private int getSearchDirection() {
      if (this.isSearchDown()) {
         return 0;
      }
      if (this.isSearchUp()) {
         return 1;
      }
      if (this.isSearchSelection()) {
         return 2;
      }
      return -1;
   }

   /**
    * Same mapping for the 0x10000 to 0x40000 bits of IDC_CMB_SEARCH2.
    */
   private int getSearchDirection2() {
      if (this.isSearchDown2()) {
         return 0;
      }
      if (this.isSearchUp2()) {
         return 1;
      }
      if (this.isSearchSelection2()) {
         return 2;
      }
      return -1;
   }

   /**
    * Copies only the int; the checkboxes are left as they are.
    */
   private void saveFlags() {
      this.savedFlags = this.flags;
   }

   /**
    * Copies the snapshot back and writes it into the unsuffixed checkboxes and both combos. The
    * "2" twins, enable states and labels are not touched here; the labels keep their text until
    * the next updateOptionsLabels.
    */
   private void restoreFlags() {
      this.flags = this.savedFlags;
      this.dialog.setChecked("IDC_CHK_MATCH_CASE", this.isMatchCase());
      this.dialog.setChecked("IDC_CHK_HIGHLIGHT_ALL_ITEMS", this.isHighlightAll());
      this.dialog.setChecked("IDC_CHK_FIND_WHOLE_WORDS_ONLY", this.isWholeWords());
      this.dialog.setChecked("IDC_CHK_USE_WILDCARDS", this.isWildcards());
      this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_ENGLISH", this.isSoundsEnglish());
      this.dialog.setChecked("IDC_CHK_FIND_ALL_WORD_FORMS_ENGLISH", this.isAllWordForms());
      this.dialog.setChecked("IDC_CHK_MATCH_KASHIDA", this.isKashida());
      this.dialog.setChecked("IDC_CHK_MATCH_DIACRITICS", this.isDiacritics());
      this.dialog.setChecked("IDC_CHK_MATCH_ALEF_HAMZA", this.isAlefHamza());
      this.dialog.setChecked("IDC_CHK_MATCH_CONTROL_CHARACTERS", this.isControlChars());
      this.dialog.setChecked("IDC_CHK_REVISE_HANGUL_ENDINGS", this.isHangulEndings());
      this.dialog.setChecked("IDC_CHK_MATCH_HALF_FULL_WIDTH_FORMS", this.isHalfFullWidth());
      this.dialog.setChecked("IDC_CHK_SOUNDS_LIKE_JAPANESE", this.isSoundsJapanese());
      // getSearchDirection may pass -1 here when the snapshot held no direction bit, e.g. when
      // saveFlags never ran.
      this.dialog.setComboIndex("IDC_CMB_SEARCH", this.getSearchDirection());
      this.dialog.setComboIndex("IDC_CMB_SEARCH2", this.getSearchDirection2());
   }

   /**
    * The static methods from here on take the manager as a parameter and forward to its private
    * members, so other classes in the package can reach them. Each one reads or changes the same
    * flags the instance methods use.
    */
   static void dispatchOptionChange(final FindOptionsManager manager, final String actionCommand) {
      manager.onOptionChanged(actionCommand);
   }

   static void saveFlagsOf(final FindOptionsManager manager) {
      manager.saveFlags();
   }

   static boolean isHighlightAllOf(final FindOptionsManager manager) {
      return manager.isHighlightAll();
   }

   static boolean isSearchDownOf(final FindOptionsManager manager) {
      return manager.isSearchDown();
   }

   static boolean isSearchUpOf(final FindOptionsManager manager) {
      return manager.isSearchUp();
   }

   static boolean isSearchSelectionOf(final FindOptionsManager manager) {
      return manager.isSearchSelection();
   }

   static boolean isSearchDown2Of(final FindOptionsManager manager) {
      return manager.isSearchDown2();
   }

   static boolean isSearchUp2Of(final FindOptionsManager manager) {
      return manager.isSearchUp2();
   }

   static boolean isSearchSelection2Of(final FindOptionsManager manager) {
      return manager.isSearchSelection2();
   }

   static void restoreFlagsOf(final FindOptionsManager manager) {
      manager.restoreFlags();
   }

   static boolean isWildcardsOf(final FindOptionsManager manager) {
      return manager.isWildcards();
   }

   static boolean isSoundsEnglishOf(final FindOptionsManager manager) {
      return manager.isSoundsEnglish();
   }

   static boolean isAllWordFormsOf(final FindOptionsManager manager) {
      return manager.isAllWordForms();
   }

   static boolean isSoundsJapaneseOf(final FindOptionsManager manager) {
      return manager.isSoundsJapanese();
   }

   /**
    * Returns the same dialog reference that was passed to the constructor.
    */
   static FindReplaceDialog2 getDialogOf(final FindOptionsManager manager) {
      return manager.dialog;
   }

   static boolean isWholeWordsOf(final FindOptionsManager manager) {
      return manager.isWholeWords();
   }

   static boolean isMatchCaseOf(final FindOptionsManager manager) {
      return manager.isMatchCase();
   }

   static boolean isHalfFullWidthOf(final FindOptionsManager manager) {
      return manager.isHalfFullWidth();
   }
}
