/*
 * Selects, through AttendanceItemCmd, the business-trip items whose zysd includes the workfor
 * parameter.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询出差考勤项目
 */
public class BeAwayItemCmd extends AttendanceItemCmd {

    public BeAwayItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.BE_AWAY);
    }
}
