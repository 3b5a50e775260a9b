package mobi.ixderia.littlegamecenter.voiceroom.manager;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.voiceroom.model.MessageBean;

/**
 * Keeps the chat of the room the user left open (float window, game) so that reopening the same
 * room shows it again; cleared when the user leaves the room for good.
 */
public class VoiceRoomRecovertMgr {
    private static VoiceRoomRecovertMgr instance;
    private String roomId;
    private final List<MessageBean> messages = new ArrayList<>();

    public static synchronized VoiceRoomRecovertMgr getInstance() {
        if (instance == null) {
            instance = new VoiceRoomRecovertMgr();
        }
        return instance;
    }

    public void saveData(String roomId, List<MessageBean> list) {
        this.roomId = roomId;
        messages.clear();
        messages.addAll(list);
    }

    /**
     * The saved chat of roomId, or an empty list when another room (or none) was saved.
     */
    public List<MessageBean> getData(String roomId) {
        return roomId != null && roomId.equals(this.roomId) ? new ArrayList<>(messages) : new ArrayList<MessageBean>();
    }

    public void removeData() {
        roomId = null;
        messages.clear();
    }
}
