// Stand-in for OkSocket (not served): something to send; parse gives the whole frame, header first.
package com.xuhao.android.libsocket.sdk.bean;

public interface ISendable {
    byte[] parse();
}
