/*
 * Callback interface for ruler changes. Every method takes the same RulerEvent, so the method
 * called is what tells a listener which change happened; the event itself holds only start, end,
 * length, indent, offset and limit values.
 */
package com.tf.write.event;

import java.util.EventListener;

public interface RulerListener extends EventListener
{

    public void onStartChanged(RulerEvent e);
    
    public void onLengthChanged(RulerEvent e);
    
    public void onEndChanged(RulerEvent e);
    
    public void onIndentChanged(RulerEvent e);
    
    public void onOffsetChanged(RulerEvent e);

    public void onLimitChanged(RulerEvent e);   
    
    public void onTabStopAdded(RulerEvent e);   
    
    public void onTabStopRemoved(RulerEvent e); 
    
    public void onTabStopMoved(RulerEvent e);

    public void onColumnChanged(RulerEvent e);  
    
    public void onSelectionChanged(RulerEvent e);   
    
    public void onScaleChanged(RulerEvent e);
    
    public void onRulerReset(RulerEvent e); 
}
