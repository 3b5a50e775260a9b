/*
 * Implements the send_gift_pop binding. The constructor maps 14 slots: 0 to 3 are the views that
 * carry binding expressions (root, an inner RelativeLayout, chargeCoin, giftCountView), and 4 to
 * 13 are found through the id table. setPopwindow sets dirty bit 0x1 and requests a rebind.
 * executeBindings then wraps the dialog in one reused OnClickListenerImpl and sets it on three
 * views. mDirtyFlags is shared by the setter, invalidateAll and executeBindings, and every read or
 * write of it happens under synchronized(this).
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.R;

public class SendGiftPopBindingImpl extends SendGiftPopBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number must match a cast in the private constructor; for example slot 11
        // becomes the arowDown ImageView.
        sViewsWithIds.put(R.id.user_list, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.bottom_view, 7);
        sViewsWithIds.put(R.id.coin_icon, 8);
        sViewsWithIds.put(R.id.coin, 9);
        sViewsWithIds.put(R.id.count, 10);
        sViewsWithIds.put(R.id.arow_down, 11);
        sViewsWithIds.put(R.id.send_gift, 12);
        sViewsWithIds.put(R.id.txtcount, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // variables
    private OnClickListenerImpl  mPopwindowOnClickAndroidViewViewOnClickListener;

    public SendGiftPopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SendGiftPopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (mobi.ixderia.littlegamecenter.view.ViewPagerIndicator) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (mobi.ixderia.littlegamecenter.view.GiftSendView) bindings[12]
            , (com.iambedant.text.OutlineTextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Clearing the tag that mapBindings used to find this view leaves the tag free for app
        // code.
        this.chargeCoin.setTag(null);
        this.giftCountView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is bit 0x2, which sits outside the popwindow bit and is caught by the 0x3 mask
                // in executeBindings, so the first bind sets the listeners even if no dialog was
                // given.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the same id that setPopwindow passes to notifyPropertyChanged.
        if (2 == variableId) {
            setPopwindow((mobi.ixderia.littlegamecenter.dialog.SendGiftDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPopwindow(@Nullable mobi.ixderia.littlegamecenter.dialog.SendGiftDialog Popwindow) {
        this.mPopwindow = Popwindow;
        synchronized(this) {
            // Bit 0x1 is flag 0, popwindow, as the flag mapping at the end of the class records.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about property 2 first; the listeners themselves change only when the
        // requested rebind runs executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses a single dialog even if
        // setPopwindow runs in the meantime.
        mobi.ixderia.littlegamecenter.dialog.SendGiftDialog popwindow = mPopwindow;
        OnClickListenerImpl popwindowOnClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers the popwindow bit and the invalidate-all bit. After construction the
        // flags are 2, and 2 & 3 = 2, so this branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the listener stays null, and the three views below get their
                // click listeners cleared.
                if (popwindow != null) {
                    // read popwindow::onClick
                    popwindowOnClickAndroidViewViewOnClickListener = (((mPopwindowOnClickAndroidViewViewOnClickListener == null) ? (mPopwindowOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPopwindowOnClickAndroidViewViewOnClickListener).setValue(popwindow));
                }
        }
        // Uses the same mask as above, so the listener is applied whenever it was recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views share one listener, so SendGiftDialog.onClick receives the clicked
            // view and must tell the views apart itself.
            this.chargeCoin.setOnClickListener(popwindowOnClickAndroidViewViewOnClickListener);
            this.giftCountView.setOnClickListener(popwindowOnClickAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(popwindowOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The dialog that clicks are forwarded to; it is replaced on each rebind through setValue.
         */
        private mobi.ixderia.littlegamecenter.dialog.SendGiftDialog value;
        public OnClickListenerImpl setValue(mobi.ixderia.littlegamecenter.dialog.SendGiftDialog value) {
            this.value = value;
            // Returning null for a null dialog lets executeBindings clear the listeners instead of
            // installing one with nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): popwindow
    flag mapping end*/
}
