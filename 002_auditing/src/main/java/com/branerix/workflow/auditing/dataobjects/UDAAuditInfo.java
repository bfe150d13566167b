/*
 * Holds one UDA history event (attribute name, old and new value, operation code, responsible
 * person, history id, time stamp and the names and ids of the owning PI, plan and activity) and
 * makes such events sortable. Each instance carries its own sort field and direction, and
 * compareTo reads only the receiver's settings, so every entry of a list must be given the same
 * settings through the constructor or resetOrder before the list is sorted. Text fields are
 * compared through compareText; numeric fields with explicit greater and less tests; the chosen
 * direction flips the sign of the result.
 */
package com.branerix.workflow.auditing.dataobjects;

/**
 * Data structure used to store historical event information
  * 
 */
public class UDAAuditInfo implements Comparable{

    /**
     * Codes for _sortBy; each value selects one case of the switch in compareTo.
     */
    public static final int orderField_timeStamp = 0;
    public static final int orderField_udaName = 1;
    public static final int orderField_oldValue = 2;
    public static final int orderField_newValue = 3;
    public static final int orderField_udaOperation = 4;
    public static final int orderField_responsible = 5;
    public static final int orderField_historyId = 6;
 
    /**
     * These codes sort by the PI, plan and activity that the event belongs to.
     */
    public static final int orderField_piName = 7;
    public static final int orderField_planName = 8;
    public static final int orderField_activityName = 9;
    public static final int orderField_piId = 10;
    public static final int orderField_planId = 11;
    public static final int orderField_activityId = 12;

 
    /**
     * Codes for _orderType; any value other than descending_order is treated as ascending in
     * compareTo.
     */
    public static final int ascending_order = 0;
    public static final int descending_order = 1;
    
    /**
     * Package-private state, read directly from the other instance inside compareTo; all text
     * fields start as null until set.
     */
    String _udaName = null;
    String _oldValue = null;
    String _newValue = null;
    String _responsible = null;
    String _piName = null;
    String _planName = null;
    String _activityName = null;
    /**
     * Raw operation code; getUdaOperation turns it into a label, while sorting uses this number,
     * not the label.
     */
    int _udaOperation = 0;
    long _historyId = 0;
    long _timeStamp = 0;
    long _piId = 0;
    long _planId = 0;
    long _activityId = 0;

    int _sortBy = orderField_timeStamp;
    int _orderType = ascending_order;

    /**
     * Sets the sort field and direction that this entry applies when it is the receiver of
     * compareTo.
     */
    public UDAAuditInfo(int sortBy, int orderType) {
        _sortBy = sortBy;
        _orderType = orderType;
    }

    /**
     * Changes the ordering of an entry already built; to re-sort a list by another column, call it
     * on every entry first, or comparisons will mix rules.
     */
    public void resetOrder(int sortBy, int orderType) {
        _sortBy = sortBy;
        _orderType = orderType;
    }

    public String getUdaName() {
        return _udaName;
    }

    public void setUdaName(String name) {
        _udaName = name;
    }

    public String getOldValue() {
        return _oldValue;
    }

    public void setOldValue(String value) {
        _oldValue = value;
    }

    public String getNewValue() {
        return _newValue;
    }

    public void setNewValue(String value) {
        _newValue = value;
    }

    /**
     * Maps the stored code to a display label: 1 Added, 2 Deleted, 3 Modified, 4 Created, 5 Start
     * Tracking, 6 Stop Tracking. The tests are not in numeric order, but each code has exactly one
     * branch.
     */
    public String getUdaOperation() {
        if (_udaOperation == 1) {
            return "Added";
        } else if (_udaOperation == 3) {
            return "Modified";
        } else if (_udaOperation == 2) {
            return "Deleted";
        } else if (_udaOperation == 4) {
            return "Created";
        } else if (_udaOperation == 5) {
            return "Start Tracking";
        } else if (_udaOperation == 6) {
            return "Stop Tracking";
        }
        // Any other code, including the initial 0, is shown as Unknown.
        return "Unknown";
    }

    public void setUdaOperation(int operation) {
        _udaOperation = operation;
    }

    public String getResponsible() {
        return _responsible;
    }

    public void setResponsible(String person) {
        _responsible = person;
        // The marker "__process" is stored as "Process", so getResponsible and sorting by
        // responsible see the replaced text. person must not be null, since equals is called on
        // it.
        if (person.equals("__process")) {
            _responsible = "Process";
        }
    }

    public long getHistoryId() {
        return _historyId;
    }

    public void setHistoryId(long history) {
        _historyId = history;
    }

    public long getTime() {
        return _timeStamp;
    }

    public void setTime(long time) {
        _timeStamp = time;
    }

    public long get_activityId() {
        return _activityId;
    }

    public void set_activityId(long activityId) {
        this._activityId = activityId;
    }

    public String get_activityName() {
        return _activityName;
    }

    public void set_activityName(String activityName) {
        this._activityName = activityName;
    }

    public long get_piId() {
        return _piId;
    }

    public void set_piId(long piId) {
        this._piId = piId;
    }

    public String get_piName() {
        return _piName;
    }

    public void set_piName(String piName) {
        this._piName = piName;
    }

    public long get_planId() {
        return _planId;
    }

    public void set_planId(long planId) {
        this._planId = planId;
    }

    public String get_planName() {
        return _planName;
    }

    public void set_planName(String planName) {
        this._planName = planName;
    }

    /** A text field that is not set (an added UDA has no old value) sorts before any text. */
    private static int compareText(String s1, String s2) {
        // When either side is null the result is the difference of two 0/1 flags: null versus "x"
        // gives 0 - 1 = -1, "x" versus null gives 1 - 0 = 1, and null versus null gives 0.
        // Otherwise String.compareTo orders by character values, so case matters.
        if (s1 == null || s2 == null)
            return (s1 == null ? 0 : 1) - (s2 == null ? 0 : 1);
        return s1.compareTo(s2);
    }

    /**
     * Compares by the field chosen with _sortBy, in the direction given by _orderType.
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     * @param o1 the UDAAuditInfo to compare with
     * @return negative, zero or positive as this entry sorts before, with or after o1
     */
    public int compareTo(Object o1) {

        // A null argument compares as equal instead of raising an exception.
        if (o1 == null)
            return 0;

        int comparedValue = 0;
        // Any argument that is not a UDAAuditInfo makes this cast throw ClassCastException.
        UDAAuditInfo uh = (UDAAuditInfo) o1;

        // Only this entry's _orderType and _sortBy decide the rule; those of uh are ignored.
        if (_orderType == descending_order) {
            switch (_sortBy) {
                case orderField_timeStamp :
                    // Greater, less and equal tests return -1, 1 or 0 directly; this avoids
                    // subtracting two longs and narrowing to int, which could overflow. Example:
                    // times 500 and 200 give -1 here, so the newer event comes first. The final
                    // equality test always holds when reached.
                    if (_timeStamp > uh._timeStamp)
                        comparedValue = -1;
                    else if (_timeStamp < uh._timeStamp)
                        comparedValue = 1;
                    else if (_timeStamp == uh._timeStamp)
                        comparedValue = 0;
                    break;
                case orderField_udaName :
                    // Negating compareText reverses text order, and with it the null rule: in
                    // descending order an unset value sorts after all text.
                    comparedValue = -1 * compareText(_udaName, uh._udaName);
                    break;
                case orderField_oldValue :
                    comparedValue = -1 * compareText(_oldValue, uh._oldValue);
                    break;
                case orderField_newValue :
                    comparedValue = -1 * compareText(_newValue, uh._newValue);
                    break;
                // Compares the raw codes, so ascending order runs Added (1), Deleted (2), Modified
                // (3), Created (4), then the tracking codes, not alphabetical label order.
                case orderField_udaOperation :
                    if (_udaOperation > uh._udaOperation)
                        comparedValue = -1;
                    else if (_udaOperation < uh._udaOperation)
                        comparedValue = 1;
                    else if (_udaOperation == uh._udaOperation)
                        comparedValue = 0;
                    break;
                case orderField_responsible :
                    comparedValue = -1 * compareText(_responsible, uh._responsible);
                    break;
                case orderField_historyId :
                    // History ids are compared the same way as times; equal ids give 0 and leave
                    // the entries' relative order to the sort routine.
                    if (_historyId > uh._historyId)
                        comparedValue = -1;
                    else if (_historyId < uh._historyId)
                        comparedValue = 1;
                    else if (_historyId == uh._historyId)
                        comparedValue = 0;
                    break;
                case orderField_piName :
                    comparedValue = -1 * compareText(_piName, uh._piName);
                    break;
                case orderField_planName :
                    comparedValue = -1 * compareText(_planName, uh._planName);
                    break;
              case orderField_activityName:
                    comparedValue = -1 * compareText(_activityName, uh._activityName);
                    break;
                case orderField_piId :
                    // PI, plan and activity ids below follow the same -1, 1, 0 pattern, largest
                    // first in this branch.
                    if (_piId > uh._piId)
                        comparedValue = -1;
                    else if (_piId < uh._piId)
                        comparedValue = 1;
                    else if (_piId == uh._piId)
                        comparedValue = 0;
                    break;
                case orderField_planId :
                    if (_planId > uh._planId)
                        comparedValue = -1;
                    else if (_planId < uh._planId)
                        comparedValue = 1;
                    else if (_planId == uh._planId)
                        comparedValue = 0;
                    break;
                case orderField_activityId :
                    if (_activityId > uh._activityId)
                        comparedValue = -1;
                    else if (_activityId < uh._activityId)
                        comparedValue = 1;
                    else if (_activityId == uh._activityId)
                        comparedValue = 0;
                    break;
            }
        } else { // ascending order
            // Mirror of the descending branch with every sign reversed, so an entry with time 200
            // sorts before one with time 500.
            switch (_sortBy) {
                case orderField_timeStamp :
                    if (_timeStamp > uh._timeStamp)
                        comparedValue = 1;
                    else if (_timeStamp < uh._timeStamp)
                        comparedValue = -1;
                    else if (_timeStamp == uh._timeStamp)
                        comparedValue = 0;
                    break;
                case orderField_udaName :
                    // In ascending order an unset name sorts before any set name, per compareText.
                    comparedValue = compareText(_udaName, uh._udaName);
                    break;
                case orderField_oldValue :
                    // An added UDA has no old value, so it sorts first when ordering by old value
                    // in this direction.
                    comparedValue = compareText(_oldValue, uh._oldValue);
                    break;
                case orderField_newValue :
                    comparedValue = compareText(_newValue, uh._newValue);
                    break;
                case orderField_udaOperation :
                    if (_udaOperation > uh._udaOperation)
                        comparedValue = 1;
                    else if (_udaOperation < uh._udaOperation)
                        comparedValue = -1;
                    else if (_udaOperation == uh._udaOperation)
                        comparedValue = 0;
                    break;
                case orderField_responsible :
                    // Compares the stored responsible text, after the "__process" replacement made
                    // by setResponsible.
                    comparedValue = compareText(_responsible, uh._responsible);
                    break;
                case orderField_historyId :
                    if (_historyId > uh._historyId)
                        comparedValue = 1;
                    else if (_historyId < uh._historyId)
                        comparedValue = -1;
                    else if (_historyId == uh._historyId)
                        comparedValue = 0;
                    break;
                case orderField_piName :
                    comparedValue = compareText(_piName, uh._piName);
                    break;
                case orderField_planName :
                    comparedValue = compareText(_planName, uh._planName);
                    break;
              case orderField_activityName:
                    comparedValue = compareText(_activityName, uh._activityName);
                    break;
                case orderField_piId :
                    if (_piId > uh._piId)
                        comparedValue = 1;
                    else if (_piId < uh._piId)
                        comparedValue = -1;
                    else if (_piId == uh._piId)
                        comparedValue = 0;
                    break;
                case orderField_planId :
                    if (_planId > uh._planId)
                        comparedValue = 1;
                    else if (_planId < uh._planId)
                        comparedValue = -1;
                    else if (_planId == uh._planId)
                        comparedValue = 0;
                    break;
                case orderField_activityId :
                    if (_activityId > uh._activityId)
                        comparedValue = 1;
                    else if (_activityId < uh._activityId)
                        comparedValue = -1;
                    else if (_activityId == uh._activityId)
                        comparedValue = 0;
                    break;
            }
        }

        // A _sortBy code matching no case leaves 0, so all entries compare equal; a stable sort
        // such as Collections.sort then keeps the list's existing order.
        return comparedValue;
    }
}
