// Stand-in for the shop's API server: its in-memory state (catalog, customers, carts, orders), seeded from seed.json,
// with the lookups, prices and JSON shapes that the endpoints in Api share.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Holds the shop's catalog, customers, carts and orders in memory, built once from the parsed seed
 * object. The constructor flattens the nested categories into the cats, subs and thirds maps,
 * giving each child the id of its parent. It fills the other id-keyed tables, then rebuilds each
 * seeded customer through newCustomer, wallet, saveAddress and addPoints, so their derived fields
 * come out the same way as for later requests. For products, full() derives each model field from
 * the compact seed record, and pick() cuts that map down to one of the space-separated field
 * lists. The product and shortList methods add a group's other variants, and select, byUrl and
 * text turn filters, links and free text into product lists. New ids come from per-kind counters
 * in seq, which newCustomer raises to at least each seeded customer id.
 */
final class Store {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    static final List<String> UNITS = Arrays.asList("kg", "g", "L", "ml"), UNIT_NAMES = Arrays.asList("Kilogram", "Gram", "Litre", "Millilitre");
    static final String[] TRACK = {"Order Placed", "Shipped", "Out for Delivery", "Delivered", "Returned"};

    // Field lists of the app's models (Gson names), picked from the full product map.
    static final String SEARCH = "stock_id product_id product_name_english product_image_main product_group_id product_is_master_product product_mrp"
            + " product_permalink products_is_diffrent_code product_exist_sub_products product_showing_order_sub_products stock_item_stock section_product_price"
            + " unit_name unit_short product_cost unit_id product_unit_id product_type offer_status cart_quantity product_and_price wishlist_id"
            + " product_unit_quantity product_availability";
    static final String SECTION = "product_id product_name_english product_is_master_product offer_status product_exist_sub_products product_type"
            + " product_cost product_mrp section_product_price product_permalink product_image_main product_group_id product_unit_quantity product_and_price"
            + " product_unit_id cart_quantity wishlist_id unit_short stock_item_stock product_availability product_showing_order_sub_products"
            + " products_is_diffrent_code stock_id unit_id unit_name";
    static final String SHORT = "product_id product_unit_quantity stock_item_stock stock_id unit_short";
    static final String RELATED = "product_id product_name_english product_is_master_product offer_status product_exist_sub_products product_type"
            + " product_cost product_mrp section_product_price product_permalink product_image_main product_image_subone product_image_subtwo"
            + " product_image_subthree product_image_subfour product_group_id product_unit_quantity product_and_price product_unit_id cart_quantity"
            + " wishlist_id unit_short stock_item_stock product_availability product_showing_order_sub_products";
    static final String RELATED_SUB = "product_id product_name_english product_is_master_product offer_status product_exist_sub_products product_type"
            + " product_cost product_mrp section_product_price product_permalink product_image_main product_group_id product_unit_quantity product_and_price"
            + " product_unit_id cart_quantity wishlist_id unit_short stock_item_stock product_availability product_showing_order_sub_products"
            + " products_is_diffrent_code";
    static final String SPECIAL = "product_id product_name_english product_mrp product_image_main section_product_price product_cost product_permalink"
            + " unit_short product_unit_quantity stock_item_stock offer_status product_type product_and_price product_availability cart_quantity"
            + " product_exist_sub_products product_showing_order_sub_products product_image_subone product_image_subtwo product_image_subthree"
            + " product_image_subfour product_group_id product_unit_id product_is_master_product wishlist_id";
    static final String SPECIAL_SUB = "product_id product_name_english product_mrp product_image_main section_product_price product_cost"
            + " product_permalink unit_short product_unit_quantity stock_item_stock offer_status product_type product_and_price product_availability"
            + " cart_quantity product_exist_sub_products product_showing_order_sub_products product_group_id product_unit_id product_is_master_product"
            + " products_is_diffrent_code wishlist_id";
    static final String DETAILS = "product_id product_name_english product_name_malayalam product_description product_description_short"
            + " product_image_main product_image_subone product_image_subtwo product_image_subthree product_image_subfour product_sku product_hsn"
            + " product_cost product_best_before_days product_is_master_product product_group_id product_exist_sub_products product_and_price"
            + " product_timing_monday product_timing_tuesday product_timing_wednesday product_timing_thursday product_timing_friday"
            + " product_timing_saturday product_timing_sunday product_availability products_is_diffrent_code product_type product_category"
            + " product_permalink product_ios_price product_web_price subCategory_name_english category_name_english product_subsubcategory"
            + " thrdcate_name_english brand_name_english brand_image product_brand_id product_mrp unit_short product_unit_quantity product_unit_id"
            + " section_product_price offer_status cart_quantity wishlist_id min_order_quantity max_order_quantity stock video_link stock_item_stock";
    static final String VARIANT = "product_exist_sub_products product_group_id product_unit_id unit_short product_unit_quantity product_id"
            + " product_name_english product_is_master_product product_description_short product_mrp offer_status product_image_main"
            + " product_image_subone product_image_subtwo product_image_subthree product_image_subfour section_product_price product_cost"
            + " product_web_price product_timing_monday product_timing_tuesday product_timing_wednesday product_timing_thursday product_timing_friday"
            + " product_timing_saturday product_timing_sunday products_is_diffrent_code product_permalink product_description product_category"
            + " product_type min_order_quantity max_order_quantity product_availability stock video_link product_ios_price product_and_price";
    static final String CART = "cart_id product_id product_name_english product_image_main product_and_price section_product_price cart_item_quantity"
            + " unit_short product_permalink product_unit_quantity product_timing_monday product_timing_tuesday product_timing_wednesday"
            + " product_timing_thursday product_timing_friday product_timing_saturday product_timing_sunday offer_status stock_item_stock";
    static final String ADDRESS = "c_address_id customers_id address_contact_number address_alternative_number address_name landmark customer_location"
            + " default_address customer_latitude customer_longitude customer_location_distance shipping_address customer_company_name"
            + " customer_address_type customer_gst customer_gst_status area_id customer_pincode";
    static final String ADDRESS_INPUT = "address_contact_number address_alternative_number address_name landmark customer_location"
            + " customer_latitude customer_longitude shipping_address customer_company_name customer_address_type customer_gst customer_gst_status"
            + " customer_pincode";

    static final class Customer {
        String id, unique, name = "", mobile, phonecode, email = "", branch = "", lat = "", lng = "", androidVersion = "", androidToken = "",
                webToken = "", created, updated;
        double wallet;
        final Map<String, Integer> cart = new LinkedHashMap<>();            // product id -> quantity
        final Map<String, String> cartIds = new HashMap<>(), wishlist = new LinkedHashMap<>();  // product id -> row id
        final List<JsonObject> addresses = new ArrayList<>(), walletLog = new ArrayList<>(), points = new ArrayList<>();
        final Set<String> notifyMe = new HashSet<>();
    }

    static final class Order {
        String id, number, customer, date, time, deliveryDate, paymentType, payStatus, approved = "0", couponId = "";
        int track;
        double subtotal, delivery, discount, wallet, grand;
        JsonObject address, slot;
        final List<JsonObject> items = new ArrayList<>();                  // DataOrderDetails.OrderItems
    }

    final JsonObject seed;
    final Map<String, JsonObject> cats = new LinkedHashMap<>(), subs = new LinkedHashMap<>(), thirds = new LinkedHashMap<>(),
            brands = new LinkedHashMap<>(), products = new LinkedHashMap<>(), branches = new LinkedHashMap<>(), slots = new LinkedHashMap<>(),
            coupons = new LinkedHashMap<>(), sections = new LinkedHashMap<>(), shops = new LinkedHashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, String> otps = new HashMap<>(), tokens = new HashMap<>();   // mobile -> code, token -> mobile
    final Set<String> verified = new HashSet<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> offline = new ArrayList<>(), notifications = new ArrayList<>(), payments = new ArrayList<>();
    private final Map<String, Integer> seq = new HashMap<>();
    int adTurn;

    static JsonObject loadSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        try (Reader r = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Paths.get("stubs/server/resources/seed.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();   // lenient: the seed starts with // comments
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonObject c : list(seed, "categories")) {
            cats.put(s(c, "id"), c);
            for (JsonObject sc : list(c, "subs")) {
                sc.addProperty("cat", s(c, "id"));
                subs.put(s(sc, "id"), sc);
                for (JsonObject t : list(sc, "thirds")) {
                    t.addProperty("sub", s(sc, "id"));
                    thirds.put(s(t, "id"), t);
                }
            }
        }
        Map<String, Map<String, JsonObject>> tables = Map.of("brands", brands, "products", products, "branches", branches, "slots", slots,
                "coupons", coupons, "sections", sections);
        tables.forEach((k, m) -> list(seed, k).forEach(o -> m.put(s(o, "id"), o)));
        for (JsonObject o : list(seed, "shops")) shops.put(s(o, "shop_unqid"), o);
        notifications.addAll(list(seed, "notifications"));
        for (JsonObject j : list(seed, "customers")) {
            Customer c = newCustomer(s(j, "id"), s(j, "mobile"), s(j, "phonecode"));
            c.name = s(j, "name");
            c.email = s(j, "email");
            c.branch = s(j, "branch");
            c.lat = s(j, "lat");
            c.lng = s(j, "lng");
            if (d(s(j, "wallet")) > 0) wallet(c, d(s(j, "wallet")), true, "Wallet top-up", "SEED", "Opening balance");
            for (JsonObject a : list(j, "addresses")) saveAddress(c, new JsonObject(), k -> s(a, k));
            for (JsonObject p : list(j, "points")) addPoints(c, p.get("amount").getAsInt(), s(p, "message")).addProperty("point_lock_status",
                    p.get("locked").getAsBoolean() ? 0 : 1);
        }
    }

    // ---- JSON helpers
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonObject pick(JsonObject full, String fields) {
        JsonObject o = new JsonObject();
        for (String f : fields.split(" ")) o.add(f, full.has(f) ? full.get(f) : JsonNull.INSTANCE);
        return o;
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format(Locale.ENGLISH, "%.2f", r);
    }

    String next(String kind) {
        return String.valueOf(seq.merge(kind, 1, Integer::sum));
    }

    static double km(String lat1, String lng1, String lat2, String lng2) {
        if (lat1.isEmpty() || lng1.isEmpty() || lat2.isEmpty() || lng2.isEmpty()) return 0;
        double p1 = Math.toRadians(d(lat1)), p2 = Math.toRadians(d(lat2)), dp = p2 - p1, dl = Math.toRadians(d(lng2) - d(lng1));
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Calendar.DAY_OF_WEEK of a date, as the app counts it: 1 = Sunday .. 7 = Saturday. */
    static int weekday(LocalDate date) {
        return date.getDayOfWeek().getValue() % 7 + 1;
    }

    // ---- customers
    Customer newCustomer(String id, String mobile, String phonecode) {
        Customer c = new Customer();
        c.id = id;
        c.unique = String.format("SOLC%04d", Integer.parseInt(id));
        c.mobile = mobile;
        c.phonecode = phonecode;
        c.created = c.updated = LocalDateTime.now().format(STAMP);
        customers.put(id, c);
        seq.merge("customer", Integer.parseInt(id), Math::max);
        return c;
    }

    Customer byMobile(String mobile) {
        for (Customer c : customers.values()) if (c.mobile.equals(mobile)) return c;
        return null;
    }

    JsonObject customerJson(Customer c) {
        return o("customer_id", c.id, "customer_contact_number", c.mobile, "customer_name", c.name, "customer_ip", "127.0.0.1",
                "customer_status", "1", "customers_unique_id", c.unique, "customer_email_id", c.email, "customer_android_version", c.androidVersion,
                "customer_android_token", c.androidToken, "customer_image", "", "customer_area_id", c.branch, "customer_lattitude", c.lat,
                "customer_longitude", c.lng, "customer_web_token", c.webToken, "customer_created_at", c.created, "customer_added_by", "0",
                "customer_updated_at", c.updated, "customer_edited_by", "0");
    }

    String issueToken(String mobile) {
        String t = "tok-" + Long.toHexString(Double.doubleToLongBits(Math.random())) + next("token");
        tokens.put(t, mobile);
        return t;
    }

    void wallet(Customer c, double amount, boolean credit, String type, String ref, String message) {
        c.wallet += credit ? amount : -amount;
        LocalDateTime now = LocalDateTime.now();
        c.walletLog.add(0, o("customer_wallet_id", next("wallet"), "wallet_date", now.format(DATE), "wallet_time", now.format(TIME),
                "wallet_reference_number", ref, "wallet_type_name", type, "wallet_amount", money(amount), "wallet_balance", money(c.wallet),
                "wallet_due", "0", "wallet_debit_or_credit", credit ? "2" : "1", "wallet_message", message));
    }

    JsonObject addPoints(Customer c, int amount, String message) {
        int id = Integer.parseInt(next("point"));
        LocalDateTime now = LocalDateTime.now();
        JsonObject p = o("id", id, "point_id", id, "credit", String.valueOf(amount), "debit", "", "point_amount", String.valueOf(amount),
                "point_balance", points(c, false) + amount, "point_lock_status", 0, "point_message", message, "date", now.format(DATE),
                "time", now.format(TIME));
        c.points.add(0, p);
        return p;
    }

    /** Credited minus debited points; with unlockedOnly, locked credits are left out. */
    static int points(Customer c, boolean unlockedOnly) {
        int sum = 0;
        for (JsonObject p : c.points)
            if (!unlockedOnly || p.get("point_lock_status").getAsInt() == 1) sum += (int) d(s(p, "credit")) - (int) d(s(p, "debit"));
        return sum;
    }

    /** Writes the editable address fields read through in, then the fields the server owns; keeps exactly one default. */
    String saveAddress(Customer c, JsonObject a, Function<String, String> in) {
        if (!a.has("c_address_id")) {
            a.addProperty("c_address_id", next("address"));
            c.addresses.add(a);
        }
        for (String f : ADDRESS_INPUT.split(" ")) {
            String v = in.apply(f);
            if (v != null) a.addProperty(f, v.trim());
            else if (!a.has(f)) a.addProperty(f, "");
        }
        JsonObject branch = branches.getOrDefault(c.branch, branches.values().iterator().next());
        a.addProperty("customers_id", c.id);
        a.addProperty("area_id", s(branch, "id"));
        a.addProperty("customer_location_distance", String.format(Locale.ENGLISH, "%.1f",
                km(s(branch, "lat"), s(branch, "lng"), s(a, "customer_latitude"), s(a, "customer_longitude"))));
        if (s(a, "customer_gst_status").isEmpty()) a.addProperty("customer_gst_status", "0");
        if (s(a, "customer_address_type").isEmpty()) a.addProperty("customer_address_type", "Home");
        boolean def = "1".equals(in.apply("default_address")) || c.addresses.stream().noneMatch(x -> x != a && s(x, "default_address").equals("1"));
        if (def) for (JsonObject x : c.addresses) x.addProperty("default_address", x == a ? "1" : "0");
        else if (!a.has("default_address")) a.addProperty("default_address", "0");
        return s(a, "c_address_id");
    }

    JsonObject address(Customer c, String id) {
        for (JsonObject a : c.addresses) if (s(a, "c_address_id").equals(id)) return a;
        return null;
    }

    JsonObject defaultAddress(Customer c) {
        for (JsonObject a : c.addresses) if (s(a, "default_address").equals("1")) return a;
        return null;
    }

    void notify(String customer, String head, String content, String path, String pathtype) {
        notifications.add(o("id", "N" + next("notification"), "customer", customer, "head", head, "content", content, "image", "",
                "at", LocalDateTime.now().format(STAMP), "path", path, "pathtype", pathtype, "url_type", "0"));
    }

    // ---- catalog
    List<JsonObject> group(JsonObject p) {
        return products.values().stream().filter(x -> s(x, "group").equals(s(p, "group"))).collect(Collectors.toList());
    }

    JsonObject master(JsonObject p) {
        List<JsonObject> g = group(p);
        return g.stream().filter(x -> x.has("master") && x.get("master").getAsBoolean()).findFirst().orElse(g.get(0));
    }

    JsonObject byPermalink(String perma) {
        for (JsonObject p : products.values()) if (s(p, "perma").equalsIgnoreCase(perma)) return p;
        return null;
    }

    static boolean offerOn(JsonObject p) {
        String today = LocalDate.now().format(DATE);
        return p.has("offer") && s(p, "offer_from").compareTo(today) <= 0 && s(p, "offer_to").compareTo(today) >= 0;
    }

    static double price(JsonObject p) {
        return d(s(p, offerOn(p) ? "offer" : "price"));
    }

    static int stock(JsonObject p) {
        return p.get("stock").getAsInt();
    }

    static int maxQty(JsonObject p) {
        return p.has("maq") ? p.get("maq").getAsInt() : 10;
    }

    static boolean availableOn(JsonObject p, int weekday) {
        String days = s(p, "days");
        return days.isEmpty() || days.charAt(weekday - 1) == '0';
    }

    /** Every product field any of the app's models reads, for customer c (may be null). */
    JsonObject full(JsonObject p, Customer c) {
        String id = s(p, "id"), perma = s(p, "perma"), stock = String.valueOf(stock(p)), days = s(p, "days").isEmpty() ? "0000000" : s(p, "days");
        JsonObject brand = brands.get(s(p, "brand"));
        List<JsonObject> g = group(p);
        int unit = UNITS.indexOf(s(p, "unit"));
        String qty = String.valueOf(c == null ? 0 : c.cart.getOrDefault(id, 0));
        JsonObject m = o("product_id", id, "stock_id", id, "product_name_english", s(p, "name"), "product_name_malayalam", "",
                "product_description", s(p, "desc"), "product_description_short", s(p, "desc").split("\\. ")[0], "product_image_main", perma + ".jpg",
                "product_sku", "SOL-" + id, "product_hsn", s(p, "hsn"), "product_cost", s(p, "cost"), "product_best_before_days", s(p, "best"),
                "product_is_master_product", p == master(p) ? "1" : "0", "product_group_id", s(p, "group"),
                "product_exist_sub_products", g.size() > 1 ? "1" : "0", "product_showing_order_sub_products", String.valueOf(g.indexOf(p) + 1),
                "products_is_diffrent_code", "0", "product_and_price", s(p, "price"), "product_ios_price", s(p, "price"),
                "product_web_price", s(p, "price"), "product_availability", stock(p) > 0 ? "1" : "0",
                "product_type", s(p, "type").isEmpty() ? "0" : s(p, "type"), "product_category", s(p, "cat"),
                "category_name_english", s(cats.get(s(p, "cat")), "name"), "subCategory_name_english", s(subs.get(s(p, "sub")), "name"),
                "product_subsubcategory", s(p, "third"), "thrdcate_name_english", s(thirds.get(s(p, "third")), "name"),
                "product_permalink", perma, "product_brand_id", s(p, "brand"), "brand_name_english", s(brand, "name"),
                "brand_image", s(brand, "perma") + ".png", "product_mrp", s(p, "mrp"), "unit_short", s(p, "unit"),
                "unit_name", UNIT_NAMES.get(unit), "unit_id", String.valueOf(unit + 1), "product_unit_id", String.valueOf(unit + 1),
                "product_unit_quantity", s(p, "qty"), "section_product_price", money(price(p)), "offer_status", offerOn(p) ? "1" : "0",
                "cart_quantity", qty, "cart_item_quantity", qty, "cart_id", c == null ? "0" : c.cartIds.getOrDefault(id, "0"),
                "wishlist_id", c == null ? "0" : c.wishlist.getOrDefault(id, "0"), "min_order_quantity", "1",
                "max_order_quantity", String.valueOf(maxQty(p)), "stock", stock, "stock_item_stock", stock, "video_link", s(p, "video"));
        for (int i = 0; i < 7; i++) m.addProperty("product_timing_" + DAYS[i], String.valueOf(days.charAt(i)));
        String[] img = {"subone", "subtwo", "subthree", "subfour"};
        int images = p.has("images") ? p.get("images").getAsInt() : 1;
        for (int i = 0; i < 4; i++) m.addProperty("product_image_" + img[i], i + 1 < images ? perma + "-" + (i + 2) + ".jpg" : "");
        return m;
    }

    /** A product in the given model shape; with subFields, its other variants as "subProducts". */
    JsonObject product(JsonObject p, Customer c, String fields, String subFields) {
        JsonObject o = pick(full(p, c), fields);
        if (subFields != null) {
            JsonArray a = new JsonArray();
            for (JsonObject v : group(p)) if (v != p) a.add(pick(full(v, c), subFields));
            o.add("subProducts", a);
        }
        return o;
    }

    JsonArray shortList(JsonObject p, Customer c, String fields) {
        JsonArray a = new JsonArray();
        for (JsonObject v : group(p)) a.add(pick(full(v, c), fields));
        return a;
    }

    /** Products a search_filter / filter_data selection names (type codes as the app's Search sends them). */
    List<JsonObject> select(String type, String key) {
        switch (type) {
            case "1": return where("cat", key);
            case "2": return where("sub", key);
            case "3": return where("brand", key);
            case "4": return byUrl(key);
            case "6":
                for (JsonObject sec : sections.values())
                    for (JsonObject b : list(sec, "banners")) if (s(b, "id").equals(key)) return byUrl(s(b, "url"));
                return byUrl(key);
            case "7": return sections.containsKey(key) ? inSection(sections.get(key)) : byUrl(key);
            default: return text(key);
        }
    }

    List<JsonObject> where(String field, String value) {
        return products.values().stream().filter(p -> s(p, field).equals(value)).collect(Collectors.toList());
    }

    List<JsonObject> inSection(JsonObject sec) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : sec.getAsJsonArray("products")) l.add(products.get(e.getAsString()));
        return l;
    }

    /** A slider, banner, deep-link or push URL: its last path segment names offers, a category, brand, section or product. */
    List<JsonObject> byUrl(String url) {
        String[] parts = url.replaceAll("[?#].*", "").split("/");
        String seg = parts.length == 0 ? "" : parts[parts.length - 1].toLowerCase(Locale.ENGLISH);
        if (seg.equals("offers") || seg.equals("deals"))
            return products.values().stream().filter(Store::offerOn).collect(Collectors.toList());
        for (JsonObject x : cats.values()) if (s(x, "perma").equals(seg)) return where("cat", s(x, "id"));
        for (JsonObject x : subs.values()) if (s(x, "perma").equals(seg)) return where("sub", s(x, "id"));
        for (JsonObject x : thirds.values()) if (s(x, "perma").equals(seg)) return where("third", s(x, "id"));
        for (JsonObject x : brands.values()) if (s(x, "perma").equals(seg)) return where("brand", s(x, "id"));
        for (JsonObject x : sections.values()) if (s(x, "url").equals(seg)) return inSection(x);
        JsonObject p = byPermalink(seg);
        return p != null ? new ArrayList<>(List.of(p)) : text(seg.replace('-', ' '));
    }

    /** Free text: every word must occur in the product, brand, category, subcategory or third category name. */
    List<JsonObject> text(String q) {
        List<String> words = Arrays.stream(q.toLowerCase(Locale.ENGLISH).split("[^a-z0-9]+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
        List<JsonObject> l = new ArrayList<>();
        if (words.isEmpty()) return l;
        for (JsonObject p : products.values()) {
            String all = String.join(" ", s(p, "name"), s(brands.get(s(p, "brand")), "name"), s(cats.get(s(p, "cat")), "name"),
                    s(subs.get(s(p, "sub")), "name"), s(thirds.get(s(p, "third")), "name")).toLowerCase(Locale.ENGLISH);
            if (words.stream().allMatch(all::contains)) l.add(p);
        }
        return l;
    }

    static int score(String words, String in) {
        int n = 0;
        for (String w : words.toLowerCase(Locale.ENGLISH).split("[^a-z0-9]+")) if (!w.isEmpty() && in.toLowerCase(Locale.ENGLISH).contains(w)) n++;
        return n;
    }
}
