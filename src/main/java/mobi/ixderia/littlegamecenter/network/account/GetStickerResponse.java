/*
 * Parses the response data into an EmojiListBean with Gson and keeps it for getEmojiListBean.
 */
package mobi.ixderia.littlegamecenter.network.account;

import android.text.TextUtils;

import cn.jiguang.imui.chatinput.emoji.data.EmojiListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class GetStickerResponse extends BaseAppResponse {
    private EmojiListBean mEmojiListBean;

    @Override
    public void parseJsonData(String mData) {
        // Null, empty or "[]" data is skipped, so the getter then returns null.
        if (!TextUtils.isEmpty(mData) && !mData.startsWith("[]")) {
            mEmojiListBean = mGson.fromJson(mData, EmojiListBean.class);
        }
    }

    public EmojiListBean getEmojiListBean() {
        return mEmojiListBean;
    }
}
