/*
 * Drives the product screen under Robolectric and checks what it shows and what it sends to the
 * server. A page is reached through the home search or by an intent extra naming a product id or
 * permalink. Each click is followed by idle() so queued work finishes before the views are read.
 * Cart, wishlist and notify-me results are read back through post for customer 1, so the checks
 * cover that customer's stored lists as well as the views.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.SearchTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.solrato.www.solrato.activities.Cart;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The product page: details, variants, cart, wishlist, notify me and the product lists under it. */
public class ProductDetailsTest extends AppTest {

    /**
     * Builds ProductDetails with one string extra ("productId" or "permalink" below), runs setup
     * (create, start, resume) and settles pending work so the page is filled before the caller
     * reads it.
     */
    static ProductDetails open(String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetails.class).putExtra(key, value);
        ProductDetails p = Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
        idle();
        return p;
    }

    /**
     * Returns the raw view_cart reply for customer 1, so checks can search it for product ids and
     * quantities.
     */
    static String cart() throws Exception {
        return post("view_cart", "{\"customer_id\":\"1\"}");
    }

    @Test
    public void productFromSearchSwitchesVariantAndGoesIntoCartAndWishlist() throws Exception {
        ProductDetails p = next(SearchTest.searchFromHome("milma milk"), ProductDetails.class);   // one result opens it
        View page = p.getWindow().getDecorView();
        assertEquals("Milma Toned Milk 500 ml", text(page, R.id.tvName));
        // Price, MRP and discount are joined with spaces into one string; the expected percentages
        // fit rounding to the nearest whole percent: 1 off 26 is 3.8 → 4 here, 31 off 180 is 17.2
        // → 17 for the rice below.
        assertEquals("₹25 ₹26 4 % Off", text(page, R.id.tvPrice) + " " + text(page, R.id.tvMrp) + " " + text(page, R.id.tvDiscount));
        assertEquals("In stock", text(page, R.id.tvStock));
        assertEquals(1, count(page, R.id.rvYoumaylike));                  // Bread, the other dairy subcategory
        Spinner variants = p.findViewById(R.id.spinnerVariant);
        // Two variants are listed; selecting position 1 swaps the shown name and price to the 1 L
        // variant, read after idle.
        assertEquals(2, variants.getAdapter().getCount());
        variants.setSelection(1);
        idle();
        assertEquals("Milma Toned Milk 1 L ₹50", text(page, R.id.tvName) + " " + text(page, R.id.tvPrice));

        // Add to cart puts in quantity 1 and the plus raises it to 2, so the cart must hold the 1
        // L variant's id 1011 with quantity 2, while the header shows 1.
        p.findViewById(R.id.tvAddCart).performClick();
        idle();
        p.findViewById(R.id.layPlus).performClick();
        idle();
        assertTrue(cart().contains("\"product_id\":\"1011\",") && cart().contains("\"cart_item_quantity\":\"2\""));
        assertEquals("2 1", text(page, R.id.tvCartQty) + " " + text(page, R.id.tvHeaderCart));
        // Two minus taps take the quantity from 2 to 0, which empties the cart, brings back Add to
        // cart and hides the header cart layout.
        p.findViewById(R.id.layMinus).performClick();
        idle();
        p.findViewById(R.id.layMinus).performClick();
        idle();
        assertTrue(cart().contains("Cart is empty"));
        assertEquals(View.VISIBLE, p.findViewById(R.id.tvAddCart).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.layHeaderCart).getVisibility());

        // The heart adds the variant now selected, id 1011, not the one the page opened with.
        p.findViewById(R.id.ivWishlist).performClick();
        idle();
        assertTrue(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1011\""));
        // The started intent is checked; Cart itself is not run.
        p.findViewById(R.id.constraintHeaderCart).performClick();
        assertEquals(Cart.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void productByIdShowsOfferListsWeekdaysAndSoldOutNotifies() throws Exception {
        // Signs in first, because the wishlist and notify-me requests below are checked against
        // customer 1.
        signIn();
        ProductDetails rice = open("productId", "1001");
        View page = rice.getWindow().getDecorView();
        assertEquals("India Gate Basmati Rice 1 kg", text(page, R.id.tvName));
        assertEquals("₹149 ₹180 17 % Off", text(page, R.id.tvPrice) + " " + text(page, R.id.tvMrp) + " " + text(page, R.id.tvDiscount));
        assertEquals(3, ((ViewPager) rice.findViewById(R.id.viewPagerImages)).getAdapter().getCount());
        assertEquals(1, count(page, R.id.rvRelated));                     // the matta rice
        View matta = item(page, R.id.rvRelated, 0);
        // Two taps on the related card's heart add the matta rice (1003) and then remove it,
        // checked against the server list after each tap.
        matta.findViewById(R.id.img_wishlist).performClick();
        idle();
        assertTrue(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1003\""));
        matta.findViewById(R.id.img_wishlist).performClick();
        idle();
        assertFalse(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1003\""));
        assertEquals(2, count(page, R.id.rvSpecial));                     // offers on bananas and apples
        assertEquals(1, count(page, R.id.rvOtherBrands));
        // The other-brand card starts Search with type 3 and the brand's key id 202 as string
        // extras, rather than opening a product.
        item(page, R.id.rvOtherBrands, 0).findViewById(R.id.layItem).performClick();
        Intent brand = shadowOf(rice).getNextStartedActivity();
        assertEquals(Search.class.getName() + " 3 202", brand.getComponent().getClassName() + " " + brand.getStringExtra("search_type") + " "
                + brand.getStringExtra("search_keyid"));

        // Opening by permalink fills the page as well; the delivery line lists six weekdays
        // without Sunday.
        assertEquals("Delivered on Mon, Tue, Wed, Thu, Fri, Sat", text(open("permalink", "tomato-1kg").getWindow().getDecorView(), R.id.tvTimings));

        // A sold-out product hides Add to cart; the Notify tap has already registered it, so the
        // test's own notifyme request gets "Already added".
        ProductDetails chilli = open("productId", "1005");
        assertEquals("Sold out", text(chilli.getWindow().getDecorView(), R.id.tvStock));
        assertEquals(View.GONE, chilli.findViewById(R.id.tvAddCart).getVisibility());
        chilli.findViewById(R.id.tvNotify).performClick();
        idle();
        assertTrue(post("notifyme", "{\"customer_id\":\"1\",\"product_id\":\"1005\"}").contains("Already added"));
    }
}
