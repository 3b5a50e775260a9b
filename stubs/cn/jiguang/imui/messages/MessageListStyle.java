// Stand-in for the Aurora IMUI chat library (not served here): the look of the message bubbles.
package cn.jiguang.imui.messages;

import android.content.Context;

public class MessageListStyle {

    public int sendBubbleColor = 0xFFFF6C19;
    public int receiveBubbleColor = 0xFFFFFFFF;
    public int sendTextColor = 0xFFFFFFFF;
    public int receiveTextColor = 0xFF343434;
    public int dateTextColor = 0xFF999999;
    /** In px. */
    public final int avatarSize;

    public MessageListStyle(Context context) {
        avatarSize = (int) (40 * context.getResources().getDisplayMetrics().density);
    }
}
