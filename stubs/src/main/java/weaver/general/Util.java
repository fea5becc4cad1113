// Stand-in for the host platform's general utility class; the platform itself is not part of this project.
package weaver.general;

/**
 * 通用工具（宿主平台的替身）
 */
public class Util {
    public static String null2String(Object value) {
        return value == null ? "" : value.toString();
    }
}
