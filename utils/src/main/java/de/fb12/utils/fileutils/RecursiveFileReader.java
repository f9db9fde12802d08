/*
 * Walks a directory with File.list and hands each entry to the stored FileParser. Subdirectories
 * go to onDirectory before their own contents are walked, and all other entries go to onFile. The
 * public overload normalises the start path and decides whether to descend. The protected overload
 * does the descent, building each child path as parent plus name plus a slash, so every baseDir a
 * parser receives ends in a slash. A parser must be set before a walk, since every entry calls it.
 */
package de.fb12.utils.fileutils;

import java.io.File;
import java.io.IOException;

public class RecursiveFileReader {

	FileParser fileParser = null;

	public RecursiveFileReader(FileParser fileParser) {
		super();
		this.fileParser = fileParser;
	}

	protected void getFiles(String currentdir, String relativeDirectory, String relativePath) throws IOException {
		currentdir = currentdir + relativeDirectory + "/";
		File root = new File(currentdir);
		// Entries come in whatever order File.list returns; a directory that cannot be read is
		// skipped.
		String[] files = root.list();
		if(files == null) {
			return;
		}
		for(int i=0; i<files.length; i++) {
			String filestring = currentdir + files[i];
			File f = new File(filestring);
			if(f.isDirectory()) {
				// process directory
				fileParser.onDirectory(currentdir, files[i]);
				// search directory recursively
	 			getFiles(currentdir, files[i], relativePath+"/"+files[i]);
	     	} else {
	     		fileParser.onFile(currentdir, files[i]);
	     	}
		}
	}

	public void getFiles(String currentdir, boolean searchRecursively) throws IOException {
		currentdir = currentdir + "/";
		currentdir = currentdir.replace("//", "/");
		File root = new File(currentdir);
		String[] files = root.list();
		for(int i=0; i<files.length; i++) {
			String filestring = currentdir + files[i];
			File f = new File(filestring);
			if(f.isDirectory()) {
				// process directory
				fileParser.onDirectory(currentdir, files[i]);
				// search directory recursively
				if(searchRecursively) {
					getFiles(currentdir, files[i], files[i]);
				}
	     	} else {
	     		fileParser.onFile(currentdir, files[i]);
	     	}
		}
	}

	public void getFiles(String currentdir) throws IOException {
		getFiles(currentdir, true);
	}

	public FileParser getFileParser() {
		return fileParser;
	}

	public void setFileParser(FileParser fileParser) {
		this.fileParser = fileParser;
	}
	
	
}
