/*
 * Maps each GameList entry to a row type by parsing its game_type string into an int, then
 * inflates the matching layout and holder for that type. Only holders that extend BaseViewHolder
 * are bound, and their click callback reports the item at the holder's current adapter position. A
 * separate path refreshes voice-room rows: updateVoiceRoomViewHolder walks positionLists and adds
 * the header count of a wrapping HeaderAndFooterWrapper. It then fetches a new room for each
 * visible, still-matching VoiceRoomViewHolder and fills one of its three child slots. Calls aimed
 * at the top and heart-break holders are forwarded only when those fields are non-null.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameRankHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder2;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.GameViewHolder3;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.HeartBreakViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.TitleViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.TopViewHolder;
import mobi.ixderia.littlegamecenter.game.adapter.viewholder.VoiceRoomViewHolder;
import mobi.ixderia.littlegamecenter.logic.VoiceRoomManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.GameList;
import mobi.ixderia.littlegamecenter.modle.LastWeekHonourStarBean;
import mobi.ixderia.littlegamecenter.modle.VoicePartyRoomBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.recyclerview.wrapper.HeaderAndFooterWrapper;

public class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * String forms of the game_type codes; the int constants below carry the same numbers and are
     * what getItemViewType returns and onCreateViewHolder switches on.
     */
    public final static String GAME_TYPE_SINGLE_TITLE = "20";
    public final static String GAME_TYPE_MANY_TITLE = "21";
    public final static String GAME_TYPE_TOGETHER_AGME_TITLE = "22";//一起玩游戏标题
    public final static String GAME_TYPE_TOGETHER_GAME = "23";
    public final static String GAME_TYPE_MANY_RANK_GAME = "25";
    public final static String GAME_TYPE_MANY_RANK_CHARM = "26";
    public final static String GAME_TYPE_SINGLE = "1";
    public final static String GAME_TYPE_MANY = "2";
    public final static int GAME_TYPE_SINGLE_TITLE_INT = 20;
    public final static int GAME_TYPE_MANY_TITLE_INT = 21;
    public final static int GAME_TYPE_TOGETHER_GAME_TITLE_INT = 22;
    public final static int GAME_TYPE_TOGETHER_GAME_INT = 23;
    public final static int GAME_TYPE_MANY_RANK = 24;
    public final static int GAME_TYPE_SINGLE_INT = 1;
    public final static int GAME_TYPE_MANY_INT = 2;
    public final static int VIEW_TYPE_TOP = 0;
    public final static int VIEW_TYPE_VOICE_ROOM_MORE = 4;
    public final static int VIEW_TYPE_GAME = 1;
    public final static int VIEW_TYPE_BANNER = 2;
    public final static int VIEW_TYPE_HEART_BREAK_ROOM = 3;
    /**
     * Positions of voice-room rows in this adapter, without any header offset. It is public and is
     * not filled in this class; updateVoiceRoomViewHolder only reads it.
     */
    public List<Integer> positionLists = new ArrayList<>();
    private FragmentActivity mContext;
    private List<GameList> mGameLists;
    private OnItemClickListener onItemClickListener;
    private TopViewHolder topViewHolder;
    private HeartBreakViewHolder heartBreakViewHolder;

    public GameAdapter(FragmentActivity context, List<GameList> gameLists) {
        this.mContext = context;
        this.mGameLists = gameLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            // The three title types share one layout and holder class.
            case GAME_TYPE_SINGLE_TITLE_INT:
            case GAME_TYPE_MANY_TITLE_INT:
            case GAME_TYPE_TOGETHER_GAME_TITLE_INT:
                view = inflater.inflate(R.layout.game_type_single_or_many_title_item, parent, false);
                return new TitleViewHolder(view);
            case GAME_TYPE_MANY_RANK:
                view = inflater.inflate(R.layout.game_rank_item_layout, parent, false);
                // GameRankHolder receives the activity through its chained setContext call rather
                // than its constructor.
                return new GameRankHolder(view).setContext(mContext);
            case GAME_TYPE_TOGETHER_GAME_INT:
                view = inflater.inflate(R.layout.double_list_item3, parent, false);
                return new GameViewHolder3(view, mContext);
            case GAME_TYPE_SINGLE_INT:
                view = inflater.inflate(R.layout.double_list_item2, parent, false);
                return new GameViewHolder2(view);
            case GAME_TYPE_MANY_INT:
                view = inflater.inflate(R.layout.double_list_item, parent, false);
                return new GameViewHolder(view);
            // Any other parsed type, for example 25 or 0, falls back to the plain game row layout
            // and holder.
            default:
                view = inflater.inflate(R.layout.double_list_item, parent, false);
                return new GameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders that do not extend BaseViewHolder get no click listener and no data.
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder v = (BaseViewHolder) viewHolder;
            // The listener is set again on every bind so that a recycled holder reports the row it
            // currently shows.
            v.setOnItemClickListener(new BaseViewHolder.OnClickListener() {
                @Override
                public void onClick() {
                    // -1 is RecyclerView.NO_POSITION, returned once the holder is removed or while
                    // data changes are pending; get(-1) would throw.
                    if (viewHolder.getAdapterPosition() == -1) {
                        return;
                    }
                    if (onItemClickListener != null) {
                        // The position is read at click time rather than captured at bind time,
                        // because rows can move after binding.
                        onItemClickListener.onClick(mGameLists.get(viewHolder.getAdapterPosition()));
                    }
                }
            });
            v.bindView(position, mGameLists.get(position));
        }
    }

    /**
     * Honour star data is dropped when no top holder exists.
     */
    public void setHonorStar(LastWeekHonourStarBean lastWeekHonourStarBean) {
        if (topViewHolder != null) {
            topViewHolder.setHonourStar(lastWeekHonourStarBean);
        }
    }

    @Override
    public int getItemCount() {
        return mGameLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to type 1 when game_type is null or not numeric. For example, "abc" throws
        // NumberFormatException, which is caught, so the row uses GameViewHolder2.
        int type = Integer.parseInt(GAME_TYPE_SINGLE);
        try {
            type = Integer.parseInt(mGameLists.get(position).getGame_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Forwards to the heart-break holder only when one is held.
     */
    public void cancelAnimation() {
        if (heartBreakViewHolder != null) {
            heartBreakViewHolder.cancelAnimation();
        }
    }

    public void startAnimation() {
        if (heartBreakViewHolder != null) {
            heartBreakViewHolder.startSchedule();
        }
    }

    /**
     * Refreshes only voice-room rows that are currently laid out. For example, with 2 headers and
     * 3 in positionLists, the holder is looked up at recycler position 5.
     */
    public void updateVoiceRoomViewHolder(RecyclerView recyclerView) {
        int pos = 0;
        // If the recycler's adapter is null or not a HeaderAndFooterWrapper, the resulting
        // exception is caught and the offset stays 0.
        try {
            HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) recyclerView.getAdapter();
            pos = wrapper.getHeadersCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Integer position : positionLists) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position + pos);
            // findViewHolderForAdapterPosition returns null for rows off screen, so those rows are
            // skipped.
            if (holder != null && holder instanceof VoiceRoomViewHolder) {
                LogUtils.e("multi_mai", "更新首页语音item列表-找到对应得viewHolder=" + holder);

                VoiceRoomViewHolder itemHolder = (VoiceRoomViewHolder) holder;
                // A refetch happens only when the holder has a child slot (subPos not -1) and its
                // posBean still names this row, so a holder recycled onto another row is left
                // alone.
                if (itemHolder.posBean.getSubPos() != -1 && position == itemHolder.posBean.getPos()) {
                    getNewVoiceRoom(itemHolder);
                }
            }
        }
    }

    /**
     * Slot indices 0, 1 and 2 map to cl1, cl2 and cl3; any other index returns null.
     */
    public ViewGroup getHolderView(int subPos, VoiceRoomViewHolder itemHolder) {
        ViewGroup v = null;
        switch (subPos) {
            case 0:
                v = itemHolder.cl1;
                break;
            case 1:
                v = itemHolder.cl2;
                break;
            case 2:
                v = itemHolder.cl3;
                break;
        }
        return v;
    }

    /**
     * Requests a room using the holder's posBean type and ids. Because posBean is read again
     * inside the callback, the values at response time decide which slot is filled; failures are
     * only logged.
     */
    private void getNewVoiceRoom(final VoiceRoomViewHolder itemHolder) {
        VoiceRoomManager.newInstance().getNewVoiceRoom(itemHolder.posBean.getType(), itemHolder.posBean.ids, new IBaseRequestCallback<VoicePartyRoomBean>() {

            @Override
            public void onRequestSuccess(VoicePartyRoomBean voicePartyRoomBean) {
                LogUtils.i("multi_mai", "VoicePartyRoomBean=" + voicePartyRoomBean);
                itemHolder.setChildViewInfo(getHolderView(itemHolder.posBean.getSubPos(), itemHolder), voicePartyRoomBean, itemHolder.posBean.getType(), itemHolder.posBean.getTitle(), itemHolder.posBean.getSubPos());
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                LogUtils.e("multi_mai", "getNewVoiceRoom" + message);
            }
        });
    }

    /**
     * Receives the GameList item of the tapped row.
     */
    public interface OnItemClickListener {
        void onClick(GameList gameList);
    }

}
