/*
 * Selects, through AttendanceItemCmd, the leave items (xmlx "4") whose zysd includes workfor.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询请假考勤项目
 */
public class VacationItemCmd extends AttendanceItemCmd {

    public VacationItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.VACATION);
    }
}
