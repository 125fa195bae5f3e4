/*
 * Shows the customer's cart for a chosen delivery date, lets them pick a delivery time slot, and
 * passes the date, slot and weekday to the checkout screen. onCreate finds the views and wires the
 * click handlers, then getCartData posts the customer id through ApiHandler and rebuilds
 * arrayProducts from the reply. showCartData binds that list to AdapterCart and recomputes the
 * totals (calculateCartTotal) and the per-weekday availability flags (availabilityCheck). The
 * fields selected_day and dayOfWeek are shared state: the date arrows rewrite selected_day, and
 * each JSON body builder re-derives dayOfWeek from it, so a body must be built after the date is
 * set. The same activity also runs a navigation drawer with profile, category, contact, sign-out
 * and share actions.
 */
package com.solrato.www.solrato.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterCart;
import com.solrato.www.solrato.adapters.AdapterCartCat;
import com.solrato.www.solrato.adapters.AdapterMenuCat;
import com.solrato.www.solrato.adapters.AdapterMenuSubCat;
import com.solrato.www.solrato.adapters.AdapterTimeSlot;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.DataCart;
import com.solrato.www.solrato.models.DataRemoveItems;
import com.solrato.www.solrato.models.DataTimeSlots;
import com.solrato.www.solrato.models.ModelCart;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelSubCategory;
import com.solrato.www.solrato.models.ModelTimeSlot;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Cart extends AppCompatActivity
{
    /**
     * Weekday of selected_day as returned by Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for
     * Saturday. It is written by the three ApiJsonMap builders and read by availabilityCheck,
     * AdapterCart and the checkout handoff. It starts at 0, which matches no branch in
     * availabilityCheck, so no item is flagged until a request body has been built.
     */
    int dayOfWeek = 0;
    /**
     * One "0" or "1" entry per cart item, filled by availabilityCheck for the current dayOfWeek. A
     * "1" anywhere in the list shows the remove link and blocks checkout.
     */
    List<String> avail_status = new ArrayList<>();
    /**
     * Set to false in calculateCartTotal when an item's cart quantity exceeds its stock, or when
     * its stock is zero or missing. It is reset to true at the start of every total calculation.
     */
    boolean stockCheck = true;
    /**
     * booleanCartUpdate is a one-shot flag. The adapter listener sets it when qty is 1, and the
     * next getCartData call shows the loading dialog and clears it.
     */
    boolean moqStatus = true, maqStatus = true, booleanCartUpdate = false;
    /**
     * Cart rows parsed from the latest cart reply. Each reply first clears this list and then
     * swaps in a fresh one, so it never mixes rows from two replies.
     */
    List<ModelCart> arrayProducts = new ArrayList<>();
    /**
     * Slots from the latest time-slot reply. timeSlotDialog lists them, and getTimeSlots resets
     * the list before each parse.
     */
    List<ModelTimeSlot> arraySlot = new ArrayList<>();
    /**
     * Local database helper used for the drawer categories and for wiping local data on sign-out.
     */
    DBConnector dbConnector;
    /**
     * Request code passed with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    //Constraint
    ConstraintLayout constraintShop,constraintCheckout;
    //ImageView
    ImageView ivHeaderBack,ivHeaderLogo,ivHeaderMenu,ivErrorImage,ivNavImage,ivNavFb,ivNavInsta,ivNavLinkedin,ivNavPinterest,ivNavSoundCloud,ivNavTwit,ivNavYoutube,ivMenuBack,img_date_plus,img_date_minus;
    //ImageView
    //Layout
    LinearLayout layCartPage,layCart,layShimmer,layError,lay_time_slots,layInstallation,layNavHome,layNavProfile,layNavNotification,layNavCart,layNavQuickOrder,layNavSupport,layNavCall,layNavWhatsapp,layNavEmail,layNavCat,
            layNavSubCat,layMenuBack;
    //Layout
    //RecyclerView
    RecyclerView rvCart,rvCat,rvNavCat,rvNavSubCat;
    //SessionManager
    SessionManager sessionManager;
    //ShimmerFrameLayout
    ShimmerFrameLayout shimmer;
    //TextView
    TextView tvHeaderName,tvShop,tvErrorTitle,tvErrorBody,tvProduct,tvItemAmt,tvSubAmt,tvSummary,tv_date,tvTimeSlot,tvInstallationAmt,txt_support,txt_faq, tvNavName,tvNavMob,tvNavSignOut,tvNavWalletAmt,tvNavOrder,tvNavCat,tvDeliveryAmt,txt_remove,
            tvNavPreference,tvNavAppInfo,tvNavUpdate,tvNavReview,tvNavUserAgreement,tvNavTerms,tvNavPrivacy,tvNavCancelRefund,tvNavShare;
    //Dialog
    Dialog alertLoading;
    //FirebaseAnalytics
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * selected_day holds the delivery date as yyyy-MM-dd text for the API. slot_time holds the
     * time_slot value chosen in the slot dialog. product_image_url is the prefix that getCartData
     * puts in front of each product's image file name.
     */
    String selected_day, slot_time, product_image_url="https://api.shop.example/public/uploads/product_images/product_image_300x300/";
    /**
     * Handler and Runnable pair used to debounce the checkout button. Each tap removes the pending
     * runnable and then posts a new one.
     */
    Handler checkoutBtnHandler;
    Runnable checkoutBtnRunnable;
    /**
     * Cancelled in onDestroy when it is not null.
     */
    Call<DataCart> call;


    //get_time_slot post param
    private JsonObject ApiJsonMap1() {
        // Builds the time-slot request body: day_value, branch and delivery_date. Parsing the date
        // first refreshes dayOfWeek, so the day number sent matches the date sent.
        String branchId = sessionManager.getBranchIdSession();
        JsonObject gsonObject = new JsonObject();
        //get day_value
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Try Block
        try {
            // parse method is used to parse
            // the text from a string to
            // produce the date
            Date objDate = sdf.parse(selected_day);

            Log.e("objDate", String.valueOf(objDate));

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            Calendar calendar = null;
            // android.icu.util.Calendar exists only from API 24 (N), which is why the instance is
            // created behind this SDK check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                calendar = Calendar.getInstance();
            }
            calendar.setTime(objDate);
            // DAY_OF_WEEK counts from Sunday as 1. A Wednesday date gives 4, which
            // availabilityCheck maps to the Wednesday timing field.
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Log.e("dayOfWeek", String.valueOf(dayOfWeek));

        } catch (ParseException e) {

            // Catch block to handle
            // the exception
            e.printStackTrace();
            // If parsing fails, dayOfWeek keeps its previous value and the body below is still
            // built with the unparsed text.
            Log.e("objDate_e", String.valueOf(e));
        }

        try
        {
            // The body is assembled with org.json and then reparsed as a Gson JsonObject, because
            // the API service methods here take Gson's type.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("day_value", dayOfWeek);
            jsonObj.put("branch", branchId);
            jsonObj.put("delivery_date", selected_day);

            JsonParser jsonParser = new JsonParser();
            // The cast holds because JSONObject.toString() produces a JSON object text.
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // If the JSONException path runs, the empty JsonObject created at the top is returned.
        return gsonObject;

    }

    private JsonObject ApiJsonMap() {
        // Builds the cart request body, which sends only customer_id. The date parse below still
        // runs so that dayOfWeek tracks selected_day before the cart reply reaches showCartData
        // and AdapterCart.
        String custId = sessionManager.getCustIdSession();
        JsonObject gsonObject = new JsonObject();
        //get day_value
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Try Block
        try {
            // parse method is used to parse
            // the text from a string to
            // produce the date
            Date objDate = sdf.parse(selected_day);

            Log.e("objDate", String.valueOf(objDate));

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            Calendar calendar = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                calendar = Calendar.getInstance();
            }
            calendar.setTime(objDate);
            // Same weekday derivation as in ApiJsonMap1: 1 is Sunday and 7 is Saturday.
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Log.e("dayOfWeek", String.valueOf(dayOfWeek));

        } catch (ParseException e) {

            // Catch block to handle
            // the exception
            e.printStackTrace();
            Log.e("objDate_e", String.valueOf(e));
        }

        try
        {
            JSONObject jsonObj = new JSONObject();
            // customer_id is the only key in the cart request.
            jsonObj.put("customer_id", custId);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return gsonObject;
    }

    private JsonObject ApiJsonMap3()
    {
        // Builds the remove-items body from the chosen date, branch and customer. The branch key
        // here is branch_id, while the slot body above uses branch.
        String branchId = sessionManager.getBranchIdSession();
        String custId = sessionManager.getCustIdSession();

        JsonObject gsonObject = new JsonObject();
        //get day_value
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Try Block
        try {
            // parse method is used to parse
            // the text from a string to
            // produce the date
            Date objDate = sdf.parse(selected_day);

            Log.e("objDate", String.valueOf(objDate));

            // Create a calendar object that will convert the date and time value in milliseconds to date.
            Calendar calendar = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                calendar = Calendar.getInstance();
            }
            calendar.setTime(objDate);
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Log.e("dayOfWeek", String.valueOf(dayOfWeek));

        } catch (ParseException e) {

            // Catch block to handle
            // the exception
            e.printStackTrace();
            Log.e("objDate_e", String.valueOf(e));
        }

        try
        {
            JSONObject jsonObj = new JSONObject();
            // The date sent is the same selected_day that availabilityCheck used to flag items.
            jsonObj.put("delivery_date", selected_day);
            jsonObj.put("branch_id", branchId);
            jsonObj.put("customer_id", custId);
            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject) jsonParser.parse(jsonObj.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  " + gsonObject);

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Order matters in this method. The views must be found before setCart runs, because setCart
     * toggles them. setCartDrawer must run before showNavProfile and showNavCatSubCat at the end,
     * because it looks up the drawer views they fill. The date stepper sets selected_day to today
     * before the first cart request body is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Init
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        sessionManager=new SessionManager(this);
        dbConnector = new DBConnector(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A single loading dialog shared by getCartData and removeItems. Each response or failure
        // handler dismisses it if it is showing.
        alertLoading=new Dialog(this);
        alertLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (alertLoading.getWindow() != null)
        {
            alertLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertLoading.setContentView(R.layout.alertloading);
        // The loading dialog cannot be dismissed by the user; only code closes it.
        alertLoading.setCancelable(false);
        alertLoading.setCanceledOnTouchOutside(false);

        //InitUI
        txt_remove = findViewById(R.id.txt_remove);
        ivHeaderBack=findViewById(R.id.ivHeaderBack);
        ivHeaderLogo=findViewById(R.id.ivHeaderLogo);
        ivHeaderMenu=findViewById(R.id.ivHeaderMenu);

        tvHeaderName=findViewById(R.id.tvHeaderName);
        tvHeaderName.setText(R.string.cart);
        //Click
        ivHeaderBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // onBackPressed closes an open drawer first and only leaves the screen when
                    // the drawer is closed.
                    onBackPressed();
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // The remove link is shown only when availabilityCheck found an item that is unavailable
        // on the chosen day.
        txt_remove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {

                    removeItems();
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // Looks up every drawer header view and attaches its listeners. The menu handler below and
        // the nav setup at the end of onCreate depend on this.
        setCartDrawer();
        ivHeaderLogo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The header logo returns to Dashboard and finishes this screen, so back will
                    // not return to the cart.
                    Intent dashboard = new Intent(Cart.this, Dashboard.class);
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                }
                catch (Exception e)
                {
                    ///
                }

            }
        });
        ivHeaderMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Toggles the drawer and then forces the category list back into view, closing
                    // any open subcategory panel.
                    setDrawer();

                    //Category
                    layNavCat.setVisibility(View.VISIBLE);
                    tvNavCat.setVisibility(View.VISIBLE);
                    rvNavCat.setVisibility(View.VISIBLE);
                    layNavSubCat.setVisibility(View.GONE);
                    //Category
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });

        layCartPage=findViewById(R.id.layCartPage);
        layCart=findViewById(R.id.layCart);
        layShimmer=findViewById(R.id.layShimmer);
        layError=findViewById(R.id.layError);
        lay_time_slots=findViewById(R.id.lay_time_slots);
        tv_date=findViewById(R.id.tv_date);
        tvProduct=findViewById(R.id.tvProduct);
        tvItemAmt=findViewById(R.id.tvItemAmt);
        tvSubAmt=findViewById(R.id.tvSubAmt);
        tvDeliveryAmt=findViewById(R.id.tvDeliveryAmt);
        tvShop=findViewById(R.id.tvShop);
        tvSummary=findViewById(R.id.tvSummary);
        img_date_plus=findViewById(R.id.img_date_plus);
        img_date_minus=findViewById(R.id.img_date_minus);
        tvTimeSlot=findViewById(R.id.tvTimeSlot);
        layInstallation=findViewById(R.id.layInstallation);
        tvInstallationAmt=findViewById(R.id.tvInstallationAmt);

        // Two-colour heading built from HTML font tags and rendered through Html.fromHtml.
        String nameSummary = "<font color=#000000>Order </font>" + "<font color=#016C32>Summary</font>";
        tvSummary.setText(Html.fromHtml(nameSummary));

        //Cart
        rvCart=findViewById(R.id.rvCart);
        // Vertical list of cart rows; showCartData sets a new adapter on it each time it runs.
        rvCart.setHasFixedSize(true);
        rvCart.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvCart.setLayoutManager(layoutManager);
        //Cart
        //HP Category
        rvCat=findViewById(R.id.rvCat);
        rvCat.setHasFixedSize(true);
        rvCat.setNestedScrollingEnabled(false);
        // Four-column grid of categories. setCategory fills it only when the cart comes back
        // empty.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        rvCat.setLayoutManager(gridLayoutManager);
        //HP Category
        shimmer=findViewById(R.id.shimmer);
        ivErrorImage=findViewById(R.id.ivErrorImage);
        tvErrorTitle=findViewById(R.id.tvErrorTitle);
        tvErrorBody=findViewById(R.id.tvErrorBody);

        constraintShop=findViewById(R.id.constraintShop);
        constraintCheckout=findViewById(R.id.constraintCheckout);

        // Shows the shimmer and starts the cart request, or shows the network error page when
        // offline.
        setCart();

          // calendar moves with the arrow taps. calendar_currentdate stays at the moment of
          // creation and serves as the reference for the day window and for hiding the minus
          // arrow.
          final Calendar calendar =Calendar.getInstance();
          final Calendar calendar_currentdate =Calendar.getInstance();

        System.out.println("Current time => " + calendar.getTime());

        // Three formats are used: "dd - MMM" for the label, "dd" for pass_date, and yyyy-MM-dd for
        // the API body.
        SimpleDateFormat sdfDateDay = new SimpleDateFormat("dd - MMM");
        final SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
        final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");

        String currentdate = sdfDateDay.format(calendar.getTime());
        final String pass_date = sdfDay.format(calendar.getTime());
        // The first selected_day is today, so the initial cart and slot requests target today's
        // weekday.
        selected_day = sdfDate.format(calendar.getTime());
        tv_date.setText(currentdate);

        // The label was set from currentdate just above, so this comparison hides the minus arrow
        // on start. The user cannot step before today.
        if(currentdate.equals(tv_date.getText().toString())){
            img_date_minus.setVisibility(View.GONE);
        }else{
            img_date_minus.setVisibility(View.VISIBLE);
        }

        img_date_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing the day resets the slot label. The checkout check then sees the
                // placeholder and forces a new slot pick for the new date.
                tvTimeSlot.setText("Select a time slot");
                selected_day = "";
                String nextdate = null;
                // Moving one day forward uses the icu Calendar, so the step sits behind the same
                // API 24 check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    calendar.add(Calendar.DATE, 1);
                    nextdate =sdfDateDay.format(calendar.getTime());
                }
                tv_date.setText(nextdate);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    selected_day = sdfDate.format(calendar.getTime());
                }
                Log.e("selected_day", selected_day);

                String pass_date1 = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    pass_date1 = sdfDay.format(calendar.getTime());
                }
                // Whole days between the moved calendar and the start instant, rounded so that
                // small gaps and one-hour clock shifts do not matter. After one plus tap the total
                // is 1 and the arrow stays visible. After six taps the total is 6 and the arrow
                // hides, capping the window at today plus six days.
                long total = Math.round((calendar.getTimeInMillis() - calendar_currentdate.getTimeInMillis()) / 86400000.0);
                if (total<6){
                    img_date_plus.setVisibility(View.VISIBLE);
                }else{
                    img_date_plus.setVisibility(View.GONE);
                }
                Log.e("pass_date1", pass_date1);
                String str_current_date =tv_date.getText().toString();

                String currentdate1 = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    currentdate1 = sdfDateDay.format(calendar_currentdate.getTime());
                }
                // The minus arrow is hidden only when the label is back on the creation day.
                if(currentdate1.equals(str_current_date)){
                    img_date_minus.setVisibility(View.GONE);
                }else{
                    img_date_minus.setVisibility(View.VISIBLE);
                }
                // Refetches the cart so that the request body re-derives dayOfWeek for the new
                // date, and the adapter and availability flags follow it.
                getCartData();
            }
        });

        img_date_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The minus arrow mirrors the plus arrow: it clears the slot choice and moves the
                // date back one day.
                tvTimeSlot.setText("Select a time slot");
                selected_day = "";
                // Stepping back always brings the total below the six-day cap, which is why the
                // plus arrow is made visible again unconditionally.
                calendar.add(Calendar.DATE, -1);
                String prevdate = sdfDateDay.format(calendar.getTime());
                tv_date.setText(prevdate);
                selected_day = sdfDate.format(calendar.getTime());
                Log.e("selected_day", selected_day);
                // The plus arrow is restored because the window now has at least one day of room
                // ahead.
                img_date_plus.setVisibility(View.VISIBLE);
                String str_current_date =tv_date.getText().toString();
                String currentdate1 = sdfDateDay.format(calendar_currentdate.getTime());
                if(currentdate1.equals(str_current_date)){
                    img_date_minus.setVisibility(View.GONE);
                }else{
                    img_date_minus.setVisibility(View.VISIBLE);
                }
                getCartData();
            }
        });

        lay_time_slots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slots are requested fresh on each tap for the current selected_day and branch.
                getTimeSlots();
            }
        });
        //Click
        tvErrorBody.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // The error body text acts as a retry button. It reruns setCart, which checks
                    // the network again.
                    setCart();
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // The shop area and tvShop both go to Dashboard and finish this screen; they differ only
        // in the transition animation.
        constraintShop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    Intent dashboard = new Intent(Cart.this, Dashboard.class);
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        tvShop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    Intent dashboard = new Intent(Cart.this, Dashboard.class);
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }

            }
        });
        constraintCheckout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Checkout first needs a network. When offline, the no-network alert is shown
                    // and nothing is posted.
                    if(CheckNetwork.isAvailable(Cart.this))
                    {
                        // Debounce: a tap within 500 ms of the previous one removes the earlier
                        // pending check, so only the last tap runs it.
                        if (checkoutBtnHandler != null)
                        {
                            checkoutBtnHandler.removeCallbacks(checkoutBtnRunnable);
                        }
                        // Posting to the main looper lets the runnable touch views directly.
                        checkoutBtnHandler = new Handler(Looper.getMainLooper());
                        checkoutBtnRunnable = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // getCartData is asynchronous, so the checks below use
                                // arrayProducts from the previous reply. showCartData reruns
                                // availabilityCheck on that list to refill avail_status
                                // synchronously before it is read.
                                avail_status.clear();
                                getCartData();
                                showCartData(arrayProducts);
                                // Either placeholder text in the slot label means no slot has been
                                // chosen for the current date. This covers the text set by the
                                // arrows and the text set when no slots came back.
                                if (tvTimeSlot.getText().toString().equals("Select a time slot") || tvTimeSlot.getText().toString().equals("No available slot."))
                                {
                                    showAlert("Select a slot", "Please select a time slot for delivery", R.drawable.address3);
                                }
                                else if (avail_status.contains("1"))
                                {
                                    // At least one item has a nonzero timing value for the chosen
                                    // weekday, so checkout is refused.
                                    showAlert("Available issue", "Please Check Product Availability.", R.drawable.address3);
                                }

                                else {
                                    // Stores the date, the slot's time value and the weekday
                                    // number as text (for example "4" for a Wednesday) in the
                                    // session for the Checkout screen.
                                    sessionManager.setCheckout(selected_day,slot_time,String.valueOf(dayOfWeek));
                                    Intent checkout1 = new Intent(Cart.this, Checkout.class);
                                    startActivity(checkout1);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                }
                            }
                        };
                        // The 500 ms delay is the debounce window that the removeCallbacks call
                        // above relies on.
                        checkoutBtnHandler.postDelayed(checkoutBtnRunnable, 500);
                    }
                    else
                    {
                        // Shown when the network check fails at tap time.
                        showAlert(getString(R.string.nonet1), getString(R.string.nonet2), R.drawable.nowifi3);
                    }

                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        //Click
        getCartData();
        // The drawer header and the category menu are filled from the session and the local
        // database, after the cart request has been queued.
        showNavProfile();
        showNavCatSubCat();
    }

    //Set Cart
    private void setCart()
    {
        try
        {
            // When online, the shimmer is shown and the cart is fetched. Every branch of
            // getCartData later stops the shimmer.
            if(CheckNetwork.isAvailable(Cart.this))
            {
                layCart.setVisibility(View.GONE);
                layShimmer.setVisibility(View.VISIBLE);
                layError.setVisibility(View.GONE);
                tvErrorBody.setVisibility(View.GONE);
                tvShop.setVisibility(View.GONE);
                rvCat.setVisibility(View.GONE);
                shimmer.startShimmer();
                getCartData();
            }
            else
            {
                // When offline, the network error page is shown with the retry text visible, and
                // the category grid is hidden.
                layCart.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errora);
                tvErrorTitle.setText(R.string.networkissue);
                tvErrorBody.setVisibility(View.VISIBLE);
                tvShop.setVisibility(View.GONE);
                rvCat.setVisibility(View.GONE);
                shimmer.stopShimmer();
            }
        }
        catch (Exception e)
        {
            ///
        }
    }


    //Time Slot Dialog
    private void timeSlotDialog()
    {
        try
        {
            // A fresh, cancelable dialog is built on each call. getTimeSlots calls this only when
            // arraySlot is not empty.
            final Dialog alertDialog=new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.content_slot);
            // The slot dialog can be dismissed by tapping outside it. The label then keeps its
            // placeholder, and checkout still asks for a slot.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            //Init
            RecyclerView rvState=alertDialog.findViewById(R.id.rvState);

                rvState.setHasFixedSize(true);
                rvState.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rvState.setLayoutManager(layoutManager);

                // The adapter reports the chosen slot's display name and its time_slot value
                // through this listener.
                AdapterTimeSlot adapter = new AdapterTimeSlot(this, arraySlot, new AdapterTimeSlot.UpdateListener()
                {
                    @Override
                    public void onClick(String slot_name,String time_slot)
                    {
                        try
                        {
                            // The label text is what checkout compares against the placeholders,
                            // so any real slot name unlocks checkout.
                            tvTimeSlot.setText(slot_name);
                            // slot_time is the value stored for Checkout; the display name is used
                            // only for the label.
                            slot_time=time_slot;
                            alertDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            ///
                        }
                    }
                });
                rvState.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            // show is reached only if the dialog setup above did not throw.
            alertDialog.show();
        }
        catch (Exception e)
        {
            ///
        }
    }
    //Get get_time_slot
    private void getTimeSlots()
    {
        // Posts the date, branch and weekday body built by ApiJsonMap1. The reply is handled on
        // the main thread, where Retrofit's Android callbacks run.
        Call<DataTimeSlots> call=ApiHandler.getApiService().createSheduleDeliveryNew(ApiJsonMap1());
        call.enqueue(new Callback<DataTimeSlots>()
        {
            @Override
            public void onResponse(Call<DataTimeSlots> call, Response<DataTimeSlots> response)
            {
                Log.e("response_time_slot", String.valueOf(response));
                // Any non-null body counts as success, and its data list is copied into
                // ModelTimeSlot rows.
                DataTimeSlots dataTimeSlots=response.body();
                Boolean success=false;
                if(dataTimeSlots!=null)
                {
                    success=true;
                }
                if(success==null)
                {
                    success=false;
                }
                // The slot list is reset before parsing, so a null body leaves it empty and leads
                // to the "No available slot." label.
                arraySlot.clear();
                arraySlot=new ArrayList<>();
                if(success)
                {
                    for(DataTimeSlots.Data data:dataTimeSlots.data)
                    {
                        ModelTimeSlot modelTimeSlot=new ModelTimeSlot();
                        modelTimeSlot.setSlotId(data.slot_id);
                        modelTimeSlot.setSlotName(data.delivery_slot_name);
                        modelTimeSlot.setSlotDay(data.delivery_slot_day);
                        modelTimeSlot.setSlotFromTime(data.delivery_slot_from_time);
                        modelTimeSlot.setSlotToTime(data.delivery_slot_to_time);
                        modelTimeSlot.setSlotBranch(data.delivery_slot_branch);
                        arraySlot.add(modelTimeSlot);
                    }
                }
                // A non-empty list opens the picker; an empty one writes the placeholder that
                // checkout treats as no slot chosen.
                if(!arraySlot.isEmpty())
                {
                    timeSlotDialog();
                }
                else
                {
                    // This exact text is one of the two strings the checkout handler tests for.
                    tvTimeSlot.setText("No available slot.");
                }
            }
            // On network failure, the label and the slot list are left as they were.
            @Override
            public void onFailure(Call<DataTimeSlots> call, Throwable t)
            {
            }
        });
    }

    //Remove Items
    public void removeItems()
    {
        // Asks the server to remove the cart items for the chosen date, branch and customer. The
        // loading dialog stays up until one of the callbacks below runs.
        if(alertLoading!=null)
        {
            alertLoading.show();
        }
        // ApiJsonMap3 also refreshes dayOfWeek from selected_day.
        Call<DataRemoveItems> call=ApiHandler.getApiService().createRemoveProductNew(ApiJsonMap3());
        call.enqueue(new Callback<DataRemoveItems>()
        {
            @Override
            public void onResponse(Call<DataRemoveItems> call, Response<DataRemoveItems> response)
            {
                Log.e("response_remove", String.valueOf(response));

                // Dismisses the loading dialog before the reply is inspected, so it closes
                // whatever the outcome.
                if(alertLoading!=null&&alertLoading.isShowing())
                {
                    alertLoading.dismiss();
                }
                DataRemoveItems dataRemoveItems=response.body();
                String post_response=dataRemoveItems!=null?dataRemoveItems.response:null;

                // Calling equals on the constant first lets a null body or null response field
                // fall through without action.
                if ("success".equals(post_response)) {
                    arrayProducts.clear();
                    arrayProducts=new ArrayList<>();
                    avail_status.clear();
                    avail_status=new ArrayList<>();
                    getCartData();
                    // The link is hidden at once. The reload above calls availabilityCheck again,
                    // which shows it again if any remaining item is still flagged.
                    txt_remove.setVisibility(View.GONE);
                }
            }
            // On failure, only the loading dialog is closed and the cart stays as it is.
            @Override
            public void onFailure(Call<DataRemoveItems> call, Throwable t)
            {
                if(alertLoading!=null&&alertLoading.isShowing())
                {
                    alertLoading.dismiss();
                }
            }
        });
    }
    //Get Cart Data
    public void getCartData()
    {
        // The loading dialog appears only when booleanCartUpdate was set. Plain reloads rely on
        // the shimmer or on no indicator at all.
        if(booleanCartUpdate)
        {
            if(alertLoading!=null)
            {
                alertLoading.show();
            }
            // The flag is cleared here, before the request, so only one reload per update shows
            // the dialog.
            booleanCartUpdate=false;
        }
        // Building the body through ApiJsonMap updates dayOfWeek from selected_day as a side
        // effect, before the request is queued.
        Call<DataCart> call=ApiHandler.getApiService().createProductCartNew(ApiJsonMap());
        call.enqueue(new Callback<DataCart>()
        {
            @Override
            public void onResponse(Call<DataCart> call, Response<DataCart> response)
            {
                Log.e("response_cart", String.valueOf(response));

                // The loading dialog is dismissed first, whatever the reply holds.
                if(alertLoading!=null&&alertLoading.isShowing())
                {
                    alertLoading.dismiss();
                }
                // A null body leaves success false, and the reply is then treated as an empty
                // cart.
                DataCart dataCart=response.body();
                Boolean success=false;
                if(dataCart!=null)
                {
                    success=dataCart.success;
                }
                Log.e("response_dataCart_data", String.valueOf(dataCart != null ? dataCart.data : null));

                // The list is emptied before parsing. A failed or empty reply therefore leaves it
                // empty, and the empty-cart page below is shown.
                arrayProducts.clear();
                arrayProducts=new ArrayList<>();
                if(success)
                {
                    // A successful reply with rows maps each row into a ModelCart.
                    if(dataCart.data.size()>0)
                    {
                        for(DataCart.Data data:dataCart.data)
                        {
                            ModelCart modelCart=new ModelCart();
                            modelCart.setCartId(data.cart_id);
                            modelCart.setCartItemQuantity(data.cart_item_quantity);
                            modelCart.setProductId(data.product_id);
                            modelCart.setProductPermalink(data.product_permalink);
                            modelCart.setProductName(data.product_name_english);
                            modelCart.setProductUnitQuantity(data.product_unit_quantity);
                            modelCart.setProductUnitShort(data.unit_short);
                            modelCart.setProductSunday(data.product_timing_sunday);
                            modelCart.setProductMonday(data.product_timing_monday);
                            modelCart.setProductTuesday(data.product_timing_tuesday);
                            modelCart.setProductWednesday(data.product_timing_wednesday);
                            modelCart.setProductThursday(data.product_timing_thursday);
                            modelCart.setProductFriday(data.product_timing_friday);
                            modelCart.setProductSaturday(data.product_timing_saturday);
                            modelCart.setProductAndPrice(data.product_and_price);
                            modelCart.setProductSectionPrice(data.section_product_price);
                            modelCart.setProductOfferStatus(data.offer_status);
                            modelCart.setProductStockItemStock(data.stock_item_stock);
                            // Image URL is the fixed prefix followed by the server's file name for
                            // the product image.
                            modelCart.setProductImageMain(product_image_url+data.product_image_main);
                            arrayProducts.add(modelCart);
                        }
                    }
                    else
                    {
                        // An empty but successful reply shows the empty-cart page. The empty-list
                        // branch below repeats the same view changes and calls setCategory again.
                        layCart.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);
                        ivErrorImage.setImageResource(R.drawable.emptycart);
                        tvErrorTitle.setText(R.string.cartempty);
                        tvErrorBody.setVisibility(View.GONE);
                        tvShop.setVisibility(View.VISIBLE);
                        shimmer.stopShimmer();
                        //Get HP Category
                        setCategory();
                    }
                }
                // The session cart count follows the parsed list. It becomes "0" on failure or on
                // an empty cart.
                sessionManager.setCartCountSession(String.valueOf(arrayProducts.size()));
                if(!arrayProducts.isEmpty())
                {
                    // Rows present: the list is bound and the totals and availability are
                    // computed.
                    showCartData(arrayProducts);
                }
                else
                {
                    layCart.setVisibility(View.GONE);
                    layShimmer.setVisibility(View.GONE);
                    layError.setVisibility(View.VISIBLE);
                    ivErrorImage.setImageResource(R.drawable.emptycart);
                    tvErrorTitle.setText(R.string.cartempty);
                    tvErrorBody.setVisibility(View.GONE);
                    tvShop.setVisibility(View.VISIBLE);
                    shimmer.stopShimmer();
                    //Get HP Category
                    setCategory();
                }
            }
            @Override
            public void onFailure(Call<DataCart> call, Throwable t)
            {
                // Network failure shows the generic error page with the retry text, and the
                // category grid is hidden.
                if(alertLoading!=null&&alertLoading.isShowing())
                {
                    alertLoading.dismiss();
                }
                // The error page and the empty-cart page share layError; only the image, title and
                // retry visibility differ.
                layCart.setVisibility(View.GONE);
                layShimmer.setVisibility(View.GONE);
                layError.setVisibility(View.VISIBLE);
                ivErrorImage.setImageResource(R.drawable.errorb);
                tvErrorTitle.setText(R.string.somethingwrong);
                tvErrorBody.setVisibility(View.VISIBLE);
                tvShop.setVisibility(View.GONE);
                rvCat.setVisibility(View.GONE);
                shimmer.stopShimmer();
            }
        });
    }
    //Show Cart
    private void showCartData(List<ModelCart> items)
    {
        // Switches to the cart panel and binds the items to a new AdapterCart. The adapter
        // receives dayOfWeek, the session and the analytics instance.
        layCart.setVisibility(View.VISIBLE);
        layShimmer.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        shimmer.stopShimmer();
        Log.e("dayOfWeek_cart_view", String.valueOf(dayOfWeek));
        //CartAdapter
        AdapterCart adapter=new AdapterCart(this, items,"1",sessionManager, layCart,dayOfWeek,mFirebaseAnalytics, new AdapterCart.UpdateListener()
        {
            // Called by the adapter after a row change, with the adapter's current list and a qty
            // flag.
            @Override
            public void onClick(List<ModelCart> cart, int qty)
            {
                try
                {
                    // When the adapter's list is empty, all three panels are hidden until the
                    // reload below brings up the empty-cart page.
                    if(cart.isEmpty())
                    {
                        layCart.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.GONE);
                        layError.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                    }
                    // Updates the session count right away from the adapter's list, before the
                    // server reply arrives.
                    sessionManager.setCartCountSession(String.valueOf(cart.size()));
                    //CalculateTotal
                    calculateCartTotal(cart);
                    
                    // The total and the availability are recomputed locally first, and then
                    // getCartData replaces them with server data.
                    availabilityCheck(cart);
                    //CalculateTotal
                    getCartData();
                    // When qty is 1, a second fetch is started with the loading dialog shown,
                    // through the booleanCartUpdate flag.
                    if(qty==1)
                    {
                        booleanCartUpdate=true;
                        getCartData();
                    }
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // A new adapter is created per call, so the list shows exactly the items passed in.
        rvCart.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //CartAdapter
        //CalculateTotal
        calculateCartTotal(items);
        // The totals and the availability flags are computed for the same list right after
        // binding.
        availabilityCheck(items);
        //CalculateTotal
    }

    //Calculate Amount
    public void calculateCartTotal(List<ModelCart> items)
    {
        // Sums price times quantity over all items and sets stockCheck. It then writes the
        // item-count label and two amount labels.
        stockCheck=true;
        moqStatus=true;
        maqStatus=true;
        // The running total is a float, so large baskets are accurate to float precision before
        // formatting to two decimals.
        float totatFloat=0;
        for(int i = 0; i< items.size(); i++)
        {
            String productPrice= items.get(i).getProductAndPrice();

            String stockQty= items.get(i).getProductStockItemStock();
            String productCart= items.get(i).getCartItemQuantity();
            String productPriceSection = items.get(i).getProductSectionPrice() ;
            // When offer status is "1", the section price replaces the normal price. Example:
            // price "120", section price "100", offer "1" and quantity "2" add 200 to the total.
            if (items.get(i).getProductOfferStatus().equals("1"))
            {
                productPrice=  productPriceSection;
            }
            Log.d("price ", productPrice);
            // An empty price or quantity adds nothing to the total. A non-numeric value throws
            // NumberFormatException out of this method.
            if(productPrice!=null && productPrice.length()>0 && productCart!=null && productCart.length()>0)
            {
                float priceFloat=Float.parseFloat(productPrice);
                float cartFloat=Float.parseFloat(productCart);
                totatFloat = totatFloat + (priceFloat*cartFloat);
                Log.d("productCart ", productCart);
                Log.d("priceFloat ", String.valueOf(priceFloat));
                Log.d("cartFloat ", String.valueOf(cartFloat));
                Log.d("totatFloat ", String.valueOf(totatFloat));
            }
            //StockCheck
            double stock=0;
            // Stock and cart quantity default to 0 when their text is empty.
            double cart=0;
            if(stockQty!=null && stockQty.length()>0)
            {
                stock=Double.parseDouble(stockQty);
            }
            if(productCart!=null && productCart.length()>0)
            {
                cart=Double.parseDouble(productCart);
            }
            // Example: stock 5 with quantity 6 sets stockCheck false. Stock 0 or missing sets it
            // false whatever the quantity.
            if(stock>0)
            {
                if(cart>stock)
                {
                    stockCheck=false;
                }
            }
            else
            {
                stockCheck=false;
            }


        }
        //ProductText
        String cartCount="Price ("+ items.size()+" Items)";
        // The label is singular for exactly one item; for example, three items read "Price (3
        // Items)".
        if(items.size()==1)
        {
            cartCount="Price ("+ items.size()+" Item)";
        }
        tvProduct.setText(cartCount);
        //ItemAmt
        String itemAmt = getString(R.string.rupee) + String.format(Locale.ENGLISH,"%.2f" ,totatFloat) .replace(",", "");
        // Locale.ENGLISH keeps "." as the decimal mark. A total of 240.0 formats as "240.00",
        // matches ".00", and is shown as 240; 240.5 stays "240.50".
        if(itemAmt.contains(".00"))
        {
            itemAmt =  getString(R.string.rupee) + String.format(Locale.ENGLISH,"%.0f" ,totatFloat) .replace(",", "");
        }

        tvItemAmt.setText(itemAmt);
        //OrderAmt
        layInstallation.setVisibility(View.GONE);
        // The installation row is hidden, so the sub-amount shows the same figure as the item
        // amount, formatted the same way.
        String subAmt = getString(R.string.rupee) + String.format(Locale.ENGLISH,"%.2f" ,totatFloat) .replace(",", "");
        if(subAmt.contains(".00"))
        {
            subAmt =  getString(R.string.rupee) + String.format(Locale.ENGLISH,"%.0f" ,totatFloat) .replace(",", "");
        }
        tvSubAmt.setText(subAmt);

    }
    //CalculateTotal

    public void availabilityCheck(List<ModelCart> items)
    {
        // Rebuilds avail_status with one entry per item, using the timing field for dayOfWeek. A
        // timing value of "0" adds "0" (fine on that day); any other value adds "1".
        avail_status.clear();
        // Example: with dayOfWeek 2 (Monday), an item whose Monday field is "0" adds "0", and one
        // whose Monday field is "1" adds "1". When dayOfWeek is outside 1 to 7, nothing is added.
        for(int i = 0; i< items.size(); i++)
        {
            String productPrice = items.get(i).getProductAndPrice();
            String sumdayprice = items.get(i).getProductSunday();
            String mondayprice = items.get(i).getProductMonday();
            String tuesdayprice = items.get(i).getProductTuesday();
            String wednesdayprice = items.get(i).getProductWednesday();
            String thursdayprice = items.get(i).getProductThursday();
            String fridayprice = items.get(i).getProductFriday();
            String saturdayprice = items.get(i).getProductSaturday();



            // The seven blocks below are exclusive because dayOfWeek can match only one of them.
            if (dayOfWeek==1)
            {
                if(sumdayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==2)
            {
                if(mondayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==3)
            {
                if(tuesdayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==4)
            {
                if(wednesdayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==5)
            {
                if(thursdayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==6)
            {
                if(fridayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
            if (dayOfWeek==7)
            {
                if(saturdayprice.equals("0"))
                {
                    avail_status.add("0");
                }
                else
                {
                    avail_status.add("1");
                }
            }
        }

        Log.e("avail_status", String.valueOf(avail_status));

        // A single flagged item is enough to show the remove link. The checkout handler tests the
        // same list.
        if (avail_status.contains("1"))
        {
            txt_remove.setVisibility(View.VISIBLE);
        }
        else
        {
            txt_remove.setVisibility(View.GONE);
        }
    }
    //OnDestroy
    @Override
    protected void onDestroy()
    {
        // Cleanup after the framework teardown. Exceptions are swallowed so destroy completes.
        super.onDestroy();
        try
        {
            // Closes the loading dialog so it does not outlive the activity window.
            if(alertLoading!=null&&alertLoading.isShowing())
            {
                alertLoading.dismiss();
            }
            // The field call is cancelled if set. Requests held in local variables are not
            // affected.
            if(call!=null)
            {
                call.cancel();
            }
        }
        catch (Exception e)
        {
            ///
        }
    }
    //OnDestroy
    //AlertShow
    private void showAlert(String title,String content,int tagImg)
    {
        try
        {
            // Generic non-cancelable message dialog. Both buttons only dismiss it, so it is
            // informational only.
            final Dialog alertDialog=new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // The dialog cannot be cancelled by back or outside taps; the user must press a
            // button.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            //InitUI
            TextView tvTitle=alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            TextView tvMessage=alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(content);
            TextView btnYes=alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            TextView btnNo=alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon=alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(tagImg);
            //Click
            btnYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        alertDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        ///
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        alertDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        ///
                    }
                }
            });
            // Any failure while building the dialog is swallowed, and then nothing is shown.
            alertDialog.show();
        }
        catch (Exception e)
        {
            ///
        }
    }
    //AlertShow
    //OnRestart
    @Override
    protected void onRestart()
    {
        // Coming back from another screen, this reapplies the English locale, closes any stale
        // loading dialog, and reloads the cart and the drawer so changes made elsewhere appear.
        super.onRestart();
        try
        {
            // The locale is reset before the views are refreshed, so the strings loaded below
            // resolve in English.
            setLocale();
            if(alertLoading!=null&&alertLoading.isShowing())
            {
                alertLoading.dismiss();
            }
            // setCart goes through the network check and the shimmer again, not just getCartData.
            setCart();
            showNavProfile();
            showNavCatSubCat();
        }
        catch (Exception e)
        {
            ///
        }
    }
    //OnRestart
    //Language
    private void setLocale()
    {
        //Init
        Locale locale = new Locale("en");
        // Sets English as both the JVM default and the base context's resource configuration,
        // through the deprecated updateConfiguration call.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Back first closes an open left drawer. Otherwise the screen finishes with the slide-back
        // animation.
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }
    //Language
    //Pressed
    @Override
    public void onBackPressed()
    {
        // The drawer check relies on drawerLayout having been set in setCartDrawer during
        // onCreate.
        if(drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        else
        {
            // finish after super.onBackPressed makes sure the screen ends before the transition
            // override is applied.
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.slide_in2, R.anim.slide_out2);
        }
    }
    //Pressed
    //HP CATEGORY
    private void setCategory()
    {
        //InitDB
        DBConnector dbConnector=new DBConnector(this);
        // Categories come from the local database, not the API. An empty table leaves the grid as
        // it was, hidden in the empty-cart flow.
        final List<ModelCategory> modelCategories=dbConnector.getAllHPCATEGORY();
        // The grid becomes visible only when there is at least one category.
        if(!modelCategories.isEmpty())
        {
            rvCat.setVisibility(View.VISIBLE);
            //InitAdapter
            AdapterCartCat adapterCartCat= new AdapterCartCat(this, modelCategories, new AdapterCartCat.CatClickListener()
            {
                @Override
                public void onClick(int index)
                {
                    // The tapped index selects the category whose id and name go to SubCategory.
                    String cat_id=modelCategories.get(index).getCatId();
                    String cat_name=modelCategories.get(index).getCatName();
                    try
                    {
                        Intent subCategory=new Intent(Cart.this, SubCategory.class);
                        // search_type "1" is the category search mode, the same value the drawer
                        // uses for a category without subcategories.
                        subCategory.putExtra("search_type","1");
                        subCategory.putExtra("search_keyid",cat_id);
                        subCategory.putExtra("search_key",cat_name);
                        startActivity(subCategory);
                        finish();
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }
                    catch (Exception e)
                    {
                        ///
                    }
                }
            });
            rvCat.setAdapter(adapterCartCat);
            adapterCartCat.notifyDataSetChanged();
        }
    }
    //HP CATEGORY
    //Drawer
    DrawerLayout drawerLayout;
    NavigationView navView;

    private void setCartDrawer() {
        // Looks up every drawer view from header view 0 of the NavigationView and attaches its
        // click actions. The header holds the whole menu, not only the profile block.
        drawerLayout = findViewById(R.id.drawerLayout);
        navView = findViewById(R.id.navView);

        // The menu layout is inflated as the navigation header, so findViewById on the activity
        // would not reach these views.
        View headerView = navView.getHeaderView(0);
        ivNavImage =  headerView.findViewById(R.id.ivNavImage);
        tvNavName =  headerView.findViewById(R.id.tvNavName);
        tvNavMob =  headerView.findViewById(R.id.tvNavMob);
        tvNavSignOut =  headerView.findViewById(R.id.tvNavSignOut);
        constraintNavWallet =  headerView.findViewById(R.id.constraintNavWallet);
        tvNavWalletAmt =  headerView.findViewById(R.id.tvNavWalletAmt);
        constraintNavOrder =  headerView.findViewById(R.id.constraintNavOrder);
        tvNavOrder =  headerView.findViewById(R.id.tvNavOrder);
        layNavHome =  headerView.findViewById(R.id.layNavHome);
        layNavProfile =  headerView.findViewById(R.id.layNavProfile);
        layNavNotification =  headerView.findViewById(R.id.layNavNotification);
        layNavCart =  headerView.findViewById(R.id.layNavCart);
        layNavQuickOrder =  headerView.findViewById(R.id.layNavQuickOrder);
        layNavCall =  headerView.findViewById(R.id.layNavCall);
        layNavWhatsapp =  headerView.findViewById(R.id.layNavWhatsapp);
        layNavEmail =  headerView.findViewById(R.id.layNavEmail);
        layNavSupport =  headerView.findViewById(R.id.layNavSupport);
        txt_support = headerView.findViewById(R.id.txt_support);
        txt_faq = headerView.findViewById(R.id.txt_faq);
        tvNavPreference =  headerView.findViewById(R.id.tvNavPreference);
        tvNavAppInfo =  headerView.findViewById(R.id.tvNavAppInfo);
        tvNavUpdate =  headerView.findViewById(R.id.tvNavUpdate);
        tvNavReview =  headerView.findViewById(R.id.tvNavReview);
        tvNavUserAgreement =  headerView.findViewById(R.id.tvNavUserAgreement);
        tvNavTerms =  headerView.findViewById(R.id.tvNavTerms);
        tvNavPrivacy =  headerView.findViewById(R.id.tvNavPrivacy);
        tvNavCancelRefund =  headerView.findViewById(R.id.tvNavCancelRefund);
        tvNavShare =  headerView.findViewById(R.id.tvNavShare);
        ivNavFb =  headerView.findViewById(R.id.ivNavFb);
        ivNavInsta =  headerView.findViewById(R.id.ivNavInsta);
        ivNavYoutube =  headerView.findViewById(R.id.ivNavYoutube);
        //Category
        layNavCat =  headerView.findViewById(R.id.layNavCat);
        rvNavCat =  headerView.findViewById(R.id.rvNavCat);
        layNavSubCat =  headerView.findViewById(R.id.layNavSubCat);
        layMenuBack =  headerView.findViewById(R.id.layMenuBack);
        tvNavCat =  headerView.findViewById(R.id.tvNavCat);
        ivMenuBack =  headerView.findViewById(R.id.ivMenuBack);
        rvNavSubCat =  headerView.findViewById(R.id.rvNavSubCat);

        // The category block starts with its title and list hidden. showNavCatSubCat shows them
        // when the database has categories.
        layNavCat.setVisibility(View.VISIBLE);
        tvNavCat.setVisibility(View.GONE);
        rvNavCat.setVisibility(View.GONE);
        layNavSubCat.setVisibility(View.GONE);

        // The category and subcategory lists each get their own vertical layout manager.
        rvNavCat.setHasFixedSize(true);
        rvNavCat.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvNavCat.setLayoutManager(layoutManager);

        rvNavSubCat.setHasFixedSize(true);
        rvNavSubCat.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager1=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvNavSubCat.setLayoutManager(layoutManager1);

        // The subcategory panel's back row returns to the category list.
        layMenuBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    layNavCat.setVisibility(View.VISIBLE);
                    tvNavCat.setVisibility(View.VISIBLE);
                    rvNavCat.setVisibility(View.VISIBLE);
                    layNavSubCat.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        //Category
        tvNavSignOut.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Toggles the drawer and then opens the sign-out confirmation.
                    setDrawer();
                    signout();
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // Wallet and Orders follow the same pattern: toggle the drawer, start the screen and
        // finish this one.
        constraintNavWallet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    Intent wallet = new Intent(Cart.this, Wallet.class);
                    startActivity(wallet);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        constraintNavOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    Intent order = new Intent(Cart.this, Orders.class);
                    startActivity(order);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        layNavHome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    Intent dashboard = new Intent(Cart.this, Dashboard.class);
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        layNavProfile.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    Intent account = new Intent(Cart.this, Accounts.class);
                    startActivity(account);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // Opens Wishlist with search_type "13" and empty keys. Unlike most entries it does not
        // finish this screen, so back returns to the cart.
        layNavNotification.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    //SearchResult
                    Intent subCategory=new Intent(Cart.this, Wishlist.class);
                    subCategory.putExtra("search_type","13");
                    subCategory.putExtra("search_keyid","");
                    subCategory.putExtra("search_key","");
                    startActivity(subCategory);
                    // Only the transition is overridden here; the cart activity stays on the back
                    // stack.
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        // The Cart entry only toggles the drawer because this screen is already the cart.
        layNavCart.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        layNavQuickOrder.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    Intent dashboard = new Intent(Cart.this, Dashboard.class);
                    // Quick order reuses Dashboard and passes the quick-order string as the page
                    // extra.
                    dashboard.putExtra("page",getString(R.string.quickorder));
                    startActivity(dashboard);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        layNavCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getString(R.string.cococa_num)));
                    startActivity(intent);
                    // Each contact or social action logs a "reach_follow" analytics event whose id
                    // names the channel.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "call");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                }
                catch (Exception e)
                {
                    ///
                }
            }
        });
        layNavWhatsapp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    // Links stored in string resources are opened through ACTION_VIEW in any app
                    // that handles them.
                    Uri uri = Uri.parse(getString(R.string.whatsapp_url));
                    Intent whatsapp = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(whatsapp);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "whatsapp");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                }
                catch (Exception e)
                {
                    ///
                }


            }
        });
        layNavEmail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    setDrawer();
                    // A mailto URI with ACTION_SENDTO limits the chooser to email apps.
                    Intent emailintent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.cococa_email), null));
                    startActivity(Intent.createChooser(emailintent, "Choose an Email client :"));
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "email");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                }
                catch (Exception e)
                {
                    ///
                }


            }
        });
        txt_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDrawer();
                    // Support and FAQ open links from string resources without logging analytics.
                    Uri uri1 = Uri.parse(getString(R.string.support));
                    Intent support = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(support);
                } catch (Exception e) {
                    ///
                }
            }
        });
        txt_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDrawer();
                    Uri uri1 = Uri.parse(getString(R.string.faq_url));
                    Intent cancelation = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(cancelation);
                } catch (Exception e) {
                    ///
                }
            }
        });
        //GetSocial
        ivNavFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDrawer();
                    Intent facebook = new Intent(Intent.ACTION_VIEW);
                    // getFacebookPageURL chooses between an app deep link and the plain web link,
                    // depending on what is installed.
                    facebook.setData(Uri.parse(getFacebookPageURL(Cart.this)));
                    startActivity(facebook);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "facebook");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                } catch (Exception e) {
                    ///
                }
            }
        });
        ivNavInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDrawer();
                    Uri uri1 = Uri.parse(getString(R.string.insta_url));
                    Intent insta = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(insta);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "instagram");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                } catch (Exception e) {
                    ///
                }
            }
        });
        ivNavYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setDrawer();
                    Uri uri1 = Uri.parse(getString(R.string.youtube_url));
                    Intent ytube = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(ytube);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "youtube");
                    mFirebaseAnalytics.logEvent("reach_follow", bundle);
                } catch (Exception e) {
                    ///
                }
            }
        });

        //ClickSetttings
        tvNavPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    //Preference
                    Intent preference = new Intent(Cart.this, Preference.class);
                    // Preference and AppInfo open local screens and finish this one.
                    startActivity(preference);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    //AppInfo
                    Intent appinfo = new Intent(Cart.this, AppInfo.class);
                    startActivity(appinfo);
                    finish();
                    overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    //Review
                    Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                    Intent review = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(review);

                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    Uri uri1 = Uri.parse(getString(R.string.useragreementurl));
                    Intent useragreement = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(useragreement);
                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    Uri uri1 = Uri.parse(getString(R.string.termsurl));
                    Intent terms = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(terms);
                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    //Privacy
                    Uri uri1 = Uri.parse(getString(R.string.privacyurl));
                    Intent privacy = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(privacy);

                } catch (Exception e) {
                    ///
                }
            }
        });
        tvNavCancelRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    //CancelRefund
                    Uri uri1 = Uri.parse(getString(R.string.cancelationurl));
                    Intent cancelation = new Intent(Intent.ACTION_VIEW, uri1);
                    startActivity(cancelation);
                } catch (Exception e) {
                    ///
                }
            }
        });
        //Share
        tvNavShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //Close
                    setDrawer();
                    // Sharing writes an image file first, so both storage permissions must be
                    // granted. Otherwise they are requested, and the result arrives in
                    // onRequestPermissionsResult.
                    if (checkPermissions()) {
                        setShareContent();
                    } else {
                        // After the permission request, the share continues from
                        // onRequestPermissionsResult only if both permissions are granted.
                        requestPermission();
                    }
                } catch (Exception e) {
                    ///
                }
            }
        });
    }
    private void signout() {
        //AlertShow
        try {
            // Confirmation dialog for sign-out that cannot be cancelled by back or outside taps.
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // The user must choose Yes or Cancel explicitly.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            //InitUI

            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.signout);
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(R.string.signoutmessage);
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.yes);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.signout3);
            //Click
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Yes dismisses the dialog, wipes the local database through dbConnector,
                        // and then hands off to sessionManager.logoutUser.
                        alertDialog.dismiss();
                        //ClearLocal

                        dbConnector.deleteAll();

                        //ClearSession
                        sessionManager.logoutUser();
                    } catch (Exception e) {
                        ///
                    }
                }
            });
            // Cancel only closes the dialog; the session is left untouched.
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        ///
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            ///
        }
    }

    private void setDrawer()
    {
        // Single toggle used by every drawer action. Calling it while the drawer is open closes
        // it, and calling it while closed opens it.
        if(drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        else
        {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }
    private String getFacebookPageURL(Context context)
    {
        // Returns the link used to open the page: a deep link when the app package named below is
        // installed, otherwise the web URL from resources.
        String FACEBOOK_URL = getString(R.string.fb_url);
        String FACEBOOK_PAGE_ID = getString(R.string.fbid_url);
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch below turns that into the web URL.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // At or above this version code the deep link wraps the web URL; older versions get
            // the page-id form.
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app, the web URL is opened by whatever handles ACTION_VIEW.
            return FACEBOOK_URL;
        }
    }
    //NavProfile
    private void showNavProfile() {

        // Fills the drawer header from the session: greeting with name, mobile number, wallet
        // amount and order count.
        String mobileNo = sessionManager.getMobileSession();
        String name = sessionManager.getNameSession();
        String walletAmt = sessionManager.getWalletAmountSession();
        String orderCount = sessionManager.getOrderCountSession();
        sessionManager.getCartCountSession();


        // The greeting is the resource prefix, a space and the session name.
        String nameCommon = getString(R.string.navContent1) + " " + name;
        tvNavName.setText(nameCommon);
        tvNavMob.setText(mobileNo);
        //WalletAmount
        String wallet = getString(R.string.rupee) + walletAmt;
        // By default the wallet shows the rupee symbol plus the raw session text. Numeric text is
        // reformatted as in calculateCartTotal, so "50.00" becomes 50 and "50.5" becomes 50.50;
        // unparseable text stays raw.
        try {
            if (walletAmt != null && walletAmt.length() > 0) {
                float amount = Float.parseFloat(walletAmt);
                String walletText = String.format(Locale.ENGLISH, "%.2f", amount).replace(",", "");
                // Dropping ".00" keeps whole amounts short, matching the cart totals.
                if (walletText.contains(".00")) {
                    walletText = String.format(Locale.ENGLISH, "%.0f", amount).replace(",", "");
                }
                wallet = getString(R.string.rupee) + walletText;
            }
        } catch (Exception e) {
            ///
        }
        //Wallet
        tvNavWalletAmt.setText(wallet);
        //Order
        tvNavOrder.setText(orderCount);

    }
    //NavCategory
    private void showNavCatSubCat()
    {
        // Two-level menu from the local database. A category tap shows its subcategories, or goes
        // straight to SubCategory when the category has none.
        final List<ModelCategory> modelCategories = dbConnector.getAllHPCATEGORY();
        // With no categories, the else branch hides the title and the list and leaves the block
        // visible but empty.
        if (!modelCategories.isEmpty()) {
            layNavCat.setVisibility(View.VISIBLE);
            tvNavCat.setVisibility(View.VISIBLE);
            rvNavCat.setVisibility(View.VISIBLE);
            layNavSubCat.setVisibility(View.GONE);
            //InitAdapter
            AdapterMenuCat adapterMenuCat = new AdapterMenuCat(Cart.this, modelCategories, new AdapterMenuCat.CatClickListener() {
                @Override
                public void onClick(int index) {
                    try {
                        String catId = modelCategories.get(index).getCatId();
                        String catName = modelCategories.get(index).getCatName();
                        // Subcategories are loaded per tap, so the panel reflects the database at
                        // the moment of the tap.
                        final List<ModelSubCategory> modelSubCategories = dbConnector.getAllSubCategory(catId);
                        // When subcategories exist, the category block is swapped for the
                        // subcategory panel, whose adapter is rebuilt on each tap.
                        if (!modelSubCategories.isEmpty()) {
                            layNavCat.setVisibility(View.GONE);
                            layNavSubCat.setVisibility(View.VISIBLE);
                            //InitAdapter
                            AdapterMenuSubCat adapterMenuSubCat = new AdapterMenuSubCat(Cart.this, modelSubCategories, new AdapterMenuSubCat.SubCatClickListener() {
                                @Override
                                public void onClick(int index) {
                                    try {
                                        setDrawer();
                                        layNavCat.setVisibility(View.VISIBLE);
                                        tvNavCat.setVisibility(View.VISIBLE);
                                        rvNavCat.setVisibility(View.VISIBLE);
                                        layNavSubCat.setVisibility(View.GONE);
                                        // A subcategory tap resets the menu to categories, then
                                        // opens SubCategory with search_type "2" and the
                                        // subcategory id and name.
                                        String subcatId = modelSubCategories.get(index).getSubcatId();
                                        String subcatName = modelSubCategories.get(index).getSubcatName();
                                        setDrawer();
                                        //SubCategory
                                        Intent intent = new Intent(Cart.this, SubCategory.class);
                                        // "2" marks a subcategory search, and "1" below marks a
                                        // category search.
                                        intent.putExtra("search_type", "2");
                                        intent.putExtra("search_keyid", subcatId);
                                        intent.putExtra("search_key", subcatName);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                                    } catch (Exception e) {
                                        ///
                                    }
                                }
                            });
                            //InitAdapter
                            rvNavSubCat.setAdapter(adapterMenuSubCat);
                            adapterMenuSubCat.notifyDataSetChanged();
                        }
                        else
                        {
                            // A category without subcategories toggles the drawer, resets the menu
                            // and opens SubCategory in category mode.
                            setDrawer();
                            layNavCat.setVisibility(View.VISIBLE);
                            tvNavCat.setVisibility(View.VISIBLE);
                            rvNavCat.setVisibility(View.VISIBLE);
                            layNavSubCat.setVisibility(View.GONE);
                            Intent subCategory = new Intent(Cart.this, SubCategory.class);
                            // Same extras as the home category grid in setCategory.
                            subCategory.putExtra("search_type", "1");
                            subCategory.putExtra("search_keyid", catId);
                            subCategory.putExtra("search_key", catName);
                            startActivity(subCategory);
                            finish();
                            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }
                    } catch (Exception e) {
                        ///
                    }
                }
            });
            //InitAdapter
            rvNavCat.setAdapter(adapterMenuCat);
            adapterMenuCat.notifyDataSetChanged();
        }
        else
        {
            // Empty database: the block stays visible, but its title, list and subcategory panel
            // are hidden.
            layNavCat.setVisibility(View.VISIBLE);
            tvNavCat.setVisibility(View.GONE);
            rvNavCat.setVisibility(View.GONE);
            layNavSubCat.setVisibility(View.GONE);
        }
    }
    //NavCategory
    ConstraintLayout constraintNavWallet, constraintNavOrder;
    //ShareContent
    //Permission
    private boolean checkPermissions() {
        // Read and write external storage must both be granted for the share path to run.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions are requested together under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new
                String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only this screen's storage request. Other request codes fall through the switch.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which can happen when the request is interrupted, does
                // nothing.
                if (grantResults.length > 0) {
                    boolean FirstPermissionResult = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean SecondPermissionResult = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (FirstPermissionResult && SecondPermissionResult) {
                        //Permission
                        setShareContent();
                    } else {
                        // Rationale checks are made from API 23 up, where runtime permissions
                        // apply.
                        if (Build.VERSION.SDK_INT >= 23) {
                            // When the system would still show a rationale, type "1" lets the
                            // alert request again. When neither permission has one, type "2" sends
                            // the user to the app settings.
                            if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                                permissionAlert("1");
                            } else if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                                permissionAlert("1");
                            } else {
                                // No rationale means the user chose not to be asked again, so only
                                // the settings screen can grant the permission.
                                permissionAlert("2");
                            }
                        }
                    }
                }
                break;
        }
    }

    private void permissionAlert(String type) {
        //AlertShow
        try {
            // Explains the denied storage permission. Yes either asks again or opens this app's
            // settings page, depending on type.
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            // The user must choose explicitly; back and outside taps do not close this dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            //InitUI
            TextView tvTitle = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.permisiondenied1));
            TextView tvMessage = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.permisiondenied2));
            TextView btnYes = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.permission3);
            //Click
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" requests both permissions again with the same code, so the result
                    // returns to onRequestPermissionsResult. Any other type opens the app's
                    // details settings.
                    try {
                        //Alert
                        alertDialog.dismiss();
                        //Accept
                        if (type.equalsIgnoreCase("1")) {
                            //Permission
                            ActivityCompat.requestPermissions(Cart.this, new
                                    String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                        } else {
                            //Settings
                            Intent intent = new Intent();
                            // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this
                            // app's settings page, where permissions can be granted by hand.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    } catch (Exception ee) {

                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception ee) {

                    }
                }
            });
            alertDialog.show();
        } catch (Exception ee) {

        }
    }

    private void setShareContent()
    {
        // The share image is the logo drawable decoded into a bitmap.
        shareImageandText(BitmapFactory.decodeResource(getResources(), R.drawable.logo_solrato));
    }

    private void shareImageandText(Bitmap bitmap) {
        // Writes the bitmap to cache, then shares its content URI together with the invite text.
        // If writing failed, the URI is null and the chooser still opens with the text.
        Uri uri = getmageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The image goes as EXTRA_STREAM and the invite message as EXTRA_TEXT in the same
        // ACTION_SEND.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, I am inviting you to download Sunmart App and make your shopping simple.\nhttps://play.google.com/store/apps/details?id=com.solrato.www.solrato");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing...");
        // The MIME type matches the PNG written by getmageToShare.
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    private Uri getmageToShare(Bitmap bitmap) {
        // Writes the bitmap to cache/images/invite_images.png and returns a FileProvider content
        // URI for it. Each share overwrites the same file.
        File folder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            // mkdirs returns false when the folder already exists; the write below works either
            // way.
            folder.mkdirs();
            // The fixed file name means only one invite image exists in cache at a time.
            File file = new File(folder, "invite_images.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The authority string must match a FileProvider declared in the app manifest whose
            // paths cover the cache images folder; otherwise this throws and the catch runs.
            uri = FileProvider.getUriForFile(this, "com.anni.inviteimages.fileprovider", file);
        } catch (Exception e) {
            // On any failure, the exception message is shown as a toast and the URI stays null.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The caller receives null when writing or URI creation failed.
        return uri;
    }
    //ShareContent
}
