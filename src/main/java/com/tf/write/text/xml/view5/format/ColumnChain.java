package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.ColumnLayout2;

import java.util.ArrayList;

/**
 * Column balancer whose items are scaled to each column's width, as opposed to RowChain, which
 * keeps them fixed.
 */
class ColumnChain extends ColumnBalancer {
    public ColumnChain(ColumnLayout2 layout){
        //get cell limit
        int cellLimit = layout.getChild(0).getChildCount();
        //create columns
        columns = new ItemSequence[layout.getChildCount()];
        //for each column 
        ItemSequence previous = null;
        // Built in reverse so each column's sequence already knows its successor column when it is
        // constructed.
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

    private ArrayList createItems(ColumnLayout layout, int size){
        ArrayList items = new ArrayList(size);

        for(int i=0;i<layout.getChildCount();i++){
            items.add(new ScaledLayoutStrategy(this,layout.getChild(i),layout.getWidth()));
        }

        return items;
    }
}
