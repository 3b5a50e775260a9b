/*
 * Gson-mapped and Serializable record of one voice room: its id, type, name, owner and owner info,
 * privacy flag, presence and count fields, creation text, an optional nested GameInfo and a view
 * type. Only privateX and viewType have setters, so every other value is filled in by
 * deserialization through the fields. The nested GameInfo also implements Serializable. Java
 * serialization needs that, because it throws NotSerializableException when a non-transient field
 * holds an object that is not Serializable.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import mobi.ixderia.littlegamecenter.modle.UserInfo;

/**
 * A voice room
 */
public class VoiceBean implements Serializable {
    private String room_id;
    private String type; // "270" party room, "390" two-player room
    private String name;
    private String owner;
    private UserInfo ownerInfo;
    /**
     * "private" is a Java keyword and can't be a field name, so this annotation maps the JSON key
     * "private" onto privateX for Gson.
     */
    @SerializedName("private")
    private String privateX; // "0" public
    private int in_room; // 1 I am in the room
    private int enter_room_cnt;
    private int on_voice_cnt;
    private int on_voice_m_cnt;
    private int on_voice_f_cnt;
    private String create_time_desc;
    /**
     * Null when the server data carries no game for the room, so callers must check it before
     * reading its fields.
     */
    private GameInfo gameInfo;
    /**
     * Has a setter, so unlike the other fields it can be changed after the bean is built.
     */
    private int viewType;

    public String getRoom_id() {
        return room_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public UserInfo getOwnerInfo() {
        return ownerInfo;
    }

    public String getPrivateX() {
        return privateX;
    }

    public void setPrivateX(String privateX) {
        this.privateX = privateX;
    }

    public int getIn_room() {
        return in_room;
    }

    public int getEnter_room_cnt() {
        return enter_room_cnt;
    }

    public int getOn_voice_cnt() {
        return on_voice_cnt;
    }

    public int getOn_voice_m_cnt() {
        return on_voice_m_cnt;
    }

    public int getOn_voice_f_cnt() {
        return on_voice_f_cnt;
    }

    public String getCreate_time_desc() {
        return create_time_desc;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Read-only nested record; its four values come only from deserialization, since it has no
     * setters.
     */
    public static class GameInfo implements Serializable {
        private String gamename;
        private String img_url;
        private int status;
        private int max_players_num;

        public String getGamename() {
            return gamename;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getStatus() {
            return status;
        }

        public int getMax_players_num() {
            return max_players_num;
        }
    }
}
