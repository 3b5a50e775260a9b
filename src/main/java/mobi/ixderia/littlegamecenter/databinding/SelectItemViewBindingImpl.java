/*
 * Binds the select-item layout to its views. The constructor maps the inflated tree into a
 * two-slot array with mapBindings, passes the root FrameLayout (slot 0) and the list RecyclerView
 * (slot 1) to the parent binding, then marks all flags dirty and requests a rebind. The Popwindow
 * variable is only stored, because no view expression reads it, so executeBindings does nothing
 * beyond clearing the dirty flags.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mobi.ixderia.littlegamecenter.R;

public class SelectItemViewBindingImpl extends SelectItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // R.id.list lands in slot 1, which the private constructor casts to RecyclerView; slot 0
        // is left for the root.
        sViewsWithIds.put(R.id.list, 1);
    }

    public SelectItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the length of the bindings array: the root plus the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SelectItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // clears it.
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
        // Id 2 is the Popwindow variable; any other id returns false so the caller learns the
        // variable was not taken.
        if (2 == variableId) {
            setPopwindow((mobi.ixderia.littlegamecenter.view.SelectItemDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPopwindow(@Nullable mobi.ixderia.littlegamecenter.view.SelectItemDialog Popwindow) {
        // No dirty bit is set and no rebind is requested here, since no view depends on this
        // value.
        this.mPopwindow = Popwindow;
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
            // Clearing under the same lock that invalidateAll uses means an invalidation arriving
            // after this point is kept for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
