// Stand-in for the Aurora IMUI chat library (not served here): kinds of emoticon click.
package cn.jiguang.imui.chatinput.emoji;

public class Constants {
    /** A text emoji, inserted into the input. */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** A big image sticker, sent on its own. */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
