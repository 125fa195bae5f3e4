/*
 * Shows the order confirmation screen after checkout, driven entirely by the intent extras "page",
 * "ordNumber", "checkoutAddId" and "stringCart". Only when "page" is "2" does it fill the screen:
 * the title and message, an order reference line, the billing address looked up by id in the local
 * database, and the ordered items parsed from a JSON cart list. Any other "page" value, including
 * a missing one, closes the screen at once and opens the dashboard. The back arrow, system back
 * and Continue all close this screen and open the dashboard, with back using a different slide
 * animation from Continue.
 */
package com.solrato.www.solrato.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterCheckoutCart;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelAddress;
import com.solrato.www.solrato.models.ModelCart;

import java.util.List;

public class StatusOrderDetails extends AppCompatActivity {
    ImageView ivBack;
    TextView tvTitle, tvSent, tvContent, tvContinue;
    LinearLayout layDeliveryAddress,layAddressGST;
    TextView tvDeliveryAddress,tvAddressName,tvAddressAddress,tvAddressNumber,tvAddressGST;
    LinearLayout layCart;
    TextView tvCart;
    RecyclerView rvCart;
    /**
     * page starts as "0", but onCreate overwrites it with the extra, which is null when absent;
     * the null check before the branch covers that case.
     */
    String page="0",ordNumber="",checkoutAddId,stringCart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusorderdetails);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvSent = findViewById(R.id.tvSent);
        tvContent = findViewById(R.id.tvContent);
        tvContinue = findViewById(R.id.tvContinue);

        layDeliveryAddress= findViewById(R.id.layDeliveryAddress);
        layAddressGST= findViewById(R.id.layAddressGST);
        layCart= findViewById(R.id.layCart);
        tvDeliveryAddress = findViewById(R.id.tvDeliveryAddress);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddressAddress = findViewById(R.id.tvAddressAddress);
        tvAddressNumber = findViewById(R.id.tvAddressNumber);
        tvAddressGST = findViewById(R.id.tvAddressGST);

        tvDeliveryAddress.setText(Html.fromHtml("<font color=#000000>Billing </font>" +
                "<font color=#ed3365>Address</font>"));

        tvCart = findViewById(R.id.tvCart);
        rvCart = findViewById(R.id.rvCart);
        // Fixed size lets the list skip re-measuring itself when items change, and disabling
        // nested scrolling stops it from scrolling on its own inside a nested-scrolling parent.
        rvCart.setHasFixedSize(true);
        rvCart.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(StatusOrderDetails.this, LinearLayoutManager.VERTICAL, false);
        rvCart.setLayoutManager(manager);
        tvCart.setText(Html.fromHtml("<font color=#000000>Order </font>" +
                "<font color=#ed3365>Items</font>"));
        page = getIntent().getStringExtra("page");
        ordNumber= getIntent().getStringExtra("ordNumber");
        checkoutAddId= getIntent().getStringExtra("checkoutAddId");
        stringCart= getIntent().getStringExtra("stringCart");
        // The match ignores case, so "2" is the only accepted value; null or anything else falls
        // to the redirect branch.
        if (page!=null && page.equalsIgnoreCase("2")){
            tvTitle.setText(R.string.orderplaced);
            tvSent.setTextColor(ContextCompat.getColor(StatusOrderDetails.this, R.color.lightgreen));
            tvContent.setText(R.string.orderplacedmsg);
            // A non-empty order number is shown as a black "Order Reference#" label followed by
            // the number in bold; a null or empty one shows the plain placed-order string instead.
            if (ordNumber!=null && ordNumber.length() > 0){
                String str = "<font color=#000000>Order Reference#</font>\n" +
                        "<b>"+ ordNumber +"</b>";
                tvSent.setText(Html.fromHtml(str));
            }else {
                tvSent.setText(R.string.orderplaced1);
            }
            setAddress();
            if (stringCart != null) {
                // The anonymous TypeToken subclass keeps the generic List<ModelCart> type, so Gson
                // builds ModelCart elements rather than untyped maps; no adapter is set when the
                // extra is absent.
                List<ModelCart> cart = new Gson().fromJson(stringCart, new TypeToken<List<ModelCart>>(){}.getType());
                rvCart.setAdapter(new AdapterCheckoutCart(this, cart));
            }
        }else {
            // Any other page value returns straight to the dashboard
            finish();
            Intent intent = new Intent(StatusOrderDetails.this, Dashboard.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Routes the header arrow through the overridden onBackPressed so it behaves
                    // exactly like system back.
                    onBackPressed();
                } catch (Exception e) {

                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    Intent intent = new Intent(StatusOrderDetails.this, Dashboard.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the explicit finish and
        // Dashboard start then make back always land on the dashboard, using the
        // slide_in2/slide_out2 pair.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(StatusOrderDetails.this, Dashboard.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
    }

    /**
     * Looks up the address by checkoutAddId and uses only the first row returned; an empty result
     * hides the whole address block.
     */
    private void setAddress() {
        DBConnector myDb =new DBConnector(StatusOrderDetails.this);
        List<ModelAddress> modelAddressList = myDb.getAddress(checkoutAddId);
        if (!modelAddressList.isEmpty()){
            String addressName = modelAddressList.get(0).getAddressName();
            String addressShipping = modelAddressList.get(0).getAddressShipping();
            String addressPincode = modelAddressList.get(0).getAddressPincode();
            String addressLocation = modelAddressList.get(0).getAddressLocation();
            String addressLandmark = modelAddressList.get(0).getAddressLandmark();
            String addressContact = modelAddressList.get(0).getAddressContact();
            String addressGST = modelAddressList.get(0).getAddressGST();
            // Parts are joined as shipping, landmark, location, then pincode, so "12 Main St",
            // "Near Park", "Pune", "411001" becomes "12 Main St, Near Park, Pune - 411001".
            // Landmark is checked only for null, while location and pincode must also be
            // non-empty.
            if (addressLandmark!=null){
                if (addressShipping!=null){
                    addressShipping = addressShipping +", "+ addressLandmark;
                }else {
                    addressShipping = addressLandmark;
                }
            }
            if (addressLocation!=null && addressLocation.length() > 0){
                addressShipping = addressShipping +", "+ addressLocation;
            }
            if (addressPincode!=null && addressPincode.length() > 0){
                addressShipping = addressShipping +" - "+ addressPincode;
            }

            tvAddressName.setText(addressName);
            tvAddressAddress.setText(addressShipping);
            tvAddressNumber.setText(addressContact);
            // The GST row is shown only for a non-empty GST value and is hidden otherwise.
            if (addressGST!=null && addressGST.length() > 0){
                layAddressGST.setVisibility(View.VISIBLE);
                tvAddressGST.setText(addressGST);
            }else {
                layAddressGST.setVisibility(View.GONE);
            }
            layDeliveryAddress.setVisibility(View.VISIBLE);
        }else {
            layDeliveryAddress.setVisibility(View.GONE);
        }
    }
}
