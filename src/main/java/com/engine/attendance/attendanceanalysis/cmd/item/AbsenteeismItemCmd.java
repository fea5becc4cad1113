/*
 * Selects, through AttendanceItemCmd, the items whose xmlx is the absenteeism code and whose zysd
 * includes workfor.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;

import java.util.Map;

/**
 * 查询旷工考勤项目
 */
public class AbsenteeismItemCmd extends AttendanceItemCmd {

    public AbsenteeismItemCmd(Map<String, Object> params) {
        super(params, AttendanceItemTypeEnum.ABSENTEEISM);
    }
}
