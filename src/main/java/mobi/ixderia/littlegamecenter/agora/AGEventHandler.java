package mobi.ixderia.littlegamecenter.agora;

/**
 * 声网事件回调
 */

public interface AGEventHandler {
    /**
     * 加入频道成功回调
     *
     * @param channel
     * @param uid
     * @param elapsed
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 音频异常回调
     *
     * @param error
     */
    void onError(int error);

}
