package org.mitano.vo.das.service;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.mitano.vo.das.registry.RegistryProxy;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the DAS configuration file: the work thread number, the session idle period (ms), the
 * discover period (ms), the job valid period (days) and the registry URL.
 */
public class ServerConfigure {

	/**
	 * Each value is kept as the text read from the file. Nothing here converts or checks it.
	 */
	private String workthreadnum;
	private String sessionidleperiod;
	private String discoverperiod;
	private String jobvalidperiod;
	private String registryurl;

	/**
	 * The system property das.config, else the file shipped with the das module.
	 */
	public String getFilePath() {
		// A relative default is resolved against the working directory, so it is found only when
		// the run starts in the folder that holds das.
		return System.getProperty("das.config", "das/config/das-config.xml");
	}

	/**
	 * Reads the file again on each call and overwrites all five values. A missing file or
	 * malformed XML throws before any field changes.
	 */
	public void parseConfigureFile(String filepath) throws IOException, SAXException, ParserConfigurationException {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filepath)).getDocumentElement();
		workthreadnum = RegistryProxy.getNodeValue(root, "workthreadnum");
		sessionidleperiod = RegistryProxy.getNodeValue(root, "sessionidleperiod");
		discoverperiod = RegistryProxy.getNodeValue(root, "discoverperiod");
		jobvalidperiod = RegistryProxy.getNodeValue(root, "jobvalidperiod");
		registryurl = RegistryProxy.getNodeValue(root, "registryurl");
	}

	public String getWorkthreadnum() {
		return workthreadnum;
	}

	public String getSessionidleperiod() {
		return sessionidleperiod;
	}

	public String getDiscoverperiod() {
		return discoverperiod;
	}

	public String getJobvalidperiod() {
		return jobvalidperiod;
	}

	public String getRegistryurl() {
		return registryurl;
	}
}
