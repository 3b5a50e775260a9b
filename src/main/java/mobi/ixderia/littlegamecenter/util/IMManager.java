package mobi.ixderia.littlegamecenter.util;

import mobi.ixderia.littlegamecenter.db.HGDBConfig;

/**
 * 聊天页查询: the selection of one conversation's messages; its arguments are the login user, the
 * chat type and the peer, in this order.
 */
public class IMManager {
    private int mChatType;
    private String mQuerySQL;

    public void setChatType(int chatType) {
        mChatType = chatType;
    }

    public void initChat() {
        mQuerySQL = HGDBConfig.LOGIN_USER_ID + " = ? AND " + HGDBConfig.SESSION_TYPE + " = ? AND "
                + HGDBConfig.CHAT_USER_ID + " = ?";
        LogUtils.i("IMManager", "initChat type=" + mChatType);
    }

    public String getQuerySQL() {
        return mQuerySQL;
    }
}
