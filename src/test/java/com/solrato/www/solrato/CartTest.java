/*
 * Tests the cart screen against the shop server. Each test sets the clock to the real time, signs
 * in and puts items in customer 1's cart over the API, then opens Cart and checks its rows,
 * totals, delivery day and slot against what the server keeps. Static helpers here (row, click,
 * alert, inCart, serverCart, openCart, pickSlot) are also used by AddressTest and CheckoutTest.
 * Checkout is only reached after a valid slot is chosen and every item is deliverable on the
 * chosen weekday.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.activities.Cart;
import com.solrato.www.solrato.activities.Checkout;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.SubCategory;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataCart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** The cart: items and totals, quantities kept by the shop, delivery day and slot, weekday availability, empty cart. */
public class CartTest extends AppTest {

    /** Android's clock reads the wall time on a phone; Robolectric's starts at 1970. */
    @Before
    public void realClock() {
        // Runs before each test; the month-end test then replaces it with a fixed instant.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    /** Items the customer put in the cart earlier (as a product card does). */
    static void inCart(Object... productQty) throws Exception {
        // Reads its arguments as product id and quantity pairs for customer 1; an odd count reads
        // past the end of the array.
        for (int i = 0; i < productQty.length; i += 2)
            ApiHandler.getApiService().createAddToCartNew(json("cart_item_id", productQty[i], "cart_item_quantity", productQty[i + 1], "cart_customer_id", 1)).execute();
    }

    /** The shop's cart of customer 1: product id → quantity. */
    static Map<String, String> serverCart() throws Exception {
        Map<String, String> cart = new LinkedHashMap<>();
        // The map holds quantities as the server's strings, and Map.equals ignores order when a
        // test compares the whole cart.
        for (DataCart.Data d : ApiHandler.getApiService().createProductCartNew(json("customer_id", 1)).execute().body().data) cart.put(d.product_id, d.cart_item_quantity);
        return cart;
    }

    static View row(RecyclerView rv, int i) {
        // RecyclerView creates no rows under Robolectric until it is measured and laid out, and
        // 720 px is the 360 dp width at xhdpi from AppTest's config; i is a child index, which
        // equals the adapter position only while every row fits in the 4000 px height.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 4000);
        return rv.getChildAt(i);
    }

    static void click(Object in, int id) {
        // Idling after every click lets the request a click sends, and its reply, finish before
        // the caller looks at the result.
        view(in, id).performClick();
        idle();
    }

    /** Title and message of the alert on top, which the user then closes. */
    static String alert() {
        // Searches from the newest dialog backwards, skipping dismissed ones and any without a
        // tvTitle view, and returns null when none qualifies.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && d.findViewById(R.id.tvTitle) != null) {
                // Dismissing first means a later alert() call will not return the same dialog,
                // since it is no longer showing.
                d.dismiss();
                return text(d.getWindow().getDecorView(), R.id.tvTitle) + ": " + text(d.getWindow().getDecorView(), R.id.tvMessage);
            }
        }
        return null;
    }

    static Cart openCart() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        dashboard.findViewById(R.id.constraintHeaderCart).performClick();
        return next(dashboard, Cart.class);
    }

    static void pickSlot(Cart cart, int index) {
        click(cart, R.id.lay_time_slots);
        // Opens the slot dialog and picks row index of its rvState list.
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rvState), index), R.id.layItem);
    }

    /** Checkout waits half a second before it looks at the cart. */
    static void checkout(Activity cart) {
        cart.findViewById(R.id.constraintCheckout).performClick();
        // idle() can stop after four quiet 100 ms steps, only 400 ms, before a 500 ms delay has
        // fired, so the clock is first moved a full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
    }

    static void daysAhead(Cart cart, int days) {
        // Each plus click moves the delivery day one day later.
        for (int i = 0; i < days; i++) click(cart, R.id.img_date_plus);
    }

    static int daysToSunday() {
        // getValue runs from 1 for Monday to 7 for Sunday, so Wednesday (3) gives 4 while Sunday
        // gives (7 - 7) % 7 = 0, meaning today.
        return (7 - LocalDate.now().getDayOfWeek().getValue()) % 7;
    }

    @Test
    public void cartChangesReachTheShopAndLeadToCheckout() throws Exception {
        SessionManager session = signIn();
        inCart(1001, 2, 1010, 1, 1003, 1, 1013, 1);
        Cart cart = openCart();
        RecyclerView rv = cart.findViewById(R.id.rvCart);
        assertEquals("India Gate Basmati Rice 1 kg", text(row(rv, 0), R.id.tvName));
        assertEquals("2", text(row(rv, 0), R.id.etCart));
        // ₹298 is 2 × ₹149, the quantity times the unit price.
        assertEquals("₹298", text(row(rv, 0), R.id.tvTotal));
        assertEquals("Price (4 Items)", text(cart, R.id.tvProduct));
        assertEquals("₹714", text(cart, R.id.tvItemAmt));

        click(row(rv, 0), R.id.layPlus);
        assertEquals("3", serverCart().get("1001"));
        // ₹863 is the ₹714 before plus one more ₹149 rice.
        assertEquals("₹863", text(cart, R.id.tvItemAmt));
        click(row(rv, 0), R.id.layMinus);
        click(row(rv, 1), R.id.layDelete);
        // Minus brings the rice back to 2, and deleting the second row removes product 1010 from
        // the server's cart.
        assertEquals(Map.of("1001", "2", "1003", "1", "1013", "1"), serverCart());
        assertEquals("₹689", text(cart, R.id.tvItemAmt));
        assertEquals("Double Horse Matta Rice 5 kg", text(row(rv, 1), R.id.tvName));

        daysAhead(cart, 1);
        pickSlot(cart, 0);
        assertEquals("08:00 AM - 11:00 AM", text(cart, R.id.tvTimeSlot));
        // The count is 3 while the quantities add up to 4, so it counts cart lines, not units.
        assertEquals("3", session.getCartCountSession());
        checkout(cart);
        next(cart, Checkout.class);
        assertEquals(LocalDate.now().plusDays(1).toString(), session.getCheckoutSelectDate());
        // The first slot is stored as "1", and the date is stored in ISO form.
        assertEquals("1", session.getCheckoutTimeSlot());
    }

    @Test
    public void itemsNotDeliveredThatWeekdayAreMarkedAndRemoved() throws Exception {
        signIn();
        inCart(1007, 1, 1010, 1);
        Cart cart = openCart();
        RecyclerView rv = cart.findViewById(R.id.rvCart);
        // Moves to the coming Sunday, or stays on today if it is Sunday; product 1007 is not
        // delivered on that weekday.
        daysAhead(cart, daysToSunday());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tvBrand).getVisibility());
        assertEquals("Not Available", text(row(rv, 0), R.id.tvBrand));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tvBrand).getVisibility());
        pickSlot(cart, 0);
        checkout(cart);
        // An unavailable item blocks checkout with an alert and no screen is started.
        assertEquals("Available issue: Please Check Product Availability.", alert());
        assertNull(shadowOf(cart).getNextStartedActivity());

        click(cart, R.id.img_date_plus);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tvBrand).getVisibility());
        // On Monday nothing is marked and the remove link is hidden, so the link only appears
        // while some item is unavailable.
        assertEquals(View.GONE, cart.findViewById(R.id.txt_remove).getVisibility());
        click(cart, R.id.img_date_minus);
        // Back on Sunday, the remove link deletes only the unavailable items, here 1007.
        click(cart, R.id.txt_remove);
        assertEquals(Map.of("1010", "1"), serverCart());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void deliveryDayRunsFromTodayToSixDaysAheadAcrossMonthEnd() throws Exception {
        // 09:00 UTC keeps the date at 28 January in every time zone from UTC−9 to UTC+14, and six
        // days later is 3 February, across the month end.
        SystemClock.setCurrentTimeMillis(Instant.parse("2031-01-28T09:00:00Z").toEpochMilli());
        signIn();
        inCart(1010, 1);
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        idle();
        // Minus is hidden on today, so the day can never be set before today.
        assertEquals(View.GONE, cart.findViewById(R.id.img_date_minus).getVisibility());
        daysAhead(cart, 6);
        assertEquals("03 - Feb", text(cart, R.id.tv_date));
        // Plus is hidden six days ahead, which is the last day that can be chosen.
        assertEquals(View.GONE, cart.findViewById(R.id.img_date_plus).getVisibility());
    }

    @Test
    public void checkoutIsRefusedWithoutASlot() throws Exception {
        SessionManager session = signIn();
        inCart(1010, 1);
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        idle();
        checkout(cart);
        assertEquals("Select a slot: Please select a time slot for delivery", alert());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Branch 9 has no slots; the branch changed in the session takes effect when the slot
        // picker is next opened.
        session.setBranch("9", "Kannur", "11.87", "75.37");
        click(cart, R.id.lay_time_slots);
        assertEquals("No available slot.", text(cart, R.id.tvTimeSlot));
        checkout(cart);
        // Showing "No available slot." does not count as a chosen slot, so checkout is refused the
        // same way.
        assertEquals("Select a slot: Please select a time slot for delivery", alert());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void emptyCartOffersTheCategories() {
        signIn();
        Cart cart = openCart();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cartempty), text(cart, R.id.tvErrorTitle));
        assertEquals(View.GONE, cart.findViewById(R.id.txt_remove).getVisibility());
        RecyclerView categories = cart.findViewById(R.id.rvCat);
        assertEquals(4, categories.getAdapter().getItemCount());
        click(row(categories, 1), R.id.layItem);
        // The second category row opens SubCategory with the category id "2" as search_keyid.
        assertEquals("2", next(cart, SubCategory.class).getIntent().getStringExtra("search_keyid"));
    }
}
