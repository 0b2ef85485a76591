// Stand-in for the small-video library's setup: the folder its output videos go to, created by
// initialize(); with debug on, the compression steps are logged.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class JianXiCamera {
    private static String videoCachePath;
    private static boolean debug;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static void initialize(boolean isDebug, String logFolder) {
        debug = isDebug;
        if (videoCachePath != null) {
            new File(videoCachePath).mkdirs();
        }
    }

    static String getVideoCachePath() {
        return videoCachePath;
    }

    static boolean isDebug() {
        return debug;
    }
}
