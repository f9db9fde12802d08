/*
 * Builds ExecPlans from parsed ADQL against the nodes that discovery found. It checks which
 * exception each query the nodes cannot answer gets, and the count getARDNCount reports. It also
 * checks the VOTABLE that runNextDN(0) produces, and that a failed delivery to the target URL
 * leaves no session.
 */
package org.mitano.vo.das.service;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mitano.vo.das.DASTestSupport;
import org.mitano.vo.das.exceptions.CheckDNColumnsException;
import org.mitano.vo.das.exceptions.DataNodeNotFoundException;
import org.mitano.vo.das.exceptions.JoinedTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.SpecTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.TableNotFoundErrorException;
import org.mitano.vo.das.exceptions.TableTypeNotOneErrorException;
import org.mitano.vo.das.parser.ADQLParser;

public class ExecPlanTest {

	private final ADQLParser parser = new ADQLParser();

	/**
	 * Starts the service once before any plan is built, so the discovered nodes SDSS, TWOMASS and
	 * SPECTRA exist.
	 */
	@BeforeClass
	public static void discover() throws Exception {
		DASTestSupport.home();
	}

	private ExecPlan plan(String adql) throws Exception {
		return new ExecPlan(parser.parse(adql));
	}

	@Test
	public void refusesWhatTheNodesCannotAnswer() throws Exception {
		// The cases are: an unknown archive, a table the node lacks, a column the table lacks, a
		// catalog table mixed with a spectra table, two spectra tables, and three catalog tables.
		Object[][] cases = {
			{ "SELECT ra FROM GALEX:photoobj", DataNodeNotFoundException.class },
			{ "SELECT ra FROM SDSS:psc", TableNotFoundErrorException.class },
			{ "SELECT p.jmag FROM SDSS:photoobj p", CheckDNColumnsException.class },
			{ "SELECT p.ra FROM SDSS:photoobj p, SPECTRA:specobj s", TableTypeNotOneErrorException.class },
			{ "SELECT a.z FROM SPECTRA:specobj a, SPECTRA:specobj b", SpecTableMoreThanOneErrorException.class },
			{ "SELECT p.ra FROM SDSS:photoobj p, TWOMASS:psc a, TWOMASS:psc b", JoinedTableMoreThanOneErrorException.class },
		};
		for (Object[] c : cases) {
			try {
				plan((String) c[0]);
				fail("accepted: " + c[0]);
			} catch (Exception e) {
				assertEquals((String) c[0], c[1], e.getClass());
			}
		}
		assertEquals(1, plan("SELECT a.z FROM SPECTRA:specobj a").getARDNCount());
		// A single table gives 1. A join of two tables held on two nodes gives 2.
		assertEquals(2, plan("SELECT * FROM SDSS:photoobj p, TWOMASS:psc t WHERE p.objid = t.objid").getARDNCount());
	}

	@Test
	public void votableEscapesTextMarksSpectrumURLsAndLeavesNullEmpty() throws Exception {
		ExecPlan plan = plan("SELECT s.specid, s.spfileurl FROM SPECTRA:specobj s WHERE s.specid = 101");
		plan.runNextDN(0);
		String votable = plan.getQueryResult();
		// The "&" in the stored URL must appear as &amp; in the cell.
		assertTrue(votable.contains("<TD>http://localhost/spectra/101.fits?band=r&amp;mode=full</TD>"));
		// The spectrum-file column gets the ucd meta.ref.uri.spec, which differs from the UCD
		// meta.ref.uri that the metadata listing shows for it. A plain column such as specid gets
		// an empty ucd.
		assertTrue(votable.contains("name=\"spfileurl\" label=\"spfileurl\" ID=\"col2\" ucd=\"meta.ref.uri.spec\""));
		assertTrue(votable.contains("name=\"specid\" label=\"specid\" ID=\"col1\" ucd=\"\""));

		plan = plan("SELECT rmag FROM SDSS:photoobj WHERE objid = 5");
		plan.runNextDN(0);
		// A null rmag is expected to give an empty cell.
		assertTrue(plan.getQueryResult().contains("<TR>\n<TD></TD>\n</TR>"));
	}

	@Test
	public void failedDeliveryLeavesNoSession() throws Exception {
		ExecPlan plan = plan("SELECT s.specid FROM SPECTRA:specobj s");
		plan.setTargetURL("file:/nonexistent/dir/x.xml");
		try {
			plan.runNextDN(0);
			fail("delivered to a folder that does not exist");
		} catch (java.io.FileNotFoundException e) {
			// Even though the query ran, the failed write must not leave a session on the plan.
			assertNull(plan.getSession());
		}
	}
}
