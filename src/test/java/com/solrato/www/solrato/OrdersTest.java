/*
 * Tests the Orders list, OrderDetails and Wishlist screens. Server state is set up by calling the
 * app's own APIInterface directly, and server.track moves an order to a given tracking state.
 * placeOrder puts an order on the server, and fromDashboard or a direct activity build opens a
 * screen. row forces a layout so the RecyclerView rows exist, and texts collects text values
 * across the view tree. cart reads the typed cart back, so tests can check what a screen tap
 * changed on the server.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.OrderDetails;
import com.solrato.www.solrato.activities.Orders;
import com.solrato.www.solrato.activities.StatusOrder;
import com.solrato.www.solrato.activities.Wishlist;
import com.solrato.www.solrato.helpers.APIInterface;
import com.solrato.www.solrato.helpers.ApiHandler;
import com.solrato.www.solrato.models.DataCart;
import com.solrato.www.solrato.models.DataCheckout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My orders, order details with tracking and cancel, reorder, and the wishlist. */
public class OrdersTest extends AppTest {

    /** Asha's cash-on-delivery order of two bags of rice (₹298 + ₹30 delivery), placed through checkout_new as Checkout does. */
    static DataCheckout placeOrder() throws Exception {
        APIInterface api = ApiHandler.getApiService();
        // Two units of product 1001 go into the cart first, so the checkout below has something to
        // order.
        api.createAddToCartNew(json("cart_customer_id", 1, "cart_item_id", 1001, "cart_item_quantity", 2)).execute();
        // The positional arguments follow the order Checkout passes them; the date is today's ISO
        // date, which the orders list is later checked against by prefix. The body carries
        // order_unique_id and order_id.
        return api.createCODCheckout("1", "", "1", LocalDate.now().toString(), "android", "0", "0", "1", "1", "1", "0", "0", "").execute().body();
    }

    /** Signs in, opens the Dashboard, taps a drawer entry and returns the screen it opens (the Dashboard then closes). */
    static <T extends Activity> T fromDashboard(int entry, Class<T> screen) {
        signIn();
        // The controller, not just the activity, is kept so the Dashboard can be paused, stopped
        // and destroyed below.
        ActivityController<Dashboard> dash = Robolectric.buildActivity(Dashboard.class).setup();
        idle();
        dash.get().findViewById(entry).performClick();
        T opened = next(dash.get(), screen);
        dash.pause().stop().destroy();
        idle();
        return opened;
    }

    /** The screen `from` opened, with its answers arrived. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        T opened = next(from, screen);
        idle();
        return opened;
    }

    /** A list row as on screen (laid out after the latest answer). */
    static View row(Activity activity, int list, int position) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the whole window at 720 by 1280 pixels, so the RecyclerView binds
        // rows for its latest data; without this the holder lookup can return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of all views with this id, in screen order. */
    static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // Checks the parent before its children, depth first, which gives screen order. Every
        // match must be a TextView or the cast throws.
        if (view.getId() == id) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        return found;
    }

    static DataCart cart() throws Exception {
        // Typed counterpart of HomeTest's cart(), so tests read data as a list of items instead of
        // searching raw text.
        return ApiHandler.getApiService().createProductCartNew(json("customer_id", 1)).execute().body();
    }

    @Test
    public void ordersListTheirTotalsAndReorderDelivered() throws Exception {
        String number = placeOrder().order_unique_id;
        // Tracking state 3 is expected to show as "Delivered" and to allow a reorder.
        server.track(number, 3);
        Orders orders = fromDashboard(R.id.constraintNavOrder, Orders.class);
        View row = row(orders, R.id.rvOrders, 0);
        assertEquals("Order ID : #" + number, text(row, R.id.tv_id));
        assertTrue(text(row, R.id.tvDate).startsWith(LocalDate.now().toString()));
        // The order total is ₹298 for the rice plus ₹30 delivery, which gives ₹328.
        assertEquals("₹328", text(row, R.id.tvPrice));
        assertEquals("Delivered", text(row, R.id.tvStatus));
        // Checkout is expected to have emptied the cart, so the reorder below is the only thing
        // that can refill it.
        assertEquals(0, cart().data.size());

        assertTrue(row.findViewById(R.id.tvReorder).isShown());
        row.findViewById(R.id.tvReorder).performClick();
        idle();
        assertEquals("1001", cart().data.get(0).product_id);
        assertEquals("2", cart().data.get(0).cart_item_quantity);

        row.findViewById(R.id.layItem).performClick();
        // The greedy pattern drops everything up to the last '#', leaving only the order number to
        // compare.
        assertEquals(number, text(open(orders, OrderDetails.class).getWindow().getDecorView(), R.id.tvOrderNumber).replaceAll(".*#", ""));
    }

    @Test
    public void orderDetailsShowTheOrderAndCancelIt() throws Exception {
        String number = placeOrder().order_unique_id;
        signIn();
        Orders orders = Robolectric.buildActivity(Orders.class).setup().get();
        idle();
        row(orders, R.id.rvOrders, 0).findViewById(R.id.layItem).performClick();
        OrderDetails details = open(orders, OrderDetails.class);
        View page = details.getWindow().getDecorView();
        assertEquals("Order Placed", text(page, R.id.tvStatus));
        assertEquals("12 Beach Road, Near Lighthouse - 673032", text(page, R.id.tvAddress));
        assertEquals("₹30", text(page, R.id.tvDelivery));
        View item = row(details, R.id.rvItems, 0);
        assertEquals("India Gate Basmati Rice 1 kg", text(item, R.id.tvName));
        assertEquals("Qty: 2", text(item, R.id.tvQty));
        assertEquals(List.of("₹298", "₹328"), texts(page, R.id.tvTotal));   // the item's total, then the grand total
        item.performClick();
        // Tapping an item row is expected to open that product by its permalink.
        assertEquals("india-gate-basmati-rice-1kg", shadowOf(details).getNextStartedActivity().getStringExtra("permalink"));

        details.findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        StatusOrder status = open(details, StatusOrder.class);
        // Confirming the cancel dialog opens StatusOrder, whose title is the order-cancelled
        // string.
        assertEquals(details.getString(R.string.ordercancelled2), text(status.getWindow().getDecorView(), R.id.tvTitle));

        Orders again = Robolectric.buildActivity(Orders.class).setup().get();
        idle();
        // A newly built Orders list shows the order as CANCELLED in its payment-type field.
        assertEquals("CANCELLED", text(row(again, R.id.rvOrders, 0), R.id.tvPayType));
    }

    @Test
    public void onlyUnshippedOrdersCancelAndOnlyDeliveredReorder() throws Exception {
        DataCheckout order = placeOrder();
        signIn();
        // Each row holds a tracking state, the expected cancel visibility and the expected reorder
        // visibility. State 1 hides both buttons; state 3 hides cancel and shows reorder.
        int[][] trackCancelReorder = {{1, View.GONE, View.GONE}, {3, View.GONE, View.VISIBLE}};
        for (int[] c : trackCancelReorder) {
            server.track(order.order_unique_id, c[0]);
            // Opens the details screen directly with order_id, not with the order_unique_id shown
            // to the user.
            OrderDetails details = Robolectric.buildActivity(OrderDetails.class, new android.content.Intent().putExtra("orderId", order.order_id)).setup().get();
            idle();
            assertEquals(c[1], details.findViewById(R.id.tvCancel).getVisibility());
            assertEquals(c[2], details.findViewById(R.id.tvReorder).getVisibility());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wishlistMovesItemsToTheCartAndRemovesThem() throws Exception {
        // Wishlists products 1001 and 1003 for customer 1 by calling the API directly.
        for (String id : new String[]{"1001", "1003"})
            ApiHandler.getApiService().createManageWishlistNew(json("customer_id", 1, "product_id", id, "status", 1)).execute();
        char[] days = "0000000".toCharArray();                     // the matta rice is not delivered today
        // getValue() runs from 1 for Monday to 7 for Sunday, and % 7 turns Sunday into 0. So a
        // Wednesday gives "0001000", and a Sunday gives "1000000".
        days[LocalDate.now().getDayOfWeek().getValue() % 7] = '1';
        ((Map<String, JsonObject>) HomeTest.serverField(HomeTest.serverField(server, "store"), "products")).get("1003").addProperty("days", new String(days));
        Wishlist wishlist = fromDashboard(R.id.layNavNotification, Wishlist.class);
        assertEquals(2, ((RecyclerView) wishlist.findViewById(R.id.rvWishlist)).getAdapter().getItemCount());
        assertEquals("India Gate Basmati Rice 1 kg", text(row(wishlist, R.id.rvWishlist, 0), R.id.tvName));
        assertEquals(View.GONE, row(wishlist, R.id.rvWishlist, 0).findViewById(R.id.tvBrand).getVisibility());
        // The first row shows no brand line, while the second row, the rice with today's day set,
        // is labelled "Not Available".
        assertEquals("Not Available", text(row(wishlist, R.id.rvWishlist, 1), R.id.tvBrand));

        row(wishlist, R.id.rvWishlist, 0).findViewById(R.id.txt_add_to_cart).performClick();
        idle();
        // Moving the first row to the cart puts product 1001 into the server cart.
        assertEquals("1001", cart().data.get(0).product_id);

        row(wishlist, R.id.rvWishlist, 0).findViewById(R.id.layDelete).performClick();
        idle();
        // After the move to the cart and one delete, the wishlist is expected to be empty. The
        // cart keeps its single item, so deleting from the wishlist does not touch the cart.
        assertEquals(wishlist.getString(R.string.wishlistempty), text(wishlist.getWindow().getDecorView(), R.id.tvErrorTitle));
        assertEquals(1, cart().data.size());
    }
}
