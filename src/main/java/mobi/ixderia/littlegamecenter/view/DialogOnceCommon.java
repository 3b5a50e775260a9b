package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.content.DialogInterface;

/**
 * A one-button notice: the negative button is the only button, and the positive listener (its
 * text unused) answers the close mark in the corner.
 */
public class DialogOnceCommon extends DialogCommon {

    public DialogOnceCommon(Context context) {
        super(context);
    }

    public static class Builder extends DialogCommon.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Builder setMessage(int resId) {
            setMessage(context.getString(resId));
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            setNegativeButton(context.getString(resId), listener);
            return this;
        }

        @Override
        public DialogOnceCommon create() {
            DialogOnceCommon dialog = new DialogOnceCommon(context);
            build(dialog, true);
            return dialog;
        }
    }
}
