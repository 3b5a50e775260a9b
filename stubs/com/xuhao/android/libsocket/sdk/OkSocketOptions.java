// Stand-in for OkSocket (not served): the settings of a connection (see OkSocket for defaults).
package com.xuhao.android.libsocket.sdk;

import com.xuhao.android.libsocket.sdk.protocol.IHeaderProtocol;

import java.nio.ByteBuffer;

public class OkSocketOptions {
    /** A 4-byte big-endian header that holds the body length. */
    public static final IHeaderProtocol DEFAULT_HEADER_PROTOCOL = new IHeaderProtocol() {
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header) {
            return ByteBuffer.wrap(header).getInt();
        }
    };

    private final long pulseFrequency;
    private final int pulseFeedLoseTimes;
    private final int connectTimeoutSecond;
    private final IHeaderProtocol headerProtocol;

    private OkSocketOptions(Builder builder) {
        pulseFrequency = builder.pulseFrequency;
        pulseFeedLoseTimes = builder.pulseFeedLoseTimes;
        connectTimeoutSecond = builder.connectTimeoutSecond;
        headerProtocol = builder.headerProtocol;
    }

    public long getPulseFrequency() {
        return pulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return pulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return headerProtocol;
    }

    public static class Builder {
        private long pulseFrequency = 5000;
        private int pulseFeedLoseTimes = 5;
        private int connectTimeoutSecond = 10;
        private IHeaderProtocol headerProtocol = DEFAULT_HEADER_PROTOCOL;

        public Builder setPulseFrequency(long pulseFrequency) {
            this.pulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            this.pulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol headerProtocol) {
            this.headerProtocol = headerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return new OkSocketOptions(this);
        }
    }
}
