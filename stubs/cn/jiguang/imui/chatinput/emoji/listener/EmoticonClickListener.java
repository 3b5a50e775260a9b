// Stand-in for the Aurora IMUI chat library (not served here): a click in the emoji panel.
package cn.jiguang.imui.chatinput.emoji.listener;

public interface EmoticonClickListener {
    /** o is the emoticon (null for the delete key), actionType a Constants.EMOTICON_CLICK_*. */
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
