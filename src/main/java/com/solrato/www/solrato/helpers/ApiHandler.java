/*
 * Builds and caches the APIInterface implementation the app calls. On the first call it assembles
 * a lenient Gson, an OkHttp client with long timeouts and a Retrofit instance, then creates the
 * service; every later call returns the same object.
 */
package com.solrato.www.solrato.helpers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    public static final String BASE_URL = "https://api.example/api/";

    /**
     * Null until getApiService first runs, after which it holds the built service.
     */
    private static APIInterface apiService = null;
    public static String token = "";

    public static APIInterface getApiService() {


        if (apiService == null) {

            // setLenient lets Gson accept JSON that strict parsing rejects, such as unquoted names
            // or single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            // The three-minute connect timeout equals the 180 seconds used for read and write.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .build();

            // Builder with a bearer-token interceptor; it is never built or attached to the client in use
            new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            Request request = chain.request();
                            Request newRequest = request.newBuilder()
                                    .header("Authorization", "Bearer " + token)
                                    .method(request.method(), request.body())
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    });

            // The base URL comes from the system property solrato.api when it is set, and from
            // BASE_URL otherwise. Retrofit requires it to end with a slash, because the relative
            // paths resolve against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .baseUrl(System.getProperty("solrato.api", BASE_URL))
                    .build();
            apiService = retrofit.create(APIInterface.class);


        }

        return apiService;
    }

}
