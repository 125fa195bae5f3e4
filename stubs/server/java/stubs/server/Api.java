// Stand-in for the shop's API server: the endpoints the app calls, routed by name (the path's last segment); each one
// reads its fields as the app sends them and computes its answer, in the shape of the app's model, from the Store.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import static stubs.server.Store.*;

final class Api {
    /** One request: query parameters, form fields and top-level JSON body fields in one map, plus the x-access-token header. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final String token;
        int code = 200;

        Req(String token) {
            this.token = token;
        }

        String get(String... keys) {
            for (String k : keys) if (p.get(k) != null && !p.get(k).trim().isEmpty()) return p.get(k).trim();
            return "";
        }

        int num(String key, int otherwise) {
            try {
                return (int) Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    static final String SHOP = "shop_id shop_ip shop_status shop_unqid branch_id shop_name shop_category shop_shortcode shop_person shop_design"
            + " shop_mob shop_land shop_email shop_web shop_address shop_district shop_town shop_panchayath shop_state shop_pin shop_gstin shop_pan"
            + " shop_cin shop_tds shop_logo shop_latitude shop_longitude express_delivery_charge express_delivery_time fast_delivery_charge"
            + " fast_delivery_time delivery_km_limit delivery_amount_limit per_km_amount createdAt shop_addedby shop_updatedby updatedAt basic_amount"
            + " shop_bank_name shop_bank_branch shop_account_no shop_ifsc shop_wallet shop_points shop_qrcode_image shop_qrcode_pdf"
            + " razorpay_contact_id razorpay_fund_account_id shopCategory";
    static final String ORDER = "order_id order_customer_address_id order_delivery_amount order_grand_amount order_date order_time orders_unique_id"
            + " order_tracking_status track_id track_name order_delivery_slot_id delivery_slot_from_time delivery_slot_to_time delivery_slot_day"
            + " order_payment_status invoice_status order_payment_type order_approved_status order_discount_amount order_wallet_amount orderItems date time";
    static final String ORDER_ROW = "order_id order_date order_time orders_unique_id order_grand_amount order_payment_status order_payment_type"
            + " order_approved_status order_wallet_amount o_item_product_name order_from track_id track_name";

    private final Store st;
    private final String img;
    private final Random random = new Random();
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();

    Api(Store st, String baseUrl) {
        this.st = st;
        this.img = baseUrl + "uploads/";
        on("countryList", this::countries);
        on("branchList", this::branches);
        on("login", this::login);
        on("verifyOtp", this::verifyOtp);
        on("register", this::register);
        on("generate-token", this::generateToken);
        on("shop-categories", this::shopCategories);
        on("nearest-shop", this::nearestShop);
        on("homefirstpart", this::homeFirst);
        on("homeSecondpart", this::homeSecond);
        on("cat_subcat", this::catSubcat);
        on("subCategoryList", this::subcategories);
        on("subcategorybrandList", this::subcategoryBrands);
        on("brandList", this::brandList);
        on("search_filter", this::search);
        on("filter_data", this::filterData);
        on("productListUsingPermalink", this::productDetails);
        on("relatedProducts", this::related);
        on("specialProducts", this::special);
        on("add_to_cart", this::addToCart);
        on("delete_cart", this::deleteCart);
        on("view_cart", this::viewCart);
        on("removeUnavailableItems", this::removeUnavailable);
        on("scheduleDelivery", this::scheduleDelivery);
        on("manage_wishlist", this::manageWishlist);
        on("view_wishlist", this::viewWishlist);
        on("notifyme", this::notifyMe);
        on("listAddress", this::listAddress);
        on("createAddress", this::saveAddress);
        on("editAddress", this::saveAddress);
        on("deleteAddress", this::deleteAddress);
        on("set_default_address", this::setDefaultAddress);
        on("default_address", this::defaultAddress);
        on("deliveryCharge", this::deliveryCharge);
        on("coupons", this::coupons);
        on("apply_coupon", this::applyCoupon);
        on("checkout_new", this::checkout);
        on("payment_success", r -> payment(r, true));
        on("payment_failed", r -> payment(r, false));
        on("latest_order_details", this::orders);
        on("orderDetailTracking", this::orderDetails);
        on("cancel_order", this::cancelOrder);
        on("reorder", this::reorder);
        on("view_wallet_logs", this::walletLogs);
        on("add_to_wallet", this::addToWallet);
        on("point-log", this::pointLog);
        on("show_ads", this::showAds);
        on("unlock-point", this::unlockPoint);
        on("shop-details", this::shopDetails);
        on("add-offline-order", this::addOfflineOrder);
        on("list-offline-order", this::offlineOrders);
        on("editProfile", this::editProfile);
        on("get_faq", this::faq);
        on("notification", this::notifications);
        on("notification_open_count", this::notificationCount);
    }

    private void on(String name, Function<Req, JsonElement> handler) {
        routes.put(name, handler);
    }

    JsonElement call(String name, Req r) {
        Function<Req, JsonElement> h = routes.get(name);
        if (h != null) return h.apply(r);
        r.code = 404;
        return o("success", false, "message", "Unknown endpoint: " + name);
    }

    private Customer cust(Req r, String... keys) {
        return st.customers.get(r.get(keys));
    }

    /** The customer owning the x-access-token; without one the answer is 401. */
    private Customer auth(Req r) {
        String mobile = r.token == null ? null : st.tokens.get(r.token);
        Customer c = mobile == null ? null : st.byMobile(mobile);
        if (c == null) r.code = 401;
        return c;
    }

    private static JsonObject denied() {
        return o("success", false, "message", "Invalid or missing x-access-token");
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static <T> List<T> page(List<T> l, int start, int end) {
        return l.subList(Math.min(Math.max(start, 0), l.size()), Math.min(Math.max(end, start), l.size()));
    }

    // ---- sign-in
    private JsonElement countries(Req r) {
        return o("success", true, "data", list(st.seed, "countries").stream().map(c -> pick(c, "id name iso3 numcode phonecode nicename seo"))
                .collect(Collectors.toList()));
    }

    private JsonElement branches(Req r) {
        return o("success", true, "data", st.branches.values().stream().map(b -> o("branch_id", s(b, "id"), "branch_name", s(b, "name"),
                "branch_latitude", s(b, "lat"), "branch_longitude", s(b, "lng"))).collect(Collectors.toList()));
    }

    private JsonElement login(Req r) {
        String phone = digits(r.get("phone"));
        if (phone.length() < 6) return o("success", false, "message", "Invalid mobile number");
        String code = String.format("%04d", random.nextInt(10000));
        st.otps.put(phone, code);
        System.err.println("[shop-api] OTP for " + r.get("phonecode") + " " + phone + ": " + code);
        return o("success", true, "message", "Otp send Successfully");
    }

    private JsonElement verifyOtp(Req r) {
        String phone = digits(r.get("phone")), code = st.otps.get(phone);
        if (code == null || !code.equals(r.get("otp"))) return o("success", false, "message", "Invalid OTP", "token", null, "data", null);
        st.otps.remove(phone);
        st.verified.add(phone);
        Customer c = st.byMobile(phone);
        String token = st.issueToken(phone);
        if (c == null) return o("success", true, "message", "Otp verified Successfully, Its a new user", "token", token, "data", null);
        return o("success", true, "message", "Otp verified Successfully", "token", token, "data", st.customerJson(c));
    }

    private JsonElement register(Req r) {
        String phone = digits(r.get("customer_contact_number")), name = r.get("customer_name");
        if (!st.verified.contains(phone) || name.isEmpty()) return o("data", new JsonObject());   // customer_id null: "Sign up Failed"
        Customer c = st.byMobile(phone);
        if (c == null) c = st.newCustomer(st.next("customer"), phone, r.get("phonecode"));
        c.name = name;
        c.email = r.get("customer_email_id");
        if (st.branches.containsKey(r.get("customer_area_id"))) c.branch = r.get("customer_area_id");
        if (c.branch.isEmpty()) c.branch = st.branches.keySet().iterator().next();
        c.androidVersion = r.get("customer_android_version");
        c.androidToken = r.get("customer_android_token");
        c.webToken = r.get("customer_web_token");
        if (!r.get("customer_lattitude").isEmpty()) c.lat = r.get("customer_lattitude");
        if (!r.get("customer_longitude").isEmpty()) c.lng = r.get("customer_longitude");
        c.updated = LocalDateTime.now().format(STAMP);
        return o("data", st.customerJson(c));
    }

    private JsonElement generateToken(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) r.code = 404;
        return o("token", c == null ? null : st.issueToken(c.mobile));
    }

    // ---- shop selection and QR payments (token protected)
    private JsonElement shopCategories(Req r) {
        if (auth(r) == null) return denied();
        return o("data", list(st.seed, "shop_categories").stream().map(c -> o("category_id", c.get("id"), "category_name", s(c, "name")))
                .collect(Collectors.toList()));
    }

    private JsonElement nearestShop(Req r) {
        if (auth(r) == null) return denied();
        String lat = r.get("latitude"), lng = r.get("longitude");
        JsonObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JsonObject shop : st.shops.values()) {
            double km = km(lat, lng, s(shop, "shop_latitude"), s(shop, "shop_longitude"));
            if (s(shop, "shop_category").equals(r.get("shop_category")) && km < bestKm) {
                best = shop;
                bestKm = km;
            }
        }
        if (best == null) return o("success", false, "data", null);
        JsonObject d = pick(best, "shop_longitude shop_id shop_unqid shop_mob shop_email shop_land shop_address shop_logo shop_latitude shop_category"
                + " shop_name shop_shortcode");
        d.addProperty("distance", Math.round(bestKm * 100) / 100.0);
        return o("success", true, "data", d);
    }

    private JsonElement shopDetails(Req r) {
        if (auth(r) == null) return denied();
        JsonObject shop = st.shops.get(r.get("shop_no"));
        if (shop == null) {
            r.code = 404;
            return o("success", false, "message", "Shop not found");
        }
        JsonObject f = shop.deepCopy(), del = st.branches.get(s(shop, "branch_id")).getAsJsonObject("delivery");
        String[][] keys = {{"basic", "basic_amount"}, {"km_limit", "delivery_km_limit"}, {"amount_limit", "delivery_amount_limit"},
                {"per_km", "per_km_amount"}, {"fast", "fast_delivery_charge"}, {"express", "express_delivery_charge"}};
        for (String[] k : keys) f.addProperty(k[1], del.get(k[0]).getAsInt());
        f.addProperty("fast_delivery_time", (int) d(s(del, "fast_time")));
        f.addProperty("express_delivery_time", d(s(del, "express_time")));
        f.addProperty("shop_wallet", d(s(shop, "shop_wallet")));
        f.addProperty("shop_points", 0.0);
        f.addProperty("shop_qrcode_image", s(shop, "shop_unqid") + ".png");
        f.add("shopCategory", list(st.seed, "shop_categories").stream().filter(c -> s(c, "id").equals(s(shop, "shop_category"))).findFirst()
                .map(c -> o("shop_category_id", c.get("id"), "shop_category_name", s(c, "name"))).orElse(null));
        return o("success", true, "data", pick(f, SHOP), "file_path", img + "shop/");
    }

    private JsonElement addOfflineOrder(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject shop = st.shops.get(r.get("shop_no"));
        double amount = d(r.get("amount"));
        if (c == null || shop == null) return o("message", c == null ? "Invalid customer" : "Invalid shop");
        if (amount <= 0 || amount != Math.rint(amount)) return o("message", "Invalid amount");
        if (c.wallet < amount) return o("message", "Insufficient wallet balance");
        int id = Integer.parseInt(st.next("offline"));
        String number = "OFF" + (1000 + id), now = LocalDateTime.now().format(STAMP);
        st.wallet(c, amount, false, "Offline payment", number, "Paid at " + s(shop, "shop_name"));
        shop.addProperty("shop_wallet", d(s(shop, "shop_wallet")) + amount);
        st.offline.add(0, o("order_id", id, "orders_unique_id", number, "order_date", LocalDate.now().format(DATE),
                "order_time", LocalDateTime.now().format(TIME), "order_customer_id", Integer.parseInt(c.id), "order_grand_amount", (int) amount,
                "order_status", 1, "order_tracking_status", 3, "order_contact_number", c.mobile, "order_customer_name", c.name,
                "order_shop_id", shop.get("shop_id"), "order_ip", "127.0.0.1", "customer_name", c.name, "customers_unique_id", c.unique,
                "shop_name", s(shop, "shop_name"), "created_by", null, "updated_by", null, "created_at", now, "updated_at", now));
        if (amount >= 100) st.addPoints(c, (int) (amount / 100), "Points for your payment at " + s(shop, "shop_name"));
        return o("message", "Submitted successfully");
    }

    private JsonElement offlineOrders(Req r) {
        Customer c = auth(r);
        if (c == null) return denied();
        List<JsonObject> mine = st.offline.stream().filter(x -> s(x, "order_customer_id").equals(c.id)).collect(Collectors.toList());
        int start = r.num("start", 0);
        mine = page(mine, start, start + r.num("limit", 50));
        return o("success", !mine.isEmpty(), "data", mine);
    }

    // ---- points and video ads (token protected)
    private JsonElement pointLog(Req r) {
        Customer c = auth(r);
        if (c == null) return denied();
        int start = r.num("start", 0);
        List<JsonObject> rows = page(c.points, start, start + r.num("limit", 50));
        return o("success", !rows.isEmpty(), "balance", points(c, false), "unlocked", points(c, true), "data", rows);
    }

    private JsonElement showAds(Req r) {
        if (auth(r) == null) return denied();
        List<JsonObject> ads = list(st.seed, "ads");
        JsonObject ad = ads.get(st.adTurn++ % ads.size());
        return o("data", o("adv_title", s(ad, "title"), "adv_video", s(ad, "video"), "adv_id", ad.get("id")));
    }

    private JsonElement unlockPoint(Req r) {
        Customer c = auth(r);
        if (c == null) return denied();
        JsonObject point = c.points.stream().filter(p -> s(p, "point_id").equals(r.get("point_id"))).findFirst().orElse(null);
        boolean adSeen = list(st.seed, "ads").stream().anyMatch(a -> s(a, "id").equals(r.get("adv_id")));
        String error = point == null ? "Unknown point" : !adSeen ? "Unknown video ad" : point.get("point_lock_status").getAsInt() == 1
                ? "Point already unlocked" : null;
        if (error != null) {
            r.code = 400;
            return o("success", false, "message", error);
        }
        point.addProperty("point_lock_status", 1);
        return new JsonObject();
    }

    // ---- home and catalog
    private JsonElement homeFirst(Req r) {
        Customer c = cust(r, "customer_id");
        String branch = r.get("branchid");
        List<JsonObject> cats = new ArrayList<>(st.cats.values());
        return o("status", c != null,
                "cart_count", String.valueOf(c == null ? 0 : c.cart.size()),
                "order_count", String.valueOf(c == null ? 0 : st.orders.stream().filter(x -> x.customer.equals(c.id)).count()),
                "wallet_total_amount", money(c == null ? 0 : c.wallet),
                "slider", list(st.seed, "sliders").stream().filter(x -> s(x, "branch").equals("0") || s(x, "branch").equals(branch))
                        .map(x -> o("slider_id", s(x, "id"), "slider_name", s(x, "name"), "slider_branch_id", s(x, "branch"), "slider_app", s(x, "image"),
                                "slider_type", "4", "slider_url", s(x, "url"), "slider_type_id", "")).collect(Collectors.toList()),
                "sectionTop", st.sections.values().stream().map(x -> o("section_id", s(x, "id"), "section_name", s(x, "name"),
                        "section_url", s(x, "url"), "section_icon", s(x, "icon"))).collect(Collectors.toList()),
                "category", cats.stream().map(x -> o("category_id", s(x, "id"), "category_name_english", s(x, "name"),
                        "category_permalink", s(x, "perma"), "category_showing_order", String.valueOf(cats.indexOf(x) + 1),
                        "category_icon_svg", s(x, "perma") + ".svg")).collect(Collectors.toList()),
                "brand", st.brands.values().stream().filter(x -> s(x, "premium").equals("1")).map(x -> o("brand_id", s(x, "id"),
                        "brand_image", s(x, "perma") + ".png", "brand_permalink", s(x, "perma"))).collect(Collectors.toList()),
                "sections", st.sections.values().stream().map(x -> o("sec_id", s(x, "id"), "section_name", s(x, "name"), "section_url", s(x, "url"),
                        "section_image_app", s(x, "icon"), "section_products", st.inSection(x).stream().map(p -> o("product_id", s(p, "id"),
                                "product_name", s(p, "name"), "image_main", s(p, "perma") + ".jpg", "mrp", s(p, "mrp"), "sp_app", s(p, "price"),
                                "brand_name_english", s(st.brands.get(s(p, "brand")), "name"), "offerproduct_price", s(p, "offer"),
                                "offerproduct_from", s(p, "offer_from"), "offerproduct_to", s(p, "offer_to"),
                                "offer_product_status", offerOn(p) ? "1" : "0")).collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    private JsonElement homeSecond(Req r) {
        Customer c = cust(r, "customer_id");
        String branch = r.get("branch_id");
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject sec : st.sections.values()) {
            if (st.inSection(sec).isEmpty()) continue;
            List<JsonObject> products = new ArrayList<>(), banners = list(sec, "banners"), bottom = list(sec, "bottom");
            for (JsonObject p : new LinkedHashSet<>(st.inSection(sec).stream().map(st::master).collect(Collectors.toList()))) {
                JsonObject sp = st.product(p, c, SECTION, SECTION);
                for (JsonElement e : sp.getAsJsonArray("subProducts")) e.getAsJsonObject().add("short_list", st.shortList(p, c, SHORT));
                products.add(sp);
            }
            data.add(o("section_id", s(sec, "id"), "section_name", s(sec, "name"), "section_url", s(sec, "url"), "section_icon", s(sec, "icon"),
                    "sectionBanners", banners.stream().map(b -> o("section_banner_id", s(b, "id"), "section_banner_name", s(b, "name"),
                            "section_banners_app", s(b, "image"), "section_banners_url", s(b, "url"),
                            "section_banner_position", String.valueOf(banners.indexOf(b) + 1), "section_banner_branch", branch,
                            "section_id", s(sec, "id"))).collect(Collectors.toList()),
                    "section_products", products,
                    "sectionBannerBottom", bottom.stream().map(b -> o("banner_id", s(b, "id"), "banner_name", s(b, "name"), "banner_url", s(b, "url"),
                            "banner_position", String.valueOf(bottom.indexOf(b) + 1), "banner_app", s(b, "image"), "banner_web", s(b, "image"),
                            "banner_branch_id", branch, "banner_type", "4", "banner_type_id", "")).collect(Collectors.toList())));
        }
        return o("response", data.isEmpty() ? "failed" : "success", "data", data);
    }

    private List<JsonObject> subsOf(String cat) {
        return st.subs.values().stream().filter(x -> s(x, "cat").equals(cat)).collect(Collectors.toList());
    }

    private JsonElement catSubcat(Req r) {
        return o("response", "success", "cat_image_url", img + "category/", "subcat_image_url", img + "subcategory/",
                "result", st.cats.values().stream().map(x -> o("category_id", s(x, "id"), "category_name_english", s(x, "name"),
                        "category_icon1", s(x, "perma") + ".png", "category_icon2", s(x, "perma") + "-2.png",
                        "subcategory", subsOf(s(x, "id")).stream().map(y -> o("subcategory_id", s(y, "id"), "subcategory_name_english", s(y, "name"),
                                "sub_image_name", s(y, "perma") + ".png")).collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    private JsonElement subcategories(Req r) {
        List<JsonObject> subs = subsOf(r.get("category_id"));
        if (subs.isEmpty()) return o("message", st.cats.containsKey(r.get("category_id")) ? "No subcategories" : "Invalid category",
                "success", false, "data", subs);
        return o("success", true, "data", subs.stream().map(y -> o("subCategory_id", s(y, "id"), "subCategory_name_english", s(y, "name"),
                "subCategory_name_malayalam", "", "subcategory_permalink", s(y, "perma"), "subCategory_image", s(y, "perma") + ".png"))
                .collect(Collectors.toList()));
    }

    private JsonElement subcategoryBrands(Req r) {
        List<JsonObject> brands = st.where("sub", r.get("subcategory_id")).stream().map(p -> st.brands.get(s(p, "brand"))).distinct()
                .map(b -> o("brand_id", s(b, "id"), "brand_name_english", s(b, "name"), "brand_name_malayalam", "",
                        "brand_permalink", s(b, "perma"), "brand_image", s(b, "perma") + ".png")).collect(Collectors.toList());
        return o("success", !brands.isEmpty(), "data", brands);
    }

    private JsonElement brandList(Req r) {
        return o("success", true, "data", st.brands.values().stream().map(b -> o("brand_id", s(b, "id"), "brand_image", s(b, "perma") + ".png",
                "brand_name_english", s(b, "name"), "brand_category", s(b, "category"), "category_name_english", s(st.cats.get(s(b, "category")), "name"),
                "brand_premium_status", s(b, "premium"))).collect(Collectors.toList()));
    }

    /** search_filter: the selection narrowed by the filter fields, one row per variant group, sorted and paged. */
    private JsonElement search(Req r) {
        Customer c = cust(r, "customer_id");
        String type = r.get("category_type"), key = r.get("Id");
        List<JsonObject> found = st.select(type, key);
        String[][] filters = {{"categories", "cat"}, {"subcategories", "sub"}, {"thirdcategories", "third"}, {"brands", "brand"}};
        for (String[] f : filters) {
            Set<String> ids = Arrays.stream(r.get(f[0]).split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toSet());
            if (!ids.isEmpty()) found.removeIf(p -> !ids.contains(s(p, f[1])));
        }
        List<JsonObject> rows = new ArrayList<>(new LinkedHashSet<>(found.stream().map(st::master).collect(Collectors.toList())));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(Store::price);
        switch (r.get("sort_type")) {
            case "1": rows.sort(byPrice); break;
            case "2": rows.sort(byPrice.reversed()); break;
            case "3": rows.sort(Comparator.comparing((JsonObject p) -> s(p, "added")).reversed()); break;
            case "4": rows.sort(Comparator.comparingInt((JsonObject p) -> p.get("sold").getAsInt()).reversed()); break;
            case "5": rows.sort(Comparator.comparingDouble((JsonObject p) -> offerOn(p) ? price(p) / d(s(p, "mrp")) : 2)); break;
            default:
        }
        boolean text = !Arrays.asList("1", "2", "3", "4", "6", "7").contains(type);
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject p : page(rows, r.num("start", 0), r.num("end", rows.size()))) {
            JsonObject row = st.product(p, c, SEARCH, SEARCH);
            row.add("short_list", st.shortList(p, c, "product_id"));
            row.addProperty("categoryscore", String.valueOf(text ? score(key, s(st.cats.get(s(p, "cat")), "name")) : 0));
            row.addProperty("brandscore", String.valueOf(text ? score(key, s(st.brands.get(s(p, "brand")), "name")) : 0));
            row.addProperty("titlescore", String.valueOf(text ? score(key, s(p, "name")) : 0));
            row.addProperty("subcatscore", String.valueOf(text ? score(key, s(st.subs.get(s(p, "sub")), "name")) : 0));
            row.addProperty("thirdcatscore", String.valueOf(text ? score(key, s(st.thirds.get(s(p, "third")), "name")) : 0));
            data.add(row);
        }
        return o("response", data.isEmpty() ? "failed" : "success", "data", data);
    }

    /** filter_data: what the selection can be narrowed by (its categories, subcategories, third categories, brands, prices). */
    private JsonElement filterData(Req r) {
        List<JsonObject> found = st.select(r.get("category_type"), r.get("Id"));
        Function<String, List<JsonObject>> distinct = f -> found.stream().map(p -> s(p, f)).filter(x -> !x.isEmpty()).distinct()
                .map(id -> (f.equals("cat") ? st.cats : f.equals("sub") ? st.subs : f.equals("third") ? st.thirds : st.brands).get(id))
                .collect(Collectors.toList());
        return o("success", !found.isEmpty(),
                "categories", distinct.apply("cat").stream().map(x -> o("category_id", s(x, "id"), "category_name_english", s(x, "name"),
                        "category_icon_svg", s(x, "perma") + ".svg", "category_permalink", s(x, "perma"))).collect(Collectors.toList()),
                "subcategories", distinct.apply("sub").stream().map(x -> o("subcategory_id", s(x, "id"), "subcategory_name_english", s(x, "name"),
                        "subcategory_image", s(x, "perma") + ".png", "subcategory_permalink", s(x, "perma"))).collect(Collectors.toList()),
                "thirdcategories", distinct.apply("third").stream().map(x -> o("thrdcate_id", s(x, "id"), "thrdcate_name_english", s(x, "name"),
                        "third_cat_img", s(x, "perma") + ".png", "thrdcate_permalink", s(x, "perma"))).collect(Collectors.toList()),
                "brands", distinct.apply("brand").stream().map(x -> o("brand_id", s(x, "id"), "brand_name_english", s(x, "name"),
                        "brand_image", s(x, "perma") + ".png", "brand_permalink", s(x, "perma"))).collect(Collectors.toList()),
                "min_price", money(found.stream().mapToDouble(Store::price).min().orElse(0)),
                "max_price", money(found.stream().mapToDouble(Store::price).max().orElse(0)));
    }

    /** The product a details / related / special request names: by permalink, or by id for the legacy form call. */
    private JsonObject named(Req r) {
        String perma = r.get("permalink", "product_permalink");
        return !perma.isEmpty() ? st.byPermalink(perma) : st.products.get(r.get("product_id"));
    }

    private JsonElement productDetails(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject p = named(r);
        if (p == null) return o("data", List.of(), "youMayLike", List.of(), "sub_products", List.of(), "other_brands", List.of(), "success", false);
        String sub = s(p, "sub");
        List<JsonObject> near = sub.isEmpty() ? st.where("cat", s(p, "cat")) : st.where("sub", sub);
        return o("data", List.of(pick(st.full(p, c), DETAILS)),
                "youMayLike", subsOf(s(p, "cat")).stream().filter(y -> !s(y, "id").equals(sub)).map(y -> o("subCategory_id", s(y, "id"),
                        "subCategory_name_english", s(y, "name"), "subCategory_image", s(y, "perma") + ".png", "subcategory_permalink", s(y, "perma")))
                        .collect(Collectors.toList()),
                "sub_products", st.group(p).stream().map(v -> pick(st.full(v, c), VARIANT)).collect(Collectors.toList()),
                "other_brands", near.stream().map(x -> s(x, "brand")).filter(b -> !b.equals(s(p, "brand"))).distinct().map(st.brands::get)
                        .map(b -> o("brand_name_english", s(b, "name"), "brand_image", s(b, "perma") + ".png", "brand_id", s(b, "id"),
                                "brand_permalink", s(b, "perma"))).collect(Collectors.toList()),
                "success", true);
    }

    private JsonElement related(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject p = named(r);
        List<JsonObject> data = p == null ? List.of() : (s(p, "sub").isEmpty() ? st.where("cat", s(p, "cat")) : st.where("sub", s(p, "sub")))
                .stream().filter(x -> !s(x, "group").equals(s(p, "group"))).map(st::master).distinct()
                .map(x -> st.product(x, c, RELATED, RELATED_SUB)).collect(Collectors.toList());
        return o("success", !data.isEmpty(), "response", data.isEmpty() ? "failed" : "success", "data", data);  // read as DataRelated/DataSimilarProducts
    }

    private JsonElement special(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject p = named(r);
        List<JsonObject> data = st.products.values().stream().filter(x -> offerOn(x) && (p == null || !s(x, "group").equals(s(p, "group"))))
                .map(st::master).distinct().map(x -> st.product(x, c, SPECIAL, SPECIAL_SUB)).collect(Collectors.toList());
        return o("success", !data.isEmpty(), "data", data);
    }

    // ---- cart, wishlist, notify-me
    private JsonElement addToCart(Req r) {
        Customer c = cust(r, "cart_customer_id");
        JsonObject p = st.products.get(r.get("cart_item_id"));
        int qty = r.num("cart_item_quantity", 1);
        if (c == null || p == null) return o("message", c == null ? "Invalid customer" : "Invalid product", "status", "0");
        String id = s(p, "id");
        if (qty <= 0) {
            c.cart.remove(id);
            return o("message", "item removed from cart", "status", "1");
        }
        if (qty > stock(p)) return o("message", "Out of stock", "status", "0");
        if (qty > maxQty(p)) return o("message", "Only " + maxQty(p) + " allowed per order", "status", "0");
        boolean added = !c.cart.containsKey(id);
        if (added) c.cartIds.put(id, st.next("cart"));
        c.cart.put(id, qty);
        return o("message", added ? "item added to cart" : "item updated to cart", "status", "1");
    }

    private JsonElement deleteCart(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) return o("message", "Invalid customer", "status", "0");
        if (c.cart.remove(r.get("product_id")) == null) return o("message", "item not in cart", "status", "0");
        return o("message", "item removed from cart", "status", "1");
    }

    private JsonElement viewCart(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) return o("success", false, "message", "Invalid customer", "data", List.of());
        return o("success", true, "message", c.cart.isEmpty() ? "Cart is empty" : c.cart.size() + " item(s), total " + money(cartTotal(c)),
                "data", c.cart.keySet().stream().map(id -> pick(st.full(st.products.get(id), c), CART)).collect(Collectors.toList()));
    }

    private double cartTotal(Customer c) {
        return c.cart.entrySet().stream().mapToDouble(e -> price(st.products.get(e.getKey())) * e.getValue()).sum();
    }

    private JsonElement removeUnavailable(Req r) {
        Customer c = cust(r, "customer_id");
        LocalDate day = date(r.get("delivery_date"));
        if (c == null || day == null) return o("response", "failed");
        c.cart.keySet().removeIf(id -> !availableOn(st.products.get(id), weekday(day)) || stock(st.products.get(id)) == 0);
        return o("response", "success");
    }

    private JsonElement scheduleDelivery(Req r) {
        LocalDate day = date(r.get("delivery_date"));
        List<JsonObject> data = new ArrayList<>();
        if (day != null && !day.isBefore(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(6))) {
            String wd = String.valueOf(weekday(day));
            for (JsonObject x : st.slots.values())
                if (s(x, "branch").equals(r.get("branch", "branch_id")) && s(x, "days").contains(wd))
                    data.add(o("slot_id", s(x, "id"), "delivery_slot_name", s(x, "name"), "delivery_slot_day", wd, "delivery_slot_from_time", s(x, "from"),
                            "delivery_slot_to_time", s(x, "to"), "delivery_slot_branch", s(x, "branch")));
        }
        return o("data", data);
    }

    private JsonElement manageWishlist(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject p = st.products.get(r.get("product_id"));
        if (c == null || p == null) return o("status", "0", "message", "Invalid product");
        if (r.get("status").equals("0")) {
            c.wishlist.remove(s(p, "id"));
            return o("status", "1", "message", "Removed from wishlist");
        }
        c.wishlist.putIfAbsent(s(p, "id"), st.next("wishlist"));
        return o("status", "1", "message", "Added to wishlist");
    }

    private JsonElement viewWishlist(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) return o("success", false, "data", List.of());
        return o("success", true, "data", c.wishlist.keySet().stream().map(id -> pick(st.full(st.products.get(id), c), CART + " wishlist_id"))
                .collect(Collectors.toList()));
    }

    private JsonElement notifyMe(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject p = st.products.get(r.get("product_id"));
        if (c == null || p == null) return o("status", "0", "message", "Invalid product");
        if (!c.notifyMe.add(s(p, "id"))) return o("status", "0", "message", "Already added to the notify list");
        return o("status", "1", "message", "Inserted successfully");
    }

    // ---- addresses
    private JsonElement listAddress(Req r) {
        Customer c = cust(r, "customer_id");
        return o("success", c != null, "data", c == null ? List.of() : c.addresses.stream().map(a -> pick(a, ADDRESS)).collect(Collectors.toList()));
    }

    /** createAddress, and editAddress when an address id is sent. */
    private JsonElement saveAddress(Req r) {
        Customer c = cust(r, "customer_id", "customers_id");
        String id = r.get("c_address_id", "address_id");
        JsonObject a = c == null ? null : id.isEmpty() ? new JsonObject() : st.address(c, id);
        if (a == null) return o("address_id", null, "message", c == null ? "Invalid customer" : "Address not found", "success", false);
        JsonObject merged = a.deepCopy();
        for (String f : ADDRESS_INPUT.split(" ")) if (r.p.containsKey(f)) merged.addProperty(f, r.get(f));
        if (s(merged, "address_name").isEmpty() || digits(s(merged, "address_contact_number")).length() < 6 || s(merged, "shipping_address").isEmpty())
            return o("address_id", null, "message", "Name, contact number and address are required", "success", false);
        String saved = st.saveAddress(c, a, k -> r.p.get(k));
        return o("address_id", saved, "message", id.isEmpty() ? "Address added successfully" : "Address updated successfully", "success", true);
    }

    private JsonElement deleteAddress(Req r) {
        for (Customer c : st.customers.values()) {
            JsonObject a = st.address(c, r.get("c_address_id", "address_id"));
            if (a == null) continue;
            c.addresses.remove(a);
            if (s(a, "default_address").equals("1") && !c.addresses.isEmpty()) c.addresses.get(0).addProperty("default_address", "1");
            return o("address_id", s(a, "c_address_id"), "message", "Address deleted successfully", "success", true);
        }
        return o("address_id", null, "message", "Address not found", "success", false);
    }

    private JsonElement setDefaultAddress(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject a = c == null ? null : st.address(c, r.get("address_id", "c_address_id"));
        if (a == null) return o("address_id", null, "message", "Address not found", "success", false);
        for (JsonObject x : c.addresses) x.addProperty("default_address", x == a ? "1" : "0");
        return o("address_id", s(a, "c_address_id"), "message", "Default address updated", "success", true);
    }

    private JsonElement defaultAddress(Req r) {
        Customer c = cust(r, "customer_id");
        JsonObject a = c == null ? null : st.defaultAddress(c);
        return o("success", a != null, "data", a == null ? List.of() : List.of(pick(a, ADDRESS)));
    }

    // ---- checkout
    private JsonObject branchOf(Req r, Customer c) {
        String b = r.get("branch_id", "branch", "branchid");
        return st.branches.getOrDefault(b, st.branches.getOrDefault(c == null ? "" : c.branch, st.branches.values().iterator().next()));
    }

    private JsonElement deliveryCharge(Req r) {
        JsonObject d = branchOf(r, cust(r, "customer_id")).getAsJsonObject("delivery");
        return o("success", "1", "data", List.of(o("delivery_amount_limit", s(d, "amount_limit"), "basic_amount", s(d, "basic"),
                "delivery_km_limit", s(d, "km_limit"), "per_km_amount", s(d, "per_km"), "fast_delivery_charge", s(d, "fast"),
                "fast_delivery_time", s(d, "fast_time"), "express_delivery_charge", s(d, "express"), "express_delivery_time", s(d, "express_time"))));
    }

    /** Basic delivery is free from the branch's amount limit, else its basic charge plus each km beyond the km limit; fast and express are fixed. */
    private static double delivery(JsonObject branch, JsonObject address, double subtotal, String type) {
        JsonObject d = branch.getAsJsonObject("delivery");
        if (type.equals("2") || type.equalsIgnoreCase("fast")) return d(s(d, "fast"));
        if (type.equals("3") || type.equalsIgnoreCase("express")) return d(s(d, "express"));
        if (subtotal >= d(s(d, "amount_limit"))) return 0;
        return d(s(d, "basic")) + Math.max(0, d(s(address, "customer_location_distance")) - d(s(d, "km_limit"))) * d(s(d, "per_km"));
    }

    private JsonObject coupon(String codeOrId) {
        for (JsonObject cp : st.coupons.values()) if (s(cp, "code").equalsIgnoreCase(codeOrId) || s(cp, "id").equals(codeOrId)) return cp;
        return null;
    }

    private long used(Customer c, JsonObject cp) {
        return st.orders.stream().filter(x -> x.customer.equals(c.id) && x.couponId.equals(s(cp, "id")) && !x.approved.equals("2")).count();
    }

    /** Why the coupon cannot be used on this cart, or null. */
    private String couponError(JsonObject cp, Customer c, double subtotal) {
        String now = LocalDateTime.now().format(STAMP);
        if (cp == null) return "Invalid coupon code";
        if (now.compareTo(s(cp, "from")) < 0 || now.compareTo(s(cp, "to")) > 0) return "Coupon expired";
        if (used(c, cp) >= (long) d(s(cp, "usage"))) return "Coupon already used";
        if (subtotal <= 0) return "Cart is empty";
        if (subtotal < d(s(cp, "min"))) return "Minimum purchase of " + money(d(s(cp, "min"))) + " required for this coupon";
        return null;
    }

    private static double discount(JsonObject cp, double subtotal) {
        double v = s(cp, "per").equals("0") ? d(s(cp, "value")) : subtotal * d(s(cp, "value")) / 100, max = d(s(cp, "max"));
        return Math.min(subtotal, max > 0 ? Math.min(v, max) : v);
    }

    private static JsonObject couponJson(JsonObject cp, String idKey, String usageKey) {
        return o(idKey, s(cp, "id"), "offer_name", s(cp, "name"), "offer_offer_code", s(cp, "code"), usageKey, s(cp, "usage"),
                "offer_amount_or_per", s(cp, "per"), "offer_amount_or_per_value", s(cp, "value"), "offer_minimum_purchase_amount", s(cp, "min"),
                "offer_valid_from", s(cp, "from"), "offer_valid_to", s(cp, "to"), "offer_max_offer_amount", s(cp, "max"));
    }

    private JsonElement coupons(Req r) {
        Customer c = cust(r, "customer_id");
        String now = LocalDateTime.now().format(STAMP);
        List<JsonObject> l = st.coupons.values().stream().filter(cp -> now.compareTo(s(cp, "from")) >= 0 && now.compareTo(s(cp, "to")) <= 0
                && (c == null || used(c, cp) < (long) d(s(cp, "usage")))).map(cp -> couponJson(cp, "offer_id", "offer_code_max_usage_count"))
                .collect(Collectors.toList());
        return o("response", l.isEmpty() ? "failed" : "success", "offer_code", l);
    }

    private JsonElement applyCoupon(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) return o("response", "failed", "message", "Invalid customer", "offer_code", null);
        JsonObject cp = coupon(r.get("offer_code", "offer_code_id", "coupon_code"));
        String error = couponError(cp, c, cartTotal(c));
        if (error != null) return o("response", "failed", "message", error, "offer_code", null);
        return o("response", "success", "message", "Coupon applied: you save " + money(discount(cp, cartTotal(c))),
                "offer_code", couponJson(cp, "offer_code_id", "offer_code_max_used"));
    }

    /** A refused checkout (the app takes status "200" as placed). */
    private static JsonObject fail(String msg) {
        return o("status", "0", "msg", msg, "order_id", null, "order_unique_id", null, "gamount", null);
    }

    /** checkout_new: the cart, address, slot, delivery type, coupon and wallet become an order; stock drops and the cart empties. */
    private JsonElement checkout(Req r) {
        Customer c = cust(r, "customer_id");
        if (c == null) return fail("Invalid customer");
        if (c.cart.isEmpty()) return fail("Cart is empty");
        JsonObject address = r.get("address_id").isEmpty() ? st.defaultAddress(c) : st.address(c, r.get("address_id"));
        if (address == null) return fail("Please select a delivery address");
        LocalDate day = date(r.get("delivery_date_from"));
        if (day == null || day.isBefore(LocalDate.now())) return fail("Please select a delivery date");
        JsonObject branch = branchOf(r, c), slot = st.slots.get(r.get("slot_id"));
        if (slot == null || !s(slot, "branch").equals(s(branch, "id")) || !s(slot, "days").contains(String.valueOf(weekday(day))))
            return fail("Please select a delivery slot");
        for (Map.Entry<String, Integer> e : c.cart.entrySet()) {
            JsonObject p = st.products.get(e.getKey());
            if (!availableOn(p, weekday(day))) return fail(s(p, "name") + " is not delivered on " + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            if (stock(p) < e.getValue()) return fail(s(p, "name") + " is out of stock");
        }
        double subtotal = cartTotal(c), charge = Math.round(delivery(branch, address, subtotal, r.get("delivery_type")) * 100) / 100.0, off = 0;
        String couponId = r.get("offer_code_id"), couponStatus = r.get("offer_code_status");
        if (couponStatus.isEmpty() ? !couponId.isEmpty() && !couponId.equals("0") : couponStatus.equals("1")) {
            JsonObject cp = coupon(couponId);
            String error = couponError(cp, c, subtotal);
            if (error != null) return fail(error);
            off = discount(cp, subtotal);
            couponId = s(cp, "id");
        }
        Order ord = new Order();
        ord.id = st.next("order");
        ord.number = "SOL" + (10000 + Integer.parseInt(ord.id));
        ord.customer = c.id;
        ord.date = LocalDate.now().format(DATE);
        ord.time = LocalDateTime.now().format(TIME);
        ord.deliveryDate = day.format(DATE);
        ord.slot = slot;
        ord.address = pick(address, "c_address_id address_contact_number address_alternative_number address_name shipping_address landmark"
                + " customer_pincode customer_location");
        ord.subtotal = subtotal;
        ord.delivery = charge;
        ord.discount = off;
        ord.couponId = couponId;
        ord.wallet = r.get("wallet_status").equals("1") ? Math.min(c.wallet, subtotal + charge - off) : 0;
        ord.grand = Math.round((subtotal + charge - off - ord.wallet) * 100) / 100.0;
        ord.paymentType = r.get("payment_type").isEmpty() ? "1" : r.get("payment_type");
        ord.payStatus = ord.grand == 0 ? "2" : "1";
        if (ord.wallet > 0) st.wallet(c, ord.wallet, false, "Order payment", ord.number, "Paid for order " + ord.number);
        for (Map.Entry<String, Integer> e : c.cart.entrySet()) {
            JsonObject p = st.products.get(e.getKey());
            int q = e.getValue();
            p.addProperty("stock", stock(p) - q);
            p.addProperty("sold", p.get("sold").getAsInt() + q);
            ord.items.add(o("o_item_id", st.next("item"), "o_item_order_id", ord.id, "o_item_product_id", s(p, "id"), "o_item_product_name", s(p, "name"),
                    "o_item_product_mrp", s(p, "mrp"), "item_product_quantity", s(p, "qty") + " " + s(p, "unit"), "item_product_price", money(price(p)),
                    "item_product_total_price", money(price(p) * q), "item_product_order_quantity", String.valueOf(q),
                    "item_product_order_price", money(price(p)), "item_product_permalink", s(p, "perma")));
        }
        c.cart.clear();
        st.orders.add(ord);
        st.notify(c.id, "Order Placed", "Your order " + ord.number + " for Rs. " + money(ord.grand) + " is placed.", ord.id, "1");
        return o("status", "200", "msg", "Order placed successfully", "order_id", ord.id, "order_unique_id", ord.number, "gamount", money(ord.grand));
    }

    private Order order(Req r) {
        String id = r.get("order_id", "orders_unique_id", "order_unq_no"), customer = r.get("customer_id");
        for (Order ord : st.orders)
            if ((ord.id.equals(id) || ord.number.equals(id)) && (customer.isEmpty() || ord.customer.equals(customer))) return ord;
        return null;
    }

    /** payment_success / payment_failed: records what the app reports from the gateway. */
    private JsonElement payment(Req r, boolean paid) {
        Order ord = order(r);
        if (ord == null) return o("success", false, "message", "Order not found");
        if (paid && r.get("payment_id").isEmpty()) return o("success", false, "message", "Payment id missing");
        ord.payStatus = paid ? "2" : "3";
        st.payments.add(o("order", ord.number, "paid", paid, "payment_id", r.get("payment_id"), "amount", r.get("paid_amount"), "at", LocalDateTime.now().format(STAMP)));
        return o("success", true, "message", paid ? "Submitted successfully" : "Payment failure recorded");
    }

    private JsonObject orderJson(Order ord) {
        boolean cancelled = ord.approved.equals("2");
        return o("order_id", ord.id, "order_customer_address_id", s(ord.address, "c_address_id"), "order_delivery_amount", money(ord.delivery),
                "order_grand_amount", money(ord.grand), "order_date", ord.date, "order_time", ord.time, "orders_unique_id", ord.number,
                "order_tracking_status", String.valueOf(ord.track), "track_id", String.valueOf(ord.track), "track_name", cancelled ? "Cancelled" : TRACK[ord.track],
                "order_delivery_slot_id", s(ord.slot, "id"), "delivery_slot_from_time", s(ord.slot, "from"), "delivery_slot_to_time", s(ord.slot, "to"),
                "delivery_slot_day", ord.deliveryDate, "order_payment_status", ord.payStatus, "invoice_status", "0",
                "order_payment_type", ord.paymentType, "order_approved_status", ord.approved, "order_discount_amount", money(ord.discount),
                "order_wallet_amount", money(ord.wallet), "orderItems", ord.items, "date", ord.deliveryDate, "time", s(ord.slot, "from") + " - " + s(ord.slot, "to"),
                "o_item_product_name", s(ord.items.get(0), "o_item_product_name") + (ord.items.size() > 1 ? " + " + (ord.items.size() - 1) + " more" : ""),
                "order_from", "android");
    }

    private JsonElement orders(Req r) {
        Customer c = cust(r, "customer_id");
        List<JsonObject> l = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) if (c != null && st.orders.get(i).customer.equals(c.id)) l.add(pick(orderJson(st.orders.get(i)), ORDER_ROW));
        return o("success", c != null, "data", l);
    }

    private JsonElement orderDetails(Req r) {
        Order ord = order(r);
        if (ord == null) return o("success", false, "data", List.of(), "address", List.of());
        return o("success", true, "data", List.of(pick(orderJson(ord), ORDER)), "address", List.of(ord.address));
    }

    /** Cancels an order not yet shipped: stock returns, and what was paid (wallet, or online) goes back to the wallet. */
    private JsonElement cancelOrder(Req r) {
        Order ord = order(r);
        if (ord == null) return o("success", false, "message", "Order not found");
        if (ord.approved.equals("2") || ord.track > 0) return o("success", false, "message", ord.track > 0 ? "Order already shipped" : "Order already cancelled");
        ord.approved = "2";
        for (JsonObject it : ord.items) {
            JsonObject p = st.products.get(s(it, "o_item_product_id"));
            p.addProperty("stock", stock(p) + Integer.parseInt(s(it, "item_product_order_quantity")));
        }
        Customer c = st.customers.get(ord.customer);
        double refund = ord.wallet + (ord.payStatus.equals("2") && !ord.paymentType.equals("1") ? ord.grand : 0);
        if (refund > 0) st.wallet(c, refund, true, "Order refund", ord.number, "Refund for cancelled order " + ord.number);
        st.notify(c.id, "Order Cancelled", "Your order " + ord.number + " is cancelled.", ord.id, "1");
        return o("success", true, "message", "Order cancelled successfully");
    }

    /** Puts an order's items back in the cart, as many as stock and the per-order limit allow. */
    private JsonElement reorder(Req r) {
        Order ord = order(r);
        Customer c = ord == null ? null : st.customers.get(ord.customer);
        if (ord == null) return o("success", "1", "msg", "Order not found");
        int added = 0;
        for (JsonObject it : ord.items) {
            JsonObject p = st.products.get(s(it, "o_item_product_id"));
            int q = Math.min(Math.min(stock(p), maxQty(p)), c.cart.getOrDefault(s(p, "id"), 0) + Integer.parseInt(s(it, "item_product_order_quantity")));
            if (q <= 0) continue;
            c.cartIds.putIfAbsent(s(p, "id"), st.next("cart"));
            c.cart.put(s(p, "id"), q);
            added++;
        }
        return added == 0 ? o("success", "1", "msg", "Items are out of stock") : o("success", "0", "msg", "success");
    }

    // ---- wallet, profile, help, notifications
    private JsonElement walletLogs(Req r) {
        Customer c = cust(r, "customer_id");
        int start = r.num("start", 0);
        return o("data", c == null ? null : page(c.walletLog, start, r.num("end", c.walletLog.size())));
    }

    private JsonElement addToWallet(Req r) {
        Customer c = cust(r, "customer_id");
        double amount = d(r.get("amount"));
        String pay = r.get("payment_id", "razorpay_payment_id");
        String error = c == null ? "Invalid customer" : amount <= 0 ? "Invalid amount" : pay.isEmpty() ? "Payment id missing"
                : st.payments.stream().anyMatch(x -> s(x, "payment_id").equals(pay)) ? "Payment already recorded" : null;
        if (error != null) return o("message", error, "customer_wallet_amount", c == null ? null : money(c.wallet));
        st.payments.add(o("wallet", c.id, "paid", true, "payment_id", pay, "amount", money(amount), "at", LocalDateTime.now().format(STAMP)));
        st.wallet(c, amount, true, "Wallet top-up", pay, "Added to wallet");
        return o("message", "Submitted successfully", "customer_wallet_amount", money(c.wallet));
    }

    private JsonElement editProfile(Req r) {
        Customer c = cust(r, "customer_id");
        String name = r.get("customer_name"), email = r.get("customer_email_id");
        String error = c == null ? "Invalid customer" : name.isEmpty() ? "Name is required"
                : !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid email" : null;
        if (error != null) return o("success", false, "message", error);
        c.name = name;
        c.email = email;
        c.updated = LocalDateTime.now().format(STAMP);
        return o("success", true, "message", "Customer profile updated successfully");
    }

    private JsonElement faq(Req r) {
        return o("response", "success", "faq", list(st.seed, "faq").stream().map(f -> o("category", s(f, "category"), "category_id", s(f, "id"),
                "faq", list(f, "faq").stream().map(q -> o("faq_id", s(q, "id"), "faq_question_en", s(q, "q"), "faq_answer_en", s(q, "a"),
                        "faq_url", s(q, "url"))).collect(Collectors.toList()))).collect(Collectors.toList()));
    }

    private JsonElement notifications(Req r) {
        String id = r.get("customer_id");
        List<JsonObject> all = new ArrayList<>(st.notifications);
        Collections.reverse(all);   // newest first, also within the same second
        List<JsonObject> l = all.stream().filter(n -> s(n, "customer").equals("0") || s(n, "customer").equals(id))
                .sorted(Comparator.comparing((JsonObject n) -> s(n, "at")).reversed())
                .map(n -> o("notification_id", s(n, "id"), "notification_head", s(n, "head"), "notification_content", s(n, "content"),
                        "notification_image", s(n, "image"), "notification_datetime", s(n, "at"), "notification_path", s(n, "path"),
                        "notification_pathtype", s(n, "pathtype"), "notification_url_type", s(n, "url_type"),
                        "notification_read", (int) d(s(n, "opened")) > 0 ? "1" : "0")).collect(Collectors.toList());
        return o("response", st.customers.containsKey(id) ? "success" : "failed", "notification_image_url", img + "notification/", "notification", l);
    }

    /** Counts a push notification as delivered (type 0) or opened (type 1). */
    private JsonElement notificationCount(Req r) {
        JsonObject n = st.notifications.stream().filter(x -> s(x, "id").equals(r.get("notification_id"))).findFirst().orElse(null);
        String key = Map.of("0", "delivered", "1", "opened").get(r.get("type"));
        if (n == null || key == null) return o("status", "0", "message", n == null ? "Unknown notification" : "Unknown type");
        n.addProperty(key, (int) d(s(n, key)) + 1);
        return o("status", "1", "message", "Count updated");
    }
}
