/*
 * Draws the memory figures that MemoryViewer last sampled. A horizontal bar's filled part shows
 * the used share of total memory, with total, used and free labels around it. Below it comes a
 * table of the same three numbers, right-aligned. The panel reads the viewer's public fields on
 * every paint and keeps no sampled data of its own.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

class MemoryBarPanel 
    extends JPanel
{
    private MemoryViewer viewer;
    
    private Color barColor;
    private Font  font;

    private final MemoryViewer frame;
    
    MemoryBarPanel(MemoryViewer frame, MemoryViewer viewer) 
    {
        this.frame = frame;
        
        barColor = new Color(72, 115, 255);
        font = new Font("Tahoma", Font.PLAIN, 11);
        this.viewer = viewer;
    }

    protected void paintComponent(Graphics g) 
    {
        super.paintComponent(g);
        
        int width = getBounds().width;

        g.setFont(font);
        g.setColor(barColor);
        
        long totalMemory = viewer.totalMemory;
        long freeMemory  = viewer.freeMemory;
        
        FontMetrics metrics = g.getFontMetrics();

        int y = 30;
        
        g.drawRect(20, y, width-41, 10);
        
        int memGraphWidth = 0;
        // Example: with width 240, total 1000 and free 250, the fill is (240-40)*0.75 = 150
        // pixels; the zero check stops a division by zero before the first sample.
        if(totalMemory != 0)
          memGraphWidth = (int)((float)(width-40)*((float)(totalMemory-freeMemory)/(float)totalMemory));
        
        g.fillRect(20, y, memGraphWidth, 10);
        
        g.setColor(Color.black);
        
        String str = "Total : " + formatBytes(totalMemory);
        g.drawString(str, 
                     width-20-(int)metrics.getStringBounds(str, g).getWidth(), 
                     y-5);
        
        str = "Use : " + formatBytes(totalMemory-freeMemory);
        g.drawString(str, 20, y+22);
        
        str = "Free : " + formatBytes(freeMemory);
        // The Free label normally starts where the filled bar ends; if it would run past the right
        // margin, it is right-aligned to width-20 instead.
        if((memGraphWidth+20+(int)metrics.getStringBounds(str, g).getWidth()) > width-20)
        {
            g.drawString(str, 
                         width-20-(int)metrics.getStringBounds(str, g).getWidth(), 
                         y+22);
        }
        else
        {
            g.drawString(str, memGraphWidth+20, y+22);
        }

        y += 40;
        String descs = "Total : ";
        g.drawString(descs, 20, y);
        descs = "Use : ";
        g.drawString(descs, 20, y+12);
        descs = "Free : ";
        g.drawString(descs, 20, y+24);
        
        descs = formatBytes(totalMemory);
        // Each value is right-aligned against x = 150 by subtracting its measured string width.
        g.drawString(descs, 150-(int)metrics.getStringBounds(descs, g).getWidth(), y);
        descs = formatBytes(totalMemory-freeMemory);
        g.drawString(descs, 150-(int)metrics.getStringBounds(descs, g).getWidth(), y+12);
        descs = formatBytes(freeMemory);
        g.drawString(descs,  150-(int)metrics.getStringBounds(descs, g).getWidth(), y+24);
    }
        
    private String formatBytes(long size) 
    {
        // Prints the raw count with a byte suffix; for example, 2048 gives "2048 byte".
        return ""+size+" byte";
    }

    private String formatSize(long size) 
    {
        // Uses decimal thresholds and truncates: 1500000 gives "1 Mbyte", and 10^12 or more falls
        // back to raw bytes.
        if(size < 1000) 
        {
            return ""+size+" byte";
        } 
        else if(size < 1000000) 
        {
            return ""+(int)(size/1000)+" kbyte";
        }
        else if(size < 1000000000) 
        {
            return ""+(int)(size/1000000)+" Mbyte";
        }
        else if(size < 1000000000000l) 
        {
            return ""+(int)(size/1000000000)+" Gbyte";
        } 
        else 
        {
            return ""+size+" byte";
        }
    }
}
