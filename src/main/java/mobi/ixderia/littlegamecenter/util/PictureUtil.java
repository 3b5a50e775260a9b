package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.Constant;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;

public class PictureUtil {

    /**
     * Full URL of an avatar: server-relative paths are put under the API host.
     */
    public static String getAvatarUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return Constant.BASE_HTTP_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * The original image URLs of an album, in order, for the image viewer.
     */
    public static ArrayList<String> parseAlbumUrlList(List<AlbumItem> itemList) {
        ArrayList<String> urls = new ArrayList<>();
        if (itemList != null) {
            for (AlbumItem item : itemList) {
                urls.add(item.getOrigin_url());
            }
        }
        return urls;
    }
}
