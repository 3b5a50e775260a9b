package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.dialog.SelectGameDialog;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * The party room (type 270, or a game room of the given type): a grid of mic seats, the chat and
 * the host's settings. The room is entered (again) whichever way it is opened; the server answers
 * an enter from a member already in the room like a first one.
 */
public class VoiceRoomActivity extends BaseRoomActivity {
    private static final String EXTRA_ROOM_TYPE = "room_type";

    /** The room name row and its editor (RoomEditView swaps them back when the keyboard hides). */
    public View llEditName;
    public View llEditedName;

    /**
     * fromWhere (1 an invite), sameRoom (back from the float window) and isCreate (just created)
     * tell where the caller comes from; the room opens the same way for all of them.
     */
    public static void startRoomActivity(Activity activity, String roomId, int fromWhere, boolean sameRoom, boolean isCreate) {
        start(activity, roomId, null, null);
    }

    /** From a match (VoiceRoomSockectMgr.isMatchMode is set by the caller). */
    public static void startRoomActivity(Activity activity, String roomId, int fromWhere, boolean sameRoom, boolean isCreate, boolean isMatch) {
        start(activity, roomId, null, null);
    }

    /** From a room slot of the home page: the room's type and name are known. */
    public static void startRoomActivity(Activity activity, String roomId, int fromWhere, String type, String roomName, boolean sameRoom) {
        start(activity, roomId, type, roomName);
    }

    private static void start(Activity activity, String roomId, String type, String roomName) {
        Intent intent = new Intent(activity, VoiceRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.putExtra(EXTRA_ROOM_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra(EXTRA_ROOM_TYPE);
        if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
            mRoomType = type;
        }
        super.initView();
        llEditName = findViewById(R.id.ll_name);
        llEditedName = findViewById(R.id.ll_edit);
    }

    @Override
    protected void showSettings(View anchor) {
        VoiceRoomUtils.showVoiceRoomSettingsPop(this, anchor, mVoiceBean, exitListener());
    }

    /**
     * A free seat asks for the mic; a taken seat opens its user's card.
     */
    @Override
    protected void onSeatClick(int position) {
        int uid = mMikeGameRoomList.get(position).getUid();
        if (uid == 0) {
            if (!isOnMic(AccountManager.newInstance().getLoginUid())) {
                clickUpMicro(true);
            }
        } else {
            VoiceRoomUtils.showSetNameRoomDialog(this, true, true, getInfoById(uid), mRoomId, String.valueOf(mOwnerId), GIFT_SCENE);
        }
    }

    /** 1 while the user on uid's seat is playing a game. */
    public int getUpMaiPlayingGame(int uid) {
        int pos = getPosByUid(String.valueOf(uid));
        return pos >= 0 && pos < mMikeState.size() ? mMikeState.get(pos) : 0;
    }

    /** The host picks the room's game; others have no game to pick. */
    @Override
    public void clickGame() {
        if (isHost()) {
            SelectGameDialog.newInstance(mRoomType).show(getFragmentManager());
        }
    }
}
