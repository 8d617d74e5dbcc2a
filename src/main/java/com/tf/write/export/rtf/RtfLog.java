/*
 * Console logging for the RTF export, gated by a static debug flag taken from DebugFlags when the
 * class loads. log, logBanner and logSection print to standard output only while debug is true;
 * logError, check and logTodo write to standard error whatever its value. Every method
 * synchronizes on the class, so two calls into it do not mix their lines.
 */
package com.tf.write.export.rtf;

import com.tf.common.debug.DebugFlags;

public class RtfLog {
    
    /**
     * Public and mutable, so it can be switched at run time; callers such as RtfHelper also test
     * it before calling logError.
     */
    public static boolean debug = DebugFlags.enabled;
    
    public static synchronized void log(String msg){
        if(!debug) return;
        System.out.println("\t"+msg);
        System.out.flush();
    }
    
    /** The message with the place it comes from. */
    public static synchronized void log(String msg, String location){
        log(msg + " (" + location + ")");
    }

    // prints the message together with the current stack trace
    public static synchronized void logError(String msg){
        try{
            System.err.println("\t"+msg);
            System.err.flush();
            // Throwing and catching at once yields an exception whose printed stack trace shows
            // who called logError.
            throw new Exception();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    public static synchronized void logBanner(String id){
        if(!debug) return;
        System.out.println();
        System.out.println("##################################################################");
        System.out.println(id);
        System.out.println("##################################################################");
        System.out.println();
        System.out.flush();
    }
    
    public static synchronized void logSection(String id){
        if(!debug) return;
        System.out.println();
        System.out.println("#### "+id);
        System.out.flush();
    }

    public static synchronized void check(boolean expression, String id){
        if(!expression) logError(id);
    }

    public static synchronized void logTodo(String todo, String location){
        System.err.println(">>TODO : "+todo+"("+location+"에서 처리할것)");
    }
}
