package org.mitano.vo.das.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.ResultSet;
import java.util.Vector;

import net.ivoa.adql.SelectStatement;

import org.mitano.vo.das.converters.resultset.VOTableResultSetHandler;
import org.mitano.vo.das.datanode.DataResource;
import org.mitano.vo.das.datanode.DataResourceMap;
import org.mitano.vo.das.exceptions.CheckDNColumnsException;
import org.mitano.vo.das.exceptions.CheckDNTableException;
import org.mitano.vo.das.exceptions.DataNodeNotFoundException;
import org.mitano.vo.das.exceptions.GetTableTypeException;
import org.mitano.vo.das.exceptions.ImageTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.JoinedTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.SpecTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.TableNotFoundErrorException;
import org.mitano.vo.das.exceptions.TableTypeNotOneErrorException;

import uk.org.ogsadai.client.toolkit.activity.ActivityRequest;
import uk.org.ogsadai.client.toolkit.activity.sql.SQLBulkLoad;
import uk.org.ogsadai.client.toolkit.activity.sql.SQLQuery;
import uk.org.ogsadai.client.toolkit.sessions.Session;

/**
 * The execution plan of a parsed query over the registered data nodes. The main node is the one
 * of the first table; at most one table may lie on another node. Without such a table the main
 * node answers the statement at once; with it, that table's node is asked for its rows first,
 * and the main node loads them into a table of the request before it answers the statement.
 */
public class ExecPlan {

	/**
	 * This prefixes the table the main node loads the joined rows into, so "stars" becomes
	 * "joined_stars". runNextDN and toSQL must build the same name.
	 */
	private static final String JOINED_PREFIX = "joined_";

	private SelectStatement ss;
	private DataResource mainDN;
	private DataResource joinedDN;
	private SelectStatement.Table joinedTable;
	private ResultSet joinedRows;
	private String targetURL = "";
	private int format = 0; // 0: VOTable, the only format
	private Session session;
	private String queryResult;

	public ExecPlan(SelectStatement ss) throws DataNodeNotFoundException, CheckDNTableException,
			TableNotFoundErrorException, CheckDNColumnsException, GetTableTypeException,
			TableTypeNotOneErrorException, ImageTableMoreThanOneErrorException,
			SpecTableMoreThanOneErrorException, JoinedTableMoreThanOneErrorException {
		this.ss = ss;
		DataResourceMap drm = DataResourceMap.getInstance();
		int firstType = 0;
		boolean oneType = true;
		int spectra = 0;
		int joined = 0;
		for (SelectStatement.Table t : ss.getTables()) {
			// Tables are looked up by archive, the key discover stores each node under: its
			// registry title.
			DataResource dr = (DataResource) drm.dataResourceMap.get(t.getArchive());
			if (dr == null) {
				throw new DataNodeNotFoundException("data node " + t.getArchive() + " is not registered");
			}
			if (!dr.checkDNTable(t.getName())) {
				throw new TableNotFoundErrorException("data node " + t.getArchive() + " has no table " + t.getName());
			}
			if (!dr.checkDNColumns(t.getName(), columnsOf(t))) {
				throw new CheckDNColumnsException("table " + t.getArchive() + ":" + t.getName() + " lacks a column of " + columnsOf(t));
			}
			// The type is asked of the data node, with no table named.
			int type = dr.getTableType();
			if (mainDN == null) {
				mainDN = dr;
				firstType = type;
			} else if (dr != mainDN) {
				joinedDN = dr;
				joinedTable = t;
				joined++;
			}
			oneType = oneType && type == firstType;
			// Tables of type 3 are counted here; more than one of them is rejected below.
			if (type == 3) {
				spectra++;
			}
		}
		// These checks run after the loop, so a missing node, table or column is reported before a
		// type mismatch, wherever it appears.
		if (!oneType) {
			throw new TableTypeNotOneErrorException("the tables are not all of one type");
		}
		if (spectra > 1) {
			throw new SpecTableMoreThanOneErrorException("more than one spectra table");
		}
		if (joined > 1) {
			throw new JoinedTableMoreThanOneErrorException("more than one table lies on other data nodes than " + mainDN.getDRname());
		}
	}

	/** The columns the statement uses of table t, * aside. */
	private Vector columnsOf(SelectStatement.Table t) {
		Vector columns = new Vector();
		for (SelectStatement.Column c : ss.getColumns()) {
			// Columns keep first-use order without repeats: a.x, a.y, a.x gives [x, y].
			if (c.getAlias().equals(t.getAlias()) && !c.getColumn().equals("*") && !columns.contains(c.getColumn())) {
				columns.add(c.getColumn());
			}
		}
		return columns;
	}

	/** 1, or 2 with a table joined from another data node. */
	public int getARDNCount() {
		return joinedTable == null ? 1 : 2;
	}

	/**
	 * Sends data node i its request: with a joined table node 0 is that table's node, asked for
	 * the rows the statement needs; the last node answers the statement, which becomes the
	 * VOTable of getQueryResult and is written to a non-empty targetURL. The node's session becomes
	 * getSession only once all of that has succeeded.
	 */
	public void runNextDN(int i) throws Exception {
		// session is cleared first, so a call that throws leaves getSession null rather than the
		// session of an earlier call.
		session = null;
		ActivityRequest request = new ActivityRequest();
		// With a joined table, i 0 is that table's node and i 1 the main node. Without one, i 0 is
		// the main node. Calls run i from 0 up to getARDNCount() - 1.
		if (i < getARDNCount() - 1) {
			Vector columns = columnsOf(joinedTable);
			for (SelectStatement.Column c : ss.getColumns()) {
				// A single "*" on the joined alias clears the list, so whole rows are fetched.
				if (c.getAlias().equals(joinedTable.getAlias()) && c.getColumn().equals("*")) {
					columns.clear();
				}
			}
			// A Vector prints as "[x, y]"; stripping the brackets gives "x, y".
			String selection = columns.isEmpty() ? "*" : columns.toString().replaceAll("^\\[|\\]$", "");
			// Only the table's name goes to its node, without archive or alias.
			SQLQuery query = new SQLQuery("SELECT " + selection + " FROM " + joinedTable.getName());
			request.add(query);
			Session joinedSession = joinedDN.perform(request).getSession();
			// The rows are kept for the later main-node call, so this step must run first on the
			// same ExecPlan.
			joinedRows = query.getResultSet();
			session = joinedSession;
			return;
		}
		if (joinedTable != null) {
			// The load is added before the query, so it comes first in the request. Its table name
			// matches the one toSQL puts in the FROM list.
			request.add(new SQLBulkLoad(joinedRows, JOINED_PREFIX + joinedTable.getName()));
		}
		SQLQuery query = new SQLQuery(toSQL());
		request.add(query);
		Session mainSession = mainDN.perform(request).getSession();

		ResultSet rs = query.getResultSet();
		VOTableResultSetHandler handler = new VOTableResultSetHandler(rs);
		StringBuffer output = new StringBuffer();
		handler.header(output, rs);
		// JDBC numbers columns from 1.
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			handler.rowStart(output);
			for (int col = 1; col <= columns; col++) {
				handler.columnStart(output);
				handler.field(output, col);
				handler.columnEnd(output);
			}
			handler.rowEnd(output);
		}
		handler.footer(output);
		queryResult = output.toString();
		// A null or empty targetURL skips delivery. A delivery failure is thrown after queryResult
		// is set but before session is.
		if (targetURL != null && targetURL.length() > 0) {
			deliver(queryResult);
		}
		session = mainSession;
	}

	/** The statement as SQL for the main node, archives dropped, the joined table replaced. */
	private String toSQL() {
		StringBuilder sql = new StringBuilder("SELECT ");
		// TOP is written only for a positive limit.
		if (ss.getTop() > 0) {
			sql.append("TOP ").append(ss.getTop()).append(' ');
		}
		if (ss.isDistinct()) {
			sql.append("DISTINCT ");
		}
		sql.append(ss.getSelection()).append(" FROM ");
		for (int i = 0; i < ss.getTables().size(); i++) {
			SelectStatement.Table t = ss.getTables().get(i);
			sql.append(i > 0 ? ", " : "").append(t == joinedTable ? JOINED_PREFIX + t.getName() : t.getName());
			// The joined table keeps its alias, so references in the selection and WHERE resolve
			// against the loaded copy.
			sql.append(' ').append(t.getAlias());
		}
		if (ss.getWhere() != null) {
			sql.append(" WHERE ").append(ss.getWhere());
		}
		if (ss.getOrderBy() != null) {
			sql.append(" ORDER BY ").append(ss.getOrderBy());
		}
		return sql.toString();
	}

	/** Writes the VOTable to targetURL: a file: URL as a file, others through the URL's connection. */
	private void deliver(String votable) throws IOException {
		URL url = new URL(targetURL);
		URLConnection connection = null;
		OutputStream out;
		if (url.getProtocol().equals("file")) {
			out = new FileOutputStream(new File(url.getPath()));
		} else {
			connection = url.openConnection();
			connection.setDoOutput(true);
			out = connection.getOutputStream();
		}
		try {
			out.write(votable.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		// Reading the response code makes HttpURLConnection send the buffered body and finish the
		// request; closing the stream alone does not.
		if (connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).getResponseCode();
		}
	}

	public Session getSession() {
		return session;
	}

	public String getQueryResult() {
		return queryResult;
	}

	public void setTargetURL(String targetURL) {
		this.targetURL = targetURL;
	}

	public void setFormat(int format) {
		this.format = format;
	}
}
