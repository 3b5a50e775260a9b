// Stand-in for the Aurora IMUI chat library (not served here): the sticker list response body.
package cn.jiguang.imui.chatinput.emoji.data;

import java.util.List;

public class EmojiListBean {

    private List<EmojiData> list;

    public List<EmojiData> getList() {
        return list;
    }
}
