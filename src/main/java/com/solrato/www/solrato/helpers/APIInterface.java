/*
 * Declares the Retrofit service that maps each backend endpoint to a Java method, and
 * ApiHandler.getApiService turns it into a working implementation bound to one base URL and a Gson
 * converter. Each method only builds a Call; no request is sent until the caller runs execute() or
 * enqueue() on it, and a Call can be run once, with clone() needed to send it again. Gson then
 * maps the response body to the model class named in the Call type. Parameters travel as
 * form-encoded @Field pairs, as a JSON body from a Gson JsonObject, or as multipart parts, and the
 * last group of endpoints also sends an x-access-token header and URL query parameters.
 */
package com.solrato.www.solrato.helpers;

import com.google.gson.JsonObject;
import com.solrato.www.solrato.models.CategoryResponse;
import com.solrato.www.solrato.models.DataAddCart;
import com.solrato.www.solrato.models.DataAddMagicCart;
import com.solrato.www.solrato.models.DataAddUpdate;
import com.solrato.www.solrato.models.DataAddress;
import com.solrato.www.solrato.models.DataBranch;
import com.solrato.www.solrato.models.DataBrands;
import com.solrato.www.solrato.models.DataCancelOrder;
import com.solrato.www.solrato.models.DataCart;
import com.solrato.www.solrato.models.DataCatSubCat;
import com.solrato.www.solrato.models.DataCheckout;
import com.solrato.www.solrato.models.DataCheckoutOnline;
import com.solrato.www.solrato.models.DataCountry;
import com.solrato.www.solrato.models.DataCoupon;
import com.solrato.www.solrato.models.DataCouponApply;
import com.solrato.www.solrato.models.DataDeals;
import com.solrato.www.solrato.models.DataDeliveryCharge;
import com.solrato.www.solrato.models.DataDeualtAddress;
import com.solrato.www.solrato.models.DataFaq;
import com.solrato.www.solrato.models.DataFilter;
import com.solrato.www.solrato.models.DataHomePage;
import com.solrato.www.solrato.models.DataMenuProfile;
import com.solrato.www.solrato.models.DataNotification;
import com.solrato.www.solrato.models.DataOfflineHistory;
import com.solrato.www.solrato.models.DataOrderDetails;
import com.solrato.www.solrato.models.DataOrders;
import com.solrato.www.solrato.models.DataProductDetails;
import com.solrato.www.solrato.models.DataProducts;
import com.solrato.www.solrato.models.DataProductsSearch;
import com.solrato.www.solrato.models.DataProfileUpdate;
import com.solrato.www.solrato.models.DataReOrders;
import com.solrato.www.solrato.models.DataRelatedProducts;
import com.solrato.www.solrato.models.DataRemoveItems;
import com.solrato.www.solrato.models.DataResponse;
import com.solrato.www.solrato.models.DataSecondHomePage;
import com.solrato.www.solrato.models.DataSimilarProducts;
import com.solrato.www.solrato.models.DataSpecialProducts;
import com.solrato.www.solrato.models.DataState;
import com.solrato.www.solrato.models.DataSubcategory;
import com.solrato.www.solrato.models.DataSubcategoryBrand;
import com.solrato.www.solrato.models.DataSubject;
import com.solrato.www.solrato.models.DataTimeSlots;
import com.solrato.www.solrato.models.DataUserLogin;
import com.solrato.www.solrato.models.DataUserRegister;
import com.solrato.www.solrato.models.DataUserVerify;
import com.solrato.www.solrato.models.DataWallet;
import com.solrato.www.solrato.models.DataWalletOnline;
import com.solrato.www.solrato.models.DataWishlist;
import com.solrato.www.solrato.models.DataWishlistView;
import com.solrato.www.solrato.models.GenerateTokenResponse;
import com.solrato.www.solrato.models.NearestShopResponse;
import com.solrato.www.solrato.models.PointResponse;
import com.solrato.www.solrato.models.QrResponse;
import com.solrato.www.solrato.models.ShopDetailsResponse;
import com.solrato.www.solrato.models.UnlockResponse;
import com.solrato.www.solrato.models.VideoAdResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path. Many
 * operations appear twice: once with positional form fields, and once (the New suffix) with a
 * JsonObject the caller builds, often at a different path, so the caller must choose JSON keys
 * that match what that path expects.
 */
public interface APIInterface {


    @FormUrlEncoded
    @POST("home_page")
    Call<DataHomePage> createHomePage(@Field("customer_id") String customer_id);

    @Headers("Content-Type: application/json")
    @POST("homefirstpart")
    Call<DataHomePage> createHomePageNew(
            @Body JsonObject newAddress);

    /**
     * Takes the branch id as well as the customer id, and its reply is parsed into
     * DataSecondHomePage rather than the DataHomePage used by the first-part calls.
     */
    @FormUrlEncoded
    @POST("homeSecondpart")
    Call<DataSecondHomePage> createSecondHomePageNew(@Field("branch_id") String branch_id,
                                                     @Field("customer_id") String customer_id);

    /**
     * Replies from cat_banners are parsed into DataSubcategory, the same model as subCategoryList
     * below, so both calls yield the same type.
     */
    @FormUrlEncoded
    @POST("cat_banners")
    Call<DataSubcategory> createSubcategory(@Field("customer_id") String customer_id,@Field("type") String type,@Field("id") String id);


    @Headers("Content-Type: application/json")
    @POST("subCategoryList")
    Call<DataSubcategory> createSubcategoryNew(
            @Body JsonObject newAddress);


    /**
     * Posts to the same filter_data path as createProductFilter, but as JSON rather than form
     * fields, so the server sees a different content type at one path, and the reply is parsed
     * into DataFilter even though the method name says search.
     */
    @Headers("Content-Type: application/json")
    @POST("filter_data")
    Call<DataFilter> createProductSearchNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("subcategorybrandList")
    Call<DataSubcategoryBrand> createSubcategoryBrandNew(
            @Body JsonObject newAddress);


    /**
     * JSON counterpart of createProductDetails. That form variant's path keeps a trailing slash
     * ("productListUsingPermalink/"), so the two calls resolve to URLs that differ by that slash.
     */
    @Headers("Content-Type: application/json")
    @POST("productListUsingPermalink")
    Call<DataProductDetails> createProductDetailsUsingPermalink(
            @Body JsonObject newAddress);

    /**
     * Declares no parameters, so Retrofit sends this POST with an empty body.
     */
    @POST("home_category_products")
    Call<DataHomePage> createProductCat();

    /**
     * All seven values are strings, so category and brand ids must already be formatted as text; a
     * null one is omitted from the form. The key "Id" is capitalised and differs from the
     * lower-case keys used elsewhere.
     */
    @FormUrlEncoded
    @POST("filter_data")
    Call<DataFilter> createProductFilter(@Field("customer_id") String customer_id,
                                         @Field("category_type") String category_type,
                                         @Field("Id") String Id,
                                         @Field("categories") String categories,
                                         @Field("subcategories") String subcategories,
                                         @Field("thirdcategories") String thirdcategories,
                                         @Field("brands") String brands);


    /**
     * The first Java parameter is named search_id, but it is sent under the key customer_id. The
     * int values start and end are written as decimal text; for example, start 0 and end 20
     * produce start=0&end=20 in the form body.
     */
    @FormUrlEncoded
    @POST("search_filter")
    Call<DataProductsSearch> createProductSearch(@Field("customer_id") String search_id,
                                                 @Field("start") int start,
                                                 @Field("end") int end,
                                                 @Field("category_type") String category_type,
                                                 @Field("Id") String Id,
                                                 @Field("categories") String categories,
                                                 @Field("subcategories") String subcategories,
                                                 @Field("thirdcategories") String thirdcategories,
                                                 @Field("brands") String brands,
                                                 @Field("sort_type") String sort_type);

    /**
     * Sends the product id under product_id to the slash-terminated path, while related_products
     * below identifies the product by product_permalink instead.
     */
    @FormUrlEncoded
    @POST("productListUsingPermalink/")
    Call<DataProductDetails> createProductDetails(@Field("customer_id") String customer_id,
                                                  @Field("product_id") String product_id);

    @FormUrlEncoded
    @POST("related_products")
    Call<DataSimilarProducts> createProductSimilar(@Field("customer_id") String customer_id,
                                                   @Field("product_permalink") String product_permalink);

    /**
     * This call and createProductRelatedNew post to the same relatedProducts path. The reply is
     * parsed into DataSimilarProducts here and into DataRelatedProducts there, and Gson fills only
     * the fields each model declares.
     */
    @Headers("Content-Type: application/json")
    @POST("relatedProducts")
    Call<DataSimilarProducts> createProductSimilarNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("relatedProducts")
    Call<DataRelatedProducts> createProductRelatedNew(
            @Body JsonObject newAddress);


    /**
     * specialProducts replies are parsed into DataSpecialProducts, and the body keys are left
     * entirely to the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("specialProducts")
    Call<DataSpecialProducts> createProductSpecialNew(
            @Body JsonObject newAddress);


    @FormUrlEncoded
    @POST("recentlyviewed")
    Call<DataProducts> createProductRecent(@Field("customer_id") String customer_id);


    /**
     * Plain GET with no parameters, so nothing is sent beyond the path, and the reply maps to
     * DataCatSubCat.
     */
    @GET("cat_subcat")
    Call<DataCatSubCat> createMenuCatSubCat();

    @Headers("Content-Type: application/json")
    @POST("editProfile")
    Call<DataProfileUpdate> createProfileUpdateNew(
            @Body JsonObject newAddress);

    @Multipart
    @POST("update_profile")
    Call<DataProfileUpdate> createUpdateProfile(@Part("customerid") RequestBody customerid,
                                                @Part("name") RequestBody name,
                                                @Part("email") RequestBody email,
                                                @Part("gender") RequestBody gender,
                                                @Part("dob") RequestBody dob,
                                                @Part MultipartBody.Part picture);

    /**
     * Form-encoded variant carrying only the customer id, name and email. It goes to
     * profile_update, a different path from the multipart update_profile above.
     */
    @FormUrlEncoded
    @POST("profile_update")
    Call<DataProfileUpdate> createProfileUpdate(@Field("customerid") String customerid,
                                                @Field("name") String name,
                                                @Field("email") String email);


    /**
     * Wishlist changes are expressed through the status field, and the reply is parsed into the
     * generic DataResponse rather than a wishlist model.
     */
    @FormUrlEncoded
    @POST("wishlist")
    Call<DataResponse> createUpdateWishlist(@Field("customer_id") String customer_id,
                                            @Field("product_id") String product_id,
                                            @Field("status") String status);

    @Headers("Content-Type: application/json")
    @POST("manage_wishlist")
    Call<DataWishlist> createManageWishlistNew(
            @Body JsonObject newAddress);


    /**
     * Several legacy paths use the key customerid without an underscore, while others such as
     * wishlist use customer_id. Each key must match its own path exactly, or the server receives
     * no id.
     */
    @FormUrlEncoded
    @POST("orderlist")
    Call<DataOrders> createOrders(@Field("customerid") String customerid);


    @Headers("Content-Type: application/json")
    @POST("latest_order_details")
    Call<DataOrders> createOrdersNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("reorder")
    Call<DataReOrders> createReOrdersNew(
            @Body JsonObject newAddress);


    /**
     * Needs both customerid and order_id, and its reply shares the DataOrderDetails model with the
     * orderDetailTracking JSON call.
     */
    @FormUrlEncoded
    @POST("order_details")
    Call<DataOrderDetails> createOrderDetails(@Field("customerid") String customerid,
                                              @Field("order_id") String order_id);

    @Headers("Content-Type: application/json")
    @POST("orderDetailTracking")
    Call<DataOrderDetails> createOrderDetailsNew(
            @Body JsonObject newAddress);

    @FormUrlEncoded
    @POST("shippingaddress_view")
    Call<DataAddress> createAddress(@Field("customerid") String customerid);

    @Headers("Content-Type: application/json")
    @POST("listAddress")
    Call<DataAddress> createViewAddressNew(
            @Body JsonObject newAddress);

    /**
     * The delete form uses customer_id with an underscore, unlike shippingaddress_view above,
     * which uses customerid.
     */
    @FormUrlEncoded
    @POST("shippingaddress_delete")
    Call<DataAddUpdate> createAddressDelete(@Field("customer_id") String customer_id,
                                            @Field("addressid") String addressid);

    @Headers("Content-Type: application/json")
    @POST("deleteAddress")
    Call<DataAddUpdate> createDeleteAddressNew(
            @Body JsonObject newAddress);

    /**
     * The Java parameter default_ is sent under the key "default", because default is a reserved
     * word in Java. Latitude and longitude go as strings, so the caller decides their number
     * formatting.
     */
    @FormUrlEncoded
    @POST("shippingaddress_add")
    Call<DataAddUpdate> createAddressAdd(@Field("customerid") String customerid,
                                         @Field("name") String name,
                                         @Field("address") String address,
                                         @Field("state") String state,
                                         @Field("pincode") String pincode,
                                         @Field("city") String city,
                                         @Field("mobile_number") String mobile_number,
                                         @Field("landmark") String landmark,
                                         @Field("locality") String locality,
                                         @Field("default") String default_,
                                         @Field("gst") String gst,
                                         @Field("gstadd") String gstadd,
                                         @Field("location") String location,
                                         @Field("latitude") String latitude,
                                         @Field("longitude") String longitude);
    @Headers("Content-Type: application/json")
    @POST("createAddress")
    Call<DataAddUpdate> createAddressAddNew(
            @Body JsonObject newAddress);

    /**
     * Takes the same fields as createAddressAdd plus addressid. Here the id key is customer_id
     * with an underscore, whereas the add call sends customerid.
     */
    @FormUrlEncoded
    @POST("shippingaddress_edit")
    Call<DataAddUpdate> createAddressEdit(@Field("customer_id") String customer_id,
                                          @Field("addressid") String addressid,
                                          @Field("name") String name,
                                          @Field("address") String address,
                                          @Field("state") String state,
                                          @Field("pincode") String pincode,
                                          @Field("city") String city,
                                          @Field("mobile_number") String mobile_number,
                                          @Field("landmark") String landmark,
                                          @Field("locality") String locality,
                                          @Field("default") String default_,
                                          @Field("gst") String gst,
                                          @Field("gstadd") String gstadd,
                                          @Field("location") String location,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude);

    /**
     * Despite the method name, this posts to set_default_address. A JSON edit of an address goes
     * through createAddressUpdateNew at editAddress instead.
     */
    @Headers("Content-Type: application/json")
    @POST("set_default_address")
    Call<DataAddUpdate> createAddressEditNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("editAddress")
    Call<DataAddUpdate> createAddressUpdateNew(
            @Body JsonObject newAddress);

    @FormUrlEncoded
    @POST("shippingaddress_default")
    Call<DataAddUpdate> createAddressDefault(@Field("customer_id") String customer_id,
                                             @Field("addressid") String addressid);

    /**
     * The default_address reply is parsed into DataDeualtAddress, whose name is spelled that way
     * in the models package.
     */
    @Headers("Content-Type: application/json")
    @POST("default_address")
    Call<DataDeualtAddress> createDefualtAddressNew(
            @Body JsonObject newAddress);

    /**
     * contact_us replies are parsed into DataCancelOrder, the same model the order-cancel calls
     * use. subject_id is meant to pair with an entry from createSubject.
     */
    @FormUrlEncoded
    @POST("contact_us")
    Call<DataCancelOrder> createContactUs(@Field("customer_id") String customer_id,
                                          @Field("name") String name,
                                          @Field("email") String email,
                                          @Field("mobile") String mobile,
                                          @Field("message") String message,
                                          @Field("subject_id") String subject_id);

    /**
     * The form cancel sends the order under the key orderid, while order_details above uses
     * order_id.
     */
    @FormUrlEncoded
    @POST("order_cancel")
    Call<DataCancelOrder> createOrderCancel(@Field("customer_id") String customer_id,
                                            @Field("orderid") String orderid,
                                            @Field("comments") String comments);

    @Headers("Content-Type: application/json")
    @POST("cancel_order")
    Call<DataCancelOrder> createCancelNew(
            @Body JsonObject newAddress);

    /**
     * These parameterless GETs for FAQ, subjects and states send only the path, and each reply
     * maps to its own list model.
     */
    @GET("get_faq")
    Call<DataFaq> createFaq();

    @GET("get_subject")
    Call<DataSubject> createSubject();

    @GET("state")
    Call<DataState> createState();

    /**
     * login is reachable both as JSON here and as a form below; both replies are parsed into
     * DataUserLogin.
     */
    @Headers("Content-Type: application/json")
    @POST("login")
    Call<DataUserLogin> createUserLoginFieldNew(
            @Body JsonObject newAddress);

    /**
     * The form login sends the phone code and phone number separately, plus app_signature, with no
     * customer id.
     */
    @FormUrlEncoded
    @POST("login")
    Call<DataUserLogin> createUserLoginField(@Field("phonecode") String phonecode,
                                             @Field("phone") String phone,
                                             @Field("app_signature") String app_signature);


    /**
     * The form path is spelled Verifyotp and the JSON one verifyOtp. The paths are kept exactly as
     * written, so they differ in letter case.
     */
    @FormUrlEncoded
    @POST("Verifyotp")
    Call<DataUserVerify> createUserVerifyField(@Field("country_code") String country_code,
                                               @Field("email") String email,
                                               @Field("mobile") String mobile,
                                               @Field("otp") String otp,
                                               @Field("app_or_web") String app_or_web,
                                               @Field("email_or_mob") String email_or_mob,
                                               @Field("token") String token,
                                               @Field("country_id") String country_id);

    @Headers("Content-Type: application/json")
    @POST("verifyOtp")
    Call<DataUserVerify> createUserVerifyFieldNew(
            @Body JsonObject newAddress);

    /**
     * The form registration goes to sign_up while the JSON one goes to register. referrer_id may
     * be null, in which case it is omitted.
     */
    @FormUrlEncoded
    @POST("sign_up")
    Call<DataUserRegister> createUserRegisterField(@Field("country_code") String country_code,
                                                   @Field("email") String email,
                                                   @Field("mobile") String mobile,
                                                   @Field("msg_from") String msg_from,
                                                   @Field("name") String name,
                                                   @Field("country_id") String country_id,
                                                   @Field("app_or_web") String app_or_web,
                                                   @Field("email_or_mob") String email_or_mob,
                                                   @Field("referrer_id") String referrer_id);

    @Headers("Content-Type: application/json")
    @POST("register")
    Call<DataUserRegister> createUserRegisterFieldNew(
            @Body JsonObject newAddress);

    /**
     * Every text value must be wrapped in a RequestBody by the caller. The five prescription file
     * parts are independent, and null ones are skipped, so an order can carry anywhere from zero
     * to five attachments.
     */
    @Multipart
    @POST("quick_order")
    Call<DataCheckout> createQuickOrder(@Part("name") RequestBody name,
                                        @Part("email") RequestBody email,
                                        @Part("mobile") RequestBody mobile,
                                        @Part("address") RequestBody address,
                                        @Part("pincode") RequestBody pincode,
                                        @Part("customer_type_name") RequestBody customer_type_name,
                                        @Part("customer_type_number") RequestBody customer_type_number,
                                        @Part("customer_id") RequestBody customer_id,
                                        @Part("order_from") RequestBody order_from,
                                        @Part("comments") RequestBody comments,
                                        @Part MultipartBody.Part prescription,
                                        @Part MultipartBody.Part prescription2,
                                        @Part MultipartBody.Part prescription3,
                                        @Part MultipartBody.Part prescription4,
                                        @Part MultipartBody.Part prescription5
    );


    @FormUrlEncoded
    @POST("view_profile")
    Call<DataMenuProfile> createViewProfile(@Field("customerid") String customerid);

    /**
     * Sends the app version, email, mobile and token together with the customer id in one form.
     */
    @FormUrlEncoded
    @POST("customer_details")
    Call<DataMenuProfile> createUserMenuProfile(@Field("customer_id") String customer_id,
                                                @Field("versionno") String versionno,
                                                @Field("customer_email") String customer_email,
                                                @Field("customer_mobile") String customer_mobile,
                                                @Field("token") String token);

    /**
     * Form-based cart view keyed by customerid; the JSON view_cart call below yields the same
     * DataCart model.
     */
    @FormUrlEncoded
    @POST("cart_view")
    Call<DataCart> createProductCart(@Field("customerid") String customerid);

    @Headers("Content-Type: application/json")
    @POST("view_cart")
    Call<DataCart> createProductCartNew(
            @Body JsonObject newAddress);

    /**
     * removeUnavailableItems replies with DataRemoveItems, a different model from the DataCart of
     * the cart views.
     */
    @Headers("Content-Type: application/json")
    @POST("removeUnavailableItems")
    Call<DataRemoveItems> createRemoveProductNew(
            @Body JsonObject newAddress);

    @FormUrlEncoded
    @POST("cart_delete")
    Call<DataAddCart> createProductCartDelete(@Field("customerid") String customerid,
                                              @Field("item_id") String item_id);

    /**
     * This call and createDeleteItemNew post to the same delete_cart path with the same types, so
     * they differ only in the JSON the caller builds.
     */
    @Headers("Content-Type: application/json")
    @POST("delete_cart")
    Call<DataAddCart> createDeleteCartNew(
            @Body JsonObject newAddress);

    /**
     * qty is a string, so the caller must convert a count to text, for example the number 2
     * becomes "2".
     */
    @FormUrlEncoded
    @POST("cart_add")
    Call<DataAddCart> createAddCart(@Field("customerid") String customerid,
                                    @Field("item_id") String item_id,
                                    @Field("qty") String qty);

    @Headers("Content-Type: application/json")
    @POST("add_to_cart")
    Call<DataAddCart> createAddToCartNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("delete_cart")
    Call<DataAddCart> createDeleteItemNew(
            @Body JsonObject newAddress);

    /**
     * Sends only customer_id, and the reply maps to DataAddMagicCart.
     */
    @FormUrlEncoded
    @POST("magiccart")
    Call<DataAddMagicCart> createMagicCart(@Field("customer_id") String customer_id);


    /**
     * The form and JSON coupon calls share the coupons path. The form one sends type and
     * customer_id.
     */
    @FormUrlEncoded
    @POST("coupons")
    Call<DataCoupon> createCoupons(@Field("type") String type,
                                   @Field("customer_id") String customer_id);

    @Headers("Content-Type: application/json")
    @POST("coupons")
    Call<DataCoupon> createCouponsNew(
            @Body JsonObject newAddress);

    /**
     * The code to apply travels under offer_code, and the result is parsed into DataCouponApply.
     */
    @FormUrlEncoded
    @POST("apply_coupon")
    Call<DataCouponApply> createApplyCoupon(@Field("customer_id") String customer_id,
                                            @Field("offer_code") String offer_code);

    @Headers("Content-Type: application/json")
    @POST("apply_coupon")
    Call<DataCouponApply> createApplyCouponNew(
            @Body JsonObject newAddress);


    /**
     * check_pincode replies are parsed into DataCheckout, the same model the checkout and
     * quick-order calls return.
     */
    @FormUrlEncoded
    @POST("check_pincode")
    Call<DataCheckout> createPinCode(@Field("pincode") String pincode);


    /**
     * The flags offer_code_status and wallet_status are strings, as are the charge and ids, so the
     * caller supplies their exact text.
     */
    @FormUrlEncoded
    @POST("online_checkout")
    Call<DataCheckout> createOnlineCheckout(@Field("customer_id") String customer_id,
                                            @Field("addressid") String addressid,
                                            @Field("order_from") String order_from,
                                            @Field("offer_code_status") String offer_code_status,
                                            @Field("wallet_status") String wallet_status,
                                            @Field("delivery_charge") String delivery_charge,
                                            @Field("offer_code_id") String offer_code_id,
                                            @Field("delivery_id") String delivery_id);

    /**
     * Delivery charge and schedule slots each come from their own JSON path, with models
     * DataDeliveryCharge and DataTimeSlots.
     */
    @Headers("Content-Type: application/json")
    @POST("deliveryCharge")
    Call<DataDeliveryCharge> createDeliveryChargeNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("scheduleDelivery")
    Call<DataTimeSlots> createSheduleDeliveryNew(
            @Body JsonObject newAddress);


    /**
     * Reports a payment outcome for an order through order_id, p_status and payment_id, and the
     * reply is parsed into DataCheckout.
     */
    @FormUrlEncoded
    @POST("order_payment")
    Call<DataCheckout> createOnlineCheckoutPay(@Field("order_id") String order_id,
                                               @Field("p_status") String p_status,
                                               @Field("payment_id") String payment_id);

    /**
     * The Java parameter order_notes is sent under the key comments. slot_id and
     * delivery_date_from carry the chosen delivery slot alongside branch_id and delivery_type.
     */
    @FormUrlEncoded
    @POST("checkout_new")
    Call<DataCheckout> createCODCheckout(@Field("customer_id") String customer_id,
                                         @Field("address_id") String address_id,
                                         @Field("slot_id") String slot_id,
                                         @Field("delivery_date_from") String delivery_date_from,
                                         @Field("order_from") String order_from,
                                         @Field("offer_code_status") String offer_code_status,
                                         @Field("wallet_status") String wallet_status,
                                         @Field("payment_type") String payment_type,
                                         @Field("delivery_type") String delivery_type,
                                         @Field("branch_id") String branch_id,
                                         @Field("delivery_charge") String delivery_charge,
                                         @Field("offer_code_id") String offer_code_id,
                                         @Field("comments") String order_notes);

    @Headers("Content-Type: application/json")
    @POST("add_to_wallet")
    Call<DataWalletOnline> createAddWalletNew(
            @Body JsonObject newAddress);

    /**
     * payment_success and payment_failed both reply with DataCheckoutOnline, so one handler type
     * serves both outcomes.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_success")
    Call<DataCheckoutOnline> createSucessNew(
            @Body JsonObject newAddress);

    @Headers("Content-Type: application/json")
    @POST("payment_failed")
    Call<DataCheckoutOnline> createFailedNew(
            @Body JsonObject newAddress);


    /**
     * The form wallet call posts to transaction_log, while the JSON one uses view_wallet_logs;
     * both yield DataWallet.
     */
    @FormUrlEncoded
    @POST("transaction_log")
    Call<DataWallet> createWallet(@Field("customer_id") String customer_id);

    @Headers("Content-Type: application/json")
    @POST("view_wallet_logs")
    Call<DataWallet> createWalletLogNew(
            @Body JsonObject newAddress);

    /**
     * Parameterless GET lists of brands, branches and countries.
     */
    @GET("brandList")
    Call<DataBrands> createBrands();

    @GET("branchList")
    Call<DataBranch> createBranch();

    @GET("countryList")
    Call<DataCountry> createCountry();


    @FormUrlEncoded
    @POST("deals")
    Call<DataDeals> createDeals(@Field("customer_id") String customer_id);

    @FormUrlEncoded
    @POST("notification")
    Call<DataNotification> createNotification(@Field("customer_id") String customer_id);

    /**
     * Sends a notification id and a type, and the reply is parsed into the generic DataResponse.
     */
    @FormUrlEncoded
    @POST("notification_open_count")
    Call<DataResponse> createNotificationCount(@Field("notification_id") String notification_id,
                                               @Field("type") String type);

    @Headers("Content-Type: application/json")
    @POST("view_wishlist")
    Call<DataWishlistView> createWishlistViewNew(
            @Body JsonObject newAddress);

    /**
     * notifyme replies are parsed into DataWishlist, the same model as manage_wishlist.
     */
    @Headers("Content-Type: application/json")
    @POST("notifyme")
    Call<DataWishlist> createNotifyMeNew(
            @Body JsonObject newAddress);


    @GET("shop-categories?")
    Call<CategoryResponse> getCategories(@Header("x-access-token") String x_access_token);

    @GET("nearest-shop")
    Call<NearestShopResponse> getNearestShops(@Header("x-access-token") String authToken, @Query("shop_category") int shopCategory,
                                              @Query("latitude") String latitude, @Query("longitude") String longitude);


    /**
     * Combines the token header with a JSON body, unlike the earlier JSON calls, which carry no
     * header.
     */
    @Headers("Content-Type: application/json")
    @POST("list-offline-order")
    Call<DataOfflineHistory> getOfflineOrders(
            @Header("x-access-token") String authToken, @Body JsonObject jsonData);

    /**
     * Sends no x-access-token header, unlike the surrounding token-based calls, and the reply maps
     * to QrResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("add-offline-order")
    Call<QrResponse> payAmountOffline(@Body JsonObject jsonData);


    /**
     * Also sends no token header. Its GenerateTokenResponse is a separate model from the
     * x-access-token strings the other calls take as arguments.
     */
    @Headers("Content-Type: application/json")
    @POST("generate-token")
    Call<GenerateTokenResponse> generateToken(@Body JsonObject jsonMsg);

    @Headers("Content-Type: application/json")
    @POST("unlock-point")
    Call<UnlockResponse> getUnlockResponse(@Header("x-access-token") String authToken,
                                           @Body JsonObject jsonData);

    /**
     * GET with only the token header; the reply maps to VideoAdResponse.
     */
    @GET("show_ads")
    Call<VideoAdResponse> getVideoAd(@Header("x-access-token") String authToken);

    /**
     * Query values are appended after the static "?". For example, customerId "c1" with start 0
     * and limit 10 gives point-log?customer_id=c1&start=0&limit=10, so paging moves forward by
     * raising start.
     */
    @GET("point-log?")
    Call<PointResponse> pointDetails(@Header("x-access-token") String authToken, @Query("customer_id") String customerId,
                                     @Query("start") int startId, @Query("limit") int limit);

    /**
     * Looks up one shop by shop_no as a query parameter, with the token in the header.
     */
    @GET("shop-details?")
    Call<ShopDetailsResponse> shopDetails(@Header("x-access-token") String xAccessToken, @Query("shop_no") String shopNo);


}
