/*
 * Builds one Retrofit instance on the first call and returns that same instance afterwards. It
 * parses bodies with Gson, waits 10 seconds to connect and 30 seconds per read, and runs callbacks
 * on the main thread.
 */
package com.telrotro.Retrofit;

import android.os.Handler;
import android.os.Looper;

import com.telrotro.staticData.allURL;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// Retrofit client of the theme store (ApiService).
public class ApiClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Nothing is built until the first request needs a client.
        if (retrofit == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(allURL.URL_PREFIX)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post) // as Retrofit does on Android: callbacks on the main thread
                    .build();
        }
        return retrofit;
    }
}
