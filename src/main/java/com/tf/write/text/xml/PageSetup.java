package com.tf.write.text.xml;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Locale;

import com.tf.common.i18n.LocaleProvider;
import com.tf.write.ui.DocumentFactory2;
import com.tf.write.util.MeasurementValue;
import com.tf.writefilter.xmlmodel.w.PageSizeSpec;

/**
 * Page settings of a section: page size, orientation, margins, header and
 * footer distances and gutter.
 */
public class PageSetup implements PageSizeSpec {

	/**
	 * Values in twips: 11906 x 16838 is A4 portrait, and the insets are top, left, bottom, right.
	 */
	public final static PageSetup A4_PAGE =
		new PageSetup(
			11906,
			16838,
			0,
			new Insets(1985, 1701, 1701, 1701),
			851,
			992,
			0);

	/**
	 * 12240 x 15840 twips is 8.5 x 11 inches at 1440 twips per inch.
	 */
	public final static PageSetup LETTER_PAGE =
		new PageSetup(
			12240,
			15840,
			0,
			new Insets(1440, 1800, 1440, 1880),
			708,
			708,
			0);

	/**
	 * Converted once when the class loads; with unit code 4, for example, 0.5 gives GUTTER_HALF.
	 */
	public static final int GUTTER_TENTH =
		MeasurementValue.toTwipsInt(4, 0.1);

	public static final int GUTTER_HALF =
		MeasurementValue.toTwipsInt(4, 0.5);

	public static final int FOOTER_GAP_ZERO =
		MeasurementValue.toTwipsInt(4, 0f);

	public static final int FOOTER_GAP_22 =
		MeasurementValue.toTwipsInt(4, 22f);

	public static final int HEADER_GAP_ZERO =
		MeasurementValue.toTwipsInt(4, 0f);

	public static final int HEADER_GAP_22 =
		MeasurementValue.toTwipsInt(4, 22f);

	public static final int TOP_GAP_22 =
		MeasurementValue.toTwipsInt(4, 22f);

	public static final int BOTTOM_GAP_ZERO =
		MeasurementValue.toTwipsInt(4, 0f);

	public static final int BOTTOM_GAP_22 =
		MeasurementValue.toTwipsInt(4, 22f);

	public static final int ORIENTATION_LANDSCAPE = 1;

	/**
	 * Not final, so this value can be changed globally at runtime.
	 */
	public static int DEFAULT_FONT_SIZE = 48;
	
	public static final int PAGE_SIZE_SMALL = 272;
	
	/**
	 * 31680 twips is 22 inches at 1440 twips per inch.
	 */
	public static final int MAX_PAGE_TWIPS = 31680;

	private int width, height, orientation;
	private Insets margins;
	private int headerDistance, footerDistance;
	private int gutter;

	/**
	 * Constructor that inital the values to default settings
	 */
	public PageSetup() {
		initDefaults();
	}

	/**
	 * Constructorthat set width and height
	 * 
	 * @param width - width
	 * @param height - height
	 */
	public PageSetup(int width, int height) {
		// Null margins make the full constructor fall back to the default margins.
		this(width, height, 0, null, 0, 0);
	}

	/**
	 * Constructor with values which will be set to the elements of PageSetup
	 * depending upon parameters
	 * 
	 * @param width - width
	 * @param height - height
	 * @param orientation - orientation - Portrait or landscape
	 * @param margins - margins
	 * @param headerDistance - header distance from the top
	 * @param footerDistance - footer distance from the bottom
	 */
	public PageSetup(
		int width,
		int height,
		int orientation,
		Insets margins,
		int headerDistance,
		int footerDistance) {
		this(
			width,
			height,
			orientation,
			margins,
			headerDistance,
			footerDistance,
			0);
	}

	/**
	 * Constructor with values which will be set to the elements of
	 * PageSetup depending upon parameters
	 * 
	 * @param width - page width
	 * @param height - page height
	 * @param orientation - orientation - Portrait or landscape
	 * @param margins - margins; the default margins are used if null
	 * @param headerDistance - header distance from the top
	 * @param footerDistance - footer distance from the bottom
	 * @param gutter - gutter
	 */
	public PageSetup(
		int width,
		int height,
		int orientation,
		Insets margins,
		int headerDistance,
		int footerDistance,
		int gutter) {
		setSize(width, height);
		setOrientation(orientation);
		if (margins == null) {
			// Fresh Insets are made here, so a margin default never shares an object with another
			// instance.
			initDefaultMargins(); //default margins
		} else {
			// The given Insets is kept as is, not copied, so later changes by the caller show
			// through.
			setMarginsInsets(margins);
		}
		setHeaderDistance(headerDistance);
		setFooterDistance(footerDistance);
		setGutter(gutter);
	}

	/** The page a new document gets where locale is: Letter in the United States and Canada, A4 elsewhere. */
	public static PageSetup forLocale(java.util.Locale locale) {
		String c = locale.getCountry();
		PageSetup p = "US".equals(c) || "CA".equals(c) ? LETTER_PAGE : A4_PAGE;
		Insets m = p.getMargins();
		return new PageSetup(p.getWidth(), p.getHeight(), 0, new Insets(m.top, m.left, m.bottom, m.right),
				p.getHeaderDistance(), p.getFooterDistance());
	}

	/** Returns the index of pageType */
	public static int indexOfPageSize(int pageType) {
		for (int i = 0; i < PageSizeSpec.PAGE_SIZE_CODES.length; i++) {
			if (pageType == PageSizeSpec.PAGE_SIZE_CODES[i]) {
				return i;
			}
		}
		// A page type that is not found falls back to index 3 rather than failing.
		return 3; // default index when not found
	}

	/** Return pageSizeCode at index i */
	public static int pageSizeAt(int i) {
		if ((i < 0) || (i >= PageSizeSpec.PAGE_SIZE_CODES.length)) {
			// An index outside the table gives 0 instead of throwing.
			return 0;
		}

		return PageSizeSpec.PAGE_SIZE_CODES[i];
	}

	/** Returns The size of the Page */
	public Dimension getSize() {
		return new Dimension(width, height);
	}

	/** Returns the width of the Page */
	public int getWidth() {
		return width;
	}

	/** Returns the height of the Page */
	public int getHeight() {
		return height;
	}

	/** Returns the orientation const */
	public int getOrientation() {
		return orientation;
	}

	/** Returns the marigins */
	public Insets getMargins() {
		return margins;
	}

	/** Returns the header distance from the top */
	public int getHeaderDistance() {
		return headerDistance;
	}

	/** Returns the footer distance from the bottom */
	public int getFooterDistance() {
		return footerDistance;
	}

	/** Set the gutter with the given gutter width */
	public void setGutter(int g) {
		gutter = g;
	}

	/** Returnts the gutter */
	public int getGutter() {
		return gutter;
	}

	/**
	 * Returns the page size code matching the width, height and orientation,
	 * or 32767 if none matches.
	 */
	public int getPageSizeCode() {
		// The column index follows orientation: with orientation 1, width is matched to column 1
		// and height to column 0, which swaps them for landscape.
		int widthIndex = orientation;
		int heightIndex = orientation == 1 ? 0 : 1;

		for (int i = 0; i < PageSizeSpec.PAGE_DIMENSIONS.length; i++) {
			if (width == PageSizeSpec.PAGE_DIMENSIONS[i][widthIndex]
				&& height == PageSizeSpec.PAGE_DIMENSIONS[i][heightIndex]) {
				return PageSizeSpec.PAGE_SIZE_CODES[i];
			}
		}

		// 32767 is returned when the size matches no known page.
		return 32767;
	}

	/** Set the size for width and height of the page */
	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	/** Set the orientation of the page to portrait or landscape */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Set the margins to specified width.
	 * 
	 * @param top - top margin
	 * @param left - left margin
	 * @param bottom - bottom margin
	 * @param right - right margin
	 */
	public void setMargins(int top, int left, int bottom, int right) {
		// Margins are changed in place; any Insets shared through setMarginsInsets or one of the
		// static pages will change too.
		if (margins == null)
			margins = new Insets(0, 0, 0, 0);
		margins.top = top;
		margins.left = left;
		margins.bottom = bottom;
		margins.right = right;
	}

	/** Set the margins. The margins are set in Insets. */
	public void setMarginsInsets(Insets in) {
		// A null argument leaves the current margins unchanged.
		if (in == null)
			return;
		margins = in;
	}

	/** Set the position of header. The position is set to dp. */
	public void setHeaderDistance(int dp) {
		headerDistance = dp;
	}

	/** Set the position of Footer. The position is set to dp. */
	public void setFooterDistance(int dp) {
		footerDistance = dp;
	}

	/**
	 * Returns whether the given page setup has the same size, orientation,
	 * header and footer distances and margins; the gutter is not compared.
	 */
	public boolean isSameAs(PageSetup pageSetup) {
		if (pageSetup == null)
			return false;
		if (width != pageSetup.getWidth())
			return false;
		if (height != pageSetup.getHeight())
			return false;
		if (orientation != pageSetup.getOrientation())
			return false;
		if (headerDistance != pageSetup.getHeaderDistance())
			return false;
		if (footerDistance != pageSetup.getFooterDistance())
			return false;

		// Throws if either object has null margins.
		Insets tIn = pageSetup.getMargins();
		if (margins.top != tIn.top)
			return false;
		if (margins.left != tIn.left)
			return false;
		if (margins.bottom != tIn.bottom)
			return false;
		if (margins.right != tIn.right)
			return false;
		return true;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("w:").append(width).append(",");
		sb.append("h:").append(height).append(",");
		sb.append("o:").append(orientation).append(",");
		sb.append("hd:").append(headerDistance).append(",");
		sb.append("ft:").append(footerDistance).append(",");
		sb.append("t:").append(margins.top).append(",");
		sb.append("l:").append(margins.left).append(",");
		sb.append("b:").append(margins.bottom).append(",");
		sb.append("r:").append(margins.right).append(",");
		sb.append("g:").append(gutter);
		return sb.toString();
	}

	/** Initializes with the default page size, adn margins. */
	private void initDefaults() {
		// The default page size comes from setting 1, looked up by code; an unknown code falls
		// back to index 3.
		int pageSize = DocumentFactory2.getDefaultSetting(1);

		setOrientation(0);

		/* Use the "orientation" of the page to decide the width/height */
		setSize(
			PageSizeSpec.PAGE_DIMENSIONS[indexOfPageSize(pageSize)][(getOrientation() == 0) ? 0 : 1],
			PageSizeSpec.PAGE_DIMENSIONS[indexOfPageSize(pageSize)][(getOrientation() == 0) ? 1 : 0]);

		initDefaultMargins();
		setHeaderDistance(851);
		setFooterDistance(992);
		setGutter(0);
	}

	private void initDefaultMargins() {
		setMargins(1985, 1701, 1701, 1701);
	}

	/**
	 * Returns a page setup best suitable for given locale.
	 * 
	 * @param locale target locale
	 * @return a PageSetup
	 */
	public final static PageSetup getDefaultSettings(Locale locale) {
		// These two locales get LETTER_PAGE and every other locale A4_PAGE; both are shared
		// instances, so changing one changes it for every caller.
		if (Locale.US.equals(locale)
			|| LocaleProvider.SPECIAL_LOCALE.equals(locale))
			return LETTER_PAGE;
		else
			return A4_PAGE;
	}
}
