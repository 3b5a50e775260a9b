/*
 * Wraps a message list and a chat input bar found among its inflated children, and forwards
 * adapter and listener setup to them. It also adds a centred, dark, rounded microphone image;
 * setStartAnim shows and pulses it, and setStopAnim hides it. initModule must run before any other
 * method, because each forwarder uses the children it looks up.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.RecordVoiceListener;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import mobi.ixderia.littlegamecenter.R;

/**
 * The private chat screen body: the message list (msg_list) above the input bar (chat_input),
 * both from the layout. It hands the listeners to the input bar and shows a pulsing microphone
 * in the middle while a voice message is recorded.
 */
public class ChatView extends RelativeLayout {

    private MessageList mMsgList;
    private ChatInputView mChatInput;
    private ImageView mRecordHint;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the children; call once the layout is inflated.
     */
    public void initModule() {
        // findViewById searches this layout's descendants, so both ids must be on views inflated
        // into it.
        mMsgList = findViewById(R.id.msg_list);
        mChatInput = findViewById(R.id.chat_input);
        float density = getResources().getDisplayMetrics().density;
        mRecordHint = new ImageView(getContext());
        mRecordHint.setImageResource(R.drawable.microphone_pressed);
        // 24dp padding around the icon, 12dp corners and a semi-transparent black fill make the
        // dark rounded box behind the microphone.
        int pad = (int) (24 * density);
        mRecordHint.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(12 * density);
        mRecordHint.setBackground(bg);
        // It starts hidden and is added as the last child, so when shown it draws above the list
        // and the input bar.
        mRecordHint.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mRecordHint, lp);
    }

    public ChatInputView getChatInputView() {
        return mChatInput;
    }

    public View getSelectAlbumBtn() {
        return mChatInput.getSelectAlbumBtn();
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        mMsgList.setAdapter(adapter);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mChatInput.setMenuClickListener(listener);
    }

    public void setRecordVoiceListener(RecordVoiceListener listener) {
        mChatInput.setRecordVoiceListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mChatInput.setOnCameraCallbackListener(listener);
    }

    /**
     * Folder and file name of the next voice recording.
     */
    public void setRecordVoiceFile(String path, String fileName) {
        mChatInput.setRecordVoiceFile(path, fileName);
    }

    /**
     * Each call builds a new animation that scales from 1 to 1.15 around the icon's centre over
     * 500 ms, reversing and repeating without end, so the icon pulses until setStopAnim clears it.
     */
    public void setStartAnim() {
        mRecordHint.setVisibility(View.VISIBLE);
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        mRecordHint.startAnimation(pulse);
    }

    public void setStopAnim() {
        // Clearing the animation stops the endless pulse before the hint is hidden again.
        mRecordHint.clearAnimation();
        mRecordHint.setVisibility(View.GONE);
    }
}
