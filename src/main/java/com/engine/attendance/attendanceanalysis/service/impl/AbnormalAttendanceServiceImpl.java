/*
 * Computes late-arrival and early-leave records for one clock-in point of a class segment. beLate
 * and leaveEarly each read the class info, the punch record, the configured attendance items and
 * the schedule from params. Each turns the gap between the class boundary taken from point and the
 * punch into a minute count with Utils.removeRestTime, then chooses item commands by the segment
 * type bdlx. The commands run through the inherited commandExecutor over one shared parameter map
 * whose workfor key is set before each call. getBeLateItems and getBeEarlyItems fetch the late or
 * early item and fall back to the absenteeism item when none is returned. Each method returns a
 * list of zero or one result maps holding the chosen item key, the converted duration and the time
 * span.
 */
package com.engine.attendance.attendanceanalysis.service.impl;

import com.engine.attendance.attendanceanalysis.cmd.item.AbsenteeismItemCmd;
import com.engine.attendance.attendanceanalysis.cmd.item.BeAwayItemCmd;
import com.engine.attendance.attendanceanalysis.cmd.item.BeLateItemCmd;
import com.engine.attendance.attendanceanalysis.cmd.item.LeaveEarlyItemCmd;
import com.engine.attendance.attendanceanalysis.cmd.item.VacationItemCmd;
import com.engine.attendance.attendanceanalysis.cmd.item.WorkOvertimeItemCmd;
import com.engine.attendance.attendanceanalysis.service.AbnormalAttendanceService;
import com.engine.attendance.enums.AccountingUnitEnum;
import com.engine.attendance.enums.AttendanceItemTypeEnum;
import com.engine.attendance.enums.CheckBoxEnum;
import com.engine.attendance.enums.ClassSegmentTypeEnum;
import com.engine.attendance.enums.WorkForTimeEnum;
import com.engine.common.util.Utils;
import com.engine.core.impl.Service;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weaver.general.Util;

/**
 * 异常考勤服务类
 * 用于计算员工迟到、早退等考勤异常项目
 *
 * @see com.engine.attendance.attendanceanalysis.service.AbnormalAttendanceService
 * @see com.engine.core.impl.Service
 */
public class AbnormalAttendanceServiceImpl extends Service
        implements AbnormalAttendanceService {
    /**
     * Written to only from the overtime branch of leaveEarly, where it logs between against
     * jbzzhlfzs once that threshold is exceeded.
     */
    private static final Logger log = LoggerFactory.getLogger(AbnormalAttendanceServiceImpl.class);

    /**
     * 全天旷工处理方法
     *
     * @param params 包含考勤相关参数的Map
     * @return 返回处理结果，目前为null
     */
    @Override
    public Map<String, Object> fullDayAbsenteeism(Map<String, Object> params) {

        return null;
    }

    /**
     * 迟到处理方法
     *
     * @param params 包含考勤相关参数的Map，包括班次信息、打卡时间数据、考勤项目等
     * @return 返回包含迟到计算结果的List<Map<String, Object>>，包含迟到项目的相关信息
     */
    @Override
    public List<Map<String, Object>> beLate(Map<String, Object> params) {
        // params must carry classInfo, clcokInTimeData, attendanceItems, point, analysisDate and
        // scheduleResult. A missing classInfo or punch map makes the get calls below throw
        // NullPointerException.
        Map<String, Object> classInfo = (Map<String, Object>) params.get("classInfo");
        Map<String, Object> clockInTimeData = (Map<String, Object>) params.get("clcokInTimeData");
        List<Map<String, Object>> attendanceItems = (List<Map<String, Object>>) params.get("attendanceItems");
        String bdlx = Util.null2String(classInfo.get("bdlx"));
        String point = Util.null2String(params.get("point"));
        String analysisDate = Util.null2String(params.get("analysisDate"));
        List<Map<String, Object>> scheduleResult = (List<Map<String, Object>>) params.get("scheduleResult");
        Util.null2String(params.get("userId"));

        List<Map<String, Object>> resultList = Lists.newArrayList();
        // The punch timestamp is signdate and signtime joined by one space. In the result it is
        // stored as classEndTime, because for a late record the punch closes the span.
        String clockInTime = clockInTimeData.get("signdate") + " " + clockInTimeData.get("signtime");
        String classStartTime = "";
        // point is split on a literal pipe, escaped because String.split takes a regex. With more
        // than three fields the fourth is used, otherwise the first: "a|b|c|d" gives d, while
        // "a|b|c" and a plain "a" both give a.
        if (point.split("\\|").length > 3) {
            classStartTime = point.split("\\|")[3];
        } else {
            classStartTime = point.split("\\|")[0];
        }
        // between is the minute count from class start to punch, as returned by removeRestTime
        // with the schedule and analysis date. It is treated as minutes because every later
        // getItemduration call names AccountingUnitEnum.MINUTES as its unit.
        int between = Utils.removeRestTime(classStartTime, clockInTime, scheduleResult, analysisDate);
        //处理工作时间迟到
        Map<String, Object> lateParams = Maps.newHashMap();
        lateParams.put("attendanceItems", attendanceItems);
        lateParams.put("time", between);
        lateParams.put("rqlx", classInfo.get("rqlx"));
        // Only one branch runs, chosen by bdlx; a segment type matched by none of them leaves
        // resultList empty.
        if (ClassSegmentTypeEnum.WORK_TIME.getKey().equals(bdlx)) {
            lateParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
            // For normal work time the late item comes from BeLateItemCmd, which repeats
            // getBeLateItems inline. No tolerance threshold is checked in this branch, so any item
            // found produces a record.
            Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new BeLateItemCmd(lateParams));
            List<Map<String, Object>> workTimeBeLateItems = (List<Map<String, Object>>) result.get("attendanceItems");
            if (workTimeBeLateItems.size() == 0) {
                // Only when the late list is empty is the absenteeism item looked up with the same
                // parameters; if that is empty too, nothing is recorded.
                workTimeBeLateItems = (List<Map<String, Object>>) ((Map<String, Object>) commandExecutor.execute(new AbsenteeismItemCmd(lateParams))).get("attendanceItems");
            }
            if (workTimeBeLateItems.size() > 0) {
                Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                // Only the first returned item is used. Double.valueOf and Integer.valueOf below
                // throw NumberFormatException when hsl, qbkcsc or cckcbc is not numeric text.
                double hsl = Double.valueOf(Util.null2String(workTimeBeLateItems.get(0).get("hsl")));
                String hsdw = Util.null2String(workTimeBeLateItems.get(0).get("hsdw"));
                String kczgsc = Util.null2String(workTimeBeLateItems.get(0).get("kczgsc"));
                // When kczgsc is checked, between is reshaped before conversion. At or below
                // qbkcsc it is raised to qbkcsc, e.g. between 10 with qbkcsc 30 becomes 30. Above
                // it, the excess (45 minus 30 gives 15) goes through getItemduration with cckcbc
                // in minutes, is truncated to int, and is added back to qbkcsc.
                if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                    int qbkcsc = Integer.valueOf(Util.null2String(workTimeBeLateItems.get(0).get("qbkcsc")));
                    int cckcbc = Integer.valueOf(Util.null2String(workTimeBeLateItems.get(0).get("cckcbc")));
                    if (between <= qbkcsc) {
                        between = qbkcsc;
                    } else {
                        int deductionDuration = between - qbkcsc;
                        int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                        between = qbkcsc + deductionItemduration;
                    }
                }
                // The final minutes are converted with the item's hsl and hsdw. betweenMinutes
                // keeps the possibly reshaped minutes, not the raw gap from removeRestTime.
                double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                // The result map carries the item key, both the converted and minute durations,
                // the conversion settings used and the span, so a consumer can store or recompute
                // it.
                saveWorkTimeBeLateParam.put("item", workTimeBeLateItems.get(0).get("key"));
                saveWorkTimeBeLateParam.put("itemduration", itemduration);
                saveWorkTimeBeLateParam.put("betweenMinutes", between);
                saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LATE);
                saveWorkTimeBeLateParam.put("hsdw", hsdw);
                saveWorkTimeBeLateParam.put("hsl", hsl);
                saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                saveWorkTimeBeLateParam.put("classStartTime", classStartTime);
                saveWorkTimeBeLateParam.put("classEndTime", clockInTime);
                resultList.add(saveWorkTimeBeLateParam);
            }
        } else if (ClassSegmentTypeEnum.EXTENDED_OVERTIME.getKey().equals(bdlx) || ClassSegmentTypeEnum.EARLY_OVERTIME.getKey().equals(bdlx) || ClassSegmentTypeEnum.OVERTIME_PLAN.getKey().equals(bdlx)) {
            if (ClassSegmentTypeEnum.EXTENDED_OVERTIME.getKey().equals(bdlx)) {
                lateParams.put("workfor", WorkForTimeEnum.DELAY_TO_WORK_OVERTIME.getKey());
            } else if (ClassSegmentTypeEnum.EARLY_OVERTIME.getKey().equals(bdlx)) {
                lateParams.put("workfor", WorkForTimeEnum.EARLY_TO_WORK_OVERTIME.getKey());
            } else if (ClassSegmentTypeEnum.OVERTIME_PLAN.getKey().equals(bdlx)) {
                lateParams.put("workfor", WorkForTimeEnum.PLAN_WORK_OVERTIME.getKey());
            }
            // The overtime item supplies only the threshold jbwdhlfzs. hsl, hsdw and the kczgsc
            // settings come from the late or absenteeism item.
            Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new WorkOvertimeItemCmd(lateParams));
            List<Map<String, Object>> workTimeItems = (List<Map<String, Object>>) result.get("attendanceItems");
            // getBeLateItems runs with lateParams still holding the overtime workfor set above, so
            // the late item is looked up for that overtime kind.
            List<Map<String, Object>> lateItems = getBeLateItems(lateParams);
            // Both lists must be non-empty; an overtime item with no late or absenteeism item, or
            // the reverse, records nothing.
            if (workTimeItems.size() > 0 && lateItems.size() > 0) {
                double hsl = Double.valueOf(Util.null2String(lateItems.get(0).get("hsl")));
                String hsdw = Util.null2String(lateItems.get(0).get("hsdw"));
                String jbwdhlfzs = Util.null2String(workTimeItems.get(0).get("jbwdhlfzs"));
                // An empty jbwdhlfzs records nothing. The comparison is strict: with jbwdhlfzs 5,
                // a between of 5 records nothing, while 6 records a late item over all 6 minutes,
                // not just the 1 beyond the threshold.
                if (!"".equals(jbwdhlfzs)) {
                    if (between > Integer.valueOf(jbwdhlfzs)) {
                        Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                        String kczgsc = Util.null2String(lateItems.get(0).get("kczgsc"));
                        if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                            int qbkcsc = Integer.valueOf(Util.null2String(lateItems.get(0).get("qbkcsc")));
                            int cckcbc = Integer.valueOf(Util.null2String(lateItems.get(0).get("cckcbc")));
                            if (between <= qbkcsc) {
                                between = qbkcsc;
                            } else {
                                int deductionDuration = between - qbkcsc;
                                int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                                between = qbkcsc + deductionItemduration;
                            }
                        }
                        double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                        saveWorkTimeBeLateParam.put("item", lateItems.get(0).get("key"));
                        saveWorkTimeBeLateParam.put("itemduration", itemduration);
                        saveWorkTimeBeLateParam.put("betweenMinutes", between);
                        saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LATE);
                        saveWorkTimeBeLateParam.put("hsdw", hsdw);
                        saveWorkTimeBeLateParam.put("hsl", hsl);
                        saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                        saveWorkTimeBeLateParam.put("classStartTime", classStartTime);
                        saveWorkTimeBeLateParam.put("classEndTime", clockInTime);
                        resultList.add(saveWorkTimeBeLateParam);
                    }
                }
            }
        } else if (ClassSegmentTypeEnum.ASK_FOR_LEAVE.getKey().equals(bdlx) || ClassSegmentTypeEnum.EVECTION.getKey().equals(bdlx)) {//请假或出差
            // The enclosing condition guarantees that one of the two inner branches assigns
            // result, so it is not null at the read below. Leave and business trip both use the
            // WORK_TIME workfor.
            Map<String, Object> result = null;
            if (ClassSegmentTypeEnum.ASK_FOR_LEAVE.getKey().equals(bdlx)) {//请假
                lateParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
                result = (Map<String, Object>) commandExecutor.execute(new VacationItemCmd(lateParams));

            } else if (ClassSegmentTypeEnum.EVECTION.getKey().equals(bdlx)) {//出差
                lateParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
                result = (Map<String, Object>) commandExecutor.execute(new BeAwayItemCmd(lateParams));
            }
            // The leave or trip item supplies only the threshold, while the duration settings come
            // from the late or absenteeism item fetched next.
            List<Map<String, Object>> beAwayItems = (List<Map<String, Object>>) result.get("attendanceItems");
            List<Map<String, Object>> lateItems = getBeLateItems(lateParams);
            if (beAwayItems.size() > 0 && lateItems.size() > 0) {
                double hsl = Double.valueOf(Util.null2String(lateItems.get(0).get("hsl")));
                String hsdw = Util.null2String(lateItems.get(0).get("hsdw"));
                // thfghlfzs is applied like jbwdhlfzs: empty records nothing, and between must
                // exceed it strictly. From there the computation matches the overtime branch.
                String thfghlfzs = Util.null2String(beAwayItems.get(0).get("thfghlfzs"));
                if (!"".equals(thfghlfzs)) {
                    if (between > Integer.valueOf(thfghlfzs)) {
                        String kczgsc = Util.null2String(lateItems.get(0).get("kczgsc"));
                        if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                            int qbkcsc = Integer.valueOf(Util.null2String(lateItems.get(0).get("qbkcsc")));
                            int cckcbc = Integer.valueOf(Util.null2String(lateItems.get(0).get("cckcbc")));
                            if (between <= qbkcsc) {
                                between = qbkcsc;
                            } else {
                                int deductionDuration = between - qbkcsc;
                                int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                                between = qbkcsc + deductionItemduration;
                            }
                        }
                        double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                        Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                        saveWorkTimeBeLateParam.put("item", lateItems.get(0).get("key"));
                        saveWorkTimeBeLateParam.put("itemduration", itemduration);
                        saveWorkTimeBeLateParam.put("betweenMinutes", between);
                        saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LATE);
                        saveWorkTimeBeLateParam.put("hsdw", hsdw);
                        saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                        saveWorkTimeBeLateParam.put("hsl", hsl);
                        saveWorkTimeBeLateParam.put("classStartTime", classStartTime);
                        saveWorkTimeBeLateParam.put("classEndTime", clockInTime);
                        resultList.add(saveWorkTimeBeLateParam);
                    }
                }
            }
        }
        // Holds at most one map, since each branch adds at most once.
        return resultList;
    }

    /**
     * 早退处理方法
     *
     * @param params 包含考勤相关参数的Map，包括班次信息、打卡时间数据、考勤项目等
     * @return 返回包含早退计算结果的List<Map<String, Object>>，包含早退项目的相关信息
     */
    @Override
    public List<Map<String, Object>> leaveEarly(Map<String, Object> params) {
        // Reads the same params keys as beLate; only the direction of the measured gap and the
        // item commands differ.
        Map<String, Object> classInfo = (Map<String, Object>) params.get("classInfo");
        Map<String, Object> clockInTimeData = (Map<String, Object>) params.get("clcokInTimeData");
        List<Map<String, Object>> attendanceItems = (List<Map<String, Object>>) params.get("attendanceItems");
        List<Map<String, Object>> scheduleResult = (List<Map<String, Object>>) params.get("scheduleResult");
        String bdlx = Util.null2String(classInfo.get("bdlx"));
        String analysisDate = Util.null2String(params.get("analysisDate"));
        Util.null2String(params.get("userId"));
        String point = Util.null2String(params.get("point"));
        List<Map<String, Object>> resultList = Lists.newArrayList();
        //成功打卡点
        String clockInTime = clockInTimeData.get("signdate") + " " + clockInTimeData.get("signtime");
        String classEndTime = "";
        // Same point parsing as beLate: the fourth field when there are more than three, else the
        // first, here taken as the class end.
        if (point.split("\\|").length > 3) {
            classEndTime = point.split("\\|")[3];
        } else {
            classEndTime = point.split("\\|")[0];
        }
        // The arguments are swapped relative to beLate, so between counts minutes from punch to
        // class end.
        int between = Utils.removeRestTime(clockInTime, classEndTime, scheduleResult, analysisDate);

        Map<String, Object> earlyParams = Maps.newHashMap();
        earlyParams.put("attendanceItems", attendanceItems);
        earlyParams.put("time", between);
        earlyParams.put("rqlx", classInfo.get("rqlx"));
        boolean ifLeaveEarly = false;
        if (ClassSegmentTypeEnum.WORK_TIME.getKey().equals(bdlx)) {
            earlyParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
            // Work-time early leave uses LeaveEarlyItemCmd, the same lookup as getBeEarlyItems
            // written inline, and like beLate applies no threshold.
            Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new LeaveEarlyItemCmd(earlyParams));
            List<Map<String, Object>> workTimeBeEarlyItems = (List<Map<String, Object>>) result.get("attendanceItems");
            if (workTimeBeEarlyItems.size() == 0) {
                // The absenteeism item is only consulted when no early-leave item is returned.
                workTimeBeEarlyItems = (List<Map<String, Object>>) ((Map<String, Object>) commandExecutor.execute(new AbsenteeismItemCmd(earlyParams))).get("attendanceItems");
            }
            if (workTimeBeEarlyItems.size() > 0) {
                Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                double hsl = Double.valueOf(Util.null2String(workTimeBeEarlyItems.get(0).get("hsl")));
                String hsdw = Util.null2String(workTimeBeEarlyItems.get(0).get("hsdw"));
                String kczgsc = Util.null2String(workTimeBeEarlyItems.get(0).get("kczgsc"));
                // Same kczgsc reshaping as beLate: with qbkcsc 20, a between of 12 becomes 20, and
                // a between of 50 becomes 20 plus the converted 30-minute excess.
                if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                    int qbkcsc = Integer.valueOf(Util.null2String(workTimeBeEarlyItems.get(0).get("qbkcsc")));
                    int cckcbc = Integer.valueOf(Util.null2String(workTimeBeEarlyItems.get(0).get("cckcbc")));
                    if (between <= qbkcsc) {
                        between = qbkcsc;
                    } else {
                        int deductionDuration = between - qbkcsc;
                        int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                        between = qbkcsc + deductionItemduration;
                    }
                }
                double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                // The record is typed LEAVE_EARLY, so it can be told apart from a late record with
                // the same shape.
                saveWorkTimeBeLateParam.put("item", workTimeBeEarlyItems.get(0).get("key"));
                saveWorkTimeBeLateParam.put("itemduration", itemduration);
                saveWorkTimeBeLateParam.put("betweenMinutes", between);
                saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LEAVE_EARLY);
                saveWorkTimeBeLateParam.put("hsdw", hsdw);
                saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                saveWorkTimeBeLateParam.put("hsl", hsl);
                saveWorkTimeBeLateParam.put("classStartTime", clockInTime);
                saveWorkTimeBeLateParam.put("classEndTime", classEndTime);
                resultList.add(saveWorkTimeBeLateParam);
            }
        } else if (ClassSegmentTypeEnum.EXTENDED_OVERTIME.getKey().equals(bdlx) || ClassSegmentTypeEnum.EARLY_OVERTIME.getKey().equals(bdlx) || ClassSegmentTypeEnum.OVERTIME_PLAN.getKey().equals(bdlx)) {
            if (ClassSegmentTypeEnum.EXTENDED_OVERTIME.getKey().equals(bdlx)) {
                earlyParams.put("workfor", WorkForTimeEnum.DELAY_TO_WORK_OVERTIME.getKey());
            } else if (ClassSegmentTypeEnum.EARLY_OVERTIME.getKey().equals(bdlx)) {
                earlyParams.put("workfor", WorkForTimeEnum.EARLY_TO_WORK_OVERTIME.getKey());
            } else if (ClassSegmentTypeEnum.OVERTIME_PLAN.getKey().equals(bdlx)) {
                earlyParams.put("workfor", WorkForTimeEnum.PLAN_WORK_OVERTIME.getKey());
            }
            // Overtime early leave takes jbzzhlfzs from the overtime item as the threshold, while
            // hsl, hsdw and the kczgsc settings come from the early-leave or absenteeism item.
            Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new WorkOvertimeItemCmd(earlyParams));
            List<Map<String, Object>> workTimeItems = (List<Map<String, Object>>) result.get("attendanceItems");
            // getBeEarlyItems receives earlyParams with the overtime workfor still set.
            List<Map<String, Object>> beEarlyItems = getBeEarlyItems(earlyParams);
            if (workTimeItems.size() > 0 && beEarlyItems.size() > 0) {
                String jbzzhlfzs = Util.null2String(workTimeItems.get(0).get("jbzzhlfzs"));
                String hsdw = Util.null2String(beEarlyItems.get(0).get("hsdw"));
                double hsl = Double.valueOf(Util.null2String(beEarlyItems.get(0).get("hsl")));
                // An empty jbzzhlfzs skips the record. Otherwise between must exceed it strictly,
                // and Integer.valueOf throws NumberFormatException on non-numeric text.
                if (!"".equals(jbzzhlfzs)) {
                    if (between > Integer.valueOf(jbzzhlfzs)) {
                        log.info("between :{},jbzzhlfzs:{}",between,jbzzhlfzs);
                        Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                        String kczgsc = Util.null2String(beEarlyItems.get(0).get("kczgsc"));
                        if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                            int qbkcsc = Integer.valueOf(Util.null2String(beEarlyItems.get(0).get("qbkcsc")));
                            int cckcbc = Integer.valueOf(Util.null2String(beEarlyItems.get(0).get("cckcbc")));
                            if (between <= qbkcsc) {
                                between = qbkcsc;
                            } else {
                                int deductionDuration = between - qbkcsc;
                                int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                                between = qbkcsc + deductionItemduration;
                            }
                        }
                        double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                        saveWorkTimeBeLateParam.put("item", beEarlyItems.get(0).get("key"));
                        saveWorkTimeBeLateParam.put("itemduration", itemduration);
                        saveWorkTimeBeLateParam.put("betweenMinutes", between);
                        saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LEAVE_EARLY);
                        saveWorkTimeBeLateParam.put("hsdw", hsdw);
                        saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                        saveWorkTimeBeLateParam.put("hsl", hsl);
                        saveWorkTimeBeLateParam.put("classStartTime", clockInTime);
                        saveWorkTimeBeLateParam.put("classEndTime", classEndTime);
                        resultList.add(saveWorkTimeBeLateParam);
                    }
                }
            }
        } else if (ClassSegmentTypeEnum.ASK_FOR_LEAVE.getKey().equals(bdlx) || ClassSegmentTypeEnum.EVECTION.getKey().equals(bdlx)) {//请假或出差
            // For leave or a business trip the threshold is tqlghlfzs from the vacation or trip
            // item. One of the two inner branches always assigns result, because of the enclosing
            // condition.
            Map<String, Object> result = null;
            if (ClassSegmentTypeEnum.ASK_FOR_LEAVE.getKey().equals(bdlx)) {//请假
                earlyParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
                result = (Map<String, Object>) commandExecutor.execute(new VacationItemCmd(earlyParams));

            } else if (ClassSegmentTypeEnum.EVECTION.getKey().equals(bdlx)) {//出差
                earlyParams.put("workfor", WorkForTimeEnum.WORK_TIME.getKey());
                result = (Map<String, Object>) commandExecutor.execute(new BeAwayItemCmd(earlyParams));
            }
            List<Map<String, Object>> beAwayItems = (List<Map<String, Object>>) result.get("attendanceItems");
            // The early-leave item is looked up under the WORK_TIME workfor set just above.
            List<Map<String, Object>> beEarlyItems = getBeEarlyItems(earlyParams);
            if (beAwayItems.size() > 0 && beEarlyItems.size() > 0) {
                double hsl = Double.valueOf(Util.null2String(beEarlyItems.get(0).get("hsl")));
                String hsdw = Util.null2String(beEarlyItems.get(0).get("hsdw"));
                String tqlghlfzs = Util.null2String(beAwayItems.get(0).get("tqlghlfzs"));
                if (!"".equals(tqlghlfzs)) {
                    // With tqlghlfzs 10, a between of 10 records nothing and 11 records the full
                    // 11 minutes, before any kczgsc reshaping.
                    if (between > Integer.valueOf(tqlghlfzs)) {
                        String kczgsc = Util.null2String(beEarlyItems.get(0).get("kczgsc"));
                        if (CheckBoxEnum.CHECKED.getKey().equals(kczgsc)) {
                            int qbkcsc = Integer.valueOf(Util.null2String(beEarlyItems.get(0).get("qbkcsc")));
                            int cckcbc = Integer.valueOf(Util.null2String(beEarlyItems.get(0).get("cckcbc")));
                            if (between <= qbkcsc) {
                                between = qbkcsc;
                            } else {
                                int deductionDuration = between - qbkcsc;
                                int deductionItemduration = (int) Utils.getItemduration(cckcbc, AccountingUnitEnum.MINUTES.getKey(), deductionDuration, AccountingUnitEnum.MINUTES);
                                between = qbkcsc + deductionItemduration;
                            }
                        }
                        double itemduration = Utils.getItemduration(hsl, hsdw, between, AccountingUnitEnum.MINUTES);
                        Map<String, Object> saveWorkTimeBeLateParam = Maps.newHashMap();
                        saveWorkTimeBeLateParam.put("item", beEarlyItems.get(0).get("key"));
                        saveWorkTimeBeLateParam.put("itemduration", itemduration);
                        saveWorkTimeBeLateParam.put("betweenMinutes", between);
                        saveWorkTimeBeLateParam.put("itemType", AttendanceItemTypeEnum.LEAVE_EARLY);
                        saveWorkTimeBeLateParam.put("hsdw", hsdw);
                        saveWorkTimeBeLateParam.put("kczgsc", kczgsc);
                        saveWorkTimeBeLateParam.put("hsl", hsl);
                        saveWorkTimeBeLateParam.put("classStartTime", clockInTime);
                        saveWorkTimeBeLateParam.put("classEndTime", classEndTime);
                        resultList.add(saveWorkTimeBeLateParam);
                    }
                }
            }
        }
        // Holds at most one map, as in beLate.
        return resultList;
    }

    /**
     * 获取迟到项目信息，无迟到项目时取旷工项目
     *
     * @param lateParams 包含迟到相关参数的Map
     * @return 返回迟到项目信息的List<Map<String, Object>>
     */
    public List<Map<String, Object>> getBeLateItems(Map<String, Object> lateParams) {
        // Runs BeLateItemCmd with the caller's map. Only when its attendanceItems list is empty
        // does it run AbsenteeismItemCmd with the same map. The returned list may still be empty,
        // so callers check its size before reading the first entry.
        Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new BeLateItemCmd(lateParams));
        List<Map<String, Object>> workTimeBeLateItems = (List<Map<String, Object>>) result.get("attendanceItems");
        if (workTimeBeLateItems.size() == 0) {
            workTimeBeLateItems = (List<Map<String, Object>>) ((Map<String, Object>) commandExecutor.execute(new AbsenteeismItemCmd(lateParams))).get("attendanceItems");
        }
        return workTimeBeLateItems;
    }

    /**
     * 获取早退项目信息，无早退项目时取旷工项目
     *
     * @param earlyParams 包含早退相关参数的Map
     * @return 返回早退项目信息的List<Map<String, Object>>
     */
    public List<Map<String, Object>> getBeEarlyItems(Map<String, Object> earlyParams) {
        // Mirrors getBeLateItems with LeaveEarlyItemCmd. The caller's workfor, time and rqlx all
        // reach both commands unchanged, so the fallback is looked up under the same conditions.
        Map<String, Object> result = (Map<String, Object>) commandExecutor.execute(new LeaveEarlyItemCmd(earlyParams));
        List<Map<String, Object>> beEarlyItems = (List<Map<String, Object>>) result.get("attendanceItems");
        if (beEarlyItems.size() == 0) {
            beEarlyItems = (List<Map<String, Object>>) ((Map<String, Object>) commandExecutor.execute(new AbsenteeismItemCmd(earlyParams))).get("attendanceItems");
        }
        return beEarlyItems;
    }
}
