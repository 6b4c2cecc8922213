/*
 * Holds one paper size identifier with its printable width and length for bordered, borderless and
 * duplex printing, as public int fields. The seven-argument constructor and init both go through
 * set, which assigns each argument straight to the field of the same name without checking it.
 */
package jp.co.fenrovex.android.print.ij.clss.struct;

public class PaperSizeInfo {
	public int		papersizeID;			// paper size	 
	public int		borderprintWidth;		// width	with	 border	
	public int		borderprintLength;		// length with	 border	
	public int		borderlessprintWidth;	// width	without border print
	public int		borderlessprintLength;	// length without border print
	public int		duplexprintWidth;		// width	with 	Duplex print
	public int		duplexprintLength;		// length with 	Duplex print
	
	// Constructor
	public PaperSizeInfo(){
	}
	
	// Constructer
	public PaperSizeInfo(int papersizeID,
            			 int borderprintWidth,
            			 int borderprintLength,                        
            			 int borderlessprintWidth,
            			 int borderlessprintLength,
            			 int duplexprintWidth,
            			 int duplexprintLength){
		set (papersizeID,
			 borderprintWidth,
			 borderprintLength,                        
			 borderlessprintWidth,
			 borderlessprintLength,
			 duplexprintWidth,
			 duplexprintLength);
	}
	
	// Initialize values
	public void init(){
		// init marks every field, the size identifier included, with 0xFFFF rather than 0.
		set (0xFFFF,
			 0xFFFF,
			 0xFFFF,                        
			 0xFFFF,
			 0xFFFF,
			 0xFFFF,
			 0xFFFF);
	}
	// Set values
	public void set(int papersizeID,
            			 int borderprintWidth,
            			 int borderprintLength,                        
            			 int borderlessprintWidth,
            			 int borderlessprintLength,
            			 int duplexprintWidth,
            			 int duplexprintLength){
		// set takes its arguments in width-then-length order for each mode; swapping two of these
		// ints still compiles, so callers must keep that order.
		this.papersizeID = papersizeID;
		this.borderprintWidth = borderprintWidth;
		this.borderprintLength = borderprintLength; 
		this.borderlessprintWidth = borderlessprintWidth; 
		this.borderlessprintLength = borderlessprintLength; 
		this.duplexprintWidth = duplexprintWidth; 
		this.duplexprintLength = duplexprintLength; 
	}

}
