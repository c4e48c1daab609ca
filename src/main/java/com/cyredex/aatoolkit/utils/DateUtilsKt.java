package com.cyredex.aatoolkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtilsKt {

    public static final Date now() {
        return Calendar.getInstance().getTime();
    }

    /**
     * A new formatter per call means SimpleDateFormat's mutable state is never shared between
     * threads. An invalid pattern throws IllegalArgumentException.
     */
    public static final String formatDate(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    // uses the default locale when the locale's bit (4) of the mask is set
    public static String formatDate$default(Date date, String pattern, Locale locale, int mask, Object marker) {
        // For example, mask 4 or 6 replaces the locale, while mask 0 keeps the one passed. Other
        // bits and the marker are ignored.
        if ((mask & 4) != 0) {
            locale = Locale.getDefault();
        }
        return formatDate(date, pattern, locale);
    }
}
