/*
 * Runs one queued query job on its own thread. Before the thread starts, the constructor copies
 * the job's target URL and format into its ExecPlan, reads the plan's data node count and removes
 * the job from the WaitingQueue. run asks the plan to run each data node in index order, then
 * polls the plan's OGSA-DAI session every 8 seconds while it is unstarted, initialising or
 * processing, copying each status onto the job. An UnknownPropertyException ends the job as
 * COMPLETED with the plan's result, other exceptions end it as Error, and the pool count is then
 * decremented.
 */
package org.mitano.vo.das.engine;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.mitano.vo.das.engine.impl.DASResource;
import org.mitano.vo.das.service.ExecPlan;

import uk.org.ogsadai.client.toolkit.exception.AuthorisationException;
import uk.org.ogsadai.client.toolkit.exception.DataFormatException;
import uk.org.ogsadai.client.toolkit.exception.ResourceUnknownException;
import uk.org.ogsadai.client.toolkit.exception.ServerException;
import uk.org.ogsadai.client.toolkit.exception.ServiceCommsException;
import uk.org.ogsadai.client.toolkit.properties.RequestStatus;
import uk.org.ogsadai.client.toolkit.properties.UnknownPropertyException;
import uk.org.ogsadai.client.toolkit.sessions.Session;

public class WorkThread extends Thread {
	private ExecPlan execplan = null;
	private DASResource sessionTMP = null;
	private Session ogsadaiSession = null;
	WaitingQueue instance = WaitingQueue.getInstance();
	WorkThreadPool instancepool = WorkThreadPool.getInstance();
	int dnnum = 0;

	private int workThreadID; //工作线程的ID
	
	public int getWorkThreadID() {
		return workThreadID;
	}

	public void setWorkThreadID(int workThreadID) {
		this.workThreadID = workThreadID;
	}
	SimpleDateFormat formatter = null;
    
	public WorkThread(DASResource session){		
		sessionTMP = session;
		execplan = session.getExecplan();
		// Copied once here, so later changes to the job's target URL or format do not reach the
		// plan.
		execplan.setTargetURL(session.getTargetURL());
		execplan.setFormat(session.getFormat());
		dnnum = execplan.getARDNCount();
		// Runs on the scheduler's thread before start, so the scheduler's next snapshot no longer
		// holds this job.
		instance.getWaitingQueue().remove(session);
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
	
	@Override
	public void run(){
			// A failing data node sets "Error" and stops the loop; the plan then has no session,
			// so the status handling below ends the job in "Error" too.
			for(int i = 0; i < dnnum; i++){
				try{
					// i runs from 0 to dnnum minus 1; with no data nodes nothing runs and polling
					// starts straight away.
					execplan.runNextDN(i);
				}
				catch(Exception dpe){
					sessionTMP.setStatus("Error");
					dpe.printStackTrace();
					break;
				}
			}
		
		
		
		ogsadaiSession = execplan.getSession();
		
		try {
			RequestStatus statusTMP = ogsadaiSession.getStatus();
			while(statusTMP.equals(RequestStatus.UNSTARTED) 
					|| statusTMP.equals(RequestStatus.INITIALISING) 
					|| statusTMP.equals(RequestStatus.PROCESSING)){
				// Read again before each sleep, so the loop ends up to 8 seconds after the session
				// leaves the running states.
				statusTMP = ogsadaiSession.getStatus();
				sessionTMP.setStatus(statusTMP.toString());
                System.out.println("Session (" + sessionTMP.getID() + "), Status is==================:" + statusTMP);
				Thread.sleep(8000);
			}
			sessionTMP.setStatus(statusTMP.toString());
		}
		catch (UnknownPropertyException e1) {
			//UnknownPropertyException 视为查询完成
		    sessionTMP.setEndTime(formatter.format(new Date()));
		    // Only this path stores a result; on the Error paths queryResult keeps whatever it
		    // held.
		    sessionTMP.setQueryResult(execplan.getQueryResult());
		    sessionTMP.setStatus("COMPLETED");
            System.out.println("Session (" + sessionTMP.getID() + "), Status is==================:COMPLETED");
		}
		catch (ServiceCommsException e1) {
		    sessionTMP.setEndTime(formatter.format(new Date()));
			sessionTMP.setStatus("Error");
			e1.printStackTrace();
	    }
		catch (ResourceUnknownException e1) {
		    sessionTMP.setEndTime(formatter.format(new Date()));
			sessionTMP.setStatus("Error");
			e1.printStackTrace();
	    }
		catch (ServerException e1) {
		    sessionTMP.setEndTime(formatter.format(new Date()));
			sessionTMP.setStatus("Error");
			e1.printStackTrace();
	    }
		catch (DataFormatException e1) {
		    sessionTMP.setEndTime(formatter.format(new Date()));
			sessionTMP.setStatus("Error");
			e1.printStackTrace();
	    }
		catch (AuthorisationException e1) {
		    sessionTMP.setEndTime(formatter.format(new Date()));
			sessionTMP.setStatus("Error");
			e1.printStackTrace();
	    }
        catch (InterruptedException e) {
	    	sessionTMP.setEndTime(formatter.format(new Date()));
        	sessionTMP.setStatus("Error");
        	e.printStackTrace();  
        }
        catch (Exception ex) {
	    	sessionTMP.setEndTime(formatter.format(new Date()));
        	sessionTMP.setStatus("Error");
        	ex.printStackTrace();  
        }
		// Pairs with selfAdd in LoopThread and runs after any exception caught above, so failed
		// jobs also free their slot.
		instancepool.selfSubtract();
	}

}
