// Stand-in for the Aurora IMUI chat library (not served here): the message list's adapter. Index 0
// is the newest message (the list is laid out bottom-up); each message gets the view holder its
// type calls for.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<BaseMessageViewHolder<MESSAGE>> {

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private LinearLayoutManager mLayoutManager;
    private MessageListStyle mStyle;
    private Context mContext;
    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    private OnMsgRefuseViewClickListener<MESSAGE> mMsgRefuseClickListener;
    private OnMsgReceiveViewClickListener<MESSAGE> mMsgReceiveClickListener;
    private OnMsgGameClickListener mMsgGameClickListener;

    /**
     * senderId is the local user's id; the side a message shows on comes from its type
     * (SEND_* or RECEIVE_*), so it is not needed here.
     */
    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        mHolders = holders;
        mImageLoader = imageLoader;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        mStyle = new MessageListStyle(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType();
    }

    @NonNull
    @Override
    public BaseMessageViewHolder<MESSAGE> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseMessageViewHolder<MESSAGE> holder = mHolders.create(parent, viewType);
        holder.mImageLoader = mImageLoader;
        holder.mMediaPlayer = mMediaPlayer;
        holder.mMsgClickListener = mMsgClickListener;
        holder.mMsgLongClickListener = mMsgLongClickListener;
        holder.mAvatarClickListener = mAvatarClickListener;
        holder.mMsgStatusViewClickListener = mMsgStatusViewClickListener;
        holder.mMsgRefuseClickListener = mMsgRefuseClickListener;
        holder.mMsgReceiveClickListener = mMsgReceiveClickListener;
        holder.mMsgGameClickListener = mMsgGameClickListener;
        if (holder instanceof DefaultMessageViewHolder) {
            ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageViewHolder<MESSAGE> holder, int position) {
        holder.onBind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** Adds the newest message at the bottom; scroll shows it. */
    public void addToStart(MESSAGE message, boolean scroll) {
        mItems.add(0, message);
        notifyItemInserted(0);
        if (scroll && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages, given oldest first, above the ones shown. */
    public void addToEndChronologically(List<MESSAGE> messages) {
        int start = mItems.size();
        for (int i = messages.size() - 1; i >= 0; i--) {
            mItems.add(messages.get(i));
        }
        notifyItemRangeInserted(start, messages.size());
    }

    /** The messages shown, the newest first. */
    public List<MESSAGE> getMessageList() {
        return mItems;
    }

    /** Replaces the message that has the id oldId. */
    public void updateMessage(String oldId, MESSAGE newMessage) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getMessageId().equals(oldId)) {
                mItems.set(i, newMessage);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** 0 plays voices on the speaker, 2 (AudioManager.MODE_IN_CALL) on the earpiece. */
    public void setAudioPlayByEarPhone(int state) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(state);
        audioManager.setSpeakerphoneOn(state == AudioManager.MODE_NORMAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    public void setOnRefuseClickListener(OnMsgRefuseViewClickListener<MESSAGE> listener) {
        mMsgRefuseClickListener = listener;
    }

    public void setOnReceiveClickListener(OnMsgReceiveViewClickListener<MESSAGE> listener) {
        mMsgReceiveClickListener = listener;
    }

    public void setOnGameClickListener(OnMsgGameClickListener listener) {
        mMsgGameClickListener = listener;
    }

    /**
     * Picks the holder of each message type: the game list (EVENT_GAME) gets GameQuitViewHolder
     * over a grid, every other type a bubble.
     */
    public static class HoldersConfig {

        @SuppressWarnings("unchecked")
        <MESSAGE extends IMessage> BaseMessageViewHolder<MESSAGE> create(ViewGroup parent, int type) {
            boolean isSender = IMessage.MessageType.values()[type].name().startsWith("SEND_");
            if (type == IMessage.MessageType.EVENT_GAME.ordinal()) {
                FrameLayout itemView = new FrameLayout(parent.getContext());
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                RecyclerView grid = new RecyclerView(parent.getContext());
                grid.setId(R.id.gview_game_list);
                itemView.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new GameQuitViewHolder<>(itemView, isSender);
            }
            return new BubbleViewHolder<>(parent.getContext(), isSender);
        }
    }

    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /** The refuse key of an invite. */
    public interface OnMsgRefuseViewClickListener<MESSAGE extends IMessage> {
        void onRefuseViewClick(MESSAGE message);
    }

    /** The accept key of an invite, with the progress overlay of its card. */
    public interface OnMsgReceiveViewClickListener<MESSAGE extends IMessage> {
        void onReceiveViewClick(MESSAGE message, CBProgressBar progressBar);
    }

    /** A game tapped in the game list message. */
    public interface OnMsgGameClickListener {
        void onGameViewClick(GameList gameList, CBProgressBar progressBar);
    }
}
