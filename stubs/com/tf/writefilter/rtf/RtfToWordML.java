// Part of the stand-in for com.tf.writefilter.rtf.RtfReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import com.rtfparserkit.parser.IRtfListener;
import com.rtfparserkit.parser.RtfStreamSource;
import com.rtfparserkit.parser.standard.StandardRtfParser;
import com.rtfparserkit.rtf.Command;
import com.rtfparserkit.rtf.CommandType;
import com.tf.common.imageutil.ImageData;
import com.tf.drawing.DrawingGroup;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MsoColor;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PictureProperties;
import com.tf.drawing.util.PictureUtil;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.writefilter.xmlmodel.w.WordMLDocument;
import java.awt.Color;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads RTF, as rtfparserkit's StandardRtfParser tokenizes it (groups, control words, text decoded
 * by the fonts' character sets), into the WordprocessingML 2003 the editor's XML loader reads: the
 * font, colour and style tables, lists, document information, sections with their page setup,
 * headers and footers, paragraphs and runs with their formats, tab stops, borders and shading,
 * tables, fields, bookmarks, footnotes and endnotes, pictures, shapes and text boxes.
 */
final class RtfToWordML implements IRtfListener {
  /** What the text of a group is. */
  private enum Dest { BODY, SKIP, FONTTBL, COLORTBL, STYLESHEET, STYLE, INFO, INFOTEXT, INFOTIME, FLDINST, BKMKSTART, BKMKEND,
    LISTTABLE, LIST, LISTLEVEL, LEVELTEXT, OVERRIDETABLE, OVERRIDE, PICT, PICPROP, SHP, SN, SV }

  /** The state of a group, copied into each group it holds. */
  private static final class State {
    Dest dest = Dest.BODY;
    Map<String, String> run = new TreeMap<>();
    Map<String, String> para = new TreeMap<>();
    Story story;
    boolean optional;
    /** Which of a run's fonts \\f and \\af name: ascii (\\loch), h-ansi (\\hich) or fareast (\\dbch). */
    String region;
    /** What the group itself is (a field, a note, a header...), not handed on to the groups it holds. */
    /** What a field instruction, bookmark name, info field, style name, ... has read. */
    StringBuilder text;
    String name;
    Object target;

    State copy() {
      State s = new State();
      s.dest = dest;
      s.run = new TreeMap<>(run);
      s.para = new TreeMap<>(para);
      s.story = story;
      s.region = region;
      s.text = text;
      s.target = target;
      return s;
    }
  }

  /** A flow of paragraphs: the body, a header or footer, a note, a text box. */
  private final class Story {
    final StringBuilder out = new StringBuilder();
    final StringBuilder para = new StringBuilder();
    final StringBuilder text = new StringBuilder();
    String textRun;
    /** Where the last paragraph's properties end in out, for a section's properties. */
    int lastPPr = -1;
    Table table;

    /** Ends the open text run. */
    void flushText() {
      if (text.length() > 0) {
        para.append("<w:r>").append(textRun).append("<w:t>").append(WordMLDocument.escape(text.toString())).append("</w:t></w:r>");
        text.setLength(0);
      }
    }

    void text(String s, State st) {
      String rPr = runProperties(st);
      if (text.length() > 0 && !rPr.equals(textRun)) flushText();
      textRun = rPr;
      text.append(s);
    }

    /** A run of one element (a tab, a break, a field character...) in the state's format. */
    void element(String xml, State st) {
      flushText();
      para.append("<w:r>").append(runProperties(st)).append(xml).append("</w:r>");
    }

    void raw(String xml) {
      flushText();
      para.append(xml);
    }

    /** Ends the paragraph: into the cell of the table at its depth (\\itap, 1 for \\intbl) when it is in a table, else into the story. */
    void endParagraph(State st) {
      flushText();
      int depth = st.para.containsKey("intbl") ? Math.max(1, num(st.para.get("itap"))) : 0;
      while (table != null && table.depth > depth) closeTable();
      while ((table == null ? 0 : table.depth) < depth) table = new Table(table);
      StringBuilder target = table == null ? out : table.cell;
      target.append("<w:p><w:pPr>").append(paragraphProperties(st.para, st.run));
      if (target == out) lastPPr = out.length();
      String mark = runProperties(st);
      target.append(mark.equals("<w:rPr></w:rPr>") ? "" : mark).append("</w:pPr>").append(para).append("</w:p>");
      para.setLength(0);
    }

    boolean pending() {
      return para.length() > 0 || text.length() > 0;
    }

    /** Ends the innermost table: a nested one into its outer table's cell. */
    void closeTable() {
      if (table != null) {
        table.write(table.outer == null ? out : table.outer.cell);
        if (table.outer == null) lastPPr = -1;
        table = table.outer;
      }
    }

    /** Ends the story: its open paragraph and table. */
    String finish(State st) {
      if (pending()) endParagraph(st);
      while (table != null) closeTable();
      return out.toString();
    }
  }

  /** A border being read: its WordprocessingML attributes by name. */
  private static final class Border {
    final Map<String, String> a = new LinkedHashMap<>();
  }

  /** The definitions of a table row's cells (\trowd ... \cellx) and the row's borders. */
  private static final class CellDef {
    final Map<String, Border> borders = new LinkedHashMap<>();
    String fill, color; // \clcbpat, \clcfpat
    int width = -1, right, pct, type = 3; // width: \clwWidth, -1 without one, of \clftsWidth's type; pct: \clshdng, the pattern in hundredths of a per cent
    String vmerge, valign;
    final Map<String, int[]> pad = new HashMap<>(); // a cell margin (\clpadl ...) and its unit (\clpadfl ..., 3: twips)
  }

  private final class Table {
    final StringBuilder rows = new StringBuilder();
    final StringBuilder cell = new StringBuilder();
    final List<String> cells = new ArrayList<>();
    /** The cells' edges in every row (\trleft and each \cellx): the grid's columns lie between them. */
    final java.util.TreeSet<Integer> edges = new java.util.TreeSet<>();
    String tblPr;
    /** The table whose cell holds this one, or null; 1 for a table in the story, 2 in a cell of one... */
    final Table outer;
    final int depth;

    Table(Table outer) {
      this.outer = outer;
      depth = outer == null ? 1 : outer.depth + 1;
    }

    void endCell() {
      cells.add(cell.toString());
      cell.setLength(0);
    }

    void endRow() {
      if (tblPr == null) {
        StringBuilder p = new StringBuilder("<w:tblPr>");
        StyleEntry style = styles.get(200000 + rowStyle);
        if (style != null) p.append("<w:tblStyle w:val=\"").append(styleId(style.name)).append("\"/>");
        if (!rowPos.isEmpty()) {
          p.append("<w:tblpPr");
          rowPos.forEach((k, val) -> p.append(" w:").append(k).append("=\"").append(val).append('"'));
          p.append("/>");
        }
        // \trftsWidth 0..3: nil, auto, pct, dxa; the indent is the first cell's text, a left cell margin right of \trleft
        p.append("<w:tblW w:w=\"").append(rowWidth).append("\" w:type=\"").append(new String[] {"nil", "auto", "pct", "dxa"}[rowWidthType]).append("\"/>");
        if (rowAlign != null) p.append("<w:jc w:val=\"").append(rowAlign).append("\"/>");
        // the cell spacing (Table Options); the writer takes twice it and 10 more off \trleft, given back to the indent
        if (rowSpacing != 0) p.append("<w:tblCellSpacing w:w=\"").append(rowSpacing).append("\" w:type=\"dxa\"/>");
        int[] padLeft = rowPad.getOrDefault("left", new int[2]);
        int indent = rowLeft + (padLeft[1] == 3 ? padLeft[0] : rowGap) + (rowSpacing != 0 ? 10 + 2 * rowSpacing : 0);
        if (indent != 0) p.append("<w:tblInd w:w=\"").append(indent).append("\" w:type=\"dxa\"/>");
        // the table's default cell margins (Table Options), the sides its style does not give
        Map<String, int[]> pad = new HashMap<>(rowPad);
        if (style != null) pad.entrySet().removeIf(e -> ("" + e.getValue()[0]).equals(style.para.get("mar." + e.getKey().charAt(0))));
        p.append(margins("w:tblCellMar", pad));
        p.append(borders("w:tblBorders", rowBorders)).append("</w:tblPr>");
        tblPr = p.toString();
      }
      edges.add(rowLeft);
      int left = rowLeft;
      rows.append("<w:tr>");
      if (rowHeight != 0 || rowHeader || rowKeep) rows.append("<w:trPr>");
      if (rowHeight != 0) rows.append("<w:trHeight w:val=\"").append(Math.abs(rowHeight)).append('"')
          .append(rowHeight < 0 ? " w:h-rule=\"exact\"" : "").append("/>");
      // a heading row, repeated at the top of each page (\trhdr)
      if (rowHeader) rows.append("<w:tblHeader/>");
      // a row that may not break across pages (\trkeep)
      if (rowKeep) rows.append("<w:cantSplit/>");
      if (rowHeight != 0 || rowHeader || rowKeep) rows.append("</w:trPr>");
      for (int i = 0; i < cells.size(); i++) {
        CellDef d = i < cellDefs.size() ? cellDefs.get(i) : new CellDef();
        rows.append("<w:tc><w:tcPr>");
        int width = d.width < 0 && i < cellDefs.size() ? d.right - left : d.width; // \cellx less the edge before
        if (width > 0 || d.type == 1) rows.append("<w:tcW w:w=\"").append(width).append("\" w:type=\"").append(new String[] {"nil", "auto", "pct", "dxa"}[d.width < 0 ? 3 : d.type]).append("\"/>"); // else the grid's; auto (\clftsWidth1) even at 0
        // the grid columns the cell spans, once every row's edges are known (write)
        if (i < cellDefs.size()) {
          edges.add(d.right);
          rows.append('\u0001').append(left).append(' ').append(d.right).append('\u0001');
          left = d.right;
        }
        if (d.vmerge != null) rows.append("<w:vmerge").append(d.vmerge).append("/>");
        rows.append(borders("w:tcBorders", d.borders));
        if (d.fill != null || d.pct != 0) rows.append("<w:shd w:val=\"").append(d.pct == 0 ? "clear" : d.pct >= 10000 ? "solid" : "pct-" + (d.pct / 100))
            .append("\" w:color=\"").append(d.color == null ? "auto" : d.color).append("\" w:fill=\"").append(d.fill == null ? "auto" : d.fill)
            .append("\" wx:bgcolor=\"").append(d.fill == null ? "auto" : d.fill).append("\"/>");
        rows.append(margins("w:tcMar", d.pad));
        if (d.valign != null) rows.append("<w:vAlign w:val=\"").append(d.valign).append("\"/>");
        rows.append("</w:tcPr>").append(cells.get(i)).append("</w:tc>");
      }
      rows.append("</w:tr>");
      cells.clear();
    }

    void write(StringBuilder out) {
      if (cell.length() > 0) endCell();
      if (!cells.isEmpty()) endRow();
      out.append("<w:tbl>").append(tblPr == null ? "<w:tblPr/>" : tblPr).append("<w:tblGrid>");
      Integer last = null;
      for (int e : edges) {
        if (last != null) out.append("<w:gridCol w:w=\"").append(e - last).append("\"/>");
        last = e;
      }
      out.append("</w:tblGrid>");
      java.util.regex.Matcher m = java.util.regex.Pattern.compile("\u0001(-?\\d+) (-?\\d+)\u0001").matcher(rows);
      StringBuilder spanned = new StringBuilder();
      while (m.find()) {
        int l = Integer.parseInt(m.group(1)), r = Integer.parseInt(m.group(2));
        int span = l < r ? edges.subSet(l, r).size() : 1;
        m.appendReplacement(spanned, span > 1 ? "<w:gridSpan w:val=\"" + span + "\"/>" : "");
      }
      m.appendTail(spanned);
      out.append(spanned).append("</w:tbl>");
    }
  }

  /** A style of the style sheet: its number, kind, name and formats. */
  private static final class StyleEntry {
    String type = "paragraph", name;
    int number, basedOn = -1, next = -1;
    Map<String, String> run, para;
  }

  /** A section: its page setup and its headers and footers. */
  private final class Section {
    final Map<String, Integer> values = new HashMap<>();
    final StringBuilder headers = new StringBuilder();
    boolean landscape, titlePage;
    String breakType;
    /** The page numbers' format (\pgnucrm ...: w:pgNumType w:fmt). */
    String pageNumberFormat;
    /** The footnotes' and endnotes' settings (\sftn..., \saftn...): w:numFmt, w:numStart, w:numRestart, w:pos by name. */
    final Map<String, String> footnotePr = new TreeMap<>(), endnotePr = new TreeMap<>();

    int get(String key, int otherwise) {
      Integer v = values.get(key);
      return v == null ? otherwise : v;
    }

    String xml() {
      StringBuilder sb = new StringBuilder("<w:sectPr>").append(headers);
      notes(sb, "w:footnotePr", footnotePr);
      notes(sb, "w:endnotePr", endnotePr);
      sb.append("<w:pgSz w:w=\"").append(get("w", doc.getOrDefault("w", 12240))).append("\" w:h=\"")
          .append(get("h", doc.getOrDefault("h", 15840))).append('"').append(landscape ? " w:orient=\"landscape\"" : "").append("/>");
      sb.append("<w:pgMar w:top=\"").append(get("top", doc.getOrDefault("top", 1440))).append("\" w:right=\"")
          .append(get("right", doc.getOrDefault("right", 1800))).append("\" w:bottom=\"").append(get("bottom", doc.getOrDefault("bottom", 1440)))
          .append("\" w:left=\"").append(get("left", doc.getOrDefault("left", 1800))).append("\" w:header=\"").append(get("header", 720))
          .append("\" w:footer=\"").append(get("footer", 720)).append("\" w:gutter=\"").append(get("gutter", doc.getOrDefault("gutter", 0))).append("\"/>");
      if (values.containsKey("pgnstart") || pageNumberFormat != null) {
        sb.append("<w:pgNumType").append(pageNumberFormat != null ? " w:fmt=\"" + pageNumberFormat + "\"" : "")
            .append(values.containsKey("pgnstart") ? " w:start=\"" + values.get("pgnstart") + "\"" : "").append("/>");
      }
      if (values.containsKey("cols") || values.containsKey("colsx")) {
        sb.append("<w:cols").append(values.containsKey("cols") ? " w:num=\"" + values.get("cols") + "\"" : "")
            .append(" w:space=\"").append(get("colsx", 720)).append('"').append(values.containsKey("sep") ? " w:sep=\"on\"" : "");
        StringBuilder cols = new StringBuilder(); // unequal columns: each one's \colw and \colsr
        for (int i = 1; values.containsKey("colw" + i); i++) {
          cols.append("<w:col w:w=\"").append(values.get("colw" + i))
              .append(values.containsKey("colsr" + i) ? "\" w:space=\"" + values.get("colsr" + i) : "").append("\"/>");
        }
        sb.append(cols.length() > 0 ? " w:equalWidth=\"off\">" + cols + "</w:cols>" : "/>");
      }
      if (titlePage) sb.append("<w:titlePg/>");
      if (breakType != null) sb.append("<w:type w:val=\"").append(breakType).append("\"/>");
      return sb.append("</w:sectPr>").toString();
    }

    void notes(StringBuilder sb, String tag, Map<String, String> pr) {
      if (pr.isEmpty()) return;
      sb.append('<').append(tag).append('>');
      pr.forEach((k, v) -> sb.append("<w:").append(k).append(" w:val=\"").append(v).append("\"/>"));
      sb.append("</").append(tag).append('>');
    }
  }

  private final boolean fragment;
  private final Deque<State> stack = new ArrayDeque<>();
  private State state = new State();
  private final Story body = new Story();
  private final Map<Integer, String> fonts = new HashMap<>();
  private final List<String> colors = new ArrayList<>();
  private final Map<Integer, StyleEntry> styles = new LinkedHashMap<>();
  private final Map<String, String> info = new LinkedHashMap<>();
  private final Map<String, Integer> doc = new HashMap<>();
  private final Map<String, Integer> bookmarks = new HashMap<>();
  private final StringBuilder lists = new StringBuilder();
  private final Map<Integer, Integer> listIds = new HashMap<>();
  private Section section = new Section();
  private Border border;
  private final List<CellDef> cellDefs = new ArrayList<>();
  private final Map<String, Border> rowBorders = new LinkedHashMap<>();
  private CellDef cellDef = new CellDef();
  private int rowLeft, rowHeight, rowStyle = -1, rowGap, rowWidth, rowWidthType = 1;
  /** The row's cell spacing (\trspdl ..., the same on each side as the writer writes them), in twips. */
  private int rowSpacing;
  /** The row's default cell margins (\trpaddl ...) and their units (\trpaddfl ..., 3: twips), by side. */
  private final Map<String, int[]> rowPad = new HashMap<>();
  /** The row's alignment (\trql, \trqc, \trqr: the table's w:jc), whether it is a heading row (\trhdr) and whether it may not break (\trkeep). */
  private String rowAlign;
  private boolean rowHeader, rowKeep;
  /** A floating table's place (\tposx, \tphcol, \tdfrmtxtLeft...): the w:tblpPr attributes by name. */
  private final Map<String, String> rowPos = new TreeMap<>();
  /** The pictures read so far; they are numbered 1, 2, 3... as the editor numbers the pictures it keeps. */
  private int pictures, shapes;
  private String fontAscii, fontFarEast, fontHAnsi;
  private final StringBuilder color = new StringBuilder();
  private int red, green, blue;

  /** Where a fragment's pictures go (the clipboard's drawing), or null: they are written as w:binData. */
  private final DrawingGroup drawing;

  private RtfToWordML(boolean fragment, DrawingGroup drawing) {
    this.fragment = fragment;
    this.drawing = drawing;
    state.story = body;
  }

  static String convert(byte[] rtf, boolean fragment) throws RtfFormatException {
    return convert(rtf, fragment, null);
  }

  /**
   * The WordprocessingML of rtf; a fragment (for the clipboard) has its paragraphs (or the runs of the one paragraph it lies inside; one it ends inside closes after EndFragment) between StartFragment and EndFragment and no page setup.
   * Given a drawing, the pictures go into it as picture shapes with their images, and the fragment names them by their ids.
   */
  static String convert(byte[] rtf, boolean fragment, DrawingGroup drawing) throws RtfFormatException {
    RtfToWordML reader = new RtfToWordML(fragment, drawing);
    try {
      new StandardRtfParser().parse(new RtfStreamSource(new ByteArrayInputStream(rtf)), reader);
    } catch (IOException | RuntimeException e) {
      throw new RtfFormatException("unreadable RTF: " + e);
    }
    return reader.document();
  }

  // ------------------------------------------------------------------ tokens

  public void processDocumentStart() {
  }

  public void processDocumentEnd() {
  }

  public void processGroupStart() {
    stack.push(state);
    state = state.copy();
    state.optional = false;
    if (state.dest == Dest.STYLESHEET) {
      StyleEntry s = new StyleEntry();
      state.target = s;
      state.dest = Dest.STYLE;
      state.text = new StringBuilder();
      state.run = new TreeMap<>();
      state.para = new TreeMap<>();
    } else if (state.dest == Dest.FONTTBL) {
      state.text = new StringBuilder();
      state.target = null;
    }
  }

  @SuppressWarnings("unchecked")
  public void processGroupEnd() {
    State closed = state;
    state = stack.isEmpty() ? new State() : stack.pop();
    switch (closed.dest) {
      case STYLE:
        if (state.dest == Dest.STYLESHEET) endStyle(closed);
        break;
      case FONTTBL:
        if (closed.target instanceof Integer) {
          // rtfparserkit decodes a name by the document's code page (\ansicpg1252), not by the font's own \fcharset
          String name = closed.name == null ? closed.text.toString()
              : new String(closed.text.toString().getBytes(java.nio.charset.Charset.forName("windows-1252")), java.nio.charset.Charset.forName(closed.name));
          int semi = name.indexOf(';');
          fonts.put((Integer) closed.target, (semi >= 0 ? name.substring(0, semi) : name).trim());
        }
        break;
      case INFOTEXT:
        if (closed.name != null) info.put(closed.name, closed.text.toString());
        break;
      case INFOTIME:
        if (closed.name != null) {
          Map<String, Integer> t = (Map<String, Integer>) closed.target;
          info.put(closed.name, String.format("%04d-%02d-%02dT%02d:%02d:%02dZ", t.getOrDefault("yr", 1970), t.getOrDefault("mo", 1),
              t.getOrDefault("dy", 1), t.getOrDefault("hr", 0), t.getOrDefault("min", 0), t.getOrDefault("sec", 0)));
        }
        break;
      case BKMKSTART:
        if (state.dest == Dest.BODY) {
          Integer id = bookmarks.computeIfAbsent(closed.text.toString(), k -> bookmarks.size());
          state.story.raw("<aml:annotation aml:id=\"" + id + "\" w:type=\"Word.Bookmark.Start\" w:name=\"" + WordMLDocument.escape(closed.text.toString()) + "\"/>");
        }
        break;
      case BKMKEND:
        if (state.dest == Dest.BODY && bookmarks.containsKey(closed.text.toString())) {
          state.story.raw("<aml:annotation aml:id=\"" + bookmarks.get(closed.text.toString()) + "\" w:type=\"Word.Bookmark.End\"/>");
        }
        break;
      case SN:
        if (state.dest != Dest.SN) shapePropertyName = closed.text.toString().trim();
        break;
      case SV:
        if (state.dest != Dest.SV) shapeProperty(closed);
        break;
      case LEVELTEXT:
        if (state.dest == Dest.LISTLEVEL) state.name = closed.text.toString();
        break;
      case LISTLEVEL:
        if (state.dest == Dest.LIST) endListLevel(closed, state);
        break;
      case LIST:
        if (state.dest == Dest.LISTTABLE) endList(closed);
        break;
      case OVERRIDE:
        if (state.dest == Dest.OVERRIDETABLE) endOverride(closed);
        break;
      case PICT:
        if (state.dest != Dest.PICT) endPicture(closed);
        break;
      case SHP:
        if (closed.name != null) endShape(closed); // a shape or group, also one in a group
        break;
      case BODY:
        if (closed.name != null && closed.story != state.story) endStory(closed);
        if ("field".equals(closed.name) && (state.dest == Dest.BODY || state.dest == Dest.FLDINST)) {
          if (closed.target == null) state.story.element("<w:fldChar w:fldCharType=\"separate\"/>", state);
          state.story.element("<w:fldChar w:fldCharType=\"end\"/>", state);
        }
        break;
      default:
        break;
    }
  }

  public void processCharacterBytes(byte[] data) {
  }

  public void processBinaryBytes(byte[] data) {
    if (state.dest == Dest.PICT) {
      for (byte b : data) state.text.append(String.format("%02x", b));
    }
  }

  public void processString(String s) {
    if (state.optional) {
      state.dest = Dest.SKIP;
      state.optional = false;
    }
    switch (state.dest) {
      case BODY:
        if (state.story != null) state.story.text(s, state);
        break;
      case FLDINST:
        state.story.element("<w:instrText>" + WordMLDocument.escape(s) + "</w:instrText>", state);
        break;
      case COLORTBL:
        if (s.indexOf(';') >= 0) {
          for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ';') {
              colors.add(color.length() == 0 ? null : String.format("%02X%02X%02X", red, green, blue));
              color.setLength(0);
            }
          }
        }
        break;
      case FONTTBL:
      case STYLE:
      case INFOTEXT:
      case BKMKSTART:
      case BKMKEND:
      case LEVELTEXT:
      case PICT:
      case SN:
      case SV:
        if (state.text != null) state.text.append(s);
        break;
      default:
        break;
    }
  }

  @SuppressWarnings("unchecked")
  public void processCommand(Command command, int parameter, boolean hasParameter, boolean optional) {
    String word = command.getCommandName();
    if (command == Command.optionalcommand) {
      state.optional = true;
      return;
    }
    boolean wasOptional = state.optional;
    state.optional = false;
    if (state.dest == Dest.SKIP) return;
    if (destination(word, parameter, hasParameter)) return;
    if (wasOptional || command.getCommandType() == CommandType.Destination && !"rtf".equals(word)) {
      state.dest = Dest.SKIP;
      return;
    }
    int p = hasParameter ? parameter : -1;
    switch (state.dest) {
      case FONTTBL:
        if ("f".equals(word)) state.target = parameter;
        else if ("fcharset".equals(word)) state.name = com.tf.writefilter.rtf.util.CharsetConverter.toEncoding(parameter);
        return;
      case INFOTIME:
        ((Map<String, Integer>) state.target).put(word, parameter);
        return;
      case INFO:
        if ("version".equals(word)) info.put("Revision", "" + parameter);
        return;
      case COLORTBL:
        if ("red".equals(word)) red = parameter;
        else if ("green".equals(word)) green = parameter;
        else if ("blue".equals(word)) blue = parameter;
        else return;
        color.append('x');
        return;
      case STYLE: {
        StyleEntry s = (StyleEntry) state.target;
        switch (word) {
          case "s": s.number = parameter; return;
          case "sbasedon": s.basedOn = parameter; return;
          case "snext": s.next = parameter; return;
          default: break;
        }
        break;
      }
      case LISTTABLE:
      case LIST:
      case LISTLEVEL:
      case OVERRIDE:
      case LEVELTEXT:
        if (listCommand(word, p)) return;
        break;
      case PICT:
        pictureCommand(word, p);
        return;
      case PICPROP:
        if ("shplid".equals(word)) pictureShape.put("shplid", "" + p);
        return;
      case SHP:
        shapeCommand(word, p);
        return;
      case BODY:
      case FLDINST:
        break;
      default:
        return;
    }
    if (state.dest == Dest.BODY && symbol(word)) return;
    if (documentCommand(word, parameter)) return;
    if (sectionCommand(word, parameter)) return;
    if (tableCommand(word, parameter)) return;
    if (paragraphCommand(word, p)) return;
    runCommand(word, p);
  }

  // ------------------------------------------------------------------ destinations

  /** Starts the destination a control word names; false for any other word. */
  private boolean destination(String word, int parameter, boolean hasParameter) {
    switch (word) {
      case "fonttbl": state.dest = Dest.FONTTBL; return true;
      case "cs":
      case "ts":
        if (state.dest != Dest.STYLE) return false;
        ((StyleEntry) state.target).number = parameter;
        ((StyleEntry) state.target).type = "cs".equals(word) ? "character" : "table";
        return true;
      case "colortbl": state.dest = Dest.COLORTBL; color.setLength(0); return true;
      case "stylesheet": state.dest = Dest.STYLESHEET; return true;
      case "info": state.dest = Dest.INFO; return true;
      case "creatim": case "revtim": case "printim":
        if (state.dest != Dest.INFO) return false;
        state.dest = Dest.INFOTIME;
        state.name = "creatim".equals(word) ? "Created" : "revtim".equals(word) ? "LastSaved" : "LastPrinted";
        state.target = new HashMap<String, Integer>();
        return true;
      case "title": case "subject": case "author": case "keywords": case "comment": case "operator":
      case "company": case "category": case "manager": case "hlinkbase":
        if (state.dest != Dest.INFO) return false;
        state.dest = Dest.INFOTEXT;
        state.name = INFO_NAMES.get(word);
        state.text = new StringBuilder();
        return true;
      case "listtable": state.dest = Dest.LISTTABLE; return true;
      case "listoverridetable": state.dest = Dest.OVERRIDETABLE; return true;
      case "list":
        if (state.dest != Dest.LISTTABLE) return false;
        state.dest = Dest.LIST;
        state.text = new StringBuilder();
        state.target = new HashMap<String, Integer>();
        return true;
      case "listlevel":
        if (state.dest != Dest.LIST) return false;
        state.dest = Dest.LISTLEVEL;
        state.run = new TreeMap<>();
        state.para = new TreeMap<>();
        state.target = new HashMap<String, Integer>();
        state.name = null;
        return true;
      case "leveltext":
        if (state.dest != Dest.LISTLEVEL) return false;
        state.dest = Dest.LEVELTEXT;
        state.text = new StringBuilder();
        return true;
      case "listoverride":
        if (state.dest != Dest.OVERRIDETABLE) return false;
        state.dest = Dest.OVERRIDE;
        state.target = new HashMap<String, Integer>();
        return true;
      case "field":
        if (state.dest != Dest.BODY && state.dest != Dest.FLDINST) return false;
        state.dest = Dest.BODY; // a field nested in a field's code is read as a field too
        state.name = "field";
        state.target = null;
        return true;
      case "fldinst":
        if (state.dest != Dest.BODY) return false;
        state.story.element("<w:fldChar w:fldCharType=\"begin\"/>", state);
        state.dest = Dest.FLDINST;
        return true;
      case "fldrslt":
        if (state.dest != Dest.BODY) return false;
        state.story.element("<w:fldChar w:fldCharType=\"separate\"/>", state);
        stack.peek().target = Boolean.TRUE;
        state.name = null;
        return true;
      case "bkmkstart":
      case "bkmkend":
        if (state.dest != Dest.BODY) return false;
        state.dest = "bkmkstart".equals(word) ? Dest.BKMKSTART : Dest.BKMKEND;
        state.text = new StringBuilder();
        return true;
      case "footnote":
        if (state.dest != Dest.BODY) return false;
        startStory("footnote");
        return true;
      case "ftnalt":
        if ("footnote".equals(state.name)) state.name = "endnote";
        return true;
      case "header": case "headerr": case "headerl": case "headerf": case "footer": case "footerr": case "footerl": case "footerf":
        if (state.dest != Dest.BODY) return false;
        startStory(word);
        return true;
      case "shppict":
      case "nesttableprops": // a nested row's definition and its \nestrow, read as the body's
        return true;
      case "nonshppict":
        state.dest = Dest.SKIP;
        return true;
      case "pict":
        state.dest = Dest.PICT;
        state.text = new StringBuilder();
        state.target = new HashMap<String, Integer>();
        pictureShape = new HashMap<>();
        return true;
      case "picprop":
        if (state.dest != Dest.PICT) return false;
        state.dest = Dest.PICPROP;
        state.target = pictureShape;
        return true;
      case "shp":
      case "shpgrp":
        if (state.dest == Dest.PICT) return false;
        state.dest = Dest.SHP;
        state.target = new LinkedHashMap<String, String>();
        state.name = word;
        return true;
      case "shpinst":
        return state.dest == Dest.SHP;
      case "sp":
        return state.dest == Dest.SHP || state.dest == Dest.PICPROP;
      case "sn":
        if (state.dest != Dest.SHP && state.dest != Dest.PICPROP) return false;
        state.dest = Dest.SN;
        state.text = new StringBuilder();
        return true;
      case "sv":
        if (state.dest != Dest.SHP && state.dest != Dest.PICPROP) return false;
        state.dest = Dest.SV;
        state.text = new StringBuilder();
        return true;
      case "shptxt":
        if (state.dest != Dest.SHP) return false;
        state.dest = Dest.BODY;
        state.run = new TreeMap<>();
        state.para = new TreeMap<>();
        startStory("shptxt");
        return true;
      default:
        return false;
    }
  }

  private static final Map<String, String> INFO_NAMES = Map.ofEntries(Map.entry("title", "Title"), Map.entry("subject", "Subject"),
      Map.entry("author", "Author"), Map.entry("keywords", "Keywords"), Map.entry("comment", "Description"),
      Map.entry("operator", "LastAuthor"), Map.entry("company", "Company"),
      Map.entry("category", "Category"), Map.entry("manager", "Manager"), Map.entry("hlinkbase", "HyperlinkBase"));

  /** Starts a header, footer, note or text box: a story of its own, which the group's end hands on. */
  private void startStory(String kind) {
    Story parent = state.story;
    state.story = new Story();
    state.name = kind;
    state.target = parent;
  }

  private void endStory(State closed) {
    String content = closed.story.finish(closed);
    String kind = closed.name;
    if (kind.startsWith("header") || kind.startsWith("footer")) {
      String type = kind.endsWith("l") ? "even" : kind.endsWith("f") ? "first" : "odd";
      String tag = kind.startsWith("header") ? "w:hdr" : "w:ftr";
      section.headers.append('<').append(tag).append(" w:type=\"").append(type).append("\">").append(content).append("</").append(tag).append('>');
    } else if (kind.equals("footnote") || kind.equals("endnote")) {
      // the note in a run of the format its mark (\chftn) had in the text, else of the group's;
      // a note with no \chftn before it has its own mark (the text), and no number (w:suppressRef)
      String run = noteMark != null ? noteMark : runProperties(state);
      String suppress = noteMark != null ? "" : " w:suppressRef=\"on\"";
      noteMark = null;
      closed.story.flushText();
      Story story = state.story;
      story.flushText();
      story.para.append("<w:r>").append(run).append("<w:" + kind + suppress + ">" + content + "</w:" + kind + ">").append("</w:r>");
    } else if (kind.equals("shptxt")) {
      textBox = content;
    }
  }

  private String textBox;
  /** The format of the last note mark (\chftn) in a text, which its note's run takes. */
  private String noteMark;

  // ------------------------------------------------------------------ document, section, paragraph and run words

  private boolean documentCommand(String word, int v) {
    switch (word) {
      case "paperw": doc.put("w", v); return true;
      case "paperh": doc.put("h", v); return true;
      case "margl": doc.put("left", v); return true;
      case "margr": doc.put("right", v); return true;
      case "margt": doc.put("top", v); return true;
      case "margb": doc.put("bottom", v); return true;
      case "gutter": doc.put("gutter", v); return true;
      case "landscape": doc.put("landscape", 1); return true;
      case "facingp": doc.put("facingp", 1); return true;
      case "deftab": doc.put("deftab", v); return true;
      case "viewscale": doc.put("viewscale", v); return true;
      case "stshfloch": fontAscii = "" + v; return true;
      case "stshfdbch": fontFarEast = "" + v; return true;
      case "stshfhich": fontHAnsi = "" + v; return true;
      default: return false;
    }
  }

  private boolean sectionCommand(String word, int v) {
    switch (word) {
      case "sectd":
        section = new Section();
        section.landscape = doc.containsKey("landscape");
        return true;
      case "sect": endSection(); return true;
      case "pgwsxn": section.values.put("w", v); return true;
      case "pghsxn": section.values.put("h", v); return true;
      case "marglsxn": section.values.put("left", v); return true;
      case "margrsxn": section.values.put("right", v); return true;
      case "margtsxn": section.values.put("top", v); return true;
      case "margbsxn": section.values.put("bottom", v); return true;
      case "guttersxn": section.values.put("gutter", v); return true;
      case "headery": section.values.put("header", v); return true;
      case "footery": section.values.put("footer", v); return true;
      case "cols": section.values.put("cols", v); return true;
      case "colsx": section.values.put("colsx", v); return true;
      case "linebetcol": section.values.put("sep", 1); return true;
      case "colno": section.values.put("colno", v); return true;
      case "colw": case "colsr": section.values.put(word + section.get("colno", 1), v); return true;
      case "pgnstarts": section.values.put("pgnstart", v); return true;
      case "lndscpsxn": section.landscape = true; return true;
      case "titlepg": section.titlePage = true; return true;
      case "sbknone": section.breakType = "continuous"; return true;
      case "sbkcol": section.breakType = "next-column"; return true;
      case "sbkeven": section.breakType = "even-page"; return true;
      case "sbkodd": section.breakType = "odd-page"; return true;
      case "sftnbj": section.footnotePr.put("pos", "page-bottom"); return true;
      case "sftntj": section.footnotePr.put("pos", "beneath-text"); return true;
      case "sftnstart": section.footnotePr.put("numStart", "" + v); return true;
      case "sftnrestart": section.footnotePr.put("numRestart", "each-sect"); return true;
      case "sftnrstpg": section.footnotePr.put("numRestart", "each-page"); return true;
      case "saftnstart": section.endnotePr.put("numStart", "" + v); return true;
      case "saftnrestart": section.endnotePr.put("numRestart", "each-sect"); return true;
      default:
        if (PAGE_NUMBER_FORMATS.containsKey(word)) {
          section.pageNumberFormat = PAGE_NUMBER_FORMATS.get(word);
          return true;
        }
        // \sftnn... and \saftnn...: the number format
        Map<String, String> pr = word.startsWith("sftnn") ? section.footnotePr : word.startsWith("saftnn") ? section.endnotePr : null;
        String format = pr == null ? null : NOTE_FORMATS.get(word.substring(word.indexOf("ftnn") + 4));
        if (format == null) return false;
        pr.put("numFmt", format);
        return true;
    }
  }

  /** The number formats of the notes, by the ending of their words (\sftnnrlc: lower-roman). */
  private static final Map<String, String> NOTE_FORMATS = Map.ofEntries(Map.entry("ar", "decimal"), Map.entry("dbar", "decimal-full-width"),
      Map.entry("auc", "upper-letter"), Map.entry("alc", "lower-letter"), Map.entry("ruc", "upper-roman"), Map.entry("rlc", "lower-roman"),
      Map.entry("zodiac", "ideograph-traditional"), Map.entry("zodiacd", "ideograph-zodiac"), Map.entry("zodiacl", "ideograph-zodiac-traditional"),
      Map.entry("gbnum", "decimal-enclosed-fullstop"), Map.entry("gbnumd", "decimal-enclosed-paren"),
      Map.entry("gbnuml", "decimal-enclosed-circle-chinese"), Map.entry("gbnumk", "ideograph-enclosed-circle"), Map.entry("chi", "chicago"),
      Map.entry("chosung", "Chosung"), Map.entry("ganada", "Ganada"), Map.entry("cnum", "decimal-enclosed-circle"),
      Map.entry("dbnum", "korean-digital"), Map.entry("dbnumd", "korean-counting"));

  /** The page number formats by their words, the writer's (SectionPropertiesConverter.applyPageNumberFormat) reversed. */
  private static final Map<String, String> PAGE_NUMBER_FORMATS = Map.ofEntries(Map.entry("pgndec", "decimal"),
      Map.entry("pgnucrm", "upper-roman"), Map.entry("pgnlcrm", "lower-roman"), Map.entry("pgnucltr", "upper-letter"),
      Map.entry("pgnlcltr", "lower-letter"), Map.entry("pgndecd", "decimal-full-width"), Map.entry("pgnganada", "Ganada"),
      Map.entry("pgnchosung", "Chosung"), Map.entry("pgnid", "number-in-dash"), Map.entry("pgncnum", "decimal-enclosed-circle"),
      Map.entry("pgndbnum", "korean-digital"), Map.entry("pgndbnumd", "korean-counting"));

  /** Ends the section at the last paragraph read: its properties go into that paragraph's. */
  private void endSection() {
    Story story = state.story;
    if (story != body || fragment) return;
    if (story.pending() || story.table != null || story.lastPPr < 0) {
      if (story.table != null && !story.pending()) story.closeTable();
      story.endParagraph(state);
    }
    String xml = section.xml();
    story.out.insert(story.lastPPr, xml);
    story.out.append("</wx:sect><wx:sect>");
    story.lastPPr = -1;
    Section next = new Section();
    section = next;
  }

  private boolean symbol(String word) {
    Story story = state.story;
    if (story == null) return false;
    switch (word) {
      case "par":
        story.endParagraph(state);
        return true;
      case "tab": story.element("<w:tab/>", state); return true;
      case "line": story.element("<w:br/>", state); return true;
      case "page": story.element("<w:br w:type=\"page\"/>", state); return true;
      case "column": story.element("<w:br w:type=\"column\"/>", state); return true;
      case "nonbreakingspace": story.text("\u00a0", state); return true;
      case "nonbreakinghyphen": story.element("<w:noBreakHyphen/>", state); return true;
      case "optionalhyphen": story.element("<w:softHyphen/>", state); return true;
      case "chpgn": story.element("<w:pgNum/>", state); return true;
      case "chftn":
        if ("footnote".equals(state.name) || "endnote".equals(state.name) || insideNote()) {
          story.element("<w:" + noteKind() + "Ref/>", state);
        } else {
          noteMark = runProperties(state);
        }
        return true;
      case "cell":
      case "nestcell": // a nested table's (\itap2...)
        if (story.table == null) story.table = new Table(null);
        state.para.put("intbl", "");
        story.endParagraph(state);
        story.table.endCell();
        return true;
      case "row":
      case "nestrow": // a nested table's, in its \nesttableprops
        if (story.table != null) {
          if (story.table.cell.length() > 0) story.table.endCell();
          story.table.endRow();
        }
        return true;
      default:
        return false;
    }
  }

  private boolean insideNote() {
    for (State s : stack) {
      if (s.story != state.story) return false;
      if ("footnote".equals(s.name) || "endnote".equals(s.name)) return true;
    }
    return false;
  }

  private String noteKind() {
    if ("endnote".equals(state.name)) return "endnote";
    for (State s : stack) {
      if (s.story != state.story) break;
      if ("endnote".equals(s.name)) return "endnote";
    }
    return "footnote";
  }

  /** The words of a floating table's anchors and alignments (TableConverter.applyTablePosition): the w:tblpPr attribute and value each names. */
  private static final Map<String, String[]> TABLE_POS_WORDS = Map.ofEntries(Map.entry("tphcol", new String[] {"horzAnchor", "column"}),
      Map.entry("tphmrg", new String[] {"horzAnchor", "margin"}), Map.entry("tphpg", new String[] {"horzAnchor", "page"}),
      Map.entry("tpvpara", new String[] {"vertAnchor", "text"}), Map.entry("tpvmrg", new String[] {"vertAnchor", "margin"}),
      Map.entry("tpvpg", new String[] {"vertAnchor", "page"}), Map.entry("tposxl", new String[] {"tblpXSpec", "left"}),
      Map.entry("tposxc", new String[] {"tblpXSpec", "center"}), Map.entry("tposxr", new String[] {"tblpXSpec", "right"}),
      Map.entry("tposxi", new String[] {"tblpXSpec", "inside"}), Map.entry("tposxo", new String[] {"tblpXSpec", "outside"}),
      Map.entry("tposyt", new String[] {"tblpYSpec", "top"}), Map.entry("tposyc", new String[] {"tblpYSpec", "center"}),
      Map.entry("tposyb", new String[] {"tblpYSpec", "bottom"}), Map.entry("tposyin", new String[] {"tblpYSpec", "inside"}),
      Map.entry("tposyout", new String[] {"tblpYSpec", "outside"}), Map.entry("tposyil", new String[] {"tblpYSpec", "inline"}));

  private boolean tableCommand(String word, int v) {
    String[] pos = TABLE_POS_WORDS.get(word);
    if (pos != null) {
      rowPos.put(pos[0], pos[1]);
      return true;
    }
    switch (word) {
      case "trowd":
        cellDefs.clear();
        rowBorders.clear();
        cellDef = new CellDef();
        rowLeft = 0;
        rowHeight = 0;
        rowGap = rowWidth = rowSpacing = 0;
        rowPad.clear();
        rowWidthType = 1;
        rowStyle = -1;
        rowAlign = null;
        rowHeader = false;
        rowKeep = false;
        rowPos.clear();
        return true;
      case "trql": rowAlign = "left"; return true;
      case "trqc": rowAlign = "center"; return true;
      case "trqr": rowAlign = "right"; return true;
      case "trhdr": rowHeader = true; return true;
      case "trkeep": rowKeep = true; return true;
      case "trleft": rowLeft = v; return true;
      // the writer writes a floating table's w:tblpX and w:tblpY less one
      case "tposx": case "tposnegx": rowPos.put("tblpX", "" + (v + 1)); return true;
      case "tposy": case "tposnegy": rowPos.put("tblpY", "" + (v + 1)); return true;
      case "tdfrmtxtLeft": case "tdfrmtxtRight": case "tdfrmtxtTop": case "tdfrmtxtBottom":
        rowPos.put(word.substring(8).toLowerCase() + "FromText", "" + v);
        return true;
      case "ts": rowStyle = v; return true;
      case "trpaddl": case "trpaddt": case "trpaddr": case "trpaddb":
        if (state.dest == Dest.STYLE) state.para.put("mar." + word.substring(6), "" + v);
        else rowPad.computeIfAbsent(CELL_SIDES["tlbr".indexOf(word.charAt(6))], k -> new int[2])[0] = v;
        return true;
      case "trpaddft": case "trpaddfl": case "trpaddfb": case "trpaddfr":
        rowPad.computeIfAbsent(CELL_SIDES["tlbr".indexOf(word.charAt(7))], k -> new int[2])[1] = v;
        return true;
      case "trgaph": rowGap = v; return true;
      case "trspdl": case "trspdt": case "trspdr": case "trspdb": rowSpacing = v; return true;
      case "trftsWidth": rowWidthType = v; return true;
      case "trwWidth": rowWidth = v; return true;
      case "trrh": rowHeight = v; return true;
      case "cellx":
        cellDef.right = v;
        cellDefs.add(cellDef);
        cellDef = new CellDef();
        return true;
      case "clwWidth": cellDef.width = v; return true;
      case "clftsWidth": cellDef.type = v; return true;
      case "clcbpat": cellDef.fill = color(v); return true;
      case "clcfpat": cellDef.color = color(v); return true;
      case "clshdng": cellDef.pct = v; return true;
      case "clvmgf": cellDef.vmerge = " w:val=\"restart\""; return true;
      case "clvmrg": cellDef.vmerge = ""; return true;
      case "clvertalt": cellDef.valign = "top"; return true;
      case "clvertalc": cellDef.valign = "center"; return true;
      case "clvertalb": cellDef.valign = "bottom"; return true;
      case "clpadt": case "clpadl": case "clpadb": case "clpadr":
      case "clpadft": case "clpadfl": case "clpadfb": case "clpadfr":
        cellDef.pad.computeIfAbsent(CELL_SIDES["tlbr".indexOf(word.charAt(word.length() - 1))],
            k -> new int[2])[word.length() - 6] = v;
        return true;
      case "clbrdrt": border = cellDef.borders.computeIfAbsent("top", k -> new Border()); return true;
      case "clbrdrl": border = cellDef.borders.computeIfAbsent("left", k -> new Border()); return true;
      case "clbrdrb": border = cellDef.borders.computeIfAbsent("bottom", k -> new Border()); return true;
      case "clbrdrr": border = cellDef.borders.computeIfAbsent("right", k -> new Border()); return true;
      case "cldgll": border = cellDef.borders.computeIfAbsent("tl2br", k -> new Border()); return true;
      case "cldglu": border = cellDef.borders.computeIfAbsent("tr2bl", k -> new Border()); return true;
      case "trbrdrt": border = rowBorders.computeIfAbsent("top", k -> new Border()); return true;
      case "trbrdrl": border = rowBorders.computeIfAbsent("left", k -> new Border()); return true;
      case "trbrdrb": border = rowBorders.computeIfAbsent("bottom", k -> new Border()); return true;
      case "trbrdrr": border = rowBorders.computeIfAbsent("right", k -> new Border()); return true;
      case "trbrdrh": border = rowBorders.computeIfAbsent("insideH", k -> new Border()); return true;
      case "trbrdrv": border = rowBorders.computeIfAbsent("insideV", k -> new Border()); return true;
      default: return false;
    }
  }

  private static String borders(String tag, Map<String, Border> borders) {
    if (borders.isEmpty()) return "";
    StringBuilder sb = new StringBuilder("<").append(tag).append('>');
    for (Map.Entry<String, Border> e : borders.entrySet()) {
      Map<String, String> a = e.getValue().a;
      if (a.isEmpty()) continue; // \brdrtbl: the cell takes the table's border
      sb.append("<w:").append(e.getKey());
      if (!a.containsKey("w:val")) sb.append(" w:val=\"single\"");
      a.forEach((k, v) -> sb.append(' ').append(k).append("=\"").append(v).append('"'));
      sb.append("/>");
    }
    return sb.append("</").append(tag).append('>').toString();
  }

  private static final Map<String, String> BORDER_STYLES = Map.ofEntries(Map.entry("brdrs", "single"), Map.entry("brdrth", "thick"),
      Map.entry("brdrdb", "double"), Map.entry("brdrdot", "dotted"), Map.entry("brdrdash", "dashed"), Map.entry("brdrdashsm", "dash-small-gap"),
      Map.entry("brdrdashd", "dot-dash"), Map.entry("brdrdashdd", "dot-dot-dash"), Map.entry("brdrtriple", "triple"),
      Map.entry("brdrtnthsg", "thin-thick-small-gap"), Map.entry("brdrthtnsg", "thick-thin-small-gap"),
      Map.entry("brdrtnthtnsg", "thin-thick-thin-small-gap"), Map.entry("brdrtnthmg", "thin-thick-medium-gap"),
      Map.entry("brdrthtnmg", "thick-thin-medium-gap"), Map.entry("brdrtnthtnmg", "thin-thick-thin-medium-gap"),
      Map.entry("brdrtnthlg", "thin-thick-large-gap"), Map.entry("brdrthtnlg", "thick-thin-large-gap"),
      Map.entry("brdrtnthtnlg", "thin-thick-thin-large-gap"), Map.entry("brdrwavy", "wave"), Map.entry("brdrwavydb", "double-wave"),
      Map.entry("brdrdashdotstr", "dash-dot-stroked"), Map.entry("brdremboss", "three-d-emboss"), Map.entry("brdrengrave", "three-d-engrave"),
      Map.entry("brdroutset", "outset"), Map.entry("brdrinset", "inset"), Map.entry("brdrnone", "nil"), Map.entry("brdrnil", "nil"));

  private boolean paragraphCommand(String word, int v) {
    Map<String, String> p = state.para;
    String style = BORDER_STYLES.get(word);
    if (style != null && border != null) {
      border.a.put("w:val", style);
      return true;
    }
    String[] frame = FRAME_WORDS.get(word);
    if (frame != null) {
      p.put("frame." + frame[0], frame[1]);
      return true;
    }
    switch (word) {
      case "pard": p.clear(); border = null; return true;
      // a frame's place: the writer (RtfParagraphConverter.applyFrame) writes w:x and w:y less one
      case "posx": case "posy": p.put("frame." + word.substring(3), "" + (v + 1)); return true;
      case "absw": p.put("frame.w", "" + v); return true;
      case "absh": p.put("frame.h", "" + Math.abs(v)); p.put("frame.h-rule", v < 0 ? "exact" : "at-least"); return true;
      case "dxfrtext": p.put("frame.hspace", "" + v); p.put("frame.vspace", "" + v); return true;
      case "dfrmtxtx": p.put("frame.hspace", "" + v); return true;
      case "dfrmtxty": p.put("frame.vspace", "" + v); return true;
      // a drop cap: its lines and its kind, \dropcapt 0 none, 1 drop, 2 margin
      case "dropcapli": p.put("frame.lines", "" + v); return true;
      case "dropcapt": p.put("frame.drop-cap", new String[] {"none", "drop", "margin"}[Math.max(0, Math.min(2, v))]); return true;
      case "s": p.put("pStyle", "" + v); return true;
      case "ql": p.put("jc", "left"); return true;
      case "qc": p.put("jc", "center"); return true;
      case "qr": p.put("jc", "right"); return true;
      case "qj": p.put("jc", "both"); return true;
      case "qd": p.put("jc", "distribute"); return true;
      case "li": case "lin": p.put("ind.left", "" + v); return true;
      case "ri": case "rin": p.put("ind.right", "" + v); return true;
      case "fi": p.put("ind.first", "" + v); return true;
      case "sb": p.put("spacing.before", "" + v); return true;
      case "sa": p.put("spacing.after", "" + v); return true;
      case "sl": if (v != 0) p.put("spacing.line", "" + Math.abs(v)); if (v < 0) p.put("spacing.rule", "exact"); return true;
      case "slmult": if (v == 1 && p.containsKey("spacing.line")) p.put("spacing.rule", "auto");
        else if (!p.containsKey("spacing.rule") && p.containsKey("spacing.line")) p.put("spacing.rule", "at-least"); return true;
      case "keepn": p.put("keepNext", ""); return true;
      case "keep": p.put("keepLines", ""); return true;
      case "pagebb": p.put("pageBreakBefore", ""); return true;
      case "nowidctlpar": p.put("widowControl", " w:val=\"off\""); return true;
      case "outlinelevel": p.put("outlineLvl", "" + v); return true;
      case "intbl": p.put("intbl", ""); return true;
      case "itap": p.put("itap", "" + v); return true;
      case "ls": p.put("ilfo", "" + v); return true;
      case "ilvl": p.put("ilvl", "" + v); return true;
      case "brdrt": border = border("top"); return true;
      case "brdrl": border = border("left"); return true;
      case "brdrb": border = border("bottom"); return true;
      case "brdrr": border = border("right"); return true;
      case "brdrbtw": border = border("between"); return true;
      case "brdrw": if (border != null) border.a.put("w:sz", "" + Math.max(2, v * 2 / 5)); return true;
      case "brdrcf": if (border != null) border.a.put("w:color", color(v)); return true;
      case "brsp": if (border != null) border.a.put("w:space", "" + v / 20); return true;
      case "shading": p.put("shd.pct", "" + v); return true;
      case "cbpat": p.put("shd.fill", color(v)); return true;
      case "cfpat": p.put("shd.color", color(v)); return true;
      case "tqr": p.put("tab.kind", "right"); return true;
      case "tqc": p.put("tab.kind", "center"); return true;
      case "tqdec": p.put("tab.kind", "decimal"); return true;
      case "jclisttab": p.put("tab.kind", "list"); return true;
      case "tldot": p.put("tab.leader", "dot"); return true;
      case "tlmdot": p.put("tab.leader", "middle-dot"); return true;
      case "tlhyph": p.put("tab.leader", "hyphen"); return true;
      case "tlul": p.put("tab.leader", "underscore"); return true;
      case "tlth": p.put("tab.leader", "thickline"); return true;
      case "tleq": p.put("tab.leader", "equals"); return true;
      case "tx":
      case "tb": {
        String kind = "tb".equals(word) ? "bar" : p.getOrDefault("tab.kind", "left");
        String leader = p.get("tab.leader");
        String tabs = p.getOrDefault("tabs", "");
        p.put("tabs", tabs + "<w:tab w:val=\"" + kind + "\"" + (leader != null ? " w:leader=\"" + leader + "\"" : "") + " w:pos=\"" + v + "\"/>");
        p.remove("tab.kind");
        p.remove("tab.leader");
        return true;
      }
      default:
        return false;
    }
  }

  /** The frame words that name a w:framePr attribute's value, as RtfParagraphConverter.applyFrame writes them. */
  private static final Map<String, String[]> FRAME_WORDS = Map.ofEntries(Map.entry("phmrg", new String[] {"hanchor", "margin"}),
      Map.entry("phpg", new String[] {"hanchor", "page"}), Map.entry("phcol", new String[] {"hanchor", "text"}),
      Map.entry("posxl", new String[] {"x-align", "left"}), Map.entry("posxc", new String[] {"x-align", "center"}),
      Map.entry("posxr", new String[] {"x-align", "right"}), Map.entry("posxi", new String[] {"x-align", "inside"}),
      Map.entry("posxo", new String[] {"x-align", "outside"}), Map.entry("pvmrg", new String[] {"vanchor", "margin"}),
      Map.entry("pvpg", new String[] {"vanchor", "page"}), Map.entry("pvpara", new String[] {"vanchor", "text"}),
      Map.entry("posyil", new String[] {"y-align", "inline"}), Map.entry("posyt", new String[] {"y-align", "top"}),
      Map.entry("posyc", new String[] {"y-align", "center"}), Map.entry("posyb", new String[] {"y-align", "bottom"}),
      Map.entry("posyin", new String[] {"y-align", "inside"}), Map.entry("posyout", new String[] {"y-align", "outside"}),
      Map.entry("overlay", new String[] {"wrap", "none"}), Map.entry("nowrap", new String[] {"wrap", "not-beside"}));

  /** The paragraph border on one side, which the border words that follow describe. */
  private Border border(String side) {
    Border b = new Border();
    bordersOf(state.para).put(side, b);
    return b;
  }

  /** A paragraph's borders are kept in its properties (pBdr) as the number of a set of Borders by side, which the border words fill. */
  private Map<String, Border> bordersOf(Map<String, String> para) {
    String key = para.get("pBdr");
    if (key == null) {
      key = "" + borderSets.size();
      borderSets.add(new LinkedHashMap<>());
      para.put("pBdr", key);
    } else {
      // a group's copy of the properties gets a copy of the borders, so that the words it reads stay its own
      Map<String, Border> copy = new LinkedHashMap<>(borderSets.get(Integer.parseInt(key)));
      key = "" + borderSets.size();
      borderSets.add(copy);
      para.put("pBdr", key);
    }
    return borderSets.get(Integer.parseInt(key));
  }

  private final List<Map<String, Border>> borderSets = new ArrayList<>();

  private static final Map<String, String> UNDERLINES = Map.ofEntries(Map.entry("ul", "single"), Map.entry("uld", "dotted"),
      Map.entry("uldash", "dash"), Map.entry("uldashd", "dot-dash"), Map.entry("uldashdd", "dot-dot-dash"), Map.entry("uldb", "double"),
      Map.entry("ulhwave", "wavy-heavy"), Map.entry("ulldash", "dash-long"), Map.entry("ulth", "thick"), Map.entry("ulthd", "dotted-heavy"),
      Map.entry("ulthdash", "dashed-heavy"), Map.entry("ulthdashd", "dash-dot-heavy"), Map.entry("ulthdashdd", "dash-dot-dot-heavy"),
      Map.entry("ulthldash", "dash-long-heavy"), Map.entry("ululdbwave", "wavy-double"), Map.entry("ulw", "words"), Map.entry("ulwave", "wave"));

  private static final Map<String, String> TOGGLES = Map.ofEntries(Map.entry("b", "b"), Map.entry("i", "i"), Map.entry("strike", "strike"),
      Map.entry("striked", "dstrike"), Map.entry("caps", "caps"), Map.entry("scaps", "smallCaps"), Map.entry("v", "vanish"),
      Map.entry("outl", "outline"), Map.entry("shad", "shadow"), Map.entry("embo", "emboss"), Map.entry("impr", "imprint"));

  private void runCommand(String word, int v) {
    Map<String, String> r = state.run;
    String toggle = TOGGLES.get(word);
    if (toggle != null) {
      r.put(toggle, v == 0 ? " w:val=\"off\"" : "");
      return;
    }
    String underline = UNDERLINES.get(word);
    if (underline != null) {
      r.put("u", v == 0 ? "none" : underline);
      return;
    }
    switch (word) {
      case "plain": r.clear(); state.region = null; break;
      case "ulnone": r.put("u", "none"); break;
      case "fs": r.put("sz", "" + v); break;
      case "loch": state.region = "ascii"; break;
      case "hich": state.region = "h-ansi"; break;
      case "dbch": state.region = "fareast"; break;
      case "f":
        if (fonts.containsKey(v)) {
          for (String slot : state.region == null ? new String[] {"ascii", "fareast", "h-ansi", "cs"} : new String[] {state.region}) {
            r.put("font." + slot, fonts.get(v));
          }
        }
        break;
      case "af": if (fonts.containsKey(v) && state.region != null) r.put("font." + state.region, fonts.get(v)); break;
      case "lang": case "langfe": case "alang": {
        String name = new com.tf.writefilter.xmlmodel.w.LanguageBase().languageNameOf(v);
        if (name != null) r.put("lang." + ("lang".equals(word) ? "val" : "langfe".equals(word) ? "fareast" : "bidi"), name);
        break;
      }
      case "cf": if (v > 0) r.put("color", color(v)); else r.remove("color"); break;
      case "ulc": if (v > 0) r.put("ulc", color(v)); else r.remove("ulc"); break;
      case "super": r.put("vertAlign", "superscript"); break;
      case "sub": r.put("vertAlign", "subscript"); break;
      case "nosupersub": r.put("vertAlign", "baseline"); break;
      case "highlight": if (v > 0) r.put("highlight", highlight(color(v))); else r.remove("highlight"); break;
      case "chcbpat": if (v > 0) r.put("shd", color(v)); break;
      case "cs": r.put("rStyle", "" + v); break;
      case "expndtw": r.put("spacing", "" + v); break;
      case "charscalex": r.put("w", "" + v); break;
      case "kerning": r.put("kern", "" + v); break;
      case "up": r.put("position", "" + v); break;
      case "dn": r.put("position", "" + -v); break;
      default: break;
    }
  }

  private String color(int index) {
    String c = index >= 0 && index < colors.size() ? colors.get(index) : null;
    return c == null ? "auto" : c;
  }

  private static final String[][] HIGHLIGHTS = {{"000000", "black"}, {"0000FF", "blue"}, {"00FFFF", "cyan"}, {"00FF00", "green"},
      {"FF00FF", "magenta"}, {"FF0000", "red"}, {"FFFF00", "yellow"}, {"FFFFFF", "white"}, {"000080", "dark-blue"},
      {"008080", "dark-cyan"}, {"008000", "dark-green"}, {"800080", "dark-magenta"}, {"800000", "dark-red"},
      {"808000", "dark-yellow"}, {"808080", "dark-gray"}, {"C0C0C0", "light-gray"}};

  private static String highlight(String rgb) {
    for (String[] h : HIGHLIGHTS) {
      if (h[0].equals(rgb)) return h[1];
    }
    return "yellow";
  }

  // ------------------------------------------------------------------ writing properties

  /** The run's rPr: the formats that differ from the paragraph style's. */
  private String runProperties(State st) {
    Map<String, String> style = styleRun(st.para.get("pStyle"));
    return runProperties(st.run, style);
  }

  private Map<String, String> styleRun(String number) {
    StyleEntry s = number == null ? styles.get(0) : styles.get(Integer.parseInt(number));
    if (s == null && number == null) return defaultRun;
    return s == null ? defaultRun : s.run;
  }

  /** RTF's default size is 12 pt (\fs24), WordML's 10 pt: Normal, and the style a text without one is read against, have RTF's unless they name one. */
  private final Map<String, String> defaultRun = new TreeMap<>(Map.of("sz", "24"));

  private String runProperties(Map<String, String> r, Map<String, String> style) {
    StringBuilder sb = new StringBuilder("<w:rPr>");
    StringBuilder fonts = new StringBuilder(), lang = new StringBuilder();
    for (Map.Entry<String, String> e : r.entrySet()) {
      String k = e.getKey(), v = e.getValue();
      if (v.equals(style.get(k))) continue;
      if (k.startsWith("font.")) {
        fonts.append(" w:").append(k.substring(5)).append("=\"").append(WordMLDocument.escape(v)).append('"');
        continue;
      }
      if (k.startsWith("lang.")) {
        lang.append(" w:").append(k.substring(5)).append("=\"").append(v).append('"');
        continue;
      }
      switch (k) {
        case "rStyle": {
          StyleEntry s = styles.get(100000 + Integer.parseInt(v));
          if (s != null) sb.append("<w:rStyle w:val=\"").append(styleId(s.name)).append("\"/>");
          break;
        }
        case "sz": sb.append("<w:sz w:val=\"").append(v).append("\"/><w:sz-cs w:val=\"").append(v).append("\"/>"); break;
        case "u": sb.append("<w:u w:val=\"").append(v).append(r.containsKey("ulc") ? "\" w:color=\"" + r.get("ulc") : "").append("\"/>"); break;
        case "ulc": break;
        case "color": case "vertAlign": case "highlight": case "spacing": case "w": case "kern": case "position":
          sb.append("<w:").append(k).append(" w:val=\"").append(v).append("\"/>");
          break;
        case "shd": sb.append("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"").append(v).append("\" wx:bgcolor=\"").append(v).append("\"/>"); break;
        default: sb.append("<w:").append(k).append(v).append("/>"); break;
      }
    }
    for (String k : style.keySet()) {
      if (!r.containsKey(k) && OFF.containsKey(k)) sb.append(OFF.get(k));
    }
    // w:rFonts first, where the schema has it: in a list level's rPr it makes the level's run style the others go to
    if (fonts.length() > 0) sb.insert("<w:rPr>".length(), "<w:rFonts" + fonts + "/>");
    if (lang.length() > 0) sb.append("<w:lang").append(lang).append("/>");
    return sb.append("</w:rPr>").toString();
  }

  /** How a format a style has and a run has not is turned off in the run. */
  private static final Map<String, String> OFF = Map.of("b", "<w:b w:val=\"off\"/>", "i", "<w:i w:val=\"off\"/>",
      "u", "<w:u w:val=\"none\"/>", "strike", "<w:strike w:val=\"off\"/>", "caps", "<w:caps w:val=\"off\"/>",
      "vanish", "<w:vanish w:val=\"off\"/>", "color", "<w:color w:val=\"auto\"/>");

  private String paragraphProperties(Map<String, String> p, Map<String, String> run) {
    StringBuilder sb = new StringBuilder();
    String style = p.get("pStyle");
    StyleEntry s = style == null ? null : styles.get(Integer.parseInt(style));
    Map<String, String> base = s == null ? (styles.containsKey(0) ? styles.get(0).para : new TreeMap<>()) : s.para;
    if (s != null) sb.append("<w:pStyle w:val=\"").append(styleId(s.name)).append("\"/>");
    paragraphProperties(p, base, sb);
    return sb.toString();
  }

  private void paragraphProperties(Map<String, String> p, Map<String, String> base, StringBuilder sb) {
    if (differs(p, base, "keepNext")) sb.append("<w:keepNext/>");
    if (differs(p, base, "keepLines")) sb.append("<w:keepLines/>");
    if (differs(p, base, "pageBreakBefore")) sb.append("<w:pageBreakBefore/>");
    StringBuilder frame = new StringBuilder();
    for (Map.Entry<String, String> e : p.entrySet()) {
      if (e.getKey().startsWith("frame.")) frame.append(" w:").append(e.getKey().substring(6)).append("=\"").append(e.getValue()).append('"');
    }
    if (frame.length() > 0) sb.append("<w:framePr").append(frame).append("/>");
    if (differs(p, base, "widowControl")) sb.append("<w:widowControl w:val=\"off\"/>");
    if (p.containsKey("ilfo")) {
      sb.append("<w:listPr><w:ilvl w:val=\"").append(p.getOrDefault("ilvl", "0")).append("\"/><w:ilfo w:val=\"").append(p.get("ilfo"))
          .append("\"/></w:listPr>");
    }
    if (p.containsKey("pBdr")) {
      Map<String, Border> b = borderSets.get(Integer.parseInt(p.get("pBdr")));
      if (!b.isEmpty() && !p.get("pBdr").equals(base.get("pBdr"))) sb.append(borders("w:pBdr", b));
    }
    if (p.containsKey("shd.fill") || p.containsKey("shd.pct")) {
      if (differs(p, base, "shd.fill") || differs(p, base, "shd.pct") || differs(p, base, "shd.color")) {
        int pct = Integer.parseInt(p.getOrDefault("shd.pct", "0"));
        sb.append("<w:shd w:val=\"").append(pct == 0 ? "clear" : pct >= 10000 ? "solid" : "pct-" + (pct / 100)).append("\" w:color=\"")
            .append(p.getOrDefault("shd.color", "auto")).append("\" w:fill=\"").append(p.getOrDefault("shd.fill", "auto"))
            .append("\" wx:bgcolor=\"").append(p.getOrDefault("shd.fill", "auto")).append("\"/>"); // as a cell's: the colour painted and written back
      }
    }
    if (p.containsKey("tabs") && differs(p, base, "tabs")) sb.append("<w:tabs>").append(p.get("tabs")).append("</w:tabs>");
    if (differs(p, base, "spacing.before") || differs(p, base, "spacing.after") || differs(p, base, "spacing.line")) {
      sb.append("<w:spacing");
      if (p.containsKey("spacing.before")) sb.append(" w:before=\"").append(p.get("spacing.before")).append('"');
      if (p.containsKey("spacing.after")) sb.append(" w:after=\"").append(p.get("spacing.after")).append('"');
      if (p.containsKey("spacing.line")) {
        sb.append(" w:line=\"").append(p.get("spacing.line")).append("\" w:line-rule=\"").append(p.getOrDefault("spacing.rule", "at-least")).append('"');
      }
      sb.append("/>");
    }
    if (differs(p, base, "ind.left") || differs(p, base, "ind.right") || differs(p, base, "ind.first")) {
      sb.append("<w:ind");
      if (p.containsKey("ind.left")) sb.append(" w:left=\"").append(p.get("ind.left")).append('"');
      if (p.containsKey("ind.right")) sb.append(" w:right=\"").append(p.get("ind.right")).append('"');
      int first = Integer.parseInt(p.getOrDefault("ind.first", "0"));
      if (p.containsKey("ind.first")) sb.append(first < 0 ? " w:hanging=\"" + -first + "\"" : " w:first-line=\"" + first + "\"");
      sb.append("/>");
    }
    if (differs(p, base, "jc")) sb.append("<w:jc w:val=\"").append(p.getOrDefault("jc", "left")).append("\"/>");
    if (differs(p, base, "outlineLvl") && p.containsKey("outlineLvl")) sb.append("<w:outlineLvl w:val=\"").append(p.get("outlineLvl")).append("\"/>");
  }

  private static boolean differs(Map<String, String> p, Map<String, String> base, String key) {
    String v = p.get(key), b = base.get(key);
    return v == null ? b != null : !v.equals(b);
  }

  // ------------------------------------------------------------------ styles

  private void endStyle(State closed) {
    StyleEntry s = (StyleEntry) closed.target;
    String name = closed.text.toString();
    int semi = name.indexOf(';');
    s.name = (semi >= 0 ? name.substring(0, semi) : name).trim();
    if (s.name.isEmpty()) return;
    s.run = closed.run;
    s.para = closed.para;
    s.para.remove("pStyle");
    s.run.remove("rStyle");
    if (s.number == 0 && s.type.equals("paragraph")) s.run.putIfAbsent("sz", defaultRun.get("sz"));
    styles.put(s.number + (s.type.equals("paragraph") ? 0 : s.type.equals("character") ? 100000 : 200000), s);
  }

  /** A style's id: its name without spaces, as the editor's own styles are named (heading 1 is Heading1). */
  static String styleId(String name) {
    String id = name.replaceAll("[^\\p{L}\\p{N}]", "");
    if (id.equals("header") || id.equals("footer")) return id;
    if (id.equals("NormalTable")) return "TableNormal";
    return id.isEmpty() ? "Style" : Character.toUpperCase(id.charAt(0)) + id.substring(1);
  }

  private void writeStyles(StringBuilder sb) {
    sb.append("<w:styles>");
    boolean normal = false;
    for (StyleEntry s : styles.values()) normal |= s.type.equals("paragraph") && s.number == 0;
    if (!normal) sb.append("<w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/>")
        .append(runProperties(defaultRun, new TreeMap<>())).append("</w:style>");
    sb.append("<w:style w:type=\"character\" w:default=\"on\" w:styleId=\"DefaultParagraphFont\"><w:name w:val=\"Default Paragraph Font\"/><w:semiHidden/></w:style>");
    for (StyleEntry s : styles.values()) {
      if (s.name.equals("Default Paragraph Font")) continue;
      sb.append("<w:style w:type=\"").append(s.type).append('"');
      if (s.number == 0 && s.type.equals("paragraph") || s.type.equals("table") && s.name.equals("Normal Table")) sb.append(" w:default=\"on\"");
      sb.append(" w:styleId=\"").append(styleId(s.name)).append("\"><w:name w:val=\"").append(WordMLDocument.escape(s.name)).append("\"/>");
      StyleEntry based = s.basedOn < 0 ? null : styles.get(s.basedOn + (s.type.equals("paragraph") ? 0 : s.type.equals("character") ? 100000 : 200000));
      if (based != null && based != s) sb.append("<w:basedOn w:val=\"").append(styleId(based.name)).append("\"/>");
      StyleEntry next = s.next < 0 ? null : styles.get(s.next);
      if (next != null) sb.append("<w:next w:val=\"").append(styleId(next.name)).append("\"/>");
      if (!s.type.equals("character")) {
        StringBuilder p = new StringBuilder();
        paragraphProperties(s.para, new TreeMap<>(), p);
        sb.append("<w:pPr>").append(p).append("</w:pPr>");
      }
      sb.append(runProperties(s.run, new TreeMap<>()));
      if (s.type.equals("table")) {
        sb.append("<w:tblPr><w:tblInd w:w=\"0\" w:type=\"dxa\"/><w:tblCellMar>");
        for (String[] side : new String[][] {{"t", "top"}, {"l", "left"}, {"b", "bottom"}, {"r", "right"}}) {
          if (s.para.containsKey("mar." + side[0])) {
            sb.append("<w:").append(side[1]).append(" w:w=\"").append(s.para.get("mar." + side[0])).append("\" w:type=\"dxa\"/>");
          }
        }
        sb.append("</w:tblCellMar></w:tblPr>");
      }
      sb.append("</w:style>");
    }
    sb.append("</w:styles>");
  }

  // ------------------------------------------------------------------ lists

  @SuppressWarnings("unchecked")
  private boolean listCommand(String word, int v) {
    if (state.dest == Dest.LEVELTEXT) {
      if ("leveltemplateid".equals(word)) return true;
      return false;
    }
    if (state.dest == Dest.LISTLEVEL) {
      Map<String, Integer> level = (Map<String, Integer>) state.target;
      switch (word) {
        case "levelnfc": case "levelnfcn": level.put("nfc", v); return true;
        case "leveljc": case "leveljcn": level.put("jc", v); return true;
        case "levelstartat": level.put("start", v); return true;
        case "levelfollow": level.put("follow", v); return true;
        case "levelnumbers": case "levelold": case "levelspace": case "levelindent": case "levelprev": case "levelprevspace": return true;
        default: return false;
      }
    }
    Map<String, Integer> list = (Map<String, Integer>) state.target;
    switch (word) {
      case "listid": if (list != null) list.put("id", v); return true;
      case "listtemplateid": if (list != null) list.put("template", v); return true;
      case "listhybrid": if (list != null) list.put("hybrid", 1); return true;
      case "listsimple": if (list != null && v == 1) list.put("simple", 1); return true;
      case "ls": if (list != null) list.put("ls", v); return true;
      case "listoverridecount": return true;
      default: return state.dest != Dest.LISTLEVEL && state.dest != Dest.LIST;
    }
  }

  private static final String[] FOLLOW = {"Tab", "Space", "Nothing"};
  private static final String[] LEVEL_JC = {"left", "center", "right"};

  @SuppressWarnings("unchecked")
  private void endListLevel(State closed, State list) {
    Map<String, Integer> level = (Map<String, Integer>) closed.target;
    StringBuilder sb = list.text;
    int index = 0;
    for (int i = sb.indexOf("<w:lvl "); i >= 0; i = sb.indexOf("<w:lvl ", i + 1)) index++;
    sb.append("<w:lvl w:ilvl=\"").append(index).append("\"><w:start w:val=\"").append(level.getOrDefault("start", 1)).append("\"/>");
    int nfc = level.getOrDefault("nfc", 0);
    if (nfc != 0) sb.append("<w:nfc w:val=\"").append(nfc).append("\"/>");
    int follow = level.getOrDefault("follow", 0);
    if (follow > 0 && follow < 3) sb.append("<w:suff w:val=\"").append(FOLLOW[follow]).append("\"/>");
    sb.append("<w:lvlText w:val=\"").append(WordMLDocument.escape(levelText(closed.name == null ? "" : closed.name, nfc))).append("\"/>");
    sb.append("<w:lvlJc w:val=\"").append(LEVEL_JC[Math.max(0, Math.min(2, level.getOrDefault("jc", 0)))]).append("\"/>");
    StringBuilder p = new StringBuilder();
    paragraphProperties(closed.para, new TreeMap<>(), p);
    sb.append("<w:pPr>").append(p).append("</w:pPr>");
    if (!closed.run.isEmpty()) sb.append(runProperties(closed.run, new TreeMap<>()));
    sb.append("</w:lvl>");
  }

  /** A level's text (\leveltext: its length, then its characters with the levels' numbers as characters 0 to 8) as w:lvlText writes it (%1 to %9). */
  private static String levelText(String raw, int nfc) {
    if (raw.isEmpty()) return "";
    int length = Math.min(raw.charAt(0), raw.length() - 1);
    StringBuilder sb = new StringBuilder();
    for (int i = 1; i <= length; i++) {
      char c = raw.charAt(i);
      if (c < 9 && nfc != 23) sb.append('%').append(c + 1);
      else sb.append(c);
    }
    return sb.toString();
  }

  @SuppressWarnings("unchecked")
  private void endList(State closed) {
    Map<String, Integer> list = (Map<String, Integer>) closed.target;
    int def = list.getOrDefault("id", listIds.size()); // named by its \listid, as the editor names its own (w:lsid, ListUtils): a new one is numbered past it
    listIds.put(list.getOrDefault("id", def), def);
    lists.append("<w:listDef w:listDefId=\"").append(def).append("\">");
    if (list.containsKey("id")) lists.append("<w:lsid w:val=\"").append(String.format("%08X", list.get("id"))).append("\"/>");
    lists.append("<w:plt w:val=\"").append(list.containsKey("hybrid") ? "HybridMultilevel" : list.containsKey("simple") ? "SingleLevel" : "Multilevel")
        .append("\"/>");
    if (list.containsKey("template")) lists.append("<w:tmpl w:val=\"").append(String.format("%08X", list.get("template"))).append("\"/>");
    lists.append(closed.text).append("</w:listDef>");
  }

  private final StringBuilder overrides = new StringBuilder();

  @SuppressWarnings("unchecked")
  private void endOverride(State closed) {
    Map<String, Integer> o = (Map<String, Integer>) closed.target;
    Integer def = listIds.get(o.get("id"));
    if (def == null || !o.containsKey("ls")) return;
    overrides.append("<w:list w:ilfo=\"").append(o.get("ls")).append("\"><w:ilst w:val=\"").append(def).append("\"/></w:list>");
  }

  // ------------------------------------------------------------------ pictures and shapes

  @SuppressWarnings("unchecked")
  private void pictureCommand(String word, int v) {
    Map<String, Integer> pict = (Map<String, Integer>) state.target;
    switch (word) {
      case "picwgoal": case "pichgoal": case "picw": case "pich": case "picscalex": case "picscaley":
      case "piccropt": case "piccropb": case "piccropl": case "piccropr":
        pict.put(word, v);
        break;
      default:
        break;
    }
  }

  /** A picture: its bytes (of whatever kind the blip word named, found by their content) as w:binData and a picture shape of its size. */
  @SuppressWarnings("unchecked")
  private void endPicture(State closed) {
    Map<String, Integer> pict = (Map<String, Integer>) closed.target;
    String hex = closed.text.toString().replaceAll("[^0-9a-fA-F]", "");
    byte[] data = new byte[hex.length() / 2];
    for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    if (data.length == 0) return;
    String name = "wordml://" + (++pictures) + "." + imageType(data);
    int w = pict.getOrDefault("picwgoal", pict.getOrDefault("picw", 0)) * pict.getOrDefault("picscalex", 100) / 100;
    int h = pict.getOrDefault("pichgoal", pict.getOrDefault("pich", 0)) * pict.getOrDefault("picscaley", 100) / 100;
    String xml = "<w:binData w:name=\"" + name + "\">" + Base64.getEncoder().encodeToString(data) + "</w:binData>";
    if (state.dest == Dest.SV || state.dest == Dest.SHP) {
      // a picture shape's picture (\sp pib)
      shapePicture = xml + "<v:imagedata src=\"" + name + "\"/>";
      return;
    }
    if (state.story == null || state.dest != Dest.BODY) return;
    String type = pictureShape == null ? "75" : pictureShape.getOrDefault("sp.shapeType", "75");
    // a picture's line is on unless fLine 0 turns it off, and its fill and line take their fillColor and lineColor, as a shape's (endShape);
    // a plain \pict (no \picprop) has no line
    String look = pictureShape == null || pictureShape.isEmpty() ? " stroked=\"f\"" : ("0".equals(pictureShape.get("sp.fFilled")) ? " filled=\"f\"" : "")
        + ("0".equals(pictureShape.get("sp.fLine")) ? " stroked=\"f\"" : "")
        + (pictureShape.containsKey("sp.fillColor") ? " fillcolor=\"#" + bgr(pictureShape.get("sp.fillColor")) + '"' : "")
        + (pictureShape.containsKey("sp.lineColor") ? " strokecolor=\"#" + bgr(pictureShape.get("sp.lineColor")) + '"' : "");
    String id = pictureShape == null ? "" + (1024 + pictures) : pictureShape.getOrDefault("shplid", "" + (1024 + pictures));
    if (drawing != null) {
      // a shape of the clipboard's drawing, its fill in its fillColor off only on fFilled 0, its line in its lineColor off only on fLine 0
      // (both off with no \picprop), of the picture's size (twips)
      OutlinedShape shape = new OutlinedShape(Integer.parseInt(type));
      shape.setShapeId(Long.parseLong(id));
      PictureProperties picture = new PictureProperties();
      picture.setImageIndex(drawing.getImages().addImage(new ImageData(data, PictureUtil.getImageFormat(name))));
      shape.setPictureProperties(picture);
      FillFormat fill = new FillFormat();
      fill.setOn(pictureShape != null && !pictureShape.isEmpty() && !"0".equals(pictureShape.get("sp.fFilled")));
      if (fill.isOn() && pictureShape.containsKey("sp.fillColor")) fill.setColor(new MsoColor(new Color(Integer.parseInt(bgr(pictureShape.get("sp.fillColor")), 16))));
      shape.setFillFormat(fill);
      LineFormat line = new LineFormat();
      line.setOn(pictureShape != null && !pictureShape.isEmpty() && !"0".equals(pictureShape.get("sp.fLine")));
      if (line.isOn() && pictureShape.containsKey("sp.lineColor")) line.setColor(new MsoColor(new Color(Integer.parseInt(bgr(pictureShape.get("sp.lineColor")), 16))));
      shape.setLineFormat(line);
      shape.setBounds(new BoundedShape(new Rectangle(w, h)));
      drawing.getChildren().add(shape);
      xml = "";
    }
    state.story.element("<w:pict>" + xml + "<v:shape id=\"_x0000_i" + id + "\" type=\"#_x0000_t" + type + "\" o:spt=\"" + type + "\"" + look
        + " style=\"width:" + points(w) + ";height:" + points(h) + "\"><v:imagedata src=\"" + name + "\"/></v:shape></w:pict>", state);
  }

  private String shapePicture;
  /** The shape properties of the picture being read ({\\*\\picprop}): its kind, fill and line. */
  private Map<String, String> pictureShape;

  private static String imageType(byte[] d) {
    if (d.length > 3 && (d[0] & 0xFF) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
    if (d.length > 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) return "jpg";
    if (d.length > 2 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
    if (d.length > 1 && d[0] == 'B' && d[1] == 'M') return "bmp";
    return "wmf";
  }

  private static String points(int twips) {
    return twips % 20 == 0 ? twips / 20 + "pt" : String.format(java.util.Locale.ROOT, "%.2fpt", twips / 20.0);
  }

  @SuppressWarnings("unchecked")
  private void shapeCommand(String word, int v) {
    Map<String, String> shp = (Map<String, String>) state.target;
    switch (word) {
      case "shpleft": case "shptop": case "shpright": case "shpbottom": case "shpz": case "shpwr": case "shpwrk": case "shpfblwtxt":
      case "shplid": case "shpfhdr":
        shp.put(word, "" + v);
        break;
      case "shpbxpage": case "shpbxmargin": case "shpbxcolumn": shp.put("bx", word.substring(5)); break;
      case "shpbypage": case "shpbymargin": case "shpbypara": shp.put("by", word.substring(5)); break;
      default: break;
    }
  }

  @SuppressWarnings("unchecked")
  private void shapeProperty(State closed) {
    State shape = state;
    for (java.util.Iterator<State> it = stack.iterator(); shape.dest != Dest.SHP && shape.dest != Dest.PICPROP && it.hasNext(); ) shape = it.next();
    if (shape.dest != Dest.SHP && shape.dest != Dest.PICPROP || !(shape.target instanceof Map)) return;
    String name = shapePropertyName;
    if (name != null) ((Map<String, String>) shape.target).put("sp." + name, closed.text.toString().trim());
  }

  private String shapePropertyName;

  /**
   * Ends a shape: a VML shape of its kind, place, size and colours, with its text box or picture, in a run of its own; a group
   * (\\shpgrp) a v:group in the space of its groupLeft..groupBottom, holding its shapes, each placed in it by its relLeft..relBottom.
   */
  @SuppressWarnings("unchecked")
  private void endShape(State closed) {
    Map<String, String> s = (Map<String, String>) closed.target;
    int left = num(s.getOrDefault("shpleft", s.get("sp.relLeft"))), top = num(s.getOrDefault("shptop", s.get("sp.relTop")));
    int right = num(s.getOrDefault("shpright", s.get("sp.relRight"))), bottom = num(s.getOrDefault("shpbottom", s.get("sp.relBottom")));
    int type = num(s.getOrDefault("sp.shapeType", "1"));
    // rotation in 16.16 degrees; a shape turned by about a quarter is written with its box turned a quarter about its centre
    // (ShapeRtfWriter: whole twips, out to the next where the corners fall on half ones), turned back here
    int rotation = num(s.get("sp.rotation"));
    double degrees = (rotation / 65536.0 % 360 + 360) % 360;
    if (degrees >= 45 && degrees < 135 || degrees >= 225 && degrees < 315) {
      int width = right - left, height = bottom - top, d = height - width, odd = d & 1;
      left -= Math.floorDiv(d, 2);
      top -= Math.floorDiv(-d, 2);
      right = left + height - odd;
      bottom = top + width - odd;
    }
    // behind the text (\shpfblwtxt1): a z-index below 0
    StringBuilder style = new StringBuilder("position:absolute;margin-left:").append(points(left)).append(";margin-top:").append(points(top))
        .append(";width:").append(points(right - left)).append(";height:").append(points(bottom - top)).append(";z-index:")
        .append(("1".equals(s.get("shpfblwtxt")) ? -1 : 1) * (num(s.getOrDefault("shpz", "0")) + 1));
    if (rotation != 0) style.append(";rotation:").append(rotation).append("fd");
    boolean flipH = "1".equals(s.get("sp.fFlipH")), flipV = "1".equals(s.get("sp.fFlipV"));
    if (flipH || flipV) style.append(";flip:").append(flipH ? "x" : "").append(flipH && flipV ? " " : "").append(flipV ? "y" : "");
    if ("page".equals(s.get("bx"))) style.append(";mso-position-horizontal-relative:page");
    if ("margin".equals(s.get("bx"))) style.append(";mso-position-horizontal-relative:margin");
    if ("page".equals(s.get("by"))) style.append(";mso-position-vertical-relative:page");
    if ("margin".equals(s.get("by"))) style.append(";mso-position-vertical-relative:margin");
    String tag = "shpgrp".equals(closed.name) ? "v:group" : "v:shape";
    StringBuilder sb = new StringBuilder("<").append(tag).append(" id=\"_x0000_s").append(s.getOrDefault("shplid", "" + (2048 + ++shapes)))
        .append("\" type=\"#_x0000_t").append(type).append("\" o:spt=\"").append(type).append("\" style=\"").append(style).append('"');
    if (tag.equals("v:group")) sb.append(" coordorigin=\"").append(s.get("sp.groupLeft")).append(',').append(s.get("sp.groupTop")).append("\" coordsize=\"")
        .append(num(s.get("sp.groupRight")) - num(s.get("sp.groupLeft"))).append(',').append(num(s.get("sp.groupBottom")) - num(s.get("sp.groupTop"))).append('"');
    if (s.containsKey("sp.fillColor")) sb.append(" fillcolor=\"#").append(bgr(s.get("sp.fillColor"))).append('"');
    if (s.containsKey("sp.lineColor")) sb.append(" strokecolor=\"#").append(bgr(s.get("sp.lineColor"))).append('"');
    String weight = s.get("sp.lineWidth");
    if (weight != null) sb.append(" strokeweight=\"").append(num(weight) / 12700.0).append("pt\"");
    if ("0".equals(s.get("sp.fFilled"))) sb.append(" filled=\"f\"");
    if ("0".equals(s.get("sp.fLine"))) sb.append(" stroked=\"f\"");
    sb.append('>');
    // the arrowheads at the line's start and end (lineStartArrowhead, lineEndArrowhead) and its dashes (lineDashing), as the reader's
    // v:stroke names them; the stroke takes the line's colour too
    int start = num(s.get("sp.lineStartArrowhead")), arrow = num(s.get("sp.lineEndArrowhead")), dash = num(s.get("sp.lineDashing"));
    String stroke = (start > 0 && start < ARROWHEADS.length ? " startarrow=\"" + ARROWHEADS[start] + '"' : "")
        + (arrow > 0 && arrow < ARROWHEADS.length ? " endarrow=\"" + ARROWHEADS[arrow] + '"' : "")
        + (dash > 0 && dash < DASHES.length && DASHES[dash] != null ? " dashstyle=\"" + DASHES[dash] + '"' : "");
    if (!stroke.isEmpty()) {
      sb.append("<v:stroke").append(stroke)
          .append(s.containsKey("sp.lineColor") ? " color=\"#" + bgr(s.get("sp.lineColor")) + "\"" : "").append("/>");
    }
    if (shapePicture != null) sb.append(shapePicture);
    shapePicture = null;
    // the text's internal margin (dxTextLeft.., in twips as the writer writes them) as the v:textbox inset, a side not given left to its default
    StringBuilder inset = new StringBuilder();
    for (String side : new String[] {"dxTextLeft", "dyTextTop", "dxTextRight", "dyTextBottom"}) inset.append(s.containsKey("sp." + side) ? points(num(s.get("sp." + side))) : "").append(',');
    if (textBox != null) sb.append("<v:textbox inset=\"").append(inset).append("\"><w:txbxContent>").append(textBox).append("</w:txbxContent></v:textbox>");
    textBox = null;
    String wrap = s.get("shpwr");
    if ("3".equals(wrap)) sb.append("<w10:wrap type=\"none\"/>");
    else if ("1".equals(wrap)) sb.append("<w10:wrap type=\"topAndBottom\"/>");
    else if ("2".equals(wrap)) sb.append("<w10:wrap type=\"square\"/>");
    else if ("4".equals(wrap)) sb.append("<w10:wrap type=\"tight\"/>");
    sb.append(s.getOrDefault("shapes", "")).append("</").append(tag).append('>');
    if (state.dest == Dest.SHP) ((Map<String, String>) state.target).merge("shapes", sb.toString(), String::concat);
    else if (state.story != null && state.dest == Dest.BODY) state.story.element("<w:pict>" + sb + "</w:pict>", state);
  }

  /** A margin's sides, as \clpadt, \clpadl, \clpadb, \clpadr (a cell's) and \trpaddt ... (a table's) end in t, l, b, r. */
  private static final String[] CELL_SIDES = {"top", "left", "bottom", "right"};

  /** A table's or a cell's margins (w:tblCellMar, w:tcMar): the sides given in twips (unit 3). */
  private static String margins(String tag, Map<String, int[]> pad) {
    StringBuilder mar = new StringBuilder();
    for (String side : CELL_SIDES) {
      int[] p = pad.get(side);
      if (p != null && p[1] == 3) mar.append("<w:").append(side).append(" w:w=\"").append(p[0]).append("\" w:type=\"dxa\"/>");
    }
    return mar.length() > 0 ? "<" + tag + ">" + mar + "</" + tag + ">" : "";
  }

  private static final String[] ARROWHEADS = {"none", "block", "classic", "diamond", "oval", "open"};

  /** The dashes of each lineDashing number by the name the reader's v:stroke gives it (none for dash dot dot, 4, which it does not name). */
  private static final String[] DASHES = {"solid", "dash", "dot", "dashDot", null, "dot", "dash", "longDash", "dashDot", "longDashDot", "longDashDotDot"};

  private static int num(String s) {
    try {
      return s == null ? 0 : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** An RTF shape colour (0xBBGGRR) as RRGGBB. */
  private static String bgr(String value) {
    int c = num(value);
    return String.format("%02X%02X%02X", c & 0xFF, (c >> 8) & 0xFF, (c >> 16) & 0xFF);
  }

  // ------------------------------------------------------------------ the document

  private String document() {
    // a copy that ends inside a paragraph: RTF leaves it open (no \par); a copy within one paragraph is its runs
    boolean open = fragment && body.pending() && body.table == null && !state.para.containsKey("intbl");
    boolean runs = open && body.out.length() == 0;
    String content = body.finish(state);
    StringBuilder sb = new StringBuilder(content.length() + 2048);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><?mso-application progid=\"Word.Document\"?>")
        .append("<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"")
        .append(" xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"")
        .append(" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:v=\"urn:schemas-microsoft-com:vml\"")
        .append(" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\" xml:space=\"preserve\">");
    if (!info.isEmpty() && !fragment) {
      sb.append("<o:DocumentProperties>");
      // an info text's line breaks (\'0d\'0a in it) kept, which escape drops
      info.forEach((k, v) -> sb.append("<o:").append(k).append('>').append(java.util.Arrays.stream(v.split("\r\n|\r|\n", -1))
          .map(WordMLDocument::escape).collect(java.util.stream.Collectors.joining("\n"))).append("</o:").append(k).append('>'));
      sb.append("</o:DocumentProperties>");
    }
    sb.append("<w:fonts>");
    if (fontAscii != null && fonts.containsKey(num(fontAscii))) {
      sb.append("<w:defaultFonts w:ascii=\"").append(WordMLDocument.escape(fonts.get(num(fontAscii)))).append("\" w:fareast=\"")
          .append(WordMLDocument.escape(fonts.getOrDefault(num(fontFarEast), fonts.get(num(fontAscii))))).append("\" w:h-ansi=\"")
          .append(WordMLDocument.escape(fonts.getOrDefault(num(fontHAnsi), fonts.get(num(fontAscii))))).append("\" w:cs=\"")
          .append(WordMLDocument.escape(fonts.get(num(fontAscii)))).append("\"/>");
    }
    for (String f : new java.util.LinkedHashSet<>(fonts.values())) sb.append("<w:font w:name=\"").append(WordMLDocument.escape(f)).append("\"/>");
    sb.append("</w:fonts>");
    if (lists.length() > 0) sb.append(fragment ? "<?StartFragment?>" : "").append("<w:lists>").append(lists).append(overrides).append("</w:lists>").append(fragment ? "<?EndFragment?>" : "");
    writeStyles(sb);
    if (!fragment && (doc.containsKey("facingp") || doc.containsKey("deftab") || doc.containsKey("viewscale"))) {
      sb.append("<w:docPr>");
      if (doc.containsKey("viewscale")) sb.append("<w:zoom w:percent=\"").append(doc.get("viewscale")).append("\"/>");
      if (doc.containsKey("deftab")) sb.append("<w:defaultTabStop w:val=\"").append(doc.get("deftab")).append("\"/>");
      if (doc.containsKey("facingp")) sb.append("<w:evenAndOddHeaders/>");
      sb.append("</w:docPr>");
    }
    sb.append("<w:body>");
    if (runs) {
      // only its runs are the fragment, as in the editor's own inline fragments (<w:p><?StartFragment?><w:r>...), so they are pasted into the paragraph at the caret
      int start = content.indexOf("</w:pPr>") + "</w:pPr>".length();
      sb.append(content, 0, start).append("<?StartFragment?>").append(content, start, content.length() - "</w:p>".length()).append("<?EndFragment?></w:p>");
    } else if (open) {
      // the fragment ends before the open paragraph's mark, so its last part is pasted into the paragraph at the caret
      sb.append("<?StartFragment?>").append(content, 0, content.length() - "</w:p>".length()).append("<?EndFragment?></w:p>");
    } else if (fragment) {
      sb.append("<?StartFragment?>").append(content).append("<?EndFragment?>");
    } else {
      sb.append("<wx:sect>").append(content).append(section.xml()).append("</wx:sect>");
    }
    return sb.append("</w:body></w:wordDocument>").toString();
  }
}
