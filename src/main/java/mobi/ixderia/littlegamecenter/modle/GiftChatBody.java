/*
 * Extends ChatBody with a gift message: gift id, name, price, count, animation id, background and
 * image, each reachable only through its setter. giftCount, giftBg, giftImg and animId match
 * ChatModel in name and type. giftId and giftPrice appear in neither ChatModel nor ChatModelInfo.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Gift message
 */
public class GiftChatBody extends ChatBody {
    private long giftId;
    private String giftName;
    private long giftPrice;
    private long giftCount;
    private int animId;
    private int giftBg;
    private String giftImg;

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(long giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public void setAnimId(int animId) {
        this.animId = animId;
    }

    public void setGiftBg(int giftBg) {
        this.giftBg = giftBg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }
}
