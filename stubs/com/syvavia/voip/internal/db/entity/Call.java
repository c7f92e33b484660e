// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): a call as the SDK stores it.
package com.syvavia.voip.internal.db.entity;

/**
 * One call: its id, the VoIP session id, who calls whom, and its state (ringing, in progress,
 * ended...). Call consumers receive the call each time its state changes.
 */
public class Call {

    private final String callId;
    private final String voipId;
    private final String callerId;
    private final String calleeId;
    private final String state;

    public Call(String callId, String voipId, String callerId, String calleeId, String state) {
        this.callId = callId;
        this.voipId = voipId;
        this.callerId = callerId;
        this.calleeId = calleeId;
        this.state = state;
    }

    public String getCallId() {
        return callId;
    }

    public String getVoipId() {
        return voipId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getState() {
        return state;
    }
}
