/*
 * Declares the Retrofit endpoints the app calls: getting a token for a customer id, posting an
 * offline order as form fields, and reading offline order history one page at a time.
 */
package com.solrato.www.solrato.api;

import com.solrato.www.solrato.models.DataOfflineHistory;
import com.solrato.www.solrato.models.GenerateTokenResponse;
import com.solrato.www.solrato.models.QrResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("api/generate-token")
    Call<GenerateTokenResponse> generateToken(@Field("customer_id") String cust_id);

    @FormUrlEncoded
    @POST("/api/add-offline-order")
    Call<QrResponse> offlinePaymentWithQrScan(@Field("shop_no") String shop_no, @Field("customer_id") String customer_id, @Field("amount") String amount);

    /**
     * The token goes in the x-access-token header, while start and limit choose which page of
     * history comes back.
     */
    @GET("api/list-offline-order?")
    Call<DataOfflineHistory> offlineHistory(@Header("x-access-token") String access_token, @Query("candidate_id") String customer_id, @Query("start") int start, @Query("limit") int limit);
}
