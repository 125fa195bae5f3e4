/*
 * Drives the sign-in flow under Robolectric against the test server: the mobile form with its
 * country picker, the four-box OTP check, and the registration form with its branch picker. Each
 * test checks the server's stored OTPs and the session preferences as well as the screens. login()
 * submits a number and returns the verify screen it started, and type() fills the boxes and
 * submits, so tests build on them in that order. alert() reads only the latest showing dialog, so
 * each check of it must come right after the click that opens that dialog.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.UserLogin;
import com.solrato.www.solrato.activities.UserRegister;
import com.solrato.www.solrato.activities.UserVerify;
import com.solrato.www.solrato.datas.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in: login, OTP verification, registration. */
public class SignInTest extends AppTest {

    /**
     * Runs before every test. The signature goes into the package info kept by Robolectric's
     * package manager shadow, which replaces any signatures set before.
     */
    @Before
    public void signedApp() {
        // a phone's app is signed: the SMS Retriever hash (AppSignatureHelper) is made from the signature
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("0a1b2c3d")};
    }

    /**
     * Gives null when no dialog was ever shown or the latest one was dismissed. Otherwise the
     * dialog's layout must contain a tvMessage TextView, or the cast value is null and getText
     * throws.
     */
    private static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString() : null;
    }

    /** Row `position` of a picker dialog's list (content_state), laid out as on screen. */
    private static View item(Dialog picker, int position) {
        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        RecyclerView list = picker.findViewById(R.id.rvState);
        list.measure(0, 0);
        // Lays the list out in a 720×1280 frame. A row outside the laid-out rows has no holder,
        // and the call below would throw NullPointerException.
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layItem);
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals the given text exactly.
     * isShown() requires the view and every ancestor to be visible, so text inside hidden or gone
     * parents does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Keeps the default country code. The verify screen returned is the one next() builds for the
     * intent that the login screen started.
     */
    private static UserVerify login(String mobile) {
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        idle();
        ((EditText) login.findViewById(R.id.etMobile)).setText(mobile);
        login.findViewById(R.id.laySend).performClick();
        idle();
        return next(login, UserVerify.class);
    }

    /**
     * The code must have at least four characters, or substring throws. Only the first four are
     * typed, one per box, before Verify is pressed.
     */
    private static void type(UserVerify verify, String code) {
        int[] boxes = {R.id.etOTP1, R.id.etOTP2, R.id.etOTP3, R.id.etOTP4};
        for (int i = 0; i < 4; i++) ((EditText) verify.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        verify.findViewById(R.id.layVerify).performClick();
        idle();
    }

    @Test
    public void loginPicksCountryAndSendsTheNumber() {
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        idle();
        assertEquals("+91", ((TextView) login.findViewById(R.id.etMobileCode)).getText().toString());
        login.findViewById(R.id.layCountry).performClick();
        // The country picker lists three countries. Row 1 switches the prefix from the default +91
        // to +971.
        assertEquals(3, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvState)).getAdapter().getItemCount());
        item(ShadowDialog.getLatestDialog(), 1).performClick();
        assertEquals("+971", ((TextView) login.findViewById(R.id.etMobileCode)).getText().toString());

        EditText mobile = login.findViewById(R.id.etMobile);
        // Five digits fail the number check. An alert shows, and the server holds no OTP for that
        // number, so no request was made.
        mobile.setText("50123");
        login.findViewById(R.id.laySend).performClick();
        idle();
        assertEquals("Please enter a valid mobile number.", alert());
        assertNull(server.lastOtp("50123"));

        // Nine digits pass for +971. The verify screen receives the prefix, the number and the
        // country id 221 as intent extras.
        mobile.setText("501234567");
        login.findViewById(R.id.laySend).performClick();
        idle();
        Intent started = shadowOf(login).peekNextStartedActivity();
        assertEquals("+971", started.getStringExtra("mobilecode"));
        assertEquals("501234567", started.getStringExtra("mobile"));
        assertEquals("221", started.getStringExtra("countryid"));
        UserVerify verify = next(login, UserVerify.class);
        assertEquals("An OTP has been sent to 501234567", ((TextView) verify.findViewById(R.id.tvSent)).getText().toString());
        assertNotNull(server.lastOtp("501234567"));
    }

    @Test
    public void verifyChecksTheCodeAndSignsIn() {
        UserVerify verify = login("9876543210");
        String code = server.lastOtp("9876543210");
        // Builds a wrong code from the right one by adding 1, wrapping at 10000 and padding to
        // four digits, so it can never match. For example, 0427 gives 0428 and 9999 gives 0000.
        type(verify, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        assertEquals("Invalid OTP", alert());
        // A rejected code starts no screen and leaves Verify enabled, so the user can try again.
        assertNull(shadowOf(verify).peekNextStartedActivity());
        assertTrue(verify.findViewById(R.id.layVerify).isEnabled());

        verify.findViewById(R.id.tvResend).performClick();
        idle();
        assertTrue(shows(verify.getWindow().getDecorView(), "OTP resent to your mobile number"));
        // The resend issues a new code, so it is read again before the SMS is simulated.
        code = server.lastOtp("9876543210");

        // the SMS Retriever hands the message to the SMSListener UserVerify registered
        verify.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + code + " is your Solrato OTP. FA+9qCX9VSu"));
        idle();
        // The listener fills the boxes from the message text. The last box holds the fourth digit,
        // which is substring(3) of the four-digit code.
        assertEquals(code.substring(3), ((TextView) verify.findViewById(R.id.etOTP4)).getText().toString());
        // Once verified, the OTP is consumed and the server holds none for the number.
        assertNull(server.lastOtp("9876543210"));
        SessionManager session = new SessionManager(verify);
        assertEquals("1", session.getCustIdSession());
        assertEquals("Asha Menon", session.getNameSession());
        assertFalse(session.getToken().isEmpty());
        // This customer already exists, so verifying leads to registration with the stored name
        // filled in.
        UserRegister register = next(verify, UserRegister.class);
        assertEquals("Asha Menon", ((TextView) register.findViewById(R.id.etName)).getText().toString());
    }

    @Test
    public void registerCreatesTheCustomerInTheChosenBranch() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setReferrerSession("ASHA1");   // the invite link's referrer_id, as MainActivity keeps it
        UserVerify verify = login("9447012345");
        type(verify, server.lastOtp("9447012345"));
        UserRegister register = next(verify, UserRegister.class);
        // The referrer kept in the session fills the refer-code field. The branch field starts on
        // the first branch.
        assertEquals("ASHA1", ((TextView) register.findViewById(R.id.etReferCode)).getText().toString());
        assertEquals("Kozhikode", ((TextView) register.findViewById(R.id.etBranch)).getText().toString());
        register.findViewById(R.id.etBranch).performClick();
        // Row 1 of the branch picker selects the second branch, whose id 2 is checked in the
        // session below.
        item(ShadowDialog.getLatestDialog(), 1).performClick();
        assertEquals("Malappuram", ((TextView) register.findViewById(R.id.etBranch)).getText().toString());

        register.findViewById(R.id.laySignup).performClick();
        // This number has no stored name, so an empty name blocks sign-up with an alert.
        assertEquals("Please enter your full name.", alert());
        ((EditText) register.findViewById(R.id.etName)).setText("Meera Nair");
        ((EditText) register.findViewById(R.id.etEmail)).setText("meera@mail.example");
        // With a name and an email, sign-up opens Dashboard and stores the login flag, name,
        // branch, new customer id and token in the session.
        register.findViewById(R.id.laySignup).performClick();
        idle();
        next(register, Dashboard.class);
        assertTrue(session.isUserLoggedIn());
        assertEquals("Meera Nair", session.getNameSession());
        assertEquals("2", session.getBranchIdSession());
        assertEquals("3", session.getCustIdSession());   // a new customer after the seed's two
        assertFalse(session.getToken().isEmpty());
    }

    @Test
    public void formsRefuseEmptyOrMalformedFields() {
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        idle();
        // An empty number gets its own message, different from the invalid-length one.
        login.findViewById(R.id.laySend).performClick();
        assertEquals("Please enter mobile number.", alert());

        // Builds the verify screen straight from an intent carrying only the prefix and number, so
        // no OTP was ever requested.
        Intent verifying = new Intent(RuntimeEnvironment.getApplication(), UserVerify.class).putExtra("mobilecode", "+91").putExtra("mobile", "9447012345");
        UserVerify verify = Robolectric.buildActivity(UserVerify.class, verifying).setup().get();
        verify.findViewById(R.id.layVerify).performClick();
        assertEquals("Please enter the received OTP.", alert());
        ((EditText) verify.findViewById(R.id.etOTP1)).setText("4");
        // One filled box out of four gets a different message than all boxes empty.
        verify.findViewById(R.id.layVerify).performClick();
        assertEquals("Please enter a valid OTP.", alert());

        // new Intent(verifying) copies its extras, and setClass retargets the copy to
        // UserRegister. The empty email extra makes the email field start blank.
        Intent registering = new Intent(verifying).setClass(RuntimeEnvironment.getApplication(), UserRegister.class).putExtra("email", "").putExtra("cust_name", "Meera Nair");
        UserRegister register = Robolectric.buildActivity(UserRegister.class, registering).setup().get();
        register.findViewById(R.id.laySignup).performClick();
        assertEquals("Please enter email-id.", alert());
        ((EditText) register.findViewById(R.id.etEmail)).setText("meera@mail");
        register.findViewById(R.id.laySignup).performClick();
        assertEquals("Please enter a valid email-id.", alert());
        // null here shows that none of the refused submissions started a screen.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
