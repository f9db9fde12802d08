/*
 * Splits file names shaped like "number title (group).ext" into two parallel lists. Each onFile
 * call adds exactly one entry to each list, so they stay the same length and index i in one
 * matches index i in the other. Directories are ignored. Its main walks one directory without
 * descending, then prints all titles followed by all groups.
 */
package de.fb12.utils.fileutils.test;

import de.fb12.utils.fileutils.FileParser;
import de.fb12.utils.fileutils.RecursiveFileReader;

import java.io.File;
import java.util.LinkedList;

public class FilenameExtractor implements FileParser {

	LinkedList<String> nrPlusTitleList = new LinkedList<String>();
	LinkedList<String> groupList = new LinkedList<String>();

	public void onFile(String baseDir, String currentFile) {
		String name = new File(currentFile).getName();
		// The name needs a '(' and a ')', or substring throws. For "01 Song (Band).mp3" this
		// gives "01 Song (Band)"; a name without a '.' is kept whole.
		if(name.lastIndexOf('.') >= 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		// The title ends one character before the first '(', which drops the space before it, and
		// the group lies between the first '(' and the first ')': "01 Song (Band)" gives "01 Song"
		// and "Band".
		String nrPlusTitle = name.substring(0, name.indexOf('(')-1);
		String group = name.substring(name.indexOf('(')+1, name.indexOf(')'));
		nrPlusTitleList.add(nrPlusTitle);
		groupList.add(group);
	}

	public void onDirectory(String baseDir, String currentDir) {
	}

	public static void main(String[] args) {
		try {
			FilenameExtractor fileparser = new FilenameExtractor();
			RecursiveFileReader r = new RecursiveFileReader(fileparser);
			r.getFiles("E:/CDs/Example", false);
			for (int i=0; i<fileparser.nrPlusTitleList.size(); i++) {
				System.out.println(fileparser.nrPlusTitleList.get(i));
			}
			for (int i=0; i<fileparser.groupList.size(); i++) {
				System.out.println(fileparser.groupList.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public LinkedList<String> getGroupList() {
		return groupList;
	}

	public void setGroupList(LinkedList<String> groupList) {
		this.groupList = groupList;
	}

	public LinkedList<String> getNrPlusTitleList() {
		return nrPlusTitleList;
	}

	public void setNrPlusTitleList(LinkedList<String> nrPlusTitleList) {
		this.nrPlusTitleList = nrPlusTitleList;
	}
	
	
}
