// Stand-in for OkSocket (not served): one TCP connection (see OkSocket for how to use it).
package com.xuhao.android.libsocket.sdk.connection;

import android.content.Context;
import android.util.Log;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocket;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConnectionManager {
    private static final String TAG = "OkSocket";
    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile OkSocketOptions options = new OkSocketOptions.Builder().build();
    private Socket socket;
    private volatile IOException lostCause;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    public ConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    OkSocketOptions getOptions() {
        return options;
    }

    public ConnectionInfo getConnectionInfo() {
        return info;
    }

    public PulseManager getPulseManager() {
        return pulseManager;
    }

    public void registerReceiver(SocketActionAdapter receiver) {
        receivers.add(receiver);
    }

    public void unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
    }

    /**
     * Connects on a new background thread, which then reads frames until the link closes. Does
     * nothing while a connection is open or opening.
     */
    public synchronized void connect() {
        if (socket != null) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        lostCause = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(s);
            }
        }, "OkSocket " + info).start();
    }

    /**
     * Closes the link; onSocketDisconnection follows with no exception.
     */
    public void disconnect() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        pulseManager.dead();
        close(s);
    }

    /**
     * Queues the frame; it is dropped (and logged) when not connected.
     */
    public void send(final ISendable sendable) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                if (write(sendable)) {
                    for (SocketActionAdapter receiver : receivers) {
                        receiver.onSocketWriteResponse(context(), info, sendable);
                    }
                }
            }
        });
    }

    void sendPulse(final IPulseSendable pulse) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                if (write(pulse)) {
                    for (SocketActionAdapter receiver : receivers) {
                        receiver.onPulseSend(context(), info, pulse);
                    }
                }
            }
        });
    }

    /** Closes a lost link; the reader thread then reports the disconnection with the cause. */
    void lose(IOException cause) {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        log("link lost: " + cause.getMessage());
        lostCause = cause;
        close(s);
    }

    private boolean write(ISendable sendable) {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s == null || !s.isConnected()) {
            log("not connected, frame dropped");
            return false;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(sendable.parse());
            out.flush();
            return true;
        } catch (IOException e) {
            log("write failed: " + e);
            close(s);
            return false;
        }
    }

    private void runConnection(Socket s) {
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            close(s);
            clear(s);
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketConnectionFailed(context(), info, e);
            }
            return;
        }
        for (SocketActionAdapter receiver : receivers) {
            receiver.onSocketConnectionSuccess(context(), info);
        }
        IOException cause;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                IHeaderProtocol protocol = options.getHeaderProtocol();
                byte[] header = new byte[protocol.getHeaderLength()];
                in.readFully(header);
                byte[] body = new byte[protocol.getBodyLength(header)];
                in.readFully(body);
                OriginalData data = new OriginalData(header, body);
                for (SocketActionAdapter receiver : receivers) {
                    receiver.onSocketReadResponse(context(), info, data);
                }
            }
        } catch (IOException e) {
            cause = lostCause != null ? lostCause : e;
        }
        close(s);
        boolean manual = !clear(s);
        if (!manual) {
            pulseManager.dead();
        }
        for (SocketActionAdapter receiver : receivers) {
            receiver.onSocketDisconnection(context(), info, manual ? null : cause);
        }
    }

    /** Forgets s if it is still the current socket; false if disconnect() already did. */
    private synchronized boolean clear(Socket s) {
        if (socket == s) {
            socket = null;
            return true;
        }
        return false;
    }

    private static void close(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static Context context() {
        return OkSocket.getContext();
    }

    private static void log(String message) {
        if (OkSocket.isDebug()) {
            Log.d(TAG, message);
        }
    }
}
