/*
 * Builds a new Retrofit instance on every call, with a lenient Gson converter and three-minute
 * connect, read and write timeouts.
 */
package com.solrato.www.solrato.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // host root: ApiInterface's paths start with api/
    public static final String BASE_URL = "https://api.example/";

    public static Retrofit getClient() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3 * 60, TimeUnit.SECONDS)
                .writeTimeout(3 * 60, TimeUnit.SECONDS).build();
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .baseUrl(System.getProperty("solrato.api", BASE_URL))
                .build();
    }

}
