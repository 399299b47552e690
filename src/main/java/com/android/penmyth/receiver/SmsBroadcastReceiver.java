/*
 * Listens for SMS Retriever broadcasts and hands a one-time code from a received SMS to a
 * ResultListener. On success it takes the third space-separated word of the message and passes it
 * to onResult after trimming. On timeout it calls onClear. A listener has to be set through
 * setSmsListener before the broadcast arrives, or the result is dropped.
 */
package com.android.penmyth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import app.listener.ResultListener;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    public ResultListener smsListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("SmsBroadcastReceiver", "onReceive: ");
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Status status = null;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // If the intent has no extras, status stays null and nothing further happens.
                status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            }
            if (status != null) {
                // Status codes other than SUCCESS and TIMEOUT fall through, and no listener method
                // is called.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        Log.d("SmsBroadcastReceiver", "onReceive: failure " + message);
                        // Extract the one-time code (third word of the message) and pass it to the listener
                        if (smsListener != null) {
                            // For "Your OTP 483920 expires" the split gives Your, OTP and 483920,
                            // so the code passed on is 483920. The split is on single spaces, so
                            // two spaces in a row produce an empty word and shift the index.
                            String otp = message.split(" ")[2];
                            smsListener.onResult(otp.trim());
                        }
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        // Waiting for SMS timed out
                        Log.d("SmsBroadcastReceiver", "onReceive: failure");
                        if (smsListener != null)
                            smsListener.onClear();
                        break;
                }
            }
        }
    }

    public void setSmsListener(ResultListener smsListener) {
        this.smsListener = smsListener;
    }
}
