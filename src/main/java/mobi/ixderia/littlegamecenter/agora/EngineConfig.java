/*
 * Holds the client role, channel name and user ID; reset clears only the channel.
 */
package mobi.ixderia.littlegamecenter.agora;

/**
 * 环境配置
 */

public class EngineConfig {
    /**
     * 角色
     */
    public int mClientRole;
    /**
     * 频道名称
     */
    public String mChannel;
    /**
     * 唯一ID
     */
    public int mUid;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}
