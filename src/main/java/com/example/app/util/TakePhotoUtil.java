package com.example.app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera and file helpers of the vaccine record screen (VaccineScanDetil1Activity). Every photo
 * and the signature of a record are files named "<uuid>V<n>.jpg" in one directory, so the upload
 * can pick a record's files by its uuid.
 */
public class TakePhotoUtil {
    private static final String AUTHORITY = "com.example.qingdaoone.fileprovider";
    /** compressBmpToFile halves a photo while its longest side stays at least this long. */
    private static final int MAX_SIDE = 1280;
    /** The same bound for the bitmap decodeSampleBitmapFromFile makes for display. */
    private static final int DISPLAY_SIDE = 800;

    /**
     * <external storage>/QingDaoOne/vaccine, created if it does not exist yet.
     */
    public static File getVaccineDir() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "QingDaoOne" + File.separator + "vaccine");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Starts the camera for a result (requestCode) writing to dir/name.jpg, and returns that
     * file's path.
     */
    public static String takePicture(Activity activity, int requestCode, String name, File dir) {
        File file = new File(dir, name + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * Shrinks the photo at path in place (halved while its longest side stays at least MAX_SIDE,
     * then saved as JPEG quality 80) and returns the same path, so the record keeps one file per photo. A path with no readable
     * picture is returned unchanged.
     */
    public static String compressBmpToFile(String path) {
        if (path == null || !new File(path).exists()) {
            return path;
        }
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * A reduced bitmap of the picture at path for showing in an ImageView, or null when there is
     * no such file or it is not a picture.
     */
    public static Bitmap decodeSampleBitmapFromFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return decodeSampled(path, DISPLAY_SIDE);
    }

    /**
     * Writes the signature as getVaccineDir()/name.jpg (JPEG quality 100), next to the photos, so
     * it is uploaded with them.
     */
    public static void saveSignPicture(Bitmap bitmap, String name) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(getVaccineDir(), name + ".jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps its longest side at
     * or above maxSide.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
