/*
 * Builds a bottom-anchored, full-width emoji picker for a voice room: two pages of emojis, with
 * ids 1 to 15 and then 16 to 22, each shown in a ViewPager with an indicator. A tap on an emoji
 * goes to moreActivityStartEmoji, which branches on the hosting activity's class. In voice and
 * double rooms it checks that the user is on the mic or is the host. It then finds the user's seat
 * view in the activity's grid, plays the emoji animation through a RoomEmojiManager, and sends a
 * chat packet when the animation starts. In the private hut, and for seat index 9, the emoji is
 * handed to the listener set through setListener.
 */
package mobi.ixderia.littlegamecenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.databinding.DialogRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.databinding.ItemItemRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.databinding.ItemRoomEmojiBinding;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.proto.ChatLog;
import mobi.ixderia.littlegamecenter.proto.Common;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;
import mobi.ixderia.littlegamecenter.util.ToastUtils;
import mobi.ixderia.littlegamecenter.voiceroom.PrivateHutActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceDoubleRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.VoiceRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.adapter.GameUpMaiGridAdapter;
import mobi.ixderia.littlegamecenter.voiceroom.base.BaseRoomActivity;
import mobi.ixderia.littlegamecenter.voiceroom.interfaces.ISendRoomEmojiListener;
import mobi.ixderia.littlegamecenter.voiceroom.manager.RoomEmojiManager;
import mobi.ixderia.littlegamecenter.voiceroom.manager.VoiceRoomSockectMgr;

/**
 * Must be built with a BaseRoomActivity, because the constructor casts the activity and reads its
 * seat grid, mic state and room fields.
 */
public class SendRoomEmojiDialog extends Dialog {

    private BaseRoomActivity mActivity;

    private GiftPagerAdapter mAdapter;

    private DialogRoomEmojiBinding mBinding;

    /**
     * Cached together with roomEmojiHolder so that repeated taps from the same seat reuse one
     * manager.
     */
    private RoomEmojiManager roomEmojiManager;
    private GameUpMaiGridAdapter.ViewHolder roomEmojiHolder;
    /**
     * Stays null until setListener is called; every listener path checks for null and then does
     * nothing.
     */
    ISendRoomEmojiListener listener;

    public void setListener(ISendRoomEmojiListener listener) {
        this.listener = listener;
    }

    public SendRoomEmojiDialog(Activity activity) {
        super(activity);
        // Throws ClassCastException if the activity is not a BaseRoomActivity.
        mActivity = (BaseRoomActivity) activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.dialog_room_emoji, null, false);
        mBinding.setPopwindow(this);
        setContentView(mBinding.getRoot());
        // Removes the window's own background so only the inflated layout's background shows.
        getWindow().setBackgroundDrawable(null);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.send_gift_anim);
        getWindow().setGravity(Gravity.BOTTOM);

        // If the titleDivider id doesn't resolve or no such view exists, findViewById yields null
        // and the exception is caught and printed, so the dialog still opens.
        try {
            findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null))
                    .setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A dim amount of zero keeps the room behind the dialog undarkened.
        getWindow().setDimAmount(0);
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to the display width, so together with BOTTOM gravity the dialog
        // fills the bottom edge.
        params.width = defaultDisplay.getWidth();
        getWindow().setAttributes(params);

        mAdapter = new GiftPagerAdapter();
        List<List<EmojiBean>> mList = new ArrayList<>();

        // The order of adds is the page order: page 0 holds ids 1 to 15 and page 1 holds ids 16 to
        // 22.
        mList.add(getEmojiList());
        mList.add(getEmojiList2());
        mAdapter.setData(mList);

        mBinding.pager.setAdapter(mAdapter);
        // Runs after setAdapter so the indicator reads the adapter's two-page count.
        mBinding.indicator.setViewPager(mBinding.pager);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Gives a second way to close the dialog besides a touch outside it.
        mBinding.viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

    }

    /**
     * Builds 15 beans for i = 1..15. Each image is looked up as the drawable named "id_" + i, so i
     * = 3 gives "id_3", and getIdentifier returns 0 if that name doesn't exist. Id 1 gets type 1,
     * id 2 gets type 2, and the rest get type 3.
     */
    private List<EmojiBean> getEmojiList() {
        List<EmojiBean> mList = new ArrayList<>();
        for (int i = 1; i < 16; i++) {
            EmojiBean mEmojiBean = new EmojiBean();
            String mEmojiStr = "id_" + i;
            int resourseIdTest = mActivity.getResources().getIdentifier(mEmojiStr, "drawable",
                    mActivity.getPackageName());
            mEmojiBean.resId = resourseIdTest;
            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();

            builder.setId(i);
            builder.setValue("");

            if (i == 1) {
                builder.setType(1);
            } else if (i == 2) {
                builder.setType(2);
            } else {
                builder.setType(3);
            }

            mEmojiBean.emoji = builder.build();
            mList.add(mEmojiBean);
        }
        return mList;
    }

    /**
     * Same as getEmojiList for i = 16..22, giving 7 beans, all with type 3.
     */
    private List<EmojiBean> getEmojiList2() {
        List<EmojiBean> mList = new ArrayList<>();
        for (int i = 16; i < 23; i++) {
            EmojiBean mEmojiBean = new EmojiBean();
            String mEmojiStr = "id_" + i;
            int resourseIdTest = mActivity.getResources().getIdentifier(mEmojiStr, "drawable",
                    mActivity.getPackageName());
            mEmojiBean.resId = resourseIdTest;
            ChatLog.RoomEmoji.Builder builder = ChatLog.RoomEmoji.newBuilder();

            builder.setId(i);
            builder.setValue("");
            builder.setType(3);
            mEmojiBean.emoji = builder.build();
            mList.add(mEmojiBean);
        }
        return mList;
    }

    /**
     * Routes one tapped emoji; in all other activity types nothing happens.
     */
    private void moreActivityStartEmoji(ChatLog.RoomEmoji emoji) {
        if (mActivity instanceof VoiceDoubleRoomActivity || mActivity instanceof VoiceRoomActivity) {

            GridView mGameGridView = mActivity.mGameGridView;


            // Users who are neither on the mic nor the host get a toast and nothing is sent.
            if (!(mActivity.isOnMic(AccountManager.newInstance().getLoginUid()) || mActivity.isHost())) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.not_on_the_mic_at_the_moment));
                return;
            }

            int pos = mActivity.getPosByUid(AccountManager.newInstance().getLoginUid());
            // Seat index 9 skips the grid animation and goes to the listener instead. The dialog
            // closes only when a listener is set; otherwise the tap does nothing.
            if (pos == 9) {
                if (listener != null) {
                    listener.sendRoomEmoji(emoji);
                    dismiss();
                }
                return;
            }
            // getChildAt returns null for an index outside the grid's attached children, so a seat
            // that isn't laid out ends the tap quietly.
            View viewChild = mGameGridView.getChildAt(pos);
            if (viewChild == null) {
                return;
            }
            // The tag is expected to be the adapter's ViewHolder; a different tag type throws
            // ClassCastException.
            GameUpMaiGridAdapter.ViewHolder mLastViewHolder = (GameUpMaiGridAdapter.ViewHolder) viewChild.getTag();

            // Created with the tapped seat's ViewHolder. Later taps reuse this manager while the
            // seat's holder stays the same.
            if (roomEmojiManager == null || roomEmojiHolder != mLastViewHolder) {
                roomEmojiManager = new RoomEmojiManager(mActivity, mLastViewHolder);
                roomEmojiHolder = mLastViewHolder;
            }
            // The packet is sent from onAnimationStart, so nothing goes out unless the manager
            // actually starts the animation.
            roomEmojiManager.startRoomEmoji(new RoomEmojiManager.AnimationStartListener() {
                @Override
                public void onAnimationStart(ChatLog.RoomEmoji emoji) {
                    // Room type "390" selects the DC chat command and any other type selects the
                    // AC one. The sender info is looked up by the login uid parsed as an int.
                    VoiceRoomSockectMgr.getInstance().sendSokectRoomChatData((short) ("390".equals(mActivity.mRoomType) ? Common.PLATFORM_CMD.CMD_PLF_DC_CHAT_REQ : Common.PLATFORM_CMD.CMD_PLF_AC_CHAT_REQ).getNumber(), ChatLog.MsgType.ROOM_GIF_EMOJI, getContext().getResources().getString(R.string.room_face), mActivity.getInfoById(Integer.parseInt(AccountManager.newInstance().getLoginUid())), mActivity.mRoomId, emoji);
                }
            }, emoji);

        } else if (mActivity instanceof PrivateHutActivity) {
            if (listener != null) {
                listener.sendRoomEmoji(emoji);
            }
        }
    }

    /**
     * Pairs one drawable id (0 if the name was not found) with the protobuf emoji that is sent
     * when it is tapped.
     */
    class EmojiBean {
        int resId;
        ChatLog.RoomEmoji emoji;
    }

    private class GiftPagerAdapter extends PagerAdapter {
        private List<List<EmojiBean>> mList;
        /**
         * Cached by setData; getCount reads it, so a list changed without calling setData again
         * reports a stale count.
         */
        private int mPageSize;

        public void setData(List<List<EmojiBean>> dataSource) {
            mList = dataSource;
            mPageSize = mList.size();
        }

        public List<List<EmojiBean>> getData() {
            return mList;
        }

        @Override
        public int getCount() {
            return mPageSize;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater mInflater = LayoutInflater.from(mActivity);
            // Each page gets a fresh binding with one cell per bean; pages are rebuilt and not
            // reused.
            ItemRoomEmojiBinding mItemRoomEmojiBinding = DataBindingUtil.inflate(mInflater, R.layout.item_room_emoji, null, false);

            List<EmojiBean> mList33 = mList.get(position);
            for (int i = 0; i < mList33.size(); i++) {
                final EmojiBean bean = mList33.get(i);
                // Passing true attaches each cell straight to the page's grid.
                ItemItemRoomEmojiBinding mItemItemRoomEmojiBinding = DataBindingUtil.inflate(mInflater, R.layout.item_item_room_emoji, mItemRoomEmojiBinding.grid, true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemItemRoomEmojiBinding.linear.getLayoutParams();
                // Each cell is a fifth of the screen width, for example 1080 / 5 = 216 px.
                layoutParams.width = ScreenUtils.getScreenWidth() / 5;
                mItemItemRoomEmojiBinding.ivEmoji.setImageResource(bean.resId);
                // The listener captures its own bean through the final local, so each cell sends
                // its own emoji.
                mItemItemRoomEmojiBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreActivityStartEmoji(bean.emoji);
                    }
                });
            }

            View root = mItemRoomEmojiBinding.getRoot();
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Must remove the same root view that instantiateItem added, which isViewFromObject
            // relies on.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        // 进行刷新操作的关键操作，若没有则导致刷新无效
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
