/*
 * Tests DateUtil.formatRelativeTime's bands and DateUtil.isBlank. The formatter runs in a fixed
 * zone, so results do not depend on the machine's default zone.
 */
package com.bt.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    /** UTC+8 or UTC-8, whichever is now between 04:00 and 20:00, so no band crosses midnight. */
    private static final ZoneId ZONE = LocalTime.now(ZoneOffset.ofHours(8)).getHour() >= 4
            && LocalTime.now(ZoneOffset.ofHours(8)).getHour() < 20 ? ZoneOffset.ofHours(8) : ZoneOffset.ofHours(-8);

    @Test
    public void relativeTimeBands() throws Exception {
        // Thirty seconds is expected to show as one minute, not zero.
        assertEquals("1分钟前", relative(ago(Duration.ofSeconds(30))));
        assertEquals("5分钟前", relative(ago(Duration.ofMinutes(5))));
        assertEquals("3小时前", relative(ago(Duration.ofHours(3))));
        assertEquals("3天前", relative(ago(Duration.ofDays(3))));
        String tenDays = LocalDate.now(ZONE).minusDays(10).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        // At ten days the output switches to a full date in yyyy年MM月dd日 form.
        assertEquals(tenDays, relative(ago(Duration.ofDays(10))));
        // Input not in yyyy-MM-dd HH:mm:ss form gives Unknown.
        assertEquals("Unknown", relative("2024/01/01"));
    }

    @Test
    public void daysAreCountedByLocalDate() throws Exception {
        LocalDate today = LocalDate.now(ZONE);
        // With now between 04:00 and 20:00, 00:30 yesterday is over 27 hours back yet is 昨天. 23:30
        // two days ago is under 45 hours back yet is 前天. So days are counted by calendar date, not
        // elapsed hours.
        assertEquals("昨天", relative(today.minusDays(1) + " 00:30:00"));
        assertEquals("前天", relative(today.minusDays(2) + " 23:30:00"));
    }

    @Test
    public void blankIsOnlySpacesTabsAndLineBreaks() {
        assertTrue(DateUtil.isBlank(null));
        assertTrue(DateUtil.isBlank(""));
        // Spaces, tabs and line breaks alone count as blank, but any other character does not.
        assertTrue(DateUtil.isBlank(" \t\r\n"));
        assertFalse(DateUtil.isBlank(" x "));
    }

    private static String ago(Duration duration) {
        // Builds "now minus duration" in ZONE, in the form formatRelativeTime parses.
        return LocalDateTime.now(ZONE).minus(duration).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** In ZONE on a fresh thread: DateUtil's per-thread formatters take the default zone when made. */
    private static String relative(String time) throws Exception {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(ZONE));
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(() -> DateUtil.formatRelativeTime(time)).get();
        } finally {
            thread.shutdown();
            // Restores the default zone so later tests are unaffected.
            TimeZone.setDefault(saved);
        }
    }
}
