package jp.co.fenrovex.android.genie;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;

import jp.co.fenrovex.android.genie.html.RenderHtml;
import jp.co.fenrovex.android.genie.text.RenderText;

/**
 * Genie rendering engine.
 * This class handles rendering process and contains native code.
 */
public class GenieRender {
    /** @brief Debug tag */
    private static final String TAG = "GenieRender";

    // Private member variables
    /** Android application context */
    private Context appContext;
    /** @e jp.co.fenrovex.android.genie.NotifyCallback instance */
    private NotifyCallback notifyCallback;
    /** Rendering input target wrapper */
    private RenderTarget inputObject;
    /** For saving debugging logs */
    private String logFilePath;
    private RenderSettings renderSettings;
    private String cacheDirectory;
    /** Rendering engine (native code) error codes */
    private int[] errorCodes;

    static {
        // Load libgenie
        System.loadLibrary("genie");
    }

    /**
     * Only logs; no native resource is released here.
     */
    @Override
    protected void finalize() {
        Log.v(TAG, "finalize");
    }

    /**
     * Constructor of GenieRender.
     * @param appcontext Application context.
     * @param callback Callback handler from native rendering.
     * @param inputobj Rendering target data.
     * @param setting Rendering setting parameters.
     * @throws IllegalArgumentException
     */
    public GenieRender(Context appcontext,
            NotifyCallback callback, RenderTarget inputobj, RenderSettings setting)
                    throws IllegalArgumentException {

        Log.v(TAG, "ctor");

        // Checked in this order, so when several arguments are null the message names the callback
        // first.
        if (callback == null) {
            throw new IllegalArgumentException(
                    "Required argument notifyCallback is null");
        }

        if (inputobj == null) {
            throw new IllegalArgumentException(
                    "Required argument inputObject is null");
        }

        if (appcontext == null) {
            throw new IllegalArgumentException(
                    "Required argument appContext is null");
        }
        this.appContext = appcontext;
        this.notifyCallback = callback;
        this.inputObject = inputobj;

        // A null setting falls back to a default RenderSettings, so renderSettings is never null
        // after construction.
        if (setting != null) {
            this.renderSettings = setting;
        } else {
            this.renderSettings = new RenderSettings();
        }
    }

    public void setCacheDir(String cacheDir) {
        // Only null is rejected; an empty path is stored as is.
        if (cacheDir == null) {
            // TODO: Choose more suitable exception
            throw new IllegalArgumentException(
                    "Cache directory cannot be null");
        }
        this.cacheDirectory = cacheDir;
    }

    public String getCacheDir() {
        return this.cacheDirectory;
    }

    private void createLogFile() {
        if (cacheDirectory != null && !cacheDirectory.isEmpty()) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(cacheDirectory);
                sb.append(File.separator);
                sb.append("native.log");
                logFilePath = sb.toString();

                File nativeLogFile = new File(logFilePath);
                nativeLogFile.createNewFile();
                nativeLogFile.setReadable(true, false);
                nativeLogFile.setWritable(true, false);
            } catch (IOException e) {
                Log.wtf("Failed to create log file in cache directory", e);
            }
        }
    }

    /**
     * This function is called when starting rendering.
     * @return Rendering result.
     */
    public int startRender() {
        Log.v(TAG, "startRender");

        Log.v(TAG, String.format("  file: %s type: %s",
                inputObject.getTargetFile().getAbsolutePath(),
                inputObject.getFileType()));

        // File types are compared case-sensitively. TEXT, HTML and anything else return
        // GENIE_ERROR_UNSUPPORTED_FILETYPE without rendering.
        int result = GenieDefine.GENIE_ERROR_UNSUPPORTED_FILETYPE;

        if (inputObject.getFileType().equals(GenieDefine.FILE_TYPE_PDF)) {
            result = renderPDF(inputObject.getTargetFile());
        } else if (inputObject.getFileType().equals(GenieDefine.FILE_TYPE_PNG)) {
            result = renderPNG(inputObject.getTargetFile());
        }

        return result;
    }

    /**
     * Null until a render has run. Returns the field's own array, which the next render replaces.
     */
    public int[] getErrorCodes() {
        return errorCodes;
    }

    private int renderPDF(File targetFile) {
        Log.v(TAG, "renderPDF");
        int result = GenieDefine.GENIE_ERROR_NO_MEMORY;

        try {
            // Preset a failure triple before the native call. If nativeRenderPDF throws,
            // errorCodes keeps it and the finally block returns GENIE_ERROR_RENDERING_FAILED.
            // Layout: [0] overall result, [1] 1, [2] detail code.
            errorCodes = new int[3];
            errorCodes[0] = GenieDefine.GENIE_ERROR_RENDERING_FAILED;
            errorCodes[1] = 1;
            errorCodes[2] = GenieDefine.GENIE_ERROR_EXCEPTION_OCCURED;
            errorCodes = nativeRenderPDF(targetFile.getPath(),
                    renderSettings.getContext(), logFilePath);
        } catch (Exception e) {
            Log.wtf(TAG, "Exception in native code", e);
        } finally {
            // A null or empty array from native leaves the result at GENIE_ERROR_NO_MEMORY. Only
            // Exception is caught; an Error from the native call propagates after this block runs.
            if (errorCodes != null && errorCodes.length != 0) {
                result = errorCodes[0];
            }
        }

        return result;
    }

    private String copyTextFileFromAssetsToLocalData(String fileName) throws IOException {
        return copyTextFileFromAssetsToLocalDataWithReplace(fileName, null, null);
    }

    private String copyTextFileFromAssetsToLocalDataWithReplace(String fileName, String target, String replacement)
            throws IOException {
        try {
            BufferedReader br = null;
            InputStream is = appContext.getResources().getAssets().open(fileName);
            StringBuilder fileString;
            try {
                br = new BufferedReader(new InputStreamReader(is));

                String line = null;
                fileString = new StringBuilder();
                if (target != null) {
                    while ((line = br.readLine()) != null) {
                        fileString.append(line.replace(target, replacement));
                        fileString.append("\n");
                    }
                } else {
                    while ((line = br.readLine()) != null) {
                        fileString.append(line);
                        fileString.append("\n");
                    }
                }
            } finally {
                if (br != null) {
                    br.close();
                }
            }

            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new OutputStreamWriter(appContext.openFileOutput(fileName, Context.MODE_PRIVATE)));
                bw.write(fileString.toString());
            } finally {
                if (bw != null) {
                    bw.close();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, fileName + " file IOException occurred");
            throw e;
        }

        StringBuilder sb2 = new StringBuilder();
        sb2.append(appContext.getFilesDir().getPath());
        sb2.append(File.separator);
        sb2.append(fileName);
        return sb2.toString();
    }

    private int renderHTML(File targetFile, boolean deleteAfterRender) {
        Log.v(TAG, "renderHTML");
        RenderHtml renderHtml = new RenderHtml(null, notifyCallback, deleteAfterRender);
        int result = renderHtml.Render(targetFile, renderSettings);
        return result;
    }

    private int renderHTML(File targetFile) {
        return renderHTML(targetFile, false);
    }

    private int renderTEXT(File targetFile) {
        Log.v(TAG, "renderTEXT");

        File targetHtml = null;
        try {
			targetHtml = File.createTempFile("convertedHTML", ".htm", null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

        RenderText renderText = new RenderText();
        int result = 0;
        try {
			result = renderText.convertTextToHtml(targetFile, targetHtml, renderSettings);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if (result == 0)
        	result = renderHTML(targetHtml, true);

        return result;
    }

    private int renderPNG(File targetFile) {
        Log.v(TAG, "renderPNG");
        // Stays at this default if the native call throws, so the caller sees
        // GENIE_ERROR_EXCEPTION_OCCURED as the detail code in errorCodes[2].
        int error = GenieDefine.GENIE_ERROR_EXCEPTION_OCCURED;

        try {
            error = nativeRenderPNG(targetFile.getPath(), logFilePath);
        } catch (Exception e) {
            // Do nothing. Use default error code if an exception occurs.
        }

        int result = GenieDefine.GENIE_ERROR_NO_MEMORY;

        try {
            // Allocate error code array
            //   If native render is successful, it returns result error
            //     0     - Success. No error.
            //   If native render is failed, it returns 3 error codes
            //     [0]   - GENIE_ERROR_RENDERING_FAILED
            //     [1]   - 1
            //     [2]   - Actual error
            errorCodes = (error == 0) ? new int[1] : new int[3];
        } catch (OutOfMemoryError e) {
            // The allocation failed, so errorCodes still holds the previous render's array (or
            // null) while GENIE_ERROR_NO_MEMORY is returned.
            return result;
        }

        // Checked only when assertions are enabled; the ternary above always yields length 1 or 3.
        assert (errorCodes != null && errorCodes.length >= 1);
        if (errorCodes.length == 3) {
            errorCodes[0] = GenieDefine.GENIE_ERROR_RENDERING_FAILED;
            errorCodes[1] = 1;
            errorCodes[2] = error;
        } else {
            errorCodes[0] = 0;
        }
        // Returns 0 on success or GENIE_ERROR_RENDERING_FAILED. The native PNG error is available
        // only in getErrorCodes()[2].
        result = errorCodes[0];

        return result;
    }

    /**
     * Callback function from native code.
     * @param notify Callback notification type, e.g.
     * {@link GenieDefine#GENIE_NOTIFY_PAGE_START}.
     * @param totalPage Total pages.
     * @param currentPage Current page.
     * @param renderedData Rendered image data.
     * @param message Additional notification data.
     * @return Result of the registered callback.
     */
    private boolean renderNotifyCallback(int notify, int totalPage, int currentPage,
            ByteBuffer renderedData, Object message) {
        Log.v(TAG, "renderNotifyCallback");
        // notifyCallback is never null here because the constructor rejects null.
        return notifyCallback.renderNotifyCallback(notify, totalPage, currentPage,
                renderedData, message);
    }

    // Native methods.
    /**
     * Render PDF file.
     * @param filePath PDF file path.
     * @param context Native rendering setting parameters.
     * @param logFilePath Log file path.
     * @return Error codes of the rendering.
     * @throws RuntimeException
     */
    private native int[] nativeRenderPDF(String filePath, long context,
            String logFilePath) throws RuntimeException;

    /**
     * Render PNG file
     * @param filePath PNG file path
     * @param logFilePath Log file path
     * @return 0 if rendering success else return PNG rendering error
     * @throws RuntimeException
     */
    private native int nativeRenderPNG(String filePath, String logFilePath) throws RuntimeException;
}
