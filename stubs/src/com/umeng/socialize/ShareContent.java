// Stand-in for the Umeng share SDK's ShareContent: what one platform of a share board shares.
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {

    public String mText;
    public String mTitle;
    public String mTargetUrl;
    public UMImage mMedia;
}
