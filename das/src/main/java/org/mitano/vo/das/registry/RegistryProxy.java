/*
 * Builds data resource entries from the registry XML. discover reads the configuration for the
 * registry URL and parses that document with DOM. For each Resource element it fills
 * MDDataResource items from the text of the elements beneath it, wraps them in a DataResource and
 * stores that in the given map under the title. The static helpers read element text, escape text
 * for XML output and turn a node back into markup.
 */
package org.mitano.vo.das.registry;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.mitano.vo.das.datanode.DataResource;
import org.mitano.vo.das.datanode.DataResourceMap;
import org.mitano.vo.das.service.ServerConfigure;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the registry document at the configured registryurl and puts one DataResource per
 * registered data node into the DataResourceMap, under the node's title.
 */
public class RegistryProxy {

	public void discover(DataResourceMap drm) throws IOException, SAXException, ParserConfigurationException {
		ServerConfigure sc = new ServerConfigure();
		sc.parseConfigureFile(sc.getFilePath());
		// DocumentBuilder.parse(String) takes a URI, so the registry is fetched and parsed in one
		// step; the default factory is not namespace-aware, so tags are matched by their qualified
		// names.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(sc.getRegistryurl());
		// Resource elements at any depth each produce one entry.
		NodeList resources = document.getElementsByTagName("Resource");
		for (int i = 0; i < resources.getLength(); i++) {
			Element resource = (Element) resources.item(i);
			MDDataResource mdDataResource = new MDDataResource();
			MDItemIdentity identity = new MDItemIdentity();
			// getNodeValue gives an empty string for a missing element, so every field is set and
			// none is null.
			identity.setTitle(getNodeValue(resource, "Title"));
			mdDataResource.setIdentity(identity);
			MDItemGeneralContent generalContent = new MDItemGeneralContent();
			generalContent.setType(getNodeValue(resource, "Type"));
			generalContent.setDescription(getNodeValue(resource, "Description"));
			mdDataResource.setGeneralcontent(generalContent);
			MDItemInterface mdInterface = new MDItemInterface();
			mdInterface.setInterfaceURL(getNodeValue(resource, "InterfaceURL"));
			MDItemService service = new MDItemService();
			service.setInterfaces(mdInterface);
			mdDataResource.setService(service);
			mdDataResource.setXmlString(NodetoString(resource));
			mdDataResource.setTables(getNodeValue(resource, "TableURL"));
			DataResource dataResource = new DataResource();
			dataResource.setDrMDDataResource(mdDataResource);
			// ExecPlan looks nodes up by the archive name from FROM, so this title is the name a
			// query must use.
			drm.dataResourceMap.put(identity.getTitle(), dataResource);
		}
	}

	/**
	 * The trimmed text of the first element named tag below element, "" when there is none.
	 */
	public static String getNodeValue(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			return "";
		}
		// getTextContent joins the text of all nested nodes, and trim drops the whitespace left by
		// indented XML.
		return nodes.item(0).getTextContent().trim();
	}

	/** The text with the XML special characters escaped, for an element or an attribute value. */
	public static String escape(String text) {
		// The ampersand is replaced first so that entities added later are not escaped twice;
		// String.valueOf turns a null text into the word null.
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String NodetoString(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Without this the serialized fragment would begin with an XML declaration.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			// Failures are rethrown unchecked, so callers such as discover need not declare
			// transformer exceptions.
			throw new RuntimeException(e);
		}
	}
}
