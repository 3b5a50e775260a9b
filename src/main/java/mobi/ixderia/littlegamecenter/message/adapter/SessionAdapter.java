/*
 * Backs a chat-session list: position 0 is always a header row and every later position shows one
 * ChatModel, so list index equals adapter position minus one. onCreateViewHolder picks the layout
 * from getItemViewType, and onBindViewHolder either sizes the header or binds a session row and
 * wires its clicks. A tap opens the chat screen for that row's user, and a long press hands the
 * ChatModel to the supplied listener.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.callback.OnChatItemClickListener;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.me.holder.SearchHolder;
import mobi.ixderia.littlegamecenter.message.activity.ChatListNewActivity;
import mobi.ixderia.littlegamecenter.message.holder.MessageHolder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatModelWrapper;
import mobi.ixderia.littlegamecenter.modle.ChatUser;

/**
 * 聊天记录list adapter
 */

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatModel> mDataList;
    private List<ChatModelWrapper> mUnReadDataList;

    public static final int TYPE_USER = 17;
    public static final int TYPE_SEARCH = 18;

    private Context mContext;

    private OnChatItemClickListener listener;

    /**
     * The lists are kept by reference, not copied. mContext must be an Activity, because the row
     * click handler casts it to one.
     */
    public SessionAdapter(Context mContext, List<ChatModel> mCacherWraList, List<ChatModelWrapper> mUnReadDataList, OnChatItemClickListener listener) {
        this.mDataList = mCacherWraList;
        this.mUnReadDataList = mUnReadDataList;
        this.mContext = mContext;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Only the header type gets the separate layout and holder; any other type value falls
        // through to a session row.
        if (i == TYPE_SEARCH) {
            View view = inflater.inflate(R.layout.adapter_push_item, viewGroup, false);
            return new SearchHolder(view);
        } else {
            View view = inflater.inflate(R.layout.adapter_message_user, viewGroup, false);
            return new MessageHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_SEARCH) {

            LinearLayout allEmptyLL = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_empty_list);
            // The parent of ll_empty_list must be a RelativeLayout, or this cast throws.
            RelativeLayout allRL = (RelativeLayout) allEmptyLL.getParent();
            // With no sessions the header is made MATCH_PARENT tall so it fills the list;
            // otherwise it wraps its content.
            if (mDataList == null || mDataList.size() == 0) {
                allEmptyLL.setVisibility(View.GONE);
                allRL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                allEmptyLL.setVisibility(View.GONE);
                allRL.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // Shifts by one for the header, so position 1 binds index 0 and position 3 binds index
            // 2.
            holder.bindView(position, mDataList.get(position - 1));

            final ChatModel userInfo = mDataList.get(position - 1);
            final ChatUser chatUser = userInfo.getChatUser();

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeated taps are dropped as ClickHelper judges them, so a fast double tap
                    // does not start the chat screen twice.
                    if (ClickHelper.getInstance().isRepeatClick()) {
                        return;
                    }
                    ChatListNewActivity.startChatActivity((Activity) mContext, chatUser.getUserId(), chatUser.getNickName(), chatUser.getHeadImg(), "0", "");
                }
            });


            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    listener.onItemLongClick(userInfo);
                    // Returning true consumes the long press, so the tap handler does not also run
                    // after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still counts 1 for the header alone; three sessions give a count of
        // 4.
        return (mDataList == null || mDataList.size() == 0) ? 1 : mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        } else {
            return TYPE_USER;
        }
    }
}
