/*
 * Stand-in for com.igexin.sdk.GTServiceManager of the push SDK (a vendor service that cannot be
 * had here). Only the static application context that the app reads; PushManager.initialize sets it.
 */
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {

    public static Context context;
}
