package jp.co.fenrovex.android.print.ij.clss;

/**
 * CLSSコマンド文字列の作成.
 *
 */
public class CLSSMakeCommand {
    //クラス読み込み
    static {
    	// Runs once, when the class is initialized. If the library cannot be loaded, the
    	// UnsatisfiedLinkError escapes class initialization at the first use of this class,
    	// outside the method-level catches below. Later uses then fail with NoClassDefFoundError.
    	System.loadLibrary("clsswrapper");
    }
    //エラー文字列.
    private String str_error = "load library Error( nothing code \" System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";
    /**
     * Message for any other failure while building a command, such as a NullPointerException from
     * new String on a null native result.
     */
    private String str_error2 = "new String Error";
    //ネイティブメソッド
    public native String WrapperCLSSMakeCommandStartJob(String jobID, String bidi);
	public native String WrapperCLSSMakeCommandPowerOff();
	public native String WrapperCLSSMakeCommandFRomUpMode();
	public native String WrapperCLSSMakeCommandGetConfiguration(int service_type);
	public native String WrapperCLSSMakeCommandGetCapability(int service_type);
	public native String WrapperCLSSMakeCommandEndJob(String jobID);
	public native String WrapperCLSSMakeCommandModeShift(String jobID, String ijmode);
	/**
	 * data_size is a long, so sizes above Integer.MAX_VALUE are passed without narrowing.
	 */
	public native String WrapperCLSSMakeCommandSendDataJPEG(String jobID, long data_size);
	public native String WrapperCLSSMakeCommandSendDataJPEGPAGE(String jobID, long data_size);
	/**
	 * RAW data is described by width and height instead of a byte size.
	 */
	public native String WrapperCLSSMakeCommandSendDataRAW(String jobID, int data_width, int data_height);
	public native String WrapperCLSSMakeCommandSetConfigurationNS(CLSSPrintSettings printSettings, String jobID, String xml);
	public native String WrapperCLSSMakeCommandSetConfigurationDevice(CLSSPrintSettings printSettings, String jobID);
	/**
	 * Called after every successful builder call in this class, once the result has been copied.
	 */
	public native void WrapperCLSSIvecCommandRelease();

	/**
	 * 8桁の文字列JobIDに変換
	 * @param jobID jobID
	 * @param bidi "0":非双方向 "1"双方向
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
	public String getStartJob(int jobID, String bidi) throws CLSS_Exception{
    	// Zero-padded to at least 8 digits, so 42 becomes "00000042". Larger values are not cut,
    	// so 123456789 stays 9 digits. A negative id keeps its sign inside the width, so -42
    	// becomes "-0000042".
    	String id = String.format("%1$08d", jobID);
		return getStartJob( id, bidi);
	}
    /**
     * CLSSコマンド(StartJob)を生成する.
     * @param jobID  ジョブID（8桁の文字列）
     * @param bidi   双方向通信フラグ（非双方向: 0 双方向: 1）
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getStartJob(String jobID, String bidi) throws CLSS_Exception{
    	String rtn;
		try {
			// The result is copied into a new String before the release call. If the native call
			// returns null, this constructor throws NullPointerException, which is reported as
			// str_error2, and the release is not reached.
			rtn = new String(WrapperCLSSMakeCommandStartJob(jobID, bidi));
			// Runs only after the copy has succeeded. Every getter in this class keeps this
			// copy-then-release order.
			WrapperCLSSIvecCommandRelease();
			 return rtn;
		 }
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}

	}

    /**
     * CLSSコマンド(PowerOff)を生成する.
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String  getPowerOff() throws CLSS_Exception {

    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandPowerOff());
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

    /**
     * CLSSコマンド(FRomUpMode)を生成する.
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public  String  getFRomUpMode() throws CLSS_Exception {

    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandFRomUpMode());
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}

    }

    /**
     * CLSSコマンド(GetConfiguration)を生成する.
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public  String  getGetConfiguration(int service_type) throws CLSS_Exception {

    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandGetConfiguration(service_type));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}

    }

    /**
     * CLSSコマンド(GetCapability)を生成する.
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public  String  getGetCapability(int service_type) throws CLSS_Exception {

    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandGetCapability(service_type));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}

    }
	/**
	 * 8桁の文字列JobIDに変換
	 * @param jobID jobID
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getEndJob(int jobID) throws CLSS_Exception{
    	// Same 8-digit zero padding as getStartJob(int, String).
    	String id = String.format("%1$08d", jobID);

    	return getEndJob( id);
    }
    /**
     * CLSSコマンド(EndJob)を生成する.
     * @param jobID  ジョブID
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getEndJob( String jobID) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandEndJob(jobID));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

	/**
	 * 8桁の文字列JobIDに変換
	 * @param jobID jobID
	 * @param ijmode iJ操作モード
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getModeShift(int jobID, String ijmode) throws CLSS_Exception{
    	// Same 8-digit zero padding as getStartJob(int, String).
    	String id = String.format("%1$08d", jobID);

    	return getModeShift(id, ijmode);
    }
    /**
     * CLSSコマンド(ModeShift)を生成する.
     * @param jobID  ジョブID
     * @param ijmode iJ操作モード
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getModeShift( String jobID, String ijmode) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandModeShift( jobID,  ijmode));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

	/**
	 * 8桁の文字列JobIDに変換 SendDate対応可能
	 * @param jobID jobID
	 * @param data_size データサイズ
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getSendDataJPEG(int jobID, long data_size) throws CLSS_Exception{
    	// Same 8-digit zero padding; the long size is passed through unchanged.
    	String id = String.format("%1$08d", jobID);

    	return getSendDataJPEG(id,data_size);
    }
    /**
     * CLSSコマンド(SendDataJPEG)を生成する.(JPEG用)
     * @param jobID   ジョブID
     * @param data_size   データサイズ
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getSendDataJPEG( String jobID, long data_size) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandSendDataJPEG( jobID, data_size));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

	/**
	 * 8桁の文字列JobIDに変換 SendDate JPEGPAGE対応可能
	 * @param jobID jobID
	 * @param data_size データサイズ
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getSendDataJPEGPAGE(int jobID, long data_size) throws CLSS_Exception{
    	String id = String.format("%1$08d", jobID);

    	return getSendDataJPEGPAGE(id,data_size);
    }
    /**
     * CLSSコマンド(SendDataJPEGPAGE)を生成する.
     * @param jobID   ジョブID
     * @param data_size   データサイズ
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getSendDataJPEGPAGE( String jobID, long data_size) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandSendDataJPEGPAGE( jobID, data_size));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }
	/**
	 * 8桁の文字列JobIDに変換 SendDate RAW対応
	 * @param jobID jobID
	 * @param data_width 幅
	 * @param data_height 高さ
	 *
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getSendDataRAW(int jobID, int data_width, int data_height) throws CLSS_Exception{
    	// Same 8-digit zero padding; width and height are passed through unchanged.
    	String id = String.format("%1$08d", jobID);

    	return getSendDataRAW(id, data_width, data_height);
    }
    /**
     * CLSSコマンド(SendDataRAW)を生成する.(RAW)
     * @param jobID   ジョブID
     * @param data_width    データの幅
     * @param data_height 　データの高さ
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getSendDataRAW( String jobID, int data_width, int data_height ) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandSendDataRAW(jobID,data_width,data_height));
			 WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

	/**
	 * 8桁の文字列JobIDに変換
	 * @param printSettings プリント設定
	 * @param jobID jobID
	 * @param xml XML文字列
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getSetConfigurationNS( CLSSPrintSettings printSettings, int jobID, String xml) throws CLSS_Exception{
    	// Same 8-digit zero padding; printSettings and xml are passed through unchanged.
    	String id = String.format("%1$08d", jobID);

    	return getSetConfigurationNS( printSettings, id, xml);
    }
    /**
     * CLSSコマンド(SetConfigurationNS)を生成する.
     * @param printSettings   プリント設定
     * @param jobID  ジョブID
     * @param xml  XML文字列
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getSetConfigurationNS( CLSSPrintSettings printSettings, String jobID, String xml ) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandSetConfigurationNS( printSettings, jobID,  xml));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}
    }

	/**
	 * 8桁の文字列JobIDに変換
	 * @param printSettings プリント設定
	 * @param jobID jobID
	 * @return コマンド文字列
	 * @throws CLSS_Exception
	 */
    public String getSetConfigurationDevice( CLSSPrintSettings printSettings, int jobID) throws CLSS_Exception{
    	String id = String.format("%1$08d", jobID);

    	return getSetConfigurationDevice( printSettings, id);
    }
    /**
     * CLSSコマンド(SetConfigurationDevice)を生成する.
     * @param printSettings   プリント設定
     * @param jobID  ジョブID
     * @return result コマンドXML文字列
     * @throws CLSS_Exception
     */
    public String getSetConfigurationDevice( CLSSPrintSettings printSettings, String jobID ) throws CLSS_Exception{
    	String rtn;
		try {
			rtn = new String(WrapperCLSSMakeCommandSetConfigurationDevice( printSettings, jobID));
			WrapperCLSSIvecCommandRelease();
			return rtn;
		}
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
		catch (Exception e){
			throw new CLSS_Exception(str_error2);
		}				
    }


}
