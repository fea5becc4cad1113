/*
 * Checks Utils with worked numbers. removeRestTime is run against a schedule whose 09:00–12:00
 * work segment is ignored and whose 12:00–13:00 rest is subtracted. getItemduration is run for
 * minute and hour conversions with rounding up to a step.
 */
package com.engine.common.util;

import com.engine.attendance.enums.AccountingUnitEnum;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UtilsTest {
    private final List<Map<String, Object>> lunch = Lists.newArrayList(
            ImmutableMap.of("bdlx", "0", "kssj", "09:00", "jssj", "12:00"),
            ImmutableMap.of("bdlx", "1", "kssj", "12:00", "jssj", "13:00"));

    @Test
    void restTimeOverlapIsTakenOff() {
        assertEquals(25, Utils.removeRestTime("2026-12-17 09:00", "2026-12-17 09:25:40", lunch, "2026-12-17"));
        assertEquals(50, Utils.removeRestTime("2026-12-17 11:30", "2026-12-17 13:20", lunch, "2026-12-17"));
        // 12:10–13:20 is 70 minutes, less the 50-minute overlap 12:10–13:00, giving 20.
        assertEquals(20, Utils.removeRestTime("2026-12-17 12:10", "2026-12-17 13:20", lunch, "2026-12-17"));
        // A reversed span overlaps no rest and stays negative.
        assertEquals(-5, Utils.removeRestTime("2026-12-17 09:00", "2026-12-17 08:55", lunch, "2026-12-17"));
    }

    @Test
    void durationIsConvertedAndRoundedUpToTheStep() {
        // 15 minutes is 1.5 steps of 10, which rounds up to 2 steps, giving 20.
        assertEquals(20.0, Utils.getItemduration(10, AccountingUnitEnum.MINUTES.getKey(), 15, AccountingUnitEnum.MINUTES));
        // 25 minutes is 0.42 h, or 0.83 steps of 0.5, which rounds up to 1 step, giving 0.5.
        assertEquals(0.5, Utils.getItemduration(0.5, AccountingUnitEnum.HOURS.getKey(), 25, AccountingUnitEnum.MINUTES));
        // 1.5 hours becomes 90 minutes, which is already a whole step.
        assertEquals(90.0, Utils.getItemduration(1, AccountingUnitEnum.MINUTES.getKey(), 1.5, AccountingUnitEnum.HOURS));
    }
}
