/*
 * Shows a dialog telling the user that a game does not match the app version and offers to update.
 * The positive button tries one app market, then a second only if the first reports failure, and
 * falls back to a server version check when neither opens. That check either toasts that the app
 * is current or hands the new version's details to UpdateManager. One shared instance comes from
 * the Holder class, and the dialog is kept between calls until it is dismissed. checkUpgrade turns
 * a server result code into a yes/no answer.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VersionEntity;
import mobi.ixderia.littlegamecenter.util.AndroidMarketUtil;
import mobi.ixderia.littlegamecenter.util.NewVersionJumpAppStoreHelper;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.util.UpdateManager;
import mobi.ixderia.littlegamecenter.util.VersionUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * 单例模式
 */
public class GameNotEqualAppManager {

    /**
     * The open dialog is kept here so a repeat call while it is visible reuses it instead of
     * stacking a second one; the dismiss listener sets it back to null.
     */
    private DialogCommon mDialog;
    private static final int STATUS_GAME_NEED_UPDATE = 0; //需要升级

    private GameNotEqualAppManager() {

    }

    public static GameNotEqualAppManager getInstance() {
        return Holder.manager;
    }


    //构造一个展示不匹配 更新dialog
    public void showUpdateDialog(Context context, String gameName) {
        // The message is built only when no dialog is held, so a call with a different gameName
        // while the old dialog is open still shows the old game's name.
        if (mDialog == null) {
            mDialog = new DialogCommon.Builder(context).setMessage(gameName + context.getString(R.string.game_not_equal_app_version_go_to_update))
                    .setPositiveButton(R.string.go_to_update, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The boolean result decides the fallback: the second market is tried
                            // only when this one returns false, because of the short-circuit
                            // below.
                            boolean b = AndroidMarketUtil.gotoMarket(context, "com.tencent.android.qqdownloader");

                            //第一个应用市场打开失败时才尝试第二个
                            boolean b1 = b || AndroidMarketUtil.gotoMarket(context, "com.huawei.appmarket");
                            if (!b1) {
                                // The version check runs only when both market calls returned
                                // false.
                                checkVersion(context);
                            }

                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.think_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        // This guard keeps show from being called on a dialog that is already on screen.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // Clearing the field on dismiss makes the next call build a new dialog with the new
        // context and game name.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mDialog = null;
            }
        });
    }

    //判断是否需要升级的接口，看下返回值是几
    //0-需要升级

    //是否需要升级
    public boolean checkUpgrade(int result){
        // Only 0 means an upgrade is needed; any other value, including negative codes, returns
        // false.
        if(result == STATUS_GAME_NEED_UPDATE){
            return true;
        }
        return false;
    }


    //检测版本更新

    private UpdateManager updateManager;

    /**
     * Returns early while an earlier check's loading dialog is still showing, so repeated taps
     * start only one request. Otherwise each call creates a fresh UpdateManager.
     */
    private void checkVersion(Context context) {
        if (updateManager != null && updateManager.getLoadingDialog() != null && updateManager.getLoadingDialog().isShowing()) {
            return;
        }
        updateManager = new UpdateManager(context);

        final int intVersionCode = VersionUtil.getIntVersionCode(context);

        AccountManager.newInstance().checkVersion(intVersionCode, 1, new IBaseRequestCallback<VersionEntity>() {
            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onRequestSuccess(final VersionEntity versionEntity) {
                // An unparsable version_code leaves version at 0, which is below the installed version code, so neither
                // a toast nor a dialog is shown.
                int version = 0;
                try {
                    version = Integer.parseInt(versionEntity.getVersion_code());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // For example, with installed code 12, a server code of "12" gives a toast, "13"
                // opens the update dialog, and "11" gives nothing.
                if (version == intVersionCode) {
                    ToastUtils.showToast(context.getResources().getString(R.string.current_version_is_the_latest_version));
                } else if (version > intVersionCode) {
                    boolean isForce = false;
                    // A null enforce flag means an optional update; only the exact string "1"
                    // makes it forced.
                    if (versionEntity.getEnforce() != null) {
                        isForce = versionEntity.getEnforce().equals("1");
                    }

                    updateManager.showLoadingDialog(versionEntity.getContent(), isForce, versionEntity.getVersion(), versionEntity.getVersion_code(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (versionEntity.getDownloadurl().toLowerCase().startsWith("market")) {
                                NewVersionJumpAppStoreHelper.gotoAppStore(context);
                            } else {
                                updateManager.startDownload(versionEntity.getDownloadurl());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The JVM creates the instance when Holder is first touched, which is the first getInstance
     * call.
     */
    private static class Holder {
        static GameNotEqualAppManager manager = new GameNotEqualAppManager();
    }
}
