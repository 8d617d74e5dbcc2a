package com.tf.write.text.xml.vml;

import java.awt.Point;
import java.awt.geom.Area;

/**
 * 생성할 수 있는 개체입니다. 수없이 많은 비곡선 변과 정점이 있는 평면 모양을 정의합니다.
 */
public class PolyLine extends ShapeObject
{
	/** 시각적 개체의 점들의 배열. */
	private Point[] points = new Point[2];

	/**
	 * <code>PolyLine</code> 개체의 인스턴스를 생성합니다.
	 */
	public PolyLine()
	{
		super();

		// Starts as a two-point segment, so a new polyline is never empty.
		points[0] = new Point(0,0);
		points[1] = new Point(10,10);
	}

	/**
	 * 시각적 개체의 점들의 배열을 반환합니다.
	 *
	 * @return 시각적 개체의 점들의 배열
	 */
	public Point[] getPoints()
	{
		return points;
	}

	/**
	 * 시각적 개체의 점들의 배열을 설정합니다.
	 *
	 * @param points 시각적 개체의 점들의 배열
	 */
	public void setPoints(Point[] points)
	{
		// Points are kept by reference; null is allowed and toString prints "null".
		this.points = points;
	}

	public Area getOutline()
	{
		return null;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer("[PolyLine:" + describe() + "\n");
		buf.append("points......................" + "\n");

		if (points == null)
		{
			buf.append("null");
		}
		else
		{
			for (int i = 0; i < points.length; i++)
			{
				buf.append(points[i] + "\n");
			}
		}

		buf.append("............................");

		return buf.toString() + "]";
	}
}
