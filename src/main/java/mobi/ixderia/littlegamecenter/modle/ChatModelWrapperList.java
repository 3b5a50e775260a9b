/*
 * One entry of ChatModelWrapper.list. msg_type is a String, so checks such as the gift code need
 * equals, not ==.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * An offline message
 */
public class ChatModelWrapperList {
    private String msg_type; // "16" gift
    private GiftData gift;

    public String getMsg_type() {
        return msg_type;
    }

    public GiftData getGift() {
        return gift;
    }
}
