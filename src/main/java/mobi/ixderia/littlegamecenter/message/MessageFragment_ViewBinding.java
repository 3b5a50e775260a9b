/*
 * Connects MessageFragment's view fields to the views of an inflated layout and disconnects them
 * again. The constructor looks up each id in source and writes the view into the matching field of
 * the fragment. unbind later sets every one of those fields back to null. The binding holds the
 * fragment in target only between these two calls, and a second unbind throws.
 */
package mobi.ixderia.littlegamecenter.message;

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
 * Binds MessageFragment's views; unbind() reverses it.
 */
public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null once unbind has run, which is how a repeated
     * unbind is detected.
     */
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        // Each lookup below throws an exception naming the field if the id is missing from source
        // or the view is not of the given class, so the layout must contain all of them.
        this.target = target;

        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mTvMsgTitle'", TextView.class);
        target.mIvFriendsList = Utils.findRequiredViewAsType(source, R.id.iv_friends_list, "field 'mIvFriendsList'", ImageView.class);
        target.mIvAddFriends = Utils.findRequiredViewAsType(source, R.id.iv_add_friends, "field 'mIvAddFriends'", ImageView.class);
        target.mNetAvailable = Utils.findRequiredViewAsType(source, R.id.ll_net_available, "field 'mNetAvailable'", LinearLayout.class);
        target.mLlEmptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty_list, "field 'mLlEmptyList'", LinearLayout.class);
        // clNotLogin is filled from the cl_content id, and that view must be a LinearLayout.
        target.clNotLogin = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clNotLogin'", LinearLayout.class);
        target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btn_wechat_login, "field 'btnWechatLogin'", TextView.class);
        target.tvOtherWayLogin = Utils.findRequiredViewAsType(source, R.id.tv_other_way_login, "field 'tvOtherWayLogin'", TextView.class);
        // This field takes a plain View, so a view of any type with that id is accepted.
        target.lineEmptyOnline = Utils.findRequiredView(source, R.id.line_empty_online, "field 'lineEmptyOnline'");
        target.ivOpenClose = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'ivOpenClose'", ImageView.class);
        target.rlChatList = Utils.findRequiredViewAsType(source, R.id.rl_chat_list, "field 'rlChatList'", RelativeLayout.class);
        target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
        // The avatar field expects the project's NetworkImageView, so the layout must declare that
        // class for ivUserHeadIcon.
        target.ivUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.ivUserHeadIcon, "field 'ivUserHeadIcon'", NetworkImageView.class);
        target.tvOnLineName = Utils.findRequiredViewAsType(source, R.id.on_line_name, "field 'tvOnLineName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_adapter_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_un_read_count, "field 'tvUnReadCount'", TextView.class);
        target.rlEmptyOnline = Utils.findRequiredViewAsType(source, R.id.rl_empty_online, "field 'rlEmptyOnline'", RelativeLayout.class);
        target.mTvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'mTvFansNum'", TextView.class);
        target.linkAddressListNew = Utils.findRequiredViewAsType(source, R.id.link_address_list_new, "field 'linkAddressListNew'", RelativeLayout.class);
        target.ivClosePush = Utils.findRequiredViewAsType(source, R.id.iv_close_push, "field 'ivClosePush'", ImageView.class);
        target.linkAddressList = Utils.findRequiredViewAsType(source, R.id.link_address_list, "field 'linkAddressList'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // target is cleared before the fields, so a second call finds null and throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment holds none of these
        // views once unbound; a field added to the constructor needs a matching line here.
        target.mTvTips = null;
        target.mTvMsgTitle = null;
        target.mIvFriendsList = null;
        target.mIvAddFriends = null;
        target.mNetAvailable = null;
        target.mLlEmptyList = null;
        target.clNotLogin = null;
        target.btnWechatLogin = null;
        target.tvOtherWayLogin = null;
        target.lineEmptyOnline = null;
        target.ivOpenClose = null;
        target.rlChatList = null;
        target.ivOfficial = null;
        target.ivUserHeadIcon = null;
        target.tvOnLineName = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvUnReadCount = null;
        target.rlEmptyOnline = null;
        target.mTvFansNum = null;
        target.linkAddressListNew = null;
        target.ivClosePush = null;
        target.linkAddressList = null;
    }
}
