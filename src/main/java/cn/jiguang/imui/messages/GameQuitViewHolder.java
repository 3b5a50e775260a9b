/*
 * A chat message row that shows a fixed three-column grid of game cells and ignores the message it
 * is bound to. setImageData must fill the static game list and loader before a holder is built.
 * The constructor copies the list and takes the loader into a new ChatGameAdapter. Cell clicks go
 * to the inherited mMsgGameClickListener with the game and the cell's progress bar, so the
 * receiver can drive that bar.
 */
package cn.jiguang.imui.messages;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.utils.SpaceItemDecorationMessage;
import cn.jiguang.imui.chatinput.view.CBProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面-游戏列表viewholder
 */
public class GameQuitViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    /**
     * This is read only in the constructor, so a later setImageData call does not change the
     * loader of existing holders.
     */
    public static ImageLoader imageLoaderGame;
    /**
     * Shared by every instance. setImageData refills this list; each holder's adapter takes a copy
     * of it, so a row keeps the games it was made with.
     */
    public static ArrayList<GameList> mGameList = new ArrayList<>();
    private RecyclerView gviewGameList;
    private ChatGameAdapter mChatListAdapter;
    private GridLayoutManager mLayoutManager;


    public GameQuitViewHolder(View itemView, boolean isSender) {
        super(itemView);
        gviewGameList = itemView.findViewById(R.id.gview_game_list);
        //设置Recyclerview网格间隔
        gviewGameList.addItemDecoration(new SpaceItemDecorationMessage(10));
        // mContext comes from the base holder. Every item spans one of the three columns, so games
        // fill rows of three.
        mLayoutManager = new GridLayoutManager(mContext, 3);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;
            }
        });
        gviewGameList.setLayoutManager(mLayoutManager);

        // A copy is passed, so later refills of mGameList do not affect this row's adapter.
        mChatListAdapter = new ChatGameAdapter(new ArrayList<>(mGameList), mContext, imageLoaderGame);
        gviewGameList.setAdapter(mChatListAdapter);
        mChatListAdapter.setOnItemClickListener(new ChatGameAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, GameList game, CBProgressBar cbProgressBar) {
                mMsgGameClickListener.onGameViewClick(game, cbProgressBar);
            }
        });
    }

    /**
     * Clearing before addAll replaces the list instead of appending. Only holders created
     * afterwards see the new games.
     */
    public static void setImageData(List<GameList> gameLists, ImageLoader imageLoader) {
        mGameList.clear();
        mGameList.addAll(gameLists);
        imageLoaderGame = imageLoader;
    }

    @Override
    public void onBind(MESSAGE message) {

    }

    @Override
    public void applyStyle(MessageListStyle style) {

    }
}
