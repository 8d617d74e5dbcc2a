// Stand-in for com.tf.io.XFUtil of the outside library com.tf.io, which cannot be had; written from this project's calls.
package com.tf.io;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/** Streams over an XFile: a local file, or a URL (written with HTTP PUT where it is http). */
public class XFUtil {
  public static InputStream getInputStream(XFile file) throws IOException {
    return file.toFile() != null ? new FileInputStream(file.toFile()) : file.getUrl().openStream();
  }

  public static OutputStream getOutputStream(XFile file) throws IOException {
    if (file.toFile() != null) return new FileOutputStream(file.toFile());
    URLConnection c = file.getUrl().openConnection();
    c.setDoOutput(true);
    if (!(c instanceof HttpURLConnection)) return c.getOutputStream();
    HttpURLConnection http = (HttpURLConnection) c;
    http.setRequestMethod("PUT");
    return new FilterOutputStream(http.getOutputStream()) {
      @Override
      public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
      }

      @Override
      public void close() throws IOException {
        super.close();
        if (http.getResponseCode() >= 400) throw new IOException("HTTP " + http.getResponseCode() + " " + http.getResponseMessage());
      }
    };
  }
}
