// Stand-in for the Interstage BPM model API (host): a filtered, batched list of plans or process
// instances of the stand-in server. Batches come in id order, which the start id of getNextBatch
// pages through.
package com.fujitsu.iflow.model.workflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import com.fujitsu.iflow.model.util.ModelInternalException;
import com.fujitsu.iflow.model.util.WFInternalException;
import com.fujitsu.iflow.model.util.WFServerException;

public class WFObjectList {

    /** Filter fields: plan id, plan name, creation time, process instance name. */
    static final int PLAN_ID = 0, PLAN_NAME = 2, CREATION_TIME = 9, INSTANCE_NAME = 11;
    /** List types. */
    static final int ALL = 0, ACTIVE = 1, INACTIVE = 2, ERROR = 21, PLANS = 8, ARCHIVED_PLANS = 15,
            ARCHIVED_INSTANCES = 16;

    private final WFAdminSession session;
    private final List<Filter> filters = new ArrayList<Filter>();
    private int listType = -1;

    WFObjectList(WFAdminSession session) {
        this.session = session;
    }

    private static class Filter {
        int field;
        String udaName;
        String udaType;
        String op;
        List<String> values;
    }

    public void addFilter(int field, String op, String value) throws ModelInternalException {
        if (field != PLAN_ID && field != PLAN_NAME && field != CREATION_TIME && field != INSTANCE_NAME) {
            throw new ModelInternalException("Unsupported filter field " + field);
        }
        add(field, null, null, op, value);
    }

    public void addFilter(String udaName, String udaType, String op, String value) throws ModelInternalException {
        add(-1, udaName, udaType, op, value);
    }

    private void add(int field, String udaName, String udaType, String op, String value) throws ModelInternalException {
        Filter f = new Filter();
        f.field = field;
        f.udaName = udaName;
        f.udaType = udaType;
        f.op = op.trim().toUpperCase();
        if (!Arrays.asList("=", "!=", "<", "<=", ">", ">=", "LIKE", "NOT LIKE", "IN").contains(f.op)) {
            throw new ModelInternalException("Unsupported operator " + op);
        }
        f.values = new ArrayList<String>();
        String v = value.trim();
        if (f.op.equals("IN")) {
            v = v.substring(1, v.length() - 1);
            for (String item : v.split(",")) {
                f.values.add(unquote(item.trim()));
            }
        } else {
            f.values.add(unquote(v));
        }
        filters.add(f);
    }

    private static String unquote(String v) {
        if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
            v = v.substring(1, v.length() - 1);
        }
        return v.replace("''", "'");
    }

    /**
     * The body is empty in this stub, so sort orders are ignored and batches always come in
     * ascending id order, unlike the real list, which sorts by the given field.
     */
    public void addSortOrder(int field, boolean ascending) throws ModelInternalException {
    }

    public void openBatchedList(int type) throws WFServerException {
        if (!Arrays.asList(ALL, ACTIVE, INACTIVE, ERROR, PLANS, ARCHIVED_PLANS, ARCHIVED_INSTANCES).contains(type)) {
            throw new WFServerException("Unsupported list type " + type);
        }
        listType = type;
    }

    public Object[] getNextBatch(long startId, int batchSize) throws WFServerException, WFInternalException {
        if (listType < 0) {
            throw new WFInternalException("The list is not open");
        }
        try {
            session.checkLoggedIn();
        } catch (Exception e) {
            throw new WFServerException(e.getMessage());
        }
        StandInServer server = StandInServer.get();
        boolean plans = listType == PLANS || listType == ARCHIVED_PLANS;
        Iterator it = (plans ? server.plans : server.processes).tailMap(new Long(startId)).values().iterator();
        List<Object> batch = new ArrayList<Object>();
        while (it.hasNext() && batch.size() < batchSize) {
            Object o = it.next();
            if (listed(o) && matches(o)) {
                batch.add(o);
            }
        }
        return batch.toArray();
    }

    public void closeList() {
        listType = -1;
    }

    private boolean listed(Object o) {
        if (o instanceof Plan) {
            return listType == PLANS || ((Plan) o).isArchived();
        }
        ProcessInstance pi = (ProcessInstance) o;
        if (listType == ARCHIVED_INSTANCES) {
            return pi.isArchived();
        }
        if (pi.isArchived()) {
            return false;
        }
        return listType == ALL || (listType == ACTIVE && pi.state().equals("active"))
                || (listType == INACTIVE && pi.state().equals("inactive"))
                || (listType == ERROR && pi.state().equals("error"));
    }

    private boolean matches(Object o) {
        for (Filter f : filters) {
            String actual;
            if (f.udaName != null) {
                DataItemRef uda = o instanceof ProcessInstance ? ((ProcessInstance) o).uda(f.udaName) : null;
                if (uda == null || !uda.getType().equalsIgnoreCase(f.udaType) || uda.getValue() == null) {
                    return false;
                }
                actual = uda.getValue();
            } else if (o instanceof Plan) {
                Plan p = (Plan) o;
                actual = f.field == PLAN_ID ? String.valueOf(p.getId()) : f.field == PLAN_NAME ? p.getName() : null;
            } else {
                ProcessInstance pi = (ProcessInstance) o;
                actual = f.field == PLAN_ID ? String.valueOf(pi.plan().getId())
                        : f.field == PLAN_NAME ? pi.plan().getName()
                        : f.field == CREATION_TIME ? String.valueOf(pi.creationTimeMillis()) : pi.getName();
            }
            if (actual == null || !test(actual, f)) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(String actual, Filter f) {
        if (f.op.equals("IN")) {
            for (String v : f.values) {
                if (compare(actual, v) == 0) {
                    return true;
                }
            }
            return false;
        }
        String v = f.values.get(0);
        if (f.op.endsWith("LIKE")) {
            String regex = Pattern.quote(v).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            return actual.matches(regex) == f.op.equals("LIKE");
        }
        int c = compare(actual, v);
        return f.op.equals("=") ? c == 0 : f.op.equals("!=") ? c != 0 : f.op.equals("<") ? c < 0
                : f.op.equals("<=") ? c <= 0 : f.op.equals(">") ? c > 0 : c >= 0;
    }

    /** Compares as numbers where both sides are numbers, else as text. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
