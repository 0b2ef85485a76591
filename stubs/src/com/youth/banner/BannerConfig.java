// Stand-in for the banner library's settings constants: the indicator style and gravity values
// that Banner.setBannerStyle and Banner.setIndicatorGravity take.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
