package mobi.ixderia.littlegamecenter.unity.activity;

/**
 * Given by the Unity game through UnityActivity.InitCallback: receives the IM game frames and the
 * opponent's emoji.
 */
public interface SDKCallbackListener {
    void OnReceiveNetMsg(NetByteData data);

    void OnReveiveEmoji(String emoji);
}
