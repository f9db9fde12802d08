/*
 * Runs ADQL query jobs: a query method parses the ADQL text, builds an ExecPlan from the parsed
 * statement and sets status to WAITING, or to Error if any step throws. synchQuery then blocks
 * until status turns COMPLETED or Error and returns queryResult, while AsynchQuery returns at once
 * and the job is followed through the status and result attributes. No method here moves status
 * past WAITING, so synchQuery's wait ends only when status is changed through setStatus or the
 * grid attribute. start launches the shared LoopThread on a new thread, and the three metadata
 * methods read from the shared DataResourceMap.
 */
package org.mitano.vo.das.engine;

import de.fb12.gdt.GridAttribute;
import de.fb12.gdt.GridMethod;
import de.fb12.gdt.GridService;

import net.ivoa.adql.SelectStatement;

import org.mitano.vo.das.datanode.DataResourceMap;
import org.mitano.vo.das.exceptions.ADQLErrorException;
import org.mitano.vo.das.exceptions.CheckDNTableException;
import org.mitano.vo.das.exceptions.DataNodeNotFoundException;
import org.mitano.vo.das.exceptions.GetTableTypeException;
import org.mitano.vo.das.exceptions.ImageTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.JoinedTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.ParserExpressionException;
import org.mitano.vo.das.exceptions.ParserSyntaxException;
import org.mitano.vo.das.exceptions.SpecTableMoreThanOneErrorException;
import org.mitano.vo.das.exceptions.TableNotFoundErrorException;
import org.mitano.vo.das.exceptions.TableTypeNotOneErrorException;
import org.mitano.vo.das.parser.ADQLParser;
import org.mitano.vo.das.service.ExecPlan;

@GridService(
		serviceStyle="SSTYLE_FACTORY",
		resourceStyle="RSTYLE_MAGE",
		name="DAS",
		namespace="http://www.china-vo.org/das/engine",
		targetPackage="org.mitano.vo.das.engine",
		operationProvider="DestroyProvider, " 
						+ "SetTerminationTimeProvider, "
						+ "GetRPProvider, "
						+ "GetMRPProvider, "
						+ "SetRPProvider, "
						+ "QueryRPProvider, "
						+ "SubscribeProvider, "
						+ "GetCurrentMessageProvider, "
						+ "PauseSubscriptionProvider, "
						+ "ResumeSubscriptionProvider"

)
public class DAS  {

    /**
     * Null until a query method runs; afterwards WAITING, Error, or whatever setStatus stores,
     * such as COMPLETED.
     */
    @GridAttribute
    private String status;

    
	@GridAttribute
	private ExecPlan execplan;

	/**
	 * Stored exactly as given; stays 0 until a query method or setFormat changes it.
	 */
	@GridAttribute
	private int format = 0;
    
	/**
	 * Set only by AsynchQuery or setTargetURL; synchQuery leaves it unchanged.
	 */
	@GridAttribute
	private String targetURL = null;
	
    
    /**
     * Written in this class only by setQueryResult, so it holds whatever value was last stored
     * there.
     */
    @GridAttribute
    private String queryResult = null;
	
	@GridAttribute
	private String submitTime = null; 
	
	@GridAttribute
	private String startTime = null; 
	
	@GridAttribute
	private String endTime = null; 
	    
	private ADQLParser adqlparser = new ADQLParser();
	
	/**
	 * Fetching the singleton here means the first DAS built also constructs LoopThread, which
	 * reads the server configuration; if that fails, the RuntimeException it throws fails this DAS
	 * too.
	 */
	private LoopThread loopthread = LoopThread.getInstance();


	/**
	 * Parses the query, then blocks, polling status every 5 seconds until it reads "COMPLETED" or
	 * "Error" or the waiting thread is interrupted. It returns queryResult, which is null when
	 * parsing failed.
	 */
	@GridMethod
    public String synchQuery(String adql,
                      int format) {
				// The break ends the loop, or Flag set false when the wait is interrupted.
				boolean Flag = true;
                // Stored before parsing, so the format is kept even when the query is rejected.
                this.format = format; 
				try {
					SelectStatement ss = adqlparser.parse(adql);
					execplan = new ExecPlan(ss);
					// Reached only when both parse and the ExecPlan constructor succeed;
					// LoopThread compares status with "waiting" ignoring case, so WAITING marks
					// the job as ready to start.
					status = "WAITING";
					
				} catch (ParserSyntaxException pse) {
					status = "Error";
					pse.printStackTrace();
				} catch (ParserExpressionException pee) {
					status = "Error";
					pee.printStackTrace();
				} catch (ADQLErrorException ee) {
					status = "Error";
					ee.printStackTrace();
				} catch (DataNodeNotFoundException dne) {
					status = "Error";
					dne.printStackTrace();
				} catch (CheckDNTableException cdt) {
					status = "Error";
					cdt.printStackTrace();
				} catch (TableNotFoundErrorException tnf) {
					status = "Error";
					tnf.printStackTrace();
				} catch (GetTableTypeException gtt) {
					status = "Error";
					gtt.printStackTrace();			
				} catch (TableTypeNotOneErrorException ttn) {
					status = "Error";
					ttn.printStackTrace();		
				}  catch (ImageTableMoreThanOneErrorException itm) {
					status = "Error";
					itm.printStackTrace();		
				}  catch (SpecTableMoreThanOneErrorException stm) {
					status = "Error";
					stm.printStackTrace();		
				}  catch (JoinedTableMoreThanOneErrorException jtm) {
					status = "Error";
					jtm.printStackTrace();		
				}
				catch (Exception e) {
					// Catches whatever the clauses above did not, so every exception path leaves
					// status as Error and the loop below never reads a null status.
					status = "Error";
					e.printStackTrace();		
				}
				
				while(Flag){
                    // Checked before the first sleep, so a failed parse returns at once without
                    // waiting 5 seconds.
                    if(status.equals("COMPLETED") || status.equals("Error"))
                    	break;
					try{
						 Thread.sleep(5000);
					}
					catch(InterruptedException ie){
						ie.printStackTrace();
						// Sets the interrupt flag again after sleep cleared it, so callers can
						// still see the interruption.
						Thread.currentThread().interrupt();
						Flag = false;
					}
					
				}
				Flag = false;
				return queryResult;
	}

	
	/**
	 * Runs the same parse and status steps as synchQuery but does not wait. It also records
	 * targetURL, which is kept even when parsing fails; a non-empty target URL is what
	 * LoopThread's second dispatch pass looks for.
	 */
	@GridMethod
	public void AsynchQuery(String adql,
							int format,
							String targetURL) {

	        this.format = format; 
	        this.targetURL = targetURL;
			try {
				SelectStatement ss = adqlparser.parse(adql);
				execplan = new ExecPlan(ss);
				status = "WAITING";
				
			} catch (ParserSyntaxException pse) {
				status = "Error";
				pse.printStackTrace();
			} catch (ParserExpressionException pee) {
				status = "Error";
				pee.printStackTrace();
			} catch (ADQLErrorException ee) {
				status = "Error";
				ee.printStackTrace();
			} catch (DataNodeNotFoundException dne) {
				status = "Error";
				dne.printStackTrace();
			} catch (CheckDNTableException cdt) {
				status = "Error";
				cdt.printStackTrace();
			} catch (TableNotFoundErrorException tnf) {
				status = "Error";
				tnf.printStackTrace();
			} catch (GetTableTypeException gtt) {
				status = "Error";
				gtt.printStackTrace();			
			} catch (TableTypeNotOneErrorException ttn) {
				status = "Error";
				ttn.printStackTrace();		
			}  catch (ImageTableMoreThanOneErrorException itm) {
				status = "Error";
				itm.printStackTrace();		
			}  catch (SpecTableMoreThanOneErrorException stm) {
				status = "Error";
				stm.printStackTrace();		
			}  catch (JoinedTableMoreThanOneErrorException jtm) {
				status = "Error";
				jtm.printStackTrace();		
			}
			catch (Exception e) {
				status = "Error";
				e.printStackTrace();		
			}
	}
	
	
	/**
	 * Each call starts one more thread running the same LoopThread instance, and those threads
	 * share its fields and counters.
	 */
	@GridMethod
	public void start() {
		Thread thread = new Thread(loopthread);
		thread.start();	       
    }   


    /**
     * Reads the shared DataResourceMap, which LoopThread passes to RegistryProxy.discover at
     * startup and again whenever its discovery period has elapsed.
     */
    @GridMethod
	public String getAllResource() {
		DataResourceMap drm = DataResourceMap.getInstance();
		return(drm.getAllResource());
	}
	
	@GridMethod
	public String getMetaTables(String dataNodeName) {
		DataResourceMap drm = DataResourceMap.getInstance();
		return(drm.getMetaTables(dataNodeName));
	}
	
	@GridMethod
	public String getMetaColumns(String dataNodeName, String tableName) {
		DataResourceMap drm = DataResourceMap.getInstance();
		return(drm.getMetaColomns(dataNodeName, tableName));		
	}
    
    
    
/**========================================================================================================================
 * 以下为Attributes的Get、Set方法
 */

	
	public ExecPlan getExecplan() {
		return execplan;
	}
	
    public void setExecplan(ExecPlan execplan) {
        this.execplan = execplan;
    }

	public int getFormat() {
		return format;
	}
	
    public void setFormat(int format) {
        this.format = format;
    }
	
	public String getStatus() {
		return status;
	}
    /**
     * The value synchQuery polls; storing COMPLETED or Error here ends its wait.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getTargetURL() {
		return targetURL;
	}
    public void setTargetURL(String targetURL) {
    	this.targetURL = targetURL;
	}
    
    
    
    
    
    
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getQueryResult() {
        return queryResult;
    }

    /**
     * The value synchQuery returns once its wait ends.
     */
    public void setQueryResult(String queryResult) {
        this.queryResult = queryResult;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    
    
}
