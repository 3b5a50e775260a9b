/*
 * Looks up each of MineFragment's views by id in the given source view and assigns it, cast to the
 * field's type, to the matching field; unbind() sets the same fields back to null.
 * findRequiredViewAsType fails with an error naming the field when the id is missing or the view
 * has another type, so the layout must contain every one of these ids. Any field added to the
 * constructor must also be cleared in unbind.
 */
package mobi.ixderia.littlegamecenter.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * Binds MineFragment's views; unbind() reverses it.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind. Null marks a binding that was already
     * cleared.
     */
    private MineFragment target;

    /**
     * Must run on the main thread, after the fragment's view tree exists, because it reads views
     * out of source.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The third argument only names the field in the failure message. The id alone chooses the
        // view.
        target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
        target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvMineName'", TextView.class);
        target.tvMineNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_num, "field 'tvMineNum'", TextView.class);
        // The singular id mine_friend fills mineFriends; ids and field names do not always match.
        target.mineFriends = Utils.findRequiredViewAsType(source, R.id.mine_friend, "field 'mineFriends'", TextView.class);
        target.mineFollows = Utils.findRequiredViewAsType(source, R.id.mine_follows, "field 'mineFollows'", TextView.class);
        target.mineFans = Utils.findRequiredViewAsType(source, R.id.mine_fans, "field 'mineFans'", TextView.class);
        target.tvBenefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'tvBenefits'", TextView.class);
        target.mineMyselyLayout = Utils.findRequiredViewAsType(source, R.id.mine_mysely_layout, "field 'mineMyselyLayout'", RelativeLayout.class);
        target.mineInviteLayout = Utils.findRequiredViewAsType(source, R.id.mine_invite_layout, "field 'mineInviteLayout'", RelativeLayout.class);
        target.mineBattleLayout = Utils.findRequiredViewAsType(source, R.id.mine_battle_layout, "field 'mineBattleLayout'", RelativeLayout.class);
        target.mineWalletLayout = Utils.findRequiredViewAsType(source, R.id.mine_wallet_layout, "field 'mineWalletLayout'", RelativeLayout.class);
        target.mineSettingLayout = Utils.findRequiredViewAsType(source, R.id.mine_setting_layout, "field 'mineSettingLayout'", RelativeLayout.class);
        target.mineAdviseLayout = Utils.findRequiredViewAsType(source, R.id.mine_advise_layout, "field 'mineAdviseLayout'", RelativeLayout.class);
        target.mLlUserEdit = Utils.findRequiredViewAsType(source, R.id.ll_user_edit, "field 'mLlUserEdit'", LinearLayout.class);
        target.mIvUserEdit = Utils.findRequiredViewAsType(source, R.id.iv_user_edit, "field 'mIvUserEdit'", ImageView.class);
        target.mineLayoutFriends = Utils.findRequiredViewAsType(source, R.id.mine_layout_friends, "field 'mineLayoutFriends'", LinearLayout.class);
        target.mineLayoutFollows = Utils.findRequiredViewAsType(source, R.id.mine_layout_follows, "field 'mineLayoutFollows'", LinearLayout.class);
        target.mineLayoutFans = Utils.findRequiredViewAsType(source, R.id.mine_layout_fans, "field 'mineLayoutFans'", LinearLayout.class);
        target.rlNotLogin = Utils.findRequiredViewAsType(source, R.id.rl_not_login, "field 'rlNotLogin'", RelativeLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.ivBind = Utils.findRequiredViewAsType(source, R.id.iv_bind, "field 'ivBind'", ImageView.class);
        // The generic id iv_close is bound to ivCloseBind, so this field depends on that id being
        // unique in the layout.
        target.ivCloseBind = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivCloseBind'", ImageView.class);
        target.ivQQBind = Utils.findRequiredViewAsType(source, R.id.iv_qq_bind, "field 'ivQQBind'", ImageView.class);
        target.ivWxBind = Utils.findRequiredViewAsType(source, R.id.iv_wx_bind, "field 'ivWxBind'", ImageView.class);
        target.mineWalletBenefits = Utils.findRequiredViewAsType(source, R.id.mine_wallet_benefits, "field 'mineWalletBenefits'", RelativeLayout.class);
        target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", RelativeLayout.class);
        target.show = Utils.findRequiredViewAsType(source, R.id.show, "field 'show'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides unbind must call this implementation so that the fields here are
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Target is copied and cleared before any field is nulled, so a second unbind reaches the
        // check and throws instead of running again.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the fragment's references to this view tree, so the views are not kept
        // alive by the fragment.
        target.ivUserHeadIcon = null;
        target.tvMineName = null;
        target.tvMineNum = null;
        target.mineFriends = null;
        target.mineFollows = null;
        target.mineFans = null;
        target.tvBenefits = null;
        target.mineMyselyLayout = null;
        target.mineInviteLayout = null;
        target.mineBattleLayout = null;
        target.mineWalletLayout = null;
        target.mineSettingLayout = null;
        target.mineAdviseLayout = null;
        target.mLlUserEdit = null;
        target.mIvUserEdit = null;
        target.mineLayoutFriends = null;
        target.mineLayoutFollows = null;
        target.mineLayoutFans = null;
        target.rlNotLogin = null;
        target.llLogin = null;
        target.ivBind = null;
        target.ivCloseBind = null;
        target.ivQQBind = null;
        target.ivWxBind = null;
        target.mineWalletBenefits = null;
        target.pre = null;
        // This list mirrors the constructor assignment for assignment.
        target.show = null;
    }
}
