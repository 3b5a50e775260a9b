package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

/**
 * A confirmed action or a finished request.
 */
public interface IListener {
    void success();
}
