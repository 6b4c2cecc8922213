package jp.co.fenrovex.android.genie.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidObjectException;
import java.nio.ByteBuffer;
import java.util.Locale;

import jp.co.fenrovex.android.genie.NotifyCallback;
import jp.co.fenrovex.android.genie.RenderSettings;

/*
 * RenderHtml レンダーエンジンの HTML コンバートロジックのラッパー。
 */
public class RenderHtml {
	static final String TAG = "RenderHtml";
	// HTML HEIGHT は横幅の 1.33 倍とする。
	static final double ASPECT_RATIO = 1.33;

	// データ
	boolean deleteInputOnFinish;
	File targetFile;
	Activity activity;
	NotifyCallback notifyCallback;

	HtmlRenderWebView webView = null;
	// HTML サイズ計算のための中間データ
	private int htmlWidth;
	private int htmlHeight;

	// コンストラクタ
	public RenderHtml(Activity activity, NotifyCallback notifyCallback) {
		Log.v(TAG, "ctor");
		if (activity == null || notifyCallback == null) {
			throw new IllegalArgumentException(
					"Activity and NotifyCallback are required arguments");
		}
		this.activity = activity;
		this.notifyCallback = notifyCallback;
	}

	public RenderHtml(Activity activity, NotifyCallback notifyCallback,
			boolean deleteInputOnFinish) {
		this(activity, notifyCallback);
		this.deleteInputOnFinish = deleteInputOnFinish;
	}

	/**
	 * Returns 0 once loading has been queued, not when rendering ends; a path starting with http
	 * in any letter case gets a nonzero code and nothing is loaded.
	 */
	public int Render(File inputfile, RenderSettings renderSettings) {
		Log.v(TAG, "Render");
		int ret = 0;
		ret = Initialize();
		if (ret != 0) {
			Log.e(TAG, String.format("Failed with error code %d", ret));
			return ret;
		} else {
			// ファイルパスを保存
			if (deleteInputOnFinish) {
				targetFile = inputfile;
			}
			String filePath = inputfile.getAbsolutePath();
			if (inputfile.getPath().toLowerCase(Locale.getDefault()).startsWith("http")) {
				// URL が指定された場合は非サポートのエラーを返す
				ret = 150994944;
			} else {
				final StringBuilder urlBuilder = new StringBuilder();
				if (!filePath.toLowerCase(Locale.getDefault()).startsWith(
						"file://")) {
					urlBuilder.append("file://");
				}
				urlBuilder.append(filePath);
				// entry の実行
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The view is created in the same UI-thread runnable as loadUrl, so it
						// exists before loading starts; Initialize's runnable went through
						// runOnUiThread first, so htmlWidth and htmlHeight are already set.
						CreateWebView();
						webView.loadUrl(urlBuilder.toString());
					}
				});
			}
		}
		return ret;
	}

	/**
	 * Always returns 0; using the shorter display side keeps the portrait width in any
	 * orientation, e.g. a 1080 by 1920 display gives 1080 by 1436.
	 */
	@SuppressWarnings("deprecation")
	private int Initialize() {
		// HTML レンダー初期化
		// 画面表示サイズを取得
		activity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				Display display = activity.getWindowManager().getDefaultDisplay();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					Point pt = new Point();
					display.getSize(pt);
					htmlWidth = Math.min(pt.x, pt.y);
				} else {
					htmlWidth = Math.min(display.getWidth(), display.getHeight());
				}
				htmlHeight = (int) (htmlWidth * ASPECT_RATIO);
			}
		});
		return 0;
	}

	/**
	 * Adds the invisible view to the activity's content at htmlWidth by htmlHeight, so the page is
	 * laid out at that width.
	 */
	private void CreateWebView() {
		Log.v(TAG, "CreateWebView");
		// WebView コントロール初期化
		webView = new HtmlRenderWebView(activity);
		// タグサイズより画像を表示するため、サイズ指定
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(htmlWidth, htmlHeight);
		activity.addContentView(webView, lp);
	}

	/**
	 * Throws unless CreateWebView ran first; the picture listener is cleared before the view is
	 * removed and destroyed.
	 */
	private void DestroyWebView() {
		Log.v(TAG, "DestroyWebView");
		if (webView == null) {
			throw new IllegalStateException(
					"WebView cannot be null when this method is called");
		}
		// イベントリスナーを削除
		webView.setPictureListener(null);
		// オブジェクトを Activity から外す
		ViewGroup viewGroup = (ViewGroup)webView.getParent();
		if (viewGroup != null) {
			viewGroup.removeView(webView);
			viewGroup.postInvalidate();
		} else {
			Log.w(TAG, "Activity destroyed prematurely");
		}
		// オブジェクトを破棄
		webView.destroy();
		webView = null;
	}

	private class HtmlRenderWebView extends WebView {

		public HtmlRenderWebView(Context context) {
			// WebView コントロール初期化
			super(context);
			Log.v(TAG, "HtmlRenderWebView");
			// コンバート処理用のクライアントを設定
			setWebViewClient(new HtmlRenderWebViewClient());
			// キャプチャ処理用のリスナを登録
			setPictureListener(new HtmlWebViewPictureListener());
			// スクロールバーを無効
			setHorizontalScrollBarEnabled(false);
			setVerticalScrollBarEnabled(false);
			// ズームコントロールを有効
			getSettings().setBuiltInZoomControls(true);
			// 画面上には表示しない
			setVisibility(View.INVISIBLE);
		}
	}

	// コンバート処理用クライアント
	private class HtmlRenderWebViewClient extends WebViewClient {
		/**
		 * Runs when the page load finishes; the input file is deleted here, and any exception is
		 * reported through the callback with the error code.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.v(TAG, "onPageFinished");
			try {
				view.capturePicture();

				// 処理済みファイルの削除
				if (deleteInputOnFinish) {
					File trashFile = new File(targetFile.getAbsolutePath());
					trashFile.delete();
				}
			} catch (Exception e) {
				Log.e(TAG, "onPageFinished", e);
				// エラー通知
				notifyCallback.renderNotifyCallback(-536870912, 0, 0, null, "");
			}
		}
	}

	// レンダリング処理用リスナ
	private class HtmlWebViewPictureListener implements WebView.PictureListener {
		/**
		 * Any Throwable from SavePicture, including the zero-size error, is logged and reported
		 * with the error code instead of propagating into the WebView.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public void onNewPicture(WebView view, Picture picture) {
			try {
				SavePicture(picture);
			} catch (Throwable t) {
				Log.e(TAG, "onNewPicture", t);
				// エラー通知
				notifyCallback.renderNotifyCallback(-536870912, 0, 0, null, "");
			}
		}

		/**
		 * Does nothing for a null picture; otherwise sends a start and an end notification for
		 * each page, then one final notification, and destroys the WebView.
		 */
		private void SavePicture(Picture picture)
				throws InvalidObjectException {
			Log.v(TAG, "SavePicture");
			if (picture != null) {
				// HTML ページサイズ と 出力ページ数を算出
				int inPageWidth = picture.getWidth();
				// Example: width 720 gives page height (int)(1.33 * 720) = 957; a picture 2000
				// high gives 2 full pages and a remainder of 86, so 3 pages.
				int inPageHeight = (int) (ASPECT_RATIO * inPageWidth);
				int inHeight = picture.getHeight();
				int inOffset = 0;
				int outPageCount = inHeight / inPageHeight;
				if (inHeight % inPageHeight != 0) {
					// 端数は1ページ
					outPageCount += 1;
				}
				if (inPageWidth <= 0 || inHeight <= 0) {
					throw new InvalidObjectException(
							"Captured picture size is zero");
				}
				// The loop ends when the remaining height reaches zero; in the example the slices
				// are 957, 957 and 86 high, at offsets 0, 957 and 1914.
				for (int outPageCtr = 0; true; outPageCtr++) {
					// ページ開始通知
					notifyCallback.renderNotifyCallback(32, outPageCount, outPageCtr+1, null, "");
					// ページの高さ算出
					int pageHeight = Math.min(inPageHeight, inHeight);
					// 新 bitmap 保存
					Bitmap bitmap = Bitmap.createBitmap(inPageWidth,
							inPageHeight, Bitmap.Config.ARGB_8888);
					// bitmap に描画
					Canvas canvas = new Canvas(bitmap);
					// Each bitmap is a full page tall, so white fills the space below the content
					// on the last, shorter slice.
					canvas.drawColor(Color.WHITE);
					// Shifting up by the offset puts the current slice at the top of the bitmap.
					canvas.translate(0, -inOffset);
					picture.draw(canvas);
					// bitmap → バイト配列 /jpeg 圧縮
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // q-100
					bitmap.recycle();
					ByteBuffer pageDataToNotify = ByteBuffer.wrap(baos.toByteArray());

					// レンダリング画像返却(ページ終了通知)
					notifyCallback.renderNotifyCallback(48, outPageCount, outPageCtr+1, pageDataToNotify, "");

					// 次ページ処理
					inHeight -= pageHeight;
					inOffset += pageHeight;

					// 全ての出力ページの処理が完了
					if (inHeight <= 0) {
						break;
					}
					// キャンセルが要求された場合、中断
					if (IsCanceled()) {
						break;
					}
				}
				// 処理完了
				notifyCallback.renderNotifyCallback(64, 0, 0, null, "");
				// レンダーオブジェクト破棄
				DestroyWebView();
			}
		}

		// TODO:未実装
		private boolean IsCanceled() {
			return false;
		}

	}
}
