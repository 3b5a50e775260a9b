package mobi.ixderia.littlegamecenter.voiceroom.manager;

import android.app.Activity;

import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;

/**
 * Opens a user's room from the profile page, leaving the room the user is in first when it is another one.
 */
public class JumpRoomUtil {

    public static void jumpToRoom(boolean isDouble, Activity activity, String roomId, String roomName) {
        boolean sameRoom = roomId.equals(SpApi.getVoiceRoomId());
        if (!sameRoom) {
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
        if (isDouble) {
            VoiceDoubleRoomActivity.startDoubleRoomActivity(activity, roomId, roomName);
        } else {
            VoiceRoomActivity.startRoomActivity(activity, roomId, 0, sameRoom, false);
        }
    }
}
