/*
 * Tests how the DAS lists node metadata and how it starts a job. Tests that need discovered nodes
 * start the service through DASTestSupport, which starts it once per run. That run fills the
 * DataResourceMap and WaitingQueue singletons, which every test shares. The escaping test adds its
 * own entry to the shared map and removes it again. It parses the output with DOM, so text written
 * with raw markup would make the test fail.
 */
package org.mitano.vo.das.engine;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.mitano.vo.das.DASTestSupport;
import org.mitano.vo.das.engine.impl.DASNamespaces;
import org.mitano.vo.das.engine.impl.DASResource;
import org.mitano.vo.das.registry.MDDataResource;
import org.mitano.vo.das.registry.MDField;
import org.mitano.vo.das.registry.MDItemGeneralContent;
import org.mitano.vo.das.registry.MDTable;
import org.mitano.vo.das.datanode.DataResource;
import org.mitano.vo.das.datanode.DataResourceMap;
import org.xml.sax.InputSource;

public class DASMetadataTest {

	@Test
	public void listsNodesTablesAndColumnsFoundByDiscovery() throws Exception {
		DAS das = DASTestSupport.newJob().getAnnotatedService();
		String resources = das.getAllResource();
		// The exact element string fixes the order of the children as Title, Type, then
		// Description.
		assertTrue(resources.contains("<DBResource><Title>SDSS</Title><Type>catalog</Type><Description>Photometric catalog</Description></DBResource>"));
		assertTrue(resources.contains("<Title>TWOMASS</Title><Type>catalog</Type>"));
		assertTrue(resources.contains("<Title>SPECTRA</Title><Type>spectra</Type>"));
		// ColumnsNum counts the table's columns. Five here fits metadataRules, which reads the
		// column at index 4 of the first SDSS table.
		assertTrue(das.getMetaTables("SDSS").contains(
				"<Table><Name>photoobj</Name><Description>Photometric objects</Description><ColumnsNum>5</ColumnsNum></Table>"));
		assertTrue(das.getMetaColumns("SPECTRA", "specobj").contains(
				"<Column><Name>spfileurl</Name><DataType>char</DataType><UCD>meta.ref.uri</UCD><UNIT></UNIT><Description>URL of the spectrum file</Description></Column>"));
		// photoobj is an SDSS table, so asking SPECTRA for it is expected to give a listing with
		// no Column element.
		assertFalse(das.getMetaColumns("SPECTRA", "photoobj").contains("<Column>"));
	}

	@Test
	public void markupInNamesAndDescriptionsIsEscaped() throws Exception {
		// Called only for its side effect, so that discovery has filled the map before this test
		// adds an entry to it.
		DASTestSupport.home();
		MDDataResource md = new MDDataResource();
		MDItemGeneralContent content = new MDItemGeneralContent();
		content.setType("catalog");
		content.setDescription("Stars <V> & \"more\"");
		md.setGeneralcontent(content);
		MDTable table = new MDTable();
		table.setName("t");
		table.setDescription("a < b & c");
		MDField field = new MDField();
		field.setname("x");
		field.setdescription("x & y");
		table.setColumns(field);
		md.getTables().add(table);
		DataResource dr = new DataResource();
		dr.setDrMDDataResource(md);
		DataResourceMap drm = DataResourceMap.getInstance();
		// The key itself contains "&", so the resource title must be escaped as well as the
		// descriptions.
		drm.dataResourceMap.put("R&D", dr);
		try {
			// getTextContent joins the text of all elements without tags. Title "R&D", type
			// "catalog" and the description therefore read as one run.
			assertTrue(text(drm.getAllResource()).contains("R&DcatalogStars <V> & \"more\""));
			// The run is the table name "t", then the description, then the column count 1.
			assertTrue(text(drm.getMetaTables("R&D")).contains("ta < b & c1"));
			assertTrue(text(drm.getMetaColomns("R&D", "t")).contains("x & y"));
		} finally {
			// The map is a run-wide singleton, so a leftover entry would show up in other tests'
			// getAllResource output.
			drm.dataResourceMap.remove("R&D");
		}
	}

	/**
	 * Parses the XML and returns its unescaped text. A raw "&" or "<" makes parse throw, so a
	 * check fails on bad escaping as well as on wrong content.
	 */
	private static String text(String xml) throws Exception {
		DocumentBuilder parser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		return parser.parse(new InputSource(new StringReader(xml))).getDocumentElement().getTextContent();
	}

	@Test
	public void newResourceIsPreparingAndQueued() throws Exception {
		DASResource resource = DASTestSupport.newJob();
		assertEquals("PREPARING", resource.getStatus());
		// The status is expected to be the same whether read from the getter or from the RP_STATUS
		// resource property.
		assertEquals("PREPARING", resource.getResourcePropertySet().get(DASNamespaces.RP_STATUS).get(0));
		assertEquals("", resource.getTargetURL());
		assertEquals("", resource.getQueryResult());
		// The submit time has second precision. One minute of tolerance covers the time between
		// creating the job and this check.
		long submitted = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(resource.getSubmitTime()).getTime();
		assertTrue(Math.abs(System.currentTimeMillis() - submitted) < 60000);
		// The expected termination time is six days from now, again within one minute.
		Calendar sixDays = Calendar.getInstance();
		sixDays.add(Calendar.DATE, 6);
		assertTrue(Math.abs(sixDays.getTimeInMillis() - resource.getTerminationTime().getTimeInMillis()) < 60000);
		assertTrue(WaitingQueue.getInstance().getWaitingQueue().contains(resource));
	}

	@Test
	public void metadataRules() throws Exception {
		DASTestSupport.home();
		MDDataResource spectra = ((DataResource) DataResourceMap.getInstance().dataResourceMap.get("SPECTRA")).getDrMDDataResource();
		MDDataResource sdss = ((DataResource) DataResourceMap.getInstance().dataResourceMap.get("SDSS")).getDrMDDataResource();
		assertTrue(spectra.hasTable("specobj"));
		// The table lookup is expected to be case-sensitive.
		assertFalse(spectra.hasTable("SPECOBJ"));
		assertTrue(spectra.hasColumn("specobj", "z"));
		assertFalse(spectra.hasColumn("specobj", "ra"));
		// This is false because specobj is not an SDSS table, even though the column name may
		// exist elsewhere.
		assertFalse(sdss.hasColumn("specobj", "objid"));
		assertEquals("spfileurl", spectra.getSpecFilePathColumn("specobj"));
		// A table with no spectrum-file column gives "" rather than null.
		assertEquals("", sdss.getSpecFilePathColumn("photoobj"));
		MDField objtype = (MDField) ((MDTable) sdss.getTables().get(0)).getColumns().get(4);
		assertEquals("NOT PROVIDED", objtype.getdescription());
	}
}
