/*
 * Wraps the category list; getCategory returns the list itself, or null if it was never filled.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.List;

/**
 * Home play-together page
 */
public class VoiceRoomPageBean {
    private List<VoiceRoomPageCategoryBean> category;

    public List<VoiceRoomPageCategoryBean> getCategory() {
        return category;
    }
}
