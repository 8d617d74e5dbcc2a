package com.tf.write.text.xml.view5.format;

/**
 * 단 나눔을 위한 알고리즘을 구현한다.
 */
public abstract class ColumnBalancer
{

    protected ItemSequence[] columns = null;
    protected boolean       balanced = false;
    
    /**
     * 첫 번째 컬럼이 더 이상 줄어들지 않을 때까지 반복한다.
     */
    public void balance()
    {
    	// Runs only once; later calls do nothing while balanced is true.
    	if(balanced)
    	{
    		return;
    	}
    	
        while(columns[0].canDropLast());
        
        balanced = true;
    }

    /**
     * 각 컬럼의 마지막 위치를 돌려준다.
     */
    public int[] getBalancedValues()
    {
        // Must be called after balance; throws otherwise.
        if(!balanced )
        {
            throw new RuntimeException("balance() first befrom this method!!!");
        }

        int[] lastExtents = new int[columns.length];

        for (int i = 0; i < columns.length; i++)
        {
            lastExtents[i] = columns[i].getTailExtent();
        }

        return lastExtents;
    }
}
