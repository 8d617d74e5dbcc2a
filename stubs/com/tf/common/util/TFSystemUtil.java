// Stand-in for com.tf.common.util.TFSystemUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;

/** Hands links and mail to the desktop's own browser and mail program. */
public class TFSystemUtil {
  public static void openBrowser(String url) {
    try {
      openURL(url);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Without a web browser the user is told so. */
  public static void openURL(String url) throws IOException {
    if (!supports(Desktop.Action.BROWSE)) {
      if (GraphicsEnvironment.isHeadless()) throw new IOException("No web browser is available to open " + url);
      JOptionPane.showMessageDialog(null, "No web browser is available to open " + url + ".", url, JOptionPane.WARNING_MESSAGE);
      return;
    }
    try {
      Desktop.getDesktop().browse(new URI(url));
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
  }

  /**
   * Opens a new mail with the file attached: through xdg-email where it is installed; otherwise
   * the mail program gets a mailto: link, which cannot carry an attachment, so the file's path
   * goes in the text. Without a mail program the user is told so.
   */
  public static void sendMail(File file) throws IOException {
    for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
      if (new File(dir, "xdg-email").canExecute()) {
        new ProcessBuilder("xdg-email", "--subject", file.getName(), "--attach", file.getAbsolutePath()).start();
        return;
      }
    }
    if (supports(Desktop.Action.MAIL)) {
      Desktop.getDesktop().mail(URI.create("mailto:?subject=" + encode(file.getName()) + "&body=" + encode(file.getAbsolutePath())));
    } else if (!GraphicsEnvironment.isHeadless()) {
      JOptionPane.showMessageDialog(null, "No mail program is set up on this computer.", file.getName(), JOptionPane.WARNING_MESSAGE);
    } else {
      throw new IOException("No mail program is set up on this computer.");
    }
  }

  private static boolean supports(Desktop.Action action) {
    return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action);
  }

  private static String encode(String s) {
    return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
  }
}
