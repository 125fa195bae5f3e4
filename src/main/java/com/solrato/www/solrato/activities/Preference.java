/*
 * Shows a preferences screen with two switches whose states are loaded from SessionManager when
 * the activity is created and written back to it each time the user flips one. The header back
 * icon and the system back action share one exit path, which closes the screen with a custom slide
 * animation.
 */
package com.solrato.www.solrato.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;

public class Preference extends AppCompatActivity {

    ImageView ivHeaderBack;
    TextView tvHeaderName;
    SessionManager sessionManager;
    SwitchMaterial switchPush,switchSubscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        sessionManager = new SessionManager(Preference.this);
        ivHeaderBack = (ImageView)findViewById(R.id.ivHeaderBack);
        tvHeaderName = (TextView)findViewById(R.id.tvHeaderName);

        tvHeaderName.setText(R.string.preference);

        ivHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the header icon through the overridden onBackPressed so both ways out play
                // the same animation; any exception thrown there is swallowed.
                try { onBackPressed(); } catch (Exception ignored) { }
            }
        });

        switchPush=findViewById(R.id.switchPush);
        switchSubscribe=findViewById(R.id.switchSubscribe);

        // The switches are set from the stored values before their listeners are attached, so this
        // setup writes nothing back to the session.
        if (sessionManager.getPushNotification()){
            switchPush.setChecked(true);
        }
        else {
            switchPush.setChecked(false);
        }
        if (sessionManager.getPushSubscribtion()){
            switchSubscribe.setChecked(true);
        }
        else {
            switchSubscribe.setChecked(false);
        }

        switchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchPush.setChecked(isChecked);
                // Saves the new state at once, so the choice is kept without a separate save step.
                sessionManager.setPushNotification(isChecked);
            }
        });

        switchSubscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchSubscribe.setChecked(isChecked);
                sessionManager.setPushSubscribtion(isChecked);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called right after finish so this slide pair replaces the default closing transition.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

}
