package mobi.ixderia.littlegamecenter.eventbus;

/**
 * An emoji sent by a player during a game.
 */
public class EmojiEvent {
    private final String uid;
    private final String emoji;

    public EmojiEvent(String uid, String emoji) {
        this.uid = uid;
        this.emoji = emoji;
    }

    public String getUid() {
        return uid;
    }

    public String getEmoji() {
        return emoji;
    }
}
