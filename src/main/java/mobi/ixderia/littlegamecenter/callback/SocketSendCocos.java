package mobi.ixderia.littlegamecenter.callback;

import mobi.ixderia.littlegamecenter.chat.SocketBaseMsg;

/**
 * A frame built by a cocos game: its command, ids and body come from the game as they are.
 */
public class SocketSendCocos extends SocketBaseMsg {
    private byte[] byteData;

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }

    @Override
    protected byte[] getBody() {
        return byteData == null ? new byte[0] : byteData;
    }
}
