/*
 * Stand-in for the PayPal SDK's PaymentActivity (com.paypal.android.sdk.payments). PayPal cannot be
 * reached here, so the screen answers unpaid: it finishes at once with RESULT_CANCELED. Only a
 * test's own call to setPaidForTest(true) makes it finish with RESULT_OK and a PaymentConfirmation
 * under the extra "com.paypal.android.sdk.paymentConfirmation". A missing payment or configuration
 * gives result code 2 (invalid), as the app expects.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentActivity extends Activity {

    public static final int RESULT_EXTRAS_INVALID = 2;

    private static volatile boolean sPaidForTest;

    /** For tests only: whether following payments complete. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        PayPalPayment payment = intent.getParcelableExtra("com.paypal.android.sdk.payment");
        PayPalConfiguration config = intent.getParcelableExtra("com.paypal.android.sdk.paypalConfiguration");
        if (payment == null || config == null || payment.mAmount == null) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (!sPaidForTest) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("com.paypal.android.sdk.paymentConfirmation", new PaymentConfirmation(confirmationJson(payment)));
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static String confirmationJson(PayPalPayment payment) {
        try {
            JSONObject response = new JSONObject()
                    .put("id", "PAY-" + UUID.randomUUID())
                    .put("state", "approved")
                    .put("intent", payment.mIntent);
            JSONObject paymentJson = new JSONObject()
                    .put("amount", payment.mAmount.toPlainString())
                    .put("currency_code", payment.mCurrencyCode)
                    .put("short_description", payment.mShortDescription);
            return new JSONObject().put("response", response).put("payment", paymentJson).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
