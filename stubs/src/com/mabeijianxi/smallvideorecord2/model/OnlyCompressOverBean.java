// Stand-in for the small-video library's compression outcome: the output video's path, null when
// no output could be made.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;

    public OnlyCompressOverBean(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
