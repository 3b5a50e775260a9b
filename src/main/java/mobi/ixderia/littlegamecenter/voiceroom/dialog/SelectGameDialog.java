/*
 * Shows a dialog that lists the room's playable games and asks the server to switch the room to
 * the one tapped. onCreateView builds a titled white list inside a ScrollView and starts an
 * asynchronous fetch of the game list. When the list arrives, each game becomes a tappable row,
 * and the row matching the room type passed to newInstance is highlighted. A tap sends the
 * change-game request through the room socket manager and closes the dialog.
 */
package mobi.ixderia.littlegamecenter.voiceroom.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

/**
 * Lists the games a voice room can play (the game of the given type is marked); tapping one
 * asks the server, over the room socket, to switch the room to that game. Must be shown from a
 * BaseRoomActivity.
 */
public class SelectGameDialog extends DialogFragment {

    private static final String KEY_ROOM_TYPE = "room_type";

    private LinearLayout mList;

    public static SelectGameDialog newInstance(String roomType) {
        SelectGameDialog dialog = new SelectGameDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ROOM_TYPE, roomType);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void show(FragmentManager manager) {
        // The fragment is added with no container, so only its dialog shows. Allowing state loss
        // lets show run even after the activity has saved its state, though the dialog may then
        // not come back after a restore.
        manager.beginTransaction().add(this, "SelectGameDialog").commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content. DialogFragment
        // attaches the returned view only after onCreateView, so this point is still early enough.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The density turns dp into pixels. For example, at density 2.0 the 16dp padding becomes
        // 32 px.
        float density = getResources().getDisplayMetrics().density;
        mList = new LinearLayout(getActivity());
        mList.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        mList.setPadding(pad, pad, pad, pad);
        mList.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getActivity());
        title.setText(R.string.change_the_game);
        title.setTextSize(17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        mList.addView(title);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(mList);
        // The fetch is asynchronous, so the dialog first shows only the title, and game rows are
        // appended under it when the reply comes.
        loadGames();
        return scroll;
    }

    private void loadGames() {
        VoiceRoomManager.newInstance().getRoomGameList(new IBaseRequestCallback<List<VoiceGameEntity>>() {
            @Override
            public void onRequestSuccess(List<VoiceGameEntity> dataList) {
                // Building rows needs the activity as a context, so the reply is dropped if the
                // dialog is no longer attached.
                if (mList == null || getActivity() == null) {
                    return;
                }
                String current = getArguments() == null ? null : getArguments().getString(KEY_ROOM_TYPE);
                for (final VoiceGameEntity game : dataList) {
                    TextView item = new TextView(getActivity());
                    item.setText(game.getGame_name());
                    item.setTextSize(15);
                    item.setGravity(Gravity.CENTER);
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    item.setPadding(pad, pad, pad, pad);
                    // A row is highlighted when its game id equals the room type string. Without
                    // arguments, current is null and no row with a non-null id matches.
                    item.setTextColor(TextUtils.equals(current, game.getGame_id()) ? Color.parseColor("#FF6A5C") : Color.DKGRAY);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(game);
                        }
                    });
                    mList.addView(item);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                // On failure the error is only logged, and the dialog keeps just its title.
                LogUtils.i("multi_mai", "SelectGameDialog getRoomGameList onRequestError=" + errorMsg);
            }
        });
    }

    /**
     * Game ids are decimal int strings.
     */
    private void select(VoiceGameEntity game) {
        // Without a BaseRoomActivity no request is sent, but the dialog is still dismissed below.
        if (getActivity() instanceof BaseRoomActivity) {
            BaseRoomActivity activity = (BaseRoomActivity) getActivity();
            VoiceRoomSockectMgr.getInstance().sendSokectChangeVoiceGameData(Integer.parseInt(game.getGame_id()), activity.mRoomId);
        }
        dismissAllowingStateLoss();
    }
}
