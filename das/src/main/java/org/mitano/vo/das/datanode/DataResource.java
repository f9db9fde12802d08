/*
 * Wraps one registry record (an MDDataResource) and uses it to reach the matching remote data
 * service. The service URL comes from the record's interface and the service id from its identity
 * title. perform sends an activity request there, prints the response text to standard output and
 * returns the response. The table and column checks and the type code are read straight from the
 * same record, so setDrMDDataResource must be called before any other method.
 */
package org.mitano.vo.das.datanode;

import java.net.MalformedURLException;
import java.util.Vector;

import org.mitano.vo.das.exceptions.CheckDNColumnsException;
import org.mitano.vo.das.exceptions.CheckDNTableException;
import org.mitano.vo.das.exceptions.DataNodePerformException;
import org.mitano.vo.das.exceptions.GetTableTypeException;
import org.mitano.vo.das.registry.MDDataResource;

import uk.org.ogsadai.client.toolkit.GenericServiceFetcher;
import uk.org.ogsadai.client.toolkit.Response;
import uk.org.ogsadai.client.toolkit.activity.ActivityRequest;
import uk.org.ogsadai.client.toolkit.exception.AuthorisationException;
import uk.org.ogsadai.client.toolkit.exception.RequestException;
import uk.org.ogsadai.client.toolkit.exception.ResourceBusyException;
import uk.org.ogsadai.client.toolkit.exception.ResourceUnknownException;
import uk.org.ogsadai.client.toolkit.exception.ServerException;
import uk.org.ogsadai.client.toolkit.exception.ServiceCommsException;
import uk.org.ogsadai.client.toolkit.service.DataService;

public class DataResource { 
	
	/**
	 * Starts out null and is set only through setDrMDDataResource.
	 */
	private MDDataResource drMDDataResource;
	
	
    //XML Message  ------- DataService.perform  
	public Response perform(ActivityRequest ar)throws DataNodePerformException,
    											ServiceCommsException, MalformedURLException,
                                                ServerException, ResourceUnknownException, 
                                                AuthorisationException, ResourceBusyException, 
                                                RequestException{
		
		 // The handle is the registry interface URL and the id is the record's title; both are
		 // looked up again on every call.
		 String handle =this.getDRurl();
		 String id = this.getDRname();
		 
		 DataService service = GenericServiceFetcher.getInstance().getDataService(handle, id);  
		 // Exceptions from fetching the service or from perform pass straight to the caller.
		 Response response = service.perform(ar);
		 // The full response text is printed to standard output on every call before it is
		 // returned.
		 System.out.println(response.getAsString());	        		 
		 return response;
		 
	}
	
	//Set    
	public void setDrMDDataResource(MDDataResource drMDDataResource){
		this.drMDDataResource=drMDDataResource;
	}
	
	//Get  
	public MDDataResource getDrMDDataResource(){
		return drMDDataResource;
	}	
	
	//获取DataNode类型
	public int getTableType() throws GetTableTypeException{            
		String dntype = this.drMDDataResource.getDNType();   
		// The code is 1 by default and 3 when the record's type is "spectra" in any letter case;
		// for example "Spectra" gives 3 and "image" gives 1.
		int ntype=1;
		if(dntype.equalsIgnoreCase("spectra")){
			ntype =3;
		}                           
		return ntype;
	}

	
	public String getDRurl(){
		return this.drMDDataResource.getService().getInterfaces().getInterfaceURL();
	}
	
	public String getDRname(){
		return this.drMDDataResource.getIdentity().getTitle();
	}
	
	public boolean checkDNTable(String TableName) throws CheckDNTableException{	              
		return this.drMDDataResource.hasTable(TableName);
	}
	
	public boolean checkDNColumns(String TableName, Vector ColumnName) 
		throws CheckDNColumnsException, CheckDNTableException{	              
		    // Every named column is checked, with no early exit, and the result is true only if
		    // all of them exist in the table. An empty vector gives true.
		    boolean hascol= true;
		    for (int i=0;i<ColumnName.size();i++){
		    	  if(!this.drMDDataResource.hasColumn(TableName, (String)ColumnName.get(i))){
		    	        hascol = false;		    	        
		    	  }
		    }		    		    
			return hascol;
	}
	
	public String getMDDataResourceString() {
		return this.drMDDataResource.getXmlString();
	}
	
	
	public static void main(String[] args) {
    }
	
	
}
