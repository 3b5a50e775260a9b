/*
 * Collects type, timestamp, sender and body through chained setters, then build picks the ChatBody
 * subclass for the type and copies all four values into it. The setters may be called in any order
 * or skipped; skipped ones leave null, or 0 for the type.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Builds the ChatBody subclass that matches the message type (ChatUtil.MESSAGE_TYPE_*).
 */
public class ChatBodyBuilder {

    private int messageType;
    private String ts;
    private ChatUser userInfo;
    private String body;

    public ChatBodyBuilder setMessageType(int messageType) {
        this.messageType = messageType;
        return this;
    }

    public ChatBodyBuilder setTs(String ts) {
        this.ts = ts;
        return this;
    }

    public ChatBodyBuilder setUserInfo(ChatUser userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public ChatBodyBuilder setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Each call makes a fresh body, so the builder can be reused; for example type 3 with an audio
     * url as body yields an AudioChatBody whose duration stays null until set.
     */
    public ChatBody build() {
        ChatBody chatBody;
        switch (messageType) {
            case 1:
                chatBody = new TextChatBody();
                break;
            case 2:
                chatBody = new ImageChatBody();
                break;
            case 3:
                chatBody = new AudioChatBody();
                break;
            case 5:
                chatBody = new ShareChatBody();
                break;
            case 6:
                chatBody = new NotifiChatBody();
                break;
            case 7:
                chatBody = new EmojiChatBody();
                break;
            case 8:
                chatBody = new RoomInviteChatBody();
                break;
            case 9:
                chatBody = new GameTeamInviteChatBody();
                break;
            case 10:
                chatBody = new GiftChatBody();
                break;
            // Any other type, such as 4, or 0 when setMessageType was never called, falls back to
            // a plain ChatBody.
            default:
                chatBody = new ChatBody();
                break;
        }
        // The same number the switch tested is stored, so even the fallback keeps the original
        // type.
        chatBody.setMessageType(messageType);
        chatBody.setTs(ts);
        chatBody.setUserInfo(userInfo);
        chatBody.setBody(body);
        return chatBody;
    }
}
