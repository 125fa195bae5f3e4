/*
 * Robolectric tests of the account area: profile edits checked against both the session and a
 * fresh server sign-in, refusal of an empty name, the mobile field reverting, each account link's
 * target screen and sign-out, the help centre's FAQ and contact cards, and preferences with push
 * handling plus the version line. Most tests sign in through signIn from AppTest, and the
 * dashboard and row helpers come from OrdersTest. Widget text is read through the text helper and
 * the newest dialog through ShadowDialog.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.OrdersTest.fromDashboard;
import static com.solrato.www.solrato.OrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.RemoteMessage;
import com.solrato.www.solrato.activities.Accounts;
import com.solrato.www.solrato.activities.Address;
import com.solrato.www.solrato.activities.AppInfo;
import com.solrato.www.solrato.activities.HelpCentre;
import com.solrato.www.solrato.activities.Offline_PayHistory;
import com.solrato.www.solrato.activities.Orders;
import com.solrato.www.solrato.activities.PointsActivity;
import com.solrato.www.solrato.activities.Preference;
import com.solrato.www.solrato.activities.UserLogin;
import com.solrato.www.solrato.activities.Wallet;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataUserVerify;
import com.solrato.www.solrato.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My account: profile edit, links, sign out; help centre; preferences and app info. */
public class AccountTest extends AppTest {

    /** Asha as the server has her now (read through a fresh sign-in, as another phone would). */
    static DataUserVerify.Data customer() throws Exception {
        // Repeats the two-step login against the test server, using the code the server last
        // issued for the number, so the returned data reflects what the server stores rather than
        // this device's session.
        APIInterface api = ApiHandler.getApiService();
        api.createUserLoginFieldNew(json("phonecode", "91", "phone", "9876543210")).execute();
        return api.createUserVerifyFieldNew(json("phonecode", "91", "phone", "9876543210", "otp", server.lastOtp("9876543210"))).execute().body().data;
    }

    static void edit(Accounts accounts, String name, String email) {
        // The name icon is clicked before and after typing, so the new name and email are entered
        // between the two clicks; idle lets the resulting request and its reply complete before
        // any assertion.
        accounts.findViewById(R.id.ivName).performClick();
        ((EditText) accounts.findViewById(R.id.etName)).setText(name);
        ((EditText) accounts.findViewById(R.id.etEmail)).setText(email);
        accounts.findViewById(R.id.ivName).performClick();
        idle();
    }

    @Test
    public void profileNameAndEmailAreEdited() throws Exception {
        // fromDashboard reaches the account screen through the dashboard's profile entry, and the
        // name field starts with the signed-in name.
        Accounts accounts = fromDashboard(R.id.layNavProfile, Accounts.class);
        assertEquals("Asha Menon", text(accounts.getWindow().getDecorView(), R.id.etName));
        edit(accounts, "Asha K Menon", "asha.k@mail.example");
        SessionManager session = new SessionManager(accounts);
        assertEquals("Asha K Menon", session.getNameSession());
        assertEquals("asha.k@mail.example", session.getEmailSession());
        // customer() runs a fresh sign-in on each call, so both values are read back from the
        // server and not from the session.
        assertEquals("Asha K Menon", customer().customer_name);
        assertEquals("asha.k@mail.example", customer().customer_email_id);
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        signIn();
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        edit(accounts, "", "asha@mail.example");
        // The validation alert is the latest dialog; the session and the server both keep the
        // earlier name.
        assertEquals("Enter Name", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Asha Menon", new SessionManager(accounts).getNameSession());
        assertEquals("Asha Menon", customer().customer_name);
    }

    @Test
    public void anEditedMobileNumberGoesBackToTheSignedInOne() {
        signIn();
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        accounts.findViewById(R.id.ivMobile).performClick();
        ((EditText) accounts.findViewById(R.id.etMobile)).setText("9000000001");
        accounts.findViewById(R.id.ivMobile).performClick();
        // The typed number is not kept: after the second click the field shows the signed-in
        // number again.
        assertEquals("9876543210", text(accounts.getWindow().getDecorView(), R.id.etMobile));
    }

    @Test
    public void accountLinksOpenTheirScreensAndSignOutEndsTheSession() {
        signIn();
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        // links and screens are parallel arrays: the link at index i must start the screen at
        // index i, so an entry added to one needs its partner in the other.
        int[] links = {R.id.layOrders, R.id.layWallet, R.id.layPoint, R.id.layPays, R.id.layAddress, R.id.laySupport, R.id.layPreference, R.id.layAppInfo};
        Class<?>[] screens = {Orders.class, Wallet.class, PointsActivity.class, Offline_PayHistory.class, Address.class, HelpCentre.class, Preference.class, AppInfo.class};
        for (int i = 0; i < links.length; i++) {
            accounts.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent started by its own click.
            Intent started = shadowOf(accounts).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // The address book is opened with the type extra "Account" to mark where it came from.
            if (screens[i] == Address.class) assertEquals("Account", started.getStringExtra("type"));
        }

        accounts.findViewById(R.id.tvSignOut).performClick();
        // Sign-out asks for confirmation; pressing yes in that dialog must open the login screen
        // and leave the session signed out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(UserLogin.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(accounts).isUserLoggedIn());
    }

    @Test
    public void helpCentreShowsFaqAnswersAndContactCards() {
        signIn();
        HelpCentre help = Robolectric.buildActivity(HelpCentre.class).setup().get();
        idle();
        assertEquals("Orders", text(row(help, R.id.rvFaq, 0), R.id.tvName));
        assertEquals("Wallet & Points", text(row(help, R.id.rvFaq, 1), R.id.tvName));
        // Each FAQ section row holds its own nested list of questions, found under the same view
        // id.
        RecyclerView questions = row(help, R.id.rvFaq, 0).findViewById(R.id.rvFaq);
        View second = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("How is the delivery charge worked out?", text(second, R.id.tvName1));
        // Answers start hidden; a tap on a question's item shows only that answer, while the first
        // question stays collapsed.
        assertEquals(View.GONE, second.findViewById(R.id.tvName2).getVisibility());
        second.findViewById(R.id.layItem).performClick();
        row(help, R.id.rvFaq, 0);
        second = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvName2).getVisibility());
        assertEquals("Orders above the branch limit get free basic delivery.", text(second, R.id.tvName2));
        assertEquals(View.GONE, questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName2).getVisibility());

        ViewPager pager = help.findViewById(R.id.viewPager);
        // Each card pairs the header shown in the pager with the action and data of the intent its
        // tap must start.
        String[][] cards = {{"Call us", "android.intent.action.DIAL tel:+910000000000"},
                {"Support", "android.intent.action.VIEW https://www.solrato.example/support"},
                {"Facebook", "android.intent.action.VIEW https://www.facebook.com/solrato.example"},
                {"WhatsApp", "android.intent.action.VIEW https://wa.me/910000000000"}, {"Telegram", "android.intent.action.VIEW https://t.me/solrato_example"}};
        for (int i = 0; i < cards.length; i++) {
            pager.setCurrentItem(i, false);
            // ViewPager keeps neighbouring pages as children in no fixed order, so the current
            // card is found by its header text rather than by child index.
            for (int c = 0; c < pager.getChildCount(); c++)
                if (text(pager.getChildAt(c), R.id.tvHeader).equals(cards[i][0])) pager.getChildAt(c).findViewById(R.id.layClick).performClick();
            Intent sent = shadowOf(help).getNextStartedActivity();
            // Action and data are joined with a space to compare against the expected string in
            // one assertion.
            assertEquals(cards[i][1], sent.getAction() + " " + sent.getData());
        }
    }

    @Test
    public void preferencesAreStoredAndPushIsHonouredAndAppInfoShowsTheVersion() {
        signIn();
        Preference preference = Robolectric.buildActivity(Preference.class).setup().get();
        SwitchMaterial push = preference.findViewById(R.id.switchPush), offers = preference.findViewById(R.id.switchSubscribe);
        // Both switches start on for a signed-in user.
        assertTrue(push.isChecked() && offers.isChecked());
        push.performClick();
        offers.performClick();
        SessionManager session = new SessionManager(preference);
        // Each click turns its switch off and stores that in the session at once; the second
        // Preference screen built below reads back the stored state.
        assertFalse(session.getPushNotification() || session.getPushSubscribtion());
        Preference again = Robolectric.buildActivity(Preference.class).setup().get();
        assertFalse(((SwitchMaterial) again.findViewById(R.id.switchPush)).isChecked());

        // Notifications are counted through the shadow NotificationManager: with push off an
        // incoming message posts none, and after push is switched back on the same message posts
        // exactly one.
        MyFirebaseMessagingService messaging = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage sale = new RemoteMessage.Builder("shop").addData("title", "Weekend Sale").addData("body", "20% off fruits").build();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        messaging.onMessageReceived(sale);
        assertEquals(0, shadowOf(notifications).size());
        ((SwitchMaterial) again.findViewById(R.id.switchPush)).performClick();
        messaging.onMessageReceived(sale);
        assertEquals(1, shadowOf(notifications).size());

        AppInfo info = Robolectric.buildActivity(AppInfo.class).setup().get();
        // The app info screen must show the version in exactly this text.
        assertEquals("Version 1.0", text(info.getWindow().getDecorView(), R.id.tvVersion));
    }
}
