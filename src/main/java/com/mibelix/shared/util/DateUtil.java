/*
 * Converts between Date and text. Formatting uses one fixed ISO-like pattern with a numeric zone
 * offset. Parsing accepts epoch milliseconds or any pattern in a list of Joda-Time patterns, and
 * reports failure as a Gson JsonParseException.
 */
package com.mibelix.shared.util;

import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtil {

    /**
     * Patterns are tried in array order and the first one that parses the whole input wins, so
     * inserting a pattern earlier can change how an ambiguous string is read.
     */
    private static String[] mtvnDateFormats = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd HH:mm:ss",
            "MM/dd/yyyy",
            "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy HH:mm",
            "M/d/yyyy hh:mm:ss a",
            "yyyy-MM-dd HH:mm:ss.0",
            "yyyy-MM-dd",
            "EEE MMM d kk:mm:ss z yyyy"
    };

    /**
     * Null in, null out. A new SimpleDateFormat per call avoids sharing that non-thread-safe
     * class, and the offset comes from the JVM default time zone.
     */
    public static String formatDate(Date date) {
        String formattedDateString = null;
        if (date != null) {
            formattedDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .format(date);
        }
        return formattedDateString;
    }

    public static Date format(String strDate) {
        if (strDate == null) {
            return null;
        }

        try {
            // A digit-only string such as 1000 is taken as milliseconds since the epoch; anything
            // Long.parseLong rejects falls through to the patterns.
            return new Date(Long.parseLong(strDate));
        } catch (Exception ignored) {
            // not epoch millis, fall back to the known patterns
        }

        for (String format : mtvnDateFormats) {
            DateTimeFormatter formatter = DateTimeFormat.forPattern(format);
            try {
                DateTime dateTime = formatter.parseDateTime(strDate);
                return dateTime.toDate();
            } catch (IllegalArgumentException e) {
                // try the next pattern
            }
        }
        // The error message lists every supported pattern, separated by spaces, so callers can see
        // which input is accepted.
        StringBuilder supported = new StringBuilder();
        for (String format : mtvnDateFormats) {
            supported.append(format).append(" ");
        }
        throw new JsonParseException("Unparseable date: \"" + strDate + "\". " +
                "Supported formats: " + supported.toString());
    }
}
