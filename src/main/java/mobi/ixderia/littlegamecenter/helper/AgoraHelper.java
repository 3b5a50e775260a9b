/*
 * Starts or stops KeepAppLifeService on the application context. Opening first checks login, then
 * asks VoiceRoomManager for the user's voice-room state, and starts the service only when the
 * reply marks the user as in a room. Closing stops it with no checks.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.content.Intent;
import android.os.Build;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.service.KeepAppLifeService;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

/**
 * AgoraHelper
 */
public class AgoraHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private volatile static AgoraHelper mAgoraHelper;

    private AgoraHelper() { }

    public static AgoraHelper getInstance() {
        if (null == mAgoraHelper) {
            synchronized (AgoraHelper.class) {
                if (null == mAgoraHelper) {
                    mAgoraHelper = new AgoraHelper();
                }
            }
        }
        return mAgoraHelper;
    }

    /**
     * 结束前台服务
     */
    public void closeAgoraForegroundService() {
        // Uses the application context, so stopping does not depend on any activity; stopping a
        // service that is not running has no effect.
        Intent intent = new Intent(GameApplication.context, KeepAppLifeService.class);
        GameApplication.context.stopService(intent);
    }

    /**
     * 开启前台服务  语聊
     */
    public void openAgoraForegroundService() {
        // A logged-out user gets no request and no service.
        if (!AccountManager.newInstance().isLogin()) {
            return;
        }

        // Asynchronous: the method returns before any service starts, and the decision is made in
        // this callback.
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(VoiceBean data) {
                if (null != data) {
                    int in_room = data.getIn_room();
                    // Only an in_room value of exactly 1 starts the service; any other value, or a
                    // null reply, leaves it stopped.
                    if ( 1 == in_room ) {
                        //开启前台保活服务
                        Intent intent = new Intent(GameApplication.context, KeepAppLifeService.class);
                        // From API 26 onward, startForegroundService is required here, and the
                        // started service must then call startForeground promptly or the system
                        // stops it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            GameApplication.context.startForegroundService(intent);
                        } else {
                            GameApplication.context.startService(intent);
                        }
                    }
                }
            }

            // Request errors are ignored, so a failed lookup leaves the service not started.
            @Override
            public void onRequestError(int errorCode, String tip) {

            }
        });
    }

}
