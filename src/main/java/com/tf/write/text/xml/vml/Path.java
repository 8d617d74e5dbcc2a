package com.tf.write.text.xml.vml;

import java.awt.Point;

/**
 * Path represents v:path.
 */
public class Path implements VmlProperty {

	// path id
	private String pathId;
	// path data
	private String pathData;
	// the origin of an image shapetype
	private Point lineImageOrigin = new Point(0, 0);
	// if ok to fill
	private boolean fillOk = true;
	// if ok to stroke the path
	private boolean strokeOk = true;
	// if ok to shadow the path
	private boolean shadowOk = true;
	// ok to have arrows
	private boolean arrowOk;
	// Specifies whether the gradientshapetype is active.
	private boolean gradientShapeOk;

	// The access of textpath.
	private boolean textPathOk;

	// The textboxrect property of the v:path element.
	private String textBoxRect;

	/**
	 * @return Returns the pathId.
	 */
	public String getPathId() {
		// May be null; the fields only hold what was set on them.
		return pathId;
	}

	/**
	 * @return Returns the path.
	 */
	public String getPathData() {
		return pathData;
	}

	/**
	 * @return Returns the limo.
	 */
	public Point getLineImageOrigin() {
		// Defaults to 0,0; the getter returns the stored Point itself.
		return lineImageOrigin;
	}

	/**
	 * @return Returns the fillok.
	 */
	public boolean isFillOk() {
		// fillOk, strokeOk and shadowOk default to true, while arrowOk, gradientShapeOk and
		// textPathOk default to false.
		return fillOk;
	}

	/**
	 * @return Returns the strokeok.
	 */
	public boolean isStrokeOk() {
		return strokeOk;
	}

	/**
	 * @return Returns the shadowok.
	 */
	public boolean isShadowOk() {
		return shadowOk;
	}

	/**
	 * @return Returns the ok to have arrows.
	 */
	public boolean isArrowOk() {
		return arrowOk;
	}

	/**
	 * @return Returns the gradient shape is ok.
	 */
	public boolean isGradientShapeOk() {
		return gradientShapeOk;
	}

	/**
	 * @return Returns the textpathok.
	 */
	public boolean isTextPathOk() {
		return textPathOk;
	}

	/**
	 * @return Returns the textboxrect.
	 */
	public String getTextBoxRect() {
		// Kept as the raw string and not parsed here.
		return textBoxRect;
	}

	/**
	 * @param pathId
	 *            The pathId to set.
	 */
	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	/**
	 * @param path
	 *            The path to set.
	 */
	public void setPathData(String path) {
		this.pathData = path;
	}

	/**
	 * @param limo
	 *            The limo to set.
	 */
	public void setLineImageOrigin(Point limo) {
		// Accepts null, replacing the 0,0 default.
		this.lineImageOrigin = limo;
	}

	/**
	 * @param fillok
	 *            The fillok to set.
	 */
	public void setFillOk(boolean fillok) {
		this.fillOk = fillok;
	}

	/**
	 * @param strokeok
	 *            The strokeok to set.
	 */
	public void setStrokeOk(boolean strokeok) {
		this.strokeOk = strokeok;
	}

	/**
	 * @param shadowok
	 *            The shadowok to set.
	 */
	public void setShadowOk(boolean shadowok) {
		this.shadowOk = shadowok;
	}

	/**
	 * @param arrowok
	 *            The arrowok to set.
	 */
	public void setArrowOk(boolean arrowok) {
		this.arrowOk = arrowok;
	}

	/**
	 * @param gradientShapeOk
	 *            The gradientshapeok to set.
	 */
	public void setGradientShapeOk(boolean gradientShapeOk) {
		this.gradientShapeOk = gradientShapeOk;
	}

	/**
	 * @param textPathOk
	 *            the textPathOk to set.
	 */
	public void setTextPathOk(boolean textPathOk) {
		this.textPathOk = textPathOk;
	}

	/**
	 * @param boxrect
	 *            the textboxrect to set.
	 */
	public void setTextBoxRect(String boxrect) {
		this.textBoxRect = boxrect;
	}

	/**
	 * returns simple information of <v:path
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[Path:").append("id=").append(pathId).append(",v=").append(
				pathData).append(",limo=").append(lineImageOrigin).append(
				",fillok=").append(fillOk).append(",strokeok=").append(
				strokeOk).append(",shadowok=").append(shadowOk).append(
				",arrowok=").append(arrowOk).append(",gradientshapeok=").append(
				gradientShapeOk).append(",textpathok=").append(textPathOk)
				.append(",textboxrect=").append(textBoxRect).append("]");

		return buf.toString();
	}
}
