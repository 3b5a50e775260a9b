package mobi.ixderia.littlegamecenter.voiceroom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * The two-person game room (type 390): each seat plays a chosen game; going on a seat costs a
 * ticket (coin or rewarded ad) through VoiceRoomUtils.showChooseGameDialog.
 */
public class VoiceDoubleRoomActivity extends BaseRoomActivity {
    private static final String EXTRA_FROM_HALL = "from_hall";

    public static void startDoubleRoomActivity(Activity activity, String roomId, String roomName) {
        startDoubleRoomActivity(activity, roomId, roomName, false);
    }

    /**
     * @param fromHall roomId is the id of a hall; the server places the user in one of its rooms
     */
    public static void startDoubleRoomActivity(Activity activity, String roomId, String roomName, boolean fromHall) {
        Intent intent = new Intent(activity, VoiceDoubleRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ROOM_NAME, roomName);
        intent.putExtra(EXTRA_FROM_HALL, fromHall);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isDc() {
        return true;
    }

    @Override
    protected void initView() {
        mRoomType = "390";
        mFromHall = getIntent().getBooleanExtra(EXTRA_FROM_HALL, false);
        super.initView();
    }

    @Override
    protected void showSettings(View anchor) {
        VoiceRoomUtils.showVoiceDoubleRoomSetting(this, anchor, exitListener());
    }

    /**
     * A free seat: choose a game and go on it; the user's own seat: change its game; another
     * user's seat: that user's card.
     */
    @Override
    protected void onSeatClick(int position) {
        int uid = mMikeGameRoomList.get(position).getUid();
        String login = AccountManager.newInstance().getLoginUid();
        if (uid == 0) {
            if (!isOnMic(login)) {
                VoiceRoomUtils.showChooseGameDialog(this, mRoomId, 1, position);
            }
        } else if (String.valueOf(uid).equals(login)) {
            VoiceRoomUtils.showChooseGameDialog(this, mRoomId, 0, position);
        } else {
            VoiceRoomUtils.showSetNameRoomDialog(this, true, true, getInfoById(uid), mRoomId, String.valueOf(mOwnerId), GIFT_SCENE);
        }
    }

    /** Changes the game of the user's seat. */
    @Override
    public void clickGame() {
        String login = AccountManager.newInstance().getLoginUid();
        if (isOnMic(login)) {
            VoiceRoomUtils.showChooseGameDialog(this, mRoomId, 0, getPosByUid(login));
        }
    }
}
