/*
 * Attendance arithmetic shared by the calculations. removeRestTime turns two timestamps into whole
 * minutes less any overlap with the day's rest segments. getItemduration turns a duration into an
 * item's unit and rounds it up to a multiple of the item's step. Both timestamps and rest bounds
 * go through toMinute, so seconds never count.
 */
package com.engine.common.util;

import com.engine.attendance.enums.AccountingUnitEnum;
import com.engine.attendance.enums.ClassSegmentTypeEnum;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import weaver.general.Util;

/**
 * 考勤计算工具类
 */
public class Utils {
    private static final DateTimeFormatter MINUTE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * 计算两个时间点之间扣除休息时段后的分钟数
     *
     * @param startTime      开始时间，yyyy-MM-dd HH:mm（其后的秒忽略）
     * @param endTime        结束时间，yyyy-MM-dd HH:mm（其后的秒忽略）
     * @param scheduleResult 当天班段，bdlx为休息时段的班段从kssj到jssj为休息
     * @param analysisDate   分析日期，yyyy-MM-dd
     * @return 扣除休息时间后的分钟数，结束早于开始时为负
     */
    public static int removeRestTime(String startTime, String endTime, List<Map<String, Object>> scheduleResult, String analysisDate) {
        // Seconds are cut off before subtracting, so 09:00 to 09:25:40 counts as 25 minutes.
        LocalDateTime start = toMinute(startTime);
        LocalDateTime end = toMinute(endTime);
        // A reversed span gives a negative count rather than an error, e.g. 09:00 to 08:55 gives
        // -5.
        long minutes = Duration.between(start, end).toMinutes();
        for (Map<String, Object> segment : scheduleResult) {
            if (ClassSegmentTypeEnum.REST_TIME.getKey().equals(Util.null2String(segment.get("bdlx")))) {
                LocalDateTime restStart = toMinute(analysisDate + " " + segment.get("kssj"));
                LocalDateTime restEnd = toMinute(analysisDate + " " + segment.get("jssj"));
                // The overlap is the later of the two starts to the earlier of the two ends. For
                // 11:30–13:20 against rest 12:00–13:00 that is 12:00–13:00, so 60 comes off 110,
                // leaving 50.
                LocalDateTime overlapStart = start.isAfter(restStart) ? start : restStart;
                LocalDateTime overlapEnd = end.isBefore(restEnd) ? end : restEnd;
                // An empty or reversed overlap subtracts nothing, so spans outside the rest
                // segment and negative spans keep their raw count.
                if (overlapEnd.isAfter(overlapStart)) {
                    minutes -= Duration.between(overlapStart, overlapEnd).toMinutes();
                }
            }
        }
        return (int) minutes;
    }

    /**
     * 按考勤项目的核算单位和核算量计算项目时长
     *
     * @param hsl      核算量，结果向上取整为其整数倍
     * @param hsdw     项目的核算单位（AccountingUnitEnum的key）
     * @param duration 时长
     * @param unit     时长的单位
     * @return 换算为hsdw并按hsl向上取整后的时长
     */
    public static double getItemduration(double hsl, String hsdw, double duration, AccountingUnitEnum unit) {
        // Everything is brought to minutes first, then to hours only when hsdw is the HOURS key.
        // For example, 25 minutes with hsdw hours and hsl 0.5 gives 0.417 h, 0.833 steps, rounded
        // up to 1 step, which is 0.5. hsl must be positive for a finite result.
        double minutes = AccountingUnitEnum.HOURS == unit ? duration * 60 : duration;
        double value = AccountingUnitEnum.HOURS.getKey().equals(hsdw) ? minutes / 60 : minutes;
        return Math.ceil(value / hsl) * hsl;
    }

    private static LocalDateTime toMinute(String time) {
        // The input needs at least 16 characters in yyyy-MM-dd HH:mm form. Shorter strings throw
        // StringIndexOutOfBoundsException, and other layouts throw DateTimeParseException.
        return LocalDateTime.parse(time.substring(0, 16), MINUTE_FORMAT);
    }
}
