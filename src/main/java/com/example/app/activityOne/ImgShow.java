/*
 * Displays, full screen, the image file whose path arrives in the "pt" extra, decoded at a reduced
 * size that fits the display. Any touch closes the screen.
 */
package com.example.app.activityOne;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.qingdaoone.R;

public class ImgShow extends BaseActivity {
	String path;
	ImageView im;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_imgshow);
		path = getIntent().getStringExtra("pt");
		im = (ImageView) findViewById(R.id.imgda);
		init();

	}

	/**
	 * Decodes in two passes. The first pass reads only the image size, which is used to pick a
	 * sample size; the second pass loads the pixels.
	 */
	private void init() {
		WindowManager wm = getWindowManager();
		Point outSize = new Point();
		wm.getDefaultDisplay().getSize(outSize);
		int w = outSize.x;
		int h = outSize.y;
		BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

		// 通过decodeFile获取图片，将会先读取图片尺寸并设置给options
		factoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, factoryOptions);
		int iw = factoryOptions.outWidth;
		int ih = factoryOptions.outHeight;
		// 伸缩的比例
		int scaleFactor = (int) Math.min(iw / w, ih / h);

		// 判断图片是否是横向图片
		if (iw > ih) {
			// 是横向的，选取高的比率
			scaleFactor = (int) Math.min(ih / w, iw / h);
		}

		// 设置inJustDecodeBounds为false，即decodeFile时图片将真正被加载
		factoryOptions.inJustDecodeBounds = false;
		// The sample size comes from integer division. With a 1080x1920 screen, a 3000x4000 image
		// gives min(2, 2) = 2. A landscape 4000x3000 image swaps the sides against the screen and
		// also gets 2. An image smaller than the screen yields 0, which BitmapFactory treats as 1.
		factoryOptions.inSampleSize = scaleFactor;
		factoryOptions.inPurgeable = true;
		// RGB_565 stores each pixel in 2 bytes with no alpha, which halves memory use compared
		// with ARGB_8888.
		factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		factoryOptions.inPurgeable = true;
		factoryOptions.inInputShareable = true;

		Bitmap bitmap = BitmapFactory.decodeFile(path, factoryOptions);

		im.setImageBitmap(bitmap);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event closes the viewer.
		ImgShow.this.finish();
		return true;
	}

}
