/*
 * Exercises SubCategory and Search, reached from the dashboard, from the category drawer or by an
 * intent with search_type and search_keyid extras. Results are read two ways. rows() reads what
 * the last search stored through DBConnector, which the cards are bound from, while cards() and
 * item() lay out and count the views themselves. Sort and filter sheets are reached through
 * ShadowDialog.getLatestDialog, so each helper acts on the dialog opened by the click just before
 * it. item and searchFromHome are also used by ProductDetailsTest.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrato.www.solrato.activities.Dashboard;
import com.solrato.www.solrato.activities.ProductDetails;
import com.solrato.www.solrato.activities.Search;
import com.solrato.www.solrato.activities.SubCategory;
import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelProductsSearch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Subcategory pages, product search with sort and filters. */
public class SearchTest extends AppTest {

    /** The list's item at pos, scrolled into view (lists in dialogs and drawers are laid out here). */
    static View item(View parent, int rv, int pos) {
        // Scrolling alone creates no view holder until a layout pass, so the root is measured and
        // laid out at 720 by 1280 by hand; without it findViewHolderForAdapterPosition returns
        // null and itemView throws.
        RecyclerView list = parent.findViewById(rv);
        list.scrollToPosition(pos);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int background(View view) {
        // Returns the drawable resource the background was created from, so a test can tell which
        // icon a heart shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Home's search box, as the signed-in user types and sends it. */
    static Search searchFromHome(String words) {
        // Signs in, opens Dashboard and fires IME_ACTION_SEARCH on the typed box as the keyboard's
        // search key would, then returns the Search it started.
        signIn();
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        EditText box = d.findViewById(R.id.etSearch);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(d, Search.class);
    }

    static Search search(String type, String id) {
        // The id is passed both as search_keyid and as search_key; the tests here do not check the
        // shown title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search.class)
                .putExtra("search_type", type).putExtra("search_keyid", id).putExtra("search_key", id);
        Search s = Robolectric.buildActivity(Search.class, intent).setup().get();
        idle();
        return s;
    }

    /** The result rows the cards are bound from, in order. */
    static List<String> rows(Activity a) {
        List<String> names = new ArrayList<>();
        // A fresh DBConnector reads the stored rows, so the list reflects the last search's reply,
        // not what is scrolled into view.
        for (ModelProductsSearch p : new DBConnector(a).getAllSearchData()) names.add(p.getProductName());
        return names;
    }

    /** Cards shown in the first results block. */
    static int cards(Search s) {
        // Each item of rvProducts is a block; the first block holds the inner rvViewType list of
        // cards, and that list is counted.
        return count(item(s.findViewById(R.id.rvProducts), R.id.rvProducts, 0), R.id.rvViewType);
    }

    static void sort(Search s, int option) {
        s.findViewById(R.id.laySort).performClick();
        // The option is found in the latest dialog, so it must follow the laySort click directly;
        // idle lets the re-sorted results arrive.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    static View openFilter(Search s) {
        s.findViewById(R.id.layFilter).performClick();
        idle();
        // Returns the dialog's decor view so tab and option can find its lists.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tab(View filter, int pos) {
        // Positions follow the filter's property list, category at 0 up to brand at 3.
        item(filter, R.id.rvFilterProp, pos).findViewById(R.id.layItem).performClick();
        idle();
    }

    static CheckBox option(View filter, int pos) {
        // Gives the checkbox at pos in the current property's values; while the filter box has
        // text, pos counts within the narrowed list.
        return item(filter, R.id.rvFilterName, pos).findViewById(R.id.checkBox);
    }

    @Test
    public void subCategoryPageListsProductsAndBrandsAndCardsAct() throws Exception {
        signIn();
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        item(d.getWindow().getDecorView(), R.id.rvCat, 0).findViewById(R.id.layItem).performClick();   // Groceries
        SubCategory sc = next(d, SubCategory.class);
        View page = sc.getWindow().getDecorView();
        // The page opens on the first subcategory, showing its products and brands beside all 3
        // subcategories.
        assertEquals(3, count(page, R.id.rvCat));
        assertEquals(2, count(page, R.id.rvCatProducts));                 // Rice & Grains: basmati, matta
        assertEquals(2, count(page, R.id.rvCatBrands));
        page.findViewById(R.id.tvHeaderViewAll).performClick();           // all of the shown subcategory
        // View all opens Search for the shown subcategory, whose stored rows are its 2 products.
        assertEquals(2, rows(next(sc, Search.class)).size());
        View matta = item(page, R.id.rvCatProducts, 1);
        assertEquals("Double Horse Matta Rice 5 kg", text(matta, R.id.tvName));
        matta.findViewById(R.id.tvAddCart).performClick();
        idle();
        assertTrue(post("view_cart", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1003\""));
        // The header cart shows 1 after the card's add.
        assertEquals("1", text(page, R.id.tvHeaderCart));
        item(page, R.id.rvCatProducts, 1).findViewById(R.id.img_wishlist).performClick();
        idle();
        assertTrue(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1003\""));
        item(page, R.id.rvCatProducts, 1).findViewById(R.id.img_wishlist).performClick();   // a second tap removes it
        idle();
        assertFalse(post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1003\""));

        // Picking the third subcategory reloads the product and brand lists in place on the same
        // page.
        item(page, R.id.rvCat, 2).findViewById(R.id.layItem).performClick();     // Spices: the chilli powder is sold out
        idle();
        assertEquals(1, count(page, R.id.rvCatProducts));
        // On a sold-out card the Sold Out label sends notify-me, so the test's own request then
        // gets "Already added".
        item(page, R.id.rvCatProducts, 0).findViewById(R.id.tvSoldOut).performClick();
        idle();
        assertTrue(post("notifyme", "{\"customer_id\":\"1\",\"product_id\":\"1005\"}").contains("Already added"));
        // The brand card starts Search with type 3, the brand's key id 207 and its name as
        // search_key.
        item(page, R.id.rvCatBrands, 0).findViewById(R.id.layItem).performClick();
        Intent brand = shadowOf(sc).getNextStartedActivity();
        assertEquals(Search.class.getName(), brand.getComponent().getClassName());
        assertEquals("3 207 Eastern", brand.getStringExtra("search_type") + " " + brand.getStringExtra("search_keyid") + " " + brand.getStringExtra("search_key"));

        // A category with no subcategories ends on the error layout with the generic
        // something-wrong text.
        item(d.getWindow().getDecorView(), R.id.rvCat, 3).findViewById(R.id.layItem).performClick();   // Household: no subcategories
        SubCategory household = next(d, SubCategory.class);
        assertTrue(view(household, R.id.layError).isShown());
        assertEquals(household.getString(R.string.somethingwrong), text(household, R.id.tvErrorTitle));
    }

    @Test
    public void subcategoryFromDrawerShowsItAmongItsCategoryAndKeepsWishlist() throws Exception {
        signIn();
        Dashboard d = Robolectric.buildActivity(Dashboard.class).setup().get();
        idle();
        // Clears the cached categories and subcategories so the Category tab has to load them
        // again, as the drawer page below needs.
        new DBConnector(d).deleteCatSubCat();
        d.findViewById(R.id.btvCat).performClick();                     // the Category tab caches the subcategories the drawer lists
        idle();
        // Mirrors the drawer's intent, type 2 with subcategory id 12; the page still lists all 3
        // subcategories of its category.
        Intent drawer = new Intent(d, SubCategory.class).putExtra("search_type", "2").putExtra("search_keyid", "12").putExtra("search_key", "Edible Oils");
        ActivityController<SubCategory> controller = Robolectric.buildActivity(SubCategory.class, drawer).setup();
        idle();
        View page = controller.get().getWindow().getDecorView();
        assertEquals(3, count(page, R.id.rvCat));
        assertEquals(1, count(page, R.id.rvCatProducts));
        assertEquals(1, count(page, R.id.rvCatBrands));
        View oil = item(page, R.id.rvCatProducts, 0);
        assertEquals("Fortune Sunflower Oil 1 L", text(oil, R.id.tvName));
        oil.findViewById(R.id.img_wishlist).performClick();
        idle();
        controller.pause().resume();                                    // the cards are bound again from what was stored
        idle();
        // After the rebind the heart must show ic_save2, taken from the stored wishlist state, not
        // from the earlier tap on the view.
        assertEquals(R.drawable.ic_save2, background(item(page, R.id.rvCatProducts, 0).findViewById(R.id.img_wishlist)));
        item(page, R.id.rvCat, 2).findViewById(R.id.layItem).performClick();
        idle();
        page.findViewById(R.id.tvHeaderViewAll).performClick();
        // After switching to the third subcategory, View all lists only its one product.
        assertEquals(List.of("Eastern Chilli Powder 250 g"), rows(next(controller.get(), Search.class)));
    }

    @Test
    public void textSearchSortsFiltersByBrandAndTogglesList() {
        Search s = searchFromHome("kg");
        // Searching kg gives 5 products, all shown as cards in the first block.
        assertEquals(5, cards(s));
        int[] options = {R.id.tvNew, R.id.tvHigh, R.id.tvLow, R.id.tvPopular, R.id.tvOffer};
        // first[i] is the top row expected after options[i]; the count stays 5 because sorting
        // only reorders.
        String[] first = {"Farm Fresh Apple Shimla 1 kg", "Double Horse Matta Rice 5 kg", "Farm Fresh Tomato 1 kg", "India Gate Basmati Rice 1 kg",
                "Farm Fresh Banana Robusta 1 kg"};
        for (int i = 0; i < options.length; i++) {                      // each sends its sort code; the results are replaced
            sort(s, options[i]);
            assertEquals(first[i], rows(s).get(0));
            assertEquals(5, cards(s));
        }
        // The sort label keeps the name of the last option chosen.
        assertEquals("Offers", text(s.getWindow().getDecorView(), R.id.tvSort));

        View filter = openFilter(s);
        assertEquals(4, count(filter, R.id.rvFilterProp));              // category, subcategory, third category, brand
        // The brand tab has 3 values; typing "far" narrows it to 1. That value stays checked after
        // the box is cleared, where it sits at position 2 of the full list.
        tab(filter, 3);
        assertEquals(3, count(filter, R.id.rvFilterName));
        ((EditText) filter.findViewById(R.id.etFilterSearch)).setText("far");
        idle();
        assertEquals(1, count(filter, R.id.rvFilterName));
        option(filter, 0).setChecked(true);
        ((EditText) filter.findViewById(R.id.etFilterSearch)).setText("");
        idle();
        assertTrue(option(filter, 2).isChecked() && text(item(filter, R.id.rvFilterName, 2), R.id.tvName).equals("Farm Fresh"));
        // Done applies the brand, leaving that brand's 3 products in the order the server returns.
        filter.findViewById(R.id.tvDone).performClick();
        idle();
        assertEquals(List.of("Farm Fresh Banana Robusta 1 kg", "Farm Fresh Apple Shimla 1 kg", "Farm Fresh Tomato 1 kg"), rows(s));

        // After one tap the inner card list no longer uses a GridLayoutManager.
        s.findViewById(R.id.ivHeaderGrid).performClick();
        idle();
        RecyclerView cards = item(s.findViewById(R.id.rvProducts), R.id.rvProducts, 0).findViewById(R.id.rvViewType);
        assertFalse(cards.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void cancelledOrClearedFiltersLeaveNoStaleSelection() {
        Search s = searchFromHome("kg");
        View filter = openFilter(s);
        tab(filter, 0);
        option(filter, 0).setChecked(true);                             // Groceries, then cancelled
        // Cancel drops the checked category, so the later sort must still return all 5 rows.
        filter.findViewById(R.id.tvCancel).performClick();
        sort(s, R.id.tvHigh);
        assertEquals(5, rows(s).size());

        filter = openFilter(s);
        // Clear resets every property; only the Rice & Grains subcategory is then checked, which
        // gives its 2 products.
        filter.findViewById(R.id.tvClear).performClick();
        idle();
        tab(filter, 3);
        assertEquals("India Gate", text(item(filter, R.id.rvFilterName, 0), R.id.tvName));
        tab(filter, 1);
        option(filter, 0).setChecked(true);                             // Rice & Grains
        filter.findViewById(R.id.tvDone).performClick();
        idle();
        assertEquals(List.of("Double Horse Matta Rice 5 kg", "India Gate Basmati Rice 1 kg"), rows(s));
    }

    @Test
    public void searchTypeCodesCardActionsAndRepeatedSearches() throws Exception {
        signIn();
        // Type 1 with key 1 opens the groceries category; its first block is kept and reused for
        // the card taps below.
        View groceries = item(search("1", "1").findViewById(R.id.rvProducts), R.id.rvProducts, 0);
        // The cart button adds the variant card's 5 kg, id 1002; on the sold-out card at position
        // 3 the same button sends notify-me.
        item(groceries, R.id.rvViewType, 0).findViewById(R.id.layCart).performClick();   // a card with variants: the 5 kg shown
        idle();
        item(groceries, R.id.rvViewType, 3).findViewById(R.id.layCart).performClick();   // sold out: Notify Me
        idle();
        assertTrue(post("view_cart", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1002\""));
        assertTrue(post("notifyme", "{\"customer_id\":\"1\",\"product_id\":\"1005\"}").contains("Already added"));
        View oil = item(groceries, R.id.rvViewType, 2);                                  // a card without variants
        for (boolean added : new boolean[]{true, false}) {                               // the heart adds, then removes
            oil.findViewById(R.id.img_wishlist).performClick();
            idle();
            assertEquals(added, post("view_wishlist", "{\"customer_id\":\"1\"}").contains("\"product_id\":\"1004\""));
        }
        assertEquals(3, rows(search("3", "204")).size());                               // brand Farm Fresh
        assertEquals(3, rows(search("4", "https://shop.example/offers")).size());       // deal: offers running
        assertEquals(2, rows(search("6", "31")).size());                                // section banner → Rice & Grains
        Search s = search("7", "2");                                                    // section top Fresh Picks
        // The section's rows keep this order, even across categories.
        assertEquals(List.of("Farm Fresh Banana Robusta 1 kg", "Farm Fresh Apple Shimla 1 kg", "Modern Sandwich Bread 400 g"), rows(s));

        // A text search with exactly one match opens ProductDetails by permalink instead of
        // listing it.
        EditText box = s.findViewById(R.id.etSearch);
        box.setText("bread");
        s.findViewById(R.id.ivSearch).performClick();
        idle();
        Intent details = shadowOf(s).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("modern-sandwich-bread-400g", details.getStringExtra("permalink"));
        // With no match, the error layout shows, the products layout is hidden and no activity is
        // started.
        box.setText("saffron");
        s.findViewById(R.id.ivSearch).performClick();
        idle();
        assertEquals(View.VISIBLE, s.findViewById(R.id.layError).getVisibility());
        assertEquals("No products found", text(s.getWindow().getDecorView(), R.id.tvErrorTitle));
        assertEquals(View.GONE, s.findViewById(R.id.layProducts).getVisibility());
        assertNull(shadowOf(s).getNextStartedActivity());
    }
}
