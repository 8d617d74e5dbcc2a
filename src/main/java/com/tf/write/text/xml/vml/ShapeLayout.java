/*
 * Holds a document's shape layout: an extension string and three optional child objects, each set
 * and read through plain accessors, and joins them into one bracketed summary.
 */
package com.tf.write.text.xml.vml;

/**
 * Holds the shape layout information of a document:
 * 
 *  v:ext
 *  <o:idmap
 *  <o:regrouptable
 *  <o:rules>
 * 
 */
public class ShapeLayout
{
	/**
	 * Every field starts null, since no constructor sets any of them.
	 */
	String ext;
	IdMap idMap;
	RegroupTable regroupTable;
	RuleTable ruleTable;
	
	public String getExt()
	{
		return ext;
	}

	public void setExt(String ext)
	{
		this.ext = ext;
	}

	public IdMap getIdMap()
	{
		return idMap;
	}
	public RegroupTable getRegroupTable()
	{
		return regroupTable;
	}
	public RuleTable getRuleTable()
	{
		return ruleTable;
	}
	public void setIdMap(IdMap idMap)
	{
		this.idMap = idMap;
	}
	public void setRegroupTable(RegroupTable regroupTable)
	{
		this.regroupTable = regroupTable;
	}
	public void setRuleTable(RuleTable ruleTable)
	{
		this.ruleTable = ruleTable;
	}

	@Override
	public String toString()
	{
		StringBuffer strBuff = new StringBuffer();
		
		strBuff.append("[ShapeLayout: v:ext = " + ext + "\n");
		
		// Null children are skipped, so a layout with only ext set to x prints "[ShapeLayout:
		// v:ext = x", a newline and "]"; a null ext prints as "null".
		if(idMap != null)
		{
			strBuff.append("\t" + idMap.toString());
		}
		
		if(regroupTable != null)
		{
			strBuff.append("\t" + regroupTable.toString());
		}
		
		if(ruleTable != null)
		{
			strBuff.append("\t" + ruleTable.toString());
		}
		
		strBuff.append("]");
		
		return strBuff.toString();
	}
}
