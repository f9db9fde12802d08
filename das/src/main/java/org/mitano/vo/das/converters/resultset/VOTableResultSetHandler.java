/*
 * Renders a JDBC result set as a VOTable 1.1 XML document. The header writes the XML declaration,
 * the opening VOTABLE element, a J2000 coordinate system and a FIELD description of each column,
 * then opens DATA and TABLEDATA. The row and cell methods wrap each value in TR and TD tags. The
 * footer closes TABLEDATA, DATA, TABLE, RESOURCE and VOTABLE in reverse order, so the header must
 * be written before any row and the footer after the last one.
 */
package org.mitano.vo.das.converters.resultset;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;

import org.mitano.vo.das.registry.RegistryProxy;

import uk.org.ogsadai.converters.resultset.ResultSetHandler;
import uk.org.ogsadai.converters.resultset.ResultSetHandlerException;
import uk.org.ogsadai.converters.resultset.StrategicResultSetHandler;

/**
 * ResultSetHandler to render the VOTable XML schema format.
 * 
 */
public class VOTableResultSetHandler extends StrategicResultSetHandler
    implements ResultSetHandler {

    private final static String COPYRIGHT_NOTICE = 
        "(c) University of Edinburgh 2002 - 2005.";
    
    /**
     * Hands the superclass a VOTableColumnStrategyFactory together with the result set; that
     * factory is where per-column value handling is chosen.
     */
    public VOTableResultSetHandler(ResultSet rs) throws ResultSetHandlerException{
        super(rs, new VOTableColumnStrategyFactory());
    }

    /**
     * Generates the header for the XML ResultSet message.
     * 
     * @see uk.org.ogsadai.converters.resultset.ResultSetHandler#header(StringBuffer, 
     *  ResultSet)
     */
    public void header(StringBuffer output, ResultSet rs)
        throws ResultSetHandlerException {
        // Any failure, including one from getMetaData, is wrapped in a ResultSetHandlerException.
        try {
            // The header is built in a local buffer and added to output only at the end, so a
            // failure part way through leaves output unchanged.
            StringBuffer header = new StringBuffer();
            header.append(
                "<?xml version=\"1.0\"?>\n ");
            header.append(
                "<VOTABLE version=\"1.1\" " + 
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                "xsi:noNamespaceSchemaLocation=" + 
                    "\"http://www.ivoa.net/xml/VOTable/VOTable/v1.1\">\n");
            // Every FIELD written by metadata points back to this element through ref="J2000".
            header.append(" <COOSYS ID=\"J2000\" equinox=\"J2000.\" epoch=\"J2000.\" " + 
                "system=\"eq_FK5\"/> \n");
            // metadata opens the RESOURCE and TABLE elements that footer closes.
            header.append(metadata(rs.getMetaData()));
            header.append("\n<DATA>\n<TABLEDATA>\n");
            output.append(header);
        }
        catch (Exception e) {
            throw new ResultSetHandlerException(e);
        }
    }

    /**
     * Only the row start and cell end carry a newline, so a row with cells a and b comes out as
     * "<TR>\n<TD>a</TD>\n<TD>b</TD>\n</TR>", and the next row start follows the closing TR
     * directly.
     */
    private final String ROWSTART_TAG = "<TR>\n";
    private final String ROWEND_TAG = "</TR>";
    private final String COLSTART_TAG = "<TD>";
    private final String COLEND_TAG = "</TD>\n";
    
    public void rowStart(StringBuffer output) {
        output.append(ROWSTART_TAG);
    }

    public void columnStart(StringBuffer output) {
        output.append(COLSTART_TAG);
    }

    public void columnEnd(StringBuffer output) {
        output.append(COLEND_TAG);
    }

    public void rowEnd(StringBuffer output) {
        output.append(ROWEND_TAG);
    }

    /**
     * Generates the final footer for the XML column data.
     * 
     * @see uk.org.ogsadai.converters.resultset.ResultSetHandler#footer(StringBuffer)
     */
    public void footer(StringBuffer output) {
        // Closes the elements in the reverse of the order that header and metadata opened them.
        output.append("</TABLEDATA>\n" + 
            "</DATA>\n" +
            "</TABLE>\n" +
            "</RESOURCE>\n" + 
            "</VOTABLE>");
    }


    /**
     * Returns an XML representation of the ResultSet's associated properties.
     * 
     * @param rs result set from which to derive properties.
     * @return XML string.
     */
    private String properties(ResultSet rs) throws ResultSetHandlerException {
        // Builds a properties block. Fixed values are used for escape-processing, isolation-level
        // and read-only, and the other values are read from the result set and its Statement. Only
        // a failure outside the per-property guards, such as getConcurrency, is wrapped in a
        // ResultSetHandlerException.
        try {
            StringBuffer properties = new StringBuffer("<properties>\n");
            properties.append("<command></command>\n");
            properties.append("<concurrency>");
            properties.append(rs.getConcurrency());
            properties.append("</concurrency>\n");
            
            properties.append("<datasource></datasource>\n");
            properties.append("<escape-processing>true</escape-processing>\n");
            String property;
            // Each optional getter has its own guard, so a driver that does not support one
            // setting gives an empty element for it instead of stopping the whole block.
            try {
                property = String.valueOf(rs.getFetchDirection());
            }
            catch (Exception e) {
                property = "";
            }

            properties.append("<fetch-direction>");
            properties.append(property);
            properties.append("</fetch-direction>\n");
            
            try {
                property = String.valueOf(rs.getFetchSize());
            }
            catch (Exception e) {
                property = "";
            }
            properties.append("<fetch-size>");
            properties.append(property);
            properties.append("</fetch-size>\n");
            properties.append("<isolation-level>0</isolation-level>\n");
            properties.append("<key-columns></key-columns>\n");
            properties.append("<map></map>\n");
            
            Statement statement = rs.getStatement();
            try {
                property = String.valueOf(statement.getMaxFieldSize());
            }
            catch (Exception e) {
                property = "";
            }
            properties.append("<max-field-size>");
            properties.append(property);
            properties.append("</max-field-size>\n");
            
            try {
                property = String.valueOf(statement.getMaxRows());
            }
            catch (Exception e) {
                property = "";
            }
            properties.append("<max-rows>");
            properties.append(property);
            properties.append("</max-rows>\n");
            
            try {
                property = String.valueOf(statement.getQueryTimeout());
            }
            catch (Exception e) {
                property = "";
            }
            properties.append("<query-timeout>");
            properties.append(property);
            properties.append("</query-timeout>\n");
            
            properties.append("<read-only>true</read-only>\n");
            int rowsetType;
            // If getType fails, -1 is used, which matches no case below. That value, or any type
            // code other than the three named ones, leaves rowset-type empty.
            try {
                rowsetType = rs.getType();
            }
            catch (Exception e) {
                rowsetType = -1;
            }
            String sType = "";
            switch (rowsetType) {
                case ResultSet.TYPE_FORWARD_ONLY: 
                    sType = "ResultSet.TYPE_FORWARD_ONLY";
                    break;
                case ResultSet.TYPE_SCROLL_INSENSITIVE: 
                    sType = "ResultSet.TYPE_SCROLL_INSENSITIVE";
                    break;
                case ResultSet.TYPE_SCROLL_SENSITIVE:
                    sType = "ResultSet.TYPE_SCROLL_SENSITIVE"; 
                    break;
            }
            properties.append("<rowset-type>");
            properties.append(sType);
            properties.append("</rowset-type>\n");
            properties.append("<show-deleted>false</show-deleted>\n");
            properties.append("<table-name></table-name>\n");
            properties.append("<url></url>\n");
            properties.append("<sync-provider>\n");
            properties.append("<sync-provider-name/>\n");
            properties.append("<sync-provider-vendor/>\n");
            properties.append("<sync-provider-version/>\n");
            properties.append("<sync-provider-grade/>\n");
            properties.append("<data-source-lock/>\n");
            properties.append("</sync-provider>\n");
            properties.append("</properties>\n");
            return(properties.toString());
        }
        catch (Exception e) {
            throw new ResultSetHandlerException(e);
        }
    }

    /**
     * Returns an XML representation of the ResultSet's associated metadata.
     * 
     * @param metaData result set from which to derive meta data.
     * @return meta data XML string.
     */
    private String metadata(ResultSetMetaData metaData)
        throws ResultSetHandlerException {
        // The RESOURCE and TABLE names come from the catalog and table of column 1 alone, even
        // when columns come from several tables.
        try {
            StringBuffer metadata = new StringBuffer(
                " <RESOURCE name=\"" + metaData.getCatalogName(1) + "\">\n");
            metadata.append(
                "<TABLE name=\"" + metaData.getTableName(1) + "\">\n");
            metadata.append(
                    " <DESCRIPTION>The query service is from China-VO"
                            + "</DESCRIPTION>\n");
            metadata.append(
                    " <PARAM name=\"\" datatype=\"\" ucd=\"phys.size;instr.tel\" unit=\"\" " +
                    "value=\"\"/>\n");
            int noOfCols = metaData.getColumnCount();
            // JDBC column indexes start at 1, so the loop runs from 1 to the column count
            // inclusive.
            for (int i = 1; i <= noOfCols; i++) {
                metadata.append("<FIELD ");
                metadata.append("name=\"");
                // Names and labels are XML-escaped, as a query's expression or alias may hold a
                // quote or an angle bracket.
                metadata.append(RegistryProxy.escape(metaData.getColumnName(i)));

                metadata.append("\" label=\"");
                metadata.append(RegistryProxy.escape(metaData.getColumnLabel(i)));

                metadata.append("\" ID=\"");
                // IDs are positional, col1, col2 and so on, so they change if the query's column
                // order changes.
                metadata.append("col" + i);
        
                // The prefix test is case-sensitive: a label such as "spfileurl_r" gets the
                // spectrum-URI UCD, while "SpFileUrl" and all other labels get an empty ucd.
                if (metaData.getColumnLabel(i).startsWith("spfileurl")) {
                    metadata.append("\" ucd=\"");
                    metadata.append("meta.ref.uri.spec");
                }
                else {
                    metadata.append("\" ucd=\"");
                    metadata.append("");
                }
        
                metadata.append("\" ref=\"");
                metadata.append("J2000");
                
                metadata.append("\" datatype=\"");
                // The datatype attribute holds the database's own type name exactly as the driver
                // reports it.
                metadata.append(metaData.getColumnTypeName(i));
                
                metadata.append("\" width=\"");
                // The width attribute is filled from the column's scale, and the precision
                // attribute below from its precision.
                metadata.append(metaData.getScale(i));
                
                metadata.append("\" precision=\"");
                // BLOB columns always get precision 0 instead of whatever getPrecision reports for
                // them.
                if (metaData.getColumnType(i) == Types.BLOB) {
                    metadata.append("0");
                }
                else {
                    metadata.append(metaData.getPrecision(i));
                }
                metadata.append("\" unit=\"");
                metadata.append("");
                
                metadata.append("\" arraysize=\"");
                metadata.append("");

                metadata.append("\">\n");
                metadata.append("<DESCRIPTION>");
                // Each FIELD's DESCRIPTION holds the column's schema name.
                metadata.append(metaData.getSchemaName(i));
                metadata.append("</DESCRIPTION>\n");
                metadata.append("</FIELD>\n");
            }
            return (metadata.toString());
        }
        catch (Exception e) {
            throw new ResultSetHandlerException(e);
        }
    }
}
