/*
 * Backs an endlessly scrolling game carousel. For a non-empty list getItemCount reports
 * Integer.MAX_VALUE, and every adapter position is folded onto the list with position %
 * list.size(). Each bind fills the item from its game, resets the start controls to visible,
 * caches the holder under the folded index in holders and restarts the sweeping animation on
 * ivAnimation. Callers reach bound items through getHolderByP or getMholder, and start and home
 * taps go to the ItemStartGameListener given to setListener. Each cell is sized to the width and
 * height passed to the constructor.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import android.animation.ObjectAnimator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.ScrollGameActivity;
import mobi.ixderia.littlegamecenter.modle.BuyPackageGame;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.NetworkUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.view.DanMuView;
import mobi.ixderia.littlegamecenter.view.HorizontalProgressBarWithNumber;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class BuyPackeageGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a game index (0 to list.size() - 1) to the holder that last bound it; onBindViewHolder
     * keeps each holder under only one key at a time.
     */
    private final SparseArray<ViewHolder> holders;
    ScrollGameActivity context;
    private List<BuyPackageGame> list;
    ItemStartGameListener listener;
    private int mWidth;
    private int mHeight;

    public ViewHolder getMholder() {
        return mholder;
    }

    /**
     * Reassigned on every bind whose folded index is 0, so with recycling it points at whichever
     * holder showed the first game most recently.
     */
    ViewHolder mholder;

    public void setListener(ItemStartGameListener listener) {
        this.listener = listener;
    }

    public BuyPackeageGameAdapter(ScrollGameActivity context, List<BuyPackageGame> list, int width, int height) {
        this.context = context;
        this.list = list;
        mWidth = width;
        mHeight = height;
        holders = new SparseArray<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the size is forced on the rela child below instead of
        // relying on the root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_scroll_game, null);
        View relaView = view.findViewById(R.id.rela);
        // The cast requires rela's layout params to be LinearLayout.LayoutParams, so in
        // item_scroll_game rela must sit directly inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relaView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        relaView.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        LogUtils.e("devA: " + ("" + position) + "onBindViewHolder");
        // Example: with 3 games, adapter position 7 binds game 7 % 3 = 1.
        BuyPackageGame buyPackageGame = this.list.get(position % this.list.size());
        io.realm.RealmList<mobi.ixderia.littlegamecenter.modle.BulletScreenBean> bullet_screen = buyPackageGame.getBullet_screen();
        ViewHolder holder = (ViewHolder) baseHolder;
        //取第一个viewholder
        if (position % this.list.size() == 0) {
            mholder = holder;
        }
        //把当前的holder按位置缓存到sparseArray里
        int staleIndex = holders.indexOfValue(holder);
        if (staleIndex >= 0) {
            holders.removeAt(staleIndex);
        }
        holders.put(position % this.list.size(), holder);
        // Reset on every bind because a recycled holder may have had these hidden by an earlier
        // start tap.
        holder.ivStart.setVisibility(View.VISIBLE);
        holder.ivAnimation.setVisibility(View.VISIBLE);
        holder.tvStartHall.setVisibility(View.VISIBLE);
        holder.ivSlideTop.setVisibility(View.VISIBLE);
        holder.llProgress.setVisibility(View.GONE);
          // The game whose id equals the activity's firstGameId gets the bundled mai_bg image.
          // Every other game loads its bg URL, with model_select_bg as the fallback.
          if(buyPackageGame.getGame()==context.firstGameId){
            holder.bgGmae.setImageDrawable(context.getResources().getDrawable(R.drawable.mai_bg));
        }else {
            holder.bgGmae.setImageWithUrl(buyPackageGame.getBg(), R.drawable.model_select_bg);
        }
        holder.tvGameName.setText(buyPackageGame.getName());
        holder.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown, and the start controls stay visible.
                if (!NetworkUtils.isNetWorkConnected(context)) {
                    ToastUtils.showToast(context.getResources().getString(R.string.network_not_available));
                    return;
                }
                if (listener != null) {
                    listener.itemStartGame(buyPackageGame.getGame());
                }
                // The start controls are hidden after the listener is notified, and they are
                // hidden even when no listener is set.
                holder.ivStart.setVisibility(View.GONE);
                holder.ivAnimation.setVisibility(View.GONE);
                holder.tvStartHall.setVisibility(View.GONE);
                holder.ivSlideTop.setVisibility(View.GONE);
            }
        });
        holder.tvStartHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemGoHome();
            }
        });
        // Each bind replaces the animator on this holder's view.
        playVictoryAnimate(holder.ivAnimation);
    }

    //横向循环滚动动画
    private void playVictoryAnimate(ImageView ivAnimation) {
        ivAnimation.setVisibility(View.VISIBLE);
        // The running animator is kept as a view tag under R.id.iv_animation, so binding the same
        // view again finds it and cancels it rather than running two at once.
        Object running = ivAnimation.getTag(R.id.iv_animation);
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
        }
        // Moves the view 800 pixels to the right in 800 ms at constant speed, then jumps back to 0
        // and repeats without end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivAnimation, "translationX",
                0.0f, 800.0f);
        objectAnimator.setDuration(800);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        ivAnimation.setTag(R.id.iv_animation, objectAnimator);
        objectAnimator.start();
    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list also keeps onBindViewHolder from running, so position %
        // list.size() is never a modulo by zero.
        return list.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    //根据position获取sparseArray中缓存的holder
    public ViewHolder getHolderByP(int position) {
        // Keys are folded game indices, so pass a game index, not an adapter position; the result
        // is null when no holder has been bound for that index yet.
        return holders.get(position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor; the ones without public are
     * reachable only from this package.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_animation)
        ImageView ivAnimation;
        @BindView(R.id.bg_gmae)
        NetworkImageView bgGmae;
        @BindView(R.id.iv_load)
        public TextView tvLoad;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.dmv)
        public DanMuView dmv;
        @BindView(R.id.iv_start)
        public ImageView ivStart;
        @BindView(R.id.tv_start_hall)
        public TextView tvStartHall;
        @BindView(R.id.progress)
        public HorizontalProgressBarWithNumber progress;
        @BindView(R.id.tv_progress)
        public TextView tvProgress;
        @BindView(R.id.ll_progress)
        public LinearLayout llProgress;
        @BindView(R.id.lottie_slide_top)
        public LottieAnimationView ivSlideTop;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * itemStartGame receives the value of the tapped game's getGame(); itemGoHome is called when
     * tvStartHall is tapped.
     */
    public interface  ItemStartGameListener{
        void  itemStartGame(int gameId);
        void  itemGoHome();

    }

}
