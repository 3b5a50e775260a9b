/*
 * Turns a RecyclerView into a card stack and drives the swipes on it. attachToRecyclerView
 * installs a layout manager that stacks the first cardCount items, plus an ItemTouchHelper that
 * lets only the top card be dragged. bindDataSource must be called before any swipe or undo, since
 * each of them edits the list the source returns and then calls notifyDataSetChanged. mState
 * blocks a new action while a button swipe runs, and mHistory keeps the swiped items in order, so
 * doBack restores the most recent one first. A listener, when set, gets state changes, swipe
 * progress and a signal when few items remain.
 */
package mobi.ixderia.littlegamecenter.tantan.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first items of a RecyclerView as a stack of cards (item 0 on top). The top card is
 * swiped left or right by hand or by doLeftNext/doRightNext, which takes the item out of the bound
 * list; doBack puts the last swiped item back on top.
 */
public class CardLayoutHelper<T> {

    private RecyclerView mRecyclerView;
    private BindDataSource<T> mDataSource;
    /**
     * The defaults are 3 cards, 300 ms, each lower card 8% smaller, no vertical step, and a swipe
     * counted at 20% of the width.
     */
    private Config mConfig = new Config();
    private OnCardLayoutListener mListener;
    private State mState = State.IDLE;
    /**
     * Swiped items with the most recent last. It grows by one with each swipe, and only doBack
     * shrinks it.
     */
    private final ArrayList<T> mHistory = new ArrayList<>();

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new CardLayoutManager());
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(recyclerView);
    }

    public void bindDataSource(BindDataSource<T> dataSource) {
        mDataSource = dataSource;
    }

    /**
     * requestLayout makes the layout manager stack the cards again with the new count, scale and
     * step.
     */
    public void setConfig(Config config) {
        mConfig = config;
        if (mRecyclerView != null) {
            mRecyclerView.requestLayout();
        }
    }

    public void setOnCardLayoutListener(OnCardLayoutListener listener) {
        mListener = listener;
    }

    public boolean canNext() {
        // Calls bind() to read the list size, so the answer reflects the source at the moment of
        // the call.
        return mState == State.IDLE && mDataSource != null && mDataSource.bind().size() > 0;
    }

    public boolean canBack() {
        return mState == State.IDLE && mHistory.size() > 0;
    }

    public void doLeftNext() {
        swipeOut(-1);
    }

    public void doRightNext() {
        swipeOut(1);
    }

    public void doBack() {
        // Throws on an empty history, so callers check canBack first. The item goes back at index
        // 0, the top of the stack, and both BACK and IDLE are reported within this one call.
        T item = mHistory.remove(mHistory.size() - 1);
        setState(State.BACK);
        mDataSource.bind().add(0, item);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        setState(State.IDLE);
    }

    /**
     * Animates the top card out to one side, then removes its item.
     */
    private void swipeOut(final int direction) {
        // Position 0 is the top card. If it is not laid out, nothing happens and the state stays
        // as it was.
        final View top = mRecyclerView.getLayoutManager().findViewByPosition(0);
        if (top == null) {
            return;
        }
        setState(State.SWIPING);
        // Moving 1.5 widths carries the card fully off screen even while rotated. With the default
        // maxRotation of -12, a right swipe (direction 1) ends at 12 degrees and a left swipe at
        // -12.
        top.animate().translationX(direction * mRecyclerView.getWidth() * 1.5f)
                .rotation(direction * -mConfig.maxRotation)
                .setDuration(mConfig.duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is reset before the relayout because it is reused for another
                        // item. The listener is removed so that a later animation on this view
                        // does not call removeTop again.
                        top.animate().setListener(null);
                        top.setTranslationX(0);
                        top.setRotation(0);
                        removeTop();
                    }
                });
    }

    /**
     * Shared end of hand swipes and button swipes: it moves the top item into mHistory, refreshes
     * the adapter and returns to IDLE.
     */
    private void removeTop() {
        List<T> list = mDataSource.bind();
        if (list.size() > 0) {
            mHistory.add(list.remove(0));
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        setState(State.IDLE);
        // Checked after the removal. With cardCount 3, the signal fires once the list drops to 3
        // items and again after each later swipe, including when the list is already empty.
        if (list.size() <= mConfig.cardCount && mListener != null) {
            mListener.onAdapterAboutToEmpty();
        }
    }

    /**
     * Every state change goes through here, so the listener sees each one.
     */
    private void setState(State state) {
        mState = state;
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    /**
     * Lays out up to cardCount items centred, each lower card smaller by offset percent and moved
     * by yOffsetStep px.
     */
    private class CardLayoutManager extends RecyclerView.LayoutManager {

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Each layout pass rebuilds the whole stack: every view goes to scrap, and only the
            // first cardCount positions are taken back.
            detachAndScrapAttachedViews(recycler);
            int count = Math.min(mConfig.cardCount, getItemCount());
            // Cards are added from the deepest one up, so position 0 is added last and is drawn
            // above the others.
            for (int i = count - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int w = getDecoratedMeasuredWidth(view);
                int h = getDecoratedMeasuredHeight(view);
                // Every card gets the same centred frame; depth shows only through the scale and
                // shift set in placeCard.
                int left = (getWidth() - w) / 2;
                int top = (getHeight() - h) / 2;
                layoutDecoratedWithMargins(view, left, top, left + w, top + h);
                placeCard(view, i);
            }
        }
    }

    /**
     * Puts a card at its depth in the stack; depth may be fractional while the top card moves.
     */
    private void placeCard(View view, float depth) {
        // With the default offset of -8, depth 0 gives scale 1.0, depth 1 gives 0.92, depth 2
        // gives 0.84 and depth 0.5 gives 0.96.
        float scale = 1 + depth * mConfig.offset / 100f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // yOffsetStep is 0 by default, so cards are not shifted until it is set.
        view.setTranslationY(depth * mConfig.yOffsetStep);
    }

    private class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Only the top card, and only in IDLE, may be swiped; lower cards cannot be dragged,
            // and neither can a card during a button swipe.
            boolean top = viewHolder.getAdapterPosition() == 0 && mState == State.IDLE;
            // No drag flags are set, so cards cannot be reordered.
            return makeMovementFlags(0, top ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            // The fraction of the RecyclerView's width the card must travel to count as swiped.
            return mConfig.swipeThreshold;
        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return mConfig.duration;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // the view is reused for the next card, so it is put back before the relayout
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
            viewHolder.itemView.setRotation(0);
            // By this point the ItemTouchHelper has already moved the card out, so only the item
            // itself is removed.
            removeTop();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            float width = recyclerView.getWidth();
            // percentage reaches 1 at the swipe threshold. On a 1000 px width with threshold 0.2,
            // a dX of 100 px gives 0.5, and 200 px or more gives 1.
            float percentage = Math.min(1f, Math.abs(dX) / (width * mConfig.swipeThreshold));
            // Rotation grows with the distance moved: with maxRotation -12, a dX of 500 px on a
            // 1000 px width gives 6 degrees.
            viewHolder.itemView.setRotation(-mConfig.maxRotation * dX / width);
            // the cards below move one step up as the top card leaves
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                if (position > 0) {
                    // The card at position 1 moves from depth 1 towards 0 as percentage grows, so
                    // at 0.5 it is drawn at scale 0.96.
                    placeCard(child, position - percentage);
                }
            }
            // A dX of 0 is skipped because its sign gives no direction.
            if (mListener != null && dX != 0) {
                mListener.onSwipe(percentage, Math.signum(dX));
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rotation is set in onChildDraw, so it is reset here together with the base class's
            // cleanup.
            viewHolder.itemView.setRotation(0);
        }
    }

    /**
     * Each call must return the same mutable list the adapter shows, since items are removed from
     * it and inserted into it.
     */
    public interface BindDataSource<T> {
        List<T> bind();
    }

    public enum State {
        /**
         * SWIPING lasts while a button swipe animates, and BACK exists only inside doBack. A hand
         * drag leaves the state at IDLE, and removeTop sets IDLE again.
         */
        IDLE, SWIPING, BACK
    }

    /**
     * Look of the stack; every setter returns the config for chaining.
     */
    public static class Config {
        int cardCount = 3;
        long duration = 300;
        int offset = -8;
        /**
         * Negative by default; both the drag and the button swipe flip its sign, so cards tilt in
         * the direction they move.
         */
        float maxRotation = -12;
        int yOffsetStep;
        float swipeThreshold = 0.2f;

        public Config setCardCount(int cardCount) {
            this.cardCount = cardCount;
            return this;
        }

        public Config setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Size change per card below the top, in percent (negative = smaller).
         */
        public Config setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        /**
         * Rotation in degrees of a card swiped one full width.
         */
        public Config setMaxRotation(float maxRotation) {
            this.maxRotation = maxRotation;
            return this;
        }

        public Config setyOffsetStep(int yOffsetStep) {
            this.yOffsetStep = yOffsetStep;
            return this;
        }

        public Config setSwipeThreshold(float swipeThreshold) {
            this.swipeThreshold = swipeThreshold;
            return this;
        }
    }
}
