/*
 * Binds each honor award entry to a card row and drives its unlock flow. Rows that are unlocked or
 * expired show a nested three-column grid of that entry's awards through the inner item adapter.
 * Locked rows instead show a preview image, the headframe and love previews and a Lottie
 * animation, and clicking the card sends an unlock request. The locked-row animation runs in
 * stages: an intro clip, then a ready clip that restarts itself, and after a successful unlock an
 * unlocking clip, after which the row's data is replaced and the list redrawn. The item adapter
 * toggles whether an award is worn through a second request and redraws only that cell.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.logic.HonorManager;
import mobi.ixderia.littlegamecenter.logic.callback.IBaseRequestCallback;
import mobi.ixderia.littlegamecenter.modle.HonorAwardList;
import mobi.ixderia.littlegamecenter.util.DensityUtil;
import mobi.ixderia.littlegamecenter.util.recyclerview.CommonAdapter;
import mobi.ixderia.littlegamecenter.util.recyclerview.base.ViewHolder;

public class HonorAwardAdapter extends CommonAdapter<HonorAwardList> {
    /**
     * One flag for the whole adapter, not one per row. Locked rows bound while it is true play the
     * intro clip. It turns false when an intro or ready clip ends, and from then on newly bound
     * locked rows start straight on the ready clip.
     */
    boolean firstUnlock = true;
    /**
     * Shared by this adapter and the inner item adapter for every Glide load. It gives 5 dp
     * rounded corners, converted to pixels once when the adapter is built, and disk caching of all
     * data.
     */
    RequestOptions requestOptions = new RequestOptions().transforms(new RoundedCorners(DensityUtil.dp2px(5)))
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    public HonorAwardAdapter(Context context, List<HonorAwardList> datas) {
        super(context, R.layout.item_honer_award, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HonorAwardList info, int position) {
        View viewUnunlocked = holder.getView(R.id.view_ununlocked);
        View viewAwardContent = holder.getView(R.id.view_award_content);
        View shadow_bg = holder.getView(R.id.shadow_bg);
        TextView tvTip = holder.getView(R.id.tv_tip);
        TextView tvInclude = holder.getView(R.id.tv_include);
        ImageView ivBg = holder.getView(R.id.iv_bg);
        ImageView ivHeadframe = holder.getView(R.id.iv_headframe);
        ImageView ivLove = holder.getView(R.id.iv_love);
        LottieAnimationView lot_view = holder.getView(R.id.lot_view);
        ImageView ivAwardOff = holder.getView(R.id.iv_award_off);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvPeriod = holder.getView(R.id.tv_period);
        RecyclerView recyclerAwards = holder.getView(R.id.list);
        // Expiry alone is enough to show the grid. An entry with unlock 0 and is_expire 1 lands
        // here, and its grid adapter gets the expired flag so its cells show the lost state.
        if (info.getUnlock() == 1 || info.getIs_expire() == 1) {
            lot_view.clearAnimation();
            recyclerAwards.setVisibility(View.VISIBLE);
            viewUnunlocked.setVisibility(View.GONE);
            // The grid lays out 3 awards per line and refuses vertical scrolling, so it does not
            // scroll on its own inside the outer list.
            recyclerAwards.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A fresh item adapter is built on each bind. It carries the entry's expiry and act
            // id, which every use request from its cells sends.
            HonorAwardItemAdapter adapter = new HonorAwardItemAdapter(mContext, info.getAwards(), info.getIs_expire() == 1, info.getAct_id());
            recyclerAwards.setAdapter(adapter);
        } else {
            recyclerAwards.setVisibility(View.GONE);
            viewUnunlocked.setVisibility(View.VISIBLE);
            lot_view.setVisibility(View.VISIBLE);
            tvTip.setText(mContext.getResources().getString(R.string.honor_award_unlock_tip, "" + info.getExpire_date()));
            tvInclude.setText("" + info.getAward_name());
            Glide.with(mContext).load(info.getUnlock_image()).apply(requestOptions).into(ivBg);

            // Only the first type 2 award fills the headframe preview, and only the first type 3
            // fills ivLove. With no match, the view is left empty.
            Glide.with(mContext).clear(ivHeadframe);
            Glide.with(mContext).clear(ivLove);
            for (HonorAwardList.HonorAward award : info.getAwards()) {
                if (award.getType() == 2) {
                    Glide.with(mContext).load(award.getOn_image()).apply(requestOptions).into(ivHeadframe);
                    break;
                }
            }

            for (HonorAwardList.HonorAward award : info.getAwards()) {
                if (award.getType() == 3) {
                    Glide.with(mContext).load(award.getOn_image()).apply(requestOptions).into(ivLove);
                    break;
                }
            }
            // The clip is chosen from the adapter-wide flag at bind time, so a locked row rebound
            // after the intro has ended goes straight to the ready loop.
            if (firstUnlock) {
                firstAnimation(lot_view);
            } else {
                readyUnlockAnimation(lot_view);
            }
            viewAwardContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The unlock request is keyed by act id and bag id. On success, the returned
                    // entry, the position captured at bind time and the shadow view go to
                    // unlockSuccess, which later swaps that entry into the list.
                    HonorManager.newInstance().honorAwardUnlock(info.getAct_id(), info.getBag_id(), new IBaseRequestCallback<HonorAwardList>() {
                        @Override
                        public void onRequestSuccess(HonorAwardList data) {
                            unlockSuccess(lot_view, position, data, shadow_bg);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            GameApplication.showToast(msg);
                        }
                    });
                }
            });
        }
        ivAwardOff.setImageResource(info.getIs_expire() == 1 ? R.drawable.honer_award_off : R.drawable.honer_award_check);
        tvDate.setText(info.getTitle());
        tvPeriod.setText(mContext.getResources().getString(R.string.honer_period, info.getExpire_day()));
        // The period line shows only for a row whose unlock is not 0 and which is not expired. The
        // text is still filled and styled when the line is hidden.
        tvPeriod.setVisibility(info.getUnlock() == 0 || info.getIs_expire() == 1 ? View.GONE : View.VISIBLE);
        // Must run after the period text is set, because setSpan reads the text back from the
        // view. With expire_day 7, the first "7" in that text is tinted red and scaled to 1.3
        // times.
        setSpan("" + info.getExpire_day(), tvPeriod);
    }


    /**
     * Styles only the first occurrence of text inside the view's current text. If text is absent,
     * indexOf gives -1 and setSpan throws; the catch prints the trace and the view keeps its plain
     * text.
     */
    private void setSpan(String text, TextView textView) {
        try {
            String str = textView.getText().toString();
            SpannableString spannableString = new SpannableString(str);
            int match_index = str.indexOf(text);
            ForegroundColorSpan foregroundColorSpanPink = new ForegroundColorSpan(Color.parseColor("#ff3737"));
            spannableString.setSpan(foregroundColorSpanPink, match_index, match_index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.3f);
            spannableString.setSpan(relativeSizeSpan2, match_index, match_index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void firstAnimation(LottieAnimationView lot_view) {
        // The same view is reused across clips and binds, so old listeners are removed first; a
        // leftover listener would also fire its old follow-up step.
        lot_view.removeAllAnimatorListeners();
        lot_view.loop(false);
        // With a repeat count of 1, the intro plays twice before its end listener hands over to
        // the ready clip.
        lot_view.setRepeatCount(1);
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lot_view.clearAnimation();
                firstUnlock = false;
                readyUnlockAnimation(lot_view);
            }
        });
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlock/images", "lottie/hornor_unlock/data.json");
    }

    /**
     * Plays the one-shot unlocking clip while the shadow view slides down by its own height over
     * 1000 ms. When the clip ends, a 50 ms timer hides the Lottie view and writes the server's
     * entry into the list at the bound position. It then redraws every row, so that entry is bound
     * again from the new data.
     */
    private void unlockSuccess(LottieAnimationView lot_view, int position, HonorAwardList honorAwardList, View view) {
        lot_view.removeAllAnimatorListeners();
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                new CountDownTimer(50, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        lot_view.clearAnimation();
                        lot_view.setVisibility(View.GONE);
                        getDatas().set(position, honorAwardList);
                        notifyDataSetChanged();
                    }
                }.start();
            }
        });
        lot_view.loop(false);
        lot_view.setRepeatCount(0);
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlocking/images", "lottie/hornor_unlocking/data.json");
        // The slide distance is the view's height when this runs; a view of height 0 would not
        // move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(1000);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Plays the looping ready clip. Its end listener clears the intro flag and, 1500 ms later,
     * calls this method again, which installs a fresh listener and restarts the clip.
     */
    private void readyUnlockAnimation(LottieAnimationView lot_view) {
        lot_view.removeAllAnimatorListeners();
        lot_view.loop(true);
        lot_view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                firstUnlock = false;
                new CountDownTimer(1500, 1500) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        readyUnlockAnimation(lot_view);
                    }
                }.start();

            }
        });
        loadLottieAnimFromFolder(lot_view, "lottie/hornor_unlock_ready/images", "lottie/hornor_unlock_ready/data.json");
    }

    /**
     * Loads the animation JSON from assets, points image lookups at the matching images folder,
     * then starts playback. Each caller sets its listeners and loop options before calling this.
     */
    private void loadLottieAnimFromFolder(LottieAnimationView lottieAnimationView, String imageAssetsFolder, String animationName) {
        lottieAnimationView.setAnimation(animationName);
        lottieAnimationView.setImageAssetsFolder(imageAssetsFolder);
        lottieAnimationView.playAnimation();
    }

    /**
     * Binds the award cells of one unlocked or expired entry. The expiry flag and act id come from
     * the parent row and apply to every cell.
     */
    class HonorAwardItemAdapter extends CommonAdapter<HonorAwardList.HonorAward> {
        boolean is_expire = false;
        int act_id;

        public HonorAwardItemAdapter(Context context, List<HonorAwardList.HonorAward> datas, boolean is_expire, int act_id) {
            super(context, R.layout.item_honer_award_item_view, datas);
            this.is_expire = is_expire;
            this.act_id = act_id;
        }

        @Override
        protected void convert(ViewHolder holder, HonorAwardList.HonorAward info, int position) {
            ImageView awardImage = holder.getView(R.id.iv_award);
            TextView tvLose = holder.getView(R.id.tv_lose);
            ImageView ivHeadframe = holder.getView(R.id.iv_headframe);
            TextView tvReceive = holder.getView(R.id.tv_receive);
            TextView tvUse = holder.getView(R.id.tv_use);
            View viewUse = holder.getView(R.id.view_use);
            TextView tvAwardName = holder.getView(R.id.tv_award_name);
            TextView tvAwardType = holder.getView(R.id.tv_award_type);
            View shadow_bg = holder.getView(R.id.shadow_bg);

            Glide.with(mContext).load(info.getAward_image()).apply(requestOptions).into(awardImage);
            tvAwardName.setText(info.getName());

            // Expired awards show the lost label and the shadow by default. The type switch below
            // can override this, as type 3 hides both.
            tvLose.setVisibility(is_expire ? View.VISIBLE : View.GONE);
            shadow_bg.setVisibility(is_expire ? View.VISIBLE : View.GONE);

            // A use value of 1 means the award is worn, so the button offers removal with the
            // unload icon. Any other value offers putting it on.
            if (info.getUse() == 1) {
                tvUse.setText(mContext.getResources().getString(R.string.click_remove));
                tvUse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.honor_unload, 0, 0, 0);
            } else {
                tvUse.setText(mContext.getResources().getString(R.string.click_on_the_dress));
                tvUse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.honor_award_use, 0, 0, 0);
            }

            // Types 1, 2 and 4 differ only in their label: the use button is shown, and its area
            // hides when the entry is expired. Type 3 shows the receive label and no use controls.
            switch (info.getType()) {
                //1-卡片背景 2-头饰，3-激励，4-动态头像框
                case 1:
                    tvAwardType.setText(mContext.getResources().getString(R.string.card_background));
                    tvReceive.setVisibility(View.GONE);
                    tvUse.setVisibility(View.VISIBLE);
                    viewUse.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
                case 2:
                    tvAwardType.setText(mContext.getResources().getString(R.string.picture_frame));
                    tvReceive.setVisibility(View.GONE);
                    tvUse.setVisibility(View.VISIBLE);
                    viewUse.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
                case 3:
                    tvAwardType.setText(mContext.getResources().getString(R.string.can_give_love));
                    tvReceive.setVisibility(View.VISIBLE);
                    tvLose.setVisibility(View.GONE);
                    tvUse.setVisibility(View.GONE);
                    shadow_bg.setVisibility(View.GONE);
                    viewUse.setVisibility(View.GONE);
                    break;
                case 4:
                    tvAwardType.setText(mContext.getResources().getString(R.string.dynamic_head_frame));
                    tvReceive.setVisibility(View.GONE);
                    tvUse.setVisibility(View.VISIBLE);
                    viewUse.setVisibility(is_expire ? View.GONE : View.VISIBLE);
                    break;
            }

            // Clicks are ignored for type 3 and for expired entries, and type 4 only shows a
            // toast. A request is therefore sent only for an unexpired award whose type is neither
            // 3 nor 4.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.getType() == 3) {//爱心激励
                        return;
                    }
                    if (is_expire) {
                        return;
                    }
                    if (info.getType() == 4) {
                        GameApplication.showToast(mContext.getResources().getString(R.string.current_version_does_not_support_dynamic_headshots));
                        return;
                    }
                    // act flips the current state: use 1 sends 0 to take the award off, and any
                    // other value sends 1 to put it on. On success, the item's use is set to act
                    // and only this cell is redrawn, which flips its button text and icon.
                    int act = info.getUse() == 1 ? 0 : 1;
                    HonorManager.newInstance().honorAwardUse(act_id, info.getId(), act, new IBaseRequestCallback<String>() {
                        @Override
                        public void onRequestSuccess(String data) {
                            GameApplication.showToast(act == 1 ? mContext.getResources().getString(R.string.dress_up_success) : mContext.getResources().getString(R.string.unload_success));
                            info.setUse(act);
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onRequestError(int code, String msg) {
                            GameApplication.showToast(msg);
                        }
                    });
                }
            });
        }
    }
}
