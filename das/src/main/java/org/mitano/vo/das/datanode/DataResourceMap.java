/*
 * Holds one process-wide map from data resource names to DataResource objects and renders its
 * contents as XML listings in the us-vo.org namespace. getAllResource lists every resource,
 * getMetaTables lists the tables of one resource, and getMetaColomns lists the columns of one
 * named table. Each listing is built by string concatenation, with registry values passed through
 * RegistryProxy.escape. The map is filled from outside through the public field; main shows it
 * being handed to RegistryProxy.discover.
 */
package org.mitano.vo.das.datanode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.mitano.vo.das.registry.MDDataResource;
import org.mitano.vo.das.registry.MDField;
import org.mitano.vo.das.registry.MDTable;
import org.mitano.vo.das.registry.RegistryProxy;

public class DataResourceMap{
	 
	 private static DataResourceMap instance = null;
	 /**
	  * Keys are cast to String and values to DataResource wherever they are read. The map itself
	  * has no locking; only getInstance is synchronized.
	  */
	 public HashMap dataResourceMap;

	
	 private DataResourceMap(){
		 dataResourceMap = new HashMap();
	 }
	 
	 /**
	  * Synchronized so that concurrent first calls create just one instance.
	  */
	 public static synchronized DataResourceMap getInstance(){
		 if(instance == null){
			 instance = new DataResourceMap();
		 }
		 return instance;
	 }
	 
	 
	 public String getAllResource(){
		 
		 String dataResourceName=null;
		 
		 DataResource dataResource=null;
		 
		
		 MDDataResource mdDataResource=null;
		 
		 // With an empty map the result is only the opening and closing ArrayOfDBResource tags.
		 String allresourceXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
		 	+"<ArrayOfDBResource"+
             " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
             " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
             " xmlns=\"http://www.us-vo.org\">";
		
		 // Entries come out in HashMap order, which is not the insertion order and can change as
		 // the map grows.
		 Set set =dataResourceMap.keySet();
		 Iterator it = set.iterator(); 
		 while(it.hasNext()){
				 dataResourceName = (String)it.next();
				 // Values are XML-escaped.
				 allresourceXML += "<DBResource><Title>";
				 allresourceXML += RegistryProxy.escape(dataResourceName);
			 
				 dataResource = (DataResource)dataResourceMap.get(dataResourceName);
				 				 
				 mdDataResource = dataResource.getDrMDDataResource();
				
				 allresourceXML += "</Title><Type>";
				 allresourceXML += RegistryProxy.escape(mdDataResource.getDNType());
			
				 allresourceXML += "</Type><Description>";
				 allresourceXML += RegistryProxy.escape(mdDataResource.getGeneralcontent().getDescription());
			 
				 allresourceXML += "</Description></DBResource>";
		 }
		 
		 allresourceXML +="</ArrayOfDBResource>";
		 
		 return allresourceXML;
		 
	 }
	 
	 
	//根据DataResource名获取Tables元数据
	 public String getMetaTables(String dataResourceName){
		 String metaTablesXML;
		 DataResource dataResource=null;
		 MDDataResource mdDataResource=null;
		 ArrayList alist=null;
		 MDTable mdTable=null;
		 		 
		 metaTablesXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
		 	+"<ArrayOfTables"+
             " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
             " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
             " xmlns=\"http://www.us-vo.org\">";	 
			 
			// An unknown resource name is refused.
			dataResource= (DataResource)dataResourceMap.get(dataResourceName);
			if(dataResource == null){
				throw new IllegalArgumentException("data node " + dataResourceName + " is not registered");
			}
			 
			mdDataResource = dataResource.getDrMDDataResource();
			 
			alist =mdDataResource.getTables();
			 
			 Iterator it = alist.iterator();	
			 while(it.hasNext()){
				 mdTable = (MDTable)it.next();
				 
				 metaTablesXML +="<Table><Name>";
				 metaTablesXML +=RegistryProxy.escape(mdTable.getName());
			 
				 metaTablesXML +="</Name><Description>";
				 metaTablesXML +=RegistryProxy.escape(mdTable.getDescription());
				 
				 metaTablesXML +="</Description><ColumnsNum>";
				 // The column count is added as a number, so it is not escaped.
				 metaTablesXML +=mdTable.getColumnsNum();
				 
				 metaTablesXML +="</ColumnsNum></Table>";			 
			 }
			 
			 metaTablesXML +="</ArrayOfTables>";	 
			 
			return 	metaTablesXML;
	 }
	 
	 //根据给出的Table名，获取该Table的所有列的元数据
	 public String getMetaColomns(String dataResourceName,String tableName){
		 
		 String metaColumnsXML;
		 
		 DataResource dataResource=null;
		 MDDataResource mdDataResource=null;
		 ArrayList tablelist=null;
		 MDTable mdTable=null;
		 MDField mdField=null;
		 ArrayList columnlist=null;
		 
		 metaColumnsXML="<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
			 	+"<ArrayOfColumns"+
	             " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"" +
	             " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""+
	             " xmlns=\"http://www.us-vo.org\">";	 
				 
				dataResource= (DataResource)dataResourceMap.get(dataResourceName);
				if(dataResource == null){
					throw new IllegalArgumentException("data node " + dataResourceName + " is not registered");
				}
				 
				mdDataResource = dataResource.getDrMDDataResource();
				 
				tablelist =mdDataResource.getTables();
		 
				Iterator it = tablelist.iterator();
				while(it.hasNext()){
					mdTable =(MDTable)it.next();
					// Matching is exact and case-sensitive. If no table matches, the result is an
					// empty ArrayOfColumns; if several tables share the name, the columns of all
					// of them are listed in turn.
					if(mdTable.getName().equals(tableName)){
						columnlist =mdTable.getColumns();
						Iterator itcolumn = columnlist.iterator();
						while(itcolumn.hasNext()){
							mdField = (MDField)itcolumn.next();
							 metaColumnsXML +="<Column><Name>";
							 metaColumnsXML +=RegistryProxy.escape(mdField.getname());
						 
							 metaColumnsXML +="</Name><DataType>";
							 metaColumnsXML +=RegistryProxy.escape(mdField.getdatatype());
							 
							 metaColumnsXML +="</DataType><UCD>";
							 metaColumnsXML +=RegistryProxy.escape(mdField.getucd());
							 
							 metaColumnsXML +="</UCD><UNIT>";	
							 metaColumnsXML +=RegistryProxy.escape(mdField.getunit());
							 
							 metaColumnsXML +="</UNIT><Description>";	
							 metaColumnsXML +=RegistryProxy.escape(mdField.getdescription());
							 
							 metaColumnsXML +="</Description></Column>";
						}
					}
				}				
			
			metaColumnsXML +="</ArrayOfColumns>";
		 
		 return metaColumnsXML;
	 }
	
	 public static void main(String[] args) {
	        // Fills the singleton by passing it to RegistryProxy.discover.
	        DataResourceMap drm = getInstance();
	        RegistryProxy rp = new RegistryProxy();
	        try{
	            rp.discover(drm);
	        }
	        catch(Exception e){
	        }
	    }

}
