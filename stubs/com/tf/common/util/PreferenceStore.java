// Stand-in for com.tf.common.util.PreferenceStore of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings kept in an ini file (UTF-8): "[Section]" lines, then "key=value" lines. In values a
 * backslash, a line feed and a carriage return are written as \\, \n and \r.
 */
public class PreferenceStore {
  private final Path path;
  private final String application;
  private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

  public PreferenceStore(String path, String application) {
    this.path = Paths.get(path);
    this.application = application;
  }

  public void load() {
    sections.clear();
    try (BufferedReader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
      Map<String, String> section = null;
      for (String line; (line = in.readLine()) != null;) {
        String t = line.trim();
        if (t.startsWith("[") && t.endsWith("]")) {
          section = section(t.substring(1, t.length() - 1).trim());
        } else if (section != null && !t.startsWith(";") && t.indexOf('=') > 0) {
          int eq = line.indexOf('=');
          section.put(line.substring(0, eq).trim(), unescape(line.substring(eq + 1)));
        }
      }
    } catch (NoSuchFileException e) {
      // nothing stored yet
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void save() {
    try (Writer out = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
      out.write("; " + application + " settings\n");
      for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
        out.write("[" + s.getKey() + "]\n");
        for (Map.Entry<String, String> e : s.getValue().entrySet()) out.write(e.getKey() + "=" + escape(e.getValue()) + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** The stored value, or null when there is none. */
  public String get(String section, String key) {
    Map<String, String> s = sections.get(section);
    return s == null ? null : s.get(key);
  }

  public String getString(String section, String key, String defaultValue) {
    String v = get(section, key);
    return v == null ? defaultValue : v;
  }

  public boolean getBoolean(String section, String key, boolean defaultValue) {
    String v = get(section, key);
    return v == null ? defaultValue : v.trim().equalsIgnoreCase("true") || v.trim().equals("1");
  }

  public int getInt(String section, String key, int defaultValue) {
    try {
      String v = get(section, key);
      return v == null ? defaultValue : Integer.parseInt(v.trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public void putString(String section, String key, String value) {
    if (value == null) remove(section, key);
    else section(section).put(key, value);
  }

  public void putBoolean(String section, String key, boolean value) {
    putString(section, key, String.valueOf(value));
  }

  public void putInt(String section, String key, int value) {
    putString(section, key, String.valueOf(value));
  }

  public void remove(String section, String key) {
    Map<String, String> s = sections.get(section);
    if (s != null) s.remove(key);
  }

  private Map<String, String> section(String name) {
    return sections.computeIfAbsent(name, k -> new LinkedHashMap<>());
  }

  private static String escape(String v) {
    return v.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
  }

  private static String unescape(String v) {
    StringBuilder sb = new StringBuilder(v.length());
    for (int i = 0; i < v.length(); i++) {
      char c = v.charAt(i);
      if (c == '\\' && i + 1 < v.length()) {
        char n = v.charAt(++i);
        sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
