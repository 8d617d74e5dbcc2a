/*
 * Keeps one process-wide counter in a static field and shows it in a small window with a Reset
 * button. Callers change the counter only through the static increment and reset methods. Those
 * methods repaint the window only when getInstance has already created the shared instance.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CountViewer extends JFrame
{
    private static int count = 0;
    /**
     * Stays null until the first getInstance call, so increment and reset update only the number
     * until then.
     */
    private static CountViewer instance = null;
    
    public static void main(String[] args) 
    {
        CountViewer cv = new CountViewer();
        cv.setVisible(true);
    }
    
    public static CountViewer getInstance() 
    {
        if(instance == null) 
        {
            instance = new CountViewer();
        }
        
        return instance;
    }

    private CountViewer() 
    {
        super("Count Viewer");
        
        applyLookAndFeel();
        
        getContentPane().add(new CountPanel(this), BorderLayout.CENTER);
        
        JButton btnReset = new JButton("Reset");
        btnReset.addActionListener(new ResetListener(this));
        
        getContentPane().add(btnReset, BorderLayout.SOUTH);
        
        setSize(200, 120);
    }
    
    /**
     * Not synchronized, so this is meant to be called from one thread, such as the Swing event
     * thread.
     */
    public static void increment() {
        count++;
        if(instance != null)
            instance.repaint();
    }
    
    public static void reset() {
        count = 0;
        if(instance != null)
            instance.repaint();
    }

    private void applyLookAndFeel()
    {
        try
        {
            // If the Windows look and feel cannot be loaded, the exception is printed and the
            // default look stays in place.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);

        } catch(Exception ex) 
        {
            System.out.println("Failed loading L&F");
            System.out.println(ex);
        }
    }

    static int getCount() {
        return count;
    }
}
