/*
 * Holds one printer's wireless security modes, encryption algorithm lists and SSID as public
 * fields; both constructors and init go through set, which copies each array element by element.
 */
package jp.co.fenrovex.android.print.ij.clss.struct;

public class NCCAPInfo {
	public int		wepon;			// WEP on/auto/off information
	public int		wpaon;			// WPA(WPA-PSK) on/auto/off information	
	public int		wpa2on;			// WPA2(WPA2-PSK) on/auto/off information
	public int[]	wpa_encrypt;	// WPA encryption algorithm
	public int[]	wpa2_encrypt;	// WPA2 encryption algorithm
	public String	ssid;			// SSID of printer

	// Constructor
	public NCCAPInfo(){
	}
	
	// Constructor
	public NCCAPInfo(int wepon, 
					 int wpaon,
					 int wpa2on,
					 int[] wpa_encrypt,
					 int[] wpa2_encrypt,
					 String ssid){
		this.set(wepon, wpaon, wpa2on, wpa_encrypt, wpa2_encrypt, ssid);
	}
	
	// Initialize values
	public void init(){
		// The reset value is 0xFFFF for the three mode fields and null for both arrays and the
		// SSID.
		this.set(0xFFFF, 0xFFFF, 0xFFFF, null, null, null);
	}
	
	// Set values
	public void set(int wepon,
					int wpaon, 
					int wpa2on,	
					int[] wpa_encrypt, 
					int[] wpa2_encrypt, 
					String ssid){
		
		this.wepon = wepon;
		this.wpaon = wpaon;
		this.wpa2on = wpa2on;
		
		// Both copies share one try, so a null in either array clears both: passing {1, 2} and
		// null leaves wpa_encrypt null as well.
		try{
			this.wpa_encrypt = new int[wpa_encrypt.length];
			for(int i=0; i<wpa_encrypt.length; i++){
				this.wpa_encrypt[i] = wpa_encrypt[i];
			}
			this.wpa2_encrypt = new int[wpa2_encrypt.length];
			for(int i=0; i<wpa2_encrypt.length; i++){
				this.wpa2_encrypt[i] = wpa2_encrypt[i];
			}
		} catch (Exception ex){
			this.wpa_encrypt = null;
			this.wpa2_encrypt = null;
		}
		
		this.ssid = ssid;
	}

}
