/*
 * One received-gift record: sender nickname, gift name and image, count and creation time.
 * create_time is a String, unlike the long seconds in ChatModel, so sorting or comparing by it
 * needs parsing first.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * One received-gift record
 */
public class GiftRecordsList {
    private String nickname;
    private String gift_name;
    private String gift_img;
    private int count;
    private String create_time;

    public String getNickname() {
        return nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public int getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }
}
