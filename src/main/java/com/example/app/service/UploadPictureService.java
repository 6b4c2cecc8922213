package com.example.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.example.app.activityOne.WebService;
import com.example.app.util.PictureFun;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background upload queue for the vaccine record photos (VaccineScanDetil1Activity).
 * - "com.mingnong.changshaapp.addTask" (String extras localName, address = directory, uuid =
 *   the record's image guid, sent to the server as ImageGuid): queues address/localName and
 *   uploads it with WebService.upPicture(USER_Login, uuid, PTYPE, localName, Base64 of the file).
 *   On the reply "1" the local file is deleted and the task is marked done.
 * - "com.mingnong.changshaapp.clear_db": drops the done tasks (and those whose file is gone)
 *   from the queue and tries the remaining ones again.
 * The queue is a JSON list in the "upload_task" preferences, so tasks left by a failed upload
 * survive a restart. All work runs one job at a time on a worker thread; the service stops
 * itself after the last job.
 */
public class UploadPictureService extends Service {
    private static final String TAG = "UploadPictureService";
    private static final String ACTION_ADD_TASK = "com.mingnong.changshaapp.addTask";
    private static final String ACTION_CLEAR_DB = "com.mingnong.changshaapp.clear_db";
    /** Picture type sent with every vaccine photo (ptype of UplaodPicture). */
    private static final String PTYPE = "YMSM";
    private static final String PREFS = "upload_task";
    private static final String KEY_TASKS = "tasks";

    private ExecutorService worker;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (intent != null && ACTION_ADD_TASK.equals(intent.getAction())) {
                        addTask(intent.getStringExtra("localName"), intent.getStringExtra("address"),
                                intent.getStringExtra("uuid"));
                    } else if (intent != null && ACTION_CLEAR_DB.equals(intent.getAction())) {
                        clearAndRetry();
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worker.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Queues the file (one task per file, reopened if the file was queued and sent before) and
     * uploads it.
     */
    private void addTask(String localName, String address, String uuid) {
        List<Task> tasks = loadTasks();
        Task task = null;
        for (Task t : tasks) {
            if (t.localName.equals(localName) && t.address.equals(address)) {
                task = t;
                break;
            }
        }
        if (task == null) {
            task = new Task();
            task.localName = localName;
            task.address = address;
            tasks.add(task);
        }
        task.uuid = uuid;
        task.done = false;
        saveTasks(tasks);
        upload(task);
        saveTasks(tasks);
    }

    /** Removes finished tasks, then uploads the ones still pending. */
    private void clearAndRetry() {
        List<Task> tasks = loadTasks();
        Iterator<Task> it = tasks.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            if (t.done || !new File(t.address, t.localName).exists()) {
                it.remove();
            }
        }
        saveTasks(tasks);
        for (Task t : tasks) {
            upload(t);
            saveTasks(tasks);
        }
    }

    /** One upload attempt; on "1" the file is deleted and the task marked done. */
    private void upload(Task task) {
        File file = new File(task.address, task.localName);
        if (!file.exists()) {
            task.done = true;
            return;
        }
        String result = WebService.upPicture(WebService.USER_Login, task.uuid, PTYPE, task.localName,
                PictureFun.getPictureStr(file.getAbsolutePath()));
        Log.i(TAG, task.localName + ": " + result);
        if ("1".equals(result)) {
            file.delete();
            task.done = true;
        }
    }

    private List<Task> loadTasks() {
        String json = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_TASKS, null);
        if (json == null) {
            return new ArrayList<Task>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<Task>>() {
        }.getType());
    }

    private void saveTasks(List<Task> tasks) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        editor.putString(KEY_TASKS, new Gson().toJson(tasks));
        editor.commit();
    }

    /** One queued picture: the file address/localName of the record uuid. */
    private static class Task {
        String localName;
        String address;
        String uuid;
        boolean done;
    }
}
