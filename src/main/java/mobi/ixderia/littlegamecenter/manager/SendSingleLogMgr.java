/*
 * Reports the start and end of a single-player game session to the server. singleLogBegin asks the
 * server for a bid and keeps it in a field, and singleLogEnd sends that bid back with the times
 * and result. Begin must be called first and its reply must arrive before end, or end sends an
 * empty or null bid. Errors from both requests are ignored.
 */
package mobi.ixderia.littlegamecenter.manager;

import android.text.TextUtils;

import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.SingleLog;
import mobi.ixderia.littlegamecenter.util.LogUtils;

public class SendSingleLogMgr {

    private static SendSingleLogMgr instance = new SendSingleLogMgr();
    /**
     * Shared between the two calls; it is null before any begin and "" between a begin and its
     * server reply.
     */
    private String bid;

    private SendSingleLogMgr() {
    }


    public static SendSingleLogMgr getInstance() {
        return instance;
    }


    public void singleLogBegin(String gameId) {
        // An empty game id skips the request and leaves the previous session's bid in place.
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // Cleared first so a failed begin request does not leave the last session's bid to be
        // reused.
        bid = "";


        GameManager.newInstance().singleLogBegin(gameId, new IBaseRequestCallback<SingleLog>() {
            @Override
            public void onRequestError(int errorCode, String errorMessage) {

            }

            @Override
            public void onRequestSuccess(SingleLog singleLogBean) {
                bid = singleLogBean.getBid();
                LogUtils.i("multi_mai", " single/log-begin 单机游戏数据 记录进入游戏 bid:" + bid);
            }
        });
    }

    public void singleLogEnd(String gameId,String start_time,String end_time,String result) {

        // The bid is read when end is called, whatever state the begin request has reached by
        // then.
        GameManager.newInstance().singleLogEnd(gameId, start_time,end_time,result, bid, new IBaseRequestCallback<SingleLog>() {
            @Override
            public void onRequestError(int errorCode, String errorMessage) {

            }

            @Override
            public void onRequestSuccess(SingleLog singleLogBean) {

            }
        });
    }
}
