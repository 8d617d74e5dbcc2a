package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.ColumnLayout2;

import java.util.ArrayList;

/**
 * Column balancer whose items keep their fixed size, as opposed to ColumnChain, which scales them.
 */
class RowChain extends ColumnBalancer{
    public RowChain(ColumnLayout2 layout){
        //get cell limit
        int cellLimit = layout.getChild(0).getChildCount();
        //create columns
        columns = new ItemSequence[layout.getChildCount()];
        //for each column 
        ItemSequence previous = null;
        // Built from the last column backwards so each sequence can be linked to the already built
        // next column, which becomes the successor for overflow.
        for(int i=columns.length-1;i>=0;i--){
            //create columns items list
            ArrayList items = createItems((ColumnLayout)layout.getChild(i),cellLimit);
            //create itemsequence for column
            ItemSequence column = new ItemSequence(items,previous,layout.getChild(i).getWidth());
            //set current column
            columns[i] = column;
            //save this columns for next iteration
            previous = column;
        }
    }

    /**
     * size is only a capacity hint taken from the first column; columns with more children still
     * get all their items.
     */
    private ArrayList createItems(ColumnLayout layout, int size){
        ArrayList items = new ArrayList(size);
        for(int i=0;i<layout.getChildCount();i++){
            items.add(new FixedLayoutStrategy(this,layout.getChild(i)));
        }
        return items;
    }
}
