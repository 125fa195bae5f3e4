/*
 * Acts as a launch screen that waits two seconds and then routes the user. Logged-in users go to
 * Dashboard, and other users go to Startup when SessionManager.showStartUp is true, or to
 * UserLogin otherwise. Before that, a VIEW intent's URI is treated as an app-index link unless it
 * matches one of several known page URLs or contains the invite URL; Dashboard then receives that
 * URI as extras. For users who are not logged in, a Firebase Dynamic Link is also resolved, and
 * its referrer_id is stored in the session.
 */
package com.solrato.www.solrato.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    Dialog dialog;
    TextView spinner_text;

    /**
     * Set only for a VIEW intent whose URI is none of the excluded links; the delayed routing
     * reads it to decide whether Dashboard gets the URL.
     */
    boolean appIndex = false;
    String appIndexUrl = "";

    ArrayList<String> spin_array= new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivity mainActivity = new MainActivity();

        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            Uri data = intent.getData();

            if (Intent.ACTION_VIEW.equals(action) && data != null) {
                appIndexUrl = String.valueOf(data);

                // Each known URL must match the whole URI, ignoring case, while the invite URL
                // excludes any URI that merely contains it.
                if (!appIndexUrl.equalsIgnoreCase(getResources().getString(R.string.appindexurl))
                        && !appIndexUrl.equalsIgnoreCase(getResources().getString(R.string.privacyurl))
                        && !appIndexUrl.equalsIgnoreCase(getResources().getString(R.string.termsurl))
                        && !appIndexUrl.equalsIgnoreCase(getResources().getString(R.string.cancelationurl))
                        && !appIndexUrl.equalsIgnoreCase(getResources().getString(R.string.useragreementurl))
                        && !appIndexUrl.equalsIgnoreCase(getString(R.string.cococa_url))
                        && !appIndexUrl.contains(getString(R.string.invite_url))) {
                    appIndex = true;
                }
            }

            // The referral lookup runs only for users who are not logged in, and its result
            // arrives asynchronously, possibly after the routing below has already run.
            if (!new SessionManager(MainActivity.this).isUserLoggedIn()) {
                FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                            @Override
                            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                                if (pendingDynamicLinkData != null) {
                                    Uri deepLink = pendingDynamicLinkData.getLink();

                                    if (deepLink != null) {
                                        String referrerId = deepLink.getQueryParameter("referrer_id");

                                        // Only a non-empty referrer_id is stored; a link without
                                        // one does not call setReferrerSession at all.
                                        if (referrerId != null && referrerId.length() > 0) {
                                            new SessionManager(MainActivity.this).setReferrerSession(referrerId);
                                        }
                                    }
                                }
                            }
                        })
                        .addOnFailureListener(this, new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        });
            }
        } catch (Exception e) {

        }

        // Routing waits 2000 ms on the main looper so the launch layout stays visible; any
        // exception during routing is swallowed, which leaves the user on this screen.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (new SessionManager(MainActivity.this).isUserLoggedIn()) {
                        // The first-open flag is set for the logged-in user before Dashboard
                        // starts.
                        new SessionManager(MainActivity.this).setFirstOpenSession(true);

                        Intent intent = new Intent(MainActivity.this, Dashboard.class);

                        // Dashboard gets the URL plus page "appIndex" only when an app-index link
                        // with a non-empty URL was detected.
                        if (appIndex&&appIndexUrl.length()>0) {
                            intent.putExtra("appIndexUrl", appIndexUrl);
                            intent.putExtra("page", "appIndex");
                        }

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    } else {
                        if (new SessionManager(MainActivity.this).showStartUp()){
                            Intent intent = new Intent(MainActivity.this,Startup.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
                        }
                        else {
                            Intent intent = new Intent(MainActivity.this, UserLogin.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, 2000);
    }
}
