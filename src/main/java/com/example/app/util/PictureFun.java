package com.example.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers: fetch a picture the server names by URL, and turn a local picture file into
 * the Base64 text that WebService.upPicture sends.
 */
public class PictureFun {

    public PictureFun() {
    }

    /**
     * Downloads and decodes the picture at the given URL (an image field of a server record).
     * Callers run it on a worker thread. An empty value means the record has no picture and
     * gives null; a failed download throws IOException.
     */
    public static Bitmap getPicture(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoInput(true);
        InputStream in = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
            conn.disconnect();
        }
    }

    /**
     * Reads the local file at path (a camera photo or a saved signature) and returns its bytes
     * as Base64 text (Base64.DEFAULT). A file that cannot be read gives an empty string.
     */
    public static String getPictureStr(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            Log.e("PictureFun", "cannot read " + path, e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
