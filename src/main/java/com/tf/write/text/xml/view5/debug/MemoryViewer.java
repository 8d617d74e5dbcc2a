/*
 * Samples the JVM's total and free heap into public fields and has a MemoryBarPanel paint them.
 * Sampling happens on a Swing timer and when a button is pressed. One actionPerformed serves both
 * the timer and the three buttons, telling them apart first by event source and then by button
 * label. A slider sets the timer period in 100 ms steps, and zero stops the timer. A resize
 * listener pins the height and enforces a minimum width.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MemoryViewer
    extends JFrame
    implements ChangeListener, ActionListener, ComponentListener
{
    /**
     * Spacer sizes used as rigid areas around the interval slider.
     */
    public static Dimension smallStrut = new Dimension(1, 5);
    public static Dimension largeStrut = new Dimension(1, 10);

    /**
     * componentResized sets the frame back to this height and to at least minFrameWidth wide.
     */
    private static final int frameHeight = 280;
    private static final int minFrameWidth = 250;
    
    /**
     * Timer period in milliseconds; when it is 0, restartTimer leaves the timer stopped.
     */
    private int interval = 1000;
    
    private JLabel          intervalLabel;

    private MemoryBarPanel memoryBar;
    
    private Timer timer;

    /**
     * Written by updateMemoryStats and read by MemoryBarPanel while painting; both stay 0 until
     * the first sample.
     */
    public long totalMemory = 0;
    public long freeMemory  = 0;

    public MemoryViewer() {
      super("Debug - Memory Viewer");
      
      applyLookAndFeel();
      
      getContentPane().setLayout(new BorderLayout());
      
      // 메모리 바 
      memoryBar = new MemoryBarPanel(this, this);
      getContentPane().add(memoryBar, BorderLayout.CENTER);
      
      JPanel p1 = new JPanel();
      JPanel controlPanel = p1;
      controlPanel.setLayout(new BorderLayout());
      getContentPane().add(controlPanel, BorderLayout.SOUTH);

      JPanel p2 = new JPanel();
      
      // 간격 슬라이더
      JPanel sliderPanel = p2;
      controlPanel.add(sliderPanel, BorderLayout.NORTH);
      // 간격 슬라이더 형상 등록
      addIntervalSlider(p2);
      
      // 간격 레이블
      intervalLabel = new JLabel("Interval : " + interval + " ms", SwingUtilities.CENTER);
      controlPanel.add(intervalLabel, BorderLayout.CENTER);
      
      JPanel p3 = new JPanel();
      
      JPanel buttonPanel = p3;
      controlPanel.add(buttonPanel, BorderLayout.SOUTH);

      // 새로고침 버튼
      JButton btnRefresh = new JButton("Refresh");
      btnRefresh.setFocusable(false);
      // The button label is also its action command, which actionPerformed matches without regard
      // to case.
      btnRefresh.addActionListener(this);
      // The panel keeps JPanel's default FlowLayout, which ignores the constraint, so the three
      // buttons line up side by side.
      buttonPanel.add(btnRefresh, BorderLayout.CENTER);

      // GC 버튼
      JButton btnGC = new JButton("GC");
      btnGC.setFocusable(false);
      btnGC.addActionListener(this);
      buttonPanel.add(btnGC, BorderLayout.CENTER);

      // GC & SLEEP 버튼
      JButton btnGCSLEEP = new JButton("GC & SLEEP");
      btnGCSLEEP.setFocusable(false);
      btnGCSLEEP.addActionListener(this);
      buttonPanel.add(btnGCSLEEP, BorderLayout.CENTER);

      // Timer ticks reach actionPerformed with the Timer itself as the event source.
      timer = new Timer(interval, this);
      timer.start();
      
      setSize(600, frameHeight);
      // Takes a first sample so the bar is filled before the first tick; memoryBar must already
      // exist at this point.
      updateMemoryStats();
      addComponentListener(this);
    }
    
    private void addIntervalSlider(JPanel p) {
        // 슬라이더 형상 등록
        JPanel slider = new JPanel();
        slider.setLayout(new BoxLayout(slider, BoxLayout.Y_AXIS));
        Border border = new TitledBorder("Update Interval");
        slider.setBorder(border);
        // Ranges from 0 to 5000 ms, starting at the current interval, and snaps to the 200 ms
        // minor ticks.
        JSlider timeIntervalSlider = new JSlider(0, 5000, interval);
        timeIntervalSlider.setFocusable(false);
        timeIntervalSlider.putClientProperty("JSlider.isFilled", Boolean.FALSE);
        timeIntervalSlider.setPaintTicks(true);
        timeIntervalSlider.setMajorTickSpacing(1000);
        timeIntervalSlider.setMinorTickSpacing(200);
        timeIntervalSlider.setPaintLabels(true);
        timeIntervalSlider.setSnapToTicks(true);
        timeIntervalSlider.addChangeListener(this);
        slider.add(Box.createRigidArea(smallStrut));
        slider.add(timeIntervalSlider);
        slider.add(Box.createRigidArea(smallStrut));
        p.add(slider);
        p.add(Box.createRigidArea(largeStrut));
    }

    public void componentHidden(ComponentEvent e) 
    {
    }

    public void componentMoved(ComponentEvent e) 
    {
    }

    public void componentShown(ComponentEvent e) 
    {
    }

    /**
     * Example: dragging to 200x300 is set back to 250x280.
     */
    public void componentResized(ComponentEvent e) 
    {
        boolean resize = false;          

        int frame_height = getHeight();
        int frame_width  = getWidth();
        
        if(frame_height != frameHeight) 
        {
            frame_height = frameHeight;
            resize = true;
        }
        
        if(frame_width < minFrameWidth) 
        {
            frame_width = minFrameWidth;
            resize = true;
        }
        
        if(resize) 
            setSize(frame_width, frame_height);
    }

    public void stateChanged(ChangeEvent e) 
    {
        JSlider source = (JSlider)e.getSource();
        int value = source.getValue();
        
        intervalLabel.setText("Interval : " + value + " ms");
        
        // Only multiples of 100 change the timer; any other value updates the label alone. For
        // example, 1250 is shown but the old period stays.
        if((value%100) == 0) 
        {
            if(value == 0) 
                intervalLabel.setText("Interval : " + "Disable");
            else
                intervalLabel.setText("Interval : " + value + " ms");
            
            interval = value;

            restartTimer();
        }
    }

    private void restartTimer() 
    {
        // Stopping first makes the new delay take effect; with an interval of 0 the timer stays
        // stopped and automatic refresh is off.
        if(timer.isRunning())
            timer.stop();
        
        if(interval != 0) {
            timer.setDelay(interval);
            // Setting the initial delay as well makes the first tick after a restart wait one full
            // period.
            timer.setInitialDelay(interval);
            timer.start();
        }
    }

    private void updateMemoryStats() 
    {  
        totalMemory = Runtime.getRuntime().totalMemory();
        freeMemory  = Runtime.getRuntime().freeMemory();
        
        memoryBar.repaint();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Timer ticks are recognised by source type; every other event is handled as a button
        // press.
        if(e.getSource() instanceof Timer) 
        {
            updateMemoryStats();
        } else 
        {
            String command = e.getActionCommand();
            
            if(command.equalsIgnoreCase("Refresh"))
                updateMemoryStats();
            else if(command.equalsIgnoreCase("GC")) {
                System.gc();
                updateMemoryStats();
            }
            else if(command.equalsIgnoreCase("GC & SLEEP"))
            {
                System.gc();
                try {
                    // Runs on the event thread, so the window neither repaints nor responds during
                    // this three-second pause after gc.
                    Thread.sleep(3000);
                } catch(InterruptedException ex) {
                }
                updateMemoryStats();
            }
        }
    }
    
    private void applyLookAndFeel()
    {
        try
        {
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);

        } catch(Exception e) 
        {
            System.out.println("Failed loading L&F");
            System.out.println(e);
        }
    }
        
    public static void main(String[] args) 
    {
        MemoryViewer memoryViewer = new MemoryViewer();
        // Exiting the JVM on close applies only when the window is launched through main.
        memoryViewer.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        memoryViewer.setVisible(true);
    }
}
