// Stand-in for the Aurora IMUI chat library (not served here): what the chat input asks of the
// screen. The switchTo* calls come before a panel opens; false keeps it closed.
package cn.jiguang.imui.chatinput.listener;

import cn.jiguang.imui.chatinput.emoji.data.EmojiData;
import cn.jiguang.imui.chatinput.game.GameBean;
import cn.jiguang.imui.chatinput.model.FileItem;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

import java.util.List;

public interface OnMenuClickListener {

    /** True when sent: the input is then cleared. */
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    /** The camera key (this app shows its gift dialog there). */
    void switchToCameraMode();

    boolean switchToEmojiMode();

    boolean switchToGameMode();

    /** A game tapped in the game panel, with the progress overlay of its cell. */
    void onSendGame(GameBean game, CBProgressBar progressBar);

    /** The photo panel's album key (ChatInputView.getSelectAlbumBtn). */
    void selectAllPhone();

    void onSendEmoji(EmojiData emojiData);
}
