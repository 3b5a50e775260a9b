// Stand-in for the Xsolla payments SDK (not served on this mirror): there is no pay station, so
// every payment ends unpaid, as a purchase the user cancelled (XPaymentsActivity answers at once).
// Only a test may make it answer paid, through testAnswersPaid.
package com.xsolla.android.payments;

import android.content.Context;
import android.content.Intent;

import com.xsolla.android.payments.data.AccessToken;

public class XPayments {
    static final String EXTRA_STATUS = "xpayments_status";

    /**
     * For tests only: set to true to have the next payments answer COMPLETED. The app never sets
     * it, so a payment check stays in force: the default answer is unpaid (CANCELLED).
     */
    public static volatile boolean testAnswersPaid = false;

    public enum Status {
        COMPLETED,
        CANCELLED,
        UNKNOWN
    }

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static class IntentBuilder {
        private final Context context;
        private AccessToken accessToken;

        IntentBuilder(Context context) {
            this.context = context;
        }

        public IntentBuilder accessToken(AccessToken accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * There is no pay station page to show, in a web view or otherwise.
         */
        public IntentBuilder useWebview(boolean useWebview) {
            return this;
        }

        /**
         * No payment is made, so sandbox and live are the same.
         */
        public IntentBuilder isSandbox(boolean isSandbox) {
            return this;
        }

        public Intent build() {
            return new Intent(context, XPaymentsActivity.class).putExtra("token", accessToken.getToken());
        }
    }

    public static class Result {
        private final Status status;

        private Result(Status status) {
            this.status = status;
        }

        /**
         * A missing answer (no data) counts as cancelled.
         */
        public static Result fromResultIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_STATUS) == null) {
                return new Result(Status.CANCELLED);
            }
            return new Result(Status.valueOf(data.getStringExtra(EXTRA_STATUS)));
        }

        public Status getStatus() {
            return status;
        }
    }
}
