package app.api;

import android.os.Handler;
import android.os.Looper;

import app.config.ApiConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's one Retrofit service, built on first use; callbacks run on the main looper. */
public final class ApiClient {
    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
