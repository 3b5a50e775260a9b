/*
 * BaseAdapter over a seat list shared with the caller. getView inflates a new item view or reuses
 * a recycled one with its ViewHolder, then fills it from the seat at that position. Count and
 * items are read from the live list, so the caller has to notify the adapter after changing it.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.voiceroom.model.VoiceRoomBean;

/**
 * The mic seats of a room in a grid: the seated user's head, name and mic (closed when muted), a
 * free seat (uid 0) shows the empty seat. Each item view carries its ViewHolder as tag (the room
 * emoji plays on it).
 */
public class GameUpMaiGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list itself, not a copy; changes to it show after a notify.
     */
    private final List<VoiceRoomBean> seats;

    public GameUpMaiGridAdapter(Context context, List<VoiceRoomBean> seats) {
        this.context = context;
        this.seats = seats;
    }

    @Override
    public int getCount() {
        return seats.size();
    }

    @Override
    public VoiceRoomBean getItem(int position) {
        return seats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so ids follow positions rather than seats.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_up_mai, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is tagged only when the view is inflated, so a recycled view returns it
            // through getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VoiceRoomBean seat = seats.get(position);
        // A free seat shows the placeholder and its 1-based number, e.g. position 0 shows "1", and
        // hides the mic.
        if (seat.getUid() == 0) {
            holder.ivHead.setImageResource(R.drawable.mai_bg);
            holder.tvName.setText(String.valueOf(position + 1));
            holder.ivMic.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(seat.getHead_image())) {
                holder.ivHead.setImageWithUrl(seat.getHead_image());
            } else {
                // Resource 0 clears a head image left over from the seat this recycled view showed
                // before.
                holder.ivHead.setImageResource(0);
            }
            holder.tvName.setText(seat.getName());
            holder.ivMic.setImageResource(seat.isMute() ? R.drawable.icon_mai_close : R.drawable.icon_mai_open);
            // Visibility is restored because a recycled view may have shown a free seat with its
            // mic hidden.
            holder.ivMic.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ViewHolder {
        public final NetworkImageView ivHead;
        /**
         * Not set by getView; only looked up, for whatever reads the holder from the tag.
         */
        public final ImageView ivEmoji;
        public final ImageView ivMic;
        public final TextView tvName;

        public ViewHolder(View view) {
            ivHead = view.findViewById(R.id.iv_head);
            ivEmoji = view.findViewById(R.id.iv_emoji);
            ivMic = view.findViewById(R.id.iv_mic);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
