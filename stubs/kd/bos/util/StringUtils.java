// Stand-in for the host platform: hands on to commons-lang3.
package kd.bos.util;

public class StringUtils {
    public static boolean isNotEmpty(String str) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(str);
    }
}
