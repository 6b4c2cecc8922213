/*
 * Stand-in for com.igexin.sdk.PushManager of the push SDK (a vendor service that cannot be had
 * here). No cloud: registerPushIntentService hands the app's intent service a client id made once
 * per install, and sendMessage (stand-in only) hands it a message payload, as the push service would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    /** Intent action: the client id is in extra {@link #EXTRA_CLIENT_ID}. */
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    /** Intent action: a push message; its text is in extra {@link #EXTRA_PAYLOAD}. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";

    private static final String PREFS_NAME = "standin_push";
    private static final String KEY_CLIENT_ID = "clientid";

    private static PushManager sInstance;

    private Class<?> intentServiceClass;

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        GTServiceManager.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
        context.startService(new Intent(context, intentServiceClass)
                .setAction(ACTION_CLIENT_ID)
                .putExtra(EXTRA_CLIENT_ID, getClientId(context)));
    }

    /**
     * Delivers a push message to the intent service given to registerPushIntentService; before
     * that there is no one to deliver to, which throws IllegalStateException.
     */
    public void sendMessage(Context context, String payload) {
        if (intentServiceClass == null) {
            throw new IllegalStateException("registerPushIntentService was not called");
        }
        context.startService(new Intent(context, intentServiceClass)
                .setAction(ACTION_MESSAGE)
                .putExtra(EXTRA_PAYLOAD, payload));
    }

    private static synchronized String getClientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).commit();
        }
        return clientId;
    }
}
