// Stand-in for the Aurora IMUI chat library (not served here): a chat bubble with time header,
// avatar and send status; it shows text, an image, a voice (its seconds; tap to play) or a game card with its
// status, and the accept/refuse keys of a pending invite.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.view.CBProgressBar;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * Lays out a bubble row in code, with the avatar on the right for the sender and on the left
 * otherwise, and the red "!" retry mark placed only in sender rows. applyStyle sizes the avatar
 * and sets the bubble's background, and the avatar size also sets the corner radius. onBind
 * chooses text, image or game content from the MessageType ordinal. Every listener is read at
 * click time and skipped when null. A voice bubble ignores mMsgClickListener and asks
 * ViewHolderController to play its media path.
 */
public class BubbleViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private final boolean mIsSender;
    private final TextView mDate;
    private final ImageView mAvatar;
    private final LinearLayout mBubble;
    private final TextView mText;
    private final FrameLayout mMedia;
    private final ImageView mImage;
    private final CBProgressBar mProgress;
    private final LinearLayout mInviteKeys;
    private final TextView mAccept;
    private final TextView mRefuse;
    private final TextView mStatus;

    public BubbleViewHolder(Context context, boolean isSender) {
        super(new LinearLayout(context));
        mIsSender = isSender;
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = (LinearLayout) itemView;
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(10 * dp, 6 * dp, 10 * dp, 6 * dp);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDate = new TextView(context);
        mDate.setGravity(Gravity.CENTER);
        root.addView(mDate, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(isSender ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mAvatar = new ImageView(context);
        mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mStatus = new TextView(context);
        mStatus.setText("!");
        mStatus.setTextColor(0xFFFF3B30);
        mStatus.setPadding(6 * dp, 0, 6 * dp, 0);

        mBubble = new LinearLayout(context);
        mBubble.setOrientation(LinearLayout.VERTICAL);
        mBubble.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        mText = new TextView(context);
        mText.setMaxWidth(220 * dp);
        mBubble.addView(mText);
        mMedia = new FrameLayout(context);
        mImage = new ImageView(context);
        mImage.setAdjustViewBounds(true);
        mImage.setMaxWidth(160 * dp);
        mImage.setMaxHeight(200 * dp);
        mMedia.addView(mImage);
        mProgress = new CBProgressBar(context);
        mProgress.setVisibility(View.GONE);
        mMedia.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBubble.addView(mMedia);
        mInviteKeys = new LinearLayout(context);
        mAccept = new TextView(context);
        mAccept.setText(android.R.string.ok);
        mAccept.setPadding(0, 6 * dp, 16 * dp, 0);
        mRefuse = new TextView(context);
        mRefuse.setText(android.R.string.cancel);
        mRefuse.setPadding(0, 6 * dp, 0, 0);
        mInviteKeys.addView(mAccept);
        mInviteKeys.addView(mRefuse);
        mBubble.addView(mInviteKeys);

        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.setMargins(8 * dp, 0, 8 * dp, 0);
        if (isSender) {
            row.addView(mStatus);
            row.addView(mBubble, bubbleParams);
            row.addView(mAvatar);
        } else {
            row.addView(mAvatar);
            row.addView(mBubble, bubbleParams);
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mAvatar.setLayoutParams(new LinearLayout.LayoutParams(style.avatarSize, style.avatarSize));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(style.avatarSize / 4f);
        background.setColor(mIsSender ? style.sendBubbleColor : style.receiveBubbleColor);
        mBubble.setBackground(background);
        int textColor = mIsSender ? style.sendTextColor : style.receiveTextColor;
        mText.setTextColor(textColor);
        mAccept.setTextColor(textColor);
        mRefuse.setTextColor(textColor);
        mDate.setTextColor(style.dateTextColor);
    }

    @Override
    public void onBind(final MESSAGE message) {
        String time = message.getTimeString();
        mDate.setText(time);
        mDate.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);

        IUser user = message.getFromUser();
        if (user != null && mImageLoader != null) {
            mImageLoader.loadAvatarImage(mAvatar, user.getAvatarFilePath());
        }
        mAvatar.setOnClickListener(v -> {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(message);
            }
        });

        // getType() is used as an index into values(), so a value outside 0..12 throws
        // ArrayIndexOutOfBoundsException.
        final IMessage.MessageType type = IMessage.MessageType.values()[message.getType()];
        boolean image = type == IMessage.MessageType.SEND_IMAGE || type == IMessage.MessageType.RECEIVE_IMAGE;
        boolean game = type == IMessage.MessageType.SEND_GAME || type == IMessage.MessageType.RECEIVE_GAME;
        final boolean voice = type == IMessage.MessageType.SEND_VOICE || type == IMessage.MessageType.RECEIVE_VOICE;
        String text = voice ? "\u25B6 " + message.getText() + "\u2033" : game ? message.getGameName()
                + (TextUtils.isEmpty(message.getGameStatus()) ? "" : "\n" + message.getGameStatus()) : message.getText();
        mText.setText(text);
        mText.setVisibility(image || TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mMedia.setVisibility(image || game ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        if (mImageLoader != null && image) {
            mImageLoader.loadImage(mImage, message.getMediaFilePath());
        } else if (mImageLoader != null && game) {
            mImageLoader.loadGame(mImage, message.getMediaFilePath());
        }

        mBubble.setOnClickListener(v -> {
            if (voice) {
                ViewHolderController.getInstance().playVoice(mMediaPlayer, message.getMediaFilePath());
            } else if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(message);
            }
        });
        mBubble.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) {
                mMsgLongClickListener.onMessageLongClick(v, message);
            }
            return true;
        });

        mStatus.setVisibility(message.getMessageStatus() == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
        mStatus.setOnClickListener(v -> {
            if (mMsgStatusViewClickListener != null) {
                mMsgStatusViewClickListener.onStatusViewClick(message);
            }
        });

        // A received invite waiting for an answer shows the accept and refuse keys; the app marks an answered
        // one INVITE, and one that can only be played again with a game status.
        mInviteKeys.setVisibility(!mIsSender && game && message.getMessageStatus() != IMessage.MessageStatus.INVITE
                && TextUtils.isEmpty(message.getGameStatus()) ? View.VISIBLE : View.GONE);
        mAccept.setOnClickListener(v -> {
            if (mMsgReceiveClickListener != null) {
                mMsgReceiveClickListener.onReceiveViewClick(message, mProgress);
            }
        });
        mRefuse.setOnClickListener(v -> {
            if (mMsgRefuseClickListener != null) {
                mMsgRefuseClickListener.onRefuseViewClick(message);
            }
        });
    }
}
