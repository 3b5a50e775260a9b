package mobi.ixderia.littlegamecenter.modle;

/**
 * Chat message body (JSON in the chat table's chat_body), built by ChatBodyBuilder.
 */
public class ChatBody {
    private int messageType;
    private String ts; // seconds
    private ChatUser userInfo;
    private String body;

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUserInfo(ChatUser userInfo) {
        this.userInfo = userInfo;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
