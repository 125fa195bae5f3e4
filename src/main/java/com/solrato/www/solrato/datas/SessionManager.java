/*
 * Keeps the signed-in customer's profile, checkout choices, branch selection, counters and app
 * flags in one private SharedPreferences file, so they survive restarts. Each setter writes
 * through one shared Editor and calls commit, which writes to storage before returning. Each
 * getter reads straight from the preferences and returns a fixed default when the key is absent.
 * The login flag is kept apart from the profile fields: setLoginSession stores the profile but
 * leaves the flag alone, and setLogin sets it. logoutUser and sessionExpired both wipe every key
 * in the file; only logoutUser also opens the login screen.
 */
package com.solrato.www.solrato.datas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.solrato.www.solrato.activities.UserLogin;

public class SessionManager {
    /**
     * Holds the preferences that every getter reads; changes made through the editor show up here
     * once they are committed.
     */
    public final SharedPreferences sharedPreferences;
    /**
     * One editor is created once and reused by every setter. Puts queued on it stay pending until
     * the next commit, so whichever setter commits next also writes them.
     */
    public final SharedPreferences.Editor editor;
    /**
     * Name of the preferences file on the device; changing it leaves all data saved under the old
     * file unreachable.
     */
    private static final String PREF_NAME = "cococa";
    /**
     * The string values are the stored key names, so changing one makes data saved under the old
     * name unreachable. The constant names themselves can be renamed freely.
     */
    public static final String KEY_ISLOGIN = "IsLoggedIn";
    public static final String KEY_CUSTID = "custid";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_CUSTNAME = "name";
    public static final String KEY_IP = "KEY_IP";
    public static final String KEY_STATUS = "KEY_STATUS";
    public static final String KEY_CUST_UNIQUE_ID = "KEY_CUST_UNIQUE_ID";
    public static final String KEY_CUST_CONTACT_NUMBER = "KEY_CUST_UNIQUE_ID";
    public static final String KEY_CUST_ANDROID_VERSION = "KEY_CUST_ANDROID_VERSION";
    public static final String KEY_CUST_ANDROID_TOKEN = "KEY_CUST_ANDROID_TOKEN";
    public static final String KEY_CUST_EMAIL = "KEY_CUST_EMAIL";
    public static final String KEY_CUST_IMAGE = "KEY_CUST_IMAGE";
    public static final String KEY_CUST_AREA_ID = "KEY_CUST_AREA_ID";
    public static final String KEY_CUST_LATITUDE = "KEY_CUST_LATITUDE";
    public static final String KEY_CUST_LONGITUDE = "KEY_CUST_LONGITUDE";
    public static final String KEY_CUST_WEB_TOKEN = "KEY_CUST_WEB_TOKEN";
    public static final String KEY_CUST_CREATED_AT = "KEY_CUST_CREATED_AT";
    public static final String KEY_CUST_ADDED_BY = "KEY_CUST_ADDED_BY";
    public static final String KEY_CUST_UPDATED_AT = "KEY_CUST_UPDATED_AT";
    public static final String KEY_CUST_EDITED_BY = "KEY_CUST_EDITED_BY";
    public static final String KEY_REFERCODE = "referCode";
    public static final String KEY_WALLETAMT = "walletAmount";
    public static final String KEY_ORDERCOUNT = "orderCount";
    public static final String KEY_CARTCOUNT = "cartCount";
    public static final String KEY_FRAGMENTCATID = "fragment_catid";
    public static final String KEY_FIRSTOPEN = "FirstOpen";
    public static final String KEY_IMAGE = "custimage";
    public static final String KEY_DOB = "custdob";
    public static final String KEY_GENDER = "custgender";
    public static final String KEY_REFERRER = "referrerId";
    public static final String KEY_ISVIEWVERTICAL = "isViewVertical";
    public static final String KEY_PUSHNOTIFICATION = "pushNotification";
    public static final String KEY_PUSHSUBSCRIBTION = "pushSubscribtion";
    public static final String KEY_SHOWSTARTUP = "ShowStartUp";
    public static final String KEY_EXIT = "exit";
    public static final String KEY_TIME_SLOTS = "KEY_TIME_SLOTS";
    public static final String KEY_SELECT_DATE = "KEY_SELECT_DATE";
    public static final String KEY_DAY_WEEK = "KEY_DAY_WEEK";
    public static final String KEY_BRANCH_ID = "KEY_BRANCH_ID";
    public static final String KEY_BRANCH_NAME = "KEY_BRANCH_NAME";
    public static final String KEY_BRANCH_LATITUDE = "KEY_BRANCH_LATITUDE";
    public static final String KEY_BRANCH_LONGITUDE = "KEY_BRANCH_LONGITUDE";
    public static final String KEY_SEARCH_ID = "KEY_SEARCH_ID";
    public static final String KEY_PERMALINK = "KEY_PERMALINK";
    public static final String KEY_PRODUCT_NAME = "KEY_PRODUCT_NAME";
    public static final String KEY_CHECKOUTADDRESS = "checkoutaddress";
    public static final String KEY_CHECKOUTADDRESSID = "checkoutaddressid";
    public static final String KEY_ADDRESSUPDATE = "addressupdate";
    /**
     * Stored by setToken and returned by getToken, or "" when never set.
     */
    public static final String KEY_TOKEN = "token";
    /**
     * Stored as an int, unlike most keys here, which hold strings. Reading it with getString would
     * throw ClassCastException.
     */
    public static final String KEY_POINTID = "pointId";
    /**
     * Kept so that logoutUser can start the login activity from this object.
     */
    public final Context context;

    /**
     * MODE_PRIVATE limits the file to this app. Within one process, Android hands back the same
     * preferences object for the same name, so every SessionManager sees the same data.
     */
    public SessionManager(Context context) {
        this.context = context;
        int PRIVATE_MODE = Context.MODE_PRIVATE;
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    public void setStartupSession(Boolean counter) {
        editor.putBoolean(KEY_SHOWSTARTUP, counter);
        editor.commit();
    }

    /**
     * Returns true until setStartupSession(false) is stored, so a fresh install or a wiped session
     * shows the startup screen again.
     */
    public boolean showStartUp() {
        return sharedPreferences.getBoolean(KEY_SHOWSTARTUP, true);
    }

    public void setExitSession(Boolean counter) {
        editor.putBoolean(KEY_EXIT, counter);
        editor.commit();
    }

    /**
     * Returns false when the flag was never set or has been cleared.
     */
    public boolean isExit() {
        return sharedPreferences.getBoolean(KEY_EXIT, false);
    }

    public void setFirstOpenSession(Boolean counter) {
        editor.putBoolean(KEY_FIRSTOPEN, counter);
        editor.commit();
    }

    /**
     * Defaults to true, so a new install, or the state after logoutUser or sessionExpired, counts
     * as a first open.
     */
    public boolean isFirstOpen() {
        return sharedPreferences.getBoolean(KEY_FIRSTOPEN, true);
    }

    /**
     * Stores the profile returned at sign-in with a single commit. It does not set KEY_ISLOGIN; a
     * separate call to setLogin does that.
     */
    public void setLoginSession(String custId, String mobile, String name, String ip, String status, String cust_unique_id, String cust_uniqueid, String cust_email, String android_version,
                                String android_token, String image, String cust_area_id, String cust_latitude,
                                String cust_longitude, String cust_web_token, String cust_created_at,
                                String cust_added_by, String cust_up_at, String cust_ed_by) {
        editor.putString(KEY_CUSTID, custId);
        editor.putString(KEY_CUSTID, custId);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_CUSTNAME, name);
        editor.putString(KEY_IP, ip);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_CUST_UNIQUE_ID, cust_unique_id);
        editor.putString(KEY_CUST_UNIQUE_ID, cust_uniqueid);
        editor.putString(KEY_CUST_EMAIL, cust_email);
        editor.putString(KEY_CUST_ANDROID_VERSION, android_version);
        editor.putString(KEY_CUST_ANDROID_TOKEN, android_token);
        editor.putString(KEY_CUST_IMAGE, image);
        editor.putString(KEY_CUST_AREA_ID, cust_area_id);
        editor.putString(KEY_CUST_LATITUDE, cust_latitude);
        editor.putString(KEY_CUST_LONGITUDE, cust_longitude);
        editor.putString(KEY_CUST_WEB_TOKEN, cust_web_token);
        editor.putString(KEY_CUST_CREATED_AT, cust_created_at);
        editor.putString(KEY_CUST_ADDED_BY, cust_added_by);
        editor.putString(KEY_CUST_UPDATED_AT, cust_up_at);
        editor.putString(KEY_CUST_EDITED_BY, cust_ed_by);
        editor.commit();
    }

    /**
     * The image is stored under KEY_IMAGE, not under the KEY_CUST_IMAGE key used by
     * setLoginSession, so getImageSession only sees values written here.
     */
    public void setProfileSession(String mobile, String email, String name, String image, String dob, String gender) {
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_CUST_EMAIL, email);
        editor.putString(KEY_CUSTNAME, name);
        editor.putString(KEY_IMAGE, image);
        editor.putString(KEY_DOB, dob);
        editor.putString(KEY_GENDER, gender);
        editor.commit();
    }

    /**
     * Saves the chosen delivery date, time slot and weekday together, so the three getters below
     * stay consistent with each other.
     */
    public void setCheckout(String selectDate, String timeslot, String weekDay) {
        editor.putString(KEY_SELECT_DATE, selectDate);
        editor.putString(KEY_TIME_SLOTS, timeslot);
        editor.putString(KEY_DAY_WEEK, weekDay);
        editor.commit();
    }

    /**
     * Like the other checkout getters, returns "" when no checkout choice has been saved.
     */
    public String getCheckoutSelectDate() {
        return sharedPreferences.getString(KEY_SELECT_DATE, "");

    }

    public String getCheckoutTimeSlot() {
        return sharedPreferences.getString(KEY_TIME_SLOTS, "");

    }

    public String getCheckoutWeek() {
        return sharedPreferences.getString(KEY_DAY_WEEK, "");

    }

    /**
     * Coordinates are kept as strings. The getters return "" when unset, and Double.parseDouble on
     * "" throws NumberFormatException, so callers must check before parsing.
     */
    public void setBranch(String branch_id, String branch_name, String branch_lat, String branch_long) {
        editor.putString(KEY_BRANCH_ID, branch_id);
        editor.putString(KEY_BRANCH_NAME, branch_name);
        editor.putString(KEY_BRANCH_LATITUDE, branch_lat);
        editor.putString(KEY_BRANCH_LONGITUDE, branch_long);
        editor.commit();
    }

    public String getBranchIdSession() {
        return sharedPreferences.getString(KEY_BRANCH_ID, "");
    }

    /**
     * Only sets the flag; the customer details come from setLoginSession.
     */
    public void setLogin() {

        editor.putBoolean(KEY_ISLOGIN, true);
        editor.commit();
    }

    public void setSearchId(String searchId) {
        editor.putBoolean(KEY_ISLOGIN, true);
        editor.putString(KEY_SEARCH_ID, searchId);
        editor.commit();
    }

    /**
     * Returns "" when no search id has been stored.
     */
    public String getSearchId() {
        return sharedPreferences.getString(KEY_SEARCH_ID, "");
    }
    /**
     * Permalink and product name are written in one commit so their getters describe the same
     * product.
     */
    public void setPermalink(String permalink, String productName) {
        editor.putBoolean(KEY_ISLOGIN, true);
        editor.putString(KEY_PERMALINK, permalink);
        editor.putString(KEY_PRODUCT_NAME, productName);
        editor.commit();
    }

    public String getPermalinkSession() {
        return sharedPreferences.getString(KEY_PERMALINK, "");
    }
    public String getProductNameSession() {
        return sharedPreferences.getString(KEY_PRODUCT_NAME, "");
    }

    public String getBranchNameSession() {
        return sharedPreferences.getString(KEY_BRANCH_NAME, "");
    }

    public String getBranchLatSession() {
        return sharedPreferences.getString(KEY_BRANCH_LATITUDE, "");
    }

    public String getBranchLonSession() {
        return sharedPreferences.getString(KEY_BRANCH_LONGITUDE, "");
    }


    /**
     * Returns "" before login and after logout; callers can use that to tell that no customer is
     * signed in.
     */
    public String getCustIdSession() {
        return sharedPreferences.getString(KEY_CUSTID, "");
    }

    public String getMobileSession() {
        return sharedPreferences.getString(KEY_MOBILE, "");
    }

    public void setEmailSession(String email) {
        editor.putString(KEY_CUST_EMAIL, email);
        editor.commit();
    }

    public String getEmailSession() {
        return sharedPreferences.getString(KEY_CUST_EMAIL, "");
    }

    public void setToken(String token) {
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, "");
    }

    /**
     * Converts the string before storing it, so "12" is stored as 12. A null or non-numeric value
     * throws NumberFormatException before anything is written.
     */
    public void setPointID(String token) {
        editor.putInt(KEY_POINTID, Integer.parseInt(token));
        editor.commit();
    }

    /**
     * Turns the stored int back into text: 12 gives "12", and an unset key gives "0".
     */
    public String getPointID() {
        String points= String.valueOf(sharedPreferences.getInt(KEY_POINTID, 0));
        return points;
    }
    public void setNameSession(String name) {
        editor.putString(KEY_CUSTNAME, name);
        editor.commit();
    }

    public String getNameSession() {
        return sharedPreferences.getString(KEY_CUSTNAME, "");
    }

    public void setReferCodeSession(String refercode) {
        editor.putString(KEY_REFERCODE, refercode);
        editor.commit();
    }

    public String getReferCodeSession() {
        return sharedPreferences.getString(KEY_REFERCODE, "");
    }

    public boolean isUserLoggedIn() {
        return sharedPreferences.getBoolean(KEY_ISLOGIN, false);
    }

    public String getImageSession() {
        return sharedPreferences.getString(KEY_IMAGE, "");
    }

    public String getdobSession() {
        return sharedPreferences.getString(KEY_DOB, "");
    }

    /**
     * Defaults to "0" rather than "", so callers that parse this value get a number even when no
     * gender was saved.
     */
    public String getGenderSession() {
        return sharedPreferences.getString(KEY_GENDER, "0");
    }

    public void setWalletAmountSession(String amount) {
        editor.putString(KEY_WALLETAMT, amount);
        editor.commit();
    }

    public String getWalletAmountSession() {
        // The stored text is returned as given. The unset default "Rs.0" already includes the
        // currency prefix, so it can be shown as it is.
        return sharedPreferences.getString(KEY_WALLETAMT, "Rs.0");
    }

    public void setOrderCountSession(String orderCount) {
        editor.putString(KEY_ORDERCOUNT, orderCount);
        editor.commit();
    }

    /**
     * Counts are stored as strings. Like the cart count, this returns "0" when unset.
     */
    public String getOrderCountSession() {
        return sharedPreferences.getString(KEY_ORDERCOUNT, "0");
    }

    public void setCartCountSession(String cartCount) {
        editor.putString(KEY_CARTCOUNT, cartCount);
        editor.commit();
    }

    public String getCartCountSession() {
        return sharedPreferences.getString(KEY_CARTCOUNT, "0");
    }

    public void setFragmentCatIdSession(String cartCount) {
        editor.putString(KEY_FRAGMENTCATID, cartCount);
        editor.commit();
    }

    public String getFragmentCatIdSession() {
        // Returns "0" when no category has been saved for the fragment.
        return sharedPreferences.getString(KEY_FRAGMENTCATID, "0");
    }

    public void setPushNotification(Boolean request) {
        editor.putBoolean(KEY_PUSHNOTIFICATION, request);
        editor.commit();
    }

    public boolean getPushNotification() {
        // Defaults to true, so notifications count as wanted until they are turned off.
        return sharedPreferences.getBoolean(KEY_PUSHNOTIFICATION, true);
    }

    public void setPushSubscribtion(Boolean subscribtion) {
        editor.putBoolean(KEY_PUSHSUBSCRIBTION, subscribtion);
        editor.commit();
    }

    public boolean getPushSubscribtion() {
        // Defaults to true until setPushSubscribtion(false) is stored.
        return sharedPreferences.getBoolean(KEY_PUSHSUBSCRIBTION, true);
    }

    public void setAddressUpdateSession(Boolean addressUpdate) {
        editor.putBoolean(KEY_ADDRESSUPDATE, addressUpdate);
        editor.commit();
    }

    public boolean getAddressUpdateSession() {
        return sharedPreferences.getBoolean(KEY_ADDRESSUPDATE, false);
    }

    /**
     * The flag and the address id are committed together, so getCheckoutAddressSession and
     * getCheckoutAddressIdSession stay in step.
     */
    public void setCheckoutAddressSession(boolean addressUpdate,String addressId) {
        editor.putBoolean(KEY_CHECKOUTADDRESS, addressUpdate);
        editor.putString(KEY_CHECKOUTADDRESSID, addressId);
        editor.commit();
    }

    public String getCheckoutAddressIdSession() {
        return sharedPreferences.getString(KEY_CHECKOUTADDRESSID,"");
    }
    public boolean getCheckoutAddressSession() {
        return sharedPreferences.getBoolean(KEY_CHECKOUTADDRESS, false);
    }


    public void setIsViewVerticalSession(Boolean counter) {
        editor.putBoolean(KEY_ISVIEWVERTICAL, counter);
        editor.commit();
    }

    public boolean isViewVertical() {
        // Defaults to false when no layout choice has been saved.
        return sharedPreferences.getBoolean(KEY_ISVIEWVERTICAL, false);
    }

    public void setReferrerSession(String counter) {
        editor.putString(KEY_REFERRER, counter);
        editor.commit();
    }

    public String getReferrerSession() {
        // Returns "" when no referrer has been recorded.
        return sharedPreferences.getString(KEY_REFERRER, "");
    }

    /**
     * Clearing and then committing removes every key, including the first-open and startup flags,
     * so those getters return true again. NEW_TASK lets the activity start from a context that is
     * not an Activity, and CLEAR_TOP closes any activities above an existing login screen.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
        Intent intent = new Intent(context, UserLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wipes the same data as logoutUser but opens no screen, so the caller decides where to go
     * next.
     */
    public void sessionExpired() {
        editor.clear();
        editor.commit();
    }

}
