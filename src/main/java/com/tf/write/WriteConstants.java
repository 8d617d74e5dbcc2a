package com.tf.write;

import com.tf.common.filesystem.util.FileSystemUtil;
import com.tf.io.XFile;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.NamedStyle;
import com.tf.write.text.xml.NumberingLevel;
import com.tf.write.ui.WriteResources2;
import com.tf.writefilter.doc.DocFormatChecker;
import com.tf.writefilter.rtf.RtfFormatChecker;

import java.io.File;

public final class WriteConstants {
   public static final int INDENT_STEP = 20;
   public static final int ZERO_VALUE = 0;
   public static final int MIN_SPACING = 50;
   public static final int BASE_YEAR = 1985;
   public static final int WMF_MAGIC_KEY = 1701;
   public static final int EMF_MAGIC_KEY = 1701;
   public static final int PICT_MAGIC_KEY = 1701;
   public static final int TWIPS_PER_INCH = 720;
   public static final int TWIPS_PER_POINT = 20;
   public static final String FILE_SEPARATOR = File.separator;
   public static final char FILE_SEPARATOR_CHAR;
   public static String[][] ENCODING_TABLE;
   public static final int[] FONT_SIZE_TABLE;
   public static final int MAX_TABLE_WIDTH = 1638;
   public static final int FIRST_INDEX = 1;
   public static final int[] ZOOM_LEVELS = new int[]{200, 150, 100, 90, 80, 66, 50, 33};
   public static final String[] UNIT_LABELS = new String[]{"(no unit)", "point", "mm", "cm", "\"", "pixel"};
   public static final String PERCENT_SIGN = "%";
   public static final int LETTER_PAGE_HEIGHT = 280;
   public static final int PAGE_WIDTH_A = 360;
   public static final int DEFAULT_MARGIN = 200;
   public static final int PAGE_HEIGHT_B = 240;
   public static final int NEGATIVE_HANGING = -50;
   public static final int PAGE_WIDTH_C = 360;
   public static final int PAGE_WIDTH_D = 200;
   public static final int PAGE_HEIGHT_C = 720;
   public static final int IMAGE_DPI = 400;
   public static final int SHAPE_SIZE_A = 800;
   public static final int SHAPE_SIZE_B = 800;
   public static final int SHAPE_SIZE_C = 800;
   public static final int SHAPE_SIZE_D = 800;
   public static final int SHAPE_SIZE_E = 400;
   public static final String[] NUMBER_FORMAT_LABELS = new String[]{"1, 2, 3...", "01, 02, 03...", "A, B, C...", "a, b, c...", "I,II,III,IV,V...", "i,ii,iii,iv,v..."};
   public static final int[] NUMBER_FORMAT_IDS = new int[]{0, 22, 3, 4, 1, 2};
   public static final int LIST_TEMPLATE_COUNT = 23;
   public static final int LIST_TEMPLATE_SLOTS = 6;
   public static final ListDefinition[] LIST_TEMPLATES = new ListDefinition[6];
   public static final String[] LIST_LEVEL_TEXTS = new String[6];
   public static final String SYMBOL_FONT_NAME = "Wingdings";
   public static final int TEMPLATE_SLOT_COUNT = 6;
   public static final ListDefinition[] OUTLINE_TEMPLATES;
   public static final String[] OUTLINE_LABELS;
   public static final int STYLE_ID_LIMIT = 142;
   public static final int LARGE_SIZE_LIMIT = 31678;
   public static final int PRINT_DPI = 600;
   public static final int SIX_BIT_MASK = 63;
   public static final int ROW_HEIGHT_DEFAULT = 108;
   public static final int NONE_FLAG = 0;
   public static final int COUNT_LIMIT = 5000;
   public static final int PREVIEW_WIDTH = 11204;
   public static final int HEADER_WIDTH = 198;
   public static final int ICON_SIZE = 63;
   public static final int BUTTON_SIZE = 63;
   public static final int MIN_COUNT = 1;
   public static final int DEFAULT_COUNT = 1;
   public static final int EXTENDED_LIMIT = 31680;
   public static final String SHAPE_ID_PREFIX = "_x0000_s";
   public static final String IMAGE_ID_PREFIX = "_x0000_i";
   public static final boolean FEATURE_ENABLED = true;
   public static final char CH_DRAW_OBJECT = '\u0001';
   public static final char CH_FOOTNOTE_REF = '\u0002';
   public static final char CH_FIELD_SEPARATOR = '\u0003';
   public static final char CH_FIELD_END = '\u0004';
   public static final char CH_ANNOTATION = '\u0005';
   public static final char CH_SPECIAL = '\u0006';
   public static final char CH_CELL_END = '\u0007';
   public static final char CH_BACKSPACE = '\b';
   public static final char CH_VERTICAL_TAB = '\u000b';
   public static final char CH_PAGE_BREAK = '\f';
   public static final char CH_FOOTNOTE_MARK = '\u000e';
   public static final char CH_COLUMN_BREAK = '\u000f';
   public static final char CH_LINE_BREAK_A = 16;
   public static final char CH_LINE_BREAK_B = 16;
   public static final char CH_NONBREAK_HYPHEN = '\u001d';
   public static final char CH_NONBREAK_SPACE = '\u001e';
   public static final char CH_OPTIONAL_HYPHEN = '\u001f';
   public static final char CH_SPACE = ' ';
   public static final char CH_TAB = '\t';
   public static final char CH_LINE_FEED = '\n';
   public static final char CH_CARRIAGE_RETURN = '\r';
   public static final int LANGID_TRAD_CHINESE = 1028;
   public static final int STYLE_NONE = 0;
   public static final int STYLE_SINGLE = 1;
   public static final int MARGIN_LEFT_DEFAULT = 40;
   public static final int MARGIN_RIGHT_DEFAULT = 40;
   public static final int MARGIN_TOP_DEFAULT = 50;
   public static final int FONT_FAMILY_ROMAN = 17;
   public static final int FONT_PITCH_FIXED = 30;
   public static final int FONT_CHARSET_DEFAULT = 15;
   public static final int ALIGN_LEFT = 0;
   public static final int ALIGN_CENTER = 1;
   public static final int ALIGN_RIGHT = 2;
   public static final int ALIGN_JUSTIFY = 3;
   public static final int VALIGN_TOP = 0;
   public static final int VALIGN_BOTTOM = 1;
   public static final int VERTICAL_NONE = 0;
   public static final int VERTICAL_SUPER = 1;
   public static final int VERTICAL_SUB = 2;
   public static final int WRAP_NONE = 0;
   public static final int WRAP_SQUARE = 1;
   public static final int WRAP_TIGHT = 2;
   public static final String[] TAG_NAMES;
   public static final int[][] TABLE_COLUMN_WIDTHS;
   public static final int FOUR_ALT = 4;
   public static final int TWO_ALT = 2;
   public static final int ONE = 1;
   public static final int TWO = 2;
   public static final int THREE = 3;
   public static final int FOUR = 4;
   public static final int FIVE = 5;
   public static final int SIX = 6;
   public static final int SEVEN = 7;
   public static final int EIGHT = 8;
   public static final int NINE = 9;
   public static final int TEN = 10;
   public static final int ELEVEN = 11;
   public static final int TWELVE = 12;
   public static final int THIRTEEN = 13;
   public static final int FOURTEEN = 14;
   public static final int FIFTEEN = 15;
   public static final int SIXTEEN = 16;
   public static final int SEVENTEEN = 17;
   public static final int EIGHTEEN = 18;
   public static final int NINETEEN = 19;
   public static final String INDEX_HTML_NAME = "index.html";
   public static final String BMP_EXT = ".bmp";
   public static final String GIF_EXT = ".gif";
   public static final String JPG_EXT = ".jpg";
   public static final String JPEG_EXT = ".jpeg";
   public static final String HTML_EXT = ".html";
   public static final String INF_EXT = ".inf";
   public static final String MID_EXT = ".mid";
   public static final String WAV_EXT = ".wav";
   public static final String WMF_EXT = ".wmf";
   public static final String EMF_EXT = ".emf";
   public static final String PNG_EXT = ".png";
   public static final String PICT_EXT = ".pict";
   public static final String PIT_EXT = ".pit";
   public static final String TIFF_EXT = ".tiff";
   public static final String TIF_EXT = ".tif";
   public static final String WRF_EXT = ".wrf";
   public static final String HTM_EXT = ".htm";
   public static final String DOC_EXT = ".doc";
   public static final String TXT_EXT = ".txt";
   public static final String RTF_EXT = ".rtf";
   public static final String XML_EXT = ".xml";
   public static final String XMX_EXT = ".xmx";
   public static final String HWP_EXT = ".hwp";
   public static final String DOT_EXT = ".dot";
   public static final String SVG_EXT = ".svg";
   public static final String PDF_EXT = ".pdf";
   public static final String BAK_EXT = ".bak";
   public static final String WBF_EXT = ".wbf";
   public static final String[] HTML_EXTENSIONS;
   public static final int COLOR_BLACK = 0;
   public static final int COLOR_OLIVE = 8421376;
   public static final int COLOR_GREEN_DARK = 32896;
   public static final int COLOR_BLUE = 16711680;
   public static final int COLOR_RED = 255;
   public static final int COLOR_NAVY = 8388608;
   public static final int COLOR_MAROON = 128;
   public static final int COLOR_GREEN = 65280;
   public static final int COLOR_MAGENTA = 16711935;
   public static final int COLOR_WHITE = 16777215;
   public static final int COLOR_GREEN_DEEP = 32768;
   public static final int COLOR_PURPLE = 8388736;
   public static final int COLOR_SILVER = 12632256;
   public static final int COLOR_CYAN = 16776960;
   public static final int COLOR_YELLOW = 65535;
   public static final int COLOR_GRAY = 8421504;
   public static final int COLOR_GRAY_DARK = 7368816;
   public static final int COLOR_SILVER_ALT = 12632256;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_TWO = 2;
   public static final int FLAG_FOUR = 4;
   public static final int FLAG_EIGHT = 8;
   public static final int FLAG_SIXTEEN = 16;
   public static final int FLAG_THIRTY_TWO = 32;
   public static final int FLAG_SIXTY_FOUR = 64;
   public static final int FLAG_ONE_TWENTY_EIGHT = 128;
   public static final int FLAG_TWO_FIFTY_SIX = 256;
   public static final int MODE_DEFAULT = 0;
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int MAX_ITERATIONS = 1000;
   public static final int MAX_BYTE_COUNT_A = 1572864;
   public static final String OPEN_PUNCTUATION_CHARS = "([\\{‘“〈《「『【〔＄（［｛￦";
   public static final String CLOSE_PUNCTUATION_CHARS = "!%),.:;?]}°’”′″℃〉》」』】〕！％），．：；？］｝￠";
   public static final boolean USE_LEGACY_FORMAT = false;
   public static final boolean SKIP_EMPTY_RUNS = false;
   public static final boolean ALLOW_NESTED_TABLES = false;
   public static final boolean FORCE_UNICODE = false;
   public static final boolean STRICT_PARSING = false;
   public static final boolean PRESERVE_WHITESPACE = true;
   public static final boolean ENABLE_COMPRESSION = false;
   public static final boolean AUTO_NUMBERING = true;
   public static final boolean KEEP_FIELD_CODES = true;
   public static final int MAX_RECURSION_DEPTH = 9;
   public static final int DEPTH_ZERO = 0;
   public static String[][] FILE_FILTERS;

   public static boolean isSupportedDocument(String fileName) {
      if (fileName != null && !fileName.toLowerCase().endsWith(".bak".toLowerCase())) {
         for(int i = 0; i < WriteOptions.fileExtensions.length; ++i) {
            if (WriteOptions.fileExtensions[i].equals(".rtf") && RtfFormatChecker.isRtfFile(fileName)) {
               return true;
            }

            if (WriteOptions.fileExtensions[i].equals(".doc") && DocFormatChecker.isDocFile(new XFile(fileName))) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   public static boolean isOpenableDocument(String fileName) {
      if (fileName.toLowerCase().endsWith(".bak".toLowerCase())) {
         return false;
      } else {
         for(int i = 0; i < WriteOptions.fileExtensions.length; ++i) {
            if (WriteOptions.fileExtensions[i].equals(".rtf") && RtfFormatChecker.isRtfFile(fileName)) {
               return true;
            }

            if (WriteOptions.fileExtensions[i].equals(".doc") && DocFormatChecker.isDocFile(new XFile(fileName))) {
               return true;
            }

            if (WriteOptions.fileExtensions[i].equals(".txt") && fileName.toLowerCase().endsWith(".txt")) {
               return true;
            }
         }

         return false;
      }
   }

   public static boolean isWritableExtension(String fileName) {
      if (fileName == null) {
         return false;
      } else {
         fileName = fileName.toLowerCase();
         return !fileName.endsWith(".dot") && !fileName.endsWith(".doc") && !fileName.endsWith(".rtf") && !fileName.endsWith(".xml") && !fileName.endsWith(".xmx") && !fileName.endsWith(".txt") ? false : true;
      }
   }

   public static int findFilterIndex(String fileName) {
      String extension = FileSystemUtil.getExtension(fileName);
      if (extension != null && extension.length() > 0) {
         for(int i = 2; i < FILE_FILTERS.length; ++i) {
            if (FILE_FILTERS[i][1].toLowerCase().indexOf(extension.toLowerCase()) >= 0) {
               return i;
            }
         }
      }

      return 1;
   }

   static {
      FILE_SEPARATOR_CHAR = File.separatorChar;
      ENCODING_TABLE = new String[][]{{"", "User Defined"}, {"ISO-8859-1", "US/Western European"}, {"ISO-8859-9", "Turkish (ISO-8859-9)"}, {"UTF-8", "Multilingual (UTF-8)"}, {"EUC-KR", "Korean (EUC-KR)"}, {"KSC5601", "Korean (KS_C_5601)"}, {"EUC-JP", "Japanese (EUC-JP)"}, {"Shift_JIS", "Japanese (ShiftJIS)"}, {"ISO-2022-JP", "Japanese (ISO-2022-JP)"}, {"Cp1253", "Greek"}, {"KOI8-R", "Cyrillic (KOI8)"}, {"ISO-8859-5", "Cyrillic (ISO8859-5)"}, {"Cp1251", "Cyrillic (Win1251)"}, {"EUC-TW", "Traditional Chinese (EUC)"}, {"Big5", "Traditional Chinese (Big5)"}, {"GB2312", "Simplified Chinese"}, {"ISO-8859-2", "Central European (ISO8859-2)"}, {"Cp1250", "Central European (Win1250)"}, {"Cp1257", "Baltic"}, {"Cp1254", "Turkish Windows (Win1254)"}};
      FONT_SIZE_TABLE = new int[]{8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
      NumberingLevel[] levels = new NumberingLevel[]{new NumberingLevel(1, "04090003", false, 23, String.valueOf('n'), 0, 1200, 1200, -400), new NumberingLevel(2, "04090005", false, 23, String.valueOf('u'), 0, 1600, 1600, -400), new NumberingLevel(3, "04090001", false, 23, String.valueOf('l'), 0, 2000, 2000, -400), new NumberingLevel(4, "04090003", false, 23, String.valueOf('n'), 0, 2400, 2400, -400), new NumberingLevel(5, "04090005", false, 23, String.valueOf('u'), 0, 2800, 2800, -400), new NumberingLevel(6, "04090001", false, 23, String.valueOf('l'), 0, 3200, 3200, -400), new NumberingLevel(7, "04090003", false, 23, String.valueOf('n'), 0, 3600, 3600, -400), new NumberingLevel(8, "04090005", false, 23, String.valueOf('u'), 0, 4000, 4000, -400)};
      LIST_TEMPLATES[0] = new ListDefinition();
      LIST_TEMPLATES[0].setListId("30AF605F");
      LIST_TEMPLATES[0].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[0].setTemplateCode("E24E6BFE");
      LIST_TEMPLATES[0].addLevel(new NumberingLevel(0, "04090001", false, 23, String.valueOf('l'), 0, 800, 800, -400));
      LIST_TEMPLATES[1] = new ListDefinition();
      LIST_TEMPLATES[1].setListId("227B1203");
      LIST_TEMPLATES[1].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[1].setTemplateCode("5448C282");
      LIST_TEMPLATES[1].addLevel(new NumberingLevel(0, "04090003", false, 23, String.valueOf('n'), 0, 800, 800, -400));
      LIST_TEMPLATES[2] = new ListDefinition();
      LIST_TEMPLATES[2].setListId("030743A1");
      LIST_TEMPLATES[2].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[2].setTemplateCode("7D2A3CB2");
      LIST_TEMPLATES[2].addLevel(new NumberingLevel(0, "04090005", false, 23, String.valueOf('u'), 0, 800, 800, -400));
      LIST_TEMPLATES[3] = new ListDefinition();
      LIST_TEMPLATES[3].setListId("37167349");
      LIST_TEMPLATES[3].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[3].setTemplateCode("EAAC7210");
      LIST_TEMPLATES[3].addLevel(new NumberingLevel(0, "04090009", false, 23, String.valueOf('ü'), 0, 800, 800, -400));
      LIST_TEMPLATES[4] = new ListDefinition();
      LIST_TEMPLATES[4].setListId("31FD6233");
      LIST_TEMPLATES[4].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[4].setTemplateCode("2C8EA372");
      LIST_TEMPLATES[4].addLevel(new NumberingLevel(0, "0409000B", false, 23, String.valueOf('Ø'), 0, 800, 800, -400));
      LIST_TEMPLATES[5] = new ListDefinition();
      LIST_TEMPLATES[5].setListId("49A32BFA");
      LIST_TEMPLATES[5].setPlanType("HybridMultilevel");
      LIST_TEMPLATES[5].setTemplateCode("86A02B8C");
      LIST_TEMPLATES[5].addLevel(new NumberingLevel(0, "0409000D", false, 23, String.valueOf('²'), 0, 800, 800, -400));

      for(int i = 0; i < 6; ++i) {
         for(int j = 0; j < levels.length; ++j) {
            LIST_TEMPLATES[i].addLevel(levels[j]);
            LIST_LEVEL_TEXTS[i] = LIST_TEMPLATES[i].getLevel(0).getLevelText();
         }
      }

      // the bullets above are codes of the Wingdings font: their labels are drawn in it
      NamedStyle bulletFont = new NamedStyle(null);
      ElementProperties.setFontFamily(bulletFont, SYMBOL_FONT_NAME);
      for(int i = 0; i < 6; ++i) {
         for(int j = 0; j < ListDefinition.LEVEL_COUNT; ++j) {
            LIST_TEMPLATES[i].getLevel(j).setRunStyle(bulletFont);
         }
      }

      OUTLINE_TEMPLATES = new ListDefinition[6];
      OUTLINE_LABELS = new String[6];
      OUTLINE_TEMPLATES[0] = new ListDefinition();
      OUTLINE_TEMPLATES[0].setListId("1C8965EE");
      OUTLINE_TEMPLATES[0].setPlanType("HybridMultilevel");
      OUTLINE_TEMPLATES[0].setTemplateCode("45346984");
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(0, 0, "%1.", 800, 800, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(1, 3, "%2.", 1600, 1600, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(2, 2, "%3.", 2400, 2400, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(3, 0, "%4.", 3200, 3200, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(4, 3, "%5.", 4000, 4000, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(5, 2, "%6.", 4800, 4800, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(6, 0, "%7.", 5600, 5600, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(7, 3, "%8.", 6400, 6400, -400));
      OUTLINE_TEMPLATES[0].addLevel(new NumberingLevel(8, 2, "%9.", 7200, 7200, -400));
      OUTLINE_LABELS[0] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[0], "%1.%2.%3.%4.%5.%6.%7.%8.%9.");
      OUTLINE_TEMPLATES[1] = new ListDefinition();
      OUTLINE_TEMPLATES[1].setListId("47956CF7");
      OUTLINE_TEMPLATES[1].setPlanType("Multilevel");
      OUTLINE_TEMPLATES[1].setTemplateCode("E39A333A");
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(0, 0, "%1.", 357, 360, -360));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(1, 0, "%1.%2.", 792, 792, -432));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(2, 0, "%1.%2.%3.", 1440, 1225, -504));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(3, 0, "%1.%2.%3.%4.", 1814, 1729, -648));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(4, 0, "%1.%2.%3.%4.%5.", 2520, 2232, -792));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(5, 0, "%1.%2.%3.%4.%5.%6.", 2880, 2736, -936));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(6, 0, "%1.%2.%3.%4.%5.%6.%7.", 3600, 3240, -1088));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", 3960, 3744, -1224));
      OUTLINE_TEMPLATES[1].addLevel(new NumberingLevel(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", 4680, 4330, -1448));
      OUTLINE_LABELS[1] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[1], "%1.%2.%3.%4.%5.%6.%7.%8.%9.");
      OUTLINE_TEMPLATES[2] = new ListDefinition();
      OUTLINE_TEMPLATES[2].setListId("3FFA2CC3");
      OUTLINE_TEMPLATES[2].setPlanType("Multilevel");
      OUTLINE_TEMPLATES[2].setTemplateCode("0409001F");
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(0, 0, "%1.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(1, 0, "%1.%2.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(2, 0, "%1.%2.%3.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(3, 0, "%1.%2.%3.%4.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(4, 0, "%1.%2.%3.%4.%5.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(5, 0, "%1.%2.%3.%4.%5.%6.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(6, 0, "%1.%2.%3.%4.%5.%6.%7.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", 800));
      OUTLINE_TEMPLATES[2].addLevel(new NumberingLevel(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", 800));
      OUTLINE_LABELS[2] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[2], "%1.%2.%3.%4.%5.%6.%7.%8.%9.");
      OUTLINE_TEMPLATES[3] = new ListDefinition();
      OUTLINE_TEMPLATES[3].setListId("1CCC767F");
      OUTLINE_TEMPLATES[3].setPlanType("Multilevel");
      OUTLINE_TEMPLATES[3].setTemplateCode("04090021");
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(0, 0, "%1", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(1, 0, "%1-%2", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(2, 0, "%1-%2-%3", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(3, 0, "%1-%2-%3-%4", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(4, 0, "%1-%2-%3-%4-%5", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(5, 0, "%1-%2-%3-%4-%5-%6", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(6, 0, "%1-%2-%3-%4-%5-%6-%7", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(7, 0, "%1-%2-%3-%4-%5-%6-%7-%8", 800));
      OUTLINE_TEMPLATES[3].addLevel(new NumberingLevel(8, 0, "%1-%2-%3-%4-%5-%6-%7-%8-%9", 800));
      OUTLINE_LABELS[3] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[3], "%1-%2-%3-%4-%5-%6-%7-%8-%9");
      OUTLINE_TEMPLATES[4] = new ListDefinition();
      OUTLINE_TEMPLATES[4].setListId("6C3E5344");
      OUTLINE_TEMPLATES[4].setPlanType("Multilevel");
      OUTLINE_TEMPLATES[4].setTemplateCode("04090023");
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(0, 0, "%1.", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(1, 3, "%2.", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(2, 4, "%3.", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(3, 255, "", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(4, 255, "", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(5, 255, "", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(6, 255, "", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(7, 255, "", 800));
      OUTLINE_TEMPLATES[4].addLevel(new NumberingLevel(8, 255, "", 800));
      OUTLINE_LABELS[4] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[4], "%1.%2.%3...");
      OUTLINE_TEMPLATES[5] = new ListDefinition();
      OUTLINE_TEMPLATES[5].setListId("6C3E5344");
      OUTLINE_TEMPLATES[5].setPlanType("Multilevel");
      OUTLINE_TEMPLATES[5].setTemplateCode("04090023");
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(0, 0, "%1.", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(1, 24, "%2.", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(2, 25, "%3.", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(3, 255, "", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(4, 255, "", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(5, 255, "", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(6, 255, "", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(7, 255, "", 800));
      OUTLINE_TEMPLATES[5].addLevel(new NumberingLevel(8, 255, "", 800));
      OUTLINE_LABELS[5] = ListUtils.formatLevelText(OUTLINE_TEMPLATES[5], "%1.%2.%3...");
      TAG_NAMES = new String[]{"<0>", "<hr>", "<br>", "<img>", "<table>", "<input>", "<select>", "<textarea>", "<script>", "tab", "LF", "<comment>", "<%s> extended tag", "", "<applet>", "<embed>", "<page break>", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "non breaking space", "</table>", "<embed>"};
      TABLE_COLUMN_WIDTHS = new int[][]{{5, 6, 8, 9, 12, 16, 24}, {6, 7, 9, 10, 13, 18, 27}, {7, 8, 10, 12, 15, 20, 30}, {7, 9, 11, 13, 16, 22, 33}, {8, 10, 12, 14, 18, 24, 36}, {9, 11, 14, 16, 21, 28, 42}, {11, 13, 16, 19, 24, 32, 48}, {12, 15, 18, 21, 27, 36, 54}, {14, 17, 20, 24, 30, 40, 60}, {15, 18, 22, 26, 33, 44, 66}, {16, 20, 24, 28, 36, 48, 72}, {18, 22, 26, 31, 39, 52, 78}, {19, 23, 28, 33, 42, 56, 84}, {25, 30, 36, 43, 51, 72, 108}, {33, 40, 48, 57, 72, 96, 144}, {50, 61, 72, 86, 108, 144, 216}};
      HTML_EXTENSIONS = new String[]{".htm", ".html"};
      FILE_FILTERS = WriteResources2.getTable("ID_OPEN_FILTER");
      boolean developerMode = Boolean.getBoolean("write.developerMode");

      // In developer mode the open filters also offer the .xmx format.
      for(int i = 0; i < FILE_FILTERS.length; ++i) {
         if (developerMode) {
            FILE_FILTERS[i][1] = FILE_FILTERS[i][1].replaceAll("@@DEBUG@@", ";xmx");
         } else {
            FILE_FILTERS[i][1] = FILE_FILTERS[i][1].replaceAll("@@DEBUG@@", "");
         }
      }

   }
}
