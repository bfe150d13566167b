/*
 * Tests the search filters of AuditWrapperImpl.getAuditInfo against a workflow admin session that
 * logs in once for the class. params builds the base request: a database status (live, archived or
 * both), process status 0 and starts-with matching for both names; each test then changes one
 * filter at a time. instances runs the search and turns the result into the sorted, comma-joined
 * set of process instance names found in its UDA history rows, so each case is checked with one
 * string comparison. One test changes a data item on the server and restores it in a finally
 * block.
 */
package com.branerix.workflow.auditing.impl;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import com.branerix.workflow.auditing.dataobjects.AuditInfo;
import com.branerix.workflow.auditing.dataobjects.AuditPIInfo;
import com.branerix.workflow.auditing.dataobjects.UDAAuditInfo;
import com.branerix.workflow.auditing.exceptions.AuditRuntimeException;
import com.branerix.workflow.auditing.intf.AuditParamsIntf;
import com.fujitsu.iflow.model.workflow.DataItemRef;
import com.fujitsu.iflow.model.workflow.WFAdminSession;
import com.fujitsu.iflow.model.workflow.WFObjectFactory;

/** The search rules the audit report rests on, on the stand-in server's sample data. */
public class AuditWrapperImplTest {

    private static WFAdminSession wfas;

    @BeforeClass
    public static void logIn() throws Exception {
        wfas = new WFAdminSession();
        wfas.logIn("StandInServer", "admin", "admin");
    }

    private static AuditParamsImpl params(String dbStatus) {
        // Each call builds a new object, so one test's filter changes can't leak into another.
        AuditParamsImpl p = new AuditParamsImpl();
        p.setWFSession(wfas);
        p.setProcessInstanceDbStatus(dbStatus);
        p.setProcessInsanceStatus(0);
        p.setProcessDefSqlOp(AuditParamsIntf.SQLOP_STARTSWITH);
        p.setProcessInstanceSqlOp(AuditParamsIntf.SQLOP_STARTSWITH);
        return p;
    }

    /** The names of the process instances the report holds rows of. */
    private static String instances(AuditParamsImpl p) throws Exception {
        AuditInfo ai = new AuditWrapperImpl().getAuditInfo(p);
        // A TreeSet sorts the names and drops duplicates, since one instance can give many history
        // rows; an empty result joins to "".
        TreeSet<String> names = new TreeSet<String>();
        for (Iterator it = ai.getAuditPIInfo().iterator(); it.hasNext();) {
            for (Object row : ((AuditPIInfo) it.next()).getUdaHistory()) {
                names.add(((UDAAuditInfo) row).get_piName());
            }
        }
        return String.join(",", names);
    }

    private static String millis(String time) throws Exception {
        // Parsed in the JVM's default time zone, so the millisecond values depend on it.
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime());
    }

    @Test
    public void liveArchivedOrBoth() throws Exception {
        assertEquals("Order 1001,Order 1002,Order 1004", instances(params("NOTARCHIVED")));
        assertEquals("Claim 1003", instances(params("ARCHIVED")));
        assertEquals("Claim 1003,Order 1001,Order 1002,Order 1004", instances(params("BOTH")));
        AuditParamsImpl active = params("NOTARCHIVED");
        // Status 1 narrows the live instances to Order 1001.
        active.setProcessInsanceStatus(1);
        assertEquals("Order 1001", instances(active));
    }

    @Test
    public void nameOperators() throws Exception {
        AuditParamsImpl p = params("BOTH");
        p.setProcessDefName("Claim");
        // Ends-with on the plan name keeps only the one instance whose plan ends in Claim.
        p.setProcessDefSqlOp(AuditParamsIntf.SQLOP_ENDSWITH);
        assertEquals("Claim 1003", instances(p));
        p = params("BOTH");
        p.setProcessInstanceName("100");
        p.setProcessInstanceSqlOp(AuditParamsIntf.SQLOP_DOESNOTCONTAIN);
        // Every instance name contains "100", so does-not-contain leaves nothing.
        assertEquals("", instances(p));
        p.setProcessInstanceName("Order 1002");
        p.setProcessInstanceSqlOp(AuditParamsIntf.SQLOP_NOTEQUALS);
        // Not-equals drops only the exact name Order 1002.
        assertEquals("Claim 1003,Order 1001,Order 1004", instances(p));
    }

    @Test
    public void startDateRange() throws Exception {
        AuditParamsImpl p = params("BOTH");
        p.setProcessStartDateFrom(millis("2025-11-01 00:00"));
        p.setProcessStartDateTo(millis("2026-04-10 11:00"));
        // The range keeps three instances and leaves out Order 1004.
        assertEquals("Claim 1003,Order 1001,Order 1002", instances(p));
    }

    @Test
    public void udaFilters() throws Exception {
        AuditParamsImpl p = params("BOTH");
        p.setUDAName("Amount");
        p.setUDAType("INTEGER");
        p.setUDAValue("100");
        // The value is compared as an INTEGER: only Order 1001 has an Amount above 100.
        p.setUDAValueSqlOp(">");
        assertEquals("Order 1001", instances(p));
        p.setUDAValue("75,300");
        // IN takes a comma-separated list: 75 and 300 match two instances.
        p.setUDAValueSqlOp("IN");
        assertEquals("Order 1001,Order 1002", instances(p));
        p = params("ARCHIVED");
        p.setUDAName("Amount");
        // The archived instance has no Amount, so nothing matches; its UDA Total does.
        assertEquals("", instances(p));
        p.setUDAName("Total");
        assertEquals("Claim 1003", instances(p));
    }

    @Test
    public void udaNameAloneMatchesANegativeFloat() throws Exception {
        // Changes live server data, so the finally block puts the old value back for later tests.
        DataItemRef rate = WFObjectFactory.getProcessInstance(3001, wfas).getDataItemRef("Rate");
        String value = rate.getValue();
        rate.setValue("-1.5");
        try {
            AuditParamsImpl p = params("NOTARCHIVED");
            p.setUDAName("Rate");
            p.setUDAType("FLOAT");
            // With only a name and type set, the instance with a negative FLOAT value must still
            // be found.
            assertEquals(1, new AuditWrapperImpl().getAuditInfo(p).getAuditPIInfo().size());
        } finally {
            rate.setValue(value);
        }
    }

    @Test(expected = AuditRuntimeException.class)
    public void serverErrorIsNotAnEmptyReport() throws Exception {
        AuditParamsImpl p = params("NOTARCHIVED");
        // A session that never logged in makes the search fail; it must throw
        // AuditRuntimeException rather than give an empty report.
        p.setWFSession(new WFAdminSession());
        new AuditWrapperImpl().getAuditInfo(p);
    }
}
