package com.tf.write.text.xml;

/**
 * This class wraps the basic methods of modifying runs.
 */
public abstract class RunModifier
{
    /**
     * Returns the run store.
     */
    public abstract ViewController getRunStore();
    
    /**
     * Sets the run
     * 
     * @param offset
     *            offset of the position when the run is modifying.
     * @param run
     *            Bias of the run to be set.
     */
    public abstract void setRun(int offset, Bias run);

    /**
     * Inserts the run
     * 
     * @param offset
     *            offset of the position when a run is inserted.
     * @param run
     *            Bias of the run to be set.
     */
    public abstract void insertRun(int offset, Bias run);
    
}
