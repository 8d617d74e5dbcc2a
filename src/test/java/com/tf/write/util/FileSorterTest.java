/*
 * Checks that FileSorter.sort puts XFiles newest first, using three empty temporary files whose
 * modification times are set by hand and comparing the sorted names.
 */
package com.tf.write.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.tf.io.XFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recovery dialog lists the auto-saved files newest first through FileSorter. */
class FileSorterTest {

  @Test
  void sortsNewestFirst(@TempDir Path dir) throws Exception {
    String[] names = {"old.wbf", "new.wbf", "mid.wbf"};
    // Times pair with names by index. The given order and the alphabetical order (mid, new, old)
    // both differ from the expected order, so only a sort by modification time passes.
    long[] times = {1_000_000L, 3_000_000L, 2_000_000L};
    XFile[] files = new XFile[names.length];
    for (int i = 0; i < names.length; i++) {
      File f = Files.createFile(dir.resolve(names[i])).toFile();
      f.setLastModified(times[i]);
      files[i] = new XFile(f.getPath());
    }
    XFile[] sorted = FileSorter.sort(files);
    String[] got = new String[sorted.length];
    for (int i = 0; i < got.length; i++) {
      got[i] = sorted[i].getName();
    }
    assertArrayEquals(new String[] {"new.wbf", "mid.wbf", "old.wbf"}, got);
  }
}
