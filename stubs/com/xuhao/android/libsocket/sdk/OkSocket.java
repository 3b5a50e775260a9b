// Stand-in for OkSocket (com.tonystark.android:socket, old com.xuhao.android.libsocket layout;
// JCenter only, not served): a TCP client over java.net.Socket that sends and receives frames.
//
// How to use it:
//   OkSocket.initialize(application, debug);                      // once, in Application.onCreate
//   ConnectionManager manager = OkSocket.open(new ConnectionInfo(host, port))
//           .option(new OkSocketOptions.Builder()
//                   .setPulseFrequency(30000)                     // ms between pulses
//                   .setPulseFeedLoseTimes(3)                      // unfed pulses before the link counts as lost
//                   .setConnectTimeoutSecond(10)
//                   .setHeaderProtocol(protocol)                   // optional; default below
//                   .build());
//   manager.registerReceiver(new SocketActionAdapter() { ...override what you need... });
//   manager.connect();                     // connects on a background thread
//   manager.send(sendable);                // writes sendable.parse() as one frame (on a writer thread)
//   manager.getPulseManager().setPulseSendable(pulse).pulse();   // start the heartbeat after connecting
//   manager.getPulseManager().feed();      // call when the server answers a pulse
//   manager.disconnect();                  // closes; connect() may be called again to reconnect
//
// Frames: ISendable.parse() returns the whole frame, header first. The reader splits the incoming
// stream with the header protocol: by default the header is 4 bytes, a big-endian body length, and
// the body follows. Each frame arrives as OriginalData (header bytes + body bytes).
// Callbacks (SocketActionAdapter) run on the socket's background threads, never on the main
// thread: onSocketConnectionSuccess / onSocketConnectionFailed, onSocketReadResponse for each
// frame, onSocketWriteResponse after each send, onPulseSend for each pulse, and
// onSocketDisconnection (exception null after disconnect(); otherwise the cause: the server closed
// the link, a read or write failed, or the pulse was not fed).
package com.xuhao.android.libsocket.sdk;

import android.app.Application;
import android.content.Context;

import com.xuhao.android.libsocket.sdk.connection.ConnectionManager;

public class OkSocket {
    private static Context sContext;
    private static boolean sDebug;

    public static void initialize(Application application, boolean debug) {
        sContext = application;
        sDebug = debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * A new manager for this address; nothing connects until connect().
     */
    public static ConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
