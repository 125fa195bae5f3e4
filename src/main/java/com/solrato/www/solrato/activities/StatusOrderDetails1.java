/*
 * Shows a status screen whose title and message text come from the intent extras "title" and
 * "msg". Continue closes it and opens Checkout, while the back arrow and system back close it and
 * open Dashboard.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solrato.www.solrato.R;

public class StatusOrderDetails1 extends AppCompatActivity {
    ImageView ivBack;
    TextView tvTitle, tvSent, tvContent, tvContinue;

    /**
     * Both "0" defaults are replaced in onCreate by the extras, so a missing extra leaves null and
     * the TextView shows empty text.
     */
    String msg = "0", title = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusorderdetails1);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvSent = findViewById(R.id.tvSent);
        tvContent = findViewById(R.id.tvContent);
        tvContinue = findViewById(R.id.tvContinue);

        title = getIntent().getStringExtra("title");
        msg = getIntent().getStringExtra("msg");
        tvTitle.setText(title);
        tvContent.setText(msg);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Delegates to the overridden onBackPressed so the arrow and system back both
                    // end on Dashboard.
                    onBackPressed();
                } catch (Exception e) {

                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Unlike back, Continue returns to Checkout, using the slide_in1/slide_out1
                    // animation pair.
                    finish();
                    Intent intent = new Intent(StatusOrderDetails1.this, Checkout.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handling already finishes this activity; the explicit finish and Dashboard
        // start then send back to the dashboard with the slide_in2/slide_out2 pair.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(StatusOrderDetails1.this, Dashboard.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
