/*
 * A game a voice room can choose, holding id, name and image address as Strings read through
 * getters; nothing here assigns them.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A game a voice room can pick
 */
public class VoiceGameEntity {
    private String game_id;
    private String game_name;
    private String img_url;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getImg_url() {
        return img_url;
    }
}
