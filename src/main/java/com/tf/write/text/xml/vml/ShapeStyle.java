package com.tf.write.text.xml.vml;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * 시각적 개체의 스타일 속성을 클래스(<code>v:style</code>).
 */
public class ShapeStyle implements VmlConstants
{
	/** 스타일 속성들의 해시 테이블. */
	private Hashtable properties = new Hashtable();

	/**
	 * <code>ShapeStyle</code> 개체의 인스턴스를 생성합니다.
	 */
	public ShapeStyle()
	{
	}

	/**
	 * <code>ShapeStyle</code> 개체의 인스턴스를 생성합니다.
	 *
	 * @param s 스타일 속성들의 문자열
	 */
	public ShapeStyle(String s)
	{
		this();
		parseProperties(s);
	}

	/**
	 * 지정된 스타일 속성의 값을 가져옵니다.
	 *
	 * @param index 스타일 속성의 색인
	 * @return 스타일 속성값
	 */
	public Object getProperty(int index)
	{
		// The index must lie within PROPERTY_TABLE or this throws; the value is keyed by the
		// table's canonical name.
		return properties.get(PROPERTY_TABLE[index][1]);
	}

	/**
	 * 지정된 스타일 속성의 값을 설정합니다.
	 *
	 * @param index 스타일 속성의 색인
	 * @param value 스타일 속성값
	 */
	public void setProperty(int index,Object value)
	{
		// A null value is ignored rather than removing the property, so a set value cannot be
		// cleared here.
		if (value == null)
		{
			return;
		}

		properties.put(PROPERTY_TABLE[index][1],value);
	}

	/**
	 * 지정된 이름의 스타일 속성의 색인을 구합니다.
	 *
	 * @param name 스타일 속성의 이름
	 * @return 스타일 속성의 색인
	 */
	public int findPropertyIndex(String name)
	{
		if (name != null)
		{
			for (int i = 0; i < PROPERTY_TABLE.length; ++i)
			{
				if (name.equalsIgnoreCase((String) PROPERTY_TABLE[i][1]))
				{
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * 스타일 속성의 부울값을 가져옵니다.
	 *
	 * @param index 스타일 속성의 색인
	 * @return 부울값
	 */
	public boolean getBooleanProperty(int index)
	{
		// Throws ClassCastException if the stored value under this name is not a Boolean.
		Boolean b = (Boolean) getProperty(index);

		if (b != null)
		{
			return b.booleanValue();
		}

		// Falls back to the table's default column, then to false.
		if (PROPERTY_TABLE[index][2] != null)
		{
			return ((Boolean) PROPERTY_TABLE[index][2]).booleanValue();
		}

		return false;
	}

	/**
	 * 스타일 속성의 정수값을 가져옵니다.
	 *
	 * @param index 스타일 속성의 색인
	 * @return 정수값
	 */
	public int getInt(int index)
	{
		Integer i = (Integer) getProperty(index);

		if (i != null)
		{
			return i.intValue();
		}

		// Rows 40 and 42 default to 0x00B5; other rows with no default give 0.
		if (PROPERTY_TABLE[index][2] != null)
		{
			return ((Integer) PROPERTY_TABLE[index][2]).intValue();
		}

		return 0;
	}

	/**
	 * 스타일 속성의 문자열 값을 가져옵니다.
	 *
	 * @param index 스타일 속성의 색인
	 * @return 문자열 값
	 */
	public String getStringProperty(int index)
	{
		return (String) getProperty(index);
	}

	/**
	 * 스타일 속성을 분석합니다.
	 *
	 * @param s 스타일 속성
	 */
	public void parseProperties(String s)
	{
		if (s == null)
		{
			return;
		}

		StringTokenizer st = new StringTokenizer(s,";");

		while (st.hasMoreElements())
		{
			String token = (String) st.nextElement();

			// Only the first colon splits the token, so later colons stay in the value; the name
			// is trimmed of surrounding spaces before the lookup.
			int colon = token.indexOf(":");

			if (colon != -1)
			{
				String name = token.substring(0,colon).trim();
				String value = token.substring(colon+1);

				int i = lookupPropertyIndex(name);

				if (i != -1)
				{
					String type = (String)PROPERTY_TABLE[i][0];

					if (type.equals(TYPE_STRING))
					{
						// Values are stored under the name as written in the input, while
						// getProperty looks up the table's lowercase name; a differently cased
						// input name is not found by index.
						properties.put(name,value);
					}
					else if (type.equals(TYPE_INTEGER))
					{
						int v = VmlParser.parseIntPlain(value);
						properties.put(name,new Integer(v));
					}
					else if (type.equals(TYPE_FLOAT))
					{
						float v = VmlParser.parseFloatPlain(value);
						properties.put(name,new Float(v));
					}
					else if (type.equals(TYPE_UNIT_VALUE))
					{
						int v = VmlParser.parseIntValue(value);
						properties.put(name,new Integer(v));
					}
					else if (type.equals(TYPE_BOOLEAN))
					{
						boolean v = value.equalsIgnoreCase("true") || value.equalsIgnoreCase("t");
						properties.put(name,new Boolean(v));
					}
					else if (type.equals(TYPE_INDEX))
					{
						if (i==TEXT_ALIGN_ROW)
						{
							setIndexedProperty(name,value,TEXT_ALIGN_VALUES);
						}
						else if (i==FONT_STYLE_ROW)
						{
							setIndexedProperty(name,value,FONT_STYLE_VALUES);
						}
						else if (i==FONT_VARIANT_ROW)
						{
							setIndexedProperty(name,value,FONT_VARIANT_VALUES);
						}
						else if (i==TEXT_DECORATION_ROW)
						{
							setIndexedProperty(name,value,TEXT_DECORATION_VALUES);
						}
						else if (i==TEXT_SPACING_MODE_ROW)
						{
							setIndexedProperty(name,value,SPACING_MODE_VALUES);
						}
						else if (i==ALIGN_ALT_ROW)
						{
							setIndexedProperty(name,value,ALIGN_ALT_VALUES);
						}
						else if (i==LAYOUT_FLOW_ROW)
						{
							setIndexedProperty(name,value,LAYOUT_FLOW_VALUES);
						}
						else if (i==TEXT_ANCHOR_ROW)
						{
							setIndexedProperty(name,value,ANCHOR_VALUES);
						}
						else if (i==POSITION_HORIZONTAL_ROW)
						{
							setIndexedProperty(name,value,POSITION_H_VALUES);
						}
						else if (i==POSITION_HORIZONTAL_RELATIVE_ROW)
						{
							setIndexedProperty(name,value,POSITION_H_RELATIVE_VALUES);
						}
						else if (i==POSITION_VERTICAL_RELATIVE_ROW)
						{
							setIndexedProperty(name,value,POSITION_V_RELATIVE_VALUES);
						}
					}
					else if (i == POSITION_ROW)
					{
						properties.put(name,new Boolean(value.equalsIgnoreCase("absolute")));
					}
					else if (i == VISIBILITY_ROW)
					{
						properties.put(name,new Boolean(value.equalsIgnoreCase("visible")));
					}
					else if (i == WRAP_STYLE_ROW)
					{
						// Any wrap style other than "none" counts as wrapping.
						properties.put(name,new Boolean(!value.equalsIgnoreCase("none")));
					}
				}
			}
			else
			{
				System.out.println("ERROR ':'가 없어!");
			}
		}
	}


	public String toString()
	{
		return properties.toString();
	}

	/**
	 * Gets the index of the specified style property.
	 * 
	 * @param name the property's name
	 * @return the index of the style property
	 */
	private int lookupPropertyIndex(String name)
	{
		if (name != null)
		{
			for (int i = 0; i < PROPERTY_TABLE.length; i++)
			{
				if (name.equalsIgnoreCase((String)PROPERTY_TABLE[i][1]))
				{
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * Sets the indexed style property.
	 *
	 * @param name the property's name
	 * @param value the property's value string
	 * @param values the property value table
	 */
	public void setIndexedProperty(String name, String value, String[] values)
	{
		int index = findPropertyIndex(name);
		// Assumes name is a known property; an unknown name gives index -1 and throws.
		Integer intDefualt = (Integer)PROPERTY_TABLE[index][2];
		int def = 0;

		if (intDefualt != null)
		{
			def = intDefualt.intValue();
		}
		// Values not in the table fall back to the row default, or 0 when the row has none.
		int iValue = VmlParser.parseEnum(value,values,def);

		properties.put(name,new Integer(iValue));
	}
}
