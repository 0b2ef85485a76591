// Stand-in for the banner library's click callback: reports the position of the tapped page in
// the image list given to the banner.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
