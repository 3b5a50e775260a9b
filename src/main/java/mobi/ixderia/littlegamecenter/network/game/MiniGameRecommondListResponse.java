/*
 * Parses the scene "2" recommendation reply into a MiniGameRecommondListBean, which callers read
 * through the getter. The setter lets them replace it.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class MiniGameRecommondListResponse extends BaseAppResponse {
    private MiniGameRecommondListBean mRecommondGameListBean;

    @Override
    public void parseJsonData(String data) {
        // An empty payload leaves the bean unchanged, which is null on a fresh response.
        if(TextUtils.isEmpty(data)){
            return;
        }
        // The TypeToken gives Gson the bean's full type, not just its raw class.
        mRecommondGameListBean = mGson.fromJson(data, new TypeToken<MiniGameRecommondListBean>(){}.getType());
    }

    public MiniGameRecommondListBean getRecommondGameListBean() {
        return mRecommondGameListBean;
    }

    public void setRecommondGameListBean(MiniGameRecommondListBean recommondGameListBean) {
        this.mRecommondGameListBean = recommondGameListBean;
    }


}
