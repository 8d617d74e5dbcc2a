// Stand-in for com.tf.common.util.FileUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.net.URL;

public class FileUtil {
  public static boolean isRemote(String path) {
    return UrlUtil.isRemoteFile(path);
  }

  /** A URL other than file:, or a UNC path such as \\server\share. */
  public static boolean isNetworkPath(Object location) {
    if (location instanceof URL) return !"file".equalsIgnoreCase(((URL) location).getProtocol());
    String s = String.valueOf(location);
    return s.startsWith("\\\\") || s.startsWith("//") || isRemote(s);
  }
}
