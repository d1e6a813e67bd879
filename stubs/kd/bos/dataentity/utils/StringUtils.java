// Stand-in for the report platform.
package kd.bos.dataentity.utils;

public class StringUtils {

    /** Null, or nothing but white space. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
