/*
 * Runs the autocorrect engine as an InstallTask. install wraps the host in a new invoker and
 * passes it to InstallManager.start. execute uses the shared static InstallManager.busy flag to
 * skip a run while another is in progress, and clears the flag whether the engine returns or
 * throws. It then queues a request that puts focus back on the host's editor.
 */
package com.tf.write.action;

import com.tf.common.manager.PathManager;
import com.tf.write.WriteConstants;
import com.tf.write.WriteHost;
import com.tf.xcom.autocorrect.AutoCorrectEngine;
import com.tf.xcom.install.InstallManager;
import com.tf.xcom.install.InstallTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * AutoCorrect 모듈(오토코렉터) 호출
 */

public class AutoCorrectInvoker implements InstallTask {

    private WriteHost window;

    /**
     * Path of the dictionary file in the user directory, built once when the class loads.
     */
    public static String dictionaryPath
			= new StringBuffer().
                append(PathManager.getInstance().getUserDirectory()).append(WriteConstants.FILE_SEPARATOR).
                append("TFCorrecor.dic").toString();

    /**
     * Private, so instances are created only through install.
     */
    private AutoCorrectInvoker(WriteHost window) {
        this.window = window;
    }

    /**
     * 설치시도.
     */
    public static void install(WriteHost window) {
        // A host that is not a JFrame is passed as a null parent frame.
        InstallManager.start(new AutoCorrectInvoker(window),
                (window instanceof JFrame) ? (JFrame) window : (JFrame) null);
    }

    /**
     * 설치 실행
     */
    public void execute() {
        try {

            // When the flag is already set, this returns at once, but the finally block still
            // queues the focus request.
            if (InstallManager.busy) { return; }
            InstallManager.busy = true;

            // 오토코렉터 호출
            AutoCorrectEngine.getInstance().invoke((window instanceof JFrame) ?
                    (JFrame) window :
                    (JFrame) null);
            // Release the guard so later runs can proceed.
            InstallManager.busy = false;

        } catch (Throwable even) {
            // Cleared here as well, so a failing engine call does not leave later runs blocked by
            // the flag.
            InstallManager.busy = false;
            even.printStackTrace();
        } finally {
            // Queued on the event thread, so focus returns to the editor after the current work is
            // done.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    getWindow(AutoCorrectInvoker.this).getCommandSet().getWritePanel().getEditor().requestFocus();
                }
            });
        }
    }

	/**
	 * Static accessor that the anonymous Runnable uses to reach the private window field.
	 */
	static WriteHost getWindow(AutoCorrectInvoker autoInvoker){
		return autoInvoker.window;
	}
}
