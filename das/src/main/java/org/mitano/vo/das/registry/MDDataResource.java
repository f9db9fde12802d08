/*
 * Describes one data resource: curation, collection, content, identity, quality and service items,
 * plus a list of MDTable objects that each hold MDField columns. setTables fills the list by
 * parsing a metadata.xml document under a given location. hasTable, hasColumn and
 * getSpecFilePathColumn then search that list by table name, scanning in order with case-sensitive
 * name matches. setTables only appends, so calling it twice keeps the earlier tables and can give
 * two tables with one name.
 */
package org.mitano.vo.das.registry;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MDDataResource extends MetaData {
    private MDItemCollection collection;
    private MDItemCuration  curation;
    private MDItemGeneralContent generalcontent;
    private MDItemIdentity  identity;
    private MDItemDataQuality quality;
    private MDItemService    Service;

    /**
     * Starts empty and changes only through setXmlString. setTables builds XML strings for each
     * table and field instead.
     */
    private String xmlString = "";
    /**
     * Untyped list holding only MDTable objects; getTables hands out this same list, so changes
     * made by callers show up here.
     */
    private ArrayList tables = new ArrayList();
    /**
     * Null until setDNType is called, which makes getDNType fall back to generalcontent.
     */
    private String DNType;

    /**
     * Counts the tables appended so far, zero before setTables runs.
     */
    public int getTableNum() {
        return tables.size();
    }

    /*
     * Returns true if there is a table with the name "tableName",
     * otherwise returns false.
     */
    public boolean hasTable(String tableName) {
        // Stops at the first table whose name equals tableName exactly. An empty list, or a null
        // tableName, gives false.
        MDTable mdTable;
        for (int tableNum = 0; tableNum < tables.size(); tableNum++) {
            mdTable = (MDTable) tables.get(tableNum);
            if (mdTable.getName().equals(tableName)) {
                return true;
            }
        }
        return false;
    }
    //=================check whether the specified Table has the specified column=============//
    public boolean hasColumn(String TableName, String ColumnName) {
        MDField mdfield;
        MDTable mdTable;
        ArrayList colList;
        // Every table whose name matches is searched, so with two tables of one name a column in
        // either gives true.
        for (int tableNum = 0; tableNum < tables.size(); tableNum++) {
            mdTable = (MDTable) tables.get(tableNum);
            if (mdTable.getName().equals(TableName)) {
                colList = mdTable.getColumns();
                for (int j = 0; j < colList.size(); j++) {
                    mdfield = (MDField) colList.get(j);
                    // Column names are also compared case-sensitively: "RA" does not match "ra".
                    if (mdfield.getname().equals(ColumnName)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    public void setDNType(String newDNType) {
        DNType = newDNType;
    }

    public String getXmlString() {
        return xmlString;
    }

    public void setXmlString(String xmlString) {
        this.xmlString = xmlString;
    }

    /**
     * The type given to setDNType, else the type from generalcontent; throws NullPointerException
     * if neither was set.
     */
    public String getDNType() {
          return DNType != null ? DNType : generalcontent.getType();
    }

    /**
     * Get collection
     *
     * @return MDItemCollection
     */
    public MDItemCollection getCollection() {
        return collection;
    }

    /**
     * Set collection
     *
     * @param mDItemCollection MDItemCollection
     */
    public void setCollection(MDItemCollection mDItemCollection) {
        collection = mDItemCollection;
    }

    /**
     * Get curation
     *
     * @return MDItemCuration
     */
    public MDItemCuration getCuration() {
        return curation;
    }

    /**
     * Set curation
     *
     * @param mDItemCuration MDItemCuration
     */
    public void setCuration(MDItemCuration mDItemCuration) {
        curation = mDItemCuration;
    }

    /**
     * Get generalcontent
     *
     * @return MDItemGeneralContent
     */
    public MDItemGeneralContent getGeneralcontent() {
        return generalcontent;
    }

    /**
     * Set generalcontent
     *
     * @param mDItemGeneralContent MDItemGeneralContent
     */
    public void setGeneralcontent(MDItemGeneralContent mDItemGeneralContent) {
        generalcontent = mDItemGeneralContent;
    }

    /**
     * Get identity
     *
     * @return MDItemIdentity
     */
    public MDItemIdentity getIdentity() {
        return identity;
    }

    /**
     * Set identity
     *
     * @param mDItemIdentity MDItemIdentity
     */
    public void setIdentity(MDItemIdentity mDItemIdentity) {
        identity = mDItemIdentity;
    }

    /**
     * Get quality
     *
     * @return MDItemDataQuality
     */
    public MDItemDataQuality getQuality() {
        return quality;
    }

    /**
     * Set quality
     *
     * @param mDItemDataQuality MDItemDataQuality
     */
    public void setQuality(MDItemDataQuality mDItemDataQuality) {
        quality = mDItemDataQuality;
    }

    /**
     * Get Service
     *
     * @return MDItemService
     */
    public MDItemService getService() {
        return Service;
    }

    /**
     * Set Service
     *
     * @param mDItemService MDItemService
     */
    public void setService(MDItemService mDItemService) {
        Service = mDItemService;
    }
    /**
     * The live list, not a copy.
     */
    public ArrayList getTables(){
        return tables;
    }


    //==============Read <tableurl>/metadata.xml into MDTable and MDField objects===========//
    public void setTables(String tableurl) throws ParserConfigurationException, SAXException, IOException
    { DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        MDTable mdTable;
        MDField mdField;
        // DTD validation is off, and external general entities, external parameter entities and
        // external DTDs are not loaded. Only the fetched document itself is parsed.
        dbf.setValidating(false);
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);

        DocumentBuilder parser = dbf.newDocumentBuilder();
        // Warnings and recoverable errors are printed to standard error and parsing goes on. Fatal
        // errors are printed and rethrown, so parse() throws SAXException.
        parser.setErrorHandler(
                new ErrorHandler() {
                    public void warning(SAXParseException e) {
                        System.err.println("WARNING: " + e.getMessage());
                    }

                    public void error(SAXParseException e) {
                        System.err.println("ERROR: " + e.getMessage());
                    }

                    public void fatalError(SAXParseException e)
                            throws SAXException {
                        System.err.println("FATAL: " + e.getMessage());
                        throw e;
                    }

                }
        );
        Document document;

        // For example, "data/cat" becomes "data/cat/metadata.xml". The string is parsed as a URI,
        // and a trailing slash is not removed first.
        tableurl = tableurl+"/metadata.xml";
        document = parser.parse(tableurl);
        // Finds TABLE elements at any depth, in document order.
        NodeList tableNodes = document.getElementsByTagName("TABLE");
        int tableNum = tableNodes.getLength();
        System.out.println("The DBResource has " + tableNum + "  tables");
        for (int i = 0; i < tableNum; i++) {
            mdTable = new MDTable();
            Element tableTag = (Element) tableNodes.item(i);
            System.out.println("Begin make the NO."+(i+1)+" table!");
            // getAttribute returns an empty string when the attribute is absent, so a missing name
            // becomes "".
            mdTable.setName(tableTag.getAttribute("name"));
            mdTable.setDescription(RegistryProxy.getNodeValue(tableTag, "DESCRIPTION"));
            System.out.println("Finished get the tables description!");
            // Collects FIELD elements at any depth under this TABLE only.
            NodeList fieldList = tableTag.getElementsByTagName("FIELD");
            int fieldNum = fieldList.getLength();
            System.out.println("This table has " + fieldNum + " cloumns");
            for (int j = 0; j < fieldNum; j++) {
                System.out.println("Begin making NO." + (j + 1) + " cloumns");
                mdField = new MDField();
                // As with the table name, each absent attribute becomes an empty string rather
                // than null.
                mdField.setname(((Element) fieldList.item(j)).getAttribute("name"));
                mdField.setucd(((Element) fieldList.item(j)).getAttribute("ucd"));
                mdField.setunit(((Element) fieldList.item(j)).getAttribute("unit"));
                mdField.setdatatype(((Element) fieldList.item(j)).getAttribute("datatype"));
                mdField.setWidth(((Element) fieldList.item(j)).getAttribute("width"));
                mdField.setPrecision(((Element) fieldList.item(j)).getAttribute("precision"));
                mdField.setID(((Element) fieldList.item(j)).getAttribute("ID"));
                mdField.setdescription(getFieldDes(fieldList.item(j)));
                mdField.setXmlString(RegistryProxy.NodetoString(fieldList.item(j)));
                // Called once per FIELD, in document order.
                mdTable.setColumns( mdField);
                System.out.println("check the columns in this table now is: "+mdTable.getColumnsNum());
                System.out.println("check the MDField xmlString: "+mdField.getXmlString());
                System.out.println("set mdfield successfully");
            }
            // Name and description are XML-escaped.
            String tablexml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TABLE name=\""+RegistryProxy.escape(mdTable.getName())+"\"><DESCRIPTION>"+RegistryProxy.escape(mdTable.getDescription())+"</DESCRIPTION></TABLE>";
            // The table's XML holds only name and description; each column keeps its own XML
            // string.
            mdTable.setXmlString(tablexml);
            System.out.println("The XMLString of this table is :"+tablexml);
            
            // Appended after all its columns are set; earlier tables are never cleared.
            tables.add(mdTable);
            System.out.println("Now we have add " + getTableNum() + " tables");
        }
        System.out.println("Now we have add " + getTableNum() + " tables");
    }
    /**
     * Returns the trimmed text of the first DESCRIPTION element under the field. For example, a
     * DESCRIPTION holding " Flux " gives "Flux". A field with no children, no DESCRIPTION, or an
     * empty DESCRIPTION gives "NOT PROVIDED". A DESCRIPTION holding only spaces gives "".
     */
    public String getFieldDes(Node fieldNode) {
        String dec = "";
        if(fieldNode.hasChildNodes()){
        Element decTag = (Element) fieldNode;
        NodeList declist = decTag.getElementsByTagName("DESCRIPTION");
        if (declist.getLength() > 0 && declist.item(0).getFirstChild() != null) {
            dec = ((Text) declist.item(0).getFirstChild()).getData().trim();
        } else {
            dec = "NOT PROVIDED";
        }
        }
        else{
             dec = "NOT PROVIDED";
         }
        return dec;
    }
     /**
      * Returns the name of a column whose ucd equals meta.ref.uri, ignoring case, in a table named
      * tablename. It returns "" when none is found.
      */
     public String getSpecFilePathColumn(String tablename) {
       String pathname = "";
       MDTable mdTable;
       MDField mdfield;
       ArrayList colList;
       for (int tableNum = 0; tableNum < tables.size(); tableNum++) {
          mdTable = (MDTable) tables.get(tableNum);
           if (mdTable.getName().equals(tablename)) {
                colList = mdTable.getColumns();
                for (int j = 0; j < colList.size(); j++) {
                   mdfield = (MDField) colList.get(j);
                    // break ends only the column loop. If two tables share the name, the last one
                    // with such a column decides the result.
                    if (mdfield.getucd().equalsIgnoreCase("meta.ref.uri")) {
                        pathname = mdfield.getname();
                        break;
                    }
               }
          }
       }
       return pathname;
   }

}
