/*
 * Checks AbnormalAttendanceServiceImpl.beLate and leaveEarly on one fixed day whose only schedule
 * segment is a 12:00–13:00 rest. Helpers build a params map from a segment type, a class point and
 * a sign time. Each test asserts which item, duration and minutes the returned records carry,
 * where an empty list means nothing was recorded. Late cases clock in after 09:00, and early cases
 * clock out before 18:00.
 */
package com.engine.attendance.attendanceanalysis.service.impl;

import com.engine.attendance.enums.AttendanceItemTypeEnum;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AbnormalAttendanceServiceImplTest {
    private final AbnormalAttendanceServiceImpl service = new AbnormalAttendanceServiceImpl();
    /**
     * Late item that applies to workfor "0" and "2". It counts in minutes with a 1-minute step,
     * and kczgsc "0" leaves the minimum-charge rule off.
     */
    private final Map<String, Object> lateItem = item("late", "1", "0,2", "hsdw", "1", "hsl", "1", "kczgsc", "0");
    /**
     * Early item that applies to workfor "0" and "1". It counts in hours, rounded up to 0.5-hour
     * steps.
     */
    private final Map<String, Object> earlyItem = item("early", "2", "0,1", "hsdw", "2", "hsl", "0.5", "kczgsc", "0");

    /**
     * The trailing fields are key/value pairs, and an odd count throws
     * ArrayIndexOutOfBoundsException at fields[i + 1]. The ImmutableMap is copied into a HashMap
     * so those puts are allowed.
     */
    private static Map<String, Object> item(String key, String xmlx, String zysd, String... fields) {
        Map<String, Object> item = Maps.newHashMap(ImmutableMap.of("key", key, "xmlx", xmlx, "zysd", zysd));
        for (int i = 0; i < fields.length; i += 2) {
            item.put(fields[i], fields[i + 1]);
        }
        return item;
    }

    private static Map<String, Object> params(String bdlx, String point, String signtime, Map<String, Object>... items) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("analysisDate", "2026-12-17");
        params.put("point", "2026-12-17 " + point);
        params.put("classInfo", ImmutableMap.of("bdlx", bdlx, "rqlx", "0"));
        params.put("clcokInTimeData", ImmutableMap.of("signdate", "2026-12-17", "signtime", signtime));
        // A single rest segment, so only spans crossing 12:00–13:00 lose minutes.
        params.put("scheduleResult", Lists.newArrayList(ImmutableMap.of("bdlx", "1", "kssj", "12:00", "jssj", "13:00")));
        params.put("attendanceItems", Lists.newArrayList(items));
        return params;
    }

    /** Clocked in the given minutes after 09:00. */
    private List<Map<String, Object>> late(String bdlx, int minutes, Map<String, Object>... items) {
        // LocalTime prints HH:mm when the seconds are zero, so appending ":00" gives HH:mm:ss; 25
        // minutes gives "09:25:00".
        return service.beLate(params(bdlx, "09:00", LocalTime.of(9, 0).plusMinutes(minutes) + ":00", items));
    }

    /** Clocked out the given minutes before 18:00. */
    private List<Map<String, Object>> early(String bdlx, int minutes, Map<String, Object>... items) {
        // For example, 30 minutes gives a sign time of "17:30:00".
        return service.leaveEarly(params(bdlx, "18:00", LocalTime.of(18, 0).minusMinutes(minutes) + ":00", items));
    }

    /**
     * Requires exactly one record and compares six keys in order by equals. Types must match, so
     * Integer 25 does not equal Double 25.0.
     */
    private static void assertRecord(List<Map<String, Object>> result, Object... expected) {
        assertEquals(1, result.size());
        String[] keys = {"item", "itemduration", "betweenMinutes", "itemType", "classStartTime", "classEndTime"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(expected[i], result.get(0).get(keys[i]), keys[i]);
        }
    }

    @Test
    void beLateOnWorkTime() {
        // 09:00 to 09:25:40 is 25 minutes once seconds are dropped, which gives 25.0 in minutes at
        // step 1. earlyItem is ignored because its xmlx is the early code. The end time keeps the
        // sign time's seconds.
        assertRecord(service.beLate(params("0", "09:00", "09:25:40", lateItem, earlyItem)),
                "late", 25.0, 25, AttendanceItemTypeEnum.LATE, "2026-12-17 09:00", "2026-12-17 09:25:40");
    }

    @Test
    void leaveEarlyOnWorkTime() {
        // For leaving early the sign time is the start and the point the end. 11:30:10 to 13:20 is
        // 110 minutes, less 60 of rest, giving 50. That is 0.83 h, rounded up to the 0.5 step,
        // giving 1.0.
        assertRecord(service.leaveEarly(params("0", "13:20", "11:30:10", lateItem, earlyItem)),
                "early", 1.0, 50, AttendanceItemTypeEnum.LEAVE_EARLY, "2026-12-17 11:30:10", "2026-12-17 13:20");
    }

    @Test
    void minimumDeductionChargesAtLeastQbkcscThenCckcbcSteps() {
        // kczgsc "1" turns the minimum-charge rule on, with a first charge of qbkcsc 10 minutes
        // and further steps of cckcbc 10.
        Map<String, Object> minimum = item("late", "1", "0", "hsdw", "1", "hsl", "1", "kczgsc", "1", "qbkcsc", "10", "cckcbc", "10");
        // Both 3 and 10 minutes late are charged the 10-minute minimum.
        assertEquals(10, late("0", 3, minimum).get(0).get("betweenMinutes"));
        assertEquals(10, late("0", 10, minimum).get(0).get("betweenMinutes"));
        // 25 minutes is charged 10 plus two 10-minute steps for the remaining 15, giving 30.
        // itemduration then follows the charged 30, not the raw 25.
        assertEquals(30, late("0", 25, minimum).get(0).get("betweenMinutes"));
        assertEquals(30.0, late("0", 25, minimum).get(0).get("itemduration"));
    }

    @Test
    void absenteeismItemWhenNoLateItemAppliesToTheWorkfor() {
        // The late item below applies only to workfor "2", so on a work segment the absenteeism
        // item is expected instead. Without it, nothing is recorded.
        Map<String, Object> absenteeism = item("absent", "3", "0", "hsdw", "2", "hsl", "1", "kczgsc", "0");
        Map<String, Object> overtimeOnlyLate = item("late", "1", "2", "hsdw", "1", "hsl", "1", "kczgsc", "0");
        assertEquals("absent", late("0", 25, overtimeOnlyLate, absenteeism).get(0).get("item"));
        assertTrue(late("0", 25, overtimeOnlyLate).isEmpty());
    }

    @Test
    void overtimeSegmentRecordsOnlyAboveItsThreshold() {
        // Item applying to workfor "2", with a 10-minute threshold jbwdhlfzs. On a bdlx "3"
        // segment, 10 minutes late is not recorded but 11 is.
        Map<String, Object> extended = item("overtime", "6", "2", "jbwdhlfzs", "10");
        assertTrue(late("3", 10, lateItem, extended).isEmpty());
        assertEquals("late", late("3", 11, lateItem, extended).get(0).get("item"));
        // With an empty threshold, even 30 minutes late records nothing.
        assertTrue(late("3", 30, lateItem, item("overtime", "6", "2", "jbwdhlfzs", "")).isEmpty());
        // The early-overtime workfor is "1": the late item (zysd 0,2) doesn't apply to it.
        assertTrue(late("2", 30, lateItem, item("overtime", "6", "1", "jbwdhlfzs", "10")).isEmpty());

        // Item applying to workfor "1", with a 10-minute threshold jbzzhlfzs. On a bdlx "2"
        // segment, leaving 10 minutes early is not recorded but 11 is.
        Map<String, Object> early = item("overtime", "6", "1", "jbzzhlfzs", "10");
        assertTrue(early("2", 10, earlyItem, early).isEmpty());
        assertEquals(AttendanceItemTypeEnum.LEAVE_EARLY, early("2", 11, earlyItem, early).get(0).get("itemType"));
    }

    @Test
    void leaveAndEvectionSegmentsRecordOnlyAboveTheirThreshold() {
        // The leave item has thresholds of 5 minutes and the business-trip item thresholds of 15.
        // A lateness equal to the threshold is not recorded.
        Map<String, Object> vacation = item("vacation", "4", "0", "thfghlfzs", "5", "tqlghlfzs", "5");
        Map<String, Object> beAway = item("beAway", "5", "0", "thfghlfzs", "15", "tqlghlfzs", "15");
        assertTrue(late("5", 5, lateItem, vacation).isEmpty());
        // Once past the threshold, the whole 6 minutes is recorded, not just the excess over 5.
        assertEquals(6, late("5", 6, lateItem, vacation).get(0).get("betweenMinutes"));
        assertTrue(late("6", 15, lateItem, beAway).isEmpty());
        assertEquals("late", late("6", 16, lateItem, beAway).get(0).get("item"));

        assertTrue(early("5", 5, earlyItem, vacation).isEmpty());
        assertEquals("early", early("5", 6, earlyItem, vacation).get(0).get("item"));
        assertTrue(early("6", 15, earlyItem, beAway).isEmpty());
        // 16 minutes is 0.27 h, which rounds up to the 0.5 step.
        assertEquals(0.5, early("6", 16, earlyItem, beAway).get(0).get("itemduration"));
    }

    @Test
    void unknownSegmentTypeRecordsNothing() {
        // "9" is not a ClassSegmentTypeEnum code, so both calls are expected to return an empty
        // list.
        assertTrue(late("9", 30, lateItem, earlyItem).isEmpty());
        assertTrue(early("9", 30, lateItem, earlyItem).isEmpty());
    }
}
