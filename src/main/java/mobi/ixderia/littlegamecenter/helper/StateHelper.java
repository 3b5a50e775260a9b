/*
 * Checks whether the signed-in user is already in a voice room before a new room is created, and
 * decides when the caller's CheckRoomState callback runs. It fetches the user's own room info
 * through VoiceRoomManager and then takes one of three paths. If the user is in a room they own, a
 * confirmation dialog is shown first. If the room belongs to someone else, the float view is
 * closed without asking. If the user is in no room, the callback runs at once. A request error
 * only shows a toast.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.app.Activity;
import android.content.DialogInterface;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.manager.FloatViewManager;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DialogCommon;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceBean;

/**
 * 用户状态工具类
 */
public class StateHelper {

    /**
     * Lazily created sole instance; volatile so the double-checked lock in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile StateHelper mStateHelper;

    private StateHelper(){}

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static StateHelper getInstance() {
        if (mStateHelper == null) {
            synchronized (StateHelper.class) {
                if (mStateHelper == null) {
                    mStateHelper = new StateHelper();
                }
            }
        }
        return mStateHelper;
    }


    /**
     * 开启房间的时候，对房间状态进行检查
     * 弹框提示，是否退出房间
     */
    public void checkRoomStateBeforeCreate(final Activity activity, final String gameId, final CheckRoomState checkRoomState) {

        // The whole decision waits for this asynchronous request, so checkRoomStateBeforeCreate
        // returns before the callback has run on any path.
        VoiceRoomManager.newInstance().getMyVoiceRoomInfo(new IBaseRequestCallback<VoiceBean>() {
            @Override
            public void onRequestSuccess(final VoiceBean voiceBean) {
                LogUtils.i("multi_mai", "语音房，创建房间前检查自己的房间状态 voiceBean--" + voiceBean);
                // in_room equal to 1 means the user is currently in a room; a null bean or any
                // other value falls through to the immediate-create branch.
                if (voiceBean != null && voiceBean.getIn_room() == 1) {
                    //当前已在房间中
                    if (AccountManager.newInstance().getLoginUid().equals(voiceBean.getOwner())) {
                        //如果是自己创建的房间，弹框确认后关闭悬浮窗，延迟800毫秒再创建

                        new DialogCommon.Builder(activity)
                                .setMessage(activity.getString(R.string.exit_game_room_tips))
                                .setPositiveButton(activity.getString(R.string.version_update_confirm_and_match), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The float view is closed as soon as the user confirms,
                                        // and the callback fires only after the 800 ms timer
                                        // below.
                                        FloatViewManager.get().closeFloatView();
                                        // Emits one item that arrives 800 ms later and is observed
                                        // on the main thread, so onCreate always runs on the UI
                                        // thread. The Disposable is not kept, so dismissing the
                                        // dialog right after does not cancel the timer.
                                        Observable.just(1).delay(800L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Integer value) {

                                                if (checkRoomState!=null){
                                                    checkRoomState.onCreate(voiceBean,gameId);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(activity.getString(R.string.cancle), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling only closes the dialog: the float view stays
                                        // open and checkRoomState is never called.
                                        dialog.dismiss();
                                    }
                                }).create().show();


                    } else {
                        //如果是其他人的房间，直接关闭悬浮窗，延迟800毫秒再创建

                        FloatViewManager.get().closeFloatView();
                        // Same 800 ms main-thread delay as the owner path, but it starts right
                        // away with no confirmation, because the room belongs to another user.
                        Observable.just(1).delay(800L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Integer value) {

                                if (checkRoomState!=null){
                                    checkRoomState.onCreate(voiceBean,gameId);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });


                    }


                } else {

                    // This branch also runs when voiceBean is null, so implementations of onCreate
                    // must accept a null bean.
                    if (checkRoomState!=null){
                        checkRoomState.onCreate(voiceBean,gameId);
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                // On failure only a toast is shown; checkRoomState is not invoked, so the caller
                // gets no signal through the callback.
                ToastUtils.showToast(activity.getResources().getString(R.string.together_game_match_fail_tips));
            }
        });

    }

    /**
     * Receives the fetched room info (possibly null) together with the gameId passed into
     * checkRoomStateBeforeCreate, once the room check allows creation to go ahead.
     */
    public interface CheckRoomState {
        void onCreate(VoiceBean bean,String gameId);
    }

}
