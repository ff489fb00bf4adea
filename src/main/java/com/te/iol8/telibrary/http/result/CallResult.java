/*
 * Result of a call request; the nested data carries an allocation state matching NONE_ONLINE,
 * ALLOCATED or TR_BUSY, plus a flow id.
 */
package com.te.iol8.telibrary.http.result;

public class CallResult extends BaseResult {
    public ReturnData data;
    public static final String NONE_ONLINE = "None_Online";
    public static final String ALLOCATED = "Allocated";
    public static final String TR_BUSY = "TR_BUSY";

    /**
     * Non-static inner class, so each instance belongs to an enclosing CallResult.
     */
    public class ReturnData {
        public String allocateState;
        public String flowId;
        public String linkType;
        public String msg;
    }
}
