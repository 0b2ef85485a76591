// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms the callers share to and sign in
// with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
