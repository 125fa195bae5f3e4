/*
 * Holds one shop's record as Gson decodes it from JSON. Each field is bound to a fixed key through
 * @SerializedName and flagged with @Expose. The nested shopCategory object is decoded into its own
 * ShopCategory instance, and keys whose JSON shape is loosely typed land in Object fields. Gson
 * builds an instance through the no-argument constructor and writes the fields directly, so the
 * getters read back what was parsed and the setters overwrite it without checks. No method depends
 * on another or on call order, and each field is independent state.
 */
package com.solrato.www.solrato.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field uses a boxed type, so a key that is missing from the JSON or sent as null stays
 * null. Code that unboxes getShop_id() or a similar getter into an int must handle that case
 * first.
 */
public class DataShopDetails {
    @SerializedName("shop_id")
    @Expose
    private Integer shop_id;
    @SerializedName("shop_ip")
    @Expose
    private String shop_ip;
    @SerializedName("shop_status")
    @Expose
    private Integer shop_status;
    @SerializedName("shop_unqid")
    @Expose
    private String shop_unqid;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON token: a number becomes
     * Double, text becomes String, an object becomes LinkedTreeMap, an array becomes ArrayList and
     * null stays null. Callers must check the type before casting, and the same holds for every
     * other Object field in this class.
     */
    @SerializedName("branch_id")
    @Expose
    private Object branch_id;
    @SerializedName("shop_name")
    @Expose
    private String shop_name;
    /**
     * This Integer code is filled from a different key than the nested shopCategory object further
     * down, and nothing here keeps the two consistent.
     */
    @SerializedName("shop_category")
    @Expose
    private Integer shop_category;
    @SerializedName("shop_shortcode")
    @Expose
    private String shop_shortcode;
    @SerializedName("shop_person")
    @Expose
    private String shop_person;
    @SerializedName("shop_design")
    @Expose
    private String shop_design;
    /**
     * Kept as text, so a leading zero sent inside a JSON string is preserved. A bare JSON number
     * under this key is still accepted and stored as its literal digits.
     */
    @SerializedName("shop_mob")
    @Expose
    private String shop_mob;
    @SerializedName("shop_land")
    @Expose
    private Object shop_land;
    @SerializedName("shop_email")
    @Expose
    private String shop_email;
    @SerializedName("shop_web")
    @Expose
    private Object shop_web;
    @SerializedName("shop_address")
    @Expose
    private String shop_address;
    @SerializedName("shop_district")
    @Expose
    private String shop_district;
    /**
     * shop_town, shop_panchayath and shop_state are Integer, while shop_district is String. An
     * Integer field rejects a fractional JSON number such as 3.5 with a parse error, but a whole
     * value written as 3.0 is accepted as 3.
     */
    @SerializedName("shop_town")
    @Expose
    private Integer shop_town;
    @SerializedName("shop_panchayath")
    @Expose
    private Integer shop_panchayath;
    @SerializedName("shop_state")
    @Expose
    private Integer shop_state;
    @SerializedName("shop_pin")
    @Expose
    private String shop_pin;
    @SerializedName("shop_gstin")
    @Expose
    private String shop_gstin;
    @SerializedName("shop_pan")
    @Expose
    private String shop_pan;
    @SerializedName("shop_cin")
    @Expose
    private Object shop_cin;
    @SerializedName("shop_tds")
    @Expose
    private Object shop_tds;
    @SerializedName("shop_logo")
    @Expose
    private Object shop_logo;
    /**
     * Coordinates are stored as text, not numbers. Any distance math needs an explicit parse such
     * as Double.parseDouble, which throws on null or non-numeric text.
     */
    @SerializedName("shop_latitude")
    @Expose
    private String shop_latitude;
    @SerializedName("shop_longitude")
    @Expose
    private String shop_longitude;
    @SerializedName("express_delivery_charge")
    @Expose
    private Integer express_delivery_charge;
    /**
     * This field is a Double while fast_delivery_time is an Integer, so a value like 1.5 parses
     * under the express key but fails under the fast key.
     */
    @SerializedName("express_delivery_time")
    @Expose
    private Double express_delivery_time;
    @SerializedName("fast_delivery_charge")
    @Expose
    private Integer fast_delivery_charge;
    @SerializedName("fast_delivery_time")
    @Expose
    private Integer fast_delivery_time;
    /**
     * The delivery limits and per_km_amount are whole numbers that this class only stores; nothing
     * here relates one to another.
     */
    @SerializedName("delivery_km_limit")
    @Expose
    private Integer delivery_km_limit;
    @SerializedName("delivery_amount_limit")
    @Expose
    private Integer delivery_amount_limit;
    @SerializedName("per_km_amount")
    @Expose
    private Integer per_km_amount;
    /**
     * Timestamps stay as the raw JSON text with no date parsing, so their format and time zone are
     * whatever the payload carried.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("shop_addedby")
    @Expose
    private Integer shop_addedby;
    @SerializedName("shop_updatedby")
    @Expose
    private Object shop_updatedby;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("basic_amount")
    @Expose
    private Integer basic_amount;
    @SerializedName("shop_bank_name")
    @Expose
    private String shop_bank_name;
    @SerializedName("shop_bank_branch")
    @Expose
    private String shop_bank_branch;
    /**
     * Kept as text so that leading zeros survive. Digit strings longer than 10 digits, which would
     * overflow an Integer (maximum 2147483647), also fit.
     */
    @SerializedName("shop_account_no")
    @Expose
    private String shop_account_no;
    @SerializedName("shop_ifsc")
    @Expose
    private String shop_ifsc;
    /**
     * Wallet and points are Double, so a JSON integer such as 50 decodes as 50.0. Sums like 0.1 +
     * 0.2 computed from these values carry binary rounding error.
     */
    @SerializedName("shop_wallet")
    @Expose
    private Double shop_wallet;
    @SerializedName("shop_points")
    @Expose
    private Double shop_points;
    @SerializedName("shop_qrcode_image")
    @Expose
    private String shop_qrcode_image;
    @SerializedName("shop_qrcode_pdf")
    @Expose
    private String shop_qrcode_pdf;
    @SerializedName("razorpay_contact_id")
    @Expose
    private Object razorpay_contact_id;
    @SerializedName("razorpay_fund_account_id")
    @Expose
    private Object razorpay_fund_account_id;
    /**
     * The nested JSON object is decoded into its own ShopCategory instance. If the key is absent
     * or null this reference is null, so callers must check it before reading through it.
     */
    @SerializedName("shopCategory")
    @Expose
    private ShopCategory shopCategory;

    /**
     * No args constructor for use in serialization
     *
     */
    public DataShopDetails() {
    }

    /**
     * Assigns its 50 arguments to the fields of the same name, in declaration order, with no
     * checks. Gson does not call this constructor; it uses the no-argument one. Several
     * neighbouring parameters share a type, such as the four Strings from shop_bank_name to
     * shop_ifsc. Arguments passed in the wrong position therefore still compile and land in the
     * wrong field.
     */
    public DataShopDetails(Integer shop_id, String shop_ip, Integer shop_status, String shop_unqid, Object branch_id, String shop_name, Integer shop_category, String shop_shortcode, String shop_person, String shop_design, String shop_mob, Object shop_land, String shop_email, Object shop_web, String shop_address, String shop_district, Integer shop_town, Integer shop_panchayath, Integer shop_state, String shop_pin, String shop_gstin, String shop_pan, Object shop_cin, Object shop_tds, Object shop_logo, String shop_latitude, String shop_longitude, Integer express_delivery_charge, Double express_delivery_time, Integer fast_delivery_charge, Integer fast_delivery_time, Integer delivery_km_limit, Integer delivery_amount_limit, Integer per_km_amount, String createdAt, Integer shop_addedby, Object shop_updatedby, String updatedAt, Integer basic_amount, String shop_bank_name, String shop_bank_branch, String shop_account_no, String shop_ifsc, Double shop_wallet, Double shop_points, String shop_qrcode_image, String shop_qrcode_pdf, Object razorpay_contact_id, Object razorpay_fund_account_id, ShopCategory shopCategory) {
        this.shop_id = shop_id;
        this.shop_ip = shop_ip;
        this.shop_status = shop_status;
        this.shop_unqid = shop_unqid;
        this.branch_id = branch_id;
        this.shop_name = shop_name;
        this.shop_category = shop_category;
        this.shop_shortcode = shop_shortcode;
        this.shop_person = shop_person;
        this.shop_design = shop_design;
        this.shop_mob = shop_mob;
        this.shop_land = shop_land;
        this.shop_email = shop_email;
        this.shop_web = shop_web;
        this.shop_address = shop_address;
        this.shop_district = shop_district;
        this.shop_town = shop_town;
        this.shop_panchayath = shop_panchayath;
        this.shop_state = shop_state;
        this.shop_pin = shop_pin;
        this.shop_gstin = shop_gstin;
        this.shop_pan = shop_pan;
        this.shop_cin = shop_cin;
        this.shop_tds = shop_tds;
        this.shop_logo = shop_logo;
        this.shop_latitude = shop_latitude;
        this.shop_longitude = shop_longitude;
        this.express_delivery_charge = express_delivery_charge;
        this.express_delivery_time = express_delivery_time;
        this.fast_delivery_charge = fast_delivery_charge;
        this.fast_delivery_time = fast_delivery_time;
        this.delivery_km_limit = delivery_km_limit;
        this.delivery_amount_limit = delivery_amount_limit;
        this.per_km_amount = per_km_amount;
        this.createdAt = createdAt;
        this.shop_addedby = shop_addedby;
        this.shop_updatedby = shop_updatedby;
        this.updatedAt = updatedAt;
        this.basic_amount = basic_amount;
        this.shop_bank_name = shop_bank_name;
        this.shop_bank_branch = shop_bank_branch;
        this.shop_account_no = shop_account_no;
        this.shop_ifsc = shop_ifsc;
        this.shop_wallet = shop_wallet;
        this.shop_points = shop_points;
        this.shop_qrcode_image = shop_qrcode_image;
        this.shop_qrcode_pdf = shop_qrcode_pdf;
        this.razorpay_contact_id = razorpay_contact_id;
        this.razorpay_fund_account_id = razorpay_fund_account_id;
        this.shopCategory = shopCategory;
    }

    /**
     * The getters and setters below read and write the fields directly. A getter returns null
     * whenever the key was missing. A setter replaces the value with no validation, so null or
     * out-of-range values are accepted as given.
     */
    public Integer getShop_id() {
        return shop_id;
    }

    public void setShop_id(Integer shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_ip() {
        return shop_ip;
    }

    public void setShop_ip(String shop_ip) {
        this.shop_ip = shop_ip;
    }

    public Integer getShop_status() {
        return shop_status;
    }

    public void setShop_status(Integer shop_status) {
        this.shop_status = shop_status;
    }

    public String getShop_unqid() {
        return shop_unqid;
    }

    public void setShop_unqid(String shop_unqid) {
        this.shop_unqid = shop_unqid;
    }

    /**
     * Returns whatever runtime type Gson produced for this Object field, so the caller must test
     * with instanceof before casting.
     */
    public Object getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(Object branch_id) {
        this.branch_id = branch_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public Integer getShop_category() {
        return shop_category;
    }

    public void setShop_category(Integer shop_category) {
        this.shop_category = shop_category;
    }

    public String getShop_shortcode() {
        return shop_shortcode;
    }

    public void setShop_shortcode(String shop_shortcode) {
        this.shop_shortcode = shop_shortcode;
    }

    public String getShop_person() {
        return shop_person;
    }

    public void setShop_person(String shop_person) {
        this.shop_person = shop_person;
    }

    public String getShop_design() {
        return shop_design;
    }

    public void setShop_design(String shop_design) {
        this.shop_design = shop_design;
    }

    public String getShop_mob() {
        return shop_mob;
    }

    public void setShop_mob(String shop_mob) {
        this.shop_mob = shop_mob;
    }

    public Object getShop_land() {
        return shop_land;
    }

    public void setShop_land(Object shop_land) {
        this.shop_land = shop_land;
    }

    public String getShop_email() {
        return shop_email;
    }

    public void setShop_email(String shop_email) {
        this.shop_email = shop_email;
    }

    public Object getShop_web() {
        return shop_web;
    }

    public void setShop_web(Object shop_web) {
        this.shop_web = shop_web;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_district() {
        return shop_district;
    }

    public void setShop_district(String shop_district) {
        this.shop_district = shop_district;
    }

    public Integer getShop_town() {
        return shop_town;
    }

    public void setShop_town(Integer shop_town) {
        this.shop_town = shop_town;
    }

    public Integer getShop_panchayath() {
        return shop_panchayath;
    }

    public void setShop_panchayath(Integer shop_panchayath) {
        this.shop_panchayath = shop_panchayath;
    }

    public Integer getShop_state() {
        return shop_state;
    }

    public void setShop_state(Integer shop_state) {
        this.shop_state = shop_state;
    }

    public String getShop_pin() {
        return shop_pin;
    }

    public void setShop_pin(String shop_pin) {
        this.shop_pin = shop_pin;
    }

    public String getShop_gstin() {
        return shop_gstin;
    }

    public void setShop_gstin(String shop_gstin) {
        this.shop_gstin = shop_gstin;
    }

    public String getShop_pan() {
        return shop_pan;
    }

    public void setShop_pan(String shop_pan) {
        this.shop_pan = shop_pan;
    }

    public Object getShop_cin() {
        return shop_cin;
    }

    public void setShop_cin(Object shop_cin) {
        this.shop_cin = shop_cin;
    }

    public Object getShop_tds() {
        return shop_tds;
    }

    public void setShop_tds(Object shop_tds) {
        this.shop_tds = shop_tds;
    }

    public Object getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(Object shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_latitude() {
        return shop_latitude;
    }

    public void setShop_latitude(String shop_latitude) {
        this.shop_latitude = shop_latitude;
    }

    public String getShop_longitude() {
        return shop_longitude;
    }

    public void setShop_longitude(String shop_longitude) {
        this.shop_longitude = shop_longitude;
    }

    public Integer getExpress_delivery_charge() {
        return express_delivery_charge;
    }

    public void setExpress_delivery_charge(Integer express_delivery_charge) {
        this.express_delivery_charge = express_delivery_charge;
    }

    public Double getExpress_delivery_time() {
        return express_delivery_time;
    }

    public void setExpress_delivery_time(Double express_delivery_time) {
        this.express_delivery_time = express_delivery_time;
    }

    public Integer getFast_delivery_charge() {
        return fast_delivery_charge;
    }

    public void setFast_delivery_charge(Integer fast_delivery_charge) {
        this.fast_delivery_charge = fast_delivery_charge;
    }

    public Integer getFast_delivery_time() {
        return fast_delivery_time;
    }

    public void setFast_delivery_time(Integer fast_delivery_time) {
        this.fast_delivery_time = fast_delivery_time;
    }

    public Integer getDelivery_km_limit() {
        return delivery_km_limit;
    }

    public void setDelivery_km_limit(Integer delivery_km_limit) {
        this.delivery_km_limit = delivery_km_limit;
    }

    public Integer getDelivery_amount_limit() {
        return delivery_amount_limit;
    }

    public void setDelivery_amount_limit(Integer delivery_amount_limit) {
        this.delivery_amount_limit = delivery_amount_limit;
    }

    public Integer getPer_km_amount() {
        return per_km_amount;
    }

    public void setPer_km_amount(Integer per_km_amount) {
        this.per_km_amount = per_km_amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getShop_addedby() {
        return shop_addedby;
    }

    public void setShop_addedby(Integer shop_addedby) {
        this.shop_addedby = shop_addedby;
    }

    public Object getShop_updatedby() {
        return shop_updatedby;
    }

    public void setShop_updatedby(Object shop_updatedby) {
        this.shop_updatedby = shop_updatedby;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getBasic_amount() {
        return basic_amount;
    }

    public void setBasic_amount(Integer basic_amount) {
        this.basic_amount = basic_amount;
    }

    public String getShop_bank_name() {
        return shop_bank_name;
    }

    public void setShop_bank_name(String shop_bank_name) {
        this.shop_bank_name = shop_bank_name;
    }

    public String getShop_bank_branch() {
        return shop_bank_branch;
    }

    public void setShop_bank_branch(String shop_bank_branch) {
        this.shop_bank_branch = shop_bank_branch;
    }

    public String getShop_account_no() {
        return shop_account_no;
    }

    public void setShop_account_no(String shop_account_no) {
        this.shop_account_no = shop_account_no;
    }

    public String getShop_ifsc() {
        return shop_ifsc;
    }

    public void setShop_ifsc(String shop_ifsc) {
        this.shop_ifsc = shop_ifsc;
    }

    public Double getShop_wallet() {
        return shop_wallet;
    }

    public void setShop_wallet(Double shop_wallet) {
        this.shop_wallet = shop_wallet;
    }

    public Double getShop_points() {
        return shop_points;
    }

    public void setShop_points(Double shop_points) {
        this.shop_points = shop_points;
    }

    public String getShop_qrcode_image() {
        return shop_qrcode_image;
    }

    public void setShop_qrcode_image(String shop_qrcode_image) {
        this.shop_qrcode_image = shop_qrcode_image;
    }

    public String getShop_qrcode_pdf() {
        return shop_qrcode_pdf;
    }

    public void setShop_qrcode_pdf(String shop_qrcode_pdf) {
        this.shop_qrcode_pdf = shop_qrcode_pdf;
    }

    public Object getRazorpay_contact_id() {
        return razorpay_contact_id;
    }

    public void setRazorpay_contact_id(Object razorpay_contact_id) {
        this.razorpay_contact_id = razorpay_contact_id;
    }

    public Object getRazorpay_fund_account_id() {
        return razorpay_fund_account_id;
    }

    public void setRazorpay_fund_account_id(Object razorpay_fund_account_id) {
        this.razorpay_fund_account_id = razorpay_fund_account_id;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made through it alter this
     * instance's state.
     */
    public ShopCategory getShopCategory() {
        return shopCategory;
    }

    /**
     * Stores the given reference as it is. Passing null detaches the nested category but leaves
     * the separate shop_category code untouched.
     */
    public void setShopCategory(ShopCategory shopCategory) {
        this.shopCategory = shopCategory;
    }

}
