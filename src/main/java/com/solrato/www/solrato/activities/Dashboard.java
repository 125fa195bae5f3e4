/*
 * Runs the main shopping screen: a header with a cart badge and a QR pay entry, a side drawer of
 * account, contact, policy and category links, and a bottom bar that swaps HomePage, Category,
 * Brands, QuickOrder and Notifications fragments into one container. Startup checks the session,
 * wires the click handlers, checks for store updates, fills the drawer from the session and the
 * local database, loads the home fragment, requests fresh counts from the server and then routes
 * any launch extras such as push or app-index links. The session store is shared state: counts
 * saved after the home-page request are read back by showNavProfile, and an exit flag set by the
 * bottom bar decides whether Back returns home or starts the double-press exit. Activity results
 * carry the update flow, the QR scan and fragment results, while permission results gate sharing
 * an invite image.
 */
package com.solrato.www.solrato.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;
import com.gauravk.bubblenavigation.BubbleToggleView;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.adapters.AdapterMenuCat;
import com.solrato.www.solrato.adapters.AdapterMenuSubCat;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.fragments.Brands;
import com.solrato.www.solrato.fragments.Category;
import com.solrato.www.solrato.fragments.HomePage;
import com.solrato.www.solrato.fragments.Notifications;
import com.solrato.www.solrato.fragments.QuickOrder;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.helpers.VerticalCapture;
import com.solrato.www.solrato.models.DataHomePage;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelSubCategory;
import com.solrato.www.solrato.services.NotificationListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends AppCompatActivity{
    NavigationView navView;
    BubbleToggleView btvHome, btvCat, btvDeals, btvBrands, btvQuickOrder, btvNotifications;
    DrawerLayout drawerLayout;
    ImageView ivHeaderLogo, ivHeaderMenu, ivSearch, ivClose,ivNavInsta,ivNavFb,ivNavLinkedin,ivNavTwit,ivNavPinterest, ivNavSoundCloud, ivNavYoutube, ivNavImage,ivMenuBack;
    TextView tvHeaderCart, txt_support, txt_faq, tvNavName, tvNavMob, tvNavSignOut, tvNavWalletAmt,  tvNavOrder, tvNavPreference, tvNavAppInfo,tvNavUpdate,tvNavReview, tvNavShare, tvNavCat,tvNavUserAgreement,tvNavTerms,tvNavPrivacy,tvNavCancelRefund;
    LinearLayout layNavHome, layNavProfile,layNavNotification, layNavCart, layNavQuickOrder, layNavCall, layNavWhatsapp, layNavEmail, layNavSupport, layNavCat, layMenuBack,layNavSubCat;
    RecyclerView rvNavCat, rvNavSubCat;
    ConstraintLayout constraintNavWallet,constraintNavOrder;
    SessionManager sessionManager;
    DBConnector dbConnector;
    /**
     * Holds the text of the last QR scan; it is overwritten on each successful scan in
     * onActivityResult and passed on to QRCodeScanner.
     */
    String shop_no="";
    String choose;
    /**
     * Index of the bottom-bar tab last shown. The change listener compares the new index against
     * it to pick the slide direction, so every branch that changes tabs updates it before loading
     * the fragment.
     */
    int footerCurrentActiveItemPosition = 0;
    /**
     * Set by the first Back press on the home tab and cleared by a delayed task five seconds
     * later; a second press while it is true leaves the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created by updateApp(1, …) on the first check; onResume uses its presence to switch to the
     * follow-up check in updateApp(2, …), which needs this same manager.
     */
    AppUpdateManager appUpdateManager;
    FirebaseAnalytics mFirebaseAnalytics;
    BubbleNavigationLinearView bubbleNavigationLinearView;
    LinearLayout layDB,constraintHeaderCart,layHeaderPay,layHeaderCart,layHeaderSearch;
    EditText etSearch;
    /**
     * Filled only by the asynchronous messaging-token callbacks, so it stays empty until one of
     * them succeeds.
     */
    String token = "", qr_code = "";

private final String LOGTAG="QRCScanner-MainActivity";
Bitmap image_bitmap;
String selectedImage = "", image_uri = "", img_click = "1";
private static final int REQUEST_CODE_QR_SCAN = 102 ;
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Order matters here: the session is read before view setup so an empty session raises the
     * sign-out dialog, each view is found before its listener is set, the home fragment is loaded
     * before launch extras are read so a deep link can replace it, and showNavProfile runs before
     * getHomePageData so the drawer shows cached values until the server answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        sessionManager =  new SessionManager(this);
        dbConnector   =  new DBConnector(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Requests the push-messaging token; the result reaches the token field only through this
        // listener, so code later in onCreate cannot count on it being set yet.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            token = task.getResult();
                        }
                    }
                });

        String shop_id  =   sessionManager.getBranchIdSession();
        String cust_id  =   sessionManager.getCustIdSession();

        // Both the branch id and the customer id empty raises the sign-out confirmation, but
        // onCreate still goes on to build the screen behind it.
        if (shop_id.equals("")&&cust_id.equals("")){
            signout();
        }

        layDB                   = findViewById(R.id.layDB);
        ivHeaderLogo            = findViewById(R.id.ivHeaderLogo);
        ivHeaderMenu            = findViewById(R.id.ivHeaderMenu);
        constraintHeaderCart    = findViewById(R.id.constraintHeaderCart);
        layHeaderCart           = findViewById(R.id.layHeaderCart);
        tvHeaderCart            = findViewById(R.id.tvHeaderCart);
        layHeaderSearch         = findViewById(R.id.layHeaderSearch);
        ivClose                 = findViewById(R.id.ivClose);
        ivSearch                = findViewById(R.id.ivSearch);
        etSearch                = findViewById(R.id.etSearch);
        // The hint comes from resources, and clearing focus keeps the search box from starting
        // focused when the screen opens.
        etSearch.setHint(R.string.searchproduct);
        etSearch.clearFocus();
        layHeaderPay            = findViewById(R.id.constraintHeaderPay);
        TextView tvHeaderPay    = findViewById(R.id.tvHeaderPay);
        bubbleNavigationLinearView  = findViewById(R.id.bubbleNavigationLinearView);
        btvHome                 = findViewById(R.id.btvHome);
        btvCat                  = findViewById(R.id.btvCat);
        btvDeals                = findViewById(R.id.btvDeals);
        btvQuickOrder           = findViewById(R.id.btvQuickOrder);
        btvBrands               = findViewById(R.id.btvBrands);
        btvNotifications        = findViewById(R.id.btvNotifications);

        drawerLayout            =  findViewById(R.id.drawerLayout);

        navView                 = findViewById(R.id.navView);

        // The drawer controls live in the first header view of the NavigationView rather than in
        // its menu, so they are looked up through headerView instead of the activity.
        View headerView         = navView.getHeaderView(0);

        ivNavImage              = headerView.findViewById(R.id.ivNavImage);
        tvNavName               = headerView.findViewById(R.id.tvNavName);
        tvNavMob                = headerView.findViewById(R.id.tvNavMob);
        tvNavSignOut            = headerView.findViewById(R.id.tvNavSignOut);
        constraintNavWallet     = headerView.findViewById(R.id.constraintNavWallet);
        tvNavWalletAmt          = headerView.findViewById(R.id.tvNavWalletAmt);
        constraintNavOrder      = headerView.findViewById(R.id.constraintNavOrder);
        tvNavOrder              = headerView.findViewById(R.id.tvNavOrder);

        layNavHome              = headerView.findViewById(R.id.layNavHome);
        layNavProfile           = headerView.findViewById(R.id.layNavProfile);
        layNavNotification      = headerView.findViewById(R.id.layNavNotification);
        layNavCart              = headerView.findViewById(R.id.layNavCart);
        layNavQuickOrder        = headerView.findViewById(R.id.layNavQuickOrder);
        layNavCall              = headerView.findViewById(R.id.layNavCall);
        layNavWhatsapp          = headerView.findViewById(R.id.layNavWhatsapp);
        layNavEmail             = headerView.findViewById(R.id.layNavEmail);
        layNavSupport           = headerView.findViewById(R.id.layNavSupport);
        txt_support             = headerView.findViewById(R.id.txt_support);
        txt_faq                 = headerView.findViewById(R.id.txt_faq);
        ivNavFb                 = headerView.findViewById(R.id.ivNavFb);
        ivNavInsta              = headerView.findViewById(R.id.ivNavInsta);
        ivNavYoutube            = headerView.findViewById(R.id.ivNavYoutube);

        tvNavPreference         = headerView.findViewById(R.id.tvNavPreference);
        tvNavAppInfo            = headerView.findViewById(R.id.tvNavAppInfo);
        tvNavUpdate             = headerView.findViewById(R.id.tvNavUpdate);
        tvNavReview             = headerView.findViewById(R.id.tvNavReview);
        tvNavUserAgreement      = headerView.findViewById(R.id.tvNavUserAgreement);
        tvNavTerms              = headerView.findViewById(R.id.tvNavTerms);
        tvNavPrivacy            = headerView.findViewById(R.id.tvNavPrivacy);
        tvNavCancelRefund       = headerView.findViewById(R.id.tvNavCancelRefund);
        tvNavShare              = headerView.findViewById(R.id.tvNavShare);

        layNavCat               = headerView.findViewById(R.id.layNavCat);
        rvNavCat                = headerView.findViewById(R.id.rvNavCat);
        layNavSubCat            = headerView.findViewById(R.id.layNavSubCat);
        layMenuBack             = headerView.findViewById(R.id.layMenuBack);
        tvNavCat                = headerView.findViewById(R.id.tvNavCat);
        ivMenuBack              = headerView.findViewById(R.id.ivMenuBack);
        rvNavSubCat             = headerView.findViewById(R.id.rvNavSubCat);

        // Initial drawer state: the category section wrapper is visible but its title and list
        // stay hidden until showNavCatSubCat finds categories, and the subcategory panel is
        // hidden.
        layNavCat.setVisibility(View.VISIBLE);
        tvNavCat.setVisibility(View.GONE);
        rvNavCat.setVisibility(View.GONE);
        layNavSubCat.setVisibility(View.GONE);
        // Both lists sit inside the scrolling drawer header, so nested scrolling is turned off and
        // each gets a vertical LinearLayoutManager; setHasFixedSize tells RecyclerView that
        // adapter changes do not resize the list itself.
        rvNavCat.setHasFixedSize(true);
        rvNavCat.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayoutManager   = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvNavCat.setLayoutManager(gridLayoutManager);
        rvNavSubCat.setHasFixedSize(true);
        rvNavSubCat.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvNavSubCat.setLayoutManager(linearLayoutManager2);


        // The header logo acts as a home shortcut by selecting bottom-bar item 0; failures are
        // swallowed so a tap never ends the screen.
        ivHeaderLogo.setOnClickListener(view -> {
            try {
                bubbleNavigationLinearView.setCurrentActiveItem(0);
            }catch (Exception ignored){

            }
        });
        // Opening the drawer from the menu icon also resets it to the top-level category list, so
        // a subcategory panel left open earlier is not what the user sees.
        ivHeaderMenu.setOnClickListener(view -> {
            try {
                setDrawer();
                layNavCat.setVisibility(View.VISIBLE);
                tvNavCat.setVisibility(View.VISIBLE);
                rvNavCat.setVisibility(View.VISIBLE);
                layNavSubCat.setVisibility(View.GONE);

            }catch (Exception ignored){

            }
            });


        // Starts a ZXing scan limited to QR codes, using VerticalCapture as the camera screen with
        // orientation locked and no beep; the result comes back through onActivityResult, where
        // IntentIntegrator parses it.
        layHeaderPay.setOnClickListener(view -> {
            IntentIntegrator integrator = new IntentIntegrator(Dashboard.this);
            integrator.setPrompt("Scan");
            integrator.setBeepEnabled(false);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setCaptureActivity(VerticalCapture.class);
            integrator.setOrientationLocked(true);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        });

        // The cart opens with the slide_in1/slide_out1 transition that forward navigation from
        // this screen uses throughout.
        constraintHeaderCart.setOnClickListener(view -> {
            try {

                Intent intent = new Intent(Dashboard.this, Cart.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

            } catch (Exception ignored) {

            }
        });

        // The back arrow in the subcategory panel returns the drawer to the category list without
        // closing the drawer.
        layMenuBack.setOnClickListener(view -> {

            try {
                layNavCat.setVisibility(View.VISIBLE);
                tvNavCat.setVisibility(View.VISIBLE);
                rvNavCat.setVisibility(View.VISIBLE);
                layNavSubCat.setVisibility(View.GONE);
            }catch (Exception ignored){

            }
        });


        // Closes the drawer and then asks for confirmation; nothing is cleared until the dialog's
        // Yes button is pressed.
        tvNavSignOut.setOnClickListener(view -> {
            try {
                setDrawer();
                signout();
            }catch (Exception ignored){

            }
            });

        // Drawer entries follow one pattern: setDrawer closes the open drawer, then the target
        // screen starts with the forward slide, and any exception is swallowed so a failed launch
        // leaves the user on the dashboard.
        constraintNavWallet.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Wallet.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }
        });

        constraintNavOrder.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Orders.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }
        });

        // Home and quick-order entries change tabs by selecting a bottom-bar item instead of
        // loading a fragment directly, so the bar's highlight matches the tab shown.
        layNavHome.setOnClickListener(view -> {

            try {
                setDrawer();
                bubbleNavigationLinearView.setCurrentActiveItem(0);

            }catch (Exception ignored){

            }
        });

        layNavProfile.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Accounts.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }
        });

        // This entry starts the Wishlist activity.
        layNavNotification.setOnClickListener(view -> {

            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Wishlist.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);

            }catch (Exception ignored){

            }
        });

        layNavCart.setOnClickListener(view -> {

            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Cart.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }

        });

        layNavQuickOrder.setOnClickListener(view -> {
            try {
                setDrawer();
                // Index 4 is the QuickOrder tab in the navigation listener below.
                bubbleNavigationLinearView.setCurrentActiveItem(4);

            }catch (Exception ignored){

            }
        });

        // Contact entries each log a reach_follow analytics event whose id names the channel used;
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        layNavCall.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+getString(R.string.cococa_num)));
                startActivity(intent);

                Bundle bundle   =   new Bundle();
                bundle.putString("id", "call");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);

            }catch (Exception ignored){

            }
        });

        layNavWhatsapp.setOnClickListener(view -> {
            try {
                setDrawer();
                // Opens the messaging link kept in resources with ACTION_VIEW; if no app handles
                // it, startActivity throws and the catch drops the tap silently.
                Uri uri     = Uri.parse(getString(R.string.whatsapp_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                Bundle bundle   =   new Bundle();
                bundle.putString("id", "whatsapp");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);

            }catch (Exception ignored){

            }
        });

        layNavEmail.setOnClickListener(view -> {
            try {
                setDrawer();
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps, with the
                // address taken from resources.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",getString(R.string.cococa_email), null));
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

                Bundle bundle   =   new Bundle();
                bundle.putString("id", "email");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);

            }catch (Exception ignored){

            }
        });

        txt_support.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.support));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        txt_faq.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.faq_url));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        // The page link comes from getFacebookPageURL, which picks an app scheme when the matching
        // app is installed and falls back to the web address otherwise.
        ivNavFb.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getFacebookPageURL(Dashboard.this)));
                startActivity(intent);

                Bundle bundle   =   new Bundle();
                bundle.putString("id", "facebook");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);
            }catch (Exception ignored){

            }
        });

        ivNavInsta.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.insta_url));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Bundle bundle   =   new Bundle();
                bundle.putString("id", "instagram");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);
            }catch (Exception ignored){

            }
        });

        ivNavYoutube.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.youtube_url));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                Bundle bundle   =   new Bundle();
                bundle.putString("id", "youtube");
                mFirebaseAnalytics.logEvent("reach_follow", bundle);
            }catch (Exception ignored){

            }
        });

        tvNavPreference.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, Preference.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }

        });

        tvNavAppInfo.setOnClickListener(view -> {
            try {
                setDrawer();
                Intent intent   =   new Intent(Dashboard.this, AppInfo.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in1,R.anim.slide_out1);
            }catch (Exception ignored){

            }
        });

        // Manual update check: passing true makes updateApp report that no new version exists when
        // the store has nothing newer; offline, a snackbar says so and updateApp is not called.
        tvNavUpdate.setOnClickListener(view -> {
            try {
                setDrawer();
            if (CheckNetwork.isAvailable(Dashboard.this)) {
                updateApp( 1, true);
            } else {
                Snackbar snackbar = Snackbar.make(layDB,"No Network Connection",Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();
            }

            }catch (Exception ignored){

            }

        });

        tvNavReview.setOnClickListener(view -> {

            try {

                setDrawer();

                // The market: scheme opens this package's store listing; without an app to handle
                // it, the ACTION_VIEW launch throws and is ignored.
                Uri uri                 =   Uri.parse("market://details?id=" + getPackageName());
                Intent intent           =   new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception ignored){

            }

        });

        tvNavUserAgreement.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.useragreementurl));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        tvNavTerms.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.termsurl));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        tvNavPrivacy.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.privacyurl));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        tvNavCancelRefund.setOnClickListener(view -> {
            try {
                setDrawer();
                Uri uri         = Uri.parse(getString(R.string.cancelationurl));
                Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }catch (Exception ignored){

            }
        });

        // Sharing runs only when both storage permissions are held; otherwise the request's answer
        // arrives in onRequestPermissionsResult, which shares on a full grant.
        tvNavShare.setOnClickListener(view -> {
            try {
                setDrawer();
                if (checkPermissions()){
                    setShareContent();
                }else {
                    requestPermission();
                }

            }catch (Exception ignored){

            }
        });

        // Maps bottom-bar positions to fragments: 0 and any unlisted position, including 3, load
        // HomePage and clear the exit flag, while 1, 2, 4 and 5 load Category, Brands, QuickOrder
        // and Notifications and set it. The flag later tells onBackPressed to jump home instead of
        // exiting.
        bubbleNavigationLinearView.setNavigationChangeListener(new BubbleNavigationChangeListener() {
            @Override
            public void onNavigationChanged(View view, int position) {

                try {
                    // Notifications is the highest index handled, so no earlier tab is above it
                    // and it always slides in through loadfragment2.
                    if (position==5){
                        sessionManager.setExitSession(true);

                        footerCurrentActiveItemPosition = position;
                        loadfragment2(new Notifications());

                    }else if (position==4){
                        sessionManager.setExitSession(true);

                        // Only an arrival from tab 5 is higher than 4, so that case uses
                        // loadfragment3 and the slide_in2 pair; arrivals from tabs 0 to 2 use
                        // loadfragment2.
                        if (footerCurrentActiveItemPosition > position) {
                            footerCurrentActiveItemPosition = position;
                            loadfragment3(new QuickOrder());

                        }else {
                            footerCurrentActiveItemPosition = position;
                            loadfragment2(new QuickOrder());

                        }

                    }else if (position==2){
                        sessionManager.setExitSession(true);

                        if (footerCurrentActiveItemPosition > position) {
                            footerCurrentActiveItemPosition = position;
                            loadfragment3(new Brands());

                        }else {
                            footerCurrentActiveItemPosition = position;
                            loadfragment2(new Brands());
                        }

                    }else if (position==1){
                        sessionManager.setExitSession(true);

                        // Worked example: moving from tab 4 to tab 1 gives 4 > 1, so Category
                        // slides in through loadfragment3; moving from tab 0 to tab 1 uses
                        // loadfragment2 and the slide_in1 pair.
                        if (footerCurrentActiveItemPosition > position) {
                            footerCurrentActiveItemPosition = position;
                            loadfragment3(new Category());

                        }else {
                            footerCurrentActiveItemPosition = position;
                            loadfragment2(new Category());

                        }

                    }else{
                        // Home clears the exit flag so Back on this tab starts the double-press
                        // exit instead of redirecting to home.
                        sessionManager.setExitSession(false);

                        footerCurrentActiveItemPosition = position;
                        loadfragment3(new HomePage());

                    }
                }catch (Exception ignored){

                }


            }
        });

        // Silent update check at start: status false means no snackbar when the store reports
        // nothing newer.
        updateApp(1, false);

        showNavProfile();

        // Builds the drawer category list from the local database copy, not from the network.
        showNavCatSubCat();

        // The token field is filled only by the asynchronous callbacks, so while it is still empty
        // and the network is up a second token request is made.
        if (CheckNetwork.isAvailable(this)) {
            if (token.length()==0){
                getToken();
            }
        }

        // Resets the tab state to home before the first fragment: position 0, bar item 0 and a
        // cleared exit flag, then HomePage with no animation.
        footerCurrentActiveItemPosition = 0;
        bubbleNavigationLinearView.setCurrentActiveItem(0);
        sessionManager.setExitSession(false);
        loadfragment1(new HomePage());
        // The profile is shown again right before the server request, so the drawer and cart badge
        // hold the cached session values until getHomePageData stores fresh ones.
        showNavProfile();
        getHomePageData();



       // Launch extras route the user onward once home is set up: appIndex carries a path matched
       // against known URLs, FCM carries a push payload, and the notification or quick-order
       // strings pick a tab directly.
       if (getIntent().hasExtra("page")){

            String page = getIntent().getStringExtra("page");
            if (page!=null&&page.equalsIgnoreCase("appIndex")){
                String appIndexPath     = getIntent().getStringExtra("appIndexUrl");
                if (appIndexPath!=null&&appIndexPath.length()>0){

                    // Known paths are compared case-insensitively with URL strings from resources;
                    // help and track open activities, quick order and brands switch tabs, and any
                    // other path goes to Search as a search_type 4 lookup with the path as
                    // search_keyid.
                    if (appIndexPath.equalsIgnoreCase(getString(R.string.help_url))){
                        Intent intent = new Intent(Dashboard.this, HelpCentre.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }else if (appIndexPath.equalsIgnoreCase(getString(R.string.track_url))){
                        Intent intent = new Intent(Dashboard.this, Orders.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }else if (appIndexPath.equalsIgnoreCase(getString(R.string.quickorder_url))){

                        // Deep-link tab switches set the position, the bar item and the exit flag
                        // together before loading, so a later tab tap computes its slide direction
                        // from the right index.
                        footerCurrentActiveItemPosition = 4;
                        bubbleNavigationLinearView.setCurrentActiveItem(4);
                        sessionManager.setExitSession(true);
                        loadfragment1(new QuickOrder());

                    }else if (appIndexPath.equalsIgnoreCase(getString(R.string.brands_url))){
                        footerCurrentActiveItemPosition = 2;
                        bubbleNavigationLinearView.setCurrentActiveItem(2);
                        sessionManager.setExitSession(true);
                        loadfragment1(new Brands());

                    }else {
                        Intent intent = new Intent(Dashboard.this, Search.class);
                        intent.putExtra("search_type", "4");
                        intent.putExtra("search_keyid", appIndexPath);
                        intent.putExtra("search_key", "");
                        intent.putExtra("search_from", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }

                }
            } else if (page!=null&&page.equalsIgnoreCase("FCM")){

                String fcmPathType   =   getIntent().getStringExtra("pathType");
                String fcmNotificationId    =   getIntent().getStringExtra("notificationId");
                String fcmPath  =   getIntent().getStringExtra("path");

                // A missing or empty path skips both the routing and the delivery report.
                if (fcmPath!=null&&fcmPath.length()>0){

                    // pathType chooses the target: 1 sends the path as an order id to
                    // OrderDetails, 2 as a product id to ProductDetails, 3 opens Orders, and
                    // anything else, including a missing type, goes to Search with the path as its
                    // key.
                    if (fcmPathType!=null&&fcmPathType.length()>0&&fcmPathType.equalsIgnoreCase("1")){
                        Intent intent = new Intent(Dashboard.this, OrderDetails.class);
                        intent.putExtra("orderId", fcmPath);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }else if (fcmPathType!=null&&fcmPathType.length()>0&&fcmPathType.equalsIgnoreCase("2")){
                        Intent intent = new Intent(Dashboard.this, ProductDetails.class);
                        intent.putExtra("productId", fcmPath);
                        intent.putExtra("productName", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }else if (fcmPathType!=null&&fcmPathType.equals("3")){
                        Intent intent = new Intent(Dashboard.this, Orders.class);
                        intent.putExtra("productId", fcmPath);
                        intent.putExtra("productName", "");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                    }else {
                        Intent intent = new Intent(Dashboard.this, Search.class);
                        intent.putExtra("search_type", "4");
                        intent.putExtra("search_keyid", fcmPath);
                        intent.putExtra("search_key", "");
                        intent.putExtra("search_from", "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                    }

                    // After routing, a notification id that is neither empty nor 0 is reported
                    // through the NotificationListener service with typeDeliveredCount 1, but only
                    // while the device is online.
                    if (fcmNotificationId!=null&&fcmNotificationId.length()>0&&!fcmNotificationId.equalsIgnoreCase("0")) {
                        if (CheckNetwork.isAvailable(Dashboard.this)) {
                            Intent serviceIntent = new Intent(Dashboard.this, NotificationListener.class);
                            serviceIntent.putExtra("notificationId", fcmNotificationId);
                            serviceIntent.putExtra("typeDeliveredCount", "1");
                            startService(serviceIntent);
                        }
                    }

                }

            } else if (page!=null&&page.equalsIgnoreCase(getString(R.string.notification))){

                footerCurrentActiveItemPosition = 5;
                bubbleNavigationLinearView.setCurrentActiveItem(5);
                sessionManager.setExitSession(true);
                loadfragment1(new Notifications());

            } else if (page!=null&&page.equalsIgnoreCase(getString(R.string.quickorder))){
                footerCurrentActiveItemPosition = 4;
                bubbleNavigationLinearView.setCurrentActiveItem(4);
                sessionManager.setExitSession(true);
                loadfragment1(new QuickOrder());

            }

        }
    }

    //fragment setup
    private void loadfragment1(Fragment fragment) {
        // Replaces whatever is in frameDB with no animation and without adding to the back stack,
        // so Back never walks through earlier tabs in the fragment manager; used for the first
        // fragment and for deep-link tab switches.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft =fragmentManager.beginTransaction();
        ft.replace(R.id.frameDB,fragment);
        ft.commit();
    }

    private void loadfragment2(Fragment nextFragment) {
        // Forward variant with the slide_in1/slide_out1 animations, used when the new tab index is
        // not lower than the previous one.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction =  fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in1, R.anim.slide_out1);
        transaction.replace(R.id.frameDB,nextFragment);
        transaction.commit();
    }

    private void loadfragment3(Fragment nextFragment) {
        // Backward variant with the slide_in2/slide_out2 pair, used when moving to a lower tab
        // index and every time Home is chosen.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction =  fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in2, R.anim.slide_out2);
        transaction.replace(R.id.frameDB,nextFragment);
        transaction.commit();
    }

    /**
     * Asks before signing out; only Yes deletes the local database rows through
     * dbConnector.deleteAll and then calls sessionManager.logoutUser. Back and outside taps cannot
     * cancel the dialog, so the user has to choose a button.
     */
    private void signout(){
        try{
            final Dialog alertDialog   =   new Dialog(Dashboard.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window background is made transparent so only the alertdialog layout's own
            // background shows.
            if (alertDialog.getWindow()!=null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle     = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(R.string.signout);

            TextView tvMessage  = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(R.string.signoutmessage);

            TextView btnYes    = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.yes);

            TextView btnNo   = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);

            ImageView ivIcon    =   alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.signout3);

            btnYes.setOnClickListener(v -> {
                try{
                    alertDialog.dismiss();
                    dbConnector.deleteAll();
                    sessionManager.logoutUser();
                }catch (Exception ignored){

                }
            });

            btnNo.setOnClickListener(view -> {
                try{
                    alertDialog.dismiss();
                }catch (Exception ignored){

                }
            });

            alertDialog.show();
        }catch (Exception horror){
        }

}

    /**
     * val selects the step: 1 creates the update manager and starts an immediate update when one
     * is available, and 2 reuses the existing manager on resume to finish a downloaded update or
     * bring back an immediate flow in progress. status true only adds the no-update snackbar for
     * manual checks. Nothing runs offline, and each failure is swallowed.
     */
    private void updateApp(int val, boolean status) {
        try {
            if (CheckNetwork.isAvailable(this)) {
                String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (val == 1) {
                    appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(AppUpdateInfo appUpdateInfo) {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                                try {
                                    // Request code 123 ties this flow to onActivityResult, where
                                    // any result other than RESULT_OK shows the required-update
                                    // dialog.
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Dashboard.this, 123);
                                } catch (Exception ignored) {

                                }

                            } else if (status) {
                                Snackbar snackbar = Snackbar.make(layDB,"No New Version Available",Snackbar.LENGTH_SHORT);
                                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                                snackbar.show();

                            }
                        }
                    });
                } else if (val == 2)
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                        @Override
                        public void onSuccess(AppUpdateInfo appUpdateInfo) {
                            // A downloaded update is completed first; the availability check below
                            // can still restart the immediate flow when an update is pending.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                try {
                                    appUpdateManager.completeUpdate();
                                } catch (Exception ignored) {

                                }
                            }
                            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS covers an immediate update
                            // started earlier that has not finished, so returning to the screen
                            // brings that flow back.
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS || appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                                try {
                                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Dashboard.this, 123);

                                } catch (Exception ignored) {

                                }
                        }
                    });
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Compares the installed versionName with a version read from the store's web listing in a
     * background AsyncTask; when the read text differs it shows the update dialog, otherwise
     * status decides whether to report that nothing is newer.
     */
    private void forceUpdate(String version, boolean status){
        try{
            class ForceUpdateAsync extends AsyncTask<String,String,JSONObject> {

                String latestVersion    =   null;

                @Override
                protected JSONObject doInBackground(String... params) {
                    try {

                        // Fetches the listing HTML with Jsoup under a 30-second timeout and takes
                        // the own text of one fixed position among the elements matched by the CSS
                        // selector; a network or parse error, or too few matches, leaves
                        // latestVersion null.
                        latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id="+getPackageName()+"&hl=en")
                                .timeout(30000)
                                .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                                .referrer("http://www.google.com")
                                .get()
                                .select(".hAyfc .htlgb")
                                .get(7)
                                .ownText();
                    }catch (Exception ignored){
                    }
                    return new JSONObject();
                }

                @Override
                protected void onPostExecute(JSONObject jsonObject) {
                    super.onPostExecute(jsonObject);
                    // Runs on the main thread; a null latestVersion means the read failed and is
                    // treated like no update, so only a successful read that differs from the
                    // installed name, compared case-insensitively, shows the dialog.
                    if (latestVersion!=null && !version.equalsIgnoreCase(latestVersion)){
                        showForceUpdateDialog(latestVersion);

                    }
                    else if (status){
                        Snackbar snackbar = Snackbar.make(layDB,"No New Version Available",Snackbar.LENGTH_SHORT);
                        snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                        snackbar.show();
                    }
                }
            }

            new ForceUpdateAsync().execute();

        }catch (Exception ignored){

        }
    }

    /**
     * Non-cancelable prompt whose only button opens the store listing. Passing 0 drops the version
     * from the message, which is how onActivityResult shows it after an immediate update is
     * declined.
     */
    private void showForceUpdateDialog(String latestVersion){

try{
    final Dialog alertDialog   =   new Dialog(Dashboard.this);
    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (alertDialog.getWindow()!=null)
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    alertDialog.setContentView(R.layout.alertdialog1);
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);

    TextView tvTitle     = alertDialog.findViewById(R.id.tvTitle);
    tvTitle.setText(R.string.youAreNotUpdatedTitle);

    TextView tvMessage  = alertDialog.findViewById(R.id.tvMessage);
    String msg  =   getResources().getString(R.string.youAreNotUpdatedMessage)+" "+latestVersion+" "+getResources().getString(R.string.youAreNotUpdatedMessage1);

    // For latestVersion v the text is the first message string, a space, v, a space and the second
    // string; for 0 it is just the two strings joined by a space.
    tvMessage.setText(latestVersion.equalsIgnoreCase("0")?getResources().getString(R.string.youAreNotUpdatedMessage)+" "+getResources().getString(R.string.youAreNotUpdatedMessage1):msg);

    TextView btnYes    = alertDialog.findViewById(R.id.btnYes);
    btnYes.setText(R.string.update);

    btnYes.setOnClickListener(v -> {
        try{
            alertDialog.dismiss();

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

        }catch (Exception ignored){

        }
    });
    alertDialog.show();

}catch (Exception ignored){

}
    }

    /**
     * Toggles the start-edge drawer. Drawer item handlers call it while the drawer is open, so
     * there it closes the drawer; the header menu icon calls it while the drawer is closed, so
     * there it opens.
     */
    public void setDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            drawerLayout.openDrawer(GravityCompat.START);

        }
    }

    /**
     * Picks a link for the social page from resources: if the package named below is installed,
     * version codes at or above the threshold get the facewebmodal form wrapping the web URL and
     * lower ones the page form with the page id. When the package is absent, getPackageInfo throws
     * NameNotFoundException and the plain web URL is returned.
     */
    private String getFacebookPageURL(Context context) {
        final String FACEBOOK_URL = getString(R.string.fb_url);
        final String FACEBOOK_PAGE_ID = getString(R.string.fbid_url);
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    private void showNavProfile() {

        // Reads cached values from the session; getHomePageData writes them, so calling this again
        // after the request refreshes the drawer and the badge.
        String mobile = sessionManager.getMobileSession();
        String name = sessionManager.getNameSession();
        String wallet_amt = sessionManager.getWalletAmountSession();
        String order_count = sessionManager.getOrderCountSession();
        String nav_cart_count = sessionManager.getCartCountSession();

        String namehead = getString(R.string.navContent1) + " " + name;

        tvNavName.setText(namehead);
        tvNavMob.setText(mobile);

        // Default text is the rupee string followed by the raw value, kept when the value is empty
        // or does not parse as a float.
        String str = getString(R.string.rupee) + wallet_amt;
        if (wallet_amt != null) {
            try {
                if (wallet_amt.length() > 0) {
                    // Worked example: 100 formats to 100.00, which contains .00, so it is
                    // reformatted with %.0f to 100; 12.5 becomes 12.50 and stays. Locale.ENGLISH
                    // keeps a dot as the decimal mark, and commas are stripped from the result.
                    String wallet_amt_ = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(wallet_amt)).replace(",", "");

                    if (wallet_amt_.contains(".00")) {
                        wallet_amt_ = String.format(Locale.ENGLISH, "%.0f", Float.parseFloat(wallet_amt)).replace(",", "");
                    }

                    str = getString(R.string.rupee) + wallet_amt_;
                }
            } catch (Exception ignored) {
            }
        }
        tvNavWalletAmt.setText(str);
        tvNavOrder.setText(order_count);
        Log.e("navCartCount_dashboard", nav_cart_count);
        // The stored cart count must be a decimal integer string, since parseInt throws
        // NumberFormatException otherwise. Example: 12 shows the nine-plus string, 3 shows 3, and
        // 0 or a negative count hides the badge and sets the zero string.
        int cart_count  = Integer.parseInt(nav_cart_count);
        if (cart_count > 9) {
            tvHeaderCart.setText(R.string.nineplus);
            layHeaderCart.setVisibility(View.VISIBLE);

        } else if (cart_count > 0) {

            tvHeaderCart.setText(nav_cart_count);
            layHeaderCart.setVisibility(View.VISIBLE);

        }else {
            tvHeaderCart.setText(R.string.zero);
            layHeaderCart.setVisibility(View.GONE);

        }
    }

    /**
     * Two-level drawer menu from local tables: categories from getAllHPCATEGORY fill rvNavCat, and
     * a tap loads that category's subcategories and switches to the subcategory panel, or, when
     * there are none, closes the drawer and opens SubCategory for the whole category. An empty
     * category table keeps the section title and list hidden.
     */
    private void showNavCatSubCat(){

        List<ModelCategory> modelCategories     = dbConnector.getAllHPCATEGORY();
        if (!modelCategories.isEmpty()){
            layNavCat.setVisibility(View.VISIBLE);
            tvNavCat.setVisibility(View.VISIBLE);
            rvNavCat.setVisibility(View.VISIBLE);
            layNavSubCat.setVisibility(View.GONE);

            AdapterMenuCat adapterMenuCat   =   new AdapterMenuCat(Dashboard.this, modelCategories, new AdapterMenuCat.CatClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        // position indexes the same list handed to the adapter, so the click
                        // refers to the row the adapter shows.
                        String cat_id = modelCategories.get(position).getCatId();
                        String cat_name = modelCategories.get(position).getCatName();

                        List<ModelSubCategory> modelSubCategories = dbConnector.getAllSubCategory(cat_id);
                        if (!modelSubCategories.isEmpty()) {
                            layNavCat.setVisibility(View.GONE);
                            layNavSubCat.setVisibility(View.VISIBLE);

                            // A new subcategory adapter is built on each category tap and replaces
                            // the previous one on rvNavSubCat.
                            AdapterMenuSubCat adapterSubCat = new AdapterMenuSubCat(Dashboard.this, modelSubCategories, new AdapterMenuSubCat.SubCatClickListener() {
                                @Override
                                public void onClick(int position) {
                                    try {

                                        setDrawer();
                                        // Resets the drawer to the category list so the next
                                        // opening starts at the top level.
                                        layNavCat.setVisibility(View.VISIBLE);
                                        tvNavCat.setVisibility(View.VISIBLE);
                                        rvNavCat.setVisibility(View.VISIBLE);
                                        layNavSubCat.setVisibility(View.GONE);

                                        // Subcategory taps open SubCategory with search_type 2 and
                                        // the subcategory id and name, while a category without
                                        // subcategories uses search_type 1 with the category id
                                        // and name below.
                                        String subcat_id = modelSubCategories.get(position).getSubcatId();
                                        String subcat_name = modelSubCategories.get(position).getSubcatName();

                                        setDrawer();
                                        Intent intent = new Intent(Dashboard.this, SubCategory.class);
                                        intent.putExtra("search_type", "2");
                                        intent.putExtra("search_keyid",subcat_id);
                                        intent.putExtra("search_key", subcat_name);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);

                                    }catch (Exception ignored){

                                    }
                                }
                            });
                            rvNavSubCat.setAdapter(adapterSubCat);
                            adapterSubCat.notifyDataSetChanged();


                        } else {

                            setDrawer();

                            layNavCat.setVisibility(View.VISIBLE);
                            tvNavCat.setVisibility(View.VISIBLE);
                            rvNavCat.setVisibility(View.VISIBLE);
                            layNavSubCat.setVisibility(View.GONE);

                            Intent intent = new Intent(Dashboard.this, SubCategory.class);
                            intent.putExtra("search_type", "1");
                            intent.putExtra("search_keyid",cat_id);
                            intent.putExtra("search_key", cat_name);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in1, R.anim.slide_out1);
                        }

                    }catch (Exception ignored){

                    }
                }
            });
            rvNavCat.setAdapter(adapterMenuCat);
            adapterMenuCat.notifyDataSetChanged();
        }else {
            layNavCat.setVisibility(View.VISIBLE);
            tvNavCat.setVisibility(View.GONE);
            rvNavCat.setVisibility(View.GONE);
            layNavSubCat.setVisibility(View.GONE);
        }
    }

    /**
     * Back is handled in priority order: an open drawer is closed, on a non-home tab (exit flag
     * set) the bar jumps to home, and on home the first press shows a hint and arms a five-second
     * window, while a second press within it finishes this activity and the ones below it in the
     * task through finishAffinity.
     */
    @Override
    public void onBackPressed() {

        try {

            if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START);

            }else if (sessionManager.isExit()){
                bubbleNavigationLinearView.setCurrentActiveItem(0);

            }else {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    ActivityCompat.finishAffinity(this);
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    Snackbar snackbar = Snackbar.make(layDB,"Please click BACK again to exit",Snackbar.LENGTH_SHORT);
                    snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                    snackbar.show();
                    // Posted on the main looper, it disarms the exit after 5000 ms, so a press
                    // after that only arms it again.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 5000);
                }

            }

        } catch (Exception ignored){

        }
    }

    /**
     * Each return to the screen forces the English locale, redraws the profile from the session
     * and checks for updates again: step 2 when the update manager already exists, step 1
     * otherwise.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLocale();
        try{
            showNavProfile();
            if (appUpdateManager != null)
                updateApp(2, false);
            else
                updateApp(  1, false);
        }catch (Exception ignored){

        }
    }

    /**
     * Sets the JVM default locale and the base context's resource configuration to English; the
     * change applies to resources read after this call, while views already drawn keep their
     * current text.
     */
    private void setLocale() {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * One entry point for several results: request 123 is the immediate-update flow, every result
     * is then passed to the fragments held by the support fragment manager, and finally
     * IntentIntegrator checks whether it was the QR scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // Any non-OK result, such as the user leaving the immediate update, shows a snackbar
            // and the required-update dialog without a version number.
            if (resultCode != RESULT_OK) {

                Snackbar snackbar = Snackbar.make(layDB,"Update Required",Snackbar.LENGTH_SHORT);
                snackbar.getView().setBackgroundResource(R.color.colorPrimaryDark);
                snackbar.show();

                showForceUpdateDialog("0");

            }
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }


        // parseActivityResult returns null when the request code is not the scanner's, which sends
        // other results to the super call at the end; null contents inside a non-null result mean
        // the scan was cancelled.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // The scanned text is kept in shop_no and handed to QRCodeScanner as scan_text
                // without any check of its format.
                shop_no = scanResult.getContents();
                Toast.makeText(this, "Scanned: " + scanResult.getContents(), Toast.LENGTH_LONG).show();

                Intent intent = new Intent(this, QRCodeScanner.class);
                intent.putExtra("scan_text", shop_no);
                startActivity(intent);

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        }

// For Share
    private boolean checkPermissions(){
        // True only when both the external-storage read and write permissions are granted; if
        // either is missing, the share tap goes to requestPermission instead.
        int result=ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1=ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result==PackageManager.PERMISSION_GRANTED && result1==PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both storage permissions in one request under PERMISSION_REQUEST_CODE, read first
     * and write second; onRequestPermissionsResult relies on that order when it reads
     * grantResults.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only this activity's own code with a non-empty result; a cancelled request
        // arrives with an empty grantResults and does nothing here.
        if (requestCode==PERMISSION_REQUEST_CODE&& grantResults.length>0){
            boolean isStorage=grantResults[0]==PackageManager.PERMISSION_GRANTED;
            boolean isStorage1=grantResults[1]==PackageManager.PERMISSION_GRANTED;

            if (isStorage && isStorage1){
                setShareContent();
            }
            else {
                // On API 23 and later, a rationale flag for either permission means the user can
                // still be asked, so the dialog requests again (type 1); with neither flag set,
                // the dialog sends the user to the app settings screen instead (type 2).
                if (Build.VERSION.SDK_INT >= 23) {

                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        permissionAlert("1");
                    } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionAlert("1");
                    } else {
                        permissionAlert("2");
                    }
                }

            }
        }

        // Every permission result is also passed to the fragments; masking with 0xff keeps only
        // the low eight bits of the code, so 101 stays 101.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode & 0xff, permissions, grantResults);
            }
        }
    }

    /**
     * Explains a denied storage permission. Type 1 makes OK request both permissions again with
     * code 101, the same value as PERMISSION_REQUEST_CODE; any other type makes OK open this app's
     * details page in system settings through a package: URI. Cancel only dismisses.
     */
    private void permissionAlert(String type){
        try{
            final Dialog alertDialog   =   new Dialog(Dashboard.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow()!=null)
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvTitle     = alertDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.permisiondenied1));

            TextView tvMessage  = alertDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.permisiondenied2));

            TextView btnYes    = alertDialog.findViewById(R.id.btnYes);
            btnYes.setText(R.string.ok);

            TextView btnNo   = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);

            ImageView ivIcon    =   alertDialog.findViewById(R.id.ivIcon);
            ivIcon.setImageResource(R.drawable.permission3);

            btnYes.setOnClickListener(v -> {
                try{
                    alertDialog.dismiss();

                    if (type.equalsIgnoreCase("1")) {
                        ActivityCompat.requestPermissions(Dashboard.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", Dashboard.this.getPackageName(), null);
                        intent.setData(uri);
                        Dashboard.this.startActivity(intent);
                    }

                }catch (Exception ignored){

                }
            });

            btnNo.setOnClickListener(view -> {
                try{
                    alertDialog.dismiss();
                }catch (Exception ignored){

                }
            });

            alertDialog.show();
        }catch (Exception ignored){

        }
    }

    /**
     * Sends the bitmap, saved through getmageToShare, and an invitation text with the store link
     * through a chooser, typed image/png to match the saved file; if saving failed, the stream
     * extra is null.
     */
    private void shareImageandText(Bitmap bitmap) {
        Uri uri = getmageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);


        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Hey, I am inviting you to download SOLRATO App and make your shopping simple." + "\n" + "https://play.google.com/store/apps/details?id=com.solrato.www.solrato");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing...");
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    /**
     * Writes the bitmap as PNG to images/invite_images.png under the cache directory, replacing
     * the previous file each time, and returns a FileProvider content URI for it. The authority
     * must match a provider declared for this app or getUriForFile throws; any failure shows the
     * exception message in a toast and returns null.
     */
    private Uri getmageToShare(Bitmap bitmap) {
        File imageFolder = new File(getCacheDir(), "images");
        Uri uri=null;
        try {
            // mkdirs returns false when the folder already exists, so its result is not checked;
            // opening the stream fails if the folder really cannot be made.
            imageFolder.mkdirs();
            File file = new File(imageFolder, "invite_images.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

            uri = FileProvider.getUriForFile(this,  "com.anni.inviteimages.fileprovider", file);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }

    /**
     * Same request as the one at the start of onCreate; a successful result replaces the token
     * field, and a failed one leaves it unchanged.
     */
    private void getToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String newToken = task.getResult();

                            token = newToken;

                        }
                    }
                });

    }


    /**
     * Builds the request body for the home-page call: an org.json object with branchid and
     * customer_id from the session, turned into a Gson JsonObject by parsing its text, since the
     * API method takes Gson's type. For branch B and customer C the body is
     * {"branchid":"B","customer_id":"C"}.
     */
    private JsonObject ApiJsonMap() {
        String shop_id  =   sessionManager.getBranchIdSession();
        String cust_id  =   sessionManager.getCustIdSession();

        // Both ids empty raises the sign-out dialog, but the body is still built and returned with
        // the empty values.
        if (shop_id.equals("")&&cust_id.equals("")){
            signout();
        }
        JsonObject gsonObject   =   new JsonObject();
        try {
            JSONObject jsonObj_ = new JSONObject();
            jsonObj_.put("branchid",shop_id);
            jsonObj_.put("customer_id",cust_id);

            JsonParser jsonParser = new JsonParser();
            gsonObject = (JsonObject)jsonParser.parse(jsonObj_.toString());
            Log.e("MY gson.JSON:  ", "AS PARAMETER  "+gsonObject);

        } catch (JSONException e) {
            // A JSONException leaves gsonObject as the empty object created above, so the request
            // goes out with no fields.
            e.printStackTrace();
        }
        return gsonObject;
    }

    /**
     * Asynchronous Retrofit call for the home page; only the cart count, order count and wallet
     * total are used here. On Android, Retrofit delivers both callbacks on the main thread, so
     * showNavProfile can update views directly.
     */
    private void getHomePageData(){

        retrofit2.Call<DataHomePage> homePageCall = ApiHandler.getApiService().createHomePageNew(ApiJsonMap());

        homePageCall.enqueue(new Callback<DataHomePage>() {
            @Override
            public void onResponse(@NonNull Call<DataHomePage> call, @NonNull Response<DataHomePage> response) {
                DataHomePage dataHomePage = response.body();
                // A null body, which Retrofit gives for non-2xx responses, changes nothing, so the
                // cached session values stay on screen.
                Boolean valueOf = dataHomePage != null;
                if ((valueOf != null ? valueOf : false)) {

                    assert dataHomePage != null;
                    String cart_count   =   dataHomePage.cart_count;
                    String order_count  =   dataHomePage.order_count;
                    String wallet_amount    =   dataHomePage.wallet_total_amount;

                    sessionManager.setCartCountSession(cart_count);
                    sessionManager.setOrderCountSession(order_count);
                    sessionManager.setWalletAmountSession(wallet_amount);
                    showNavProfile();

                }

            }

            @Override
            public void onFailure(@NonNull Call<DataHomePage> call, @NonNull Throwable t) {

                // On a network failure the counts are reset to 0: the wallet shows the rupee
                // string with 0, since 0.00 is cut to 0, the order count shows 0 and the cart
                // badge is hidden.
                sessionManager.setCartCountSession("0");
                sessionManager.setOrderCountSession("0");
                sessionManager.setWalletAmountSession("0");
                showNavProfile();

            }
        });

    }


    private void setShareContent() {
        // The app logo decoded from drawables serves as the invite image.
        shareImageandText(BitmapFactory.decodeResource(getResources(), R.drawable.logo_solrato));
    }
}
