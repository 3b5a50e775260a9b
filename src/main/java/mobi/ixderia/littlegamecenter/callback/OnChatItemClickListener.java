/*
 * Single-method callback that receives the ChatModel of a long-pressed conversation row.
 */
package mobi.ixderia.littlegamecenter.callback;

import mobi.ixderia.littlegamecenter.modle.ChatModel;

/**
 * 会话列表长按回调
 */
public interface OnChatItemClickListener {
    void onItemLongClick(ChatModel wrapper);
}
