// Stand-in for OkSocket (not served): the frame sent as the heartbeat.
package com.xuhao.android.libsocket.sdk.bean;

public interface IPulseSendable extends ISendable {
}
