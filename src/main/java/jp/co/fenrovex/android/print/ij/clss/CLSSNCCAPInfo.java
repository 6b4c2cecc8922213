/*
 * Parses an NCCAP response string through native code into an array of NCCAPInfo entries held in
 * the public ais field, then asks the native side to release its result. Each entry's flags,
 * cloned encrypt arrays and a new SSID string go into a fresh object before the release call. If
 * parsing returns null, ais stays null and no release call is made.
 */
package jp.co.fenrovex.android.print.ij.clss;

import jp.co.fenrovex.android.print.ij.clss.struct.NCCAPInfo;

/**
 * NCCAPレスポンスコマンドを解析するクラスです.
 * 
 */
public class CLSSNCCAPInfo {


	/**
	 * Stays null unless parsing returned an array; an empty array gives an empty ais.
	 */
	public NCCAPInfo[] ais = null;
	
    //エラー文字列.
    private String str_error = "load library Error( nothing code \" System.loadLibrary(\"clsswrapper\");\" or nothing JNI folder)";
    /**
     * コマンド文字列からセットアップ
     * @param xml  construct　コマンド文字列
     */
    public CLSSNCCAPInfo(String xml) throws CLSS_Exception {
		try {
			NCCAPInfo[] result = WrapperCLSSGetInfoNCCAP(xml);

			if(result != null){

				ais = new NCCAPInfo[result.length];

				for( int i=0; i< result.length; i++){

					ais[i] = new NCCAPInfo(	result[i].wepon, 
											result[i].wpaon, 
											result[i].wpa2on, 
											result[i].wpa_encrypt.clone(), 
											result[i].wpa2_encrypt.clone(), 
											new String(result[i].ssid));
				}
	            // Runs only after every entry has been copied, so ais holds its own arrays.
	            WrapperCLSSGetInfoNCCAPRelease();
			}
		 }
		catch (UnsatisfiedLinkError e){
			// Only a missing native library becomes CLSS_Exception; other errors pass through
			// unchanged.
			throw new CLSS_Exception(str_error);
		}
	}
    /**
     * NCCAPコマンドを解析する.
     * @param xml NCCAPコマンド
     * @return result NCCAP構造体
     */
    public native NCCAPInfo[] WrapperCLSSGetInfoNCCAP( String xml);  
	public native void WrapperCLSSGetInfoNCCAPRelease(); 

}
