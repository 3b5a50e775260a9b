package mobi.ixderia.littlegamecenter.voiceroom;

import android.view.View;

import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.utils.VoiceRoomUtils;

/**
 * 小屋: a private two-person room (DC commands) shared with one other user, othersUid, shown as
 * rightName. Hearts and emojis go straight into its chat.
 */
public class PrivateHutActivity extends BaseRoomActivity {
    private static final String EXTRA_OTHERS_UID = "others_uid";
    private static final String EXTRA_RIGHT_NAME = "right_name";

    public int othersUid;
    public String rightName;

    @Override
    protected boolean isDc() {
        return true;
    }

    @Override
    protected void initView() {
        mRoomType = "390";
        othersUid = SafeParseUtils.parseInt(getIntent().getStringExtra(EXTRA_OTHERS_UID));
        rightName = getIntent().getStringExtra(EXTRA_RIGHT_NAME);
        super.initView();
    }

    @Override
    protected void showSettings(View anchor) {
        VoiceRoomUtils.showVoiceDoubleRoomSetting(this, anchor, exitListener());
    }

    @Override
    protected void onSeatClick(int position) {
        int uid = mMikeGameRoomList.get(position).getUid();
        if (uid != 0) {
            VoiceRoomUtils.showSetNameRoomDialog(this, true, true, getInfoById(uid), mRoomId, String.valueOf(mOwnerId), GIFT_SCENE);
        }
    }

    /** The hut has no game to pick. */
    @Override
    public void clickGame() {
    }
}
