// Stand-in for the small-video library's variable bit rate setting: a constant quality factor
// (crf, lower is better). With no encoder in the stand-in, the setting is only recorded.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
    protected final int crfSize;

    public AutoVBRMode(int crfSize) {
        this.crfSize = crfSize;
    }
}
