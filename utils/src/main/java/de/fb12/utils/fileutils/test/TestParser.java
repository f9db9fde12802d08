/*
 * Prints and records every entry a walk reports, labelled as either a file or a directory. Its
 * main lists only the top level of a drive root. Printed paths join base and name directly,
 * because the reader passes a base that already ends in a slash; the stored paths add a second
 * slash.
 */
package de.fb12.utils.fileutils.test;

import de.fb12.utils.fileutils.FileParser;
import de.fb12.utils.fileutils.RecursiveFileReader;

import java.util.LinkedList;

public class TestParser implements FileParser {

	LinkedList<String> fileList = new LinkedList<String>();
	LinkedList<String> dirList = new LinkedList<String>();

	public void onFile(String baseDir, String currentFile) {
		System.out.println("File:      "+baseDir+currentFile);
		fileList.add(baseDir+"/"+currentFile);
	}

	public void onDirectory(String baseDir, String currentDir) {
		System.out.println("Directory: "+baseDir+currentDir);
		dirList.add(baseDir+"/"+currentDir);
	}

	public static void main(String[] args) {
		try {
			FileParser fileparser = new TestParser();
			RecursiveFileReader r = new RecursiveFileReader(fileparser);
			r.getFiles("d:/", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
