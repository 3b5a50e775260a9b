/*
 * Base bound service: a subclass builds its Binder in createBinder, which onCreate stores and
 * onBind returns to clients. Clients' callback interfaces are kept in a RemoteCallbackList through
 * register and unregister. callback broadcasts its arguments to each registered callback through
 * the subclass's handleCallback.
 */
package mobi.ixderia.littlegamecenter.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import mobi.ixderia.littlegamecenter.util.LogUtils;

public abstract class BaseProcessService < CALLBACK extends IInterface, BINDER extends Binder > extends Service {
    /**
     * RemoteCallbackList drops callbacks whose client process has died, so entries need not be
     * removed by hand for dead clients.
     */
    private final RemoteCallbackList<CALLBACK> callbackList = new RemoteCallbackList < CALLBACK >();
    
    /**
     * Null until onCreate runs createBinder.
     */
    private BINDER binder;
    
    protected BINDER getBinder() {
        return binder;
    }
    
    /**
     * 创建Binder，在onCreate中调用
     */
    protected abstract BINDER createBinder();
    
    /**
     * 对于外部传递进来的操作处理
     *
     * @param clientCallback
     */
    protected abstract void handleCallback(final CALLBACK clientCallback, Object... datas) throws RemoteException;
    
    /**
     * 注册
     *
     * @param dataCallback
     */
    protected void register(final CALLBACK dataCallback) {
        // Null callbacks are ignored rather than registered.
        if (dataCallback != null) {
            this.callbackList.register(dataCallback);
        }
    }
    
    /**
     * 反注册
     *
     * @param dataCallback
     */
    protected void unregister(final CALLBACK dataCallback) {
        if (dataCallback != null) {
            this.callbackList.unregister(dataCallback);
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // 每次启动service都需要更新binder
        binder = createBinder();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }
    
    protected int callback(final Object... datas) {
        int i;
        int served = 0;
        // Serializes broadcasts, because beginBroadcast and finishBroadcast pairs on one list must
        // not overlap.
        synchronized (this) {
            i = callbackList.beginBroadcast();
            
            LogUtils.i("multi_mai", "Process,base,callback,n=" + i);
            
            try {
                for (int c = 0; c < i; c++) {
                    LogUtils.i("multi_mai", "Process,synchronized base,callback=" + datas[0]);
                    
                    final CALLBACK iCallback = callbackList.getBroadcastItem(c);
                    try {
                        this.handleCallback(iCallback, datas);
                        // For example, with three registered callbacks where one throws
                        // RemoteException, the loop continues and served ends at 2.
                        served++;
                    } catch (RemoteException e) {
                        // 跳过失效的回调，继续通知其余回调
                        LogUtils.i("multi_mai", "Process,base,callback failed,index=" + c + "," + e);
                    }
                }
            } finally {
                // In finally so the broadcast is closed even when handleCallback throws a runtime
                // exception.
                callbackList.finishBroadcast();
            }
        }
        // Returns the number of callbacks that were notified without a RemoteException.
        return served;
    }
    
}
