// The start: does the host platform's part of building the service, handing it a params map and reading its result.
package example;

import com.engine.attendance.attendanceanalysis.service.impl.AbnormalAttendanceServiceImpl;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 示例入口：args[0]为beLate或leaveEarly，args[1]为JSON参数文件，打印计算结果
 */
public class AbnormalAttendanceExample {
    public static void main(String[] args) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        Map<String, Object> params = mapper.readValue(new File(args[1]), Map.class);
        AbnormalAttendanceServiceImpl service = new AbnormalAttendanceServiceImpl();
        List<Map<String, Object>> result;
        if ("beLate".equals(args[0])) {
            result = service.beLate(params);
        } else if ("leaveEarly".equals(args[0])) {
            result = service.leaveEarly(params);
        } else {
            throw new IllegalArgumentException("usage: beLate|leaveEarly PARAMS.json");
        }
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(result));
    }
}
