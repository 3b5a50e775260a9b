// Stand-in for OkSocket (not served): how long a frame's header is, and the body length it holds.
package com.xuhao.android.libsocket.sdk.protocol;

public interface IHeaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header);
}
