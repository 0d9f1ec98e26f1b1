package com.galterio.spotit.finddifferences.utility;

import android.app.Application;
import android.content.Context;

import com.galnero.fault.AppLifecycle;
import com.galnero.fault.ChangeBaseUrlInterceptor;
import com.galnero.fault.LogTree;
import com.galnero.fault.utils.LocalShared;
import com.galnero.fault.utils.TTAdManagerHolder;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.software.network.ApiSource;
import com.software.network.CallAdapterApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * The app's Application: sets up the key-value store, the ad SDK, logging, the activity callbacks
 * and the API client before any screen starts.
 */
public class MyApplication extends Application {
    private static Context appContext;

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of the setup, so getAppContext is not null while that setup runs.
        appContext = this;
        LocalShared.initShared(this);
        TTAdManagerHolder.init(this);
        Timber.plant(new LogTree());
        registerActivityLifecycleCallbacks(new AppLifecycle());
        // The base URL must be set before createApiService, which reads it.
        ApiSource.Companion.setBaseUrl(ChangeBaseUrlInterceptor.BASE_URL);
        createApiService();
    }

    /**
     * Builds the API service over ApiSource.baseUrl and ApiSource.builder, and stores it where
     * Repository reads it.
     */
    public static void createApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiSource.Companion.getBaseUrl())
                // A copy of the shared builder, so the interceptor is not added twice.
                .client(ApiSource.Companion.getBuilder().build().newBuilder()
                        .addInterceptor(new ChangeBaseUrlInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .build();
        // Each call replaces the stored service. After a change to the base URL or builder, later
        // calls use the new settings once this runs again.
        ApiSource.callAdapterInstance = retrofit.create(CallAdapterApiService.class);
    }
}
