/*
 * Fills a grid of game cells from a list of GameList, inflating item_game_chat for each one.
 * Binding loads the cover through the optional ImageLoader and sets the name. It picks the name's
 * text size from the language reported by EndingAnimUtil. A click on a cell passes the view, its
 * game and that cell's CBProgressBar to the single registered OnItemClickListener. The list is
 * kept by reference, so getItemCount and binding read whatever the caller's list holds.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.GameList;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.view.RoundImageView;

import java.util.List;

public class ChatGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<GameList> doubleBattleList;
    ImageLoader mImageLoader;

    private OnItemClickListener itemClickListener;

    public ChatGameAdapter(List<GameList> doubleBattleList, Context context, ImageLoader
            imageLoader) {
        this.doubleBattleList = doubleBattleList;
        this.mContext = context;
        this.mImageLoader = imageLoader;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_chat,
                parent, false);

        // The holder is a plain anonymous ViewHolder, so onBindViewHolder looks up the child views
        // with findViewById on every bind.
        return new RecyclerView.ViewHolder(view) {

        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        View itemView = holder.itemView;
        final GameList game = doubleBattleList.get(position);
        RoundImageView imageView = itemView.findViewById(R.id.iv_game_home);
        TextView tvName = itemView.findViewById(R.id.tv_game_name);
        final CBProgressBar cbProgressBar = itemView.findViewById(R.id.progress);

        // With no loader the image view is not touched and keeps whatever a recycled cell last
        // showed.
        if (mImageLoader != null) {
            mImageLoader.loadInviteGame(imageView, game.getCover_url());
        }
        tvName.setText(game.getGame_name());
        // itemClickListener is read when the click happens, so a listener set after binding still
        // works. If none has been set, a click throws NullPointerException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClickListener(v, game, cbProgressBar);
            }
        });

        // setTextSize uses sp here: "ru" gives 9, any other language 12. An exception, including a
        // null language in the switch, is printed and leaves the previous size.
        try {
            String language = EndingAnimUtil.getInstance().getLanguage();
            switch (language) {
                case "ru":
                    tvName.setTextSize(9);
                    break;
                default:
                    tvName.setTextSize(12);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return doubleBattleList.size();
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, GameList game, CBProgressBar cbProgressBar);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
