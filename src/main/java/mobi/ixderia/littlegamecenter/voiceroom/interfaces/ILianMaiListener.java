package mobi.ixderia.littlegamecenter.voiceroom.interfaces;

/**
 * Voice-link state changes that VoiceMgr reports to the screen showing the mic and speaker buttons.
 */
public interface ILianMaiListener {
    void setPersonBtnStatus(boolean isOn);

    void setOppositeBtnStatus(boolean isOn);

    void setOppositeMultiBtnStatus(String uid, String status);

    void setActiveUser(String uid);

    void setAllRemoteAudioBtnStatus(String status);
}
