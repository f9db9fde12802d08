/*
 * Callbacks a directory walk makes for each entry, with files and subdirectories kept separate.
 */
package de.fb12.utils.fileutils;

public interface FileParser {
	
	void onFile(String baseDir, String currentFile);
	
	void onDirectory(String baseDir, String currentDir);
	
}
