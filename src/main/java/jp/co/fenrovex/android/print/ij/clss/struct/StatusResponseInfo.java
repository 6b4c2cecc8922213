/*
 * Holds one printer status reply: the status code and its detail, the job ID, the job progress and
 * the support code ID, all as public fields. The constructor and init both call set, and init
 * resets the three ints to 0xFFFF and both strings to null.
 */
package jp.co.fenrovex.android.print.ij.clss.struct;

public class StatusResponseInfo {
	public int 		status;		                    // printer status
	public int 		statusDetail;               	// the details of printer status
	public String	jobID;		                    // job ID
	public int 		jobprogress;		            // job progress information
	public String	support_codeID;	                // support code board ID value

	public StatusResponseInfo(){
	}
	
	public StatusResponseInfo(int status,
							  int statusDetail,
							  String jobID,
							  int jobprogress,
							  String support_codeID){
		this.set(status,
				 statusDetail, 
				 jobID, 
				 jobprogress, 
				 support_codeID);
	}
	
	public void init(){
		this.set(0xFFFF, 0xFFFF, null, 0xFFFF, null);
	}
	
	public void set(int status,
					int statusDetail, 
					String jobID, 
					int jobprogress, 
					String support_codeID){
		this.status = status;
		this.statusDetail = statusDetail; 
		this.jobID = jobID; 
		this.jobprogress = jobprogress; 
		this.support_codeID = support_codeID;
	}
}
