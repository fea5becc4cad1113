package com.engine.attendance.attendanceanalysis.service;

import java.util.List;
import java.util.Map;

/**
 * 异常考勤服务接口
 * 计算员工全天旷工、迟到、早退等考勤异常项目
 */
public interface AbnormalAttendanceService {

    /**
     * 全天旷工处理方法
     *
     * @param params 包含考勤相关参数的Map
     * @return 处理结果
     */
    Map<String, Object> fullDayAbsenteeism(Map<String, Object> params);

    /**
     * 迟到处理方法
     *
     * @param params 包含班次信息、打卡时间数据、考勤项目等参数的Map
     * @return 迟到计算结果
     */
    List<Map<String, Object>> beLate(Map<String, Object> params);

    /**
     * 早退处理方法
     *
     * @param params 包含班次信息、打卡时间数据、考勤项目等参数的Map
     * @return 早退计算结果
     */
    List<Map<String, Object>> leaveEarly(Map<String, Object> params);
}
