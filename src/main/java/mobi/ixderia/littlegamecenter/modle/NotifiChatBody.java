/*
 * Adds a picture, a description and a link to a ChatBody for notification messages; the three
 * fields are write-only here, with setters and no getters.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Notification message: body is the title.
 */
public class NotifiChatBody extends ChatBody {
    private String pic;
    private String desc;
    private String link;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
