/*
 * Stand-in for Google UMP's ConsentInformation. The consent state lives in the app's
 * SharedPreferences: an update succeeds at once on the main looper with no form to show and
 * records that ads may be requested; reset() forgets it.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String PREFS = "ump_consent";
    private static final String KEY_CAN_REQUEST_ADS = "can_request_ads";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public boolean canRequestAds() {
        return prefs.getBoolean(KEY_CAN_REQUEST_ADS, false);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putBoolean(KEY_CAN_REQUEST_ADS, true).apply();
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public void reset() {
        prefs.edit().remove(KEY_CAN_REQUEST_ADS).apply();
    }
}
