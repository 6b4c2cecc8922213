/*
 * Turns a PDF into one image file per page, or passes a JPEG through unchanged, and reports each
 * page and the end of the run to a RenderListener. render picks the file type by extension,
 * startRender claims the busy flag and resets shared state, and a RenderThread drives the Genie
 * renderer. Its RenderCallback writes page images into the external cache dir and sets aborted on
 * failure. RenderThread.finish reports the outcome, deletes the written files on failure and
 * clears busy, so only one render runs per instance at a time.
 */
package jp.co.fenrovex.android.print.ij.service;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import jp.co.fenrovex.android.genie.GenieDefine;
import jp.co.fenrovex.android.genie.GenieRender;
import jp.co.fenrovex.android.genie.NotifyCallback;
import jp.co.fenrovex.android.genie.OutputImage;
import jp.co.fenrovex.android.genie.RenderSettings;
import jp.co.fenrovex.android.genie.RenderTarget;

/**
 * document (pdf, jpeg) rendering class
 */
public class DocumentRenderer {
	
	private static final String TAG = "CanonRenderer";
	private Context context;

	private RenderCallback notifyCallback;
	private RenderListener listener;

	/**
	 * Set by startRender and cleared only by RenderThread.finish; while it is set, further render
	 * calls return false. It is volatile because the render thread clears it.
	 */
	private volatile boolean busy;
	private boolean rotateEvenPage = false;

	private GenieDefine.OutputFormat outputFormat;
	private int bitDepth;
	private String outputPrefix;
	private ArrayList<File> outputFiles;

	private File renderFile;
	private String fileType;
	/**
	 * Page counter used in output file names; reset to 0 for each render and advanced by the
	 * callback on notify code 32.
	 */
	private int pageIndex;
	
	/**
	 * Set by the callback when rendering fails or stops before the last page; run checks it after
	 * startRender returns.
	 */
	private boolean aborted;
	

	public DocumentRenderer(Context _ctx) {
		this.context = _ctx;
		this.outputFiles = new ArrayList<File>();
		this.notifyCallback = new RenderCallback();
	}
	

	public synchronized boolean render(File _file, int _outputW, int _outputH, int _scaling ,
	                                    boolean _rotateEvenPage, RenderListener _callback) {
		// Any path not ending in .pdf is treated as a JPEG, so a .png file, for example, is passed
		// through as an image without rendering.
		boolean ret = _file.getAbsolutePath().endsWith(".pdf") ?
				startRender(".pdf", _file, _outputW, _outputH, _scaling, _rotateEvenPage, _callback) :
					startRender(".jpg", _file, _outputW, _outputH, _scaling, _rotateEvenPage, _callback);
		return ret;
	}
	

	private synchronized boolean startRender(String _fileType, File _renderFile, int _outputW, int _outputH,
	                                          int _scaling, boolean _rotateEvenPage, RenderListener _callback) {
		if (this.busy)
			return false;

		renderFile = _renderFile;

		this.busy = true;
		this.fileType = _fileType;
		this.pageIndex = 0;
		this.aborted = false;
		this.listener = _callback;

		this.outputFormat = GenieDefine.OutputFormat.OUTPUT_JPEG_YCbCr_888;
		this.bitDepth = 16;
		// The field the callback reads stays false; the caller's _rotateEvenPage only reaches the
		// thread's own field and the RenderSettings.
		this.rotateEvenPage = false;

		// create prefix string for output files
		this.outputPrefix = renderFile.getName() + "-";
		this.outputFiles.clear();

		this.outputFormat = GenieDefine.OutputFormat.OUTPUT_JPEG_YCbCr_888;
		this.rotateEvenPage = false;

		Thread thread = new RenderThread(renderFile, _outputW, _outputH, _scaling, _rotateEvenPage);
		thread.start();

		return true;
	}


	/**
	 * callback from renderer
	 */
	private final class RenderCallback implements NotifyCallback {
		@Override
		public Boolean renderNotifyCallback(int notify, int totalPage, int currentPage,
		                                     ByteBuffer renderedData, Object message) {
			// The return value goes back to the renderer: true carries on, and false is returned
			// on errors, on early ends and when the listener asks to stop.
			switch (notify) {
			case 32:
				pageIndex++;
				break;
			case 64:
				// rendering ended; aborted unless the last page was reached
				if (currentPage == totalPage)
					return true;
				// Reaching here means the renderer ended before currentPage reached totalPage, for
				// example page 3 of 5, so the run counts as failed.
				aborted = true;
				return false;

			case 40:
				if (rotateEvenPage) {
					// keep rendered data into file
					OutputImage renderedInfo = (OutputImage) message;

					try {
						File tmpfile = new File(context.getExternalCacheDir(), outputPrefix + pageIndex + ".raw");
						RandomAccessFile mappedFile = new RandomAccessFile(tmpfile, "rw");
						renderedData.rewind();
						// Seeking to the end appends, so repeated data notifications for the same
						// pageIndex accumulate in one .raw file; write errors are ignored.
						mappedFile.seek(mappedFile.length());
						mappedFile.getChannel().write(renderedData);
						mappedFile.close();
					} catch (FileNotFoundException e1) {
					} catch (IOException e1) {
					}
				}
				break;

			case 48:
				File file;

				if (rotateEvenPage) {
					file = new File(context.getExternalCacheDir(), outputPrefix + pageIndex + ".raw");
					outputFiles.add(file);
					listener.onPageRendered(file, currentPage, totalPage, true);
				} else {
					// The name is the input file name, a dash and pageIndex: rendering doc.pdf
					// with pageIndex 2 writes doc.pdf-2.jpg.
					file = new File(context.getExternalCacheDir(), outputPrefix + pageIndex + ".jpg");

					try {
						renderedData.rewind();
						FileOutputStream stream = new FileOutputStream(file);
						try {
							stream.getChannel().write(renderedData);
						} finally {
							stream.close();
						}
						outputFiles.add(file);

						// The file stays in outputFiles even when the listener declines, so it is
						// deleted if the run then fails.
						if (!listener.onPageRendered(file, currentPage, totalPage, true))
							return false;
					}
					catch (FileNotFoundException e) {
						Log.d(TAG, "could not find target file: " + file.getAbsolutePath());
						aborted = true;
						return false;
					}
					catch (IOException e) {
						Log.d(TAG, "could not create target file: " + file.getAbsolutePath());
						aborted = true;
						return false;
					}
				}
				break;
			case -536870912:
			case -268435456:
				// Both error codes end the render as failed; run also sends -536870912 itself when
				// startRender throws or reports an error.
				if (notify == -536870912)
					Log.d(TAG, "error caused by renderer(1).");
				else
					Log.d(TAG, "error caused by renderer(2).");

				aborted = true;
				return false;

			default:
				break;
			}

			return true;
		}

	}

	/**
	 * callback object to take render result
	 */
	public interface RenderListener {
		/**
		 * callback when a page image is available
		 *
		 * @param file     output file
		 * @param page     page index in the input document
		 * @param maxPage  maximum page number of the input document
		 * @param rendered true if the file was produced by the renderer
		 * @return true to continue rendering
		 */
		public boolean onPageRendered(File file, int page, int maxPage, boolean rendered);

		/**
		 * callback when rendering ends
		 *
		 * @param succeeded true if rendering succeeded
		 */
		public void onFinished(boolean succeeded);
	}


	/**
	 * rendering thread
	 */
	class RenderThread extends Thread implements Runnable {
		final File file;
		final int outWidth, outHeight;
		final boolean rotateEvenPage;
		final GenieDefine.ScaleType scaleType;


		public RenderThread(File _pdf, int _outW, int _outH, int _scaling, boolean _rotateEvenPage) {
			this.file = _pdf;
			this.outWidth = _outW;
			this.outHeight = _outH;

			switch (_scaling) {
			case 2:
				this.scaleType = GenieDefine.ScaleType.SCALE_TYPE_INSCRIBE;
				break;
			case 3:
				this.scaleType = GenieDefine.ScaleType.SCALE_TYPE_CIRCUMSCRIBE;
				break;
			default:
				this.scaleType = GenieDefine.ScaleType.SCALE_TYPE_NONE;
				break;
			}

			this.rotateEvenPage = _rotateEvenPage;
		}


		private void finish(boolean _result) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}

			if (!_result) {
				for (File f : outputFiles)
					f.delete();
			}

			// busy is cleared only after onFinished returns, so a render started from inside
			// onFinished is refused.
			listener.onFinished(_result);
			busy = false;
		}


		@Override
		public void run() {
			RenderSettings renderParams =
			    new RenderSettings(outputFormat, new Point(outWidth, outHeight),
			                        // render param
			                        new Rect(0, 0, 0, 0),              // trimming param
			                        scaleType,                         // scaling type
			                        false,               // do watermark at all pages?
			                        null,                       // watermark image path
			                        rotateEvenPage,                    // auto rotation
			                        bitDepth);                         // bit depth

			if (file == null) {
				finish(false);
				return;
			}

			try {
				String type;
				if (fileType.contentEquals(".pdf")) {
					type = "PDF";
				}
				else if (fileType.contentEquals(".htm")) {
					type = "HTML";
				}
				else if (fileType.contentEquals(".txt")) {
					type = "TEXT";
				}
				else if (fileType.contentEquals(".png")) {
					type = "PNG";
				}
				else if (fileType.contentEquals(".jpg")) {
					// JPEG files are passed on without rendering
					listener.onPageRendered(file, 1, 1, false);
					// JPEG input is reported as page 1 of 1 with rendered false, and it counts as
					// success whatever the listener returns.
					finish(true);
					return;
				}
				else {
					finish(false);
					return;
				}
				
				RenderTarget renderTarget = new RenderTarget(file, type);
				GenieRender myRender = new GenieRender(context, notifyCallback, renderTarget, renderParams);
				int err = myRender.startRender();

				// A nonzero return and an aborted flag set during rendering both fall through to
				// the generic catch below.
				if (err != 0)
					throw new Exception();
				if (aborted)
					throw new Exception();
			} catch (NoSuchMethodError e) {
				// NoSuchMethodError is an Error, not an Exception, so it needs its own catch; it
				// fails the run without notifying the callback.
				e.printStackTrace();
				finish(false);
				return;
			} catch (IllegalArgumentException e) {
				// Routing through the callback logs the error and sets aborted, matching failures
				// reported by the renderer itself.
				notifyCallback.renderNotifyCallback(-536870912, 0, 0, null, null);
				finish(false);
				return;
			} catch (Exception e) {
				notifyCallback.renderNotifyCallback(-536870912, 0, 0, null, null);
				finish(false);
				return;
			}

			finish(true);
			return;
		}
	}

}
