/*
 * Stand-in for the PayPal SDK's PayPalConfiguration (com.paypal.android.sdk.payments): only the
 * members the app calls. It holds the settings and travels in an Intent to PaymentActivity.
 */
package com.paypal.android.sdk.payments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PayPalConfiguration implements Parcelable {

    private final Bundle mValues;

    public PayPalConfiguration() {
        mValues = new Bundle();
    }

    private PayPalConfiguration(Bundle values) {
        mValues = values;
    }

    public PayPalConfiguration environment(String environment) {
        mValues.putString("environment", environment);
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean accept) {
        mValues.putBoolean("acceptCreditCards", accept);
        return this;
    }

    public PayPalConfiguration languageOrLocale(String locale) {
        mValues.putString("languageOrLocale", locale);
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        mValues.putString("merchantUserAgreementUri", String.valueOf(uri));
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        mValues.putString("merchantPrivacyPolicyUri", String.valueOf(uri));
        return this;
    }

    public PayPalConfiguration merchantName(String name) {
        mValues.putString("merchantName", name);
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        mValues.putString("clientId", clientId);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mValues);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel source) {
            return new PayPalConfiguration(source.readBundle(PayPalConfiguration.class.getClassLoader()));
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
