/*
 * The gift of an offline message: animation id, count, background and image. anim_id and gift_bg
 * are longs while ChatModel keeps animId and giftBg as ints, so copying them needs a narrowing
 * cast.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * The gift in an offline gift message
 */
public class GiftData {
    private long anim_id;
    private long gift_count;
    private long gift_bg;
    private String gift_img;

    public long getAnim_id() {
        return anim_id;
    }

    public long getGift_count() {
        return gift_count;
    }

    public long getGift_bg() {
        return gift_bg;
    }

    public String getGift_img() {
        return gift_img;
    }
}
