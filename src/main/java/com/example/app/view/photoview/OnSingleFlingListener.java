package com.example.app.view.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    /*** A callback to receive a notification when a single fling has occurred.** @param e1        - First down motion event that started the fling.* @param e2        - The move motion event that triggered the current onFling.* @param velocityX - The velocity of this fling along the x axis.* @param velocityY - The velocity of this fling along the y axis.* @return - true if the event is consumed, else false*/
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
