package jp.co.fenrovex.android.genie;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * Engine error codes use bits 24–27 (0x01000000 to 0x0D000000), PNG codes use bits 20–23 and XPI
 * codes use bits 16–19, so values from different groups never share bits. Notify codes sit in the
 * low byte.
 */
public final class GenieDefine {
	/**
	 * Return value on successful rendering
	 */
    public static final int GENIE_SUCCESS = 0;

	/** @name Engine Error Code
	 * @{
	 */
    public static final int GENIE_ERROR_INPUTFILE_NOT_FOUND		= 0x01000000;   ///< InputFile Not Found
    public static final int GENIE_ERROR_OUTPUTDIR_NOT_FOUND		= 0x02000000;	///< OutputDir Not Found
    public static final int GENIE_ERROR_WRITE_OUTPUTFILE_FAIL	= 0x04000000;	///< Fail to write the output file
    public static final int GENIE_ERROR_CREATING_OUTPUTFILE_FAIL= 0x03000000;	///< Fail to create the output file
    public static final int GENIE_ERROR_RENDERING_FAILED		= 0x08000000;	///< Fail to render the stripe
    public static final int GENIE_ERROR_CALLBACK_FAILED			= 0x0C000000;	///< Fail to send stripe data
    public static final int GENIE_ERROR_INVALID_PARAMETER		= 0x06000000; ///< Invalid parameter
    public static final int GENIE_ERROR_INVALID_SETTING_PARAMS	= 0x07000000; ///< Invalid setting parameter
    public static final int GENIE_ERROR_UNSUPPORTED_FILETYPE	= 0x09000000; ///< Unsupported file type
    public static final int GENIE_ERROR_IO_EXCEPTION			= 0x0A000000; ///< IO exception
    public static final int GENIE_ERROR_SECURITY_EXCEPTION		= 0x0B000000; ///< Security exception
    public static final int GENIE_ERROR_NO_MEMORY				= 0x05000000; ///< No memory
    public static final int GENIE_ERROR_EXCEPTION_OCCURED		= 0x0D000000; ///< Occured other exception
    /** @} */

	/** @name PNG decoding error code
	 * @{
	 */
	public static final int GENIE_ERROR_PNG_CORRUPTED           = 0x00300000;   ///< PNG Corrupted
	public static final int GENIE_ERROR_PNG_UNSUPPORTED_BPP     = 0x00100000;   ///< PNG Unsupported Bpp
	public static final int GENIE_ERROR_PNG_UNSUPPORTED_WIDTH   = 0x00200000;   ///< PNG Unsupported Width
	/** @} */

	/** @name XPI decoding error code
	 * @{
	 */
	public static final int GENIE_ERROR_XPI_SYNTAX				= 0x00020000;   ///< Syntax error
	public static final int GENIE_ERROR_XPI_GEOMETRICAL		= 0x00010000;   ///< Geometric error
	public static final int GENIE_ERROR_XPI_MISSING_REFERENCE	= 0x00030000;   ///< Missing Reference / Missing Object
	public static final int GENIE_ERROR_XPI_SCRIPTING_USED		= 0x00040000;   ///< Scripting is used
	public static final int GENIE_ERROR_XPI_UNSUPPORTED_FEATURE	= 0x00050000;   ///< Unsupported feature
	public static final int GENIE_ERROR_XPI_UNSUPPORTED_COMPRESSION = 0x00060000; ///< Unsupported compression
    public static final int GENIE_ERROR_XPI_UDI_DRAWING_FATAL	= 0x00070000;   ///< UDI_DRAWING fatal error
    /** @} */

	/** @name Notify Code
	 * @{
	 */
	public static final int GENIE_NOTIFY_PAGE_START 		= 0x00000020; ///< Page start
	public static final int GENIE_NOTIFY_PAGE_FINISH		= 0x00000030; ///< Page finish
	public static final int GENIE_NOTIFY_SEND_STRIPE_IMAGE	= 0x00000028; ///< Send stripe image
	public static final int GENIE_NOTIFY_DOCUMENT_START 	= 0x00000010; ///< Document start
	public static final int GENIE_NOTIFY_DOCUMENT_FINISH	= 0x00000040; ///< Document finish
	/**
	 * The top bit is set, so as a Java int this is negative: 0xE0000000 is -536870912 and
	 * 0xF0000000 is -268435456.
	 */
	public static final int GENIE_NOTIFY_ERROR				= 0xE0000000; ///< Error code
	public static final int GENIE_NOTIFY_FATAL 				= 0xF0000000; ///< Fatal code
	public static final int GENIE_ABORT_BY_USER 			= 0x10000000; ///< Force Abort
	/** @} */

	/** Valid File Type List */
	static final List<String> validFileTypeList = new ArrayList<String>(2) {
        static final long serialVersionUID = 1L;
        {
            add("PDF");
            add("PNG");
        }};

    public static final String FILE_TYPE_PDF = "PDF";
    public static final String FILE_TYPE_PNG = "PNG";
    public static final String FILE_TYPE_TEXT = "TEXT";
    public static final String FILE_TYPE_HTML = "HTML";

    /** Valid Resolution List */
	static final List<Integer> validResolutionList = new ArrayList<Integer>(3) {
        static final long serialVersionUID = 1L;
        {
            add(300);
            add(80);
            add(96);
            add(600);
        }};

    static final Rect validMediaSizeRange = new Rect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    static final Point defaultMediaSize = new Point(2480, 3508);
	/** Valid Face Rect Range */
    static final Rect validFaceRectRange = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    static final Rect defaultFaceRect = new Rect(0, 0, 0, 0);
    public enum ScaleType {SCALE_TYPE_NONE, SCALE_TYPE_CIRCUMSCRIBE, SCALE_TYPE_INSCRIBE}

    static final ScaleType defaultScaleType = ScaleType.SCALE_TYPE_INSCRIBE;
    static final Boolean defaultReveseOrder = false;
	/**
	 * This is a distinct empty String instance, so compare page ranges with equals(), not ==.
	 */
	static final String defaultPageRange = new String("");
    static final Boolean defaultEvenFaceRotate = false;
	/** Valid Output Lines List */
	static final List<Integer> validOutputLinesList = new ArrayList<Integer>(6) {
        static final long serialVersionUID = 1L;
        {
    		add(0x20);
    		add(0x00);
    		add(0x10);
    		add(0x40);
    		add(0x80);
    		add(0x100);
        }};
	/** Default Output Format */
    static final OutputFormat defaultOutputFormat = OutputFormat.OUTPUT_JPEG_YCbCr_888;

	/** @name Deprecated methods and attributes */
	@Deprecated
	static final List<Integer> validColorModeList = new ArrayList<Integer>(2) {
        static final long serialVersionUID = 1L;
		{
			add(0);
			add(1);
		}
	};

	@Deprecated
	public static final int COLOR_MODE_COLOR = 0;
	@Deprecated
	public static final int COLOR_MODE_MONOCHROME = 1;

	@Deprecated
	static final List<Integer> validOutputFormatList = new ArrayList<Integer>(2) {
        static final long serialVersionUID = 1L;
        {
            add(0);
            add(1);
        }};

    @Deprecated
    public static final int OUTPUT_FORMAT_JPEG = 0;
    @Deprecated
    public static final int OUTPUT_FORMAT_RAW = 1;

	@Deprecated
	static final List<Integer> validOutputChannelList = new ArrayList<Integer>(3) {
        static final long serialVersionUID = 1L;
        {
            add(0);
            add(1);
            add(2);
        }};

	@Deprecated
	public static final int OUTPUT_CHANNEL_RGB_888 = 0;
	@Deprecated
	public static final int OUTPUT_CHANNEL_BGR_888 = 1;
	@Deprecated
    public static final int OUTPUT_CHANNEL_GRAY_8 = 2;
	/** @} */

	// Prevent from being instantiated.
    private GenieDefine() {}

	/**
	 * Internal Data Index Definition of ScaleType.
	 */
	private static final int IDX_SCALE_TYPE_NONE			= 0;
	private static final int IDX_SCALE_TYPE_CIRCUMSCRIBE	= 1;
	private static final int IDX_SCALE_TYPE_INSCRIBE		= 2;

	/**
	 * Util class for ScaleType.
	 */
	public static class ScaleTypeUtil {
		private static EnumMap<ScaleType, Integer> scaleTypeMap = new EnumMap<ScaleType, Integer>(ScaleType.class);
		static {
			scaleTypeMap.put(ScaleType.SCALE_TYPE_NONE, IDX_SCALE_TYPE_NONE);
			scaleTypeMap.put(ScaleType.SCALE_TYPE_CIRCUMSCRIBE, IDX_SCALE_TYPE_CIRCUMSCRIBE);
			scaleTypeMap.put(ScaleType.SCALE_TYPE_INSCRIBE, IDX_SCALE_TYPE_INSCRIBE);
		}
		/**
		 * Returns null for a null argument; every enum constant has an entry.
		 */
		public static Integer get(ScaleType inputScaleType) {return scaleTypeMap.get(inputScaleType);}
	}

	/**
	 * Internal Data Index Definition of OutputFormat.
	 */
	private static final int IDX_OUTPUT_JPEG_YCbCr_888 = 0;
	private static final int IDX_OUTPUT_JPEG_GRAY_8 = 1;
	private static final int IDX_OUTPUT_RAW_RGB_888 = 2;
	private static final int IDX_OUTPUT_RAW_BGR_888 = 3;
	private static final int IDX_OUTPUT_RAW_GRAY_8 = 4;

	/**
	 * enum data of OutputFormat
	 */
	public enum OutputFormat {
		OUTPUT_JPEG_YCbCr_888,	///< JPEG format with YUV color space (default)
		OUTPUT_JPEG_GRAY_8,		///< JPEG format with GRAY color space
		OUTPUT_RAW_RGB_888,		///< RAW format with RGB color space
		OUTPUT_RAW_BGR_888,		///< RAW format with BGR color space
		OUTPUT_RAW_GRAY_8,		///< RAW format with GRAY color space
	}
	/**
	 * Util class for OutputFormat.
	 */
	public static class OutputFormatUtil {
		private static EnumMap<OutputFormat, Integer> outputFormatMap = new EnumMap<OutputFormat, Integer>(OutputFormat.class);
		static {
			outputFormatMap.put(OutputFormat.OUTPUT_JPEG_YCbCr_888, IDX_OUTPUT_JPEG_YCbCr_888);
			outputFormatMap.put(OutputFormat.OUTPUT_JPEG_GRAY_8, IDX_OUTPUT_JPEG_GRAY_8);
			outputFormatMap.put(OutputFormat.OUTPUT_RAW_RGB_888, IDX_OUTPUT_RAW_RGB_888);
			outputFormatMap.put(OutputFormat.OUTPUT_RAW_BGR_888, IDX_OUTPUT_RAW_BGR_888);
			outputFormatMap.put(OutputFormat.OUTPUT_RAW_GRAY_8, IDX_OUTPUT_RAW_GRAY_8);
		}
		public static Integer get(OutputFormat input) {return outputFormatMap.get(input);}
		public static boolean containsValue(Integer input) {return outputFormatMap.containsValue(input);}
        public static OutputFormat enumOf(Integer outputImageFormat) throws IllegalArgumentException {
			for (OutputFormat format : OutputFormat.values()) {
				// This compares boxed Integers by identity. The map values 0–4 were autoboxed and
				// come from the Integer cache, as does any autoboxed argument in that range, so
				// those match. A null argument matches nothing and reaches the throw below.
				if (outputFormatMap.get(format) == outputImageFormat) {
					return format;
				}
			}
			// Reached for null or for any value outside 0–4.
			throw new IllegalArgumentException("Input Value not found in OutputFormat.");
		}
	}
}
