/*
 * One gift offered for sending. Its id, name, price, animation id, image, colour code and tag are
 * read-only. checked, bling and sendGiftCount are the only mutable fields; they start as false,
 * false and 0 and change only through their setters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * A gift
 */
public class GiftListBean {
    private int id;
    private String name;
    private int price;
    private int movie; // animation id, 0 none
    private String gift_image;
    private int color_code;
    private int tag; // 1 hot, 2 new, 3 limited
    private boolean checked;
    private boolean bling;
    /**
     * An int, while GiftChatBody.giftCount is a long, so a value copied there widens without loss.
     */
    private int sendGiftCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getMovie() {
        return movie;
    }

    public String getGift_image() {
        return gift_image;
    }

    public int getColor_code() {
        return color_code;
    }

    public int getTag() {
        return tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isBling() {
        return bling;
    }

    public void setBling(boolean bling) {
        this.bling = bling;
    }

    public int getSendGiftCount() {
        return sendGiftCount;
    }

    public void setSendGiftCount(int sendGiftCount) {
        this.sendGiftCount = sendGiftCount;
    }
}
