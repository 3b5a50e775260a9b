/*
 * Read-only category record with a type, title, background, hall_id, icon badge and a list of
 * HeartBreakBean entries. It has no setters, so values arrive through the fields. getSub returns
 * the held list itself rather than a copy, so changes made through it show in the bean.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import java.util.List;

import mobi.ixderia.littlegamecenter.modle.HeartBreakBean;

/**
 * Home play-together category
 */
public class VoiceRoomPageCategoryBean {
    private int type;
    private String title;
    private String bg;
    private int hall_id;
    private String iconBadge;
    private List<HeartBreakBean> sub;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBg() {
        return bg;
    }

    public int getHall_id() {
        return hall_id;
    }

    public String getIconBadge() {
        return iconBadge;
    }

    public List<HeartBreakBean> getSub() {
        return sub;
    }
}
