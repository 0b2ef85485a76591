// Stand-in for the small-video library's text helper: true for null or "".
package com.mabeijianxi.smallvideorecord2;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
