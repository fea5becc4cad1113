/*
 * Selects, through AttendanceItemCmd, the leave-early items (xmlx "2") whose zysd includes the
 * workfor parameter.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询早退考勤项目
 */
public class LeaveEarlyItemCmd extends AttendanceItemCmd {

    public LeaveEarlyItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.LEAVE_EARLY);
    }
}
