/*
 * Opens a document away from the calling thread: the constructor keeps a path and a host,
 * startInNewThread hands this runnable to a fresh thread, and run opens the document there and
 * then records the file's parent directory for the next file dialog.
 */
package com.tf.write.action;

import com.tf.write.WindowManager;
import com.tf.write.WriteHost;
import com.tf.write.WriteOptions;
import com.tf.write.PathUtil;

/**
 * 문서를 별도의 스레드에서 여는 클래스
 */
public class OpenWorker implements Runnable{
    String path;
    WriteHost frame; 
    
    public OpenWorker(String path, WriteHost frame) {
        this.path = path;
        this.frame = frame;
    }
    
    /**
     * Starts a new unnamed thread on each call.
     */
    public void startInNewThread(){
        new Thread(this).start();
    }

    /**
     * The default directory is updated only after openDocument returns on this worker thread.
     */
    public void run() {
        WindowManager.openDocument(path, frame, false, true);
        
        // store path info as default for next open/save dialog
        WriteOptions.setDefaultDirectory(PathUtil.getParentDirectory(path));
    }
    
}
