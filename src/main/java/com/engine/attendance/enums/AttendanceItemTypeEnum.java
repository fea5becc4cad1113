/*
 * Codes stored in an item's xmlx. Each AttendanceItemCmd subclass fixes one and keeps only items
 * whose xmlx equals its key.
 */
package com.engine.attendance.enums;

/**
 * 考勤项目类型（考勤项目的xmlx）
 */
public enum AttendanceItemTypeEnum {
    /** 迟到 */
    LATE("1"),
    /** 早退 */
    LEAVE_EARLY("2"),
    /** 旷工 */
    ABSENTEEISM("3"),
    /** 请假 */
    VACATION("4"),
    /** 出差 */
    BE_AWAY("5"),
    /** 加班 */
    WORK_OVERTIME("6");

    private final String key;

    AttendanceItemTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
