/*
 * Robolectric tests of the wallet: its balance and entry log, top-ups through the Razorpay
 * checkout, a top-up whose success arrives while the server can't be reached, reward points
 * unlocked by watching a video ad, and paying a shop found by QR code together with the offline
 * payment history. Screens are reached through shared helpers. lastEntry reads the server's wallet
 * log for customer 1, so the checks cover what was recorded, not just what the screen shows. The
 * tests start from a balance of 500, the opening credit, so 900 is 500 plus a 400 top-up and 350
 * is 500 minus a 150 payment. signed must run before any shop payment.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.HomeTest.opened;
import static com.solrato.www.solrato.OrdersTest.fromDashboard;
import static com.solrato.www.solrato.OrdersTest.open;
import static com.solrato.www.solrato.OrdersTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.Signature;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.VideoView;

import com.google.zxing.client.android.Intents;
import com.solrato.www.solrato.activities.Accounts;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.Offline_PayHistory;
import com.solrato.www.solrato.activities.PaymentSuccess;
import com.solrato.www.solrato.activities.QRCodeScanner;
import com.solrato.www.solrato.activities.AdsActivity;
import com.solrato.www.solrato.activities.Wallet;
import com.solrato.www.solrato.activities.WalletOnline;
import com.solrato.www.solrato.activities.PointsActivity;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataWallet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Wallet and its top-up, reward points unlocked by a video ad, in-store QR payment and its history. */
public class WalletTest extends AppTest {

    /** Asha's latest wallet entry on the server. */
    static DataWallet.Transaction lastEntry() throws Exception {
        // execute makes the createWalletLogNew call synchronously, and entry 0 of its data list is
        // treated as the latest, so its wallet_balance is the balance the server holds now.
        return ApiHandler.getApiService().createWalletLogNew(json("customer_id", 1)).execute().body().data.get(0);
    }

    @Test
    public void walletShowsBalanceAndLogAndTopsUpThroughRazorpay() throws Exception {
        // fromDashboard opens Wallet through the drawer's wallet link.
        Wallet wallet = fromDashboard(R.id.constraintNavWallet, Wallet.class);
        assertEquals("500", text(wallet.getWindow().getDecorView(), R.id.tvWalletAmount));
        View first = row(wallet, R.id.rvCredit, 0);
        assertEquals("Opening balance", text(first, R.id.tvMessage));
        assertEquals("+ ₹500", text(first, R.id.tvAmount));

        wallet.findViewById(R.id.lay_add_wallet).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinAmount)).setSelection(1);
        // Spinner position 1 followed by btnYes must open WalletOnline with the amount "400".
        // Which amount sits at index 1 comes from the spinner's entries, and the next assertions
        // check it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        WalletOnline online = open(wallet, WalletOnline.class);
        assertEquals("400", online.getIntent().getStringExtra("amount"));
        // WalletOnline starts Razorpay's CheckoutActivity for a result, and the test never answers
        // it. The balance staying at 500 shows that nothing is credited before the success
        // callback.
        Intent razorpay = shadowOf(online).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", razorpay.getComponent().getClassName());
        assertEquals("500", lastEntry().wallet_balance);   // unpaid: nothing completes offline
        // Clearing the recorded intents makes the next open look past the checkout intent and find
        // the Wallet started after success.
        shadowOf(online).clearNextStartedActivities();

        // The test calls onPaymentSuccess directly in place of the checkout's callback. The
        // payment id must become the wallet entry's reference, and the balance must reach 500 +
        // 400 = 900.
        online.onPaymentSuccess("pay_T11TopUp400");
        idle();
        Wallet after = open(online, Wallet.class);
        assertEquals("900", text(after.getWindow().getDecorView(), R.id.tvWalletAmount));
        assertEquals("+ ₹400", text(row(after, R.id.rvCredit, 0), R.id.tvAmount));
        assertEquals("pay_T11TopUp400", lastEntry().wallet_reference_number);
    }

    @Test
    public void aTopUpPaidWhileTheShopIsUnreachableIsCreditedOnRetry() throws Exception {
        Wallet wallet = fromDashboard(R.id.constraintNavWallet, Wallet.class);
        wallet.findViewById(R.id.lay_add_wallet).performClick();
        ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinAmount)).setSelection(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        WalletOnline online = open(wallet, WalletOnline.class);
        shadowOf(online).clearNextStartedActivities();

        // While unreachable runs the block, the success callback can't record the top-up. Nothing
        // new is started and the server balance stays at 500, and btnYes on the dialog that stays
        // open sends it again, crediting 900.
        unreachable(() -> {
            online.onPaymentSuccess("pay_T11Retry400");
            idle();
        });
        assertNull(shadowOf(online).getNextStartedActivity());   // stays, offering a retry
        assertEquals("500", lastEntry().wallet_balance);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        assertEquals("900", text(open(online, Wallet.class).getWindow().getDecorView(), R.id.tvWalletAmount));
    }

    @Test
    public void aLockedPointUnlocksAfterItsVideoAd() {
        Accounts accounts = fromDashboard(R.id.layNavProfile, Accounts.class);
        accounts.findViewById(R.id.layPoint).performClick();
        PointsActivity points = open(accounts, PointsActivity.class);
        assertEquals("3", text(points.getWindow().getDecorView(), R.id.tvPointAmount));
        // Row 1 is locked and row 0 isn't; only the lockId visibility tells them apart.
        View locked = row(points, R.id.rvPoints, 1);
        assertEquals("Points for your payment at Green Mart", text(locked, R.id.tvMessage));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lockId).getVisibility());
        assertEquals(View.GONE, row(points, R.id.rvPoints, 0).findViewById(R.id.lockId).getVisibility());

        locked.findViewById(R.id.lockId).performClick();
        AdsActivity ad = open(points, AdsActivity.class);
        // The lock click must start exactly one AdsActivity, with no second screen queued behind
        // it.
        assertNull(shadowOf(points).getNextStartedActivity());   // one ad screen, for this point
        VideoView video = ad.findViewById(R.id.vvAds);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/fresh-fruits-week.mp4"));
        // The overlay button stays hidden until the video completes. The test fires the completion
        // listener by hand instead of playing the video.
        assertEquals(View.GONE, ad.findViewById(R.id.btn_overlay).getVisibility());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Claiming after the ad raises the total from 3 to 8, so this point is worth 5, and row 1
        // loses its lock.
        ad.findViewById(R.id.btn_overlay).performClick();
        idle();
        PointsActivity after = open(ad, PointsActivity.class);
        assertEquals("8", text(after.getWindow().getDecorView(), R.id.tvPointAmount));
        assertEquals(View.GONE, row(after, R.id.rvPoints, 1).findViewById(R.id.lockId).getVisibility());
    }

    @Test
    public void walletRowsShowCreditsAndDebits() throws Exception {
        signIn();
        // Calling payAmountOffline straight through the API records a 150 debit at SHP1001 without
        // the pay screen, so Wallet shows 500 - 150 = 350, with the debit as row 0.
        ApiHandler.getApiService().payAmountOffline(json("customer_id", 1, "shop_no", "SHP1001", "amount", 150)).execute();
        Wallet wallet = Robolectric.buildActivity(Wallet.class).setup().get();
        idle();
        assertEquals("350", text(wallet.getWindow().getDecorView(), R.id.tvWalletAmount));
        View debit = row(wallet, R.id.rvCredit, 0), credit = row(wallet, R.id.rvCredit, 1);
        assertEquals("- ₹150", text(debit, R.id.tvAmount));
        assertTrue(text(debit, R.id.tvDate).startsWith("Debited on "));
        // Debits show "- ₹" with "Debited on" in red, and credits show "+ ₹" with "Credited on" in
        // green.
        assertEquals(wallet.getColor(R.color.red), ((TextView) debit.findViewById(R.id.tvAmount)).getCurrentTextColor());
        assertEquals("+ ₹500", text(credit, R.id.tvAmount));
        assertTrue(text(credit, R.id.tvDate).startsWith("Credited on "));
        assertEquals(wallet.getColor(R.color.green), ((TextView) credit.findViewById(R.id.tvAmount)).getCurrentTextColor());
    }

    /** Gives the app the package signature a phone would have (razorpay's AppSignatureHelper reads it before paying a shop). */
    static void signed() {
        Application app = RuntimeEnvironment.getApplication();
        // This replaces the signatures array in the package info that Robolectric's package
        // manager holds for the app, so later lookups find one signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
    }

    @Test
    public void aScannedShopIsPaidInStoreAndListedInThePaymentHistory() throws Exception {
        signIn();
        signed();
        ActivityController<Dashboard> dash = Robolectric.buildActivity(Dashboard.class).setup();
        idle();
        dash.get().findViewById(R.id.constraintHeaderPay).performClick();
        Intent scan = shadowOf(dash.get()).getNextStartedActivityForResult().intent;
        // receiveResult hands the scanner's result back with SHP1001 as Intents.Scan.RESULT, and
        // the Dashboard then starts QRCodeScanner.
        shadowOf(dash.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "SHP1001"));
        QRCodeScanner qr = next(dash.get(), QRCodeScanner.class);
        // The Dashboard is destroyed before idle runs, and QRCodeScanner still shows Green Mart
        // afterwards.
        dash.pause().stop().destroy();
        idle();
        assertEquals("Green Mart", text(qr.getWindow().getDecorView(), R.id.shop_name));

        ((EditText) qr.findViewById(R.id.et_add_amount)).setText("150");
        qr.findViewById(R.id.pay_btn).performClick();
        idle();
        next(qr, PaymentSuccess.class);
        // A 150 in-store payment from the 500 balance leaves 350 on the server and opens
        // PaymentSuccess.
        assertEquals("350", lastEntry().wallet_balance);

        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        accounts.findViewById(R.id.layPays).performClick();
        // The offline history lists the payment just made as its first row, with the shop name and
        // the amount.
        View paid = row(open(accounts, Offline_PayHistory.class), R.id.rvOffline, 0);
        assertEquals("Green Mart", text(paid, R.id.tvShopName));
        assertEquals("₹150", text(paid, R.id.tvAmount));
    }

    @Test
    public void anUnknownShopCodeLeavesThePayScreenOpenWithoutAShopUntilBackClosesIt() {
        signIn();
        // The scan_text extra gives the code directly. SHP9999 matches no shop, so shop_name stays
        // empty and the screen stays open.
        QRCodeScanner qr = Robolectric.buildActivity(QRCodeScanner.class, new Intent().putExtra("scan_text", "SHP9999")).setup().get();
        idle();
        assertEquals("", text(qr.getWindow().getDecorView(), R.id.shop_name));
        // The header back button finishes the pay screen and starts the Dashboard.
        qr.findViewById(R.id.ivHeaderBack).performClick();
        assertTrue(qr.isFinishing());
        opened(qr, Dashboard.class);
    }

    @Test
    public void anEmptyOrZeroAmountIsRefused() throws Exception {
        signIn();
        signed();
        QRCodeScanner qr = Robolectric.buildActivity(QRCodeScanner.class, new Intent().putExtra("scan_text", "SHP1001")).setup().get();
        idle();
        // An empty amount and "0" must both show the same error dialog. Closing it starts no
        // activity, and the balance at the end is still 500.
        for (String amount : new String[]{"", "0"}) {
            ((EditText) qr.findViewById(R.id.et_add_amount)).setText(amount);
            qr.findViewById(R.id.pay_btn).performClick();
            idle();
            Dialog refused = ShadowDialog.getLatestDialog();
            assertEquals("Something went wrong. Please try again after sometime.", ((TextView) refused.findViewById(R.id.tvMessage)).getText().toString());
            refused.findViewById(R.id.btnYes).performClick();
            assertNull(shadowOf(qr).getNextStartedActivity());
        }
        assertEquals("500", lastEntry().wallet_balance);
    }
}
