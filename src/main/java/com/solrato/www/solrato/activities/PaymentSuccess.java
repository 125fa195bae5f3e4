/*
 * Shows the payment-success layout and sends the user to the Dashboard activity when its button is
 * tapped; nothing else is read or stored.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.solrato.www.solrato.R;

public class PaymentSuccess extends AppCompatActivity {
    Button shopping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById below searches only the content view
        // set here.
        setContentView(R.layout.activity_payment_success);
        shopping=(Button)findViewById(R.id.success_btn);
        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras or flags.
                Intent intent=new Intent(PaymentSuccess.this,Dashboard.class);
                startActivity(intent);
            }
        });
    }
}
