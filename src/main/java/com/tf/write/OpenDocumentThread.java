package com.tf.write;

/**
 * When started, runs frame.open(fileName) on this thread, so the thread that starts it is not
 * blocked by the load.
 */
class OpenDocumentThread extends Thread {
    /**
     * Write frame
     */
    private final WriteFrame frame;
    
    /**
     * fileName
     */
    private final String fileName;
    
    /** 
     * constructor.
     * @param frame frame
     * @param fileName file name
     */
    OpenDocumentThread(WriteFrame frame, String fileName) {
        this.frame = frame;
        this.fileName = fileName;
    }
    
    /**
     * {@inheritDoc}
     * @see java.lang.Runnable#run()
     */
    public void run() {
        frame.open(fileName);
    }

}
