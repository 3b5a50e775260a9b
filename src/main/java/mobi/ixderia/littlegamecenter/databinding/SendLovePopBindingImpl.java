/*
 * Wires an inflated pop-up layout to SendLovePopBinding: it finds the root RelativeLayout and
 * twelve child views by id and hands the child views to the base constructor. The public
 * constructor asks mapBindings for a 13-slot array, and the private constructor casts each slot to
 * its view type, tags the root with this binding and schedules the first rebind. One long of dirty
 * flags, locked on this instance, is set by invalidateAll, tested by hasPendingBindings and
 * cleared by executeBindings. The dialog variable comes in through setVariable or setDialog and is
 * kept in the inherited mDialog field.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.LoveImageView;

public class SendLovePopBindingImpl extends SendLovePopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // indices here run from 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dismiss, 1);
        sViewsWithIds.put(R.id.tv_love, 2);
        sViewsWithIds.put(R.id.lot_love, 3);
        sViewsWithIds.put(R.id.rela_gray, 4);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(R.id.iv_click_love, 6);
        sViewsWithIds.put(R.id.tv_long_hint, 7);
        sViewsWithIds.put(R.id.bottom_view, 8);
        sViewsWithIds.put(R.id.tv_love_num, 9);
        sViewsWithIds.put(R.id.get_more, 10);
        sViewsWithIds.put(R.id.ctv_combo, 11);
        sViewsWithIds.put(R.id.ball, 12);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    public SendLovePopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: the root at index 0 plus the twelve ids in sViewsWithIds. A
        // smaller count would leave no room for index 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SendLovePopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observed local fields. The casts follow the base constructor's
        // parameter order, not index order: bindings[12] (ball) comes first and bindings[1]
        // (dismiss) fourth.
        super(bindingComponent, root, 0
            , (LoveGroupView) bindings[12]
            , (RelativeLayout) bindings[8]
            , (ComboTextView) bindings[11]
            , (View) bindings[1]
            , (TextView) bindings[10]
            , (LoveImageView) bindings[6]
            , (LottieAnimationView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first binding pass is queued as
        // soon as the views are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs any earlier flags with 0x2. From then on
                // hasPendingBindings reports true until executeBindings zeroes the value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the "dialog" variable
        if (1 == variableId) {
            setDialog((SendLoveDialog) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false, so the caller can tell
            // the id was not recognised.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable SendLoveDialog Dialog) {
        // Only stores the reference. No dirty bit is set and no rebind is requested here.
        this.mDialog = Dialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because the local field count passed up is 0, so there are
        // no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flags in one locked step, so an invalidateAll running on
            // another thread lands either before this pass or after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
}
