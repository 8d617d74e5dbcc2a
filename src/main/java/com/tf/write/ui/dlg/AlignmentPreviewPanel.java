/*
 * Draws a small preview of one or two page outlines, with a black marker for where the page number
 * sits and guide lines from InsertPageNumberDialog.getLayoutRects(). The marker position is a slot
 * number: slots 0–8 belong to the first page and 9–17 to the second, with slot % 3 as the column
 * and slot / 3 as the row. updatePosition changes only the row of both slots and updateAlignment
 * changes only the column. Each reads its combo index from the owning dialog and then calls
 * refreshColumnMode, which switches two-page mode and repaints. Other classes in the package reach
 * these private updates through refreshPosition and refreshAlignment.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Page number position and alignment preview panel
 *
 */
public class AlignmentPreviewPanel extends JPanel
{
	private static final int SLOT_0 = 0;
	
	private static final int SLOT_1 = 1;
	
	private static final int SLOT_2 = 2;
	
	private static final int SLOT_3 = 3;
	
	private static final int SLOT_4 = 4;
	
	private static final int SLOT_5 = 5;
	
	private static final int SLOT_6 = 6;
	
	private static final int SLOT_7 = 7;
	
	private static final int SLOT_8 = 8;
	
	private static final int SLOT_9 = 9;
	
	private static final int SLOT_10 = 10;
	
	private static final int SLOT_11 = 11;
	
	private static final int SLOT_12 = 12;
	
	private static final int SLOT_13 = 13;
	
	private static final int SLOT_14 = 14;
	
	private static final int SLOT_15 = 15;
	
	private static final int SLOT_16 = 16;
	
	private static final int SLOT_17 = 17;
	
	private static final int SLOT_18 = 18;
	
	/**
	 * When true, paint draws two page boxes and places a marker on each page; when false, it draws
	 * one centred page and uses only primarySlot.
	 */
	private boolean doubleColumn;
	/*
		Marker slots: slot / 3 selects the row, slot % 3 the column.
		Secondary page slots start at 9.
	*/
	private int primarySlot;
	/**
	 * Holds values 9–17, so drawMarkers subtracts 3 from slot / 3 to get a row index from 0 to 2
	 * into cellYOffsets.
	 */
	private int secondarySlot;
	/**
	 * Last combo indexes read for position and alignment; refreshColumnMode looks at both to
	 * choose between one and two pages.
	 */
	private int positionCode;
	private int alignmentCode;
	
	public static final int POSITION_TYPE_DOUBLE = 2;
	/**
	 * Codes equal to this value or one above it (3 and 4) in either combo switch the preview to
	 * two pages.
	 */
	public static final int POSITION_TYPE_TRIPLE = 3;
    
	/**
	 * Marker x positions, one row per page box and three columns each: row 0 lies inside the
	 * single centred box (x 43–103), row 1 inside the left box (5–65) and row 2 inside the right
	 * box (75–135).
	 */
	private int cellXOffsets[][];
    /**
     * Marker y positions for rows 0, 1 and 2, all inside the box height that runs from y 3 to 93.
     */
    private int cellYOffsets[];
    private final InsertPageNumberDialog settingsSource;
	
    public AlignmentPreviewPanel(InsertPageNumberDialog insertPageNumberDialog)
    {
    	settingsSource = insertPageNumberDialog;
    	// cell coordinates marks
    	cellXOffsets = new int[][]{
    			{47, 71, 94},
    			{11, 33, 56},
    			{82, 103, 126}};
    	cellYOffsets  = new int[]{10, 46, 83};
    	// With absolute bounds of 140 by 100, the right box plus its shadow (75 + 60 + 3 = 138)
    	// still fits inside the panel.
    	this.setLayout(null);
	    this.setBounds(5,0,140,100);
	    doubleColumn = false;
	    
	    // Slot 8 is row 2, column 2, and slot 17 maps to row 17 / 3 − 3 = 2, column 2, so both
	    // markers start at the bottom right.
	    primarySlot = SLOT_8;
	    secondarySlot = SLOT_17;
    	
	    // The codes are read here, but doubleColumn stays false until the first updatePosition or
	    // updateAlignment call, even when a code is already 3 or 4.
	    positionCode = insertPageNumberDialog.getComboIndex("IDC_POSITION");
	    alignmentCode = insertPageNumberDialog.getComboIndex("IDC_ALIGNMENT");
    }
    
	/**
	 * Order matters: boxes first, because each box fills white over the area, then markers, then
	 * guide lines drawn on top.
	 */
	public void paint(Graphics g)
	{
		drawPageBoxes(g);
	    drawMarkers(g);
	    drawGuideLines(g);
	}

    /**
     * Each layout rect holds a line as {x1, y1, x2, y2}; in two-page mode the same line is drawn
     * twice, shifted by −38 and +32.
     */
    private void drawGuideLines(Graphics g)
    {
        // lines                                       
        g.setColor(Color.BLACK); 
        
        if (doubleColumn == true)
        {
           // The shifts match the box origins: 43 − 38 = 5 for the left page and 43 + 32 = 75 for
           // the right page, so each line lands on both pages.
           for(int i=0; i < InsertPageNumberDialog.getLayoutRects().length; i++)
            {
            	g.drawLine(InsertPageNumberDialog.getLayoutRects()[i][0]-38, InsertPageNumberDialog.getLayoutRects()[i][1], 
            	           InsertPageNumberDialog.getLayoutRects()[i][2]-38, InsertPageNumberDialog.getLayoutRects()[i][3]);
            	g.drawLine(InsertPageNumberDialog.getLayoutRects()[i][0]+32, InsertPageNumberDialog.getLayoutRects()[i][1], 
            	           InsertPageNumberDialog.getLayoutRects()[i][2]+32, InsertPageNumberDialog.getLayoutRects()[i][3]);
            }	
        }
        else
        {
    	    for(int i=0; i < InsertPageNumberDialog.getLayoutRects().length; i++)
            {
    		    g.drawLine(InsertPageNumberDialog.getLayoutRects()[i][0], InsertPageNumberDialog.getLayoutRects()[i][1], 
    			           InsertPageNumberDialog.getLayoutRects()[i][2], InsertPageNumberDialog.getLayoutRects()[i][3]);
            }
        }
    }

    /**
     * Draw page boxes
     */
    private void drawPageBoxes(Graphics g)
    {
	    // Each page box is 60 by 90; a single page starts at x 43 and two pages start at x 5 and x
	    // 75.
	    if (doubleColumn == true)
	    {
	        drawBox(g, 5, 3, 60, 90);
	        drawBox(g, 75, 3, 60, 90);
	    }
	    else
	    {
	        drawBox(g, 43, 3, 60, 90);
	    }
    }

    /**
     * Draw page decoration (shadow box)
     */
    private void drawBox(Graphics g, int x, int y, int width, int height)
    {
        // The black fill offset by 3,3 is painted before the white page, so only its right and
        // bottom edges remain visible as a shadow.
        g.setColor(Color.BLACK);
	    
	    g.fillRect(x+3, y+3, width, height);
	    g.setColor(Color.WHITE);
	    g.fillRect(x, y, width,height);
	    
	    g.setColor(Color.BLACK);
	    g.drawRect(x, y, width, height);
    }

    private void drawMarkers(Graphics g)
    {
        // The caller's colour is saved here and put back after the markers are drawn.
        Color backup = g.getColor();
        g.setColor(Color.BLACK);
        
        if(doubleColumn)
        {
		    // Each marker is a 2 by 3 pixel block; the first page always uses row 1 of
		    // cellXOffsets in two-page mode.
		    g.fillRect(cellXOffsets[1][primarySlot % 3], cellYOffsets[primarySlot / 3], 2, 3);
		    // Example: secondarySlot 15 gives column 0 and row 15 / 3 − 3 = 2, so the marker goes
		    // to x 82, y 83.
		    g.fillRect(cellXOffsets[2][secondarySlot % 3], cellYOffsets[(secondarySlot/ 3) - 3], 2, 3);
		}
	    else
	    {
	        g.fillRect(cellXOffsets[0][primarySlot % 3], cellYOffsets[primarySlot / 3], 2, 3);
	    }
        
        g.setColor(backup);
    }

    //Accessors
	private void setDoubleColumn(boolean doubleColumn)
	{
        this.doubleColumn = doubleColumn;
        this.repaint();
	}
	
	public boolean isDoubleColumn()
	{
		return doubleColumn;
	}
	
	/**
	 * Two-page mode is on when either code is 3 or 4; setDoubleColumn repaints in both branches.
	 */
	private void refreshColumnMode()
	{
	    // update column number
	    if(positionCode == POSITION_TYPE_TRIPLE || positionCode == POSITION_TYPE_TRIPLE+1 
	    	|| alignmentCode == POSITION_TYPE_TRIPLE || alignmentCode == POSITION_TYPE_TRIPLE+1)    
	    {
	       setDoubleColumn(true);
	    }
	     else
	     {
	        setDoubleColumn(false);
	     }
	    
	}
	
	/**
	 * Keeps each slot's column through slot % 3 and replaces only its row. Codes 0–2 put both
	 * markers in the same row (0 top, 1 bottom, 2 middle), 3 puts the first page at the top and
	 * the second at the bottom, and 4 does the reverse. Example: primarySlot 8 with code 0 becomes
	 * 0 + 2 = 2. Any other code leaves both slots as they were.
	 */
	private void updatePosition()
	{
	    positionCode = settingsSource.getComboIndex("IDC_POSITION");
	    
		switch(positionCode)
	    {
	    	case 0:
	    		primarySlot = SLOT_0 + (primarySlot % 3);
	    		secondarySlot = SLOT_9 + (secondarySlot % 3);
	    		break;
	    	case 1:
			    primarySlot = SLOT_6 + (primarySlot % 3);
			    secondarySlot = SLOT_15 + (secondarySlot % 3);
			    break;
	    	case 2:
			    primarySlot = SLOT_3 + (primarySlot % 3);
			    secondarySlot = SLOT_12 + (secondarySlot % 3);
			    break;
	    	case 3:
			    primarySlot = SLOT_0 + (primarySlot % 3);
			    secondarySlot = SLOT_15 + (secondarySlot % 3);
			    break;
	    	case 4:
			    primarySlot = SLOT_6 + (primarySlot % 3);
			    secondarySlot = SLOT_9 + (secondarySlot % 3);
			    break;
	    }
	    
	    refreshColumnMode();
	}

	/**
	 * Keeps each slot's row through slot − slot % 3 and sets only its column. Codes 0–2 give both
	 * markers the same column, while 3 and 4 mirror them between the pages. Example with code 3:
	 * primary 5 becomes 3 + 2 = 5 and secondary 14 becomes 12 + 0 = 12.
	 */
	private void updateAlignment()
	{
	    alignmentCode = settingsSource.getComboIndex("IDC_ALIGNMENT");
	    
	    switch(alignmentCode)
	    {
	    	case 0:
	    	    primarySlot = (primarySlot - primarySlot % 3) + SLOT_0;
	    		secondarySlot = (secondarySlot - secondarySlot % 3) + SLOT_0;
	    		break;
	    	case 1:
			    primarySlot = (primarySlot - primarySlot % 3) + SLOT_1;
			    secondarySlot = (secondarySlot - secondarySlot % 3) + SLOT_1;
			    break;
	    	case 2:
			    primarySlot = (primarySlot - primarySlot % 3) + SLOT_2;
			    secondarySlot = (secondarySlot - secondarySlot % 3) + SLOT_2;
			    break;
	    	case 3:
			    primarySlot = (primarySlot - primarySlot % 3) + SLOT_2;
			    secondarySlot = (secondarySlot - secondarySlot % 3) + SLOT_0;
			    break;
	    	case 4:
			    primarySlot = (primarySlot - primarySlot % 3) + SLOT_0;
			    secondarySlot = (secondarySlot - secondarySlot % 3) + SLOT_2;
			    break;
	    }
	    
	    refreshColumnMode();
	}
    
	public Dimension getPreferredSize()
	{
	    return new Dimension(150, 100);
	}
	
	/**
	* Method to update position mode.
	*/
	static void refreshPosition(AlignmentPreviewPanel ap)
	{
		// The panel is passed in explicitly and must not be null; the call re-reads the position
		// combo and repaints through refreshColumnMode.
		ap.updatePosition();
	}
	
	/**
	 * Method to update align mode
	 */
	static void refreshAlignment(AlignmentPreviewPanel ap)
	{
		ap.updateAlignment();
	}


}
