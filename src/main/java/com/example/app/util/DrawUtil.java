package com.example.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.app.entity.Jilubiao;

/**
 * Renders form records to bitmaps for printing.
 */
public class DrawUtil {
    private static final int WIDTH = 1020;
    private static final int HEIGHT = 1920;
    private static final int MARGIN = 40;
    private static final int LINE_HEIGHT = 48;

    private final Context context;

    public DrawUtil(Context context) {
        this.context = context;
    }

    /**
     * The site inspection record sheet (the 26 fields of a Jilubiao) as a 1020x1920 bitmap: a
     * title, then one "label：value" line per field, wrapped at the right margin, black text on
     * white. A null value prints as empty.
     */
    public Bitmap Jilubiao_A(Jilubiao jlb) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(44);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);

        float y = MARGIN + 60;
        canvas.drawText("现场核查记录表", WIDTH / 2f, y, titlePaint);
        y += LINE_HEIGHT * 1.5f;

        y = drawField(canvas, paint, y, "养殖场名称", jlb.getEtyzhchName());
        y = drawField(canvas, paint, y, "法定代表人", jlb.getEtfrperson());
        y = drawField(canvas, paint, y, "地址", jlb.getEtadress());
        y = drawField(canvas, paint, y, "联系电话", jlb.getEtlxphone());
        y = drawField(canvas, paint, y, "检查人员", jlb.getEtjianchaperson());
        y = drawField(canvas, paint, y, "证件号码", jlb.getEtzhengjianCard());
        String[] items = new String[]{jlb.getEtl1(), jlb.getEtl2(), jlb.getEtl3(), jlb.getEtl4(),
                jlb.getEtl5(), jlb.getEtl6(), jlb.getEtl7(), jlb.getEtl8(), jlb.getEtl9(),
                jlb.getEtl10(), jlb.getEtl11(), jlb.getEtl12(), jlb.getEtl13(), jlb.getEtl14(),
                jlb.getEtl15(), jlb.getEtl16(), jlb.getEtl17(), jlb.getEtl18(), jlb.getEtl19(),
                jlb.getEtl20()};
        for (int i = 0; i < items.length; i++) {
            y = drawField(canvas, paint, y, "第" + (i + 1) + "项", items[i]);
        }
        return bitmap;
    }

    /**
     * Draws "label：value" from baseline y, breaking it into as many lines as the width needs,
     * and returns the baseline of the next line.
     */
    private float drawField(Canvas canvas, Paint paint, float y, String label, String value) {
        String text = label + "：" + (value == null ? "" : value);
        float maxWidth = WIDTH - 2 * MARGIN;
        int start = 0;
        do {
            int count = paint.breakText(text, start, text.length(), true, maxWidth, null);
            if (count <= 0) {
                count = 1;
            }
            canvas.drawText(text, start, start + count, MARGIN, y, paint);
            start += count;
            y += LINE_HEIGHT;
        } while (start < text.length());
        return y;
    }
}
