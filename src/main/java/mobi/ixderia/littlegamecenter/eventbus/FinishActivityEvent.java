/*
 * Event object carrying a finish type code and an optional uid; the constants are the codes a
 * sender passes as finishType.
 */
package mobi.ixderia.littlegamecenter.eventbus;

public class FinishActivityEvent {
    public static final int EXIT_SETTING_ACTIVITY = 100; //比赛结束退出本次比赛的相关界面
    public static final int CMD_PLF_PK_EXIT_NTF = 200;    // 比赛异常结束退出
    public static final int CMD_PLF_PK_CANCEL_REP = 300;    // 取消匹配响应
    public static final int CMD_PLF_PK_READY_NTF_READY = 300;   // 准对阶段
    public static final int CMD_PLF_PK_READY_NTF_GO = 400;    // 开始准备，自动开始游戏
    public static final int CMD_PLF_LOGOUT_REQ = 500;  // 单点登录，服务器踢人
    /**
     * Stays 0 when the no-argument constructor is used, a value that matches none of the
     * constants.
     */
    private int finishType;
    /**
     * Starts as an empty string rather than null; setUid returns this so it can be chained after
     * the constructor.
     */
    public String uid = "";

    public FinishActivityEvent() {
    }

    public FinishActivityEvent(int finishType) {
        this.finishType = finishType;
    }

    public int getFinishType() {
        return finishType;
    }

    public String getUid() {
        return uid;
    }

    public FinishActivityEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
