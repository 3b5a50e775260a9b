/*
 * Connects UserProfileActivity's view fields to views under a source view and routes their clicks
 * to the activity. Some views are only looked up as fields. Fourteen views get a click listener,
 * and every one of them forwards to the same target.onViewClicked with the clicked view. Five of
 * those fourteen (ll_power, ll_popular, iv_popular, iv_power, ll_like) have no field on the
 * activity, so this class keeps its own reference to every clickable view. unbind needs those
 * references to detach the listeners. unbind clears the target first, then nulls the activity's
 * fields, then removes each listener and drops its reference.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.CakeView;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.PeriscopeLayout;

/**
 * Binds UserProfileActivity's views and click handlers; unbind() reverses it.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a second unbind throw.
     */
    private UserProfileActivity target;

    /**
     * Each of these holds a view that received a click listener below, so unbind can remove that
     * listener; they are not exposed to the activity.
     */
    private View btnSayHiView;
    private View btnSendMessageView;
    private View btnUserFollowView;
    private View btnEditView;
    private View tvSignView;
    private View btnBackView;
    private View networkImageViewView;
    private View ivPlaceholderView;
    private View mLlRoomView;
    private View llPowerView;
    private View llPopularView;
    private View ivPopularView;
    private View ivPowerView;
    private View llLikeView;

    @UiThread
    public UserProfileActivity_ViewBinding(UserProfileActivity target) {
        // The decor view as source means any view in the activity window can be bound.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing btn_say_hi throws
        // IllegalStateException that names what needed it.
        view = Utils.findRequiredView(source, R.id.btn_say_hi, "field 'btnSayHi' and method 'onViewClicked'");
        // castView takes the view already found instead of searching again and throws
        // IllegalStateException if it is not a TextView.
        target.btnSayHi = Utils.castView(view, R.id.btn_say_hi, "field 'btnSayHi'", TextView.class);
        // Kept here so unbind can detach this listener even after the activity's field has been
        // nulled.
        btnSayHiView = view;
        // ButterKnife's DebouncingOnClickListener drops a further click that arrives before the
        // current one's handling is reset, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All fourteen listeners call this one method with the tapped view, so
                // onViewClicked has to tell the views apart, for example by id.
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields get no listener and no entry among this class's own view
        // references.
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_send_message, "field 'btnSendMessage' and method 'onViewClicked'");
        target.btnSendMessage = Utils.castView(view, R.id.btn_send_message, "field 'btnSendMessage'", TextView.class);
        btnSendMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_user_follow, "field 'btnUserFollow' and method 'onViewClicked'");
        target.btnUserFollow = Utils.castView(view, R.id.btn_user_follow, "field 'btnUserFollow'", TextView.class);
        btnUserFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
        target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", ImageView.class);
        btnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bottomLayout and bottomLayout2 are separate views with separate ids; both are required.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        // The signature text is clickable as well as being a field, so it goes through the
        // found-then-cast path used for the buttons.
        view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
        target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
        tvSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvLabelAge = Utils.findRequiredViewAsType(source, R.id.tv_label_age, "field 'tvLabelAge'", TextView.class);
        target.tvLabelSex = Utils.findRequiredViewAsType(source, R.id.tv_label_sex, "field 'tvLabelSex'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.bottomLayout2 = Utils.findRequiredViewAsType(source, R.id.bottom_layout2, "field 'bottomLayout2'", LinearLayout.class);
        target.tvTextLike = Utils.findRequiredViewAsType(source, R.id.tv_text_like, "field 'tvTextLike'", TextView.class);
        // The back button's listener also goes to onViewClicked; this class does not finish the
        // activity itself.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutPraise = Utils.findRequiredViewAsType(source, R.id.layout_praise, "field 'layoutPraise'", PeriscopeLayout.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
        // The NetworkImageView is bound as a field and is also clickable.
        view = Utils.findRequiredView(source, R.id.networkImageView, "field 'networkImageView' and method 'onViewClicked'");
        target.networkImageView = Utils.castView(view, R.id.networkImageView, "field 'networkImageView'", NetworkImageView.class);
        networkImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A TextView fills ivCamera, so the field must stay of type TextView whatever its name
        // suggests.
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", TextView.class);
        target.tvPowerNum = Utils.findRequiredViewAsType(source, R.id.tv_power_num, "field 'tvPowerNum'", TextView.class);
        target.tvPopularNum = Utils.findRequiredViewAsType(source, R.id.tv_popular_num, "field 'tvPopularNum'", TextView.class);
        target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
        target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
        target.tvEmptyRecent = Utils.findRequiredViewAsType(source, R.id.tv_empty_recent, "field 'tvEmptyRecent'", TextView.class);
        target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        // The placeholder image is clickable and routes to onViewClicked like the others.
        view = Utils.findRequiredView(source, R.id.iv_placeholder, "field 'ivPlaceholder' and method 'onViewClicked'");
        target.ivPlaceholder = Utils.castView(view, R.id.iv_placeholder, "field 'ivPlaceholder'", ImageView.class);
        ivPlaceholderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        // The Lottie animation view is only located here; it gets no listener.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view_room, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.ivLikeStatus = Utils.findRequiredViewAsType(source, R.id.iv_like_status, "field 'ivLikeStatus'", ImageView.class);
        // The whole ll_room layout is clickable, not just the text inside it.
        view = Utils.findRequiredView(source, R.id.ll_room, "field 'mLlRoom' and method 'onViewClicked'");
        target.mLlRoom = Utils.castView(view, R.id.ll_room, "field 'mLlRoom'", LinearLayout.class);
        mLlRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'llIndicator'", LinearLayout.class);
        target.clLabel = Utils.findRequiredViewAsType(source, R.id.cl_label, "field 'clLabel'", LinearLayout.class);
        // These three are bound as plain View with no cast, so they can be any widget type in the
        // layout.
        target.tvRankView = Utils.findRequiredView(source, R.id.tv_rank_view, "field 'tvRankView'");
        target.tvRankLine = Utils.findRequiredView(source, R.id.tv_rank_line, "field 'tvRankLine'");
        target.tvRankListIcon = Utils.findRequiredView(source, R.id.tv_rank_list_icon, "field 'tvRankListIcon'");
        target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
        // CakeView is a custom view, looked up by type like the standard ones.
        target.cakeView = Utils.findRequiredViewAsType(source, R.id.cakeView, "field 'cakeView'", CakeView.class);
        // Only the click method needs ll_power, so no activity field receives it; llPowerView is
        // the only reference left to it after binding.
        view = Utils.findRequiredView(source, R.id.ll_power, "method 'onViewClicked'");
        llPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like ll_power, ll_popular is bound for its click alone, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.ll_popular, "method 'onViewClicked'");
        llPopularView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The popular icon has its own listener besides its ll_popular row, so a tap reaches
        // onViewClicked with whichever of the two views received it.
        view = Utils.findRequiredView(source, R.id.iv_popular, "method 'onViewClicked'");
        ivPopularView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The power icon is click-only like the popular icon, and likewise forwards its own view
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_power, "method 'onViewClicked'");
        ivPowerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last click-only binding; ll_like has no activity field.
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onViewClicked'");
        llLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserProfileActivity target = this.target;
        // A second unbind throws instead of running again over the nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first means any later unbind is refused even though the
        // fields below are still being nulled.
        this.target = null;

        // The activity's fields are nulled so it no longer holds its views; code that reads them
        // after unbind gets null.
        target.btnSayHi = null;
        target.llBirthday = null;
        target.btnSendMessage = null;
        target.btnUserFollow = null;
        target.btnEdit = null;
        target.bottomLayout = null;
        target.viewpager = null;
        target.tvName = null;
        target.tvUid = null;
        target.tvLocation = null;
        target.tvSign = null;
        target.nestedScrollView = null;
        target.tvLabelAge = null;
        target.tvLabelSex = null;
        target.tvStar = null;
        target.tvRank = null;
        target.bottomLayout2 = null;
        target.tvTextLike = null;
        target.btnBack = null;
        target.layoutPraise = null;
        target.ivSex = null;
        target.networkImageView = null;
        target.ivCamera = null;
        target.tvPowerNum = null;
        target.tvPopularNum = null;
        target.tvRecordTitle = null;
        target.rvRecent = null;
        target.tvEmptyRecent = null;
        target.llSex = null;
        target.ivState = null;
        target.tvRoom = null;
        target.ivPlaceholder = null;
        target.tv_edit = null;
        target.mLottieAnimationView = null;
        target.ivLikeStatus = null;
        target.mLlRoom = null;
        target.llIndicator = null;
        target.clLabel = null;
        target.tvRankView = null;
        target.tvRankLine = null;
        target.tvRankListIcon = null;
        target.ivOfficial = null;
        target.cakeView = null;

        // Each listener captured the final target, so removing it keeps the view from holding the
        // activity. These references are still set at this point, and nulling them afterwards
        // finishes the release.
        btnSayHiView.setOnClickListener(null);
        btnSayHiView = null;
        btnSendMessageView.setOnClickListener(null);
        btnSendMessageView = null;
        btnUserFollowView.setOnClickListener(null);
        btnUserFollowView = null;
        btnEditView.setOnClickListener(null);
        btnEditView = null;
        tvSignView.setOnClickListener(null);
        tvSignView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        networkImageViewView.setOnClickListener(null);
        networkImageViewView = null;
        ivPlaceholderView.setOnClickListener(null);
        ivPlaceholderView = null;
        mLlRoomView.setOnClickListener(null);
        mLlRoomView = null;
        llPowerView.setOnClickListener(null);
        llPowerView = null;
        llPopularView.setOnClickListener(null);
        llPopularView = null;
        ivPopularView.setOnClickListener(null);
        ivPopularView = null;
        ivPowerView.setOnClickListener(null);
        ivPowerView = null;
        // The five click-only views, ll_like among them, can be detached only through this class's
        // references, since the activity has no field for them.
        llLikeView.setOnClickListener(null);
        llLikeView = null;
    }
}
