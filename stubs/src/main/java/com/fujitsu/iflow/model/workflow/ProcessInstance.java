// Stand-in for the Interstage BPM model API (host): a process instance of the stand-in server with its
// UDA values, activities and history records.
package com.fujitsu.iflow.model.workflow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;

import com.fujitsu.iflow.model.util.IflowEnumeration;
import com.fujitsu.iflow.model.util.ModelException;

public class ProcessInstance {

    /** History record fields, as the server's history API numbers them. */
    static final int HISTORY_ID = 30, TIME = 31, EVENT = 32, RESPONSIBLE = 33, CONSUMER_TYPE = 36,
            CONSUMER_ID = 37, TRACKED_UDAS = 44;

    private final long id;
    private final String name;
    private final Plan plan;
    private final String state;
    private final long creationTime;
    private final boolean archived;
    final List<DataItemRef> values = new ArrayList<DataItemRef>();
    private final List<NodeInstance> nodeInstances = new ArrayList<NodeInstance>();
    private final List<Hashtable> history = new ArrayList<Hashtable>();

    ProcessInstance(StandInServer server, Element e, SimpleDateFormat df) throws Exception {
        id = StandInServer.longAttr(e, "id");
        name = e.getAttribute("name");
        plan = server.plan(StandInServer.longAttr(e, "plan"));
        state = e.getAttribute("state");
        creationTime = df.parse(e.getAttribute("created")).getTime();
        archived = "true".equals(e.getAttribute("archived"));
        for (Element v : StandInServer.children(e, "value")) {
            uda(v.getAttribute("uda")).setValue(v.getAttribute("value"));
        }
        for (Element n : StandInServer.children(e, "nodeInstance")) {
            nodeInstances.add(new NodeInstance(StandInServer.longAttr(n, "id"), plan.getNode(StandInServer.longAttr(n, "node"))));
        }
        for (Element h : StandInServer.children(e, "history")) {
            Hashtable record = new Hashtable();
            record.put(new Integer(HISTORY_ID), new Long(StandInServer.longAttr(h, "id")));
            record.put(new Integer(TIME), new Long(df.parse(h.getAttribute("time")).getTime()));
            record.put(new Integer(EVENT), h.getAttribute("event"));
            record.put(new Integer(RESPONSIBLE), h.getAttribute("responsible"));
            boolean byActivity = h.getAttribute("activity").length() > 0;
            record.put(new Integer(CONSUMER_TYPE), new Long(byActivity ? 3 : 1));
            record.put(new Integer(CONSUMER_ID), new Long(byActivity ? StandInServer.longAttr(h, "activity") : id));
            List<Element> changes = StandInServer.children(h, "change");
            TrackedUDARecord[] tracked = new TrackedUDARecord[changes.size()];
            for (int i = 0; i < tracked.length; i++) {
                tracked[i] = new TrackedUDARecord(changes.get(i), plan.uda(changes.get(i).getAttribute("uda")).getType());
            }
            record.put(new Integer(TRACKED_UDAS), tracked);
            history.add(record);
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTemplateId() throws ModelException {
        return plan.getId();
    }

    Plan plan() {
        return plan;
    }

    String state() {
        return state;
    }

    boolean isArchived() {
        return archived;
    }

    public boolean isInStructuralEditMode() {
        return false;
    }

    public long getCreationTime() throws ModelException {
        return creationTime;
    }

    long creationTimeMillis() {
        return creationTime;
    }

    public DataItemRef getDataItemRef(String udaName) {
        return uda(udaName);
    }

    /** The instance's value of a UDA; a UDA added to the plan later starts with the plan's value. */
    DataItemRef uda(String udaName) {
        for (DataItemRef d : values) {
            if (d.getName().equals(udaName)) {
                return d;
            }
        }
        DataItemRef d = plan.uda(udaName);
        if (d == null) {
            return null;
        }
        DataItemRef value = new DataItemRef(d.getName(), d.getType(), d.getValue());
        values.add(value);
        return value;
    }

    public NodeInstance getNodeInstance(long nodeInstanceId) throws ModelException {
        for (NodeInstance n : nodeInstances) {
            if (n.getId() == nodeInstanceId) {
                return n;
            }
        }
        throw new ModelException("No activity " + nodeInstanceId + " in process instance " + id);
    }

    /** The history records, each a Hashtable holding the requested fields under their numbers. */
    public IflowEnumeration getHistory(int[] fields) throws ModelException {
        List<Hashtable> records = new ArrayList<Hashtable>();
        for (Hashtable full : history) {
            Hashtable record = new Hashtable();
            for (int field : fields) {
                Object value = full.get(new Integer(field));
                if (value != null) {
                    record.put(new Integer(field), value);
                }
            }
            records.add(record);
        }
        return new IflowEnumeration(records);
    }
}
