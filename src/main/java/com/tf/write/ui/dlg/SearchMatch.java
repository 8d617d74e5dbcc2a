/*
 * An immutable pair of a start and a length, tied to a FindReplaceDialog2. The values are read
 * only through the static getters, which take the instance.
 */
package com.tf.write.ui.dlg;

/**
 * Where a search of the find dialog matched: the start relative to the searched text (or
 * TextSearcher's NOT_FOUND -1 / LIMIT_REACHED -2) and the length of the match.
 */
class SearchMatch {
  private final FindReplaceDialog2 dialog;
  private final int start;
  private final int length;

  SearchMatch(FindReplaceDialog2 dialog, int start, int length) {
    this.dialog = dialog;
    this.start = start;
    this.length = length;
  }

  static int getMatchStart(SearchMatch m) {
    return m.start;
  }

  static int getMatchLength(SearchMatch m) {
    return m.length;
  }
}
