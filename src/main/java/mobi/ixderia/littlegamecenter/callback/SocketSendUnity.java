package mobi.ixderia.littlegamecenter.callback;

import mobi.ixderia.littlegamecenter.chat.SocketBaseMsg;

/**
 * A frame built whole (header and body) by a unity game; it goes to the server unchanged.
 */
public class SocketSendUnity extends SocketBaseMsg {
    private byte[] byteData;

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    @Override
    protected byte[] getBody() {
        return byteData;
    }

    @Override
    public byte[] parse() {
        return byteData;
    }
}
