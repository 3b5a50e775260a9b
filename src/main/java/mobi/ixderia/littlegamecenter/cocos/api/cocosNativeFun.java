package mobi.ixderia.littlegamecenter.cocos.api;

/**
 * Calls into the Cocos game's native library (loaded with the engine by Cocos2dxActivity).
 */
public class cocosNativeFun {
    /**
     * Hands an IM game frame (header and body) received for the game to its network layer.
     */
    public static native void nativeSetResponseData(byte[] data);
}
