/*
 * Picks the shop nearest to the user for the category id passed in the launching intent, shows its
 * name and logo, and lets the user continue to the dashboard only once a shop name has loaded.
 * When location permissions are granted, GPS coordinates replace the default latitude and
 * longitude fields before the request is sent. Otherwise the request still goes out with the
 * defaults, and an info dialog asks for permission. A grant re-reads the location and fetches
 * again; a denial leads to a re-ask or to the app settings page. Offline starts show an error
 * layout whose body text acts as a retry button, and any failed or empty lookup ends in a dialog
 * that closes the screen.
 */
package com.solrato.www.solrato.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.solrato.www.solrato.R;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIClient;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.CheckNetwork;
import com.solrato.www.solrato.models.NearestShopData;
import com.solrato.www.solrato.models.NearestShopResponse;
import com.solrato.www.solrato.services.GPSTracker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectShop extends AppCompatActivity
{

    TextView btnNext;
    LinearLayout laySelectShop;
    LinearLayout layShimmer;
    ShimmerFrameLayout shimmer;
    LinearLayout layError;
    ImageView ivErrorImage;
    TextView tvErrorTitle;
    TextView tvErrorBody;
    SessionManager sessionManager;
    /**
     * Refreshed from the session on every fetch and passed as the first argument of the
     * nearest-shop call.
     */
    String token;
    ImageView shop_img;

    NestedScrollView nsvShops;

    TextView shopName;
    /**
     * Read from the "categoryId" intent extra on every fetch; it is 0 when the extra is absent.
     */
    Integer cat_id;

    String shop_logo;

    /**
     * Stays null until a successful response carries shop data; the Next button uses it as its
     * only gate.
     */
    String shop_name;

    String cat_name;

    /**
     * statusss starts as "0" and becomes "1" when permissions are missing; then showAlert hides
     * Cancel and its OK requests permissions. The two coordinate strings are sent as-is unless
     * setCurrentLoc overwrites them with a non-zero GPS fix.
     */
    String statusss = "0"; String latitude_1 = "11.0686451"; String longitude_1="75.8585986";

    /**
     * Shared by requestPermission and permissionAlert, so onRequestPermissionsResult can recognise
     * both requests.
     */
    int PERMISSION_REQUEST_CODE = 202;

    /**
     * The logo file name from the response is appended to this prefix to build the Picasso URL.
     */
    String img_baseUrl = "https://api.shop.example/uploads/shop/";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);

        sessionManager = new SessionManager(SelectShop.this);

        shopName = findViewById(R.id.text_shop);
        shop_img = findViewById(R.id.shop_img);

        btnNext = findViewById(R.id.btnNext);
        laySelectShop = findViewById(R.id.laySelectShop);
        layShimmer = findViewById(R.id.layShimmer);
        shimmer = findViewById(R.id.shimmer);
        layError = findViewById(R.id.layError);
        ivErrorImage = findViewById(R.id.ivErrorImage);
        tvErrorTitle = findViewById(R.id.tvErrorTitle);
        tvErrorBody = findViewById(R.id.tvErrorBody);

        // The location is resolved before the fetch below, so a granted start sends GPS
        // coordinates. Without permission only the dialog appears here, and the fetch still runs
        // with the default coordinates.
        if (checkPermissions())
        {
           setCurrentLoc();
        }
        else
        {
            statusss = "1";
            showAlert("App Permissions", "Your GPS is enabled for identifying your location and giving the route map for delivery boy.", R.drawable.logo_solrato);
        }

        if (CheckNetwork.isAvailable(SelectShop.this)) {
            showNearestShop();
        } else {
            // Offline: swap the shimmer for the error layout and show tvErrorBody, which is the
            // retry target.
            layShimmer.setVisibility(View.GONE);
            layError.setVisibility(View.VISIBLE);
            ivErrorImage.setImageResource(R.drawable.errora);
            tvErrorTitle.setText(R.string.networkissue);
            tvErrorBody.setVisibility(View.VISIBLE);
            shimmer.stopShimmer();
        }

        // Retry does something only if the network is now available: it restores the loading state
        // and fetches again. If the device is still offline, the tap changes nothing.
        tvErrorBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (CheckNetwork.isAvailable(SelectShop.this)) {
                        shop_img.setVisibility(View.GONE);
                        layShimmer.setVisibility(View.VISIBLE);
                        layError.setVisibility(View.GONE);
                        tvErrorBody.setVisibility(View.GONE);
                        shimmer.startShimmer();
                        showNearestShop();
                    }
                } catch (Exception e) {
                }
            }
        });


        // Once a shop has loaded, Next opens the dashboard without adding extras and without
        // finishing this activity, so Back returns here.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Check if shop details are available
                if (shop_name != null) {
                    // Shop details available, proceed to Dashboard
                    Intent intent = new Intent(SelectShop.this, Dashboard.class);
                    startActivity(intent);
                } else {
                    // Shop details not available, show error message
                    showShopAlert("Error", "No shops are available in this category", R.drawable.warning);
                }
            }
        });
    }
    /**
     * Asks GPSTracker for a fix and copies it into the string fields that showNearestShop sends.
     * Callers must set the location before fetching if the new coordinates are to be used.
     */
    private void setCurrentLoc()
    {
        GPSTracker gpsTracker = new GPSTracker(SelectShop.this);
        gpsTracker.getLocation();
        if (gpsTracker.canGetLocation()){
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            // A zero on either axis counts as no fix. For example, latitude 0.0 with longitude
            // 12.3 keeps both defaults and shows the snackbar.
            if (latitude != 0 && longitude != 0) {
                latitude_1 = String.valueOf(latitude);
                longitude_1 = String.valueOf(longitude);
                Log.e("customer_latitude_1",latitude_1);
                Log.e("customer_longitude",longitude_1);
            } else {
                Snackbar snackbar = Snackbar.make(laySelectShop, "Location Unavailable", Snackbar.LENGTH_LONG);
                snackbar.getView().setBackgroundResource(R.color.colorAccent);
                snackbar.show();
            }
        } else {
            // Location cannot be read, so GPSTracker shows its own settings prompt and the
            // defaults stay unchanged.
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Both coarse and fine location must be granted; having only one of them returns false.
     */
    private boolean checkPermissions()
    {
        int permissionState1 = ContextCompat.checkSelfPermission(SelectShop.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionState2 = ContextCompat.checkSelfPermission(SelectShop.this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(SelectShop.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Ignores other request codes and empty results, which Android delivers when the request
        // is interrupted.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0)
        {
            boolean ACCESS_COARSE_LOCATION_accepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The indexes follow the order of the request array: coarse at 0, fine at 1.
            boolean ACCESS_FINE_LOCATION_accepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (ACCESS_COARSE_LOCATION_accepted && ACCESS_FINE_LOCATION_accepted)
            {
                // After a grant, the location is refreshed first so the repeated fetch uses the
                // new coordinates. If the device is offline, the fetch is skipped without any
                // message.
                setCurrentLoc();
                if (CheckNetwork.isAvailable(SelectShop.this)) {
                    showNearestShop();
                }
            }
            else
            {
                // Android reports a rationale as true after a plain denial, and as false once
                // "don't ask again" is chosen. True on either permission gives type "1", which
                // asks again; false on both gives type "2", which opens settings. Before Android
                // 6.0 a denial shows nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (showRationale)
                    {
                        permissionAlert("1");
                    }
                    else
                    {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                        {
                            permissionAlert("1");
                        }
                        else
                        {
                            permissionAlert("2");
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a non-cancelable, title-less dialog from the alertdialog layout. statusss decides
     * whether Cancel is visible and whether OK goes on to request permissions.
     */
    private  void  showAlert(String alerttitle,String alertbody, int icon)
    {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvalerttitle = alertDialog.findViewById(R.id.tvTitle);
            tvalerttitle.setText(alerttitle);
            TextView tvalertbody = alertDialog.findViewById(R.id.tvMessage);
            tvalertbody.setText(alertbody);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            TextView tvbtnYes = alertDialog.findViewById(R.id.btnYes);
            tvbtnYes.setText(R.string.ok);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            if (statusss.equals("1"))
            {
                btnNo.setVisibility(View.GONE);
            }
            else
            {
                btnNo.setVisibility(View.VISIBLE);
            }
            ivIcon.setImageResource(icon);
            tvbtnYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        // OK always dismisses; it triggers the system permission prompt only when
                        // statusss is "1".
                        if(statusss.equals("1"))
                        {
                            requestPermission();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Explains a location denial and offers the next step based on type, using the same dialog
     * layout as showAlert with fixed texts.
     */
    private  void  permissionAlert(final String type)
    {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvalerttitle = alertDialog.findViewById(R.id.tvTitle);
            tvalerttitle.setText(getString(R.string.permisiondenied1));
            TextView tvalertbody = alertDialog.findViewById(R.id.tvMessage);
            tvalertbody.setText(getString(R.string.permisiondenied2));
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            TextView tvbtnYes = alertDialog.findViewById(R.id.btnYes);
            tvbtnYes.setText(R.string.ok);
            TextView btnNo = alertDialog.findViewById(R.id.btnNo);
            btnNo.setText(R.string.cancel);
            ivIcon.setImageResource(R.drawable.permission3);
            tvbtnYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        alertDialog.dismiss();
                        // "1" asks the system for both permissions again. Any other value opens
                        // this package's app-details settings page, where the user has to grant
                        // them by hand.
                        if(type.equalsIgnoreCase("1"))
                        {
                            ActivityCompat.requestPermissions(SelectShop.this,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            alertDialog.show();
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Sends the nearest-shop request asynchronously. Retrofit delivers the callbacks on the main
     * thread, which is why they can touch the views directly. Each call re-reads the token,
     * category and current coordinate fields.
     */
    private void showNearestShop() {
        token = sessionManager.getToken();
        cat_id = getIntent().getIntExtra("categoryId", 0);

        APIInterface apiInterface = APIClient.getClient(getString(R.string.base_url), this).create(APIInterface.class);
        Call<NearestShopResponse> call = apiInterface.getNearestShops(token, cat_id, latitude_1, longitude_1);

        call.enqueue(new Callback<NearestShopResponse>() {
            @Override
            public void onResponse(Call<NearestShopResponse> call, Response<NearestShopResponse> response) {
                if (response.isSuccessful()) {
                    // A successful response without a shop data object falls through to the
                    // closing alert below.
                    NearestShopData nearestShopData = response.body().getNearestShopData();
                    if (nearestShopData != null) {
                        layShimmer.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                        shop_img.setVisibility(View.VISIBLE);
                        // Setting shop_name here is what later lets the Next button through.
                        shop_name = nearestShopData.getShopName();
                        shop_logo = nearestShopData.getShopLogo();



                        // A null name leaves the view's existing text in place.
                        if (shop_name != null) {
                            shopName.setText(shop_name);
                        }

                        String imageUrl;
                        // Handle shop logo
                        if (shop_logo != null && !shop_logo.isEmpty()) {
                            // For example, a logo value of "a.png" becomes img_baseUrl followed by
                            // "a.png". An empty or null logo shows the bundled icon instead.
                            imageUrl = img_baseUrl + shop_logo;

                            Picasso.get().load(imageUrl).into(shop_img);
                        } else {
                            shop_img.setImageResource(R.drawable.solrato_icon);
                        }
                    } else {
                        // No nearest shop data available, show alert dialog
                        showShopAlert("Error", "No shops are available in this category", R.drawable.warning);
                    }
                } else {
                    // Handle API response error
                    showShopAlert("Error", "No shops are available in this category", R.drawable.warning);
                }
            }

            @Override
            public void onFailure(Call<NearestShopResponse> call, Throwable t) {
                // Handle network or other errors
                showShopAlert("Error", "Failed to get nearest shop", R.drawable.warning);
            }
        });
    }

    /**
     * Like showAlert but built from alertdialog1 with only an OK button. That button finishes the
     * activity instead of just dismissing, so every lookup error sends the user back to the
     * previous screen.
     */
    private  void  showShopAlert(String alerttitle,String alertbody, int icon)
    {
        try {
            final Dialog alertDialog = new Dialog(this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (alertDialog.getWindow() != null)
            {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            alertDialog.setContentView(R.layout.alertdialog1);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);

            TextView tvalerttitle = alertDialog.findViewById(R.id.tvTitle);
            tvalerttitle.setText(alerttitle);
            TextView tvalertbody = alertDialog.findViewById(R.id.tvMessage);
            tvalertbody.setText(alertbody);
            ImageView ivIcon = alertDialog.findViewById(R.id.ivIcon);
            TextView tvbtnYes = alertDialog.findViewById(R.id.btnYes);
            tvbtnYes.setText(R.string.ok);
            ivIcon.setImageResource(icon);
            tvbtnYes.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    try {
                        // Finishing the activity also removes the dialog, so no separate dismiss
                        // is needed.
                        finish();
                    } catch (Exception e) {
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }
}
