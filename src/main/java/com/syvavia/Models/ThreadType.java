/*
 * Maps the thread type strings of server data to enum constants, and back through getTypeName.
 */
package com.syvavia.Models;

/** The kinds of thread (topic) by the name the app server gives them. */
public enum ThreadType {
    GENERAL_DISCUSSION("generalDiscussion"),
    TOPIC("topic"),
    UNLOCK_QUESTION("unlockQuestion"),
    UNLOCK_POLL("unlockPoll"),
    UNLOCK_SHARE("unlockShare"),
    UNKNOWN("unknown");

    private final String typeName;

    ThreadType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public static ThreadType fromApiString(String apiString) {
        for (ThreadType t : values()) {
            // The match is exact and case-sensitive: a null, unmatched or differently cased string
            // such as "Topic" falls through to UNKNOWN, as does "unknown" itself.
            if (t.typeName.equals(apiString)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
