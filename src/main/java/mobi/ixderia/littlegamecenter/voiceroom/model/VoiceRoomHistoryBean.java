/*
 * Holds one int, create_require_coin, with a getter but no setter here.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

/**
 * Voice room settings
 */
public class VoiceRoomHistoryBean {
    private int create_require_coin;

    public int getCreate_require_coin() {
        return create_require_coin;
    }
}
