package jp.co.fenrovex.android.print.ij.clss;

/**
 * 用紙設定項目を保持するクラスです.
 * 
 */
public class CLSSPrintSettings {
	/**
	 * 用紙サイズ（0x0001～0xffff）無指定0xffff.
	 */
	public int papersize;
	/**
	 * 用紙種（0x0001～0xffff）無指定0xffff.
	 */
	public int mediatype;
	/**
	 * 余白レス印刷（0x0001～0xffff）無指定0xffff.
	 */
	public int borderlessprint;
	/**
	 * カラーモード（0x0001～0xffff）無指定0xffff.
	 */
	public int colormode;
	/**
	 * 両面印刷（0x0001～0xffff）無指定0xffff.
	 */
	public int duplexprint;
	/**
	 * PLI適応（0x0001～0xffff）無指定0xffff.
	 */
	public int pli_agreement;
	
	/**
	 * コンストラクタです.
	 */
	public CLSSPrintSettings(){}
	/**
	 * コンストラクタです.
	 * @param  papersize       用紙サイズ（0x0001～0xffff）無指定0xffff.
	 * @param  mediatype       用紙種（0x0001～0xffff）無指定0xffff.
	 * @param  borderlessprint 余白レス印刷（0x0001～0xffff）無指定0xffff.
	 * @param  colormode       カラーモード（0x0001～0xffff）無指定0xffff.
	 * @param  duplexprint     両面印刷（0x0001～0xffff）無指定0xffff.
	 * @param  pli_agreement   PLI適応（0x0001～0xffff）無指定0xffff. 本パラメータは指定しない
	 */
	
	public CLSSPrintSettings(int papersize,int mediatype,int borderlessprint,int colormode ,int duplexprint ,int pli_agreement ){
		set( papersize, mediatype, borderlessprint, colormode , duplexprint, pli_agreement );
	}
	/**
	 * 設定項目を初期化する.（すべて0xffff）
	 */
	public void init(){
		set( 0xffff, 0xffff, 0xffff, 0xffff , 0xffff, 0xffff );

	}
	/**
	 * 設定をセットする.
	 * @param  papersize       用紙サイズ（0x0001～0xffff）無指定0xffff.
	 * @param  mediatype       用紙種（0x0001～0xffff）無指定0xffff.
	 * @param  borderlessprint 余白レス印刷（0x0001～0xffff）無指定0xffff.
	 * @param  colormode       カラーモード（0x0001～0xffff）無指定0xffff.
	 * @param  duplexprint     両面印刷（0x0001～0xffff）無指定0xffff.
	 * @param  pli_agreement   PLI適応（0x0001～0xffff）無指定0xffff. 本パラメータは指定しない
	 */
	public void set(int papersize, int mediatype, int borderlessprint, int colormode , int duplexprint, int pli_agreement){

		// Values are stored as given, with no range check. The no-argument constructor leaves
		// every field at 0, which is outside the documented 0x0001 to 0xffff range. Callers
		// wanting "unspecified" call init(), which writes 0xffff to all six fields.
		this.papersize = papersize;
		this.mediatype = mediatype;
		this.borderlessprint = borderlessprint;
		this.colormode = colormode;
		this.duplexprint = duplexprint;
		this.pli_agreement = pli_agreement;		
	}

}
