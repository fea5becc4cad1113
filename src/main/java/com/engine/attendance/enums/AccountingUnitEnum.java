/*
 * Codes stored in an item's hsdw. Utils.getItemduration reads HOURS and treats everything else as
 * minutes.
 */
package com.engine.attendance.enums;

/**
 * 核算单位（考勤项目的hsdw）
 */
public enum AccountingUnitEnum {
    /** 分钟 */
    MINUTES("1"),
    /** 小时 */
    HOURS("2");

    private final String key;

    AccountingUnitEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
