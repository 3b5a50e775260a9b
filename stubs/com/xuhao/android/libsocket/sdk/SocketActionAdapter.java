// Stand-in for OkSocket (not served): the events of a connection, all empty; override the ones you
// need. They run on the socket's background threads (see OkSocket).
package com.xuhao.android.libsocket.sdk;

import android.content.Context;

import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;

public abstract class SocketActionAdapter {

    public void onSocketConnectionSuccess(Context context, ConnectionInfo info) {
    }

    public void onSocketConnectionFailed(Context context, ConnectionInfo info, Exception e) {
    }

    public void onSocketDisconnection(Context context, ConnectionInfo info, Exception e) {
    }

    public void onSocketReadResponse(Context context, ConnectionInfo info, OriginalData data) {
    }

    public void onSocketWriteResponse(Context context, ConnectionInfo info, ISendable data) {
    }

    public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data) {
    }
}
