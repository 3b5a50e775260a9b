/*
 * Connects ChatListNewActivity's view fields to its layout and disconnects them again. Either
 * constructor fills each field from a required lookup, and unbind sets the same fields back to
 * null. After unbind the binding holds no activity, and a second unbind throws.
 */
package mobi.ixderia.littlegamecenter.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.messages.MessageList;

/**
 * Binds ChatListNewActivity's views; unbind() reverses it.
 */
public class ChatListNewActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks the bindings as cleared.
     */
    private ChatListNewActivity target;

    @UiThread
    public ChatListNewActivity_ViewBinding(ChatListNewActivity target) {
        // With only the activity given, its window's decor view is searched, so every id must be
        // present in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatListNewActivity_ViewBinding(ChatListNewActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field's name when the id is missing or the view has another
        // class; the message list, chat input, Lottie and gift views must be declared with exactly
        // the imported classes.
        target.msgList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'msgList'", MessageList.class);
        target.mchatHead = Utils.findRequiredViewAsType(source, R.id.chat_head, "field 'mchatHead'", NetworkImageView.class);
        target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online_or_not, "field 'mTvOnline'", TextView.class);
        target.ivOfficial = Utils.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
        target.chatInputView = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInputView'", ChatInputView.class);
        target.mTvChatNmae = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTvChatNmae'", TextView.class);
        target.mIvback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvback'", ImageView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gview_chat_list, "field 'mGridView'", RecyclerView.class);
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        target.mRecvGiftView = Utils.findRequiredViewAsType(source, R.id.recv_gift, "field 'mRecvGiftView'", ReceiveGiftView.class);
        target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
        target.mIvLianMai = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai, "field 'mIvLianMai'", ImageView.class);
        target.mIvMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
        target.ivLianmaiTip = Utils.findRequiredViewAsType(source, R.id.iv_lianmai_tip, "field 'ivLianmaiTip'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListNewActivity target = this.target;
        // Nulling target first makes a repeated unbind fail here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field bound in the constructor is cleared, so the activity keeps no reference to
        // these views; a new binding needs a matching line here.
        target.msgList = null;
        target.mchatHead = null;
        target.mTvOnline = null;
        target.ivOfficial = null;
        target.ivFollow = null;
        target.chatInputView = null;
        target.mTvChatNmae = null;
        target.mIvback = null;
        target.mGridView = null;
        target.mLottieAnimationView = null;
        target.mRecvGiftView = null;
        target.mLlName = null;
        target.mIvLianMai = null;
        target.mIvMicrophone = null;
        target.ivLianmaiTip = null;
    }
}
