package uk.org.ogsadai.client.toolkit.activity;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * one step of a request, run on the data node's connection.
 */
public abstract class Activity {
	public abstract String getName();

	public abstract void perform(Connection connection) throws SQLException;
}
