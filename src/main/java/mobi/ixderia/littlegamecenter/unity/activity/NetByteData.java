package mobi.ixderia.littlegamecenter.unity.activity;

/**
 * One IM game frame (header and body) handed to the Unity game, which reads the data field.
 */
public class NetByteData {
    public byte[] data;

    public NetByteData(byte[] data) {
        this.data = data;
    }
}
