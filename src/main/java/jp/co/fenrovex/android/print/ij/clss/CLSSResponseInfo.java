/*
 * Parses a response string through native code and loads the result into the inherited
 * ResponseInfo fields. It also keeps the operation ID so getOperationPair can ask native code for
 * the paired operation. init runs first, so a null parse leaves the reset fields, skips the
 * release call and keeps operation at 0xffff.
 */
package jp.co.fenrovex.android.print.ij.clss;

import jp.co.fenrovex.android.print.ij.clss.struct.ResponseInfo;

/**
 * レスポンスコマンドを解析するクラスです.
 * 
 */

public class CLSSResponseInfo extends ResponseInfo {
    //エラー文字列.
    private String str_error = "load library Error( nothing code \" System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";
    /**
     * 0xffff marks that no response was parsed, and getOperationPair checks it before any native
     * call.
     */
    private int operation = 0xffff;
    /**
     * コマンド文字列からセットアップ
     * @param xml  construct　コマンド文字列
     */
    public CLSSResponseInfo(String xml) throws CLSS_Exception{
		try {
			super.init();
			ResponseInfo result = WrapperCLSSGetInfoResponse(xml);

			if(result != null){

				operation = result.operationID;

				super.set(result.serviceType,
						result.operationID,
						result.response,
						result.responseDetail,
						result.ijoperationID,
						result.ijresponse,
						new String(result.jobID));



	            // Called after jobID has been copied into a new String.
	            WrapperCLSSGetInfoResponseRelease();

			}
		 }
		catch (UnsatisfiedLinkError e){
			throw new CLSS_Exception(str_error);
		}
	}
	
	public int getOperationPair(){
		
		int result;
		
		// With no parsed operation the native lookup is skipped and the same 0xffff marker is
		// returned.
		if( operation != 0xffff){
			result = WrapperCLSSGetOperationPair(operation);
		}
		else {
			result = 0xffff;
		}
		return result;
	}
	
	public native int  WrapperCLSSGetOperationPair(int operation);
    /**
     * Resコマンドを解析する.
     * @param xml レスポンスコマンド
     * @return result レスポンス構造体
     */
    public native ResponseInfo WrapperCLSSGetInfoResponse( String xml);
	public native void WrapperCLSSGetInfoResponseRelease();

}
