package com.example.app.model;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.app.util.TakePhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Binds a photo slot (an ImageView) of the vaccine record screen: a tap on the image starts the
 * camera for that slot and tells the listener which file the photo goes to.
 */
public class PhotoViewModel {

    public interface OnClickListener {
        void onModelTakePhoto(String path);
    }

    private final Activity activity;

    public PhotoViewModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * A tap on imageView takes a photo into dir/name.jpg with requestCode; the activity's
     * onActivityResult shows it.
     */
    public void bindData(ImageView imageView, final int requestCode, final String name, final File dir,
                         final OnClickListener listener) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = TakePhotoUtil.takePicture(activity, requestCode, name, dir);
                listener.onModelTakePhoto(path);
            }
        });
    }

    /**
     * As above, and first shows the copy the server already holds (url), if it has one.
     */
    public void bindData(ImageView imageView, int requestCode, String name, File dir,
                         OnClickListener listener, String url) {
        bindData(imageView, requestCode, name, dir, listener);
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(url).into(imageView);
        }
    }
}
