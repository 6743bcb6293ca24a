package com.drateza.twisthk.net.retrofitutils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 实例: getInstances() is the app's API (default base url), getInstances(url, timeout)
 * builds a separate instance that leaves the default one alone.
 */
public class RetrofitUtils {

    //生产地址
    public static final String BASE_URL = "https://shop.example/api/";
    // System property that points the default instance at another server (e.g. a local stand-in)
    public static final String BASE_URL_PROPERTY = "twist.baseUrl";

    private static final long DEFAULT_TIMEOUT = 30L;

    private static RetrofitUtils instances;

    public Retrofit retrofit;

    private final String baseUrl;

    private RetrofitUtils(String baseUrl, long timeoutSeconds) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        // Scalars first so Call<String> gets the raw text; every other type goes to Gson
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The default instance, built on getBaseUrl(); rebuilt only when that address has changed.
     */
    public static synchronized RetrofitUtils getInstances() {
        String url = getBaseUrl();
        if (instances == null || !instances.baseUrl.equals(url)) {
            instances = new RetrofitUtils(url, DEFAULT_TIMEOUT);
        }
        return instances;
    }

    /**
     * A separate instance on another base url (must end with "/"); the default one is kept.
     */
    public static RetrofitUtils getInstances(String baseUrl, long timeoutSeconds) {
        return new RetrofitUtils(baseUrl, timeoutSeconds);
    }

    /**
     * The API address in use: the "twist.baseUrl" system property when set, else BASE_URL.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        return (url == null || url.isEmpty()) ? BASE_URL : url;
    }
}
