/*
 * Checks what ADQLParser puts into a SelectStatement: the DISTINCT and TOP flags, token texts
 * joined by spaces, the tables with their aliases, and the list of referenced columns. It also
 * checks which exception class each kind of bad input gets: ParserSyntaxException for the
 * statement shape, ParserExpressionException for broken expressions, and ADQLErrorException for
 * wrong references.
 */
package org.mitano.vo.das.parser;

import static org.junit.Assert.*;

import net.ivoa.adql.SelectStatement;

import org.junit.Test;
import org.mitano.vo.das.exceptions.ADQLErrorException;
import org.mitano.vo.das.exceptions.ParserExpressionException;
import org.mitano.vo.das.exceptions.ParserSyntaxException;

public class ADQLParserTest {

	private final ADQLParser parser = new ADQLParser();

	/**
	 * Renders the referenced columns as alias.column pairs in parse order, separated by spaces.
	 */
	private static String columns(SelectStatement ss) {
		StringBuilder sb = new StringBuilder();
		for (SelectStatement.Column c : ss.getColumns()) {
			sb.append(c.getAlias()).append('.').append(c.getColumn()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void parsesTopDistinctAndBareColumnsOfOneTable() throws Exception {
		// The keywords are mixed case yet accepted. The table has no alias, so its name photoobj
		// serves as one and also qualifies the bare columns.
		SelectStatement ss = parser.parse("select distinct TOP 3 ra, decl AS d FROM SDSS:photoobj order by d desc");
		assertTrue(ss.isDistinct());
		assertEquals(3, ss.getTop());
		assertEquals("ra , decl AS d", ss.getSelection());
		assertEquals("d desc", ss.getOrderBy());
		assertNull(ss.getWhere());
		SelectStatement.Table t = ss.getTables().get(0);
		assertEquals("SDSS:photoobj:photoobj", t.getArchive() + ":" + t.getName() + ":" + t.getAlias());
		// The output alias "d" used in ORDER BY is not listed as a column.
		assertEquals("photoobj.ra photoobj.decl", columns(ss));
	}

	@Test
	public void parsesTwoTablesWithAliasesAndFullWhere() throws Exception {
		SelectStatement ss = parser.parse("SELECT p.*, t.jmag - 1 jm FROM SDSS:photoobj AS p, TWOMASS:psc t "
				+ "WHERE p.objid = t.objid AND (p.ra BETWEEN 10 AND 20.5 OR p.objtype LIKE 'S%') "
				+ "AND NOT p.rmag IS NOT NULL AND t.objid NOT IN (1, 3) AND abs(-p.decl) < 2e1 ORDER BY p.ra ASC, t.jmag");
		assertFalse(ss.isDistinct());
		assertEquals(0, ss.getTop());
		assertEquals("p.* , t.jmag - 1 jm", ss.getSelection());
		assertEquals("p.objid = t.objid AND ( p.ra BETWEEN 10 AND 20.5 OR p.objtype LIKE 'S%' ) AND NOT p.rmag IS NOT NULL "
				+ "AND t.objid NOT IN ( 1 , 3 ) AND abs ( - p.decl ) < 2e1", ss.getWhere());
		assertEquals("p.ra ASC , t.jmag", ss.getOrderBy());
		assertEquals("p t", ss.getTables().get(0).getAlias() + " " + ss.getTables().get(1).getAlias());
		// Columns are listed in order of appearance with duplicates kept, such as t.objid and p.ra
		// twice. "p.*" appears as the column "*", and the function name abs is not listed.
		assertEquals("p.* t.jmag p.objid t.objid p.ra p.objtype p.rmag t.objid p.decl p.ra t.jmag", columns(ss));
	}

	/**
	 * Each query must throw exactly the given class, since getClass is compared and a subclass
	 * fails. fail() throws AssertionError, which is not an Exception, so the catch does not
	 * swallow it.
	 */
	private void assertRefused(Class<? extends Exception> kind, String... queries) {
		for (String q : queries) {
			try {
				parser.parse(q);
				fail("accepted: " + q);
			} catch (Exception e) {
				assertEquals(q, kind, e.getClass());
			}
		}
	}

	@Test
	public void refusesTextNotOfTheStatementShape() {
		// The cases are: no SELECT, no FROM, a table without an archive prefix, an extra word
		// after the alias, an unterminated string and a non-numeric TOP.
		assertRefused(ParserSyntaxException.class, "ra FROM SDSS:photoobj", "SELECT ra", "SELECT ra FROM photoobj",
				"SELECT ra FROM SDSS:photoobj x y", "SELECT ra FROM SDSS:photoobj WHERE ra = 'open",
				"SELECT TOP x ra FROM SDSS:photoobj");
	}

	@Test
	public void refusesMalformedExpressions() {
		// The cases are: an operator without a right operand, an unclosed parenthesis, a
		// comparison missing its right side, BETWEEN without AND, an unclosed function call and an
		// empty ORDER BY.
		assertRefused(ParserExpressionException.class, "SELECT ra + FROM SDSS:photoobj",
				"SELECT (ra FROM SDSS:photoobj", "SELECT ra FROM SDSS:photoobj WHERE ra >",
				"SELECT ra FROM SDSS:photoobj WHERE ra BETWEEN 1", "SELECT ra FROM SDSS:photoobj WHERE abs(ra < 1",
				"SELECT ra FROM SDSS:photoobj ORDER BY");
	}

	@Test
	public void refusesWellFormedButWrongReferences() {
		// The cases are: the unknown alias q, a bare column that is ambiguous across two tables,
		// and the same alias p given twice.
		assertRefused(ADQLErrorException.class, "SELECT q.ra FROM SDSS:photoobj p",
				"SELECT ra FROM SDSS:photoobj p, TWOMASS:psc t", "SELECT p.ra FROM SDSS:photoobj p, TWOMASS:psc p");
	}
}
