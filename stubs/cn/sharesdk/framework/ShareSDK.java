// Stand-in for ShareSDK (not served): the platforms the app uses, one instance each.
package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

public class ShareSDK {
    private static Map<String, Platform> sPlatforms;

    private static synchronized Map<String, Platform> platforms() {
        if (sPlatforms == null) {
            sPlatforms = new LinkedHashMap<>();
            // The platform list is fixed to these eight, unlike ShareSDK, which builds it from the
            // platforms configured for the app.
            for (Platform platform : new Platform[]{new Facebook(), new VKontakte(), new WhatsApp(), new QQ(),
                    new QZone(), new Wechat(), new WechatMoments(), new WechatFavorite()}) {
                sPlatforms.put(platform.getName(), platform);
            }
        }
        return sPlatforms;
    }

    public static Platform getPlatform(String name) {
        return platforms().get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms().values().toArray(new Platform[0]);
    }
}
