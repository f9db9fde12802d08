/*
 * Schedules queued query jobs from a single shared instance that endlessly loops over the
 * WaitingQueue. At startup it runs RegistryProxy.discover on the DataResourceMap and clears the
 * queue. After that, every 8 seconds it copies the queue and makes two passes: the first handles
 * jobs with an empty target URL while fewer than NUM work threads run, and the second handles jobs
 * with a target URL while fewer than NUM minus 3 run. Each pass skips stale preparing jobs and
 * jobs marked FirstClient or Error, and starts at most one WorkThread. Discovery runs again
 * whenever discoverPeriod has passed.
 */
package org.mitano.vo.das.engine;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import javax.xml.parsers.ParserConfigurationException;

import org.mitano.vo.das.datanode.DataResourceMap;
import org.mitano.vo.das.engine.impl.DASResource;
import org.mitano.vo.das.log.DASLog;
import org.mitano.vo.das.registry.RegistryProxy;
import org.mitano.vo.das.service.ServerConfigure;
import org.xml.sax.SAXException;

public class LoopThread implements Runnable {
	
	DASLog daslog;
	DataResourceMap drm;	
	WaitingQueue instance;
	private int waitingNum; //实时获得运行池同步队列的数量
	private int workthreadNum; //实时获得活动WorkThreadPool线程的数量
	/**
	 * Always replaced in the constructor, like sessionIdlePeriod and discoverPeriod, since
	 * construction either assigns all three or throws.
	 */
	private int NUM = 8;//default thread number in the thread pool
	private DASResource session = null;
	private String status = null;
    /**
     * Read once per cycle, so every idle and discovery check in a cycle uses the same time.
     */
    long nowtime = 0;
    long submittime = 0;
    int sessionIdlePeriod = 2*60*1000;
    
    int discoverPeriod = 100*60*1000;
    long discovertime = 0;
    
    /**
     * Each is set false once its pass has started a WorkThread, which ends that pass for the
     * cycle.
     */
    boolean flag_s = true, flag_a = true;
    
	Iterator it,it_s;

	WorkThreadPool instancepool;
	
    /**
     * Must match the pattern in which job submit times are stored, or parsing them fails.
     */
    SimpleDateFormat format = null;
	
	/**
	 * If the configure file fails to parse, a stack trace is printed and the construction fails.
	 * The parseInt calls below throw if the getters return null or non-numeric text.
	 */
	private LoopThread(){
		drm = DataResourceMap.getInstance();
		instance = WaitingQueue.getInstance();
		instancepool = WorkThreadPool.getInstance();
        daslog = new DASLog();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ServerConfigure sc = new ServerConfigure();
        String filepath = sc.getFilePath();
        try {
			sc.parseConfigureFile(filepath);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
        NUM = Integer.parseInt(sc.getWorkthreadnum());
        // Both periods are compared with differences of Date.getTime values, so the configuration
        // must give them in milliseconds.
        sessionIdlePeriod = Integer.parseInt(sc.getSessionidleperiod());
        discoverPeriod = Integer.parseInt(sc.getDiscoverperiod());
	       
	}

	private static LoopThread instanceLT = null;
	
	/**
	 * Synchronized lazy creation, so concurrent first calls still build only one instance.
	 */
	public static synchronized LoopThread getInstance() {
		if (instanceLT == null){
			instanceLT = new LoopThread();
		}
		return instanceLT;
	}
	
	public void run() {
		RegistryProxy rp = new RegistryProxy();        
        try{
        	rp.discover(drm);
            // Reached only if discover succeeds; otherwise discovertime stays 0, the first cycle
            // finds now minus 0 greater than discoverPeriod, and discovery is tried again.
            instance.getWaitingQueue().clear();
            System.out.println("The WaitingQueue Has Been Cleared");
            discovertime = (new Date()).getTime();
        }
        catch (Exception e) {
            daslog.error(196610);
        }
        LinkedList<DASResource> linkedListTMP;
		while(true){
            workthreadNum = instancepool.getWorkTheadNum(); //实时获得正在运行的工作线程的数量
			linkedListTMP = new LinkedList<DASResource>(instance.getWaitingQueue());//获取排队队列的拷贝，以备遍历插入保证队列保持原样
			// Each pass gets its own copy, so removals the first pass makes through it_s do not
			// disturb the second pass's iterator.
			LinkedList<DASResource> linkedListTMP_S = new LinkedList<DASResource>(instance.getWaitingQueue());//获取排队队列的拷贝，以备遍历插入保证队列保持原样
			it = linkedListTMP.iterator();//迭代器，用以循环遍历所有WaitingQueue中的DASResource，以找出status=“”waiting等待中的请求（Session会话）

			it_s = linkedListTMP_S.iterator();
            waitingNum = instance.getWaitingQueue().size(); //同步get(当前)WaitingQueue队列的大小
            
            nowtime = (new Date()).getTime();
            

            System.out.println("Now WaitingNum is =====================:" + waitingNum);
            System.out.println("Now WorkThreadNum is =====================:" + workthreadNum);

            
    		flag_s = true;	
            while((waitingNum > 0) && (workthreadNum < NUM) 
            		&& it_s.hasNext() && (flag_s == true)){
                session = (DASResource) it_s.next();
                status = session.getStatus();
                System.out.println("Session (" + session.getID() + "), Status is==========" + session.getStatus());

                if((status.toLowerCase()).equals("preparing")){
                	try{
                		submittime = ((format.parse(session.getSubmitTime())).getTime());
                	}
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                	
                	// Worked case: with a period of 120000, a job submitted 121 seconds ago gives
                	// 121000 > 120000 and is dropped. If parsing failed, submittime keeps the last
                	// parsed value, or 0 before any; since current Date times exceed any int, that
                	// job is dropped.
                	if((nowtime - submittime) > sessionIdlePeriod){
                        instance.getWaitingQueue().remove(session);
                        // Removes the job from both the live queue and the snapshot. Status is
                        // read once per job, so at most one removal check matches and the
                        // iterator's remove is never called twice on one element.
                        it_s.remove();
                	}
                }

                if((status.equals("FirstClient"))){  //to delete the DASResource
                    instance.getWaitingQueue().remove(session);
                    it_s.remove(); 
				    System.out.println("Session (" + session.getID() + "), FirstClient, Has Been Delete From WaitingQueue!");
                }
                if((status.equals("Error"))){  //to delete the DASResource
				    instance.getWaitingQueue().remove(session);
				    it_s.remove();
				    System.out.println("Session (" + session.getID() + "), Error, Has Been Delete From WaitingQueue!");
                }
                if(((status.toLowerCase()).equals("waiting")) && (session.getTargetURL().equals(""))){
                	WorkThread workthread = new WorkThread(session);
					// Marked PROCESSING before start so it no longer matches the waiting test;
					// WorkThread's constructor has already taken it off the live queue.
					session.setStatus("PROCESSING");
					session.setStartTime(format.format(new Date()));

                    // Uses the count read at the top of the cycle, so two threads started in the
                    // same cycle get the same ID.
                    workthread.setWorkThreadID(workthreadNum);
		            workthread.start(); 
		            instancepool.selfAdd();
		            
                    flag_s = false;		            
                }
            }
            
		    flag_a = true;	

            // workthreadNum still holds the count from the top of the cycle and does not include a
            // thread the first pass just started. With NUM 8, this pass starts a job only while
            // fewer than 5 threads run.
            while((waitingNum > 0) && (workthreadNum < (NUM - 3)) 
            		&& it.hasNext() && (flag_a == true)){
                session = (DASResource) it.next();

                status = session.getStatus();
                if((status.toLowerCase()).equals("preparing")){
                	try{
                		submittime = ((format.parse(session.getSubmitTime())).getTime());
                	}
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                		
                	if((nowtime - submittime) > sessionIdlePeriod){
                        // Removal here touches only this pass's snapshot; the live queue is
                        // changed only by the first pass and by WorkThread's constructor.
                        it.remove();
                	}
                }

                if((status.equals("FirstClient"))){  //to delete the DASResource
                    it.remove(); 
                }
                if((status.equals("Error"))){  //to delete the DASResource
                    it.remove(); 
                }
                if(((status.toLowerCase()).equals("waiting")) && !(session.getTargetURL().equals(""))){
                	WorkThread workthread = new WorkThread(session);
					session.setStatus("PROCESSING");
					session.setStartTime(format.format(new Date()));
                    workthread.setWorkThreadID(workthreadNum);
		            workthread.start();  
		            instancepool.selfAdd();
                    flag_a = false;
                }
            }            

            
            // discovertime is updated before discover runs, so after a failure the next attempt
            // waits another full period.
            if((nowtime - discovertime) >discoverPeriod){
                discovertime = nowtime;
                try{
                	rp.discover(drm);
                }
                catch (Exception e) { 
                    e.printStackTrace();
                }
            }
            
			try{
                 Thread.sleep(8000);
			}
              catch(Exception e){
				// Interruption is swallowed, so the loop never ends on its own.
				e.getMessage();
              }
		}
		
	}

}
