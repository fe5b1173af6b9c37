// Stand-in for UMeng Share (com.umeng.socialize, not served): the third-party platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
