/*
 * Shows a dialog listing the friends that GameManager.getFriendsToGame returns and lets the user
 * pick one. The list field is shared with the adapter, so the request callback refills it and
 * notifies the adapter to redraw the rows. The empty-list text is shown only after a successful
 * reply leaves no friends. A tap closes the dialog first and then passes the tapped friend to the
 * listener, if one is set.
 */
package mobi.ixderia.littlegamecenter.game;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.GameManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GetFriendsToGameList;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Pick a friend to invite into the team game (argument "gameId"): the friends list of
 * GameManager.getFriendsToGame; a tap closes the dialog and hands the friend to the listener.
 */
public class GameFriendsDialog extends DialogFragment {
    /**
     * The adapter wraps this same list object, so it must be changed in place (clear and addAll)
     * and never replaced.
     */
    private final List<GetFriendsToGameList.FriendBean> friends = new ArrayList<>();
    /**
     * May stay null, in which case a pick only closes the dialog.
     */
    private StateChangeListener mListener;

    public void setStateChangeListener(StateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_friends, container, false);
        final TextView tvEmpty = view.findViewById(R.id.tv_empty);
        ListView list = view.findViewById(R.id.list);
        // Resource id 0 is never used for inflation because getView builds its own rows.
        final ArrayAdapter<GetFriendsToGameList.FriendBean> adapter = new ArrayAdapter<GetFriendsToGameList.FriendBean>(getActivity(), 0, friends) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is the LinearLayout built below, with the avatar as child 0 and
                // the name as child 1; the update lines below rely on that order.
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(getContext());
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    // 40 dp converted to pixels, for example 80 px at density 2, which also gives
                    // a padding of 20 px around the name.
                    int size = (int) (40 * getResources().getDisplayMetrics().density);
                    row.addView(new NetworkImageView(getContext()), new LinearLayout.LayoutParams(size, size));
                    TextView name = new TextView(getContext());
                    name.setPadding(size / 4, size / 4, size / 4, size / 4);
                    row.addView(name);
                }
                GetFriendsToGameList.FriendBean friend = getItem(position);
                ((NetworkImageView) row.getChildAt(0)).setImageWithUrl(PictureUtil.getAvatarUrl(friend.getImg_url()), R.drawable.mine_head_bg);
                ((TextView) row.getChildAt(1)).setText(friend.getFriend_name());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismisses before calling the listener, so the listener runs with the dialog
                // already closing and can react to the pick on the screen below.
                dismiss();
                if (mListener != null) {
                    mListener.onSuccess(friends.get(position));
                }
            }
        });
        // A new request goes out every time the view is created, and its reply replaces the whole
        // list.
        GameManager.newInstance().getFriendsToGame(0, new IBaseRequestCallback<GetFriendsToGameList>() {
            @Override
            public void onRequestSuccess(GetFriendsToGameList data) {
                friends.clear();
                // A null reply or a null list leaves the list empty, which then shows the empty
                // text.
                if (data != null && data.getList() != null) {
                    friends.addAll(data.getList());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestError(int code, String msg) {
                // On failure only a toast appears; the list and the empty text keep their current
                // state.
                GameApplication.showToast(msg);
            }
        });
        return view;
    }

    public interface StateChangeListener {
        void onSuccess(GetFriendsToGameList.FriendBean friendBean);
    }
}
