/*
 * Checks the rules the screens rely on in the local SQLite cache reached through DBConnector. A
 * helper seeds matching product and variant rows. The first test expects cart and wishlist
 * updates, keyed only by product id, to reach every copy of that product. The second test expects
 * that only one address stays default, and that deleteAll leaves every user table empty.
 */
package com.solrato.www.solrato;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.solrato.www.solrato.datas.DBConnector;
import com.solrato.www.solrato.models.ModelAddress;
import com.solrato.www.solrato.models.ModelBrand;
import com.solrato.www.solrato.models.ModelSectionProducts;
import com.solrato.www.solrato.models.ModelSectionSubProducts;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local cache's rules the screens rest on. */
public class DBConnectorTest extends AppTest {
    /**
     * Built over the Robolectric application. JUnit 4 creates a new test instance per test method,
     * so each test gets its own connector object.
     */
    private final DBConnector db = new DBConnector(RuntimeEnvironment.getApplication());

    /**
     * Writes one product row and one variant row that share id, section and group. Both start at
     * cart quantity "0" and wishlist "0", so later updates are measured from a known value.
     */
    private void product(String id, String section, String group) {
        ModelSectionProducts p = new ModelSectionProducts();
        ModelSectionSubProducts v = new ModelSectionSubProducts();
        p.setSectionProductId(id); p.setSectionId(section); p.setSectionProductGroupId(group); p.setSectionCartQuantity("0"); p.setSectionCartWishlist("0");
        v.setSectionProductId(id); v.setSectionId(section); v.setSectionProductGroupId(group); v.setSectionCartQuantity("0"); v.setSectionCartWishlist("0");
        db.addHPSectionProducts(p);
        db.addHPSectionSubProducts(v);
    }

    @Test
    public void cartAndWishlistUpdatesLandOnTheProductAndItsVariantRow() {
        product("10", "s1", "g1");
        product("20", "s1", "g2");
        product("10", "s2", "g1");                                 // the same product in a second section
        // None of the three updates names a section or group, so both copies of product 10 and its
        // variant row are expected to change while product 20 stays at "0".
        db.updateCartCount("10", "3");
        db.updateCartCount1("10", "3");
        db.updateWishlistStatus1("10", "1");
        List<ModelSectionProducts> s1 = db.getAllSectionProducts("s1");
        // Expects s1's rows in insertion order, product 10 then product 20, which gives "3 0".
        assertEquals("3 0", s1.get(0).getSectionCartQuantity() + " " + s1.get(1).getSectionCartQuantity());
        assertEquals("3", db.getAllSectionProducts("s2").get(0).getSectionCartQuantity());
        List<ModelSectionSubProducts> variants = db.getSectionSubProducts("g1");
        // Product 10 was added with group g1 in two sections, yet only one g1 variant row is
        // expected back.
        assertEquals(1, variants.size());
        assertEquals("3 1", variants.get(0).getSectionCartQuantity() + " " + variants.get(0).getSectionCartWishlist());
    }

    @Test
    public void oneDefaultAddressAndSignOutEmptiesEveryTable() {
        for (String id : new String[]{"a", "b", "c"}) {
            ModelAddress a = new ModelAddress();
            a.setAddId(id);
            a.setAddressDefault(id.equals("a") ? "1" : "0");
            db.addAddress(a);
        }
        // The loop below joins the ids of rows marked "1", so "c" proves that c is now the single
        // default; a leftover default on a would give "ac".
        db.updateAddressDefault("c");
        StringBuilder defaults = new StringBuilder();
        for (ModelAddress a : db.getAllAddress()) if ("1".equals(a.getAddressDefault())) defaults.append(a.getAddId());
        assertEquals("c", defaults.toString());

        product("10", "s1", "g1");
        ModelBrand brand = new ModelBrand();
        brand.setBrandPerma("Milma");
        db.addBrand(brand);
        db.deleteAll();
        // Lists every user table: SQLite's internal tables and Android's android_metadata are
        // excluded, so only the app's own schema is counted.
        Cursor tables = db.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'"
                + " AND name != 'android_metadata'", null);
        while (tables.moveToNext())
            assertEquals(tables.getString(0), 0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), tables.getString(0)));
        // Pins the schema at 20 tables, so adding or dropping a table fails here until this number
        // changes.
        assertEquals(20, tables.getCount());
    }
}
