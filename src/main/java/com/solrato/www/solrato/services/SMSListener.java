/*
 * Broadcast receiver for the SMS Retriever API that takes a numeric code out of a retrieved
 * message and passes it to the listener set through setOnOtpListeners. It ignores broadcasts with
 * another action, no extras, a non-success status or no text. If no listener is set, a code that
 * is found is dropped.
 */
package com.solrato.www.solrato.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSListener extends BroadcastReceiver {

    private OTPListener otpListener;

    public void setOnOtpListeners(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    // hands the listener the message's code: its first run of 4 or more digits
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) return;
        Status status = extras.getParcelable(SmsRetriever.EXTRA_STATUS);
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS || message == null) return;
        // For example, "Code 123456, valid 5 min" yields 123456, while a message with only 3-digit
        // numbers yields nothing.
        Matcher matcher = Pattern.compile("\\d{4,}").matcher(message);
        if (matcher.find() && otpListener != null)
            otpListener.onOTPReceived(matcher.group());
    }

    public interface OTPListener {
        void onOTPReceived(String otp);
    }
}
