/*
 * Shows the result of an order action chosen by the page extra. Values 1 to 5 select the title,
 * status colour, message, Lottie animation and fallback status text for a request sent, an order
 * placed, an order cancelled, a payment cancelled or a payment failed. When ordNumber is
 * non-empty, the status line shows a labelled reference number instead of the fallback. Back, the
 * back icon and Continue all finish this screen and open Dashboard, and a missing page extra does
 * the same at once.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.solrato.www.solrato.R;

public class StatusOrder extends AppCompatActivity
{
    ImageView ivBack;
    LottieAnimationView lottie;
    TextView tvTitle;
    TextView tvSent;
    TextView tvContent;
    TextView tvContinue;

    /**
     * Both defaults are replaced in onCreate by getStringExtra, which returns null when the extra
     * is absent, so the code checks for null rather than relying on these values.
     */
    String page = "0";
    String ordNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusorder);

        ivBack = findViewById(R.id.ivBack);
        lottie = findViewById(R.id.lottie);
        tvTitle = findViewById(R.id.tvTitle);
        tvSent = findViewById(R.id.tvSent);
        tvContent = findViewById(R.id.tvContent);
        tvContinue = findViewById(R.id.tvContinue);

        page = getIntent().getStringExtra("page");
        ordNumber = getIntent().getStringExtra("ordNumber");

        // A page value that is set but is not 1 to 5 matches no branch, so the layout's own texts
        // and animation stay, and that animation is still played below.
        if (page != null)
        {
            if (page.equalsIgnoreCase("1"))
            {
                tvTitle.setText(R.string.quickcomplete);
                tvSent.setTextColor(ContextCompat.getColor(StatusOrder.this, R.color.colorPrimary));
                tvContent.setText(R.string.quickorderb);
                lottie.setAnimation("quickordersent.json");

                // Example: ordNumber 1024 gives a black "Request Reference#" label followed by a
                // bold 1024 drawn in tvSent's colour, since only the label sits inside the font
                // tag; a null or empty number falls back to the string resource.
                if(ordNumber!=null && ordNumber.length() >0)
                {
                    String html = "<font color=#000000>Request Reference#</font>\n<b>"+ordNumber+"</b>";
                    tvSent.setText(Html.fromHtml(html));
                }
                else
                {
                    tvSent.setText(R.string.requestsent);
                }
            }
            else if (page.equalsIgnoreCase("2"))
            {
                tvTitle.setText(R.string.orderplaced);
                tvSent.setTextColor(ContextCompat.getColor(StatusOrder.this, R.color.lightgreen));
                tvContent.setText(R.string.orderplacedmsg);
                lottie.setAnimation("success.json");

                if(ordNumber!=null && ordNumber.length() >0)
                {
                    String html = "<font color=#000000>Order Reference#</font>\n<b>"+ordNumber+"</b>";
                    tvSent.setText(Html.fromHtml(html));
                }
                else
                {
                    tvSent.setText(R.string.orderplaced1);
                }
            }
            else if (page.equalsIgnoreCase("3"))
            {
                // The cancelled title string is also used as the fallback status text below.
                tvTitle.setText(R.string.ordercancelled2);
                tvSent.setTextColor(ContextCompat.getColor(StatusOrder.this, R.color.red));
                tvContent.setText(R.string.ordercancelled3);
                lottie.setAnimation("cancel.json");

                if(ordNumber!=null && ordNumber.length() >0)
                {
                    String html = "<font color=#000000>Cancelled Order#</font>\n<b>"+ordNumber+"</b>";
                    tvSent.setText(Html.fromHtml(html));
                }
                else
                {
                    tvSent.setText(R.string.ordercancelled2);
                }
                // Pages 3, 4 and 5 also relabel the Continue button, while pages 1 and 2 keep the
                // layout's label.
                tvContinue.setText(R.string.shopemore);
            }
            else if (page.equalsIgnoreCase("4"))
            {
                tvTitle.setText(R.string.paymentcancelled);
                tvSent.setTextColor(ContextCompat.getColor(StatusOrder.this, R.color.red));
                tvContent.setText(R.string.orderpaymentcancelled2);
                lottie.setAnimation("cancel.json");

                if(ordNumber!=null && ordNumber.length() >0)
                {
                    String html = "<font color=#000000>Order Reference#</font>\n<b>"+ordNumber+"</b>";
                    tvSent.setText(Html.fromHtml(html));
                }
                else
                {
                    tvSent.setText(R.string.orderpaymentcancelled1);
                }
                tvContinue.setText(R.string.shopemore);
            }
            else if (page.equalsIgnoreCase("5"))
            {
                tvTitle.setText(R.string.paymentfailed);
                tvSent.setTextColor(ContextCompat.getColor(StatusOrder.this, R.color.red));
                tvContent.setText(R.string.orderpaymentfailed2);
                lottie.setAnimation("cancel.json");

                if(ordNumber!=null && ordNumber.length() >0)
                {
                    String html = "<font color=#000000>Order Reference#</font>\n<b>"+ordNumber+"</b>";
                    tvSent.setText(Html.fromHtml(html));
                }
                else
                {
                    tvSent.setText(R.string.orderpaymentfailed1);
                }
                tvContinue.setText(R.string.shopemore);
            }
            // Plays whichever animation the matched branch set; setAnimation with a name loads
            // that file from the app's assets.
            lottie.playAnimation();
        }
        else
        {
            // Without a page there is nothing to report, so the screen closes and Dashboard opens;
            // the listeners below are still attached to the closing activity.
            finish();
            startActivity(new Intent(StatusOrder.this, Dashboard.class));
            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // Routes the back icon through onBackPressed so that both take the same path
                    // to Dashboard.
                    onBackPressed();
                } catch (Exception e) {
                }
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // Continue uses the slide_in1/slide_out1 animation pair, while Back uses
                    // slide_in2/slide_out2.
                    finish();
                    Intent intent = new Intent(StatusOrder.this, Dashboard.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The default handler already finishes this activity; the explicit finish and the
        // Dashboard launch follow, so Back opens Dashboard rather than only revealing the screen
        // beneath.
        super.onBackPressed();
        finish();
        startActivity(new Intent(StatusOrder.this, Dashboard.class));
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }
}
