/*
 * Parses the scene "1" recommendation reply into a RecommondGameListBean, which callers read
 * through the getter. The setter lets them replace it.
 */
package mobi.ixderia.littlegamecenter.network.game;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import mobi.ixderia.littlegamecenter.modle.RecommondGameListBean;
import mobi.ixderia.littlegamecenter.network.BaseAppResponse;

public class RecommondGameListResponse extends BaseAppResponse {
    private RecommondGameListBean mRecommondGameListBean;

    @Override
    public void parseJsonData(String data) {
        // An empty payload leaves the bean unchanged, which is null on a fresh response.
        if(TextUtils.isEmpty(data)){
            return;
        }
        // The TypeToken gives Gson the bean's full type, not just its raw class.
        mRecommondGameListBean = mGson.fromJson(data, new TypeToken<RecommondGameListBean>(){}.getType());
    }

    public RecommondGameListBean getRecommondGameListBean() {
        return mRecommondGameListBean;
    }

    public void setRecommondGameListBean(RecommondGameListBean recommondGameListBean) {
        this.mRecommondGameListBean = recommondGameListBean;
    }


}
