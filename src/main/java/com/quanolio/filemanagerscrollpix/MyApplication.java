/*
 * Application setup: keeps a static reference to the running instance, initializes the Universal
 * Image Loader once at startup, and builds the Retrofit BannerApi on demand.
 */
package com.quanolio.filemanagerscrollpix;

import android.app.Application;

import com.nostra13.universalimageloader.core.*;
import com.quanolio.filemanagerscrollpix.network.BannerApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyApplication extends Application {

    /**
     * Read on each getBannerApi call, so a change here affects every API built afterwards.
     */
    public static String baseUrl = "http://files.example/scrollpix_filemanager/";
    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return mInstance;
    }

    public static BannerApi getBannerApi() {
        // A new Retrofit is built on every call. The scalars converter is listed first so that
        // String responses come back as raw text, and other types fall through to Gson.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(BannerApi.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
