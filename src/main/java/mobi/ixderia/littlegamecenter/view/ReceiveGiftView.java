/*
 * Inflates its layout through view binding straight into this FrameLayout and hands out the four
 * item bindings as an array, so callers can fill the slots by index.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import mobi.ixderia.littlegamecenter.databinding.ReceiveGiftViewBinding;
import mobi.ixderia.littlegamecenter.databinding.RecvGiftItemBinding;

/**
 * Column of four gift banners (receive_gift_view); RecvGiftUtil fills them.
 */
public class ReceiveGiftView extends FrameLayout {

    private final ReceiveGiftViewBinding mBinding;

    public ReceiveGiftView(Context context) {
        this(context, null);
    }

    public ReceiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated layout as this frame's child, and the binding keeps
        // references to its views.
        mBinding = ReceiveGiftViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The banner slots from top to bottom.
     */
    public RecvGiftItemBinding[] getItems() {
        // A new array is built on each call, always ordered item1 to item4, so index 0 is the top
        // banner.
        return new RecvGiftItemBinding[]{mBinding.item1, mBinding.item2, mBinding.item3, mBinding.item4};
    }
}
