/*
 * Barcode capture screen built on the journeyapps CaptureActivity, locked to portrait after the
 * parent finishes its own setup.
 */
package com.solrato.www.solrato.helpers;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class VerticalCapture extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
