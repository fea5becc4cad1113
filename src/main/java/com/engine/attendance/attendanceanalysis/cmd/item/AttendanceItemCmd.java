/*
 * Filters the attendanceItems list passed in params down to the items of one type. A subclass
 * fixes the type. execute keeps each item whose xmlx equals that type's key and whose
 * comma-separated zysd lists the workfor value. It returns those items in input order under
 * attendanceItems in a new map. The params map is kept by reference and read only when execute
 * runs, so entries added after construction are still seen.
 */
package com.engine.attendance.attendanceanalysis.cmd.item;

import com.engine.attendance.enums.AttendanceItemTypeEnum;
import com.engine.core.impl.Command;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import weaver.general.Util;

/**
 * 考勤项目查询命令
 * 从参数的attendanceItems中取出项目类型（xmlx）为本命令类型、作用时段（zysd）包含workfor的项目
 */
public abstract class AttendanceItemCmd implements Command<Map<String, Object>> {
    private final Map<String, Object> params;
    private final AttendanceItemTypeEnum itemType;

    protected AttendanceItemCmd(Map<String, Object> params, AttendanceItemTypeEnum itemType) {
        this.params = params;
        this.itemType = itemType;
    }

    /**
     * 查询考勤项目
     *
     * @return attendanceItems为符合条件的项目列表，保持原有顺序
     */
    @Override
    public Map<String, Object> execute() {
        // A missing attendanceItems entry makes the loop throw NullPointerException, and an empty
        // list gives an empty result.
        List<Map<String, Object>> attendanceItems = (List<Map<String, Object>>) params.get("attendanceItems");
        String workfor = Util.null2String(params.get("workfor"));
        List<Map<String, Object>> items = Lists.newArrayList();
        for (Map<String, Object> item : attendanceItems) {
            // zysd "0,2" matches workfor "0" or "2" but not "0,2". A missing workfor becomes "",
            // which matches an empty zysd but not "0,2".
            if (itemType.getKey().equals(Util.null2String(item.get("xmlx")))
                    && Arrays.asList(Util.null2String(item.get("zysd")).split(",")).contains(workfor)) {
                items.add(item);
            }
        }
        Map<String, Object> result = Maps.newHashMap();
        result.put("attendanceItems", items);
        return result;
    }
}
