// Stand-in for the Aurora IMUI chat library (not served here): the app loads every picture the chat
// shows.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);

    void loadGame(ImageView imageView, String game);

    void loadInviteGame(ImageView imageView, String game);

    /** flag: a sticker url (true) or a chat image (false). */
    void loadEmojiImage(ImageView imageView, String string, boolean flag);
}
