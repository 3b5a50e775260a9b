/*
 * Subclass of DialogCommon whose Builder re-declares the setters, so a chain of calls keeps the
 * subclass type and ends in create() returning a DialogVoiceCommon.
 */
package mobi.ixderia.littlegamecenter.voiceroom;

import android.content.Context;
import android.content.DialogInterface;

import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * The two-button confirm dialog of the voice rooms.
 */
public class DialogVoiceCommon extends DialogCommon {

    public DialogVoiceCommon(Context context) {
        super(context);
    }

    public static class Builder extends DialogCommon.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setMessage(String message) {
            // Each setter delegates to the parent and returns this typed as this Builder, so new
            // Builder(c).setMessage(m).setPositiveButton(t, l).create() needs no cast.
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogVoiceCommon create() {
            // The dialog is created here as the subclass, then filled by the parent builder's
            // build step.
            DialogVoiceCommon dialog = new DialogVoiceCommon(context);
            build(dialog, false);
            return dialog;
        }
    }
}
