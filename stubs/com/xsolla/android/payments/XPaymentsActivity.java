// Stand-in for the Xsolla pay station screen (not served): answers at once, unpaid (CANCELLED),
// unless a test has set XPayments.testAnswersPaid.
package com.xsolla.android.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class XPaymentsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = XPayments.testAnswersPaid;
        XPayments.Status status = paid ? XPayments.Status.COMPLETED : XPayments.Status.CANCELLED;
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(XPayments.EXTRA_STATUS, status.name()));
        finish();
    }
}
