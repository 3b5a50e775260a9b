/*
 * Batches voice-room auto-text events and posts them to the default EventBus on the main thread,
 * with at most one batch in flight at a time. Producers add events to a thread-safe staging list.
 * Under the instance lock, if no batch is running, the list is drained into a queue and a 400 ms
 * delayed Rx stream is started that emits the whole queue. When that batch completes, the
 * isDispatch flag is cleared and anything staged in the meantime is sent as the next batch.
 */
package mobi.ixderia.littlegamecenter.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mobi.ixderia.littlegamecenter.eventbus.VoiceRoomAutoTextReceiveEvent;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomHelper {

    private static volatile VoiceRoomHelper sVoiceRoomHelper;

    /**
     * Staging list that producers add to without taking the lock; CopyOnWriteArrayList allows adds
     * while a drain is running on another thread.
     */
    private List<VoiceRoomAutoTextReceiveEvent> mTempData = new CopyOnWriteArrayList<>();
    private Queue<VoiceRoomAutoTextReceiveEvent> mQueue = new LinkedList<>();
    /**
     * True from dispatchEvent until the batch's onComplete or onError, and it blocks starting a
     * second batch while one is running.
     */
    private boolean isDispatch = false;

    private VoiceRoomHelper(){}

    public static VoiceRoomHelper getInstance(){
        if (sVoiceRoomHelper==null){
            synchronized (VoiceRoomHelper.class){
                if (sVoiceRoomHelper==null){
                    sVoiceRoomHelper = new VoiceRoomHelper();
                }
            }
        }

        return sVoiceRoomHelper;
    }

    public void dealEnterVoiceRoomData(VoiceRoomAutoTextReceiveEvent autoTextReceiveEvent){

        // A null event is not stored, but the call still goes on to flush anything already staged
        // if nothing is being dispatched.
        if (mTempData!=null&&autoTextReceiveEvent!=null){
            mTempData.add(autoTextReceiveEvent);
        }

        // The check and the drain happen under one lock so two callers cannot both start a batch.
        // Example: A and B arrive together, both go into one batch, and they are posted about 400
        // ms later.
        synchronized (this){
            if (!isDispatch&&mTempData!=null&&mTempData.size()>0){
                while (!mTempData.isEmpty()){
                    mQueue.offer(mTempData.remove(0));
                }

                //分发事件
                dispatchEvent(mQueue);

            }
        }

    }

    private void dispatchEvent(Queue<VoiceRoomAutoTextReceiveEvent> mQueue) {

        // Set before subscribing, so a call that arrives while this stream is being built already
        // sees a batch in progress.
        isDispatch = true;
        // Emission runs on an io thread and drains the whole queue at once. delay shifts every
        // item and the completion by 400 ms as a group; it does not space the items apart.
        Observable.create(new ObservableOnSubscribe<VoiceRoomAutoTextReceiveEvent>() {
            @Override
            public void subscribe(ObservableEmitter<VoiceRoomAutoTextReceiveEvent> emitter) throws Exception {
                if (mQueue!=null&&mQueue.size()>0) {
                    isDispatch = true;
                    while (!mQueue.isEmpty()) {
                            emitter.onNext(mQueue.poll());
                    }
                }
                emitter.onComplete();
            }
        }).delay(400L,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VoiceRoomAutoTextReceiveEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoiceRoomAutoTextReceiveEvent value) {
                LogUtils.i("multi_mai","语音房，间隔时间"+System.currentTimeMillis());
                // Posted on the main thread, in the order the events entered the staging list.
                EventBus.getDefault().post(value);
            }

            @Override
            public void onError(Throwable e) {
                // An error clears the flag but does not re-check the staging list, so leftover
                // events wait until the next dealEnterVoiceRoomData call.
                isDispatch = false;
            }

            @Override
            public void onComplete() {
                // Completion arrives after the delayed items, so events staged during this batch
                // (for example C, arriving at 200 ms) are sent as a new batch about 400 ms later.
                isDispatch = false;
                chechRemainAndDispatch();
            }
        });



    }

    /**
     * Called from onComplete on the main thread. The unlocked size test only skips taking the
     * lock, and the locked re-check decides whether a new batch starts.
     */
    private void chechRemainAndDispatch(){
        if (mTempData!=null&&mTempData.size()>0){
            synchronized (this){
                if (!isDispatch&&mTempData!=null&&mTempData.size()>0){
                    while (!mTempData.isEmpty()){
                        mQueue.offer(mTempData.remove(0));
                    }

                    //分发事件
                    dispatchEvent(mQueue);

                }
            }
        }
    }
}
