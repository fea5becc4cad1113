/*
 * String code for a ticked checkbox; no unchecked value is defined here.
 */
package com.engine.attendance.enums;

/**
 * 复选框取值
 */
public enum CheckBoxEnum {
    /** 选中 */
    CHECKED("1");

    private final String key;

    CheckBoxEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
