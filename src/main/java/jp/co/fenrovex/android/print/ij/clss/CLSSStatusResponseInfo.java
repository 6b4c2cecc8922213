/*
 * Parses a status response string through native code and copies the status, detail, job ID, job
 * progress and support code into the inherited StatusResponseInfo fields. init runs first, so a
 * null parse leaves the reset values and skips the release call.
 */
package jp.co.fenrovex.android.print.ij.clss;

import jp.co.fenrovex.android.print.ij.clss.struct.StatusResponseInfo;

/**
 * StatusResponseコマンドを解析するクラスです.
 * 
 */
public class CLSSStatusResponseInfo extends StatusResponseInfo {
    //エラー文字列.
    private String str_error = "load library Error( nothing code \" System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";
    /**
     * コマンド文字列からセットアップ
     * @param xml  construct　コマンド文字列
     */
    public CLSSStatusResponseInfo(String xml) throws CLSS_Exception{

		try {
			super.init();
			StatusResponseInfo result = WrapperCLSSGetInfoStatusResponse(xml);
			if( result!=null){
				super.set(	result.status, 
						result.statusDetail, 
						result.jobID,
						result.jobprogress, 
						result.support_codeID);

	            // Called after set has copied the parsed values into this object.
	            WrapperCLSSGetInfoStatusResponseRelease();

			}
		 }
		catch (UnsatisfiedLinkError e){
			// Only a missing native library becomes CLSS_Exception.
			throw new CLSS_Exception(str_error);
		}
	}
    /**
     * SttレスポンスXMLを解析する.
     * @param xml  ステータスレスポンス
     * @return result  StatusResponse構造体
     */
    public native StatusResponseInfo WrapperCLSSGetInfoStatusResponse( String xml);
	public native void WrapperCLSSGetInfoStatusResponseRelease();

}
