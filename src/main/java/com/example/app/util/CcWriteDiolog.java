/*
 * Builds its whole layout in code: a white vertical column holding a 260dp drawing surface above a
 * row of two equal-width buttons. SignView gathers every touch stroke into one Path and repaints
 * on each event. The confirm handler asks SignView for a new bitmap, dismisses the dialog, then
 * calls the listener. Cancel only dismisses, so the listener never hears of it.
 */
package com.example.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Signature pad dialog. The user draws with a finger; "确定" hands an opaque Bitmap of the drawing
 * on a white background to DialogListener.refreshActivity once and closes the dialog; "取消"
 * closes it and reports nothing. Callers JPEG-compress the bitmap, so the background is painted
 * white rather than left transparent.
 */
public class CcWriteDiolog extends Dialog {
    private final DialogListener listener;
    private SignView signView;
    /**
     * Set on the first confirm tap and never reset, so later taps on this instance deliver nothing
     * more.
     */
    private boolean delivered = false;

    public CcWriteDiolog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        signView = new SignView(context);
        // Fixed height, so the bitmap height depends on density: at density 2.0 it is 520 pixels.
        root.addView(signView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dipToPixels(260)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button ok = new Button(context);
        ok.setText("确定");
        Button cancel = new Button(context);
        cancel.setText("取消");
        // Zero width with weight 1 on both buttons splits the row evenly.
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Runs after setContentView and widens the window to screen width; its height follows the
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delivered) {
                    return;
                }
                // The flag is raised before any other work, so a second tap arriving before the
                // dismiss takes effect returns early.
                delivered = true;
                // The bitmap is taken while the view still holds its size; the listener runs only
                // after dismiss has been called.
                Bitmap bitmap = signView.getSignBitmap();
                dismiss();
                listener.refreshActivity(bitmap);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private int dipToPixels(int dip) {
        // Truncates toward zero: 260dp at density 1.5 gives 390 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * The drawing surface: every touch stroke is added to one path and drawn in black.
     */
    private static class SignView extends View {
        private final Paint paint = new Paint();
        private final Path path = new Path();

        SignView(Context context) {
            super(context);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The path is never cleared, so each redraw replays every stroke drawn since the
            // dialog was built.
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // DOWN starts a new subpath at the finger, and MOVE and UP extend it with straight
            // segments. Any other action, such as a cancel, is not consumed. Returning true on
            // DOWN is what keeps the MOVE events coming.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        /**
         * A new bitmap the size of this view (at least 1x1 if it was never laid out): white,
         * with the strokes drawn on it.
         */
        Bitmap getSignBitmap() {
            // Bitmap.createBitmap rejects a zero width or height, so an unlaid view still yields a
            // 1x1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
