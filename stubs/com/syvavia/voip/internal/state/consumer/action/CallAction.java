// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): what the user can do with a call from its notification.
package com.syvavia.voip.internal.state.consumer.action;

import com.syvavia.voip.internal.event.local.LocalEvent;

/** A button of the call notification; its name travels in the intent to CallActionService. */
public enum CallAction {
    ACCEPT("accept", LocalEvent.ACCEPT),
    DECLINE("decline", LocalEvent.DECLINE),
    HANG_UP("hang_up", LocalEvent.HANG_UP);

    private final String actionName;
    private final LocalEvent event;

    CallAction(String actionName, LocalEvent event) {
        this.actionName = actionName;
        this.event = event;
    }

    public String getActionName() {
        return actionName;
    }

    public LocalEvent getEvent() {
        return event;
    }

    /** The action with this name, or null. */
    public static CallAction fromActionName(String actionName) {
        for (CallAction action : values()) {
            if (action.actionName.equals(actionName)) {
                return action;
            }
        }
        return null;
    }
}
