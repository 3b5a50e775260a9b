package mobi.ixderia.littlegamecenter.agora.interfaces;

/**
 * Tells a game screen the stored speaker and mic states (1 on, 2 off) once the voice engine is set up.
 */
public interface IsetAllVoiceCallBack {
    void onSuccess(int speakerState, int micState);
}
