/*
 * Keeps the business-layer callbacks for the voice SDK with at most one handler per simple class
 * name. addEventHandler drops any entry whose runtime class has the same simple name as the new
 * handler, then appends the new one. removeEventHandler drops every entry that shares the given
 * handler's simple name. Both methods lock on the instance, so changes to the list happen one at a
 * time.
 */
package mobi.ixderia.littlegamecenter.voiceroom.agora;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mobi.ixderia.littlegamecenter.agora.AGEventHandler;
import mobi.ixderia.littlegamecenter.agora.EngineConfig;
import mobi.ixderia.littlegamecenter.util.LogUtils;

/**
 * 声网sdk业务层回调
 * <p>
 * 同一类名的回调只保留最后添加的一个
 */
public class MoliEngineEventHandler {
    private final Context mContext;
    private final EngineConfig mConfig;

    private ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public MoliEngineEventHandler(Context ctx, EngineConfig config) {
        mContext = ctx;
        mConfig = config;
    }

    /**
     * Handlers in insertion order, newest last, changed only under the instance lock.
     */
    private List<AGEventHandler> list = new ArrayList<>();

    public void addEventHandler(AGEventHandler handler) {
        synchronized (this) {
            LogUtils.i("multi_mai", "业务总回调，addEventHandler-getSimpleName-" + handler.getClass().getSimpleName());

            // Removes through the iterator so the list can shrink while it is walked; for example,
            // adding another A to [A, B] first leaves [B], and the append then gives [B, A].
            for (Iterator<AGEventHandler> iterator = list.iterator(); iterator.hasNext(); ) {
                AGEventHandler agEventHandler = iterator.next();

                if (handler.getClass().getSimpleName().equals(agEventHandler.getClass().getSimpleName())) {
                    LogUtils.i("multi_mai", "业务总回调,addEventHandler，-移除之前的");
                    iterator.remove();
                }
            }
            list.add(handler);

            // Logs the full list after the change, in order.
            for (Iterator<AGEventHandler> iterator = list.iterator(); iterator.hasNext(); ) {
                AGEventHandler agEventHandler = iterator.next();
                LogUtils.i("multi_mai", "业务总回调，addEventHandler-所有的-" + agEventHandler.getClass().getSimpleName());
            }
        }
    }

    public void removeEventHandler(AGEventHandler handler) {
        synchronized (this) {
            LogUtils.i("multi_mai", "业务总回调，removeEventHandler-getSimpleName-" + handler.getClass().getSimpleName());

            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                AGEventHandler agEventHandler = (AGEventHandler) iterator.next();

                // Matches by simple class name, not by identity, so any instance of a class
                // removes the registered instance of that class.
                if (handler.getClass().getSimpleName().equals(agEventHandler.getClass().getSimpleName())) {
                    LogUtils.i("multi_mai", "业务总回调,removeEventHandler，-handler" + handler.getClass().getSimpleName());
                    iterator.remove();
                }
            }
        }
    }
}
