/*
 * Turns the locale's list of date and time format patterns into sample texts that show the moment
 * this object was created. The constructor records the calendar fields, loads the locale's names
 * and patterns, and builds the texts. After loadLocale or loadFormatList the texts stay as they
 * were until buildFormats runs again. buildFormats runs each pattern through a fixed series of
 * replaceToken calls and then through expand, and these two share the replaced list as a table
 * from marker characters to texts.
 */
package com.tf.write.ui.dlg;

import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import com.tf.xcom.ccformat.format.LocaleCodes;

public class DateFormatSource {
    /**
     * Positions in fields of each calendar value.
     */
    private static final int YEAR = 0,
    MONTH = 1,
    DAY = 2,
    WEEKDAY = 3,
    HOUR = 4,
    MINUTE = 5,
    SECOND = 6,
    AM_PM = 7;
    
    ResourceBundle bundle;
    
    String[] formatList, monthNames, monthAbbreviations, shortestMonthNames, 
            dayNames, dayAbbreviations, amPmMarkers, apMarkers;
    
    Object[][] localeNames;
    String[] formattedFormats;
    Calendar calendar;
    /**
     * Filled once in the constructor, so every build shows the same moment. MONTH is stored
     * 1-based (Calendar's 0-based month plus one), and HOUR is Calendar.HOUR, from 0 to 11, with
     * AM_PM telling which half of the day it is.
     */
    int[] fields;
    private final InsertDateTimeDialog settings;
    /** The texts replaceToken put in for the format being built, standing in it as MARK + index. */
    private final java.util.List replaced = new java.util.ArrayList();
    /**
     * First of the private-use characters that replaceToken writes; the n-th call for a pattern
     * uses MARK plus n.
     */
    private static final char MARK = '\uE000';
    
    public DateFormatSource(InsertDateTimeDialog settings) {
        this.settings = settings;
        
        calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        fields = new int[] {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK),
                calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND), calendar.get(Calendar.AM_PM)};
        
        loadLocale(Locale.getDefault());
        buildFormats();
    }
    
    public void loadLocale(Locale locale) {
        bundle = ResourceBundle.getBundle(
                "com.tf.xcom.format.locale.LocaleElements", locale);
        
        // Patterns always come from list 0 here; loadFormatList picks another list from the same
        // bundle.
        formatList = bundle.getStringArray("WriteFormatList0");
        monthNames = bundle.getStringArray("MonthNames");
        monthAbbreviations = bundle.getStringArray("MonthAbbreviations");
        shortestMonthNames = bundle.getStringArray("ShortestMonthNames");
        dayNames = bundle.getStringArray("DayNames");
        dayAbbreviations = bundle.getStringArray("DayAbbreviations");
        amPmMarkers = bundle.getStringArray("AmPmMarkers");
        apMarkers = bundle.getStringArray("APMarkers");
    }
    
    public void buildFormats() {
        formattedFormats = new String[formatList.length];
        
        for (int i = 0; i < formattedFormats.length; i++) {
            String mutableFormat = formatList[i];
            // Cleared for each pattern, so marker numbering restarts and the 25 calls for one
            // pattern use MARK through MARK plus 24.
            replaced.clear();
            
            // Longer tokens come before their prefixes (yyyy before yy, MMMM before M), so a short
            // token never splits a long one; the field-code prefixes here turn into empty text.
            mutableFormat = replaceToken(mutableFormat, "TIME \\@", "");
            mutableFormat = replaceToken(mutableFormat, "DATE \\@", "");
            mutableFormat = replaceToken(mutableFormat, "am/pm", amPmMarkers[fields[AM_PM]]);
            mutableFormat = replaceToken(mutableFormat, "AMPM", amPmMarkers[fields[AM_PM]]);
            
            // replace dates and times
            mutableFormat = replaceToken(mutableFormat, "yyyy", String.valueOf(fields[YEAR]));
            // Drops the first two characters of the year text, so a four-digit year gives its last
            // two digits.
            mutableFormat = replaceToken(mutableFormat, "yy", String.valueOf(fields[YEAR]).substring(2));
            mutableFormat = replaceToken(mutableFormat, "MMMM", monthNames[fields[MONTH] - 1]); // -1 is needed!
            mutableFormat = replaceToken(mutableFormat, "MMM", monthAbbreviations[fields[MONTH] - 1]);
            mutableFormat = replaceToken(mutableFormat, "MM", (fields[MONTH] >= 10) ? String.valueOf(fields[MONTH]) : "0" + String.valueOf(fields[MONTH]));
            mutableFormat = replaceToken(mutableFormat, "M", String.valueOf(fields[MONTH]));
            // DAY_OF_WEEK counts from 1, so one is taken off to index the day-name arrays.
            mutableFormat = replaceToken(mutableFormat, "dddd", dayNames[fields[WEEKDAY] - 1]);
            mutableFormat = replaceToken(mutableFormat, "ddd", dayAbbreviations[fields[WEEKDAY] - 1]);
            // aaa is also treated as the abbreviated day name
            mutableFormat = replaceToken(mutableFormat, "aaa", dayAbbreviations[fields[WEEKDAY] - 1]);            
            mutableFormat = replaceToken(mutableFormat, "dd", (fields[DAY] >= 10) ? String.valueOf(fields[DAY]) : "0" + String.valueOf(fields[DAY]));
            mutableFormat = replaceToken(mutableFormat, "d", String.valueOf(fields[DAY]));
            // HH gives the 24-hour hour: 3 in the afternoon is HOUR 3 with PM, giving 15, and half
            // past noon is HOUR 0 with PM, giving 12; morning hours are padded to two digits.
            mutableFormat = replaceToken(mutableFormat, "HH", (fields[AM_PM] == Calendar.AM) ? (fields[HOUR] >= 10) ? String.valueOf(fields[HOUR]) : "0" + String.valueOf(fields[HOUR]) : String.valueOf(fields[HOUR] + 12));
            mutableFormat = replaceToken(mutableFormat, "H", (fields[AM_PM] == Calendar.AM) ? String.valueOf(fields[HOUR]) : String.valueOf(fields[HOUR] + 12));
            mutableFormat = replaceToken(mutableFormat, "hh", (fields[HOUR] >= 10) ? String.valueOf(fields[HOUR]) : "0" + String.valueOf(fields[HOUR]));
            mutableFormat = replaceToken(mutableFormat, "h", (fields[HOUR] >= 10) ? String.valueOf(fields[HOUR]) : String.valueOf(fields[HOUR]));
            mutableFormat = replaceToken(mutableFormat, "mm", (fields[MINUTE] >= 10) ? String.valueOf(fields[MINUTE]) : "0" + String.valueOf(fields[MINUTE]));
            mutableFormat = replaceToken(mutableFormat, "m", String.valueOf(fields[MINUTE]));
            mutableFormat = replaceToken(mutableFormat, "ss", (fields[SECOND] >= 10) ? String.valueOf(fields[SECOND]) : "0" + String.valueOf(fields[SECOND]));
            mutableFormat = replaceToken(mutableFormat, "s", String.valueOf(fields[SECOND]));
            mutableFormat = replaceToken(mutableFormat, "S", String.valueOf(fields[SECOND])); // S is treated as seconds too
            mutableFormat = replaceToken(mutableFormat, "gg", getEraName());
            
            formattedFormats[i] = expand(mutableFormat);
        }
    }
    
    public String[] getFormats() {
        return formattedFormats;
    }
    
    public String getFormat(int index) {
        return formattedFormats[index];
    }
    
    public String getFormatPattern(int index) {
        return formatList[index];
    }

    /** The code of a DATE field showing the date in the format. */
    public String getFieldCode(int index) {
        // For the pattern yyyy the code reads DATE \@ "yyyy", with the quotes included.
        return "DATE \\@ \"" + getFormatPattern(index) + "\"";
    }

    public String getDisplayText(int index) {
        return getFormat(index);
    }
    
    public void loadFormatList(int index) {
        // Replaces only the patterns; formattedFormats keeps the old texts until buildFormats is
        // called.
        formatList = bundle.getStringArray("WriteFormatList" + String.valueOf(index));
    }
    
    /**
     * Replaces every occurrence of replace with with; an empty replace string would never advance
     * past index 0 unless with is non-empty. with stands in the string as one private-use
     * character until expand, so the tokens replaced after it do not take letters of it (the "M"
     * and "d" of "December").
     */
    private String replaceToken(String oldString, String replace, String with) {
        String newString = oldString;
        // Added even when replace does not occur, so the marker number equals how many calls came
        // before it for this pattern.
        replaced.add(with);
        with = String.valueOf((char) (MARK + replaced.size() - 1));
        
        int i = newString.indexOf(replace);
        
        // continue searching after the inserted text so that a replacement
        // containing the token does not cause an infinite loop
        while (i != -1) {
            newString = newString.substring(0, i) + with + newString.substring(i + replace.length());
            i = newString.indexOf(replace, i + with.length());
        }
        
        return newString;
    }
    
    /** format with each character replaceToken put in for a text given that text. */
    private String expand(String format) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < format.length(); i++) {
            // Characters below MARK give a negative k, and characters past the last marker give a
            // k at or above the size, so both are copied unchanged.
            int k = format.charAt(i) - MARK;
            text.append(k >= 0 && k < replaced.size() ? (String) replaced.get(k) : String.valueOf(format.charAt(i)));
        }
        return text.toString();
    }

    private String getEraName() {
        // Rebuilt on each call; each row pairs a locale code with an era text.
        localeNames = eraTable();
        
        for (int i = 0; i < localeNames.length; i++) {
            if (localeNames[i][0].equals(getLocaleKey(settings.locale)))
                return (String)localeNames[i][1];
        }
        
        // Locales without a row get no era text, so gg drops out of the result.
        return "";
    }
    
    private Object[][] eraTable() {
        Object[][] table = {
            {"KO", "\uB2E8\uAE30"}, // 단기
            {"JA", "\u5E73\u6210"}};// 平成
        return table;
    }

    private String getLocaleKey(Locale locale) {
        return LocaleCodes.getLocaleCode(locale);
    }
}
