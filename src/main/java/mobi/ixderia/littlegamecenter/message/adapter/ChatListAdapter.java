/*
 * Shows a list of chat phrase strings, each next to an emoji image. The emoji comes from one of
 * three name arrays, chosen by the type given at construction and indexed by the row position.
 * onCreateViewHolder inflates a row and passes the click listener to its holder. onBindViewHolder
 * fills the text and emoji, records the item and position on the holder, and sets the text's left
 * margin. Taps on the text or emoji reach the listener with the item string and its position.
 */
package mobi.ixderia.littlegamecenter.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Arrays;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.message.ISendListItemOnClickListener;
import mobi.ixderia.littlegamecenter.util.CommonUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ViewIdUtils;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatItemViewHolder> {

    private Context context;
    /**
     * The caller's list is not copied; getItemCount reads it directly, so changes to it need an
     * adapter notify.
     */
    private List<String> itemList;
    /**
     * Shared by all binds. It keeps the emoji name from the last bind and is reassigned only when
     * type is "1", "2" or "3".
     */
    private String emojiString = "";
    /**
     * Chooses the emoji name array: "3" uses the First array, "1" the Third, and "2" the Second.
     */
    private String type="";

    private ISendListItemOnClickListener onItemClickListener;

    public ChatListAdapter(Context context, List<String> itemList, String type,ISendListItemOnClickListener onItemClickListener) {
        this.context = context;
        this.itemList = itemList;
        this.type = type;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ChatItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_chat, parent, false);
        return new ChatItemViewHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatItemViewHolder holder, final int pos) {
        String item = itemList.get(pos);
        // Stored so the holder's click handler can report the item and position without another
        // lookup.
        holder.itemData = item;
        holder.pos = pos;
        holder.tvName.setText(item);
        // The row position indexes the chosen array. For example, type "1" at position 4 takes the
        // fifth name from getChatEmojiImgThird.
        if("3".equals(type)){
            emojiString = Arrays.asList(CommonUtils.getChatEmojiImgFirst()).get(pos);
        }else  if("1".equals(type)){
            emojiString = Arrays.asList(CommonUtils.getChatEmojiImgThird()).get(pos);
        }else  if("2".equals(type)){
            emojiString = Arrays.asList(CommonUtils.getChatEmojiImgSecond()).get(pos);
        }
        // The emoji name becomes a drawable id through ViewIdUtils, using this adapter's context.
        int emojiResourceId = ViewIdUtils.getDrawableResourceByName(context, emojiString);

        holder.ivEmoji.setImageResource(emojiResourceId);

        // A new params object on every bind means a recycled row does not keep the previous row's
        // margins. Position 0 gets no left margin; every later row gets dip2px(context, 10) pixels
        // on the left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (pos==0){
            layoutParams.setMargins(ScreenUtils.dip2px(context, 0), ScreenUtils.dip2px(context, 0),
                    ScreenUtils.dip2px(context, 0), 0);
        }else {
            layoutParams.setMargins(ScreenUtils.dip2px(context, 10), ScreenUtils.dip2px(context, 0),
                    ScreenUtils.dip2px(context, 0), 0);
        }

        holder.tvName.setLayoutParams(layoutParams);

    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return itemList != null ? itemList.size() : 0;
    }

    public class ChatItemViewHolder extends RecyclerView.ViewHolder {
        private ISendListItemOnClickListener onClickListener;
        @BindView(R.id.adapter_chat_name)
        public TextView tvName;

        @BindView(R.id.adapter_chat_emoji)
        public ImageView ivEmoji;

        public String itemData;
        /**
         * This is the position at bind time and is only updated by the next bind.
         */
        public int pos;

        public ChatItemViewHolder(View view, ISendListItemOnClickListener onClickListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.onClickListener = onClickListener;
        }

        @OnClick({R.id.adapter_chat_emoji,R.id.adapter_chat_name})
        public void onClickAlbumItem(View view) {
            // Skips the callback when no listener was given or when the holder has not been bound
            // yet.
            if (onClickListener != null && itemData != null) {
                onClickListener.onClick(view, itemData, pos);
            }
        }
    }
}
