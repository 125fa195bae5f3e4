/*
 * Builds and caches one Retrofit instance per effective base URL, so repeated calls for the same
 * server reuse a single configured client. getClient first works out the URL, then looks it up in
 * a static map. On a miss it builds a lenient Gson converter and an OkHttp client with
 * three-minute timeouts, then stores the result. The method is synchronized, so concurrent first
 * calls cannot both build and store a client for one URL.
 */
package com.solrato.www.solrato.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * Shared by every caller and changed only inside the synchronized getClient; any other code
     * touching it would need the same class lock.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized Retrofit getClient(String baseUrl, Context context) {
        // When the system property solrato.api is set, it replaces baseUrl and becomes the cache
        // key, so calls with different baseUrl values then share one entry.
        String url = System.getProperty("solrato.api", baseUrl);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3 * 60, TimeUnit.SECONDS)
                    .writeTimeout(3 * 60, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .baseUrl(url)
                    .build();
            retrofits.put(url, retrofit);
        }
        return retrofit;
    }

}
