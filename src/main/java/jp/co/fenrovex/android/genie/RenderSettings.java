/*
 * Validates rendering options and turns them into a handle from the native genie library, which
 * other classes in the package read through getContext. Every public constructor goes through
 * setup and takes any option it does not accept from the GenieDefine defaults. setup checks the
 * values in a fixed order and throws IllegalArgumentException on the first bad one, so rejected
 * input never reaches the native call. On success the native settings object is created and its
 * handle kept in context, and finalize passes that handle to the native delete call when the
 * object is collected.
 */
package jp.co.fenrovex.android.genie;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenderSettings {
    // 設定用コンテキスト
    private long context;

    // 作成したコンテキスト返す
    long getContext() {
        return context;
    }

    // コンテキストの破棄
	@Override
    protected void finalize() throws Throwable {
		super.finalize();

		// Passes the stored handle to the native delete call, so the native settings live exactly
		// as long as this Java object.
		xclDeleteRenderSettings(context);
    }

	/**
	 * Creates the native settings object and returns its handle; setup passes the face as width,
	 * height, left and top, and the order flag as forward order, the inverse of reverseOrder.
	 */
	private native long xclNewRenderSettings(int outputFormat, int resolution, int mediaWidth, int mediaHeight,
                                             int faceWidth, int faceHeight, int faceLeft, int faceTop,
                                             int scaleType, boolean forwardOrder, String pageRange,
                                             boolean evenFaceRotate, int reserved, int lines);
    private native void xclDeleteRenderSettings(long context);

    // Library load
    static {
        System.loadLibrary("genie");
    }

    // Constructor
    // 1. no params
    public RenderSettings() {
    	// 設定値を設定
        setup(GenieDefine.defaultOutputFormat,
        	  GenieDefine.defaultMediaSize,
        	  GenieDefine.defaultFaceRect,
        	  GenieDefine.defaultScaleType,
        	  GenieDefine.defaultReveseOrder,
        	  GenieDefine.defaultPageRange,
        	  GenieDefine.defaultEvenFaceRotate,
        	  GenieDefine.validOutputLinesList.get(0));
    }

    // 2. media size and page range params
    public RenderSettings(Point mediaSize,				// 媒体サイズ
    	                  String pageRange)				// 出力ページ範囲
    		throws IllegalArgumentException {
    	// 設定値を設定(その他の設定値は、defaultXXX の値とする)
        try {
        	// Only media size and page range come from the caller; the rethrow keeps just the
        	// message of setup's error, so the stack trace starts in this constructor.
        	setup(GenieDefine.defaultOutputFormat,					// 出力フォーマット 
        		  mediaSize,							// 媒体サイズ
             	  GenieDefine.defaultFaceRect,						// 面シフト量
             	  GenieDefine.defaultScaleType,						// 描画モード
             	  GenieDefine.defaultReveseOrder,					// 出力順
             	  pageRange,							// 出力ページ範囲
             	  GenieDefine.defaultEvenFaceRotate,				// 偶数ページの180度回転
             	  GenieDefine.validOutputLinesList.get(0));			// 陰影表現
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    // 3. media size, output lines and page range params
    public RenderSettings(GenieDefine.OutputFormat outputFormat,	// 出力フォーマット
    		              Point mediaSize,       		// 媒体サイズ
		                  String pageRange,     		// 出力ページ範囲
    		              int lines)                    // 陰影表現(階調指定)
    		        throws IllegalArgumentException {
    	// 設定値を設定(その他の設定値は、defaultXXX の値とする)
        try {
        	setup(outputFormat,							// 出力フォーマット
        		  mediaSize,							// 媒体サイズ
             	  GenieDefine.defaultFaceRect,						// 面シフト量
             	  GenieDefine.defaultScaleType,						// 描画モード
             	  GenieDefine.defaultReveseOrder,					// 出力順
             	  pageRange,							// 出力ページ範囲
             	  GenieDefine.defaultEvenFaceRotate,				// 偶数ページの180度回転
             	  lines);								// 陰影表現(階調指定)
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    // 4. all params
    public RenderSettings(GenieDefine.OutputFormat outputFormat,	// 出力フォーマット
    		              Point mediaSize,				// 媒体サイズ
    		              Rect faceRect,				// 面シフト量
    		              GenieDefine.ScaleType scaleType,			// 描画モード
    		              Boolean reverseOrder,			// 出力順
    		              String pageRange,				// 出力ページ範囲
    		              Boolean evenFaceRotate,		// 偶数ページの180度回転(true:有効、false:無効)
    		              int lines)                    // 陰影表現(階調指定)
    		        throws IllegalArgumentException {
        try {
        	// Every option comes from the caller; reverseOrder and evenFaceRotate are Boolean
        	// objects that setup unboxes.
        	setup(outputFormat,			// OutputFormat Enum
	        	  mediaSize,			// 媒体サイズ
            	  faceRect,				// 面シフト量
            	  scaleType,			// ScaleType Enum 
            	  reverseOrder,			// boolean
            	  pageRange,			// String
            	  evenFaceRotate,		// boolean
        		  lines);               // 陰影表現
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Checks format, media size, face rect, scale type, lines and then page range, so the first
     * failing value decides the message; after that it fills in the face rect and creates the
     * native object.
     */
    private void setup(GenieDefine.OutputFormat outputFormat,
		  Point mediaSize,
		  Rect faceRect,
		  GenieDefine.ScaleType scaleType,
		  Boolean reverseOrder,
		  String pageRange,
		  Boolean evenFaceRotate,
		  int lines)
		throws IllegalArgumentException {
        // Besides null, OUTPUT_RAW_GRAY_8 is refused, so no constructor can send that format to
        // the native library.
        if (outputFormat == null || outputFormat == GenieDefine.OutputFormat.OUTPUT_RAW_GRAY_8) {
            throw new IllegalArgumentException("Invalid output format");
        }
        // The bounds are inclusive and come from a Rect: width must lie between left and right,
        // height between top and bottom.
        if (mediaSize.x < GenieDefine.validMediaSizeRange.left || mediaSize.x > GenieDefine.validMediaSizeRange.right
            || mediaSize.y < GenieDefine.validMediaSizeRange.top || mediaSize.y > GenieDefine.validMediaSizeRange.bottom) {
            throw new IllegalArgumentException("Invalid media size");
        }
        // An empty rect passes regardless of the range because it is later replaced by the full
        // media area; a non-empty one must fit inside validFaceRectRange.
        if (!GenieDefine.validFaceRectRange.contains(faceRect) && !faceRect.isEmpty()) {
            throw new IllegalArgumentException("Invalid face rectangle");
        }
        if (scaleType == null) {
            throw new IllegalArgumentException("Invalid scale");
        }
        if (!GenieDefine.validOutputLinesList.contains(lines)) {
            throw new IllegalArgumentException("Invalid lines");
        }

        // A null or empty pageRange skips all checks and is passed unchanged to the native call.
        if (null != pageRange && !pageRange.equals("")) {
	        // First pass checks the shape of the whole string: comma-separated items, each a page
	        // number or a hyphenated pair, with no spaces, e.g. "1-3,5,7-9".
	        Pattern p = Pattern.compile("^(\\d+)(-(\\d+))?(,(\\d+)(-(\\d+))?)*$");
	        Matcher m = p.matcher(pageRange);
	        if (!m.find()) {
	        	// ページ範囲が正しくない
	            throw new IllegalArgumentException("Invalid pageRange");
	        }
	        
	        // Second pass enforces ascending, non-overlapping items; prevEnd starts at 0, so a
	        // first start of 0 is rejected and pages are effectively 1-based.
	        int prevEnd = 0;
	        int start;
	        int end;
	        p = Pattern.compile("(\\d+)(-(\\d+))?");
	        m = p.matcher(pageRange);
	        while (m.find()) {
	        	// 開始ページの取得
	        	try {
	        		// Integer.valueOf throws NumberFormatException for digit strings beyond the
	        		// int range, which is turned into an IllegalArgumentException.
	        		start = Integer.valueOf(m.group(1));
	        	} catch (NumberFormatException e) {
	        		// 開始ページの指定が不正
	        		throw new IllegalArgumentException("Invalid start.");
	        	}
	        	// 開始ページのチェック
	        	if (start <= prevEnd) {
	        		// Example: "1-3,3" fails here because 3 is not greater than the previous end
	        		// 3, while "1-3,4" passes.
	        		throw new IllegalArgumentException("Invalid start");
	        	}
	        	// 終了ページの取得
	        	boolean isIncludingEnd = (m.group(3) != null);
	        	if (isIncludingEnd) {
		        	try {
		        		end = Integer.valueOf(m.group(3));
		        	} catch (NumberFormatException e) {
		        		// 終了ページの指定が不正
		        		throw new IllegalArgumentException("Invalid end.");
		        	}
		        	// 終了ページのチェック
		            if (start > end) {
		                // A reversed pair such as "5-2" is rejected.
		                throw new IllegalArgumentException("Invalid pageRange order");
		            }
	        	} else {
	        		// A single page counts as a range that ends where it starts, so "2,2" fails on
	        		// the second item.
	        		end = start;
	        	}
	        	// 前回取得した設定値の保持
	        	prevEnd = end;
	        }
        }

        int mediaWidth = 0;
        int mediaHeight = 0;
        if (mediaSize.x != 0) {
        	mediaWidth = mediaSize.x;
            mediaHeight = mediaSize.y;
        }
        // faceRect が指定されない場合、面は媒体サイズと同じとする
        
        if (faceRect.isEmpty()) {
        	// Example: media size (100, 200) with an empty face rect gives a face 100 wide and 200
        	// high at left 0, top 0.
        	faceRect = new Rect(0, 0, mediaSize.x, mediaSize.y);
        }

		// Resolution is always the first entry of validResolutionList and the reserved argument is
		// always 0.
		context = xclNewRenderSettings(GenieDefine.OutputFormatUtil.get(outputFormat),
				GenieDefine.validResolutionList.get(0),
				mediaSize.x,
				mediaSize.y,
				faceRect.right - faceRect.left,
				faceRect.bottom - faceRect.top,
				faceRect.left,
				faceRect.top,
				GenieDefine.ScaleTypeUtil.get(scaleType),
				!reverseOrder,
				pageRange,
				evenFaceRotate,
				0,  // reserved
				lines);
	}

    // 出力 0:JPEG 1:raw
    // 色順 0:RGB 1:BGR 2:gray
    @Deprecated
    public RenderSettings(int outputFormat,		// 出力フォーマット
    					  Point mediaSize,		// 媒体サイズ
    					  String pageRange,		// ページ範囲
    					  int colorMode,		// 色空間
    					  int channel,			// 色順
    					  int lines)            // 陰影表現
    			   throws IllegalArgumentException {
        // カラーモード変換
        GenieDefine.OutputFormat converted = GenieDefine.OutputFormat.OUTPUT_RAW_GRAY_8;
        // Format 0 is JPEG, where channels 0 and 1 both give YCbCr and 2 gives gray; format 1 is
        // raw, where 0, 1 and 2 give RGB, BGR and gray. Any other value throws before setup runs.
        switch (outputFormat) {
            case 0: // jpeg
                switch (channel) {
                    case 0:
                    case 1:// color
                        converted = GenieDefine.OutputFormat.OUTPUT_JPEG_YCbCr_888;
                        break;
                    case 2: // gray
                        converted = GenieDefine.OutputFormat.OUTPUT_JPEG_GRAY_8;
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid channel");
                }
                break;
            case 1: // raw
                switch (channel) {
                    case 0: // RGB
                        converted = GenieDefine.OutputFormat.OUTPUT_RAW_RGB_888;
                        break;
                    case 1: // BGR
                        converted = GenieDefine.OutputFormat.OUTPUT_RAW_BGR_888;
                        break;
                    case 2: // gray
                        // Raw gray maps to OUTPUT_RAW_GRAY_8, which setup rejects, so this pair
                        // ends in an "Invalid output format" exception.
                        converted = GenieDefine.OutputFormat.OUTPUT_RAW_GRAY_8;
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid channel");
                }
                break;
            default:
                throw new IllegalArgumentException("Invalid output format");
        }
        if (!GenieDefine.validColorModeList.contains(colorMode)) {
            throw new IllegalArgumentException("Invalid color mode");
        }

        try {
        	// Format, media size, page range and lines come from the caller; face rect, scale
        	// type, order and rotation use the defaults.
        	setup(converted,
        		  mediaSize,
        		  GenieDefine.defaultFaceRect,
        		  GenieDefine.defaultScaleType,
        		  GenieDefine.defaultReveseOrder,
        		  pageRange,
        		  GenieDefine.defaultEvenFaceRotate,
        		  lines);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
