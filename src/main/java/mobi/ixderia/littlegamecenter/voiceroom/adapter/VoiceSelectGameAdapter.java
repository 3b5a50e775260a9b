/*
 * Shows selectable game tiles and remembers one selected position, which starts at 0. Binding
 * draws the selected tile as selected at full alpha and every other tile at half alpha. A tap
 * moves selectPos and rebinds the whole list so the previous tile is cleared as well.
 * getSelectGameId turns the selected entry's game_id string into an int.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.VoiceGameEntity;
import mobi.ixderia.littlegamecenter.util.SafeParseUtils;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The games a voice room can be matched for; one is selected (the first at start).
 */
public class VoiceSelectGameAdapter extends RecyclerView.Adapter<VoiceSelectGameAdapter.ViewHolder> {
    private final List<VoiceGameEntity> list;
    /**
     * Only a tap changes it; it starts at 0, so the first game is selected at start.
     */
    private int selectPos;

    public VoiceSelectGameAdapter(List<VoiceGameEntity> list) {
        this.list = list;
    }

    /**
     * The selected game's id, 0 when the list is empty.
     */
    public int getSelectGameId() {
        // The empty check comes first because list.get(0) would throw on an empty list.
        return list.isEmpty() ? 0 : SafeParseUtils.parseInt(list.get(selectPos).getGame_id());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_select_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        VoiceGameEntity game = list.get(position);
        holder.ivIcon.setImageWithUrl(game.getImg_url());
        holder.tvName.setText(game.getGame_name());
        holder.itemView.setSelected(position == selectPos);
        holder.itemView.setAlpha(position == selectPos ? 1f : 0.5f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = holder.getAdapterPosition();
                // A full refresh is used because two rows change: the one tapped and the one
                // selected before it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final NetworkImageView ivIcon;
        final TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.iv_game_icon);
            tvName = view.findViewById(R.id.tv_game_name);
        }
    }
}
