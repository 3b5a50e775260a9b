/*
 * Maps the gift item layout into twelve slots, the root frame layout in slot 0 and eleven views
 * found by ID in slots 1 to 11, and hands them to the parent fields. It observes no fields and
 * stores no variables. Its dirty mask therefore only records that a full invalidation happened,
 * and executing bindings just clears it.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;

public class RecvGiftItemBindingImpl extends RecvGiftItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view ID maps to a fixed slot that the constructor below reads back by number;
        // changing one side without the other hands the wrong view to a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_view, 1);
        sViewsWithIds.put(R.id.expensive_gift_bg_view, 2);
        sViewsWithIds.put(R.id.expensive_gift_bg, 3);
        sViewsWithIds.put(R.id.user_img1, 4);
        sViewsWithIds.put(R.id.user_name1, 5);
        sViewsWithIds.put(R.id.user_img2, 6);
        sViewsWithIds.put(R.id.user_name2, 7);
        sViewsWithIds.put(R.id.gif_bling, 8);
        sViewsWithIds.put(R.id.gift_img, 9);
        sViewsWithIds.put(R.id.count_x, 10);
        sViewsWithIds.put(R.id.count, 11);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RecvGiftItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the root plus the eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecvGiftItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observed fields; for example, slot 11 becomes count and
        // slot 3 becomes expensiveGiftBg.
        super(bindingComponent, root, 0
            , (mobi.ixderia.littlegamecenter.view.ComboStrokeTextView) bindings[11]
            , (com.iambedant.text.OutlineTextView) bindings[10]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (mobi.ixderia.littlegamecenter.view.ClipGiftViewGroup) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (mobi.ixderia.littlegamecenter.view.NetworkImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (mobi.ixderia.littlegamecenter.view.NetworkImageView) bindings[4]
            , (mobi.ixderia.littlegamecenter.view.NetworkImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        // The root frame layout is kept in this private field, since no public field holds it; its
        // mapping tag is cleared before the binding is recorded on the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it keeps hasPendingBindings true until the next
                // executeBindings resets the mask.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
