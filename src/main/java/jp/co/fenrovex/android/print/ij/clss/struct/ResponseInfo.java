/*
 * Holds the result of one print or scan operation: the service type, two operation ID and result
 * pairs, a detail code and a job ID. The constructor and init both go through set, and init puts
 * 0xFFFF in every int and null in jobID.
 */
package jp.co.fenrovex.android.print.ij.clss.struct;

public class ResponseInfo {
	public int		serviceType;		// service type
	public int		operationID;		// operationID
	public int		response;			// the result of print/scan function execution
	public int		responseDetail;		// details of the print/scan function execution
	public int		ijoperationID;		// operationID
	public int		ijresponse;			// the result of print/scan function execution
	public String	jobID;				// job ID

	public ResponseInfo(){
	}
	
	public ResponseInfo(int serviceType,
						int operationID,
						int response,
						int responseDetail,
						int ijoperationID,
						int ijresponse,
						String jobID){
		this.set(serviceType,
				 operationID,
				 response,
				 responseDetail,
				 ijoperationID,
				 ijresponse,
				 jobID);
	}
	
	public void init(){
		this.set(0xFFFF,
				 0xFFFF,
				 0xFFFF,
				 0xFFFF,
				 0xFFFF,
				 0xFFFF,
				 null);
	}
	
	/**
	 * The arguments map one to one onto the fields in declaration order, with no checking or
	 * copying.
	 */
	public void set(int serviceType,
					int operationID,
					int response,
					int responseDetail,
					int ijoperationID,
			   		int ijresponse,
			   		String jobID){
		this.serviceType = serviceType;
		this.operationID = operationID;
		this.response = response;
		this.responseDetail = responseDetail; 
		this.ijoperationID = ijoperationID;
		this.ijresponse = ijresponse;
		this.jobID = jobID;
	}
}
