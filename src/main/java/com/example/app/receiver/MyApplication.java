package com.example.app.receiver;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.GTServiceManager;

/**
 * The app's Application: keeps the application context for code that has none of its own
 * (SPUtils, WorkTaskActivity's error-log upload), and hands it to the push SDK's
 * GTServiceManager, whose context three form screens pass to FileProvider.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        GTServiceManager.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
