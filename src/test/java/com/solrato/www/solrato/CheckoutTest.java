/*
 * Tests Checkout's totals, delivery options, coupons and wallet, then placing orders by cash on
 * delivery or online, and the status screens each outcome leads to. A test seeds the session and
 * cart, opens Checkout either through Cart or directly from a date and slot written to the
 * session, and checks the order the server records through order(). For online payment,
 * CheckoutOnline launches Razorpay and reports the outcome to the server before starting the next
 * screen. The server's order_payment_status reads "1" after the order is placed, "2" once a
 * success is reported and "3" once a failure is reported. Reports that cannot reach the server or
 * the network leave the status unchanged and offer a retry.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.CartTest.alert;
import static com.solrato.www.solrato.CartTest.click;
import static com.solrato.www.solrato.CartTest.inCart;
import static com.solrato.www.solrato.CartTest.openCart;
import static com.solrato.www.solrato.CartTest.pickSlot;
import static com.solrato.www.solrato.CartTest.row;
import static com.solrato.www.solrato.CartTest.serverCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.activities.Cart;
import com.solrato.www.solrato.activities.Checkout;
import com.solrato.www.solrato.activities.CheckoutOnline;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.StatusOrder;
import com.solrato.www.solrato.activities.StatusOrderDetails;
import com.solrato.www.solrato.activities.StatusOrderDetails1;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataOrders;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Date;

/** Checkout, cash on delivery and online payment, and the status screens they lead to. */
public class CheckoutTest extends AppTest {

    @Before
    public void realClock() {
        // Delivery dates are built from the current day, so the clock must show real time and not
        // Robolectric's 1970 start.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Checkout as Cart leaves it: a delivery day and the morning slot. */
    static Checkout checkout(LocalDate day) {
        // Writes the delivery day and slot "1" into the session, so Checkout opens without the
        // cart screens.
        new SessionManager(RuntimeEnvironment.getApplication()).setCheckout(day.toString(), "1", "0");
        Checkout checkout = Robolectric.buildActivity(Checkout.class).setup().get();
        idle();
        return checkout;
    }

    static DataOrders.Data order(String number) throws Exception {
        // Returns null when customer 1 has no order with that number, and the caller then fails on
        // the field it reads.
        for (DataOrders.Data o : ApiHandler.getApiService().createOrdersNew(json("customer_id", 1)).execute().body().data)
            if (o.orders_unique_id.equals(number)) return o;
        return null;
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Idles until the gateway's outcome has been reported to the shop and the next screen started. */
    static void reported(CheckoutOnline pay) {
        // Gives up after 20 idle() rounds; peek leaves the started intent in place for next() to
        // take.
        for (int i = 0; i < 20 && shadowOf(pay).peekNextStartedActivity() == null; i++) idle();
    }

    static CheckoutOnline payOnline() {
        // Tomorrow's date keeps the morning slot valid whatever the time of day.
        Checkout checkout = checkout(LocalDate.now().plusDays(1));
        view(checkout, R.id.rbOnline).performClick();
        click(checkout, R.id.tvPlaceOrder);
        return next(checkout, CheckoutOnline.class);
    }

    /** Razorpay's checkout screen, which the app started and which no payment completes here. */
    static Intent gateway(CheckoutOnline pay) {
        // Takes the gateway launch off the plain started-activity queue, which reported() peeks,
        // so that only a screen started after the outcome ends its wait.
        shadowOf(pay).getNextStartedActivity();
        Intent razorpay = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals("com.razorpay.CheckoutActivity", razorpay.getComponent().getClassName());
        return razorpay;
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        signIn();
        inCart(1002, 1, 1001, 1);
        Cart cart = openCart();
        CartTest.daysAhead(cart, 1);   // tomorrow: a slot for today stops being valid at midnight
        pickSlot(cart, 0);
        CartTest.checkout(cart);
        Checkout checkout = next(cart, Checkout.class);
        assertEquals("Asha Menon", text(checkout, R.id.tvAddressName));
        // The first seeded address is the default, so Checkout preselects it.
        assertEquals("12 Beach Road, Near Lighthouse, Kozhikode Beach - 673032", text(checkout, R.id.tvAddressText));
        RecyclerView items = checkout.findViewById(R.id.rvCart);
        assertEquals("India Gate Basmati Rice 1 kg", text(row(items, 1), R.id.tvName));
        assertEquals("₹149", text(row(items, 1), R.id.tvPrice));
        assertEquals("₹948", text(checkout, R.id.tvItemAmt));

        RecyclerView delivery = checkout.findViewById(R.id.rvDelivery);
        assertEquals(string(R.string.free), text(row(delivery, 0), R.id.tvAmount));
        assertEquals("₹50", text(row(delivery, 1), R.id.tvAmount));
        // Delivery options come in order: free basic delivery, then ₹50, then ₹90.
        assertEquals("₹90", text(row(delivery, 2), R.id.tvAmount));
        click(row(delivery, 1), R.id.layItem);
        assertEquals("₹50", text(checkout, R.id.tvDeliveryAmt));

        RecyclerView coupons = checkout.findViewById(R.id.rvCoupon);
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals("SAVE10", text(row(coupons, 1), R.id.tvName));
        click(row(coupons, 1), R.id.layItem);
        // SAVE10 takes 10% of the ₹948 items, which is ₹94.80.
        assertEquals("- ₹94.80", text(checkout, R.id.tvCouponAmt));
        click(checkout, R.id.cbWallet);
        assertEquals("- ₹500", text(checkout, R.id.tvWalletAmt));
        // Worked out as 948 + 50 − 94.80 − 500 = ₹403.20, with the wallet applied after the
        // coupon.
        assertEquals("₹403.20", text(checkout, R.id.tvTotalAmt));

        click(checkout, R.id.tvPlaceOrder);
        StatusOrder placed = next(checkout, StatusOrder.class);
        assertEquals(string(R.string.orderplaced), text(placed, R.id.tvTitle));
        // The server's numbering restarts on reset, so the first order is SOL10001.
        assertEquals("Order Reference# SOL10001", text(placed, R.id.tvSent));
        DataOrders.Data order = order("SOL10001");
        assertEquals("403.20", order.order_grand_amount);
        assertEquals("1", order.order_payment_type);
        // Cash on delivery is recorded as payment type "1", and placing the order empties the
        // server's cart.
        assertTrue(serverCart().isEmpty());
    }

    @Test
    public void couponsTheShopRefuses() throws Exception {
        signIn();
        inCart(1001, 1);
        Checkout checkout = checkout(LocalDate.now().plusDays(1));
        ((EditText) view(checkout, R.id.etCoupon)).setText("FREEFOOD");
        click(checkout, R.id.tvApplyCoupon);
        // The refusal text comes from the server and is shown under the coupon title.
        assertEquals(string(R.string.checkout_coupon) + ": Invalid coupon code", alert());
        ((EditText) view(checkout, R.id.etCoupon)).setText("SAVE10");
        click(checkout, R.id.tvApplyCoupon);
        assertEquals(string(R.string.checkout_coupon) + ": Minimum purchase of 500 required for this coupon", alert());
        // A ₹149 cart is below SAVE10's 500 minimum, so no discount is applied.
        assertEquals("- ₹0", text(checkout, R.id.tvCouponAmt));
    }

    @Test
    public void onlinePaymentShowsThePaidOrderWithItsAddress() throws Exception {
        signIn();
        inCart(1001, 1, 1010, 2);
        CheckoutOnline pay = payOnline();
        // Razorpay takes amounts in paise, so "22900" is ₹229.00.
        assertEquals("22900", new JSONObject(gateway(pay).getStringExtra("OPTIONS")).getString("amount"));
        // The order exists before any payment, with status "1".
        assertEquals("1", order("SOL10001").order_payment_status);

        // The gateway's success callback is called directly with a payment id.
        pay.onPaymentSuccess("pay_T10paid");
        reported(pay);
        StatusOrderDetails details = next(pay, StatusOrderDetails.class);
        assertEquals("Order Reference# SOL10001", text(details, R.id.tvSent));
        assertEquals("12 Beach Road, Near Lighthouse, Kozhikode Beach - 673032", text(details, R.id.tvAddressAddress));
        RecyclerView items = details.findViewById(R.id.rvCart);
        assertEquals("Milma Toned Milk 500 ml", text(row(items, 1), R.id.tvName));
        // The details screen shows the quantity as "x 2".
        assertEquals("x 2", text(row(items, 1), R.id.tvQty));
        assertEquals("2", order("SOL10001").order_payment_status);
        click(details, R.id.tvContinue);
        assertEquals(Dashboard.class.getName(), started(details));
    }

    @Test
    public void aPaymentReportedWhileTheShopIsUnreachableIsRetriedNotFailed() throws Exception {
        signIn();
        inCart(1001, 1);
        CheckoutOnline pay = payOnline();
        gateway(pay);
        // The success report is sent while the API points at port 1, so it fails; the address is
        // restored before the retry.
        unreachable(() -> {
            pay.onPaymentSuccess("pay_T10retry");
            idle();
        });
        // The order stays at "1", neither paid nor failed, until the retry succeeds.
        assertNull(shadowOf(pay).peekNextStartedActivity());   // stays, offering a retry
        assertEquals("1", order("SOL10001").order_payment_status);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnYes);
        reported(pay);
        next(pay, StatusOrderDetails.class);
        assertEquals("2", order("SOL10001").order_payment_status);
    }

    @Test
    public void unpaidOutcomesRecordAFailedPaymentNeverAPaidOne() throws Exception {
        signIn();
        inCart(1001, 1);
        CheckoutOnline pay = payOnline();
        // A cancelled gateway result is reported as a failure: the failed-payment screen and
        // status "3".
        shadowOf(pay).receiveResult(gateway(pay), Activity.RESULT_CANCELED, null);
        reported(pay);
        StatusOrder failed = next(pay, StatusOrder.class);
        assertEquals(string(R.string.paymentfailed), text(failed, R.id.tvTitle));
        assertEquals("3", order("SOL10001").order_payment_status);

        inCart(1001, 1);
        pay = payOnline();
        ConnectivityManager network = pay.getSystemService(ConnectivityManager.class);
        Network wifi = network.getActiveNetwork();
        NetworkCapabilities online = network.getNetworkCapabilities(wifi);
        // Removing the network's capabilities makes the device look offline when the cancelled
        // result arrives, so the app asks to retry instead of reporting.
        shadowOf(network).setNetworkCapabilities(wifi, null);
        shadowOf(pay).receiveResult(gateway(pay), Activity.RESULT_CANCELED, null);
        idle();
        shadowOf(network).setNetworkCapabilities(wifi, online);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btnYes);
        reported(pay);
        assertEquals(string(R.string.paymentfailed), text(next(pay, StatusOrder.class), R.id.tvTitle));
        // The second order placed since the reset is SOL10002, and after the retry it is also
        // recorded as failed.
        assertEquals("3", order("SOL10002").order_payment_status);
    }

    @Test
    public void statusScreensShowWhatTheyAreHandedAndContinue() throws Exception {
        int[] titles = {R.string.orderplaced, R.string.ordercancelled2, R.string.paymentcancelled, R.string.paymentfailed};
        // Pages 2 to 5 map to titles[page − 2], so page 4, for example, shows paymentcancelled;
        // each page's order number must end the tvSent text.
        for (int page = 2; page <= 5; page++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusOrder.class).putExtra("page", "" + page).putExtra("ordNumber", "SOL2000" + page);
            StatusOrder status = Robolectric.buildActivity(StatusOrder.class, intent).setup().get();
            assertEquals(string(titles[page - 2]), text(status, R.id.tvTitle));
            assertTrue(text(status, R.id.tvSent).endsWith("SOL2000" + page));
            click(status, R.id.tvContinue);
            assertEquals(Dashboard.class.getName(), started(status));
        }

        signIn();
        inCart(1001, 1);
        // A delivery date of yesterday is refused when the order is placed and leads to
        // StatusOrderDetails1 rather than a status screen.
        Checkout stale = checkout(LocalDate.now().minusDays(1));
        click(stale, R.id.tvPlaceOrder);
        StatusOrderDetails1 refused = next(stale, StatusOrderDetails1.class);
        assertEquals(string(R.string.checkout_failed), text(refused, R.id.tvTitle));
        assertEquals("Please select a delivery date", text(refused, R.id.tvContent));
        click(refused, R.id.tvContinue);
        // Continue returns to Checkout to fix the date, while back leaves for the Dashboard.
        assertEquals(Checkout.class.getName(), started(refused));
        refused.onBackPressed();
        assertEquals(Dashboard.class.getName(), started(refused));
    }
}
