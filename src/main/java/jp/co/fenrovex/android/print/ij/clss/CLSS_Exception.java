package jp.co.fenrovex.android.print.ij.clss;

/**
 * CLSS Exception
 * 
 */
public class CLSS_Exception extends Exception {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * constructor
	 * @param s エラーメッセージ
	 */
	public CLSS_Exception(String s) {
		// Only the message is kept. The catch sites pass a fixed string, so the original error is
		// not attached as a cause.
		super( s);
		
	}
}
