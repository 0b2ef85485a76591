package com.belnotro.util;

/**
 * Where the app keeps its files.
 */
public class Configs {

    /** The app's files folder, ending in "/". */
    public static String getFiles() {
        YWDApplication app = YWDApplication.getInstance();
        return app == null ? "" : app.getFilesDir().getAbsolutePath() + "/";
    }
}
