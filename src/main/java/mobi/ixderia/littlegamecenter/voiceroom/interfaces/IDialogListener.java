package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

import mobi.ixderia.littlegamecenter.logic.callback.IBaseAppCallBack;

/**
 * Answer of a room dialog: a code (e.g. 10 leave the room, 20 rename) and the text typed, or a plain success.
 */
public interface IDialogListener extends IBaseAppCallBack {
    void setOnCliceSure(int type, String content);

    default void success() {
    }
}
