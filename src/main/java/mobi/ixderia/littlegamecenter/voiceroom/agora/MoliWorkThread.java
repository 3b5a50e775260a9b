/*
 * Runs a dedicated thread with its own Looper and a Handler that moves requests onto it. Callers
 * start the thread and call waitForReady, then call joinChannel, leaveChannel, preview or exit
 * from another thread. Each of those methods packs its arguments into a Message, and handleMessage
 * calls the same method again on the worker thread. When exit runs on the worker thread, it quits
 * the Looper and detaches the handler, so any later message is ignored.
 */
package mobi.ixderia.littlegamecenter.voiceroom.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.SurfaceView;

import mobi.ixderia.littlegamecenter.agora.EngineConfig;

/**
 * 声网sdk工作线程
 */
public class MoliWorkThread extends Thread {
    /**
     * Message codes; each request method sends one, and the switch in handleMessage maps it back
     * to a method.
     */
    private static final int ACTION_WORKER_JOIN_CHANNEL = 0x2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL = 0x2011;
    private static final int ACTION_WORKER_THREAD_QUIT = 0X1010;             //结束线程
    private static final int ACTION_WORKER_CONFIG_ENGINE = 0x2012;
    private static final int ACTION_WORKER_PREVIEW = 0x2014;

    private final Context mContext;

    private EngineConfig mEngineConfig;
    private final MoliEngineEventHandler mEngineEventHandler;

    private WorkerThreadHandler mWorkerHandler;

    /**
     * Volatile so the polling loop in waitForReady sees the value that run writes on the worker
     * thread.
     */
    private volatile boolean mReady;

    /**
     * Polls every 20 ms until run has built mWorkerHandler; sending a request before that would
     * use a null handler. Interrupts are printed and the loop keeps waiting.
     */
    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // prepare must come before the Handler is created so the handler binds to this thread's
        // queue; loop then blocks until the Looper quits.
        Looper.prepare();
        mWorkerHandler = new WorkerThreadHandler(this);
        mReady = true;
        Looper.loop();
    }

    // 在工作线程上分发各项操作
    private static final class WorkerThreadHandler extends Handler {
        /**
         * Cleared by release during exit, so the null check below drops messages that arrive
         * afterwards.
         */
        private MoliWorkThread mWorkerThread;

        WorkerThreadHandler(MoliWorkThread thread) {
            this.mWorkerThread = thread;
        }

        public void release() {
            mWorkerThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWorkerThread == null) {
                return;
            }

            switch (msg.what) {

                case ACTION_WORKER_JOIN_CHANNEL: {
                    // Index 0 holds the channel name and index 1 the token; the uid travels in
                    // arg1.
                    String[] data = (String[]) msg.obj;
                    mWorkerThread.joinChannel(data[0], data[1], msg.arg1);
                    break;
                }

                case ACTION_WORKER_LEAVE_CHANNEL: {
                    String channel = (String) msg.obj;
                    mWorkerThread.leaveChannel(channel);
                    break;
                }

                case ACTION_WORKER_CONFIG_ENGINE: {
                    Object[] data = (Object[]) msg.obj;
                    break;
                }

                case ACTION_WORKER_THREAD_QUIT: {
                    mWorkerThread.exit();
                    break;
                }
                case ACTION_WORKER_PREVIEW: {
                    Object[] data = (Object[]) msg.obj;
                    mWorkerThread.preview((boolean) data[0], (SurfaceView) data[1], (int) data[2]);
                    break;
                }
            }
        }
    }

    public final void joinChannel(String channelName, String token, int uid) {
        // When called off the worker thread, this only queues the request and returns;
        // handleMessage then calls it again on the worker thread.
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{channelName, token};
            envelop.arg1 = uid;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
    }

    public final void leaveChannel(String channelName) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_LEAVE_CHANNEL;
            envelop.obj = channelName;
            mWorkerHandler.sendMessage(envelop);
            return;
        }
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }


    public final void preview(boolean start, SurfaceView view, int uid) {
        if (Thread.currentThread() != this) {
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            mWorkerHandler.sendMessage(envelop);
            return;
        }
    }

    public static String getDeviceID(Context ctx) {
        String deviceID = android.provider.Settings.Secure.getString(
                ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return deviceID;
    }

    public MoliEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }


    /**
     * From another thread this queues ACTION_WORKER_THREAD_QUIT; handling that message reruns exit
     * on the worker thread, where it takes the path below.
     */
    public final void exit() {
        if (Thread.currentThread() != this) {
            mWorkerHandler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        mReady = false;

        // This point is only reached on the worker thread, so myLooper is the worker's own Looper;
        // quit ends Looper.loop in run and discards pending messages.
        Looper.myLooper().quit();
        mWorkerHandler.release();
    }


    public MoliWorkThread(Context ctx) {
        this.mContext = ctx;

        PreferenceManager.getDefaultSharedPreferences(mContext);

        mEngineEventHandler = new MoliEngineEventHandler(mContext, mEngineConfig);
    }





}
