/*
 * Shows a list of game entries, each held as a map, in rows built by VoiceRoomOpenGameViewHolder.
 * On each bind the holder gets a new click callback, and bindView then fills the row. The callback
 * reads the package name from the row's map under PlayAPKHelper.PACKAGENAME and hands it to the
 * listener set through setOnItemClickListener.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.helper.PlayAPKHelper;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.viewholder.VoiceRoomOpenGameViewHolder;

/**
 * The installed outside games (icon and name) that can be opened from a voice room; a tap gives
 * the game's package name.
 */
public class VoiceRoomOpenGameAdapter extends RecyclerView.Adapter<VoiceRoomOpenGameViewHolder> {
    private final Activity context;
    private final ArrayList<HashMap<String, Object>> datas;
    /**
     * May stay null, and taps are then ignored. It is read at tap time, so a listener set after
     * the rows were bound still receives taps.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(String packageName);
    }

    public VoiceRoomOpenGameAdapter(Activity context, ArrayList<HashMap<String, Object>> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VoiceRoomOpenGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VoiceRoomOpenGameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice_room_open_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceRoomOpenGameViewHolder holder, int position) {
        final HashMap<String, Object> item = datas.get(position);
        // The callback captures this position's map, so a recycled holder reports the item it was
        // last bound to.
        holder.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
            @Override
            public void onClick() {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick((String) item.get(PlayAPKHelper.PACKAGENAME));
                }
            }
        });
        holder.bindView(position, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }
}
