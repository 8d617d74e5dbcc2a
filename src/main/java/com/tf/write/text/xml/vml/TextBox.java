package com.tf.write.text.xml.vml;

/**
 * 모양에 포함된 텍스트 상자를 나타내는 클래스(<code>v:textbox</code>).
 */
public class TextBox implements VmlProperty
{
	/** 텍스트 상자의 왼쪽 내부 여백 색인. */
	public static final int INSET_LEFT = 0;
	/** 텍스트 상자의 위쪽 내부 여백 색인. */
	public static final int INSET_TOP = 1;
	/** 텍스트 상자의 오른쪽 내부 여백 색인. */
	public static final int INSET_RIGHT = 2;
	/** 텍스트 상자의 아래쪽 내부 여백 색인. */
	public static final int INSET_BOTTOM = 3;

	/** 텍스트 상자의 기본 내부 여백. */
	public static final int[] DEFAULT_INSETS =
	{142,74,142,74};

	/** 텍스트 상자의 ID. */
	private String textBoxId;
	/**
	 * 텍스트 상자의 스타일 속성.
	 * <PRE>padding-left:0.1in;padding-top:0.05in;padding-right:0.1in;padding-bottom:0.05in;v-text-anchor:top;v-text-wrapping:true;layout-flow:horizontal</PRE>
	 */
	private ShapeStyle style = new ShapeStyle("padding-left:0.1in;padding-top:0.05in;padding-right:0.1in;padding-bottom:0.05in;v-text-anchor:top;v-text-wrapping:true;layout-flow:horizontal");
	/** 텍스트 상자의 내부 여백(왼쪽, 위, 오른쪽, 아래 순) */
	private int[] insets = new int[4];

	/**
	 * <code>TextBox</code> 개체의 인스턴스를 생성합니다.
	 */
	public TextBox()
	{
		// Copies defaults element by element so changing insets never alters DEFAULT_INSETS.
		for (int i = 0; i < DEFAULT_INSETS.length; ++i)
		{
			insets[i] = DEFAULT_INSETS[i];
		}
	}

	/**
	 * 텍스트 상자의 ID를 반환합니다.
	 *
	 * @return 텍스트 상자의 ID
	 */
	public String getId()
	{
		return textBoxId;
	}

	/**
	 * 텍스트 상자의 스타일 속성을 반환합니다.
	 *
	 * @return 텍스트 상자의 스타일 속성
	 */
	public ShapeStyle getStyle()
	{
		return style;
	}

	/**
	 * 텍스트 상자의 ID를 설정합니다.
	 *
	 * @param id 텍스트 상자의 ID
	 */
	public void setId(String id)
	{
		this.textBoxId = id;
	}

	/**
	 * 텍스트 상자의 내부 여백을 반환합니다.
	 *
	 * @return 텍스트 상자의 내부 여백
	 */
	public int[] getInsets()
	{
		// Returns the live array, so writes by the caller change this text box.
		return insets;
	}

	/**
	 * 텍스트 상자의 내부 여백을 반환합니다.
	 *
	 * @param side 여백의 위치를 나타내는 색인
	 * @return 텍스트 상자의 내부 여백
	 */
	public int getInset(int side)
	{
		return insets[side];
	}

	/** The inset of one side, as the shape outline reads it. */
	public int getOffset(int side)
	{
		return getInset(side);
	}

	/**
	 * 텍스트 상자의 내부 여백을 설정합니다.
	 *
	 * @param side 여백의 위치를 나타내는 색인
	 * @param value 여백의 값
	 */
	public void setInset(int side,int value)
	{
		insets[side] = value;
	}

	/**
	 * 텍스트 상자의 내부 여백을 설정합니다.
	 *
	 * @param insets 텍스트 상자의 내부 여백
	 */
	public void setInsets(int[] insets)
	{
		// After this the box shares the caller's array; an array shorter than four makes toString
		// throw.
		this.insets = insets;
	}

	public String toString()
	{
		return "[TextBox"
		+ ":id=" + textBoxId
		+ ",style=" + style
		+ ",insets=" + "("
			+ "L=" + getInset(0)
			+ ",T=" + getInset(1)
			+ ",R=" + getInset(2)
			+ ",B=" + getInset(3)
		+ ")"
		+ "]";
	}
}
