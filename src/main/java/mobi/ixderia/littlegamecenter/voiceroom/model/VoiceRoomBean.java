/*
 * Record for one user in a room. uid, name, head image and mute have setters. sex, age,
 * constellation, localtion and popularity can only be read here, so they come in through the
 * fields themselves.
 */
package mobi.ixderia.littlegamecenter.voiceroom.model;

/**
 * A user in a room (mic seat / member)
 */
public class VoiceRoomBean {
    private int uid;
    private String name;
    private String head_image;
    /**
     * Defaults to 0 when missing, and 0 does not match the male value noted here.
     */
    private int sex; // 1 male
    private int age;
    private String constellation;
    private String localtion;
    private int popularity;
    /**
     * Starts false, so a new bean reads as unmuted until setMute(true) is called.
     */
    private boolean mute; // the seat's mic is muted

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getLocaltion() {
        return localtion;
    }

    public int getPopularity() {
        return popularity;
    }
}
