// Stand-in for the host's string helper.
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return !kd.bos.util.StringUtils.isEmpty(text);
    }
}
