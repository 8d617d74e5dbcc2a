package com.tf.write.debug;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

/**
 * Debug flags used by the application.
 */
public class DebugFlags {

  /**
   * DEBUG_ENABLED follows this value, so all debug printing in this package is switched by the
   * common flag.
   */
  public static final boolean DEBUG_ASSERTS = com.tf.common.debug.DebugFlags.DEBUG_ASSERTS;
  
  public static final boolean DEBUG_UNUSED_B = false;

  public static final boolean DEBUG_ENABLED = DEBUG_ASSERTS;

  public static final boolean DEBUG_UNUSED_D = false;

  public static final boolean DEBUG_UNUSED_E = false;
  
  public static final boolean DEBUG_UNUSED_F = false;

  public static final boolean DEBUG_UNUSED_G = false;
  
  /** One pixel wide dotted stroke. */
  public static final Stroke DASHED_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{1, 1}, 1);

  public static final boolean DEBUG_UNUSED_O = false;  

  public static final boolean DEBUG_UNUSED_P = false;  
  
  public static final PrintStream ERR_STREAM = System.err;

  public static final boolean DEBUG_UNUSED_J = false;

  public static final PrintStream OUT_STREAM = System.out;

  /**
   * Read from the write.drawTextBoundary system property.
   */
  public static boolean drawTextBoundary = false;
  
  /**
   * Read from the write.doNotAskToSave system property.
   */
  public static boolean doNotAskToSave = false;
  
  /**
   * The location of the debug ini file.
   */
  private static final String DEBUG_INI_PATH = "com/tf/write/debug/writedebug.ini";
  
  /**
   * Loads debug flags from the system properties.
   */
  private static void loadFlagsFromSystem() {
    // Boolean.getBoolean is true only when the property text is "true", ignoring case.
    doNotAskToSave = Boolean.getBoolean("write.doNotAskToSave");
    drawTextBoundary = Boolean.getBoolean("write.drawTextBoundary");
  }
  
  /**
   * Loads writedebug.ini into the system properties and refreshes the flags.
   */
  public static void loadDebugIni() {
    ClassLoader callerLoader = DebugFlags.class.getClassLoader();
    InputStream is = null;
    
    // A null loader means the bootstrap loader, so the system loader is used instead.
    if (callerLoader == null) {
      is = ClassLoader.getSystemResourceAsStream(DEBUG_INI_PATH);
    } else {
      is = callerLoader.getResourceAsStream(DEBUG_INI_PATH);
    }

    if (is != null) {
      try {
        Properties props = System.getProperties();
        // Ini entries are merged into the JVM-wide properties, overriding values with the same
        // keys.
        props.load(is);

        if (DEBUG_ASSERTS) {
          props.list(System.out);
        }
        
        // Flags are refreshed only after a successful load, so they keep their previous values on
        // failure.
        loadFlagsFromSystem();
      } catch (IOException e) {
        System.out.println("failed to load writedebug.ini file - erred : " + e);
      }
    } else {
      System.out.println("failed to load writedebug.ini file");
    }
  }
  
  /** 
   * Reports a failed assertion if the parameter is false.
   */
  public static void assertCondition(boolean param) {
    DebugFlags.assertConditionWithMessage(param, null);
  }
  
  /**
   * Reports a failed assertion if the parameter is false.
   */
  public static void assertConditionWithMessage(boolean param, String message) {
    // Only reports the failure and never throws.
    if (param) {
      return;
    }

    if (message != null) {
      System.err.println("[ASSERTION FAILS!!!] " + message);
    } else {
      Throwable th = new Throwable("ASSERTION FAILS!!!] ");
      th.printStackTrace(System.out);
    }
  }
}
