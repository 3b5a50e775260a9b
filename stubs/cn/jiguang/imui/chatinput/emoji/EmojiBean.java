// Stand-in for the Aurora IMUI chat library (not served here): one text emoji of the panel.
package cn.jiguang.imui.chatinput.emoji;

public class EmojiBean {

    public final String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
