// Stand-in for ShareSDK's VKontakte platform (not served): see cn.sharesdk.framework.Platform.
package cn.sharesdk.vkontakte;

import cn.sharesdk.framework.Platform;

public class VKontakte extends Platform {
    public static final String NAME = "VKontakte";

    public VKontakte() {
        super(NAME);
    }
}
