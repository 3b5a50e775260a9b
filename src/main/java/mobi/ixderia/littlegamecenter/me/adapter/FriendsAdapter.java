/*
 * Friend rows: each item_friends row shows an avatar loaded from the URL PictureUtil builds, with
 * a round placeholder, and the friend's name. Tapping the row starts UserProfileActivity for the
 * uid given by getUserId. The fields, getUserId and openProfile are protected so subclasses can
 * reuse the binding, and ViewHolder also carries the follow button that the fans list labels.
 */
package mobi.ixderia.littlegamecenter.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.FriendsList;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Rows of the friends list: avatar and name; a tap opens that user's profile.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {
    /**
     * Held as given, not copied; subclasses read their rows from it by position.
     */
    protected final List<FriendsList> mDataList;
    /**
     * Used to start the profile screen, so it must be able to start activities.
     */
    protected final Context mContext;

    public FriendsAdapter(List<FriendsList> dataList, Context context) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FriendsList data = mDataList.get(position);
        // While the image loads, or if it cannot be loaded, default_circle_icon is shown.
        holder.ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(data.getImg_url()), R.drawable.default_circle_icon);
        holder.tvName.setText(data.getFriend_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickHelper drops repeated taps, so a quick double tap opens only one profile.
                if (ClickHelper.getInstance().isRepeatClick()) return;
                // data is the row captured at bind time; getUserId decides which of its uids is
                // opened.
                openProfile(getUserId(data));
            }
        });
    }

    /**
     * The uid the row stands for; fans rows carry it in fan_uid.
     */
    protected String getUserId(FriendsList data) {
        return data.getFriend_uid();
    }

    protected void openProfile(String uid) {
        Intent intent = new Intent(mContext, UserProfileActivity.class);
        // The profile screen reads the uid from the user_id extra; the jump type is always "0"
        // here.
        intent.putExtra("user_id", uid);
        intent.putExtra(UserProfileActivity.USER_JUMP_TYPE, "0");
        mContext.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a friend when rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView ivHead;
        TextView tvName;
        TextView tvFollow;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivUserHeadIcon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFollow = itemView.findViewById(R.id.tv_follow);
        }
    }
}
