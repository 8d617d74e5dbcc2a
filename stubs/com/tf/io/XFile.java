// Stand-in for com.tf.io.XFile of the outside library com.tf.io, which cannot be had; written from this project's calls.
package com.tf.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import com.tf.common.util.UrlUtil;

/** A document location: a local file, or a URL (a file: URL counts as a local file). */
public class XFile {
  private final File file;
  private final URL url;

  public XFile(String s) {
    URL u = null;
    File f = null;
    if (UrlUtil.isUrl(s)) {
      try {
        u = new URL(s);
        if ("file".equalsIgnoreCase(u.getProtocol())) {
          f = new File(u.toURI());
          u = null;
        }
      } catch (MalformedURLException | URISyntaxException | IllegalArgumentException e) {
        u = null;
      }
    }
    this.url = u;
    this.file = u == null && f == null ? new File(s) : f;
  }

  private XFile(File file) {
    this.file = file;
    this.url = null;
  }

  /** The local file, or null for a URL. */
  public File toFile() {
    return file;
  }

  URL getUrl() {
    return url;
  }

  public boolean exists() {
    if (file != null) return file.exists();
    try {
      URLConnection c = url.openConnection();
      if (c instanceof HttpURLConnection) {
        ((HttpURLConnection) c).setRequestMethod("HEAD");
        return ((HttpURLConnection) c).getResponseCode() < 400;
      }
      try (InputStream in = c.getInputStream()) {
        return true;
      }
    } catch (IOException e) {
      return false;
    }
  }

  /** Whether this is an existing local file. */
  public boolean fileExists() {
    return file != null && file.isFile();
  }

  public boolean canWrite() {
    return file == null || file.canWrite();
  }

  public boolean isHidden() {
    return file != null && file.isHidden();
  }

  public long lastModified() {
    return file != null ? file.lastModified() : 0;
  }

  public long length() {
    return file != null ? file.length() : 0;
  }

  public String getName() {
    if (file != null) return file.getName();
    String p = url.getPath();
    return URLDecoder.decode(p.substring(p.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
  }

  public String getFileName() {
    return getName();
  }

  public String getDisplayName() {
    return getName();
  }

  public String getPath() {
    return file != null ? file.getPath() : url.toString();
  }

  public String getFilePath() {
    return file != null ? file.getAbsolutePath() : url.toString();
  }

  /** The folder that holds a local file, or the URL itself. */
  public Object getLocation() {
    return file != null ? file.getAbsoluteFile().getParentFile() : url;
  }

  /** The entries of a local folder; none for a URL or a plain file. */
  public XFile[] listFiles() {
    File[] files = file == null ? null : file.listFiles();
    if (files == null) return new XFile[0];
    XFile[] result = new XFile[files.length];
    for (int i = 0; i < files.length; i++) result[i] = new XFile(files[i]);
    return result;
  }

  public boolean isSameFile(XFile other) {
    if (other == null) return false;
    if (file == null || other.file == null) return getPath().equals(other.getPath());
    try {
      return file.getCanonicalFile().equals(other.file.getCanonicalFile());
    } catch (IOException e) {
      return file.getAbsoluteFile().equals(other.file.getAbsoluteFile());
    }
  }
}
