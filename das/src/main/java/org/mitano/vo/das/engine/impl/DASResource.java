/*
 * Represents one DAS job as a WSRF resource. The job getters and setters forward to a DAS object
 * that create() builds. The property set reads and writes those values by reflection on this
 * object's bean properties. create() takes a process-wide integer key, reads the job's valid
 * period in days from the server configuration, and seeds the properties with starting values. It
 * also sets the termination time that many days ahead. That time is kept in a field here, not in
 * DAS.
 */
package org.mitano.vo.das.engine.impl;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.ParserConfigurationException;

import org.mitano.vo.das.engine.DAS;
import org.mitano.vo.das.service.ExecPlan;
import org.mitano.vo.das.service.ServerConfigure;
import org.globus.wsrf.Resource;
import org.globus.wsrf.ResourceIdentifier;
import org.globus.wsrf.ResourceLifetime;
import org.globus.wsrf.ResourceProperties;
import org.globus.wsrf.ResourceProperty;
import org.globus.wsrf.ResourcePropertySet;
import org.globus.wsrf.impl.ReflectionResourceProperty;
import org.globus.wsrf.impl.SimpleResourcePropertyMetaData;
import org.globus.wsrf.impl.SimpleResourcePropertySet;
import org.xml.sax.SAXException;

public class DASResource implements Resource, ResourceIdentifier,
        ResourceProperties, DASNamespaces,ResourceLifetime {
    private ResourcePropertySet propSet;

    /**
     * These four properties are kept in fields so create() can seed each with a starting value.
     * They join propSet only after the other properties are built.
     */
    private ResourceProperty statusRP;

    private ResourceProperty targetURLRP;

    private ResourceProperty queryResultRP;

    private ResourceProperty submitTimeRP;

    /**
     * An Integer assigned once by create(); getID() and create() both return it.
     */
    private Object key;

    /**
     * Shared by every instance, so keys run 1, 2, 3 across the process. incrementAndGet keeps them
     * distinct even when resources are created on several threads.
     */
    private static final AtomicInteger lastKey = new AtomicInteger();

    /**
     * The default of 6 is replaced in create() by the configured period before it is used.
     */
    private int jobvalidtime = 6;//each job's valid period in days
    private ResourceProperty currTimeRP;
    private ResourceProperty termTimeRP;
    /**
     * Set by create() to the creation moment plus jobvalidtime days; setTerminationTime can
     * replace it.
     */
    private Calendar terminationTime;
    /**
     * Backs every job accessor below; it stays null until create(), so those accessors throw
     * NullPointerException before then.
     */
    private DAS dAS;

    public DAS getAnnotatedService() {
        return dAS;
    }
    public String getStatus(){
        return dAS.getStatus();
    }

    public void setStatus(String status) {
          dAS.setStatus(status);
    }

    public ExecPlan getExecplan() {
        return dAS.getExecplan();
    }

    /**
     * Set execplan
     * @param execplan ExecPlan
     */
    public void setExecplan(ExecPlan execplan) {
        dAS.setExecplan(execplan);
    }

    public int getFormat() {
        return dAS.getFormat();
    }

    public void setFormat(int format) {
        dAS.setFormat(format);
    }

    public String getTargetURL() {
        return dAS.getTargetURL();
    }

    public void setTargetURL(String targetURL) {
        dAS.setTargetURL(targetURL);
    }

    public String getQueryResult() {
        return dAS.getQueryResult();
    }

    public void setQueryResult(String queryResult) {
        dAS.setQueryResult(queryResult);
    }

    public String getSubmitTime() {
        return dAS.getSubmitTime();
    }

    public void setSubmitTime(String submitTime) {
        dAS.setSubmitTime(submitTime);
    }

    public String getStartTime() {
        return dAS.getStartTime();
    }

    public void setStartTime(String startTime) {
        dAS.setStartTime(startTime);
    }

    public String getEndTime() {
        return dAS.getEndTime();
    }

    public void setEndTime(String endTime) {
        dAS.setEndTime(endTime);
    }

    public ResourcePropertySet getResourcePropertySet() {
        return this.propSet;
    }

    public Object getID() {
        return this.key;
    }

    /**
     * Must run before any accessor: dAS and propSet stay null until here. The key is a number no
     * other resource of this run has.
     */
    public Object create() throws Exception {
        // The first resource created in a process gets key 1, the next 2, and so on.
        this.key = new Integer(lastKey.incrementAndGet());
        // RESOURCE_PROPERTIES is inherited from the DASNamespaces interface this class implements.
        this.propSet = new SimpleResourcePropertySet(RESOURCE_PROPERTIES);
        this.dAS = new DAS();
        ServerConfigure sc = new ServerConfigure();
        String filepath = sc.getFilePath();
        // A failed read of the configuration file is printed and fails the creation.
        try {
            sc.parseConfigureFile(filepath);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (SAXException e) {
            e.printStackTrace();
            throw e;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            throw e;
        }
        // Throws NumberFormatException if the configured period is missing or not an integer, and
        // that escapes create() unwrapped.
        jobvalidtime = Integer.parseInt(sc.getJobvalidperiod());
        try {
            this.statusRP = new ReflectionResourceProperty(
                    RP_STATUS, "status", this);
            // A new job's status starts as PREPARING.
            this.statusRP.add("PREPARING");

            propSet.add(new ReflectionResourceProperty(
                            RP_EXECPLAN, "execplan", this));
            propSet.add(new ReflectionResourceProperty(
                            RP_FORMAT, "format", this));

            this.targetURLRP = new ReflectionResourceProperty(
                    RP_TARGETURL, "targetURL", this);
            // Target URL and query result start as empty strings, not null.
            this.targetURLRP.add("");
            this.queryResultRP = new ReflectionResourceProperty(
                    RP_QUERYRESULT, "queryResult", this);
            this.queryResultRP.add("");

            // The pattern gives year-month-day with 24-hour time to the second, in the server's
            // default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.submitTimeRP = new ReflectionResourceProperty(
                    RP_SUBMITTIME, "submitTime", this);
            this.submitTimeRP.add(formatter.format(new Date()));
            // Start and end time are exposed but get no starting value here.
            propSet.add(new ReflectionResourceProperty(
                           RP_STARTTIME, "startTime", this));
            propSet.add(new ReflectionResourceProperty(
                         RP_ENDTIME, "endTime", this));

              //set the terminationTime
            this.termTimeRP = new ReflectionResourceProperty(SimpleResourcePropertyMetaData.TERMINATION_TIME, this);
            // With a period of 6, termination lands six calendar days after now; Calendar.add
            // carries over month and year ends.
            this.terminationTime = Calendar.getInstance();
            terminationTime.add(Calendar.DATE, jobvalidtime);
            propSet.add(termTimeRP);
            //add the current time too

            this.currTimeRP = new ReflectionResourceProperty(SimpleResourcePropertyMetaData.CURRENT_TIME, this);
            propSet.add(currTimeRP);
        } catch (Exception e) {
            // Any failure while building properties becomes a RuntimeException that keeps only the
            // message text, not the original exception type.
            throw new RuntimeException(e.getMessage());
        }

        // Reached only if every property above was built.
        this.propSet.add(statusRP);
        this.propSet.add(targetURLRP);
        this.propSet.add(queryResultRP);
        this.propSet.add(submitTimeRP);

        return this.key;
    }

    /**
     * A new Calendar on each call, holding the time of the call.
     */
    public Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    public Calendar getTerminationTime() {
        return terminationTime;
    }

    /**
     * Replaces the date that create() computed; the value is stored as passed.
     */
    public void setTerminationTime(Calendar terminationTime) {
        this.terminationTime = terminationTime;
    }
}
