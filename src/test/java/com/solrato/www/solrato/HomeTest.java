/*
 * Robolectric tests of the Dashboard's home page against the server that AppTest provides, which
 * is reached through post and the server field. Static helpers open the Dashboard, take the view
 * of the fragment in frameDB, reach RecyclerView rows and read which activity a tap started.
 * NavigationTest imports these helpers statically, and OrdersTest calls serverField. Each test
 * signs in, may seed server state with post, opens the Dashboard, then taps views. It checks both
 * what the screen shows and what the server answers afterwards.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.client.android.Intents;
import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.QRCodeScanner;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.activities.SubCategory;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.fragments.Category;
import com.solrato.www.solrato.helpers.VerticalCapture;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Home: tiles from homefirstpart / homeSecondpart, product cards, header counts, QR scan. */
public class HomeTest extends AppTest {

    /**
     * Returns the raw view_cart answer for customer 1 as a string, so callers test it with
     * contains rather than parsing it. Each call is a fresh request.
     */
    static String cart() throws Exception {
        return post("view_cart", "{\"customer_id\":\"1\"}");
    }

    /**
     * Reads a private field by reflection. getDeclaredField only searches the object's own class,
     * not its superclasses, and an unknown name throws NoSuchFieldException.
     */
    static Object serverField(Object of, String name) throws Exception {
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    static Dashboard dashboard() {
        // setup() drives the activity through create, start and resume. The idle() that follows
        // lets the home page's server answers land before any assertion.
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        return d;
    }

    static View page(Dashboard d) {
        // frameDB hosts whichever tab is current, so the result changes as tabs are switched.
        return d.getSupportFragmentManager().findFragmentById(R.id.frameDB).getView();
    }

    static View item(View parent, int rv, int pos) {
        // findViewHolderForAdapterPosition returns null for a row that has no bound holder, so
        // only laid-out rows can be reached; any other row fails the test with a
        // NullPointerException.
        return ((RecyclerView) parent.findViewById(rv)).findViewHolderForAdapterPosition(pos).itemView;
    }

    static void tap(View parent, int rv, int pos) {
        // Clicks the row's layItem child, where the tests expect the row's tap to be handled.
        item(parent, rv, pos).findViewById(R.id.layItem).performClick();
    }

    static Intent opened(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts in order. If nothing was started, the test fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** "type key" of the Search or SubCategory the activity opened. */
    static String search(Activity from, Class<?> cls) {
        Intent intent = opened(from, cls);
        // Joins search_type and search_keyid with a space; for example, the first top tile gives
        // "7 1".
        return intent.getStringExtra("search_type") + " " + intent.getStringExtra("search_keyid");
    }

    @Test
    public void homeShowsCatalogCountsAndOpensTiles() throws Exception {
        signIn();
        // Seeds two units of product 1006 before the Dashboard opens. The header then reads "1",
        // which shows that the badge counts distinct items, not units.
        post("add_to_cart", "{\"cart_customer_id\":\"1\",\"cart_item_id\":\"1006\",\"cart_item_quantity\":2}");
        Dashboard d = dashboard();
        View home = page(d), screen = d.getWindow().getDecorView();
        assertEquals("1", text(screen, R.id.tvHeaderCart));
        assertEquals("₹500", text(screen, R.id.tvNavWalletAmt));
        assertEquals("0", text(screen, R.id.tvNavOrder));

        ViewPager slider = home.findViewById(R.id.viewPagerSlider);
        assertEquals(2, slider.getAdapter().getCount());
        // The slider's first page and the first section's slider both open Search with type 4 and
        // a URL as the key.
        slider.getChildAt(0).performClick();
        assertEquals("4 https://shop.example/offers", search(d, Search.class));
        assertEquals(3, count(home, R.id.rvTop));
        tap(home, R.id.rvTop, 0);
        assertEquals("7 1", search(d, Search.class));
        assertEquals(4, count(home, R.id.rvCat));
        tap(home, R.id.rvCat, 1);
        assertEquals("1 2", search(d, SubCategory.class));
        assertEquals(3, count(home, R.id.rvBrands));
        tap(home, R.id.rvBrands, 0);
        assertEquals("3 201", search(d, Search.class));

        assertEquals(2, count(home, R.id.rvSectionProduct));
        // Each section row nests its own name, banner list, slider and product list, so the
        // lookups below search inside this row rather than the whole page.
        View section = item(home, R.id.rvSectionProduct, 0);
        assertEquals("Best Sellers", text(section, R.id.tvName));
        tap(section, R.id.rvSectionBanner, 0);
        assertEquals("6 https://shop.example/category/rice-grains", search(d, Search.class));
        ((ViewPager) section.findViewById(R.id.viewPagerSlider)).getChildAt(0).performClick();
        assertEquals("4 https://shop.example/offers", search(d, Search.class));
        tap(section, R.id.rvSectionProduct, 1);
        assertEquals("double-horse-matta-rice-5kg", opened(d, ProductDetails.class).getStringExtra("permalink"));

        tap(home, R.id.rvTop, 2);                       // "All Categories" opens the Category tab
        idle();
        assertTrue(d.getSupportFragmentManager().findFragmentById(R.id.frameDB) instanceof Category);
    }

    @Test
    public void productCardChangesServerCartWishlistAndBadge() throws Exception {
        signIn();
        Dashboard d = dashboard();
        // Reaches a nested card: row 0 of the outer section list, then position 1 of that
        // section's own product list.
        View card = item(item(page(d), R.id.rvSectionProduct, 0), R.id.rvSectionProduct, 1);   // Double Horse Matta Rice
        card.findViewById(R.id.tvAddCart).performClick();
        idle();
        card.findViewById(R.id.layPlus).performClick();
        idle();
        // Add followed by plus is expected to leave a quantity of 2 on the server, while the
        // header still shows 1 distinct item.
        assertTrue(cart().contains("\"product_id\":\"1003\"") && cart().contains("\"cart_item_quantity\":\"2\""));
        assertEquals("1", text(d.findViewById(R.id.layDB), R.id.tvHeaderCart));

        View banana = item(item(page(d), R.id.rvSectionProduct, 1), R.id.rvSectionProduct, 0);
        banana.findViewById(R.id.img_wishlist).performClick();
        idle();
        assertTrue(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1006\""));
        // Checks that the wishlist tap also reached the local cache: the first product cached for
        // section "2" is marked "1".
        assertEquals("1", new DBConnector(d).getAllSectionProducts("2").get(0).getSectionCartWishlist());
        banana.findViewById(R.id.img_wishlist).performClick();                                  // a second tap removes it
        idle();
        assertFalse(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1006\""));

        View basmati = item(item(page(d), R.id.rvSectionProduct, 0), R.id.rvSectionProduct, 0);  // a card with a size spinner
        basmati.findViewById(R.id.img_wishlist).performClick();
        idle();
        assertTrue(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1002\""));
        basmati.findViewById(R.id.img_wishlist).performClick();
        idle();
        assertFalse(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1002\""));
    }

    @Test
    public void quantityZeroDeletesAndBadgeCounts() throws Exception {
        signIn();
        Dashboard d = dashboard();
        // The header cart badge is expected to be hidden whenever the cart is empty.
        View header = d.findViewById(R.id.layHeaderCart);
        View card = item(item(page(d), R.id.rvSectionProduct, 0), R.id.rvSectionProduct, 1);
        card.findViewById(R.id.tvAddCart).performClick();
        idle();
        card.findViewById(R.id.layMinus).performClick();            // 1 → 0 deletes
        idle();
        assertTrue(cart().contains("Cart is empty"));
        assertEquals(View.GONE, header.getVisibility());

        card.findViewById(R.id.tvAddCart).performClick();
        idle();
        TextView quantity = card.findViewById(R.id.etCart);
        // The field is focused before the text changes and unfocused afterwards, so the new
        // quantity is expected to be sent when focus leaves the field.
        quantity.requestFocus();
        quantity.setText("0");                                       // typed 0 deletes too
        quantity.clearFocus();
        idle();
        assertTrue(cart().contains("Cart is empty"));
        assertEquals(View.GONE, header.getVisibility());

        for (int id = 1001; id <= 1011; id++)                       // ten in stock (1005 is sold out)
            post("add_to_cart", "{\"cart_customer_id\":\"1\",\"cart_item_id\":\"" + id + "\",\"cart_item_quantity\":1}");
        // A newly opened Dashboard shows "9+" for ten distinct items, so badge values above nine
        // are capped.
        assertEquals("9+", text(dashboard().getWindow().getDecorView(), R.id.tvHeaderCart));
    }

    @Test
    public void firstOpenWaitsForServerLaterOpensShowCacheThenRefresh() throws Exception {
        signIn();
        // Reads the server's private lock. While this thread holds it, the server is expected to
        // hold back its answers, so the screen can be checked before any answer has arrived.
        Object lock = serverField(server, "lock");
        Dashboard first;
        synchronized (lock) {                                        // the stand-in holds its answers
            first = Robolectric.buildActivity(Dashboard.class).setup().get();
            // On a first open with nothing cached, the shimmer placeholder shows and the home
            // scroll view stays hidden.
            assertEquals(View.VISIBLE, page(first).findViewById(R.id.layShimmer).getVisibility());
            assertEquals(View.GONE, page(first).findViewById(R.id.nsvHome).getVisibility());
        }
        // Leaving the synchronized block frees the server; after idle() the real home content is
        // visible.
        idle();
        assertEquals(View.VISIBLE, page(first).findViewById(R.id.nsvHome).getVisibility());

        // Added on the server only, so the next open's cache does not yet know about it.
        post("add_to_cart", "{\"cart_customer_id\":\"1\",\"cart_item_id\":\"1006\",\"cart_item_quantity\":1}");
        Dashboard again;
        synchronized (lock) {
            again = Robolectric.buildActivity(Dashboard.class).setup().get();
            View home = page(again);
            // With the server held again, the second open already shows cached content: four
            // categories, and no cart badge yet.
            assertEquals(View.VISIBLE, home.findViewById(R.id.nsvHome).getVisibility());
            assertEquals(4, count(home, R.id.rvCat));
            assertEquals(View.GONE, again.findViewById(R.id.layHeaderCart).getVisibility());
        }
        idle();
        // Once answers arrive, the refresh fills both sections and the badge picks up the item
        // added above.
        assertEquals(2, count(page(again), R.id.rvSectionProduct));
        assertEquals("1", text(again.findViewById(R.id.layDB), R.id.tvHeaderCart));
    }

    @Test
    public void qrScanOpensCaptureAndScannedShopOpensQrPayment() {
        signIn();
        Dashboard d = dashboard();
        d.findViewById(R.id.constraintHeaderPay).performClick();
        // The pay button starts the capture screen for a result, so the intent is read from the
        // for-result queue, not from the ordinary one.
        Intent scan = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(VerticalCapture.class.getName(), scan.getComponent().getClassName());
        // Delivers a successful scan through ZXing's result extra, as the capture screen would.
        shadowOf(d).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "SHP1001"));
        assertEquals("SHP1001", opened(d, QRCodeScanner.class).getStringExtra("scan_text"));
    }
}
