package jp.co.fenrovex.android.print.ij.clss.struct;

/**
 * One media (paper) type with the border modes, color modes and duplex modes it supports.
 * The ID lists end at the first 0xFFFF entry.
 */
public class MediaInfo {
	public int		papertypeID;				// media type
	public boolean	borderprintAvailable;		// printing with border supported
	public boolean	borderlessprintAvailable;	// printing without border supported
	public int[]	colormodeID;				// supported color modes
	public int[]	duplexID;					// supported duplex modes

	// Constructor
	public MediaInfo(int papertypeID,
					 boolean borderprintAvailable,
					 boolean borderlessprintAvailable,
					 int[] colormodeID,
					 int[] duplexID){
		set (papertypeID,
			 borderprintAvailable,
			 borderlessprintAvailable,
			 colormodeID,
			 duplexID);
	}

	// Set values
	public void set(int papertypeID,
					boolean borderprintAvailable,
					boolean borderlessprintAvailable,
					int[] colormodeID,
					int[] duplexID){
		this.papertypeID = papertypeID;
		this.borderprintAvailable = borderprintAvailable;
		this.borderlessprintAvailable = borderlessprintAvailable;
		this.colormodeID = (colormodeID == null) ? null : colormodeID.clone();
		this.duplexID = (duplexID == null) ? null : duplexID.clone();
	}
}
