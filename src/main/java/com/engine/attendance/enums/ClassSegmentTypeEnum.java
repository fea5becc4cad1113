/*
 * Codes stored in a class segment's bdlx. Utils.removeRestTime subtracts only segments carrying
 * REST_TIME's key, and the tests pass these codes as classInfo bdlx.
 */
package com.engine.attendance.enums;

/**
 * 班段类型（班段数据的bdlx）
 */
public enum ClassSegmentTypeEnum {
    /** 工作时段 */
    WORK_TIME("0"),
    /** 休息时段 */
    REST_TIME("1"),
    /** 提前加班 */
    EARLY_OVERTIME("2"),
    /** 延时加班 */
    EXTENDED_OVERTIME("3"),
    /** 加班计划 */
    OVERTIME_PLAN("4"),
    /** 请假 */
    ASK_FOR_LEAVE("5"),
    /** 出差 */
    EVECTION("6");

    private final String key;

    ClassSegmentTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
