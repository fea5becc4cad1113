/*
 * Codes for the period an item applies to. An item lists several in comma-separated zysd, which is
 * matched against the single workfor parameter.
 */
package com.engine.attendance.enums;

/**
 * 作用时段（考勤项目的zysd、参数的workfor）
 */
public enum WorkForTimeEnum {
    /** 工作时段 */
    WORK_TIME("0"),
    /** 提前上班加班 */
    EARLY_TO_WORK_OVERTIME("1"),
    /** 延时下班加班 */
    DELAY_TO_WORK_OVERTIME("2"),
    /** 计划加班 */
    PLAN_WORK_OVERTIME("3");

    private final String key;

    WorkForTimeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
