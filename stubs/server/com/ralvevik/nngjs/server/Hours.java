/*
 * Stand-in for the app's JSJ servers (test code only): the trading hours the quotes follow. A JSJ
 * session runs Monday to Friday from 08:00 to 04:00 the next morning, Beijing time; the Nan market's
 * from 09:00 to 06:00, the session the app's Nan charts are drawn for. Outside the sessions prices
 * stand still.
 */
package com.ralvevik.nngjs.server;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class Hours {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final Hours JSJ = new Hours(8, 20);
    static final Hours NAN = new Hours(9, 21);
    /** The JSJ session's hours as 10121 gives them. */
    static final String OPEN = "08:00:00";
    static final String CLOSE = "04:00:00";

    private final int openHour;
    private final long length;

    private Hours(int openHour, int hours) {
        this.openHour = openHour;
        this.length = hours * 3600L;
    }

    static boolean isTradingDay(LocalDate d) {
        return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    long open(LocalDate d) {
        return d.atTime(openHour, 0).atZone(ZONE).toEpochSecond();
    }

    long close(LocalDate d) {
        return open(d) + length;
    }

    /** The trading day whose session holds t, or else the last one that opened before t. */
    LocalDate sessionDay(long t) {
        LocalDate d = Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate();
        while (!isTradingDay(d) || open(d) > t) {
            d = d.minusDays(1);
        }
        return d;
    }

    static LocalDate previous(LocalDate d) {
        do {
            d = d.minusDays(1);
        } while (!isTradingDay(d));
        return d;
    }

    boolean inSession(long t) {
        return t < close(sessionDay(t));
    }

    /** t itself while trading, else the close of the session before it: where prices stand. */
    long tradable(long t) {
        return Math.min(t, close(sessionDay(t)));
    }

    static String format(long t, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(t).atZone(ZONE));
    }
}
