/*
 * Shows an about screen: onCreate fills the version label from the package manager and wires two
 * taps, one opening the URL held in a string resource and one running the same back path as the
 * system back key. That back path finishes the activity with a slide animation.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrato.www.solrato.R;

public class AppInfo extends AppCompatActivity {

    TextView tvVersion, tvInitiative;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appinfo);

        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvInitiative = (TextView) findViewById(R.id.tvInitiative);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        try {
            // The version comes from the package manager's record for this app; if the lookup
            // fails, the exception is swallowed and the label keeps its layout text.
            String versionName = "Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText(versionName);
        } catch (Exception e) {

        }
        tvInitiative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse(getString(R.string.srv_url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app can view the URI, startActivity throws and the tap does nothing.
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
