/*
 * Holds a validated description of one rendered output image: its format, width, height, bytes per
 * line, depth, bit count and a start and end Y value. The only constructor is private, checks
 * every argument, and turns the integer format index into a GenieDefine.OutputFormat through
 * OutputFormatUtil. The getters just return the stored values, except the two deprecated ones,
 * which map the enum back to the older integer JPEG/RAW and channel constants.
 */
package jp.co.fenrovex.android.genie;

import jp.co.fenrovex.android.genie.GenieDefine.OutputFormat;
import jp.co.fenrovex.android.genie.GenieDefine.OutputFormatUtil;

/**
 * Render output image data characteristic wrapper.
 */
@SuppressWarnings("deprecation")
public class OutputImage {

    /**
     * Set once in the constructor from a valid index, so it is never null for a constructed
     * object.
     */
    private OutputFormat outputImageFormat;
    private int outputImageWidth;
    private int outputImageHeight;
    private int outputImageBytesPerLine;
    private int outputImageDepth;
    private int outputImageBitCount;
    /**
     * Both Y values are only required to be zero or more; the constructor does not compare them
     * with each other or with the height.
     */
    private int outputImageStartY;
    private int outputImageEndY;

    /**
     * All checks run before any field is assigned, and each one throws IllegalArgumentException.
     * The format must be one of the indexes held in OutputFormatUtil's map (0 to 4). Width,
     * height, bytes per line, depth and bit count must be strictly positive, while startY and endY
     * may be 0.
     */
    private OutputImage(
            int outputImageFormat,
            int outputImageWidth,
            int outputImageHeight,
            int outputImageBytesPerLine,
            int outputImageDepth,
            int outputImageBitCount,
            int outputImageStartY,
            int outputImageEndY)
    {
        if (!OutputFormatUtil.containsValue(outputImageFormat)) {
            throw new IllegalArgumentException("Invalid outputImageFormat");
        }
        if (outputImageWidth <= 0) {
            throw new IllegalArgumentException("Invalid outputImageWidth");
        }
        if (outputImageHeight <= 0) {
            throw new IllegalArgumentException("Invalid outputImageHeight");
        }
        if (outputImageBytesPerLine <= 0) {
            throw new IllegalArgumentException("Invalid outputImageBytesPerLine");
        }
        if (outputImageDepth <= 0) {
            throw new IllegalArgumentException("Invalid outputImageDepth");
        }
        if (outputImageBitCount <= 0) {
            throw new IllegalArgumentException("Invalid outputImageBitCount");
        }
        if (outputImageStartY < 0) {
            throw new IllegalArgumentException("Invalid outputImageStartY");
        }
        if (outputImageEndY < 0) {
            throw new IllegalArgumentException("Invalid outputImageEndY");
        }

        // The containsValue check above means enumOf finds a match here, so its own exception is
        // not reached; for example, index 3 becomes OUTPUT_RAW_BGR_888.
        this.outputImageFormat = OutputFormatUtil.enumOf(outputImageFormat);
        this.outputImageWidth = outputImageWidth;
        this.outputImageHeight = outputImageHeight;
        this.outputImageBytesPerLine = outputImageBytesPerLine;
        this.outputImageDepth = outputImageDepth;
        this.outputImageBitCount = outputImageBitCount;
        this.outputImageStartY = outputImageStartY;
        this.outputImageEndY = outputImageEndY;
    }

    public OutputFormat getOutputFormat() {
        return this.outputImageFormat;
    }

    /**
     * @b Deprecated
     * @deprecated Use {@link #getOutputFormat()} instead
     * @return {@link GenieDefine#OUTPUT_FORMAT_JPEG} or
     * {@link GenieDefine#OUTPUT_FORMAT_RAW}.
     */
    @Deprecated
    public int getOutputImageFormat() {
        int format;

        // Both JPEG variants collapse to OUTPUT_FORMAT_JPEG (0) and all three RAW variants to
        // OUTPUT_FORMAT_RAW (1). The default of -1 is returned only for an enum constant with no
        // case here.
        switch (this.outputImageFormat) {
            case OUTPUT_JPEG_YCbCr_888:
            case OUTPUT_JPEG_GRAY_8:
                format = GenieDefine.OUTPUT_FORMAT_JPEG;
                break;
            case OUTPUT_RAW_RGB_888:
            case OUTPUT_RAW_BGR_888:
            case OUTPUT_RAW_GRAY_8:
                format = GenieDefine.OUTPUT_FORMAT_RAW;
                break;
            default:
                format = -1;
                break;
        }
        return format;
    }

    /** @return the outputImageWidth */
    public int getOutputImageWidth() {
        return outputImageWidth;
    }

    /** @return the outputImageHeight */
    public int getOutputImageHeight() {
        return outputImageHeight;
    }

    /** @return the outputImageBytesPerLine */
    public int getOutputImageBytesPerLine() {
        return outputImageBytesPerLine;
    }

    /** @return the outputImageDepth */
    public int getOutputImageDepth() {
        return outputImageDepth;
    }

    /**
     * @b Deprecated
     * @deprecated Use {@link #getOutputFormat()} instead
     * @return {@link GenieDefine#OUTPUT_CHANNEL_GRAY_8} or
     *   {@link GenieDefine#OUTPUT_CHANNEL_RGB_888} or
     *   {@link GenieDefine#OUTPUT_CHANNEL_BGR_888}.
     */
    @Deprecated
    public int getOutputImageChannel() {
        int channel = -1;

        // OUTPUT_JPEG_YCbCr_888 has no channel constant, so it falls to the default and returns
        // -1. Both gray formats return OUTPUT_CHANNEL_GRAY_8 (2), so the JPEG/RAW distinction is
        // lost for gray.
        switch (this.outputImageFormat) {
            case OUTPUT_JPEG_GRAY_8:
                channel = GenieDefine.OUTPUT_CHANNEL_GRAY_8;
                break;
            case OUTPUT_RAW_RGB_888:
                channel = GenieDefine.OUTPUT_CHANNEL_RGB_888;
                break;
            case OUTPUT_RAW_BGR_888:
                channel = GenieDefine.OUTPUT_CHANNEL_BGR_888;
                break;
            case OUTPUT_RAW_GRAY_8:
                channel = GenieDefine.OUTPUT_CHANNEL_GRAY_8;
                break;
            default:
                break;
        }
        return channel;
    }

    /** @return the outputImageBitCount */
    public int getOutputImageBitCount() {
        return outputImageBitCount;
    }

    /** @return the outputImageStartY */
    public int getOutputImageStartY() {
        return outputImageStartY;
    }

    /** @return the outputImageEndY */
    public int getOutputImageEndY() {
        return outputImageEndY;
    }

}
