package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.modle.UserInfo;
import mobi.ixderia.littlegamecenter.service.IMService;

public class GainDataUtils {

    /**
     * The user's head image: the profile image, or the large avatar when there is none.
     */
    public static String gainUserHead(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        if (!TextUtils.isEmpty(userInfo.getProfileImageUrl())) {
            return userInfo.getProfileImageUrl();
        }
        return userInfo.getAvatarLarge();
    }

    /**
     * True when messages can go out over the IM socket now.
     */
    public static boolean socketLoginStatus() {
        return IMService.sendManage() != null && SocketLoginStatus.getInstance().isSocketLoginStatus();
    }
}
