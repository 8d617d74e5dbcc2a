package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.util.XmlEscaper;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.charset.spi.CharsetProvider;
import java.security.AccessController;
import java.util.Iterator;

/**
 * 필드가 가지고 있는 기호 문자를 나타냅니다.
 */
public class SymbolField extends AbstractField {
	public static final char FLAG_A = 'a';
	public static final char FLAG_F = 'f';
	public static final char FLAG_H = 'h';
	public static final char FLAG_J = 'j';
	public static final char FLAG_S = 's';
	public static final char FLAG_U = 'u';
	
	/** Symbol 필드 스위치 정의 정보. */
	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { FLAG_A, FLAG_F, FLAG_H, FLAG_J, FLAG_S, FLAG_U },
			new boolean[] { false, true, false, false, true, false });
	
	
	/**
	 * 기본 문자셋으로 인코딩할 수 없을 때 사용하는 코드페이지입니다.
	 */
	private static final String DEFAULT_CHARSET = "MS949";
	
	/**
	 * 새 SYMBOL 필드 객체를 생성합니다.
	 *
	 * @param host 문서.
	 * @param range 필드의 범위.
	 */
	public SymbolField(WriteHost host, FieldPosition range) {
		super(host, "Symbol", range);
	}
	
	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		SymbolField field = new SymbolField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		
		return field;
	}
	
	/*
	 * @see com.tf.write.field.FieldResult#evaluate(boolean)
	 */
	public String evaluate(boolean aFlag) {
		// If a decoding step throws, text stays empty; an empty result is not reported as an error
		// by itself.
		String text = "";
		String temp = null;
		
		// Only the first item supplies the code. If it fails, temp stays null, parseCodePoint
		// returns -1 and the field gets the "###" error.
		if (items.size() > 0) {
			try {
				FieldResult item = items.get(0);
				temp = item.evaluate(aFlag);
			} catch (FieldException ex) {
				;
			}
		}

		// Items after the first are evaluated only for their effects, and their errors are
		// dropped.
		for (int k = 1; k < items.size(); k++) {
			try {
				items.get(k).evaluate(aFlag);
			} catch (FieldException ex) {
				;
			}
		}
		
		int charCode = parseCodePoint(temp);
		
		// 코드 값을 해석할 수 없으면 오류로 처리합니다.
		if (charCode < 0) {
			setError(new FieldException(2, "###"));
		}
		else if (specificSwitches.contains(FLAG_U)) {
			// 코드 값을 그대로 유니코드 문자로 사용합니다.
			text = String.valueOf((char)charCode);
		}
		else if (specificSwitches.contains(FLAG_J)) {
			try {
				text = new String(toBytes(charCode),"SHIFT-JIS");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			// For example, code 0x41 becomes the single byte 0x41 and decodes to "A". A code with
			// a non-zero high byte is decoded as a two-byte sequence.
			try {
				Charset cs = defaultCharset();
				// If the default charset cannot encode, the code is decoded with DEFAULT_CHARSET.
				if (cs.canEncode()) {
					text = new String(toBytes(charCode), cs.displayName());
					System.err.println(cs.displayName());
				} else {
					text = new String(toBytes(charCode), DEFAULT_CHARSET);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		// For example, 0x4142 gives bytes 0x41 and 0x42, which an ASCII-compatible charset decodes
		// as two characters. That result is rejected as "###".
		if (text.length() > 1) {
			setError(new FieldException(2, "###"));
		}
		
		if (hasError()) {
			text = getError().getMessage();
		}
		
		// The general switches apply before the run is built, so the escaping below acts on the
		// already formatted text.
		text = applyGeneralSwitches(text, formatSwitches, aFlag);
		
		if (aFlag) {
			if (hasError()) {
				insertText(text, hasError());
			}
			else {
				StringBuffer buffer = new StringBuffer();
				buffer.append("<w:p><?StartFragment?><w:r><w:rPr>");
				
				if (specificSwitches.contains(FLAG_S)) {
					// The size falls back to 10 when the argument fails or is not an integer. w:sz
					// counts half-points, so "\s 12" writes w:val="24".
					int fontSize = 10;
					try {
						SpecificSwitchField sizeField = specificSwitches.find(FLAG_S);
						String size = sizeField.getArgument().evaluate(aFlag);
						fontSize = Integer.parseInt(size);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (FieldException e) {
						e.printStackTrace();
					}
					
					String fontSizeString = "<w:sz w:val=\"" + fontSize * 2 + "\" />"; 
					String fontSizeStringCs = "<w:sz-cs w:val=\"" + fontSize * 2 + "\" />"; 
					
					buffer.append(fontSizeString);
					buffer.append(fontSizeStringCs);
				}
				
				if (specificSwitches.contains(FLAG_F)) {
					String fontName = null; 
					try {
						SpecificSwitchField fontField = specificSwitches.find(FLAG_F);
						fontName = fontField.getArgument().evaluate(aFlag); 
					} catch (FieldException e) {
						e.printStackTrace();
					}
					
					// The font element is written only when the \f argument evaluated without
					// error.
					if (fontName != null) {
						buffer.append("<wx:font wx:val=\"" + XmlEscaper.escape(fontName) + "\" />");
					}
				}
				
				// Escaping the text and the font name keeps characters such as < or & from
				// breaking the XML fragment.
				buffer.append("</w:rPr><w:t>" + XmlEscaper.escape(text) + "</w:t></w:r><?EndFragment?></w:p>");
				text = buffer.toString();
				insertTextRun(text, hasError(), true);
			}
		}
		return text;
	}
	
	/**
	 * 스트링 형태의 코드 값을 정수로 변환한다.
	 */
	private int parseCodePoint(String src)
	{
		// -1 is the "no code" result, and evaluate turns it into the "###" error.
		if (src == null || src.length() == 0) return -1;

		StringBuffer buffer = new StringBuffer();

		// Only a lowercase "0x" prefix means hex. "0X41" takes the decimal branch, which stops at
		// 'X' and returns 0.
		if (src.startsWith("0x")) {

			String tempStr = src.substring(2);

			// Hex digits are collected up to the first other character, so "0x41zz" gives 65.
			// "0x12345" collects five digits, so only "2345" is parsed, giving 9029.
			for(int k = 0; k < tempStr.length(); k++)
			{
				char ch = tempStr.charAt(k);
				if ((ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'F')
						|| (ch >= 'a' && ch <= 'f'))
				{
					buffer.append(ch);
				}
				else
				{
					break;
				}
			}

			// "0x" 로 시작하지만 값이 지정되지 않으면 에러 처리함.
			if (buffer.length() == 0)
			{
				return -1;
			}
			else if (buffer.length() > 4)
			{
				// 마지막 네 자리만 사용합니다.
				return Integer.parseInt(
						buffer.toString().substring(buffer.length() - 4), 16);
			}

			// "0x" 로 시작하는 경우 16진수 해석
			return Integer.parseInt(buffer.toString(), 16);

		} else {

			// Only the leading digits count: "65abc" gives 65, and "abc" collects nothing and
			// falls through to -1.
			for (int k = 0; k < src.length(); k++) {

				char ch = src.charAt(k);

				if (Character.isDigit(ch)) {
					buffer.append(ch);
				} else {
					break;
				}
			}
			
			// "0x" 로 시작하지 않는 경우 10진수 해석
			if (buffer.length() > 0) {
				return Integer.parseInt(buffer.toString());
			}
		}

		return -1;
	}

	/**
	 * Bits above 16 are dropped by the masks. 65601 (0x10041) has a zero high byte here and
	 * becomes the single byte 0x41. 0x8140 becomes the two bytes 0x81 and 0x40, high byte first.
	 */
	private byte[] toBytes(int charCode)
	{
		// 데이터를 byte[] 로 변환합니다.
		if ((charCode & 0xFF00) == 0) {
			return new byte[] { (byte) charCode };
		}
		byte [] data = new byte[2];

		data[0] = (byte)((charCode & 0xFF00) >> 8);
		data[1] = (byte) (charCode & 0x00FF);

		return data;
	}
	/** 기본 문자셋. */
	private static Charset cachedCharset;

	/**
	 * Resolves the charset named by file.encoding, falling back to UTF-8. If that property is
	 * null, lookupCharset throws IllegalArgumentException.
	 */
	private Charset defaultCharset() {
		synchronized (SymbolField.class) {
			if (cachedCharset == null) {
				String csn = System.getProperty("file.encoding");
				Charset cs = lookupCharset(csn);
				if (cs != null)
					return cs;
				return forName("UTF-8");
			}
			return cachedCharset;
		}
	}

	/**
	 * <code>Charset</code>을 가져온다.
	 * @see java.nio.charset.Charset#forName(String)
	 * @see java.nio.charset.Charset#isSupported(String)
	 * @param charsetName
	 * @return Charset
	 * @exception UnsupportedCharsetException
	 */
	public static Charset forName(String charsetName) {
		// Unlike lookupCharset, this method never returns null: a name that does not resolve
		// throws UnsupportedCharsetException.
		Charset cs = lookupCharset(charsetName);
		if (cs != null)
			return cs;
		throw new UnsupportedCharsetException(charsetName);
	}

	/**
	 * The name and the charset are published together as one new array, so a reader of the
	 * volatile field never sees one without the other.
	 */
	private static Charset cacheCharset(String csn, Charset cs) {
		charsetCache = new Object[] { csn, cs };
		return cs;
	}

	/**
	 * A null name throws. The single-entry cache is checked first, then the JDK's charsets, the
	 * extended provider and the SPI, and a name that none of them resolves is validated before
	 * null is returned.
	 */
	private static Charset lookupCharset(String csn) {
		if (csn == null)
			throw new IllegalArgumentException("Null charset name");
		// The cache is read once into a local, so the name check and the return use the same pair
		// even if another thread replaces the cache meanwhile.
		Object[] cached = charsetCache;
		if ((cached != null) && cached[0].equals(csn))
			return (Charset) cached[1];
		// 표준 제공자, 확장 제공자, SPI 순서로 찾습니다.
		Charset cs = Charset.isSupported(csn) ? Charset.forName(csn) : null;
		if (cs != null)
			return cacheCharset(csn, cs);

		cs = lookupExtended(csn);
		if (cs != null)
			return cacheCharset(csn, cs);

		cs = lookupViaSpi(csn);
		if (cs != null)
			return cacheCharset(csn, cs);

		// A malformed name throws here, so only a well-formed but unknown name reaches the null
		// return.
		checkCharsetName(csn);
		return null;
	}

	private static Charset lookupExtended(String charsetName) {
		CharsetProvider ps = null;
		// The lock makes the provider load happen at most once and gives a consistent view of the
		// flag and the provider.
		synchronized (LOCK) {
			if (!providersLoaded) {
				loadProviders();
				providersLoaded = true;
			}
			ps = extendedProvider;
		}

		if (ps != null) {
			return ps.charsetForName(charsetName);
		}
		return null;
	}

	private static void loadProviders() {
		// The loading action runs with this code's own privileges rather than the caller's.
		AccessController.doPrivileged(new ProviderLoadAction());
	}

	/** @return Iterator */
	private static Iterator providerIterator() {
		return new ProviderIterator();
	}

	private static boolean providersLoaded = false;
	private static CharsetProvider extendedProvider = null;

	private static volatile Object[] charsetCache = null;

	private static ThreadLocal lookupGuard = new ThreadLocal();

	private static Charset lookupViaSpi(String charsetName) {
		// 같은 스레드에서 조회가 다시 시작되는 것을 막습니다.
		if (lookupGuard.get() != null)
			return null;
		try {
			// Any non-null value marks the thread as inside a lookup. The finally block clears the
			// mark, so later lookups on the thread proceed even if the action throws.
			lookupGuard.set(lookupGuard);
			return AccessController.doPrivileged(new CharsetLookupAction(
					charsetName));
		} finally {
			lookupGuard.set(null);
		}
	}

	private static void checkCharsetName(String charsetName) {
		int c = charsetName.length();
		// An empty name is rejected unless the bug level is exactly "1.4".
		if (!hasBugLevel("1.4") && (c == 0))
			throw new IllegalCharsetNameException(charsetName);
		for (int i = 0; i < c; i++) {
			char ch = charsetName.charAt(i);
			// Legal names are those composed of chars a-z, A-Z, 0-9, hyphen,
			// colon, underscore, and dot
			if (((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z'))
					|| ((ch >= '0') && (ch <= '9')))
				continue;
			if ((ch == '-') || (ch == ':') || (ch == '_') || (ch == '.'))
				continue;
			throw new IllegalCharsetNameException(charsetName);
		}
	}

	private static String bugLevel = null;
	private static Object LOCK = new Object();

	/**
	 * The property is read once; if it is absent, the empty string is stored, so it is not read
	 * again.
	 */
	static boolean hasBugLevel(String bl) {
		if (bugLevel == null) {
			bugLevel = System.getProperty("sun.nio.cs.bugLevel");
			if (bugLevel == null)
				bugLevel = "";
		}
		return (bugLevel != null) && bugLevel.equals(bl);
	}

	/* (비Javadoc)
	 * @see com.tf.write.field.FieldResult#applyText(java.lang.String)
	 */
	protected void applyText(String text) {
	}

	/* (비Javadoc)
	 * @see com.tf.write.field.AbstractField#createContext()
	 */
	protected CharFlagMap createContext() {
		return SWITCHES;
	}

	static Class ownClass;
	/**
	 * A missing class surfaces as NoClassDefFoundError instead of the checked exception.
	 */
	static Class loadClass(String cn) {
		try {
			return Class.forName(cn);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
	
	static Class placeholderClass;
	/**
	 * Replaces the provider that lookupExtended consults and returns that same provider.
	 */
	static CharsetProvider setProvider(CharsetProvider cp) {
		extendedProvider = cp;
		return cp;
	}

	/**
	 * 문자셋 제공자를 순회하는 <code>Iterator</code>를 돌려줍니다.
	 */
	static Iterator iterator() {
		return providerIterator();
	}
	
	
	
}
