/*
 * Caches server lists in SQLite, one table per list, with the schema derived at creation time from
 * each model class's String fields through reflection. Public add methods insert one model per
 * row, get methods rebuild models from rows in insertion order, update methods change one column
 * on every row of a product, and delete methods empty tables without dropping them. The reflective
 * columns() helper is the single source of column names for create, insert and query, so the
 * tables and the model classes have to agree on field names.
 */
package com.solrato.www.solrato.datas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrato.www.solrato.models.ModelAddress;
import com.solrato.www.solrato.models.ModelBrand;
import com.solrato.www.solrato.models.ModelCategory;
import com.solrato.www.solrato.models.ModelFaqCategory;
import com.solrato.www.solrato.models.ModelFaqFaq;
import com.solrato.www.solrato.models.ModelProductsSearch;
import com.solrato.www.solrato.models.ModelProductsSearchData;
import com.solrato.www.solrato.models.ModelQuickProducts;
import com.solrato.www.solrato.models.ModelQuickSubProducts;
import com.solrato.www.solrato.models.ModelRelatedSubProductsView;
import com.solrato.www.solrato.models.ModelSection;
import com.solrato.www.solrato.models.ModelSectionBanner;
import com.solrato.www.solrato.models.ModelSectionBannerBottom;
import com.solrato.www.solrato.models.ModelSectionProducts;
import com.solrato.www.solrato.models.ModelSectionSubProducts;
import com.solrato.www.solrato.models.ModelSectionTop;
import com.solrato.www.solrato.models.ModelSlider;
import com.solrato.www.solrato.models.ModelSpecialSubProducts;
import com.solrato.www.solrato.models.ModelSubCategory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/* Local cache of the app's lists. Each table stores one model class: its columns are the model's String fields. */
public class DBConnector extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "solrato.db";
    /**
     * Tables are built once from the model fields present at creation; adding or renaming a String
     * field in a stored model needs this number raised, since otherwise inserts name a missing
     * column and query's getColumnIndexOrThrow throws. Raising it runs onUpgrade, which discards
     * every cached row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_ADDRESS = "address";
    private static final String TABLE_CATEGORY = "hp_category";
    private static final String TABLE_SUBCATEGORY = "subcategory";
    private static final String TABLE_SECTION_TOP = "hp_section_top";
    private static final String TABLE_SLIDER = "hp_slider";
    private static final String TABLE_HP_BRAND = "hp_brand";
    private static final String TABLE_SECTION = "hp_section";
    private static final String TABLE_SECTION_PRODUCTS = "hp_section_products";
    private static final String TABLE_SECTION_SUB_PRODUCTS = "hp_section_sub_products";
    private static final String TABLE_SECTION_BANNER = "hp_section_banner";
    private static final String TABLE_SECTION_BANNER_BOTTOM = "hp_section_banner_bottom";
    private static final String TABLE_BRAND = "brand";
    private static final String TABLE_QUICK_PRODUCTS = "quick_products";
    private static final String TABLE_QUICK_SUB_PRODUCTS = "quick_sub_products";
    private static final String TABLE_SEARCH = "search_products";
    private static final String TABLE_SEARCH_SUB = "search_sub_products";
    private static final String TABLE_FAQ_CATEGORY = "faq_category";
    private static final String TABLE_FAQ = "faq";
    private static final String TABLE_RELATED_SUB_PRODUCTS = "related_sub_products";
    private static final String TABLE_SPECIAL_SUB_PRODUCTS = "special_sub_products";

    /**
     * Maps table name to the model class whose fields define its columns; a LinkedHashMap keeps
     * creation, drop and deleteAll in the listed order. One class may back several tables, as
     * ModelBrand does for the home page brands and the brand list.
     */
    private static final Map<String, Class<?>> TABLES = new LinkedHashMap<>();
    static {
        TABLES.put(TABLE_ADDRESS, ModelAddress.class);
        TABLES.put(TABLE_CATEGORY, ModelCategory.class);
        TABLES.put(TABLE_SUBCATEGORY, ModelSubCategory.class);
        TABLES.put(TABLE_SECTION_TOP, ModelSectionTop.class);
        TABLES.put(TABLE_SLIDER, ModelSlider.class);
        TABLES.put(TABLE_HP_BRAND, ModelBrand.class);
        TABLES.put(TABLE_SECTION, ModelSection.class);
        TABLES.put(TABLE_SECTION_PRODUCTS, ModelSectionProducts.class);
        TABLES.put(TABLE_SECTION_SUB_PRODUCTS, ModelSectionSubProducts.class);
        TABLES.put(TABLE_SECTION_BANNER, ModelSectionBanner.class);
        TABLES.put(TABLE_SECTION_BANNER_BOTTOM, ModelSectionBannerBottom.class);
        TABLES.put(TABLE_BRAND, ModelBrand.class);
        TABLES.put(TABLE_QUICK_PRODUCTS, ModelQuickProducts.class);
        TABLES.put(TABLE_QUICK_SUB_PRODUCTS, ModelQuickSubProducts.class);
        TABLES.put(TABLE_SEARCH, ModelProductsSearch.class);
        TABLES.put(TABLE_SEARCH_SUB, ModelProductsSearchData.class);
        TABLES.put(TABLE_FAQ_CATEGORY, ModelFaqCategory.class);
        TABLES.put(TABLE_FAQ, ModelFaqFaq.class);
        TABLES.put(TABLE_RELATED_SUB_PRODUCTS, ModelRelatedSubProductsView.class);
        TABLES.put(TABLE_SPECIAL_SUB_PRODUCTS, ModelSpecialSubProducts.class);
    }

    // columns (model field names) used in selections and updates
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_GROUP_ID = "product_group_id";
    private static final String KEY_CART_QUANTITY = "cart_quantity";
    private static final String KEY_WISHLIST = "wishlist_id";
    private static final String KEY_SECTION_ID = "section_id";
    private static final String KEY_ADDRESS_ID = "addId";
    private static final String KEY_ADDRESS_DEFAULT = "addressDefault";
    private static final String KEY_CAT_ID = "catId";
    private static final String KEY_FAQ_CAT_ID = "faqCatId";
    /**
     * getAllBrand sorts on this column, so it must match a String field name of ModelBrand.
     */
    private static final String KEY_BRAND_NAME = "brandPerma";
    private static final String KEY_BRAND_PREMIUM = "brandPremium";

    /**
     * Per-class cache of the fields that become columns, filled lazily by columns(); it is static
     * and is read and written only inside that synchronized method.
     */
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();

    /**
     * SQLiteOpenHelper opens or creates the database file only on the first getReadableDatabase or
     * getWritableDatabase call, which is also when onCreate or onUpgrade runs.
     */
    public DBConnector(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<String, Class<?>> table : TABLES.entrySet()) {
            // Each table gets an autoincrement _id, which getAll and getBy use to return rows in
            // insertion order; for a model whose String fields are name and price, this builds
            // CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, price TEXT).
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table.getKey() + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(table.getValue()))
                sql.append(", ").append(f.getName()).append(" TEXT");
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping every listed table before recreating them is what applies changed model fields;
        // all cached data, addresses included, is lost.
        for (String table : TABLES.keySet())
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    //---Address
    public void addAddress(ModelAddress address) { insert(TABLE_ADDRESS, address); }

    public List<ModelAddress> getAllAddress() { return getAll(TABLE_ADDRESS, ModelAddress.class); }

    public List<ModelAddress> getAddress(String addId) { return getBy(TABLE_ADDRESS, ModelAddress.class, KEY_ADDRESS_ID, addId); }

    public void deleteAddress() { clear(TABLE_ADDRESS); }

    public void updateAddressDelete(String addId) {
        // Removes every address row with this id; an unknown id deletes nothing.
        getWritableDatabase().delete(TABLE_ADDRESS, KEY_ADDRESS_ID + " = ?", new String[]{addId});
    }

    public void updateAddressDefault(String addId) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the two updates succeed or fail together; endTransaction in
        // finally rolls back if setTransactionSuccessful was not reached.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_ADDRESS_DEFAULT, "0");
            // First every address is cleared to 0, then the matching one is set to 1; with an id
            // that no row has, all addresses end at 0.
            db.update(TABLE_ADDRESS, values, null, null);
            // Putting the same key again replaces the 0 in the reused ContentValues.
            values.put(KEY_ADDRESS_DEFAULT, "1");
            db.update(TABLE_ADDRESS, values, KEY_ADDRESS_ID + " = ?", new String[]{addId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //---Categories and subcategories (home page, Category, QuickOrder)
    public void addHPCategory(ModelCategory category) { insert(TABLE_CATEGORY, category); }

    public List<ModelCategory> getAllHPCATEGORY() { return getAll(TABLE_CATEGORY, ModelCategory.class); }

    public void addSubCategory(ModelSubCategory subCategory) { insert(TABLE_SUBCATEGORY, subCategory); }

    /**
     * A null catId returns an empty list through getBy instead of running a query.
     */
    public List<ModelSubCategory> getAllSubCategory(String catId) {
        return getBy(TABLE_SUBCATEGORY, ModelSubCategory.class, KEY_CAT_ID, catId);
    }

    public List<ModelSubCategory> getAllHPSubCategory(String catId) { return getAllSubCategory(catId); }

    public void deleteCatSubCat() { clear(TABLE_CATEGORY, TABLE_SUBCATEGORY); }

    //---Home page, first part
    public void addHPSECTIONTOP(ModelSectionTop sectionTop) { insert(TABLE_SECTION_TOP, sectionTop); }

    public List<ModelSectionTop> getAllHPSECTIOTOP() { return getAll(TABLE_SECTION_TOP, ModelSectionTop.class); }

    public void addHPSlider(ModelSlider slider) { insert(TABLE_SLIDER, slider); }

    public List<ModelSlider> getAllHPSlider() { return getAll(TABLE_SLIDER, ModelSlider.class); }

    public void addHPBrand(ModelBrand brand) { insert(TABLE_HP_BRAND, brand); }

    public List<ModelBrand> getAllHPBrand() { return getAll(TABLE_HP_BRAND, ModelBrand.class); }

    /**
     * Clears the categories along with the other first-part tables but keeps subcategory rows;
     * deleteCatSubCat empties both.
     */
    public void deleteHomePage() { clear(TABLE_CATEGORY, TABLE_SECTION_TOP, TABLE_SLIDER, TABLE_HP_BRAND); }

    //---Home page, second part: sections with their products and banners
    public void addHPSECTION(ModelSection section) { insert(TABLE_SECTION, section); }

    public List<ModelSection> getAllSection() { return getAll(TABLE_SECTION, ModelSection.class); }

    public void addHPSectionProducts(ModelSectionProducts product) { insert(TABLE_SECTION_PRODUCTS, product); }

    public List<ModelSectionProducts> getAllSectionProducts(String sectionId) {
        return getBy(TABLE_SECTION_PRODUCTS, ModelSectionProducts.class, KEY_SECTION_ID, sectionId);
    }

    public void addHPSectionSubProducts(ModelSectionSubProducts product) { insert(TABLE_SECTION_SUB_PRODUCTS, product); }

    // a product shown in several sections is stored once per section: list each variant once
    public List<ModelSectionSubProducts> getSectionSubProducts(String groupId) {
        // GROUP BY product_id yields one row per product among this group's rows, and ordering by
        // MIN(_id) keeps the groups in first-insertion order: copies of product p at _id 3 and 7
        // and product q at _id 5 return p, then q.
        return query(TABLE_SECTION_SUB_PRODUCTS, ModelSectionSubProducts.class, KEY_GROUP_ID + " = ?", new String[]{groupId},
                KEY_PRODUCT_ID, "MIN(_id)");
    }

    /**
     * updateProduct changes every row with this product id, so all section copies of a product
     * keep the same cart quantity; the sub-product, quick and search tables each need their own
     * call.
     */
    public void updateCartCount(String productId, String quantity) { updateProduct(TABLE_SECTION_PRODUCTS, KEY_CART_QUANTITY, quantity, productId); }

    public void updateCartCount1(String productId, String quantity) { updateProduct(TABLE_SECTION_SUB_PRODUCTS, KEY_CART_QUANTITY, quantity, productId); }

    public void updateWishlistStatus(String productId, String status) { updateProduct(TABLE_SECTION_PRODUCTS, KEY_WISHLIST, status, productId); }

    public void updateWishlistStatus1(String productId, String status) { updateProduct(TABLE_SECTION_SUB_PRODUCTS, KEY_WISHLIST, status, productId); }

    public void addHPSectionBanners(ModelSectionBanner banner) { insert(TABLE_SECTION_BANNER, banner); }

    public List<ModelSectionBanner> getAllSectionBanners(String sectionId) {
        return getBy(TABLE_SECTION_BANNER, ModelSectionBanner.class, KEY_SECTION_ID, sectionId);
    }

    public void addHPSectionBannerBottom(ModelSectionBannerBottom banner) { insert(TABLE_SECTION_BANNER_BOTTOM, banner); }

    public List<ModelSectionBannerBottom> getAllSectionBannerBottom(String sectionId) {
        return getBy(TABLE_SECTION_BANNER_BOTTOM, ModelSectionBannerBottom.class, KEY_SECTION_ID, sectionId);
    }

    public void deleteHomePageSecond() {
        clear(TABLE_SECTION, TABLE_SECTION_PRODUCTS, TABLE_SECTION_SUB_PRODUCTS, TABLE_SECTION_BANNER, TABLE_SECTION_BANNER_BOTTOM);
    }

    //---Brands: sort 0 = by name, otherwise as received
    public void addBrand(ModelBrand brand) { insert(TABLE_BRAND, brand); }

    /**
     * NOCASE compares ASCII letters without case, so apple sorts before Banana; any other sort
     * value returns insertion order.
     */
    public List<ModelBrand> getAllBrand(int sort) {
        return query(TABLE_BRAND, ModelBrand.class, null, null, null, sort == 0 ? KEY_BRAND_NAME + " COLLATE NOCASE" : "_id");
    }

    /**
     * Only rows whose premium column is exactly the string 1 are returned, in insertion order.
     */
    public List<ModelBrand> getAllBrandPremium() { return getBy(TABLE_BRAND, ModelBrand.class, KEY_BRAND_PREMIUM, "1"); }

    public void deleteBrand() { clear(TABLE_BRAND); }

    //---Quick order / subcategory products
    public void addQuickProduct(ModelQuickProducts product) { insert(TABLE_QUICK_PRODUCTS, product); }

    public List<ModelQuickProducts> getAllQuickProducts() { return getAll(TABLE_QUICK_PRODUCTS, ModelQuickProducts.class); }

    /**
     * Clears quick products together with their variants, so no variants are left behind for
     * products that were removed.
     */
    public void deleteQuickProduct() { clear(TABLE_QUICK_PRODUCTS, TABLE_QUICK_SUB_PRODUCTS); }

    public void updateQuickCartCount(String productId, String quantity) { updateProduct(TABLE_QUICK_PRODUCTS, KEY_CART_QUANTITY, quantity, productId); }

    public void updateQuickWishlist(String productId, String status) { updateProduct(TABLE_QUICK_PRODUCTS, KEY_WISHLIST, status, productId); }

    public void addQuickSubProducts(ModelQuickSubProducts product) { insert(TABLE_QUICK_SUB_PRODUCTS, product); }

    public List<ModelQuickSubProducts> getAllQuickSubProducts(String groupId) {
        return getBy(TABLE_QUICK_SUB_PRODUCTS, ModelQuickSubProducts.class, KEY_GROUP_ID, groupId);
    }

    public void updateQuickCartCount1(String productId, String quantity) { updateProduct(TABLE_QUICK_SUB_PRODUCTS, KEY_CART_QUANTITY, quantity, productId); }

    public void updateQuickWishlist1(String productId, String status) { updateProduct(TABLE_QUICK_SUB_PRODUCTS, KEY_WISHLIST, status, productId); }

    //---Search results
    public void addSearchData(ModelProductsSearch product) { insert(TABLE_SEARCH, product); }

    public List<ModelProductsSearch> getAllSearchData() { return getAll(TABLE_SEARCH, ModelProductsSearch.class); }

    public void deleteSearchData() { clear(TABLE_SEARCH, TABLE_SEARCH_SUB); }

    public void updateSearchCartCount(String productId, String quantity) { updateProduct(TABLE_SEARCH, KEY_CART_QUANTITY, quantity, productId); }

    public void updateSearchWishlist(String productId, String status) { updateProduct(TABLE_SEARCH, KEY_WISHLIST, status, productId); }

    public void addSearchSubData(ModelProductsSearchData product) { insert(TABLE_SEARCH_SUB, product); }

    public List<ModelProductsSearchData> getAllSearchSubData(String groupId) {
        return getBy(TABLE_SEARCH_SUB, ModelProductsSearchData.class, KEY_GROUP_ID, groupId);
    }

    public void updateSearchCartCount1(String productId, String quantity) { updateProduct(TABLE_SEARCH_SUB, KEY_CART_QUANTITY, quantity, productId); }

    public void updateSearchWishlist1(String productId, String status) { updateProduct(TABLE_SEARCH_SUB, KEY_WISHLIST, status, productId); }

    //---FAQ
    public void addFaqCategory(ModelFaqCategory category) { insert(TABLE_FAQ_CATEGORY, category); }

    public List<ModelFaqCategory> getAllFaqCategory() { return getAll(TABLE_FAQ_CATEGORY, ModelFaqCategory.class); }

    public void addFaqFaq(ModelFaqFaq faq) { insert(TABLE_FAQ, faq); }

    /**
     * Returns a category's questions in insertion order; a null faqCatId gives an empty list.
     */
    public List<ModelFaqFaq> getAllFaqFaq(String faqCatId) { return getBy(TABLE_FAQ, ModelFaqFaq.class, KEY_FAQ_CAT_ID, faqCatId); }

    public void deleteFaq() { clear(TABLE_FAQ_CATEGORY, TABLE_FAQ); }

    //---Product details: variants of related and special products
    public void addRelatedSubProducts(ModelRelatedSubProductsView product) { insert(TABLE_RELATED_SUB_PRODUCTS, product); }

    public List<ModelRelatedSubProductsView> getAllRelatedSubProducts(String groupId) {
        return getBy(TABLE_RELATED_SUB_PRODUCTS, ModelRelatedSubProductsView.class, KEY_GROUP_ID, groupId);
    }

    public void deleteRelatedSubProducts() { clear(TABLE_RELATED_SUB_PRODUCTS); }

    public void addSpecialSubProducts(ModelSpecialSubProducts product) { insert(TABLE_SPECIAL_SUB_PRODUCTS, product); }

    public List<ModelSpecialSubProducts> getAllSpecialSubProducts(String groupId) {
        return getBy(TABLE_SPECIAL_SUB_PRODUCTS, ModelSpecialSubProducts.class, KEY_GROUP_ID, groupId);
    }

    public void deleteSpecialSubProducts() { clear(TABLE_SPECIAL_SUB_PRODUCTS); }

    //---Sign out
    public void deleteAll() { clear(TABLES.keySet().toArray(new String[0])); }

    //---helpers
    private static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != String.class || Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                    // Lets insert and query read and write private model fields.
                    f.setAccessible(true);
                    fields.add(f);
                }
            // The list is stored once per class; synchronization keeps concurrent callers from
            // racing on the shared HashMap.
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    /**
     * Copies each column field of the model into ContentValues under its field name; a null field
     * is stored as SQL NULL.
     */
    private void insert(String table, Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass()))
                values.put(f.getName(), (String) f.get(model));
        } catch (IllegalAccessException e) {
            // Reflection failures surface as an unchecked exception, so callers need no checked
            // handling.
            throw new IllegalStateException(e);
        }
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Orders by _id so rows come back in the order they were inserted.
     */
    private <T> List<T> getAll(String table, Class<T> type) { return query(table, type, null, null, null, "_id"); }

    private <T> List<T> getBy(String table, Class<T> type, String column, String value) {
        // Returns an empty list for a null value; an SQL comparison with NULL would match no row
        // anyway.
        if (value == null) return new ArrayList<>();
        return query(table, type, column + " = ?", new String[]{value}, null, "_id");
    }

    /**
     * Selects all columns, then builds one model per row through its no-argument constructor and
     * fills each column field from the column of the same name; a model without an accessible
     * no-argument constructor, or a table missing a field's column, makes the call throw.
     */
    private <T> List<T> query(String table, Class<T> type, String selection, String[] args, String groupBy, String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(table, null, selection, args, groupBy, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                for (Field f : columns(type))
                    f.set(model, cursor.getString(cursor.getColumnIndexOrThrow(f.getName())));
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closing in finally releases the cursor even when building a model throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Sets one column on every row of the table with this product id; an id with no rows changes
     * nothing.
     */
    private void updateProduct(String table, String column, String value, String productId) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(table, values, KEY_PRODUCT_ID + " = ?", new String[]{productId});
    }

    /**
     * Deletes all rows of each table one after another, outside any transaction, leaving the
     * tables themselves in place.
     */
    private void clear(String... tables) {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : tables)
            db.delete(table, null, null);
    }
}
