package mobi.ixderia.littlegamecenter.contentobserver;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import mobi.ixderia.littlegamecenter.db.SessionDBService;
import mobi.ixderia.littlegamecenter.logic.AccountManager;

/**
 * 未读消息数: when the session table changes, hands the new unread total (at most 99) to the handler
 * in Message.arg1. The context is the screen that registers it.
 */
public class UnReadMsgContentObserver extends ContentObserver {
    private final Handler mHandler;

    public UnReadMsgContentObserver(Context context, Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        int count = SessionDBService.getInstance().getAllUnReadCount(AccountManager.newInstance().getLoginUid());
        Message msg = mHandler.obtainMessage();
        msg.arg1 = Math.min(count, 99);
        mHandler.sendMessage(msg);
    }
}
