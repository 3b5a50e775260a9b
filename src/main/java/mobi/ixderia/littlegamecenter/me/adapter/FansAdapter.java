/*
 * Fan rows reuse the friends row binding, then label the follow button from is_follow and pass its
 * taps to a listener the caller sets. A row tap opens the profile of fan_uid instead of
 * friend_uid, because getUserId is overridden.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.modle.FriendsList;

/**
 * Rows of the fans list. Each row also shows its follow state ("1" = followed back); tapping it
 * hands the row to the OnItemClickListener, which toggles the follow.
 */
public class FansAdapter extends FriendsAdapter {
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, FriendsList data);
    }

    public FansAdapter(List<FriendsList> dataList, Context context) {
        super(dataList, context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The base binding runs first, so the avatar, name and row tap are in place before the
        // follow button is set up.
        super.onBindViewHolder(holder, position);
        final FriendsList data = mDataList.get(position);
        // Only the exact string "1" counts as followed; any other value, null included, shows the
        // follow label.
        holder.tvFollow.setText("1".equals(data.getIs_follow()) ? R.string.already_follow : R.string.follow);
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickHelper judges repeated are dropped, so one quick double tap
                // toggles only once.
                if (ClickHelper.getInstance().isRepeatClick()) return;
                if (mOnItemClickListener != null) {
                    // position and data are the ones captured at bind time, not read again at tap
                    // time.
                    mOnItemClickListener.onItemClickListener(v, position, data);
                }
            }
        });
    }

    @Override
    protected String getUserId(FriendsList data) {
        // Fan records carry the fan's uid in fan_uid, so the profile opened is the fan's.
        return data.getFan_uid();
    }
}
