/*
 * Extends ChatBody with the fields of an animated emoji message: id, url, a GIF flag, and width
 * and height as floats. Only emoj_url has a getter; the other fields have setters only.
 */
package mobi.ixderia.littlegamecenter.modle;

/**
 * Animated emoji message
 */
public class EmojiChatBody extends ChatBody {
    private long emoj_id;
    private String emoj_url;
    private boolean is_gif;
    private float width;
    private float height;

    public void setEmoj_id(long emoj_id) {
        this.emoj_id = emoj_id;
    }

    public String getEmoj_url() {
        return emoj_url;
    }

    public void setEmoj_url(String emoj_url) {
        this.emoj_url = emoj_url;
    }

    public void setIs_gif(boolean is_gif) {
        this.is_gif = is_gif;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
