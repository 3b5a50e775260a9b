/*
 * State of the chat peer: online flag, status text, remark, the is_been_blacks, friend and follow
 * flags, and a magic_coin count. Every flag is a String, so checks need equals. magic_coin is the
 * only int.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * The chat peer's state
 */
public class MessageStatus {
    private String on_status; // "1" online
    private String status_desc;
    private String remark;
    private String is_been_blacks;
    private String is_friend;
    private String is_follow;
    private int magic_coin;

    public String getOn_status() {
        return on_status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getRemark() {
        return remark;
    }

    public String getIs_been_blacks() {
        return is_been_blacks;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public int getMagic_coin() {
        return magic_coin;
    }
}
