// Stand-in for the VoIP SDK (com.syvavia.voip, not in the tree; a host): events raised on the device about a call.
package com.syvavia.voip.internal.event.local;

/** Things that happen to a call on this device. */
public enum LocalEvent {
    /** Nobody answered in time. */
    TIMEOUT,
    ACCEPT,
    DECLINE,
    HANG_UP
}
