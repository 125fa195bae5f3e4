/*
 * Robolectric tests that drive the signed-in Dashboard through its bottom bar, its drawer and the
 * Category, Brands, Quick order and Notifications pages. They assert which fragment sits in the
 * frameDB container, how many rows each list shows and which screen a tap opens. The helpers here
 * are shared by the tests: tab reads the class of the page now shown, open signs in and taps one
 * bottom-bar item, and categoriesFromServer empties the local category cache first so the Category
 * tab has to fetch it. Each helper idles after a click so queued work finishes before any
 * assertion reads the views.
 */
package com.solrato.www.solrato;

import static com.solrato.www.solrato.HomeTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solrato.www.solrato.activities.*;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.datas.SessionManager;
import com.solrato.www.solrato.fragments.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Dashboard's bottom bar and drawer, and the Category, Brands, Quick order and Notifications tabs. */
public class NavigationTest extends AppTest {

    /**
     * findFragmentById returns the fragment now attached to frameDB, so this only works once the
     * Dashboard has shown a page; with none attached, getClass would throw a NullPointerException.
     */
    private static Class<?> tab(Dashboard d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.frameDB).getClass();
    }

    /**
     * The idle call after the click lets the fragment transaction and the new page's loading
     * finish before the caller reads the page.
     */
    private static Dashboard open(int tab) {
        signIn();
        Dashboard d = dashboard();
        d.findViewById(tab).performClick();
        idle();
        return d;
    }

    /** The Category tab when the categories aren't cached yet, so it loads cat_subcat. */
    private static Dashboard categoriesFromServer() {
        signIn();
        Dashboard d = dashboard();
        // Deleting cat_subcat from the local database makes the Category tab take its loading path
        // instead of reading a cache; without it, the test would pass on data already stored.
        new DBConnector(d).deleteCatSubCat();
        d.findViewById(R.id.btvCat).performClick();
        idle();
        return d;
    }

    @Test
    public void bottomBarLoadsEachTabAndBackFollowsExitFlag() {
        signIn();
        Dashboard d = dashboard();
        // tabs and pages are parallel arrays, so tabs[i] must open pages[i]; btvDeals shows
        // HomePage. A new tab needs its page added at the same index.
        int[] tabs = {R.id.btvCat, R.id.btvBrands, R.id.btvDeals, R.id.btvQuickOrder, R.id.btvNotifications};
        Class<?>[] pages = {Category.class, Brands.class, HomePage.class, QuickOrder.class, Notifications.class};
        for (int i = 0; i < tabs.length; i++) {
            d.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(pages[i], tab(d));
        }
        d.onBackPressed();                  // away from Home: back to Home
        idle();
        assertEquals(HomePage.class, tab(d));
        d.onBackPressed();                  // on Home: asks for a second back
        assertFalse(d.isFinishing());
        // The assertion before this shows that the first back on Home leaves the activity open;
        // only this second back finishes it.
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void categoryGridOpensSubCategoryAndSearch() {
        Dashboard d = categoriesFromServer();
        View grid = page(d);
        assertEquals(4, count(grid, R.id.rvCat));
        // Reading the image path from DBConnector after the server load shows that the fetched
        // categories were stored in the local cache together with their image URLs.
        assertTrue(new DBConnector(d).getAllHPCATEGORY().get(0).getCatImage1().endsWith("/category/groceries.png"));
        tap(grid, R.id.rvCat, 0);           // Groceries, which has subcategories
        assertEquals("1 1", search(d, SubCategory.class));
        EditText box = d.findViewById(R.id.etSearch);
        box.setText("rice");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key, so the Search
        // screen opens from the box's editor action and not from a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("8 rice", search(d, Search.class));
    }

    @Test
    public void brandsFilterTabsAndOpenBrand() {
        Dashboard d = open(R.id.btvBrands);
        View brands = page(d);
        assertEquals(8, count(brands, R.id.rvBrands));
        ((EditText) d.findViewById(R.id.etSearch)).setText("fort");
        // The idle call lets the filter run on the new text before the rows are counted; "fort"
        // narrows the 8 brands to 1.
        idle();
        assertEquals(1, count(brands, R.id.rvBrands));
        tap(brands, R.id.rvBrands, 0);
        assertEquals("3 203", search(d, Search.class));

        // tvPremium and tvCategory switch the page to other lists, each in its own RecyclerView,
        // so the counts come from rvPremium and rvCategory, not from rvBrands.
        brands.findViewById(R.id.tvPremium).performClick();
        idle();
        assertEquals(3, count(brands, R.id.rvPremium));
        brands.findViewById(R.id.tvCategory).performClick();
        idle();
        assertEquals(4, count(brands, R.id.rvCategory));
        View group = item(brands, R.id.rvCategory, 0);
        String brandsIn = text(group, R.id.tvName) + "=" + count(group, R.id.rvBrands);
        // The test doesn't fix which group comes first, so the name=count pair of group 0 is
        // matched against all four expected pairs; the actual pair is the failure message.
        assertTrue(brandsIn, "Groceries=4 Fruits & Vegetables=1 Dairy & Bakery=2 Household=1".contains(brandsIn));
    }

    @Test
    public void quickOrderWalksCategorySubcategoryProductsIntoCart() throws Exception {
        Dashboard d = open(R.id.btvQuickOrder);
        View quick = page(d);
        assertEquals(4, count(quick, R.id.rvCat));
        assertEquals(3, count(quick, R.id.rvSubCat));
        assertEquals(2, count(quick, R.id.rvCatProducts));          // Rice & Grains: basmati, matta
        tap(quick, R.id.rvSubCat, 2);                                // Spices: the chilli powder is sold out
        idle();
        // The sold-out label acts as a notify-me button. The direct post below then gets "Already
        // added", which proves this click already registered customer 1 for product 1005.
        item(quick, R.id.rvCatProducts, 0).findViewById(R.id.tvSoldOut).performClick();
        idle();
        assertTrue(post("notifyme", "{\"customer_id\":\"1\",\"product_id\":\"1005\"}").contains("Already added"));

        tap(quick, R.id.rvCat, 1);                                   // Fruits & Vegetables → Fresh Fruits
        idle();
        assertEquals(2, count(quick, R.id.rvSubCat));
        item(quick, R.id.rvCatProducts, 0).findViewById(R.id.tvAddCart).performClick();
        idle();
        // Adding the first Fresh Fruits product must put product 1006 into the server cart and set
        // the cart count in the Dashboard header to 1.
        assertTrue(cart().contains("\"product_id\":\"1006\""));
        assertEquals("1", text(d.findViewById(R.id.layDB), R.id.tvHeaderCart));
    }

    @Test
    public void quickOrderClosedBeforeItsSubcategoriesArriveIsNotUpdated() {
        signIn();
        // Building the Dashboard through an ActivityController lets the test pause, stop and
        // destroy it by hand at a chosen moment.
        ActivityController<Dashboard> dash = Robolectric.buildActivity(Dashboard.class).setup();
        idle();                                                      // Home has cached the categories
        // The latest dialog is kept before Quick order opens. If the page showed a loading dialog
        // after being closed, getLatestDialog would return a different object and assertSame would
        // fail.
        Dialog shown = ShadowDialog.getLatestDialog();
        dash.get().findViewById(R.id.btvQuickOrder).performClick();
        // executePendingTransactions attaches the Quick order fragment without running the looper,
        // so its subcategory request is still pending when the activity is destroyed.
        dash.get().getSupportFragmentManager().executePendingTransactions();  // Quick order asks for subcategories
        dash.pause().stop().destroy();                               // and is closed before they arrive
        idle();
        assertSame(shown, ShadowDialog.getLatestDialog());          // no products loading for a closed screen
    }

    @Test
    public void notificationsListOpensTheirTargets() {
        Dashboard d = open(R.id.btvNotifications);
        View list = page(d);
        assertEquals(3, count(list, R.id.rvNotifications));
        assertEquals("Recipe Corner", text(item(list, R.id.rvNotifications, 0), R.id.tvHead));
        tap(list, R.id.rvNotifications, 0);                          // an external link
        // getNextStartedActivity takes the first intent the Dashboard started; the first
        // notification must start ACTION_VIEW with its URL as the data.
        Intent link = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://blog.shop.example/recipes", link.getDataString());
        tap(list, R.id.rvNotifications, 1);
        opened(d, Orders.class);
        tap(list, R.id.rvNotifications, 2);
        assertEquals("7 https://shop.example/offers", search(d, Search.class));
    }

    @Test
    public void drawerMenusAccountLinksShareAndSignOut() {
        // This fills the local category cache, and the Dashboard built next reads that cache for
        // the drawer's category list.
        categoriesFromServer();
        Dashboard d = dashboard();                                   // the drawer lists the cached categories
        View drawer = d.findViewById(R.id.navView);
        tap(drawer, R.id.rvNavCat, 0);                               // Groceries → its subcategories
        idle();
        assertEquals(3, count(drawer, R.id.rvNavSubCat));
        tap(drawer, R.id.rvNavSubCat, 0);
        assertEquals("2 11", search(d, SubCategory.class));
        tap(drawer, R.id.rvNavCat, 3);                               // Household has none
        assertEquals("1 4", search(d, SubCategory.class));

        // links and screens are parallel arrays; layNavNotification opens Wishlist, not a
        // notifications screen.
        int[] links = {R.id.constraintNavWallet, R.id.constraintNavOrder, R.id.layNavProfile, R.id.layNavNotification, R.id.layNavCart,
                R.id.tvNavPreference, R.id.tvNavAppInfo};
        Class<?>[] screens = {Wallet.class, Orders.class, Accounts.class, Wishlist.class, Cart.class, Preference.class, AppInfo.class};
        for (int i = 0; i < links.length; i++) {
            drawer.findViewById(links[i]).performClick();
            opened(d, screens[i]);
        }
        idle();
        // After all the drawer links, the Dashboard itself still shows the Home page.
        assertEquals(HomePage.class, tab(d));
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();   // Cart's drawer has the same Wishlist item
        cart.findViewById(R.id.layNavNotification).performClick();
        opened(cart, Wishlist.class);

        // The storage permissions are granted first so the share click isn't stopped by a
        // permission request. The started intent carries the real share intent in EXTRA_INTENT,
        // the way a chooser does.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        drawer.findViewById(R.id.tvNavShare).performClick();
        Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));

        // Sign-out goes through a confirmation dialog. Pressing btnYes must open UserLogin, end
        // the session and empty both the cached categories and the cached subcategories.
        drawer.findViewById(R.id.tvNavSignOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        opened(d, UserLogin.class);
        assertFalse(new SessionManager(d).isUserLoggedIn());
        assertTrue(new DBConnector(d).getAllHPCATEGORY().isEmpty() && new DBConnector(d).getAllSubCategory("1").isEmpty());
    }
}
