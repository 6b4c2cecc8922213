package jp.co.fenrovex.android.print.ij.clss.struct;

public class DeviceInfo {
	public int[]		pli_agreementID;        // the agreementID that the printer is compatible with
	public boolean 		flg_remote_ui;			// is RemoteUI supported or not
	public String		pdrID;		            // PDR ID
	public String		hriID;		            // HRI ID
	
	// Constructor
	public DeviceInfo(){
	}
	
	// Constructor
	public DeviceInfo(int[] agreementID, 
					  boolean flg_remote_ui, 
					  String pdrID, 
					  String hriID){
		this.set(agreementID, 
				 flg_remote_ui, 
				 pdrID, 
				 hriID);
	}
	
	// Initialize values
	public void init(){
		// Resets through set(), so the agreement list ends up null, not empty.
		this.set(null, false, null, null);
	}
	
	// Set values
	public void set(int[] agreementID,
					boolean flg_remote_ui,
					String pdrID, 
					String hriID){
		try{
			// Copies the array so later changes to the caller's array do not show here; a null
			// argument throws inside the try and leaves the field null.
			this.pli_agreementID = new int[agreementID.length];
			for (int i = 0; i < agreementID.length; i++){
				this.pli_agreementID[i] = agreementID[i];
			}
		} catch (Exception ex){
			this.pli_agreementID = null;
		}
		
		this.flg_remote_ui = flg_remote_ui;
		this.pdrID = pdrID;
		this.hriID = hriID;
	}
}
