/*
 * Holds an input file and its type string for rendering, and checks on construction that the file
 * is a readable, non-empty regular file and that the type appears in
 * GenieDefine.validFileTypeList.
 */
package jp.co.fenrovex.android.genie;

import java.io.File;

public class RenderTarget {
	private File targetFile;
	private String fileType;

	File getTargetFile() {
	    return targetFile;
	}

	String getFileType() {
	    return fileType;
	}

	// Constructor
	public RenderTarget(File targetFile, String fileType) throws IllegalArgumentException {
	    if (targetFile == null) {
	        throw new IllegalArgumentException("targetFile is null");
	    }
	    if (!targetFile.canRead()) {
	        throw new IllegalArgumentException("targetFile can not read.");
	    }
	    if (!targetFile.isFile()) {
	        throw new IllegalArgumentException("targetFile is not file.");
	    }
	    if (targetFile.length() == 0) {
	        throw new IllegalArgumentException("targetFile is empty.");
	    }
	    this.targetFile = targetFile;

	    // The file checks run first, so a bad file is reported even when the type is also invalid.
	    if (!GenieDefine.validFileTypeList.contains(fileType)) {
	        throw new IllegalArgumentException("fileType is invalid");
	    }
	    this.fileType = fileType;
	}
}
