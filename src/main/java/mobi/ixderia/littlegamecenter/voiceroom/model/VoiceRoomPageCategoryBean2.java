/*
 * Realm-stored and Serializable game type with the same type, title, background, badge and hall_id
 * fields as the read-only category bean, plus an icon. All of these have setters. icon and hall_id
 * can be written but have no getters in this class. No field is marked @PrimaryKey, so Realm does
 * not prevent two stored entries with equal values.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * A play-together game type (stored with GameList)
 */
public class VoiceRoomPageCategoryBean2 extends RealmObject implements Serializable {
    private int type;
    private String title;
    private String bg;
    /**
     * Write-only here: setIcon stores it, but nothing in this class reads it back.
     */
    private String icon;
    private String iconBadge;
    /**
     * Write-only here, like icon: only setHall_id touches it.
     */
    private int hall_id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconBadge() {
        return iconBadge;
    }

    public void setIconBadge(String iconBadge) {
        this.iconBadge = iconBadge;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }
}
