/*
 * Runs ADQL queries end to end through a job's annotated DAS service. It checks the status strings
 * Error, WAITING and COMPLETED and exact VOTABLE fragments. The cases are a malformed query, a
 * query on one node, an asynchronous query delivered to a file URL, and a join across two catalog
 * nodes.
 */
package org.mitano.vo.das.engine;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mitano.vo.das.DASTestSupport;
import org.mitano.vo.das.engine.impl.DASResource;

public class DASQueryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void malformedQueryEndsInErrorWithoutResult() throws Exception {
		// A DAS built directly, with no job resource, is expected to return null from a failed
		// query.
		DAS das = new DAS();
		assertNull(das.synchQuery("SELECT ra + FROM SDSS:photoobj", 0));
		assertEquals("Error", das.getStatus());
		// a job resource starts with an empty result, which a failed query leaves as it is
		DASResource job = DASTestSupport.newJob();
		assertEquals("", job.getAnnotatedService().synchQuery("SELECT ra FROM SDSS:photoobj WHERE", 0));
		assertEquals("Error", job.getStatus());
	}

	@Test
	public void synchronousQueryOnOneNode() throws Exception {
		DASResource job = DASTestSupport.newJob();
		String votable = job.getAnnotatedService().synchQuery("SELECT objid, objtype FROM SDSS:photoobj WHERE ra < 12 ORDER BY objid", 0);
		assertEquals("COMPLETED", job.getStatus());
		assertTrue(votable.contains("<FIELD name=\"objid\" label=\"objid\" ID=\"col1\""));
		assertTrue(votable.contains("<FIELD name=\"objtype\" label=\"objtype\" ID=\"col2\""));
		// This fixes the exact layout: a newline after <TR> and after each </TD>, but none between
		// </TR> and the next <TR>.
		assertTrue(votable.contains("<TABLEDATA>\n<TR>\n<TD>1</TD>\n<TD>STAR</TD>\n</TR><TR>\n<TD>2</TD>\n<TD>GALAXY</TD>\n</TR></TABLEDATA>"));
	}

	@Test
	public void asynchronousQueryIsWrittenToFileURL() throws Exception {
		File target = new File(folder.getRoot(), "result.xml");
		DASResource job = DASTestSupport.newJob();
		// The target is a file: URI in the rule's temporary folder, so the folder is removed after
		// the test.
		job.getAnnotatedService().AsynchQuery("SELECT TOP 1 s.specid FROM SPECTRA:specobj s ORDER BY s.specid DESC", 0, target.toURI().toString());
		assertEquals("WAITING", job.getStatus());
		// Polls at most 600 times 100 ms, about 60 s, before the final assertion fails.
		for (int i = 0; i < 600 && !job.getStatus().equals("COMPLETED"); i++) {
			Thread.sleep(100);
		}
		assertEquals("COMPLETED", job.getStatus());
		String votable = new String(Files.readAllBytes(target.toPath()), "UTF-8");
		assertEquals(job.getQueryResult(), votable);
		// TOP 1 with DESC order keeps only the highest specid, 102.
		assertTrue(votable.contains("<TABLEDATA>\n<TR>\n<TD>102</TD>\n</TR></TABLEDATA>"));
	}

	@Test
	public void joinAcrossTwoCatalogNodes() throws Exception {
		DASResource job = DASTestSupport.newJob();
		String votable = job.getAnnotatedService().synchQuery(
				"SELECT p.objid, t.jmag FROM SDSS:photoobj p, TWOMASS:psc t WHERE p.objid = t.objid AND p.rmag < 19 ORDER BY p.objid", 0);
		assertEquals("COMPLETED", job.getStatus());
		// Only objid 1 and 3 pass both the join condition and rmag < 19. Their jmag values come
		// from the TWOMASS table.
		assertTrue(votable.contains("<TABLEDATA>\n<TR>\n<TD>1</TD>\n<TD>15.1</TD>\n</TR><TR>\n<TD>3</TD>\n<TD>14.2</TD>\n</TR></TABLEDATA>"));
	}
}
