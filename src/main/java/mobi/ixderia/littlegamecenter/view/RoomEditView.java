/*
 * A bottom bar for voice-room screens that switches between a compact row of action buttons and an
 * expanded text entry row with either the soft keyboard or an emoji panel beneath it. Taps on the
 * bar go through onClick, which either changes visibility here or forwards the action to a
 * RoomEditListener supplied by the host. Keyboard open and close events arrive through
 * onKeyboardShowing once the view is attached. Those events, read together with the isEtClick
 * flag, decide whether the entry row stays open or collapses back to the button row. Several
 * methods cast the context to room activity classes and read their chat list, so the view expects
 * to live inside one of those activities, and the listener must be set before any button is
 * tapped.
 */
package mobi.ixderia.littlegamecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.imui.chatinput.emoji.Constants;
import cn.jiguang.imui.chatinput.emoji.EmojiBean;
import cn.jiguang.imui.chatinput.emoji.EmojiView;
import cn.jiguang.imui.chatinput.emoji.EmoticonsKeyboardUtils;
import cn.jiguang.imui.chatinput.emoji.data.EmoticonEntity;
import cn.jiguang.imui.chatinput.emoji.listener.EmoticonClickListener;
import cn.jiguang.imui.chatinput.utils.SimpleCommonUtils;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.agora.manager.VoiceMgr;
import mobi.ixderia.littlegamecenter.api.SpApi;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.dialog.QuickReplyPopouWindow;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.util.KeyboardUtils;
import mobi.ixderia.littlegamecenter.util.LogUtils;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.wechatkeyboardutil.KeyboardUtil;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;

public class RoomEditView extends LinearLayout implements View.OnClickListener, KeyboardUtil.OnKeyboardShowingListener {

    EmojiView auroraRlEmojiContainer;
    CheckedTextView ctvMicro;
    TextView editText;
    LinearLayout ll;
    LottieAnimationView mLoveRainLottieView;
    private Rect mRect = new Rect();
    private int mHeight;
    /**
     * Set when the user deliberately opens the entry row or switches to the emoji panel, and
     * cleared when the keyboard shows; on a keyboard-close event it keeps the entry row open
     * instead of collapsing it.
     */
    boolean isEtClick;
    public EditText et;
    private View llEt;
    private CheckedTextView facial;

    public View hasNewMessage;
    public ImageView ivRoomEmoji;
    public View llChat;
    public ImageView ivRoomShare;
    public ImageView ivLove;
    public ImageView ivGift;
    private View quickReply;
    private CheckedTextView ctvArrow;

    private CheckedTextView ctvSend;
    /**
     * Listener returned by KeyboardUtil.attach, kept so that onDetachedFromWindow can hand the
     * same instance back to KeyboardUtil.detach.
     */
    private ViewTreeObserver.OnGlobalLayoutListener attach;
    private int bottom;
    /**
     * Stays null when the context is not an Activity; initViewByActivity and most click handlers
     * dereference it, so the view is meant to be built with an Activity context.
     */
    private Activity activity;
    private int visibleHight;

    CommonPopupWindow popupWindow;

    public void setListener(RoomEditListener listener) {
        this.listener = listener;
    }

    /**
     * Every call site invokes this without a null check, so it has to be set before the user can
     * tap any button or open the keyboard.
     */
    RoomEditListener listener;

    public RoomEditView(Context context) {
        this(context,null);
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Inflated with no parent, so the root's XML layout parameters are not applied; the tree
        // is attached with addView below.
        View v = LayoutInflater.from(context).inflate(R.layout.include_room_edit,null);
        mLoveRainLottieView = v.findViewById(R.id.lottie_love_rain);
        editText = v.findViewById(R.id.edit_text);
        ctvMicro = v.findViewById(R.id.ctv_micro);
        ll = v.findViewById(R.id.ll);
        llEt = v.findViewById(R.id.ll_et);
        et = v.findViewById(R.id.et);
        facial = v.findViewById(R.id.iv_facial);
        ctvSend = v.findViewById(R.id.iv_send);
        ivRoomEmoji = v.findViewById(R.id.iv_room_emoji);
        ivRoomShare = v.findViewById(R.id.iv_room_share);
        ivLove = v.findViewById(R.id.iv_Love);
        ivGift = v.findViewById(R.id.iv_gift);
        quickReply = v.findViewById(R.id.iv_edit_left);
        ctvArrow = v.findViewById(R.id.ctv_arrow);
        hasNewMessage = v.findViewById(R.id.tv_has_new);
        llChat = v.findViewById(R.id.ll_chat);
        auroraRlEmojiContainer = v.findViewById(R.id.select_emoji);
        ctvMicro.setOnClickListener(this);
        editText.setOnClickListener(this);
        facial.setOnClickListener(this);
        ctvSend.setOnClickListener(this);
        ivRoomEmoji.setOnClickListener(this);
        ivRoomShare.setOnClickListener(this);
        ivLove.setOnClickListener(this);
        ivGift.setOnClickListener(this);
        quickReply.setOnClickListener(this);
        hasNewMessage.setOnClickListener(this);

        ctvArrow.setSelected(false);

        // The adapter receives emoticonClickListener, so a pick on the panel ends up inserted into
        // et.
        auroraRlEmojiContainer.setAdapter(SimpleCommonUtils.getCommonAdapter(activity, emoticonClickListener));

        addView(v);

        mHeight = getResources().getDisplayMetrics().heightPixels;
        // The cast requires the panel's parent in the layout to be a RelativeLayout; sizing the
        // panel to the stored keyboard height makes it fill the same space as the keyboard when
        // the two are swapped.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) auroraRlEmojiContainer.getLayoutParams();

        layoutParams.height = KeyboardUtil.getKeyboardHeight(activity);

        // A bottom margin equal to the keyboard height keeps the entry row sitting directly above
        // whichever of the keyboard or the emoji panel is showing.
        LayoutParams layoutParams1 = (LayoutParams) llEt.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth();
        layoutParams1.bottomMargin = KeyboardUtil.getKeyboardHeight(activity);

        // The mic button starts selected only when VoiceMgr returns a state and its mike_state is
        // 2; a null state or any other value leaves it unselected.
        if (VoiceMgr.getInstance().quary() != null) {
            if (VoiceMgr.getInstance().quary().isMike_state() == 2) {
                ctvMicro.setSelected(true);
            } else {
                ctvMicro.setSelected(false);
            }
        } else {
            ctvMicro.setSelected(false);
        }

        setMicVisible(false);

        auroraRlEmojiContainer.setBottomMargin(0);
        // The send button's selected state follows the trimmed text: "hi " selects it, while "   "
        // or an empty field clears it.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ctvSend.setSelected(false);
                } else {
                    ctvSend.setSelected(true);
                }
            }
        });
        facial.setSelected(false);

        // Must come after every view lookup above, because it restyles llChat, the icons and the
        // mic button.
        initViewByActivity();
    }

    /**
     * Picks the chat background and icons by host activity class: PrivateHutActivity and
     * VoiceDoubleRoomActivity share one set, VoiceRoomActivity gets another, and any other
     * activity keeps the layout's defaults.
     */
    private void initViewByActivity() {
        Resources res = activity.getResources();
        Drawable drawable;
        if(activity instanceof PrivateHutActivity || activity instanceof VoiceDoubleRoomActivity){
            drawable = res.getDrawable(R.drawable.round_9e000000);
            llChat.setBackground(drawable);
            ivRoomEmoji.setImageResource(R.drawable.icon_facial);
            ivRoomShare.setImageResource(R.drawable.icon_share_room);
            ivLove.setImageResource(R.drawable.icon_love);
            ctvMicro.setBackground(res.getDrawable(R.drawable.select_micro));

        }else if(activity instanceof VoiceRoomActivity ){
            drawable = activity.getResources().getDrawable(R.drawable.round_party_chat_1a0a4f75);
            llChat.setBackground(drawable);
            ivRoomEmoji.setImageResource(R.drawable.icon_facial_yuyin);
            ivRoomShare.setImageResource(R.drawable.icon_share_room_yuyin);
            ivLove.setImageResource(R.drawable.icon_love_yuyin);
            ctvMicro.setBackground(res.getDrawable(R.drawable.select_micro_yuyin));

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for keyboard show/hide callbacks, which arrive in onKeyboardShowing; this is
        // paired with the detach in onDetachedFromWindow.
        attach = KeyboardUtil.attach(activity,null,this);
    }

    /**
     * Handles picks from the emoji panel. The delete key removes input through delClick, and
     * big-image emoticons are dropped. Otherwise the text is taken from EmojiBean.emoji or
     * EmoticonEntity.getContent, and null or empty text is ignored.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.delClick(et);
            } else {
                if (o == null) {
                    return;
                }
                // big image emoticons are ignored
                if (actionType != Constants.EMOTICON_CLICK_BIGIMAGE) {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Inserts at the cursor rather than appending: with "abcdef" and the cursor at
                    // 3, the emoji lands between "c" and "d".
                    int index = et.getSelectionStart();
                    Editable editable = et.getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ctv_micro:
                // The state is toggled first, so the listener receives the new state, not the old
                // one.
                ctvMicro.setSelected(!ctvMicro.isSelected());
                listener.clickMicro(ctvMicro.isSelected());
                break;
            case R.id.edit_text:
                // Opens the entry row and keyboard; the resulting onKeyboardShowing(true) hides
                // the button row and clears this flag again.
                isEtClick = true;
                facial.setSelected(false);
                llEt.setVisibility(VISIBLE);
                KeyboardUtils.showSoftInput(et);
                break;
            case R.id.iv_facial:
                // Three cases. If the panel is open, it is hidden and the keyboard returns. If the
                // keyboard is up, it is closed and the panel appears 100 ms later. Otherwise the
                // panel simply appears.
                facial.setSelected(!facial.isSelected());
                if (auroraRlEmojiContainer.getVisibility() == VISIBLE) {
                    auroraRlEmojiContainer.setVisibility(GONE);
                    KeyboardUtil.showKeyboard(et);
                } else {
                    if (KeyboardUtils.isSoftInputVisible(activity)) {
                        // Set before closing the keyboard so that the onKeyboardShowing(false)
                        // this triggers does not collapse the entry row while the panel is about
                        // to open.
                        isEtClick = true;
                        EmoticonsKeyboardUtils.closeSoftKeyboard(auroraRlEmojiContainer);
                        // show the emoji panel once the keyboard has closed
                        auroraRlEmojiContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set again so that the panel-open state counts as
                                        // deliberate editing for later keyboard-close callbacks.
                                        isEtClick = true;
                                        auroraRlEmojiContainer.setVisibility(VISIBLE);
                                        llEt.setVisibility(VISIBLE);
                                        ll.setVisibility(GONE);
                                        if (hasNewMessage.getVisibility() == VISIBLE) {
                                            // INVISIBLE rather than GONE marks the indicator as
                                            // hidden only by the panel; hideEmojiBorad and
                                            // onKeyboardShowing restore it only from INVISIBLE, so
                                            // an indicator dismissed with GONE stays gone.
                                            hasNewMessage.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                });
                            }
                        }, 100);
                    } else {
                        auroraRlEmojiContainer.setVisibility(VISIBLE);
                    }

                }
                break;
            case R.id.iv_send:
                // Whitespace-only input is ignored, and the listener receives the trimmed text;
                // the field itself is not cleared here, since clearContent does that.
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    return;
                }
                listener.clickSend(et.getText().toString().trim());
                break;
            case R.id.iv_room_emoji:
                listener.clickRoomEmoji();
                break;
            case R.id.iv_game:
                listener.clickGame();
                break;
            case R.id.iv_room_share:
                listener.clickShare();
                break;
            case R.id.iv_Love:
                SendLoveDialog dialog = new SendLoveDialog(activity);
                dialog.show();
                break;
            case R.id.iv_gift:
               listener.clickSendGift();
                break;
            case R.id.iv_edit_left:
                // The arrow stays selected while the quick-reply popup is open and is reset by the
                // dismiss listener below.
                ctvArrow.setSelected(true);
                // Popup type by host: 4 for PrivateHutActivity, 3 for VoiceDoubleRoomActivity, 2
                // for VoiceRoomActivity when mRoomType equals "270", and 1 otherwise. Both casts
                // below need the host to be a BaseAppActivity and a BaseRoomActivity.
                int type = 1;
                if(activity instanceof PrivateHutActivity){
                    type = 4;
                }else if(activity instanceof VoiceDoubleRoomActivity){
                    type = 3;
                }else if(activity instanceof VoiceRoomActivity){
                    if(TextUtils.equals(((VoiceRoomActivity) activity).mRoomType,"270")){
                        type = 2;
                    }
                }
                QuickReplyPopouWindow quickReplyPopouWindow = new QuickReplyPopouWindow((BaseAppActivity) activity,type);
                quickReplyPopouWindow.setListener((BaseRoomActivity) activity);
                quickReplyPopouWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ctvArrow.setSelected(false);
                    }
                });
                quickReplyPopouWindow.showPopouWindow(quickReply);

                break;
            case R.id.tv_has_new:
                // GONE, not INVISIBLE, so the keyboard and panel handlers will not bring the
                // indicator back; the list then jumps to its last message, for example position 9
                // of 10.
                hasNewMessage.setVisibility(View.GONE);
                BaseRoomActivity activity = (BaseRoomActivity) this.activity;
                activity.mChatRecycleView.scrollToPosition(activity.messageBeanList.size()-1);
                break;
        }
    }


    /**
     * Runs through the same toggle and listener callback as a real tap on the mic button.
     */
    public void clickMicro(){
        if(ctvMicro != null){
            ctvMicro.performClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KeyboardUtil.detach(activity,attach);
    }

    /**
     * Returns the raw text, untrimmed, unlike the value passed to clickSend.
     */
    public String getContent(){
        return et.getText().toString();
    }
    /**
     * Clears the text, hides the keyboard and collapses the emoji panel back to the button row.
     */
    public void clearContent(){
        et.setText("");
        KeyboardUtil.hideKeyboard(this);
        hideEmojiBorad();
    }

    /**
     * Keyboard callback. While "sendgiftvisible" is stored as true, nothing happens. While
     * "editingRoomName" is true, a close only swaps the room-name views back and resets that flag,
     * and the host is cast to VoiceRoomActivity.
     */
    @Override
    public void onKeyboardShowing(boolean isShowing) {
        if(SpApi.getBooleanByKey(getContext(),"sendgiftvisible",false))
            return;
        if(SpApi.getBooleanByKey(getContext(),"editingRoomName",false)){
            if(!isShowing){
                VoiceRoomActivity voiceRoomActivity = (VoiceRoomActivity) activity;
                voiceRoomActivity.llEditedName.setVisibility(GONE);
                voiceRoomActivity.llEditName.setVisibility(VISIBLE);
                SpApi.putBooleanByKey(voiceRoomActivity,"editingRoomName",false);

            }
            return;
        }
        // The facial toggle shows selected whenever the keyboard is hidden.
        facial.setSelected(!isShowing);
        LayoutParams layoutParams = (LayoutParams) llEt.getLayoutParams();
        // Margin and panel height are refreshed from KeyboardUtil only while they are at most 220
        // dp (660 px at density 3); larger values are left as they are.
        if(layoutParams.bottomMargin <= ScreenUtils.dip2px(activity,220)){
            layoutParams.bottomMargin = KeyboardUtil.getKeyboardHeight(activity);
            llEt.requestLayout();

        }
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) auroraRlEmojiContainer.getLayoutParams();
        if(layoutParams1.height <= ScreenUtils.dip2px(activity,220)){
            layoutParams1.height = KeyboardUtil.getKeyboardHeight(activity);
        }
        LogUtils.e("onKeyboardShowing" + layoutParams.bottomMargin);
        // On show, the panel and button row are hidden, the flag is cleared, and the listener is
        // asked to scroll up by 300 dp.
        if(isShowing){
            auroraRlEmojiContainer.setVisibility(GONE);
            ll.setVisibility(GONE);
            if(hasNewMessage.getVisibility() == VISIBLE){
                hasNewMessage.setVisibility(View.INVISIBLE);
            }
            isEtClick = false;
            listener.scrollUp(ScreenUtils.dip2px(activity,300));
            llEt.setVisibility(VISIBLE);
        }else{
            // On hide, the bar collapses back to the button row unless the user deliberately
            // opened the entry row or the emoji panel.
            if(!isEtClick){
                llEt.setVisibility(GONE);
                ll.setVisibility(VISIBLE);
                if(hasNewMessage.getVisibility() == View.INVISIBLE){
                    hasNewMessage.setVisibility(VISIBLE);
                }
                listener.scrollBottom();
            }
        }
    }


    /**
     * Implemented by the host; onClick, onKeyboardShowing and hideEmojiBorad invoke it for button
     * actions and for chat scrolling.
     */
    public interface RoomEditListener {
        public void clickSpeaker(boolean isSelected);
        public void clickMicro(boolean isSelected);
        public void clickUpMicro(boolean isSelected);
        public void clickSend(String content);
        public void clickRoomEmoji();
        public void clickShare();
        public void clickGame();
        public void clickSendGift();
        public void scrollUp(int distance);
        public void scrollBottom();
    }

    public void setRommEmojiVisible(boolean isVisible) {
        ivRoomEmoji.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setSpeakerVisible(boolean isVisible) {
    }

    // the mic button is always hidden, whatever is passed
    public void setMicVisible(boolean isVisible) {
        ctvMicro.setVisibility(GONE);
    }

    public void setSpeakerSelect(boolean isSelect) {
    }

    public void setMicSelect(boolean isSelect) {
        // Changes only the visual state; unlike clickMicro, this does not notify the listener.
        ctvMicro.setSelected(isSelect);
    }

    /**
     * Returns true when a touch lands outside the entry row, with the emoji panel included in that
     * area while it is visible. The check runs only when v is et or the panel is open; in every
     * other case it returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v == et || auroraRlEmojiContainer.getVisibility() == VISIBLE)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            llEt.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: entry row at (0,1500), 1080x150, with an 800 px panel visible gives bottom
            // 2450, so a touch at y=2000 returns false. The strict comparisons treat the edge
            // pixels as outside.
            int bottom = top +llEt. getHeight();
            int right = left + llEt.getWidth();
            if (auroraRlEmojiContainer.getVisibility() == VISIBLE) {
                bottom += auroraRlEmojiContainer.getHeight();
            }
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the panel is already hidden; otherwise it restores the button row and the
     * indicator hidden by the panel, then scrolls the chat to the bottom.
     */
    public void hideEmojiBorad() {
        if (auroraRlEmojiContainer.getVisibility() == VISIBLE) {
            auroraRlEmojiContainer.setVisibility(GONE);
            llEt.setVisibility(GONE);
            ll.setVisibility(VISIBLE);
            if(hasNewMessage.getVisibility() == View.INVISIBLE){
                hasNewMessage.setVisibility(VISIBLE);
            }
            listener.scrollBottom();
        }
    }

    /**
     * Decides, after a new message arrives, whether to follow it or show the new-message
     * indicator. It is posted so that the layout manager reflects the list's current layout before
     * the last visible position is read.
     */
    public void setVisibleTvHasNew(boolean isMySelf) {
        final BaseRoomActivity ac = (BaseRoomActivity) this.activity;
        ac.mChatRecycleView.post(new Runnable() {
            @Override
            public void run() {

                LinearLayoutManager managerChatView = (LinearLayoutManager) ac.mChatRecycleView.getLayoutManager();
                if (managerChatView == null) {
                    return;
                }
                int finall = managerChatView.findLastVisibleItemPosition();

                // With 20 messages and position 18 visible, or nothing visible (-1), the list
                // jumps to 19. With position 10 visible, the user's own message still jumps to the
                // end, while another user's message only shows the indicator.
                if (finall >= ac.messageBeanList.size() - 2 || finall < 0) {
                    ac.mChatRecycleView.scrollToPosition(ac.messageBeanList.size() - 1);
                } else {
                    LogUtils.i(managerChatView.findLastVisibleItemPosition() + "====" + ac.messageBeanList.size());
                    if (isMySelf) {
                        ac.mChatRecycleView.scrollToPosition(ac.messageBeanList.size() - 1);
                    } else {
                        hasNewMessage.setVisibility(VISIBLE);
                    }

                }
        }
    });
}


    /**
     * Plays the love-rain animation once and hides the view at the end.
     */
    public void startLoveRainAddAnim() {
        mLoveRainLottieView.setVisibility(View.VISIBLE);
        mLoveRainLottieView.setVisibility(View.VISIBLE);
        mLoveRainLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener removes itself when the animation ends, so repeated calls do not
                // pile up end listeners on the same view.
                mLoveRainLottieView.removeAnimatorListener(this);
                mLoveRainLottieView.setVisibility(View.GONE);
            }
        });
        mLoveRainLottieView.playAnimation();

    }

}
