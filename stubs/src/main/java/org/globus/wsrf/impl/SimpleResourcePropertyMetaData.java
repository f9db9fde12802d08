package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

/**
 * Stand-in for the WSRF container core that hosts the service: 
 * the name of a standard resource property.
 */
public class SimpleResourcePropertyMetaData {
	private static final String LIFETIME_NS =
		"http://docs.oasis-open.org/wsrf/2004/06/wsrf-WS-ResourceLifetime-1.2-draft-01.xsd";

	public static final SimpleResourcePropertyMetaData TERMINATION_TIME =
		new SimpleResourcePropertyMetaData(new QName(LIFETIME_NS, "TerminationTime"));

	public static final SimpleResourcePropertyMetaData CURRENT_TIME =
		new SimpleResourcePropertyMetaData(new QName(LIFETIME_NS, "CurrentTime"));

	private QName name;

	public SimpleResourcePropertyMetaData(QName name) {
		this.name = name;
	}

	public QName getName() {
		return name;
	}
}
