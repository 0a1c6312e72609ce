/*
 * Pins the date parser, the relative-time formatter and the ease-out curve with fixed inputs, so
 * results never depend on the clock.
 */
package com.mivorio.dev343309.app401008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class TimeFormatterTest {

    private static final long MINUTE = 60000L;

    @Test
    public void parsesFeedDatesAndRejectsOthers() {
        long expected = 1749528000000L; // 2025-06-10 04:00:00 UTC
        assertEquals(expected, TimeFormatter.parseDate("Tue, 10 Jun 2025 04:00:00 GMT").getTime());
        // The same instant written with an offset must parse to the same millisecond, so offsets
        // are applied, not dropped.
        assertEquals(expected, TimeFormatter.parseDate("Tue, 10 Jun 2025 06:00:00 +0200").getTime());
        assertEquals(expected, TimeFormatter.parseDate("2025-06-10T04:00:00Z").getTime());
        assertEquals(expected, TimeFormatter.parseDate("2025-06-10T05:00:00+01:00").getTime());
        assertNull(TimeFormatter.parseDate("yesterday"));
        // Text after a valid date must fail the whole parse.
        assertNull(TimeFormatter.parseDate("Tue, 10 Jun 2025 04:00:00 GMT trailing"));
    }

    @Test
    public void formatsTimeRelativeToNow() {
        Date now = new Date(1749528000000L);
        assertEquals("just now", TimeFormatter.formatRelative(new Date(now.getTime() - 30000L), now));
        // A time five minutes ahead of now still reads as just now.
        assertEquals("just now", TimeFormatter.formatRelative(new Date(now.getTime() + 5 * MINUTE), now));
        assertEquals("1 minute ago", TimeFormatter.formatRelative(new Date(now.getTime() - MINUTE), now));
        assertEquals("59 minutes ago", TimeFormatter.formatRelative(new Date(now.getTime() - 59 * MINUTE), now));
        // 150 minutes is two and a half hours and must show as 2 hours, so hours are cut down, not
        // rounded.
        assertEquals("2 hours ago", TimeFormatter.formatRelative(new Date(now.getTime() - 150 * MINUTE), now));
        assertEquals("6 days ago", TimeFormatter.formatRelative(new Date(now.getTime() - 6 * 1440 * MINUTE), now));
        // Six days still reads as relative; seven days switches to an absolute date.
        assertEquals("Jun 3, 2025", TimeFormatter.formatRelative(new Date(now.getTime() - 7 * 1440 * MINUTE), now));
    }

    @Test
    public void easeOutCubicRisesFastThenSettlesOnStart() {
        assertEquals(0.0F, Easing.easeOutCubic(0F, 10F, 10F), 1e-6F);
        // Halfway, 10 × ((0.5 − 1)³ + 1) = 8.75, well past the linear 5.
        assertEquals(8.75F, Easing.easeOutCubic(5F, 10F, 10F), 1e-6F);
        assertEquals(10.0F, Easing.easeOutCubic(10F, 10F, 10F), 1e-6F);
    }
}
