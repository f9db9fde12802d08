package org.mitano.vo.das.engine.impl;

import javax.xml.namespace.QName;

/**
 * Names of the DAS resource properties, in the namespace of the DAS grid service.
 */
public interface DASNamespaces {

	/**
	 * Every QName below uses this namespace, so changing it renames all the DAS properties clients
	 * see.
	 */
	String NS = "http://www.china-vo.org/das/engine";

	QName RESOURCE_PROPERTIES = new QName(NS, "DASResourceProperties");

	QName RP_STATUS = new QName(NS, "status");

	QName RP_EXECPLAN = new QName(NS, "execplan");

	QName RP_FORMAT = new QName(NS, "format");

	QName RP_TARGETURL = new QName(NS, "targetURL");

	QName RP_QUERYRESULT = new QName(NS, "queryResult");

	QName RP_SUBMITTIME = new QName(NS, "submitTime");

	QName RP_STARTTIME = new QName(NS, "startTime");

	QName RP_ENDTIME = new QName(NS, "endTime");
}
