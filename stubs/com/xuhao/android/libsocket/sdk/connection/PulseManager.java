// Stand-in for OkSocket (not served): the heartbeat. pulse() sends the pulse frame every
// pulseFrequency ms; feed() says the server answered. When more pulses than pulseFeedLoseTimes go
// unfed in a row, the link counts as lost and is closed (onSocketDisconnection gets the cause).
package com.xuhao.android.libsocket.sdk.connection;

import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PulseManager {
    private final ConnectionManager manager;
    private IPulseSendable pulseSendable;
    private ScheduledExecutorService timer;
    private volatile int unfed;

    PulseManager(ConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable pulseSendable) {
        this.pulseSendable = pulseSendable;
        return this;
    }

    /**
     * Starts (or restarts) the heartbeat; the first pulse goes out at once.
     */
    public synchronized void pulse() {
        dead();
        unfed = 0;
        final long frequency = manager.getOptions().getPulseFrequency();
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (unfed++ > manager.getOptions().getPulseFeedLoseTimes()) {
                    dead();
                    manager.lose(new IOException("pulse not fed " + (unfed - 1) + " times"));
                    return;
                }
                if (pulseSendable != null) {
                    manager.sendPulse(pulseSendable);
                }
            }
        }, 0, frequency, TimeUnit.MILLISECONDS);
    }

    public void feed() {
        unfed = 0;
    }

    /**
     * Stops the heartbeat.
     */
    public synchronized void dead() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }
}
