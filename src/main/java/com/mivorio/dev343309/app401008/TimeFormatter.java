package com.mivorio.dev343309.app401008;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads a feed's dates (RSS's RFC 822 form, or ISO 8601) and says how long ago they were.
 */
final class TimeFormatter {

    private static final String[] PATTERNS = {
        "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"
    };
    private static final long MINUTE = 60000L;

    /**
     * The date the text names, or null where no pattern reads all of it.
     */
    static Date parseDate(String text) {
        // ISO 8601 writes UTC as "Z" and offsets as "+01:00"; the patterns read "+0000" and "+0100".
        String s = text.trim().replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // The first pattern that reads the whole string wins. A partial read is rejected by the
        // index check, for example "yyyy-MM-dd" against "2025-06-12T04:00:00+0000".
        for (String pattern : PATTERNS) {
            ParsePosition position = new ParsePosition(0);
            // Locale.US lets names such as "Mon" and "Jun" parse in any device language.
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(s, position);
            if (date != null && position.getIndex() == s.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * "just now" under a minute (and for a date after now), then minutes, hours and days ago; a
     * week or more gives the date itself.
     */
    static String formatRelative(Date date, Date now) {
        // Integer division rounds down, so 119 seconds is 1 minute. A future date gives a negative
        // count, which reads "just now".
        long minutes = (now.getTime() - date.getTime()) / MINUTE;
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return ago(minutes, "minute");
        } else if (minutes < 24 * 60) {
            return ago(minutes / 60, "hour");
        } else if (minutes < 7 * 24 * 60) {
            // For example, 3000 minutes gives 2 days.
            return ago(minutes / (24 * 60), "day");
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(date);
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
