// Stand-in for the Aurora IMUI chat library (not served here): a sticker of the server's sticker list
// (filled by Gson).
package cn.jiguang.imui.chatinput.emoji.data;

import java.io.Serializable;

public class EmojiData implements Serializable {

    private String id;
    private String name;
    /** Image url. */
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
