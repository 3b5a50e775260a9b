/*
 * Lays out gift banners over the slots of a ReceiveGiftView. addItem merges a series gift into a
 * matching banner, else fills the first free slot, else queues it. show fills the slot's views and
 * schedules hide on the main looper, and hide frees the slot and drains the queue back through
 * addItem. mShowing runs parallel to mSlots by index and, with mWaiting, is shared by these
 * methods; because hide runs on the main thread, addItem should be called there too to keep that
 * state consistent.
 */
package mobi.ixderia.littlegamecenter.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding;
import mobi.ixderia.littlegamecenter.view.ReceiveGiftView;

/**
 * Shows received and sent gifts as banners in a ReceiveGiftView. A banner stays 3 s. A gift of
 * count 1 is a series gift: while a banner shows the same sender, receiver and gift, the next
 * one adds to its count (combo) and restarts its 3 s. When all four slots are busy, gifts wait in
 * arrival order.
 */
public class RecvGiftUtil {

    private static final long SHOW_TIME = 3000;

    private final RecvGiftItemBinding[] mSlots;
    /**
     * Entry i is the banner now in slot i, or null when that slot is free; its length always
     * matches mSlots.
     */
    private final ItemBean[] mShowing;
    /**
     * Gifts that found neither a matching banner nor a free slot, oldest first.
     */
    private final List<ItemBean> mWaiting = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RecvGiftUtil(ReceiveGiftView view) {
        mSlots = view.getItems();
        mShowing = new ItemBean[mSlots.length];
        for (RecvGiftItemBinding slot : mSlots) {
            // INVISIBLE rather than GONE keeps each slot's space, so the other banners don't shift
            // when one comes or goes.
            slot.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A single gift may add up with the ones before it.
     */
    public boolean isSeries(int count) {
        // Example: a count of 1 gives true; 2 or 0 give false.
        return count == 1;
    }

    public void addItem(ItemBean item) {
        // Only gifts flagged series can merge, and only into a banner that is itself series and
        // sameAs it.
        if (item.isSeries()) {
            for (int i = 0; i < mShowing.length; i++) {
                ItemBean shown = mShowing[i];
                if (shown != null && shown.isSeries() && shown.sameAs(item)) {
                    // Counts add up: a banner at 3 that gets a gift of count 1 shows 4. Showing it
                    // again restarts its timer.
                    shown.setCount(shown.getCount() + item.getCount());
                    show(i, shown);
                    return;
                }
            }
        }
        for (int i = 0; i < mShowing.length; i++) {
            if (mShowing[i] == null) {
                show(i, item);
                return;
            }
        }
        // The gift stays queued until hide frees a slot.
        mWaiting.add(item);
    }

    private void show(final int index, final ItemBean item) {
        // The slot is marked busy before drawing, so a later addItem sees it as taken.
        mShowing[index] = item;
        RecvGiftItemBinding slot = mSlots[index];
        slot.userName1.setText(item.getUserName1());
        slot.userName2.setText(item.getUserName2());
        slot.userImg1.setImageWithUrl(item.getUserImg1());
        slot.userImg2.setImageWithUrl(item.getUserImg2());
        slot.giftImg.setImageWithUrl(item.getGiftImg());
        slot.count.setText(String.valueOf(item.getCount()));
        slot.countX.setText("x");
        slot.expensiveGiftBg.setVisibility(View.GONE);
        GradientDrawable bg = new GradientDrawable();
        // A radius far above any banner height rounds both ends into a pill.
        bg.setCornerRadius(1000);
        int color = item.getGiftBg();
        // Example: 0x3366CC becomes 0xFF3366CC. 0 is left as it is, so it draws fully transparent.
        if (color != 0 && (color >>> 24) == 0) {
            // an RGB value without alpha is drawn opaque
            color |= 0xff000000;
        }
        bg.setColor(color);
        slot.expensiveGiftBgView.setBackground(bg);
        slot.getRoot().setVisibility(View.VISIBLE);
        // The item itself is the token, so this cancels only this banner's pending hide. A combo
        // therefore pushes hiding to 3 s after the latest gift.
        mHandler.removeCallbacksAndMessages(item);
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The captured index makes the hide clear the slot this banner was shown in.
                hide(index);
            }
        }, item, SystemClock.uptimeMillis() + SHOW_TIME);
    }

    private void hide(int index) {
        // Cleared first so that addItem, called just below, can place a waiting gift back into
        // this slot.
        mShowing[index] = null;
        mSlots[index].getRoot().setVisibility(View.INVISIBLE);
        // Keeps pulling because a waiting series gift may merge into another banner and leave this
        // slot free. It stops once the slot is filled or the queue is empty.
        while (mShowing[index] == null && mWaiting.size() > 0) {
            addItem(mWaiting.remove(0));
        }
    }

    /**
     * One gift banner.
     */
    public static class ItemBean {
        private int count;
        /**
         * This flag, not the count, is what addItem checks for merging.
         */
        private boolean series;
        private int giftBg;
        private String giftImg;
        private String userName1;
        private String userImg1;
        private String userName2;
        private String userImg2;

        /**
         * Two nulls compare equal here, so banners with missing names or images can still match.
         * Count and background colour are not compared.
         */
        boolean sameAs(ItemBean other) {
            return TextUtils.equals(giftImg, other.giftImg) && TextUtils.equals(userName1, other.userName1)
                    && TextUtils.equals(userName2, other.userName2);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isSeries() {
            return series;
        }

        public void setSeries(boolean series) {
            this.series = series;
        }

        public int getGiftBg() {
            return giftBg;
        }

        public void setGiftBg(int giftBg) {
            this.giftBg = giftBg;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public String getUserName1() {
            return userName1;
        }

        public void setUserName1(String userName1) {
            this.userName1 = userName1;
        }

        public String getUserImg1() {
            return userImg1;
        }

        public void setUserImg1(String userImg1) {
            this.userImg1 = userImg1;
        }

        public String getUserName2() {
            return userName2;
        }

        public void setUserName2(String userName2) {
            this.userName2 = userName2;
        }

        public String getUserImg2() {
            return userImg2;
        }

        public void setUserImg2(String userImg2) {
            this.userImg2 = userImg2;
        }
    }
}
