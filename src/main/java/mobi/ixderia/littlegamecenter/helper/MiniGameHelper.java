/*
 * Shows the exit dialog that offers recommended mini-games and reports the player's choice through
 * OnMiniGameExitCallback. One overload first fetches the recommendation list from GameManager; the
 * other takes a list the caller already holds. Both show the dialog only when the list has at
 * least one entry, and otherwise call onExit straight away. Dialog events are relayed from
 * DialogUtils' callback type to this class's own interface, and a null callback is tolerated
 * throughout.
 */
package mobi.ixderia.littlegamecenter.helper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.util.DialogUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class MiniGameHelper{

    private static final String TAG = "MiniGameHelper";
    /**
     * Volatile so that the double-checked creation in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MiniGameHelper mMiniGameHelper;

    public static MiniGameHelper getInstance() {
        if (mMiniGameHelper == null) {
            synchronized (MiniGameHelper.class) {
                if (mMiniGameHelper == null) {
                    // Created inside the lock only if no other thread created it first; the
                    // private constructor keeps this the only instance.
                    mMiniGameHelper = new MiniGameHelper();
                }
            }
        }
        return mMiniGameHelper;
    }

    private MiniGameHelper() {

    }

    /**
     * The result arrives asynchronously through IBaseRequestCallback. A null or empty list and a
     * request error both end in onExit, so the player can leave without ever seeing a dialog.
     */
    public void showExitDialog(AppCompatActivity context, OnMiniGameExitCallback callback) {
        GameManager.newInstance().requestMiniGameRecommondList(new IBaseRequestCallback<MiniGameRecommondListBean>() {
            @Override
            public void onRequestSuccess(MiniGameRecommondListBean data) {
                if(data != null && data.getList() != null && data.getList().size() > 0) {
                    // Each dialog event is forwarded one to one, so the caller never depends on
                    // DialogUtils' callback type.
                    DialogFragment dialog = DialogUtils.showExitMiniGameConfirmDialog(context, data, new DialogUtils.OnMiniGameExitCallback() {

                        @Override
                        public void onClickItem(MiniGameRecommondListBean.ListEntity item) {
                            if (callback != null) {
                                callback.onClickItem(item);
                            }
                        }

                        @Override
                        public void onExit() {
                            if (callback != null) {
                                callback.onExit();
                            }
                        }
                    });
                    // This runs after the request returns, so the activity's fragment manager is
                    // used at that later moment, not when showExitDialog was called.
                    dialog.show(context.getSupportFragmentManager(), "");
                } else {
                    if (callback != null) {
                        callback.onExit();
                    }
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                // The error is only logged; the player is let out as if nothing was recommended.
                LogUtils.i(TAG, "小游戏推荐列表返回来的数据：onRequestError" + msg);
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
    }

    /**
     * onClickItem receives the tapped recommendation. onExit is also called when there is nothing
     * to recommend or the request fails.
     */
    public interface OnMiniGameExitCallback {
        void onClickItem(MiniGameRecommondListBean.ListEntity item);

        void onExit();
    }

    /**
     * Works like the overload above but makes no network request, for callers that already fetched
     * the list.
     */
    public void showExitDialog(AppCompatActivity activity, MiniGameRecommondListBean data, OnMiniGameExitCallback callback) {
        if(data != null && data.getList() != null && data.getList().size() > 0) {
            DialogFragment dialog = DialogUtils.showExitMiniGameConfirmDialog(activity, data, new DialogUtils.OnMiniGameExitCallback() {

                @Override
                public void onClickItem(MiniGameRecommondListBean.ListEntity item) {
                    if (callback != null) {
                        callback.onClickItem(item);
                    }
                }

                @Override
                public void onExit() {
                    if (callback != null) {
                        callback.onExit();
                    }
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "");
        } else {
            if(callback != null) {
                callback.onExit();
            }
        }
    }
}
