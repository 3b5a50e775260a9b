/*
 * Shows either the weekly or the all-time list of one GameRankWeb in the same RecyclerView. It
 * reuses GameRankWebAdapter's Holder and row layout, so rows look and hide the follow icon the
 * same way in both lists. Unlike that adapter, a tap hands the listener the tapped player's uid
 * instead of the whole list.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;

/**
 * One top list that switches in place: setWebOrAll("1", data) shows the weekly list, any other flag
 * the all-time list. A tap on a row's follow icon gives the listener that player's uid.
 */
public class GameRankWebCocosAdapter extends RecyclerView.Adapter<GameRankWebAdapter.Holder> {
    private final Context mContext;
    private WeekTopWeb mTop;
    private OnItemClickListener mListener;

    public GameRankWebCocosAdapter(GameRankWeb data, Context context) {
        mContext = context;
        // Starts on the weekly list.
        setWebOrAll("1", data);
    }

    public void setWebOrAll(String flag, GameRankWeb data) {
        // Any flag other than "1", null included, selects all_top. Nothing is notified here, so
        // the caller must refresh the view after switching.
        mTop = data == null ? null : ("1".equals(flag) ? data.getWeek_top() : data.getAll_top());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public GameRankWebAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameRankWebAdapter.Holder(LayoutInflater.from(mContext).inflate(R.layout.item_game_rank_web, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GameRankWebAdapter.Holder holder, final int position) {
        // The item is captured at bind time, so the uid sent on a tap is the one of the list shown
        // when the row was bound.
        final WeekTopWeb.ListBean item = mTop.getList().get(position);
        holder.bind(item);
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClickListener(v, position, item.getUid(), holder.ivFollow);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero rows when no data is set or the selected list is null.
        return mTop == null || mTop.getList() == null ? 0 : mTop.getList().size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, String followId, ImageView ivFollow);
    }
}
