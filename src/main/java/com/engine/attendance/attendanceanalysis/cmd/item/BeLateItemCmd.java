/*
 * Selects, through AttendanceItemCmd, the late items (xmlx "1") whose zysd includes workfor.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询迟到考勤项目
 */
public class BeLateItemCmd extends AttendanceItemCmd {

    public BeLateItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.LATE);
    }
}
