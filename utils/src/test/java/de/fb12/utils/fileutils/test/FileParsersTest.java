/*
 * Walks a temporary folder with RecursiveFileReader and checks what each parser collects:
 * TestParser's raw file and directory paths, FilenameExtractor's titles and groups, and
 * FilenameandGroupExtractor's bare names. tree() builds the shared layout of one top-level file
 * plus a cd2 folder holding another. File listings come in no fixed order, so lists with several
 * entries are sorted before comparing.
 */
package de.fb12.utils.fileutils.test;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.fb12.utils.fileutils.RecursiveFileReader;

/**
 * The directory walker with the three file-name programs' parsers, walking a folder the way
 * their mains do.
 */
public class FileParsersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String tree() throws Exception {
		folder.newFolder("cd2");
		folder.newFile("cd2/02 Deep (Band B).mp3");
		folder.newFile("01 Song (Band A).mp3");
		return folder.getRoot().getPath();
	}

	@Test
	public void walksRecursivelyAndFlat() throws Exception {
		// With this trailing slash, the top file is expected as root + "/01 Song (Band A).mp3",
		// which gives a double slash. The flat walk below still reports cd2 as a directory.
		String root = tree() + "/";
		TestParser parser = new TestParser();
		new RecursiveFileReader(parser).getFiles(root);
		Collections.sort(parser.fileList);
		assertEquals(Arrays.asList(root + "/01 Song (Band A).mp3", root + "cd2/" + "/02 Deep (Band B).mp3"), parser.fileList);
		assertEquals(Arrays.asList(root + "/cd2"), parser.dirList);

		parser = new TestParser();
		new RecursiveFileReader(parser).getFiles(root, false);
		assertEquals(Arrays.asList(root + "/01 Song (Band A).mp3"), parser.fileList);
		assertEquals(Arrays.asList(root + "/cd2"), parser.dirList);
	}

	@Test
	public void walkGoesOnPastDirectoryThatCannotBeRead() throws Exception {
		String root = tree() + "/";
		// The override deletes each directory once it is reported. File.delete removes only empty
		// ones, so gone vanishes while cd2 stays, and both directories and both files must still
		// be reported.
		folder.newFolder("gone");
		// the directory is gone by the time the walk lists it
		TestParser parser = new TestParser() {
			public void onDirectory(String baseDir, String currentDir) {
				super.onDirectory(baseDir, currentDir);
				new File(baseDir + currentDir).delete();
			}
		};
		new RecursiveFileReader(parser).getFiles(root);
		assertEquals(2, parser.fileList.size());
		assertEquals(2, parser.dirList.size());
	}

	@Test
	public void filenameExtractorSplitsTitleAndGroup() throws Exception {
		FilenameExtractor parser = new FilenameExtractor();
		new RecursiveFileReader(parser).getFiles(tree(), false);
		assertEquals(Arrays.asList("01 Song"), parser.getNrPlusTitleList());
		assertEquals(Arrays.asList("Band A"), parser.getGroupList());

		// A name without an extension still yields its group, Band C.
		folder.newFile("cd2/03 Bare (Band C)");
		parser = new FilenameExtractor();
		new RecursiveFileReader(parser).getFiles(folder.getRoot().getPath() + "/cd2", false);
		Collections.sort(parser.getGroupList());
		assertEquals(Arrays.asList("Band B", "Band C"), parser.getGroupList());
	}

	@Test
	public void filenameandGroupExtractorKeepsNamesAndDirectories() throws Exception {
		String root = tree();
		folder.newFile("README");
		FilenameandGroupExtractor parser = new FilenameandGroupExtractor();
		new RecursiveFileReader(parser).getFiles(root, false);
		Collections.sort(parser.fileList);
		assertEquals(Arrays.asList("01 Song (Band A).mp3", "README"), parser.fileList);
		// Bare names are kept, README included, while the directory path gets a double slash even
		// though root has no trailing one.
		assertEquals(Arrays.asList(root + "//cd2"), parser.dirList);
	}

	/**
	 * A name with no bracketed group is expected to make FilenameExtractor throw rather than skip
	 * it.
	 */
	@Test(expected = StringIndexOutOfBoundsException.class)
	public void filenameExtractorRejectsNameWithoutGroup() throws Exception {
		folder.newFile("plain.mp3");
		new RecursiveFileReader(new FilenameExtractor()).getFiles(folder.getRoot().getPath(), false);
	}
}
