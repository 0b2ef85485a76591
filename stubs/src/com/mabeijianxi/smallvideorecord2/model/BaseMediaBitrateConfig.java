// Stand-in for the small-video library's encoder settings: the x264 speed preset ("veryfast", ...)
// that a compression asks for. With no encoder in the stand-in, the setting is only recorded.
package com.mabeijianxi.smallvideorecord2.model;

public abstract class BaseMediaBitrateConfig {
    protected String velocity = "medium";

    public void setVelocity(String velocity) {
        this.velocity = velocity;
    }
}
