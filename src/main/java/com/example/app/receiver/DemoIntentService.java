package com.example.app.receiver;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.example.Constance;
import com.example.app.activityOne.WebService;
import com.example.app.util.SPUtils;
import com.example.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's push receiver, registered with PushManager.registerPushIntentService. The push
 * service starts it with one of two actions:
 * - "com.igexin.sdk.action.CLIENT_ID", extra "clientid": this device's push client id, which is
 *   sent to the server for the logged-in user (WebService.uploadClientID);
 * - "com.igexin.sdk.action.MESSAGE", extra "payload": a message whose text is a MessageEvent
 *   type number, "0" to "5". Its flag is stored (with the user's id as value, the value
 *   WorkTaskActivity compares the home-tile flags with) and the event is posted, so the home
 *   tiles and the harmless-treatment badges light up:
 *   0 current_task, 1 process, 2 process_check, 3 process_collect, 4 process_supervision,
 *   5 process_jizhong. Any other text is ignored.
 */
public class DemoIntentService extends IntentService {
    private static final String TAG = "DemoIntentService";
    private static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    private static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";

    public DemoIntentService() {
        super("DemoIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveClientId(intent.getStringExtra("clientid"));
        } else if (ACTION_MESSAGE.equals(intent.getAction())) {
            onReceiveMessage(intent.getStringExtra("payload"));
        }
    }

    private void onReceiveClientId(String clientId) {
        String userId = getSharedPreferences("date", MODE_PRIVATE).getString("userid", "");
        String result = WebService.uploadClientID(userId, clientId);
        Log.i(TAG, "client id " + clientId + " for user " + userId + ": " + result);
    }

    private void onReceiveMessage(String payload) {
        int type;
        try {
            type = Integer.parseInt(payload.trim());
        } catch (RuntimeException e) {
            Log.w(TAG, "ignored push message: " + payload);
            return;
        }
        String key;
        switch (type) {
            case MessageEvent.TYPE_HOME_CURRENT_TASK:
                key = Constance.SP_CURRENT_TASK;
                break;
            case MessageEvent.TYPE_HOME_PROCESS:
                key = Constance.SP_PROCESS;
                break;
            case MessageEvent.TYPE_PROCESS_CHECK:
                key = Constance.SP_PROCESS_CHECK;
                break;
            case MessageEvent.TYPE_PROCESS_COLLECT:
                key = Constance.SP_PROCESS_COLLECT;
                break;
            case MessageEvent.TYPE_PROCESS_SUPERVISION:
                key = Constance.SP_PROCESS_SUPERVISION;
                break;
            case MessageEvent.TYPE_PROCESS_JIZHONG:
                key = Constance.SP_PROCESS_JIZHONG;
                break;
            default:
                Log.w(TAG, "ignored push message: " + payload);
                return;
        }
        String userId = SPUtils.getInstance().getData("userid", "", String.class);
        SPUtils.getInstance().saveData(key, userId);
        EventBus.getDefault().post(new MessageEvent(type));
    }
}
