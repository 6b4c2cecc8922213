package com.example.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small "new" badge: a TextView with a rounded coloured background.
 * Two ways to use it:
 * - in a layout file (constructor with AttributeSet), placed by the layout itself;
 * - with new BadgeView(context, target): the target view is moved into a new FrameLayout that
 *   takes the target's place and layout parameters in its parent, and the badge sits in that
 *   frame's top-right corner, hidden until show() is called.
 */
public class BadgeView extends TextView {
    private static final int DEFAULT_BADGE_COLOR = Color.RED;

    private int badgeColor = DEFAULT_BADGE_COLOR;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        setVisibility(View.GONE);
        applyTo(target);
    }

    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        int padH = dipToPixels(5);
        int padV = dipToPixels(1);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setBackground(makeBackground());
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeView(target);

        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.addView(target);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT);
        int margin = dipToPixels(5);
        badgeLp.setMargins(margin, margin, margin, margin);
        container.addView(this, badgeLp);
        parent.invalidate();
    }

    private ShapeDrawable makeBackground() {
        float r = dipToPixels(8);
        float[] radii = new float[]{r, r, r, r, r, r, r, r};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(badgeColor);
        return drawable;
    }

    public void setBadgeBackgroundColor(int color) {
        badgeColor = color;
        setBackground(makeBackground());
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
