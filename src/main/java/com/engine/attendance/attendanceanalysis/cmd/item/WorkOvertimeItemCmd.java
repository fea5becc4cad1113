/*
 * Selects, through AttendanceItemCmd, the overtime items (xmlx "6") whose zysd includes the
 * workfor parameter.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询加班考勤项目
 */
public class WorkOvertimeItemCmd extends AttendanceItemCmd {

    public WorkOvertimeItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.WORK_OVERTIME);
    }
}
