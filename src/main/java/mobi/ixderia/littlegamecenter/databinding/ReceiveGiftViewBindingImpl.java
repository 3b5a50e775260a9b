/*
 * Maps the views of the receive-gift layout into a five-slot array, wires the four included item
 * bindings into the parent fields, and tracks invalidation in a bit mask. The constructor maps the
 * views, stores them, tags the root and invalidates everything, so the first pass runs. After
 * that, whole-child changes reported by the included bindings set their own bits. executeBindings
 * clears the mask and runs each child's bindings, and invalidation and the lifecycle owner are
 * passed on to all four children.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mobi.ixderia.littlegamecenter.R;

public class ReceiveGiftViewBindingImpl extends ReceiveGiftViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside the view in slot 0 and fill slots 1 to 4, each with the item
        // layout; no plain views are mapped by ID, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"recv_gift_item", "recv_gift_item", "recv_gift_item", "recv_gift_item"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.recv_gift_item, R.layout.recv_gift_item, R.layout.recv_gift_item,
                    R.layout.recv_gift_item});
        sViewsWithIds = null;
    }

    public ReceiveGiftViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReceiveGiftViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count, one per included binding; the casts follow the slot
        // layout, so bindings[1] becomes item1 and bindings[0], the root, becomes recView.
        super(bindingComponent, root, 4
            , (mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) bindings[1]
            , (mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) bindings[2]
            , (mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) bindings[3]
            , (mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The tag the view mapping relied on is cleared, then setRootTag records this binding on
        // the root so it can be looked up from the view.
        this.recView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set here, not the child bits, because each child is invalidated
                // on its own just below.
                mDirtyFlags = 0x10L;
        }
        item1.invalidateAll();
        item2.invalidateAll();
        item3.invalidateAll();
        item4.invalidateAll();
        requestRebind();
    }

    /**
     * Own flags are checked first under the lock, then each child in turn; the first one with work
     * ends the scan.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        if (item3.hasPendingBindings()) {
            return true;
        }
        if (item4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        item1.setLifecycleOwner(lifecycleOwner);
        item2.setLifecycleOwner(lifecycleOwner);
        item3.setLifecycleOwner(lifecycleOwner);
        item4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids do not follow item order: 0 is item4, 1 item2, 2 item3 and 3 item1,
        // matching the flag mapping below.
        switch (localFieldId) {
            case 0 :
                return onChangeItem4((mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) object, fieldId);
            case 1 :
                return onChangeItem2((mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) object, fieldId);
            case 2 :
                return onChangeItem3((mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) object, fieldId);
            case 3 :
                return onChangeItem1((mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of every field of the included binding
    private boolean onChangeItem4(mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding Item4, int fieldId) {
        // Any other field id returns false and leaves the mask alone; a whole-child change from
        // item4 sets bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem2(mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding Item2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem3(mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding Item3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem1(mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding Item1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change reported while the children run
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every child is executed whatever bits were set, from item1 to item4.
        executeBindingsOn(item1);
        executeBindingsOn(item2);
        executeBindingsOn(item3);
        executeBindingsOn(item4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item4
        flag 1 (0x2L): item2
        flag 2 (0x4L): item3
        flag 3 (0x8L): item1
        flag 4 (0x10L): null
    flag mapping end*/
}
