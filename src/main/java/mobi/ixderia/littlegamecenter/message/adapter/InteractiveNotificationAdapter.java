/*
 * Lists interaction notifications. Each row shows the content text, the sender's avatar and the
 * time. Rows whose interact type is not "3" also show a gender icon and a follow button. The
 * holder is an empty ViewHolder, so views are looked up with findViewById on every bind. A tap
 * opens UserProfileActivity. A long press or a follow-button tap goes to the listener registered
 * through setOnItemClickListener.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.me.activity.UserProfileActivity;
import mobi.ixderia.littlegamecenter.modle.InteractiveData;
import mobi.ixderia.littlegamecenter.util.TimeUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class InteractiveNotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is not copied; getItemCount reads it directly.
     */
    private List<InteractiveData> mDataList;
    private Context mContext;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;


    public InteractiveNotificationAdapter(List<InteractiveData> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_interactive_item, parent, false);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. It
        // caches no views.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InteractiveData userInfo = mDataList.get(position);
        NetworkImageView ivUserHeadIcon = holder.itemView.findViewById(R.id.ivUserHeadIcon);
        TextView tvName = holder.itemView.findViewById(R.id.tv_adapter_content);
        ImageView ivsex = holder.itemView.findViewById(R.id.adapter_sex);
        TextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        ImageView ivFollow = holder.itemView.findViewById(R.id.iv_invite_follow);
        // Empty content explicitly clears the text, so a recycled row does not show the previous
        // content.
        if (!TextUtils.isEmpty(userInfo.getContent()))tvName.setText(userInfo.getContent());
        else tvName.setText("");
        // Both branches set the visibility of the follow button and gender icon, because a
        // recycled row may carry the other branch's state. Type "3" shows only the avatar.
        if ("3".equals(userInfo.getInteract_type())){
            ivFollow.setVisibility(View.GONE);
            ivsex.setVisibility(View.GONE);
            ivUserHeadIcon.setImageWithUrl(userInfo.getFrom_avatar(),R.drawable.mine_head_bg);
        }else {
            ivFollow.setVisibility(View.VISIBLE);
            ivsex.setVisibility(View.VISIBLE);
            ivUserHeadIcon.setImageWithUrl(userInfo.getFrom_avatar(),R.drawable.mine_head_bg);
            // is_follow "1" shows follow_false_bg; any other value shows follow_btn_bg. The button
            // stays enabled in both cases.
            if("1".equals(userInfo.getIs_follow())){
                ivFollow.setBackgroundResource(R.drawable.follow_false_bg);
                ivFollow.setEnabled(true);
            }else {
                ivFollow.setBackgroundResource(R.drawable.follow_btn_bg);
                ivFollow.setEnabled(true);
            }

            // Gender "1" shows the man icon, any other non-empty value shows the feman icon, and
            // an empty value hides the icon.
            if (!TextUtils.isEmpty(userInfo.getFrom_gender())){
                if (userInfo.getFrom_gender().equals("1")){
                    ivsex.setBackgroundResource(R.drawable.mine_info_man);
                }else {
                    ivsex.setBackgroundResource(R.drawable.mine_info_feman);
                }
            }else {
                ivsex.setVisibility(View.GONE);
            }
        }

        // create_time is in seconds and is multiplied by 1000L to give milliseconds. For example,
        // "90" becomes 90000. The long literal keeps the product in long arithmetic.
        if (!TextUtils.isEmpty(userInfo.getCreate_time()))tvTime.setText(TimeUtils.getTimeNew(Long.parseLong(userInfo.getCreate_time())*1000L));

        // All three listeners are replaced on each bind and capture this row's userInfo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "3" opens the logged-in user's own profile through AccountManager. Other
                // types open the sender's profile by from_uid. Both pass USER_JUMP_TYPE "0".
                if ("3".equals(userInfo.getInteract_type())){
                    Bundle systemBundle = new Bundle();
                    systemBundle.putString("user_id", AccountManager.newInstance().getLoginUid());
                    systemBundle.putString("USER_JUMP_TYPE", "0");
                    Intent intentSystem = new Intent(mContext, UserProfileActivity.class);
                    intentSystem.putExtras(systemBundle);
                    mContext.startActivity(intentSystem);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", userInfo.getFrom_uid());
                    bundle.putString("USER_JUMP_TYPE", "0");
                    Intent intent = new Intent(mContext, UserProfileActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports type "1". Returning true consumes the gesture, so no click
                // follows it.
                listener.onItemClickListener(userInfo,"1");
                return true;
            }
        });

        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A follow-button tap reports type "0" and does not open a profile.
                listener.onItemClickListener(userInfo,"0");
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so an item's id changes when items shift.
        return position;
    }

    public interface OnItemClickListener {
        /**
         * type is "0" for a follow tap and "1" for a long press, matching the calls in
         * onBindViewHolder.
         */
        void onItemClickListener(InteractiveData interactiveData, String type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }






}
