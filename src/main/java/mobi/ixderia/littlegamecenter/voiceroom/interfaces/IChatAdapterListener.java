package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

/**
 * Taps on the theme and invite guide cards of the room chat.
 */
public interface IChatAdapterListener {
    void onClickEdit();

    void onClickInvite();
}
