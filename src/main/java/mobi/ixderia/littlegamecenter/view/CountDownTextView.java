package mobi.ixderia.littlegamecenter.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView: every interval the display text is shown with the replace text
 * (e.g. "%d") swapped for the seconds left; at the end the finish listener is called. Made with
 * the Builder, which starts it.
 */
public class CountDownTextView {

    private final CountDownTimer mTimer;

    private CountDownTextView(final Builder builder) {
        mTimer = new CountDownTimer(builder.time, builder.interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(builder, (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                show(builder, 0);
                if (builder.finishListener != null) {
                    builder.finishListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    private static void show(Builder builder, long seconds) {
        if (builder.textView != null && builder.displayText != null) {
            builder.textView.setText(builder.replaceText == null ? builder.displayText
                    : builder.displayText.replace(builder.replaceText, String.valueOf(seconds)));
        }
    }

    /**
     * Stops the count without calling the finish listener.
     */
    public void cancel() {
        mTimer.cancel();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public static class Builder {
        private TextView textView;
        private String displayText;
        private String replaceText;
        private long interval = 1000;
        private long time;
        private OnFinishListener finishListener;

        public Builder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Builder setDisPlayText(String displayText) {
            this.displayText = displayText;
            return this;
        }

        public Builder setReplaceText(String replaceText) {
            this.replaceText = replaceText;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        /**
         * Length of the count in ms.
         */
        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setFinisListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public CountDownTextView build() {
            return new CountDownTextView(this);
        }
    }
}
