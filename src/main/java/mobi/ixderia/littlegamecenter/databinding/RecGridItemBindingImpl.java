/*
 * Concrete binding for the gift cell: it maps ten tagged views into slots 0 to 9, passes them to
 * the base constructor in that constructor's field order, clears their tags and requests a first
 * bind. The layout defines no variables, so setVariable keeps nothing, onFieldChange never fires a
 * rebind and executeBindings only resets the dirty flag.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for rec_grid_item; the root view is bindings[0] (id root_view).
 */
public class RecGridItemBindingImpl extends RecGridItemBinding  {

    /**
     * Null, as rec_grid_item includes no other layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view this binding keeps carries a binding_N tag, so none is looked up by id.
        sViewsWithIds = null;
    }

    public RecGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root (layout/rec_grid_item_0) and binding_1..binding_9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RecGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers. For example,
        // giftImg sits in slot 2 but is the eighth argument, and rootView is slot 0 but comes
        // last. Swapping two casts of the same type, such as the two ImageViews in slots 1 and 3,
        // would compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (mobi.ixderia.littlegamecenter.view.NetworkImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Removes the binding_N tags from all ten views once mapping is done.
        this.rootView.setTag(null);
        this.checkBg.setTag(null);
        this.giftImg.setTag(null);
        this.gifBling.setTag(null);
        this.giftName.setTag(null);
        this.coin.setTag(null);
        this.flag.setTag(null);
        this.giftCountView.setTag(null);
        this.giftCountX.setTag(null);
        this.giftCount.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so a pending bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock that executeBindings also takes.
        synchronized(this) {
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
        // True for every id, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False: no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and zeroed together so a flag set right after this block waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
