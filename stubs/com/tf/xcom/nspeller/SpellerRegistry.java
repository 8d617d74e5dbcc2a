// Stand-in for com.tf.xcom.nspeller.SpellerRegistry of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.nspeller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A word-list speller for American English. Words in other scripts, with digits or in capitals
 * only are not checked; a word not in the shipped list is flagged, with the listed words at most
 * two edits (insert, delete, change or swap of letters) away as suggestions.
 */
public class SpellerRegistry {
  private static SpellerRegistry instance;
  private final Set<String> known = new HashSet<>();
  private final List<String> words = new ArrayList<>();
  private final Set<String> ignored = new HashSet<>();
  private WordIterator iterator;
  private String current;
  private JDialog dialog;
  private final JTextField notFound = new JTextField(20), changeTo = new JTextField(20);
  private final JList<String> suggestions = new JList<>();

  public static synchronized SpellerRegistry getInstance() {
    if (instance == null) instance = new SpellerRegistry();
    return instance;
  }

  private SpellerRegistry() {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        new GZIPInputStream(SpellerRegistry.class.getResourceAsStream("words_en_US.txt.gz")), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        if (line.startsWith("#") || line.isEmpty()) continue;
        String w = line.toLowerCase(Locale.ROOT);
        if (known.add(w)) words.add(w);
      }
    } catch (IOException | NullPointerException e) {
      throw new IllegalStateException("The speller's word list cannot be read", e);
    }
    notFound.setEditable(false);
    suggestions.addListSelectionListener(e -> {
      if (suggestions.getSelectedValue() != null) changeTo.setText(suggestions.getSelectedValue());
    });
  }

  public String[] getLocaleNames() {
    return new String[] {"en_US"};
  }

  /** Whether the word passes: listed, ignored, or not a word this speller checks. */
  public boolean isKnown(String word) {
    String w = word.replace('\u2019', '\'').replaceAll("^[^\\p{L}]+|[^\\p{L}]+$", "");
    if (w.isEmpty() || !w.matches("[\\p{IsLatin}'-]+") || w.equals(w.toUpperCase(Locale.ROOT))) return true;
    String lower = w.toLowerCase(Locale.ROOT);
    if (known.contains(lower) || ignored.contains(lower)) return true;
    if (lower.endsWith("'s") && known.contains(lower.substring(0, lower.length() - 2))) return true;
    if (lower.indexOf('-') > 0) {
      for (String part : lower.split("-")) if (!part.isEmpty() && !isKnown(part)) return false;
      return true;
    }
    return false;
  }

  /** Up to eight listed words nearest the word, in its capitalisation. */
  public String[] suggest(String word) {
    String w = word.toLowerCase(Locale.ROOT);
    List<String> near = new ArrayList<>();
    List<Integer> cost = new ArrayList<>();
    for (String candidate : words) {
      if (Math.abs(candidate.length() - w.length()) > 2) continue;
      int d = distance(w, candidate);
      if (d <= 2) {
        near.add(candidate);
        // nearer first; among equals, same letters swapped, then same first letter
        cost.add(d * 10 - (sorted(w).equals(sorted(candidate)) ? 5 : 0) + (candidate.charAt(0) != w.charAt(0) ? 3 : 0));
      }
    }
    List<Integer> order = new ArrayList<>();
    for (int i = 0; i < near.size(); i++) order.add(i);
    order.sort(Comparator.comparingInt(cost::get));
    boolean capital = Character.isUpperCase(word.charAt(0));
    String[] result = new String[Math.min(8, order.size())];
    for (int i = 0; i < result.length; i++) {
      String s = near.get(order.get(i));
      result[i] = capital ? Character.toUpperCase(s.charAt(0)) + s.substring(1) : s;
    }
    return result;
  }

  private static String sorted(String s) {
    char[] c = s.toCharArray();
    Arrays.sort(c);
    return new String(c);
  }

  /** Edit distance counting insert, delete, change and swap of neighbours as one edit each. */
  private static int distance(String a, String b) {
    int[][] d = new int[a.length() + 1][b.length() + 1];
    for (int i = 0; i <= a.length(); i++) d[i][0] = i;
    for (int j = 0; j <= b.length(); j++) d[0][j] = j;
    for (int i = 1; i <= a.length(); i++) {
      for (int j = 1; j <= b.length(); j++) {
        int c = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
        d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + c);
        if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
          d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
        }
      }
    }
    return d[a.length()][b.length()];
  }

  /** Walks the words from the start, stopping at each one not known, in a speller window. */
  public void checkSpelling(Component owner, WordIterator words, boolean selectionOnly) {
    iterator = words;
    words.setSpellCallback(this);
    words.reset();
    Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
    if (dialog == null || dialog.getOwner() != window) dialog = createDialog(window);
    next();
  }

  private void next() {
    for (String w; (w = iterator.nextWord()) != null;) {
      if (!isKnown(w)) {
        current = w;
        iterator.scrollToWord();
        notFound.setText(w);
        String[] s = suggest(w);
        suggestions.setListData(s);
        changeTo.setText(s.length > 0 ? s[0] : w);
        if (!dialog.isVisible()) dialog.setVisible(true);
        return;
      }
    }
    JOptionPane.showMessageDialog(dialog.isVisible() ? dialog : dialog.getOwner(), "The spelling check is complete.",
        dialog.getTitle(), JOptionPane.INFORMATION_MESSAGE);
    close();
  }

  private void close() {
    iterator.restoreFocus();
    dialog.setVisible(false);
  }

  private JDialog createDialog(Window owner) {
    JDialog d = new JDialog(owner, "Spelling");
    JPanel fields = new JPanel(new GridLayout(0, 1, 0, 2));
    fields.add(new JLabel("Not in dictionary:"));
    fields.add(notFound);
    fields.add(new JLabel("Change to:"));
    fields.add(changeTo);
    JPanel left = new JPanel(new BorderLayout(0, 4));
    left.add(fields, BorderLayout.NORTH);
    left.add(new JScrollPane(suggestions), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
    buttons.add(button("Ignore", this::next));
    buttons.add(button("Ignore All", () -> {
      ignored.add(current.toLowerCase(Locale.ROOT));
      iterator.ignoreWord(current);
      next();
    }));
    buttons.add(button("Change", () -> {
      iterator.replaceCurrentWord(changeTo.getText());
      next();
    }));
    buttons.add(button("Change All", () -> {
      iterator.replaceWordAll(changeTo.getText());
      next();
    }));
    buttons.add(button("Close", this::close));
    JPanel east = new JPanel(new BorderLayout());
    east.add(buttons, BorderLayout.NORTH);
    JPanel content = new JPanel(new BorderLayout(8, 0));
    content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    content.add(left, BorderLayout.CENTER);
    content.add(east, BorderLayout.EAST);
    d.setContentPane(content);
    d.pack();
    d.setLocationRelativeTo(owner);
    return d;
  }

  private static JButton button(String text, Runnable action) {
    JButton b = new JButton(text);
    b.addActionListener(e -> action.run());
    return b;
  }

  /** The bounds of the speller window on the screen. */
  public Rectangle getBoundsOf(Component editor) {
    return dialog == null ? new Rectangle() : dialog.getBounds();
  }

  /** Moves the speller window, so that it does not cover the word. */
  public void moveTo(Component editor, int x, int y) {
    if (dialog != null) dialog.setLocation(x, y);
  }

  public boolean isSpellerVisible() {
    return dialog != null && dialog.isVisible();
  }

  public void hideSpeller() {
    if (dialog != null) dialog.setVisible(false);
  }
}
