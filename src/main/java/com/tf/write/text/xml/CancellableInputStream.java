/*
 * Wraps an input stream with a cancel flag. After cancel, the single-byte read, skip, available
 * and reset throw an IOException instead of reaching the wrapped stream. Setting and checking the
 * flag are synchronized, so a cancel from another thread is seen by the reader.
 */
package com.tf.write.text.xml;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class CancellableInputStream extends FilterInputStream {
    // true if this stream is canceled.
    boolean canceled = false;
    
    public CancellableInputStream(final InputStream is) {
        super(is);
    }
    
    public synchronized void cancel() {
        // No method clears the flag.
        canceled = true;
        
    }
    
    /**
     * checks whether this operation has been canceled.
     * @throw IOException if this operation has been canceled.
     */
    protected synchronized void checkCanceled()throws IOException {
        if(canceled) {
            throw new IOException("file canceled");
        }
    }
    
    public int read() throws IOException {
        checkCanceled();
        return super.read();
    }
    
    public long skip(long n) throws IOException {
        checkCanceled();
        return super.skip(n);
    }
    
    public int available() throws IOException {
        checkCanceled();
        return super.available();
    }
    
    public void reset() throws IOException {
        checkCanceled();
        super.reset();
    }
}
