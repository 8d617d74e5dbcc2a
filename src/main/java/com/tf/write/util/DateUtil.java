package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * 'HH' is the hour in 0..23, so midnight is written as 00. 'Z' is a literal letter, not a
     * zone pattern.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH':'mm':'ss'Z'";

    /**
     * SimpleDateFormat is not thread-safe, and this one instance is shared by every caller.
     */
    private static final SimpleDateFormat ISO_FORMAT;

    static {
        ISO_FORMAT = new SimpleDateFormat(DATE_PATTERN);
    }

    public static Date parseIso(String sDate) throws ParseException {
        Date d = ISO_FORMAT.parse(sDate);
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(d);
        // The format parses in the local zone. Subtracting getTimezoneOffset (minutes west of UTC)
        // shifts the result so the text reads as UTC. For example, at UTC+9 the offset is -540, so
        // 540 minutes are added.
        gCal.add(Calendar.MINUTE, -(d.getTimezoneOffset()));
        return gCal.getTime();
    }

    public static String formatIso(Date d) {
        String sDate = null;
        Calendar cal = new GregorianCalendar();
        cal.setTime(d);
        // This is the inverse of parseIso: the local time is shifted to UTC before formatting.
        cal.add(Calendar.MINUTE, d.getTimezoneOffset());
        sDate = ISO_FORMAT.format(cal.getTime());
        return sDate;
    }

    /**
     * format the given date, using the view date format (as found in the resources for the property IDMS_DP_TIME_FORMAT).
     * @return String
     */
    public static String formatLocalized(Date d) {
        if (d == null) {
            return "";
        }

        String datePattern = WriteResources2.getString("IDMS_DP_TIME_FORMAT");
        return new SimpleDateFormat(datePattern).format(d);
    }

    public static String formatDate(Date d) {
        return formatLocalized(d);
    }
}
