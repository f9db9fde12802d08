/*
 * Prints each file's name without its extension and each directory's path during a walk, and
 * collects the file names and directory paths in two lists. Its main walks one directory without
 * descending.
 */
package de.fb12.utils.fileutils.test;

import de.fb12.utils.fileutils.FileParser;
import de.fb12.utils.fileutils.RecursiveFileReader;

import java.io.File;
import java.util.LinkedList;

public class FilenameandGroupExtractor implements FileParser {

	LinkedList<String> fileList = new LinkedList<String>();
	LinkedList<String> dirList = new LinkedList<String>();

	public void onFile(String baseDir, String currentFile) {
		String name = new File(currentFile).getName();
		// A name without a '.' is printed whole.
		if(name.lastIndexOf('.') >= 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		System.out.println(name);
		fileList.add(currentFile);
	}

	public void onDirectory(String baseDir, String currentDir) {
		// baseDir arrives ending in a slash, so the printed path needs no separator, while the
		// stored path repeats the slash.
		System.out.println("Directory: "+baseDir+currentDir);
		dirList.add(baseDir+"/"+currentDir);
	}

	public static void main(String[] args) {
		try {
			FileParser fileparser = new FilenameandGroupExtractor();
			RecursiveFileReader r = new RecursiveFileReader(fileparser);
			r.getFiles("D:/mp3/Devin Townsend Band - Synchestra 2006", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
