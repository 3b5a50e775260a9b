/*
 * Lists the rooms of one category by requesting one room at a time. Each request sends the ids
 * already received so the server can skip them. Every accepted room is appended to three parallel
 * lists (rooms, ids and display lines), the adapter is notified, and the next request follows
 * until PAGE rooms are shown. A tap's position indexes mRooms, which stays aligned with mLines.
 * The category type from the extra is parsed to an int for the requests and passed on as the room
 * type when entering a room.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

/**
 * The rooms of one category ("room_id" extra = the category type, "room_name" its title). The
 * server gives one more room of the type at a time (/voice-room/new-list, skipping the ones shown),
 * so the list asks until PAGE rooms are shown or none is left. A tap enters the room.
 */
public class VoiceRoomDetailActivity extends BaseAppActivity {
    /**
     * Number of rooms after which no further request is made.
     */
    private static final int PAGE = 20;
    private final List<VoicePartyRoomBean> mRooms = new ArrayList<>();
    /**
     * Sent with each request, and used to reject a room already shown.
     */
    private final List<Integer> mIds = new ArrayList<>();
    /**
     * Backs the adapter directly, so each added line appears after notifyDataSetChanged.
     */
    private final List<String> mLines = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_room_detail;
    }

    @Override
    protected void initView() {
        mType = getIntent().getStringExtra("room_id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("room_name"));
        ListView list = findViewById(R.id.list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLines);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enterRoom(mRooms.get(position));
            }
        });
    }

    @Override
    protected void initData() {
        // Only the first request starts here; later ones are made from the success callback.
        loadNext();
    }

    private void loadNext() {
        VoiceRoomManager.newInstance().getNewVoiceRoom(SafeParseUtils.parseInt(mType), mIds, new IBaseRequestCallback<VoicePartyRoomBean>() {
            @Override
            public void onRequestSuccess(VoicePartyRoomBean room) {
                // A null room, id 0 or a repeated id ends the chain, because no next request is
                // made. An error ends it too and is only logged.
                if (room == null || room.getRoom_id() == 0 || mIds.contains(room.getRoom_id())) {
                    return;
                }
                mIds.add(room.getRoom_id());
                mRooms.add(room);
                mLines.add(room.getName() + "  (" + room.getPlayers_num() + ")");
                mAdapter.notifyDataSetChanged();
                // e.g. once the 20th room has been added, no further request is made.
                if (mRooms.size() < PAGE) {
                    loadNext();
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                LogUtils.i("multi_mai", "VoiceRoomDetailActivity getNewVoiceRoom-" + message);
            }
        });
    }

    /** Leaves the room the user is in when it is another one, then opens this one. */
    private void enterRoom(VoicePartyRoomBean room) {
        String roomId = String.valueOf(room.getRoom_id());
        // Compared with the room id stored earlier.
        boolean sameRoom = roomId.equals(SpApi.getVoiceRoomId());
        if (!sameRoom) {
            // Leaves the previous room before entering a different one. For the same room there is
            // no exit, and sameRoom is passed on.
            VoiceRoomSockectMgr.getInstance().exitRoomBeforeEnter(SpApi.getVoiceRoomId(), SpApi.getVoiceRoomType());
        }
        VoiceRoomActivity.startRoomActivity(this, roomId, 0, mType, room.getName(), sameRoom);
    }
}
