package com.example.app.view.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /*** A callback to receive a tap outside the photo on an ImageView.** @param imageView - The ImageView the user tapped outside the photo.*/
    void onOutsidePhotoTap(ImageView imageView);
}
