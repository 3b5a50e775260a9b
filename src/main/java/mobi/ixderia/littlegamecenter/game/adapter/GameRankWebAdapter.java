/*
 * Keeps only the weekly part of a GameRankWeb and shows one row per entry of its list. The nested
 * Holder fills a row's texts and avatar and decides whether the follow icon shows. A tap on that
 * icon goes to the listener with the row's position and the whole weekly list, so the listener
 * picks the player out of the list itself.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.modle.GameRankWeb;
import mobi.ixderia.littlegamecenter.modle.WeekTopWeb;
import mobi.ixderia.littlegamecenter.util.PictureUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The weekly top list of an H5/Unity game: rank, avatar, name, score, and a follow icon for players
 * not yet followed (not on one's own row). A tap on the icon goes to the listener.
 */
public class GameRankWebAdapter extends RecyclerView.Adapter<GameRankWebAdapter.Holder> {
    private final Context mContext;
    private WeekTopWeb mTop;
    private OnItemClickListener mListener;

    public GameRankWebAdapter(GameRankWeb data, Context context) {
        mContext = context;
        setWebOrAll(data);
    }

    public void setWebOrAll(GameRankWeb data) {
        // A null data gives a null list, which getItemCount reads as zero rows. The adapter does
        // not notify; the caller must refresh the view.
        mTop = data == null ? null : data.getWeek_top();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_game_rank_web, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Used only when getItemCount is above zero, which means mTop and its list are not null
        // here.
        WeekTopWeb.ListBean item = mTop.getList().get(position);
        holder.bind(item);
        holder.ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position and list are those at bind time; the listener looks up the row
                    // in mTop by that position.
                    mListener.onItemClickListener(v, position, mTop, holder.ivFollow);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero rows when there is no weekly data or the list is null.
        return mTop == null || mTop.getList() == null ? 0 : mTop.getList().size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position, WeekTopWeb home, ImageView ivFollow);
    }

    /**
     * One row of a web game top list; shared with GameRankWebCocosAdapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final NetworkImageView ivHead;
        final TextView tvName;
        final TextView tvScore;
        final ImageView ivFollow;

        public Holder(View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            ivHead = itemView.findViewById(R.id.ivUserHeadIcon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvScore = itemView.findViewById(R.id.tv_score);
            ivFollow = itemView.findViewById(R.id.iv_follow);
        }

        void bind(WeekTopWeb.ListBean item) {
            // The rank is shown as the server sends it; the position in the list is not used.
            tvRank.setText(item.getRank());
            ivHead.setImageWithUrl(PictureUtil.getAvatarUrl(item.getProfileImageUrl()), R.drawable.mine_head_bg);
            tvName.setText(item.getNickname());
            tvScore.setText(item.getScore());
            // The icon shows unless is_follow is exactly "1" or the row's uid equals the logged-in
            // uid. A null or any other is_follow counts as not followed.
            boolean canFollow = !"1".equals(item.getIs_follow())
                    && !AccountManager.newInstance().getLoginUid().equals(item.getUid());
            // INVISIBLE rather than GONE keeps the row layout the same whether the icon shows or
            // not.
            ivFollow.setVisibility(canFollow ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
